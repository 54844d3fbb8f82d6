/*
 * Reads a department ID and an approval ID from the transport into HS_ID objects, passes them to
 * the approval implementation's OnViewDocumentInfo, and sends back the return code and result
 * holder only when the command mark is 0. The two IDs are registered before receiveAll, so the
 * same objects reach the call; the returned parameter list is not used. The implementation is the
 * injected proxy object if set, otherwise a new ApprMsgImpl each dispatch. When the fault action
 * option is 1 and the return value is nonzero, the reply carries only the return code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher3148 implements Dispatcher {

  /** Logger instance. */
  static Logger logger = Logger.getLogger(DirectDispatcher3148.class);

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
      logger.info("STARTS DISPATCHING: #3148");
    }

    // local parameter variables
    HS_ID hsDeptID = new HS_ID();
    HS_ID hsApprID = new HS_ID();

    // return value variables
    ReturnCode returnCode = new ReturnCode();
    ObjectHolder ret = new ObjectHolder();

    // Department ID is read first, approval ID second; the order must match the sender's.
    trans.add(hsDeptID);

    trans.add(hsApprID);

    // receive data
    trans.receiveAll(true);
    trans.getParamList();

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
    proxy.OnViewDocumentInfo(hsDeptID, hsApprID, returnCode,  ret );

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
          // Example: retVal 0 gives true and ret follows the return code; retVal 7 gives false and
          // only the return code is sent.
          canContinue = ((byte) 0 == retVal) ? true : (((byte) 0 == retVal) ? true : false);
        }
        if (canContinue == true) {
          trans.add(ret);
        }

        // Reached only for command mark 0; any other mark sends nothing back.
        trans.sendAll();

      }
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3148 (laps: " + (endTime - startTime) + " ms)");
    }

  }

}
