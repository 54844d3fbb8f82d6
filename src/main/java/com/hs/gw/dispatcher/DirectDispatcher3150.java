/*
 * Reads a user ID, a department ID and a short count from the transport, passes them to the
 * approval implementation's OnGetSancFileIDAndNames, and replies with the return code and the
 * filled marshal list only when the command mark is 0. The two IDs are registered holders reused
 * as received, while the count is taken from the parameter list at index 2. The implementation is
 * the injected proxy object if set, otherwise a new ApprMsgImpl each dispatch. When the fault
 * action option is 1 and the return value is nonzero, the list is left out of the reply.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher3150 implements Dispatcher {

  /** Logger instance. */
  static Logger logger = Logger.getLogger(DirectDispatcher3150.class);

  /** Proxy object for the business interface. */
  private Object proxyObject;

  /**
   *
   * Sets proxy object to dispatch.
   *
   * @param aProxyObject
   *          proxy object
   */
  public void setServiceProxyObject(Object aProxyObject) {
    proxyObject = aProxyObject;
  }

  public Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService commandService,
      byte commandMark) {

    long startTime = 0;
    long endTime = 0;

    if (logger.isInfoEnabled()) {
      startTime = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #3150");
    }

    // local parameter variables
    HS_ID hsUserID = new HS_ID();
    HS_ID hsDeptID = new HS_ID();

    // return value variables
    ReturnCode returnCode = new ReturnCode();
    // Filled by the call and sent as the result in place of an object holder.
    HNetMarshalArrayList marshalRet = new HNetMarshalArrayList();

    trans.add(hsUserID);

    trans.add(hsDeptID);

    // Third parameter; its position is why the count is read from index 2 below.
    trans.add(new ShortHolder());

    // receive data
    trans.receiveAll(true);
    List paramList = trans.getParamList();

    // Must be read before clearParams empties the parameter list.
    short uwApprIDCount = ((ShortHolder) paramList.get(2)).getValue();

    trans.clearParams();

    ApprMsgImpl proxy = null;
    // proxy object
    if (proxyObject != null) {
      // The injected object must be an ApprMsgImpl, or this cast throws ClassCastException.
      proxy = (ApprMsgImpl) proxyObject;
    } else {
      proxy = new ApprMsgImpl();
    }

    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware) proxy).setTransport(trans);
    }

    // call proxy function
    proxy.OnGetSancFileIDAndNames(hsUserID, hsDeptID, uwApprIDCount, returnCode, 
        marshalRet);

    boolean canContinue = true;

    // reply only when the command mark is 0
    if ((byte) 0 == commandMark) {

      // return data
      {
        if (canContinue == true) {
          trans.add(returnCode);
        }

        int retVal = returnCode.getValue();
        int faultAction = returnCode.getFaultActionOption();

        // don't continue if return error code and fault action option is true
        if (faultAction == 1) {
          // Example: retVal 0 gives true and marshalRet follows the return code; retVal 4 gives
          // false and only the return code is sent.
          canContinue = ((byte) 0 == retVal) ? true : (((byte) 0 == retVal) ? true : false);
        }
        if (canContinue == true) {
          trans.add(marshalRet);
        }

        // Reached only for command mark 0; any other mark sends nothing back.
        trans.sendAll();

      }
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3150 (laps: " + (endTime - startTime) + " ms)");
    }

  }

}
