/*
 * Receives a name and a message holder over the transport, passes them with new item and file
 * lists to the message implementation's multi-upload send, and sends back the return code and
 * result holder only when the command mark is 0. The parameter holders must be added to the
 * transport before receiveAll so it knows what to read, and the transport is cleared and then
 * handed to the implementation before the call. The implementation is the injected proxy object if
 * one was set, otherwise a new instance for each dispatch. When the fault action option is 1 and
 * the return value is nonzero, the reply carries only the return code.
 */
package com.hs.gw.dispatcher;

import com.hs.ams.msg.AMSMessageImpl;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher1510 implements Dispatcher {

  /** Logger instance. */
  static Logger logger = Logger.getLogger(DirectDispatcher1510.class);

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
    // The stored reference is reused by every later dispatch; leaving it null makes each dispatch
    // create its own implementation.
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
      logger.info("STARTS DISPATCHING: #1510");
    }

    // local parameter variables
    String name = null;
    ObjectHolder message = new ObjectHolder();
    HNetMarshalArrayList items = new HNetMarshalArrayList();
    HNetFileArrayList files = new HNetFileArrayList();
    // A command mark of 2 flags the file list as multicasted; any other mark, including 0, leaves
    // it unflagged, and only a mark of 0 gets a reply below.
    files.setMulticasted(2 == commandMark);

    // return value variables
    ReturnCode returnCode = new ReturnCode();
    ObjectHolder ret = new ObjectHolder();

    // Registration order sets the read order: the name string comes first (index 0), then the
    // message holder, which is passed to the call as received.
    trans.add(new StringHolder());

    trans.add(message);

    // receive data
    trans.receiveAll(true);
    List paramList = trans.getParamList();

    name = ((StringHolder) paramList.get(0)).getValue();

    trans.clearParams();

    AMSMessageImpl proxy = null;
    // proxy object
    if (proxyObject != null) {
      // The injected object must be an AMSMessageImpl, or this cast throws ClassCastException.
      proxy = (AMSMessageImpl) proxyObject;
    } else {
      proxy = new AMSMessageImpl();
    }

    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware) proxy).setTransport(trans);
    }

    // call proxy function
    proxy.sendMultiUpldServerMsg(name, message, items, files,
        returnCode,  ret );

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
          // Example: retVal 0 gives true and ret is sent; retVal 3 gives false, so the reply holds
          // only the return code. Under any other fault action option ret is sent whatever retVal
          // is.
          canContinue = ((byte) 0 == retVal) ? true : (((byte) 0 == retVal) ? true : false);
        }
        if (canContinue == true) {
          trans.add(ret);
        }

        // Runs only for command mark 0, so other marks send no reply.
        trans.sendAll();

      }
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      logger.info("END DISPATCHING: #1510 (laps: " + (endTime - startTime) + " ms)");
    }

  }

}
