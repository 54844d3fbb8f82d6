package com.hs.gw.dispatcher;

import com.hs.ams.msg.AMSMessageImpl;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatches command #1501: reads a string and an object holder from the transport, calls
 * sendServerMsg on the proxy and replies when the command mark is 0.
 */
public class DirectDispatcher1501 implements Dispatcher {

  /** Logger instance. */
  static Logger logger = Logger.getLogger(DirectDispatcher1501.class);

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

    // The start time is taken only when info logging is on, so the elapsed time is logged only in
    // that case.
    if (logger.isInfoEnabled()) {
      startTime = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #1501");
    }

    // local parameter variables
    String name = null;
    ObjectHolder message = new ObjectHolder();

    // return value variables
    ReturnCode returnCode = new ReturnCode();
    ObjectHolder ret = new ObjectHolder();

    // The order of these adds sets the parameter positions; the string read below is taken from
    // index 0.
    trans.add(new StringHolder());

    trans.add(message);

    // receive data
    trans.receiveAll(true);
    List paramList = trans.getParamList();

    name = ((StringHolder) paramList.get(0)).getValue();

    // Parameters are cleared before the reply adds, so the reply carries only the return values.
    trans.clearParams();

    AMSMessageImpl proxy = null;
    // proxy object
    if (proxyObject != null) {
      proxy = (AMSMessageImpl) proxyObject;
    } else {
      proxy = new AMSMessageImpl();
    }

    // The transport is set on the proxy before the call so the proxy works on this request's
    // connection.
    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware) proxy).setTransport(trans);
    }

    // call proxy function
    proxy.sendServerMsg(name, message, returnCode,
        ret );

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
          // With fault action 1, canContinue is true only when the return value is 0, so ret is sent
          // only on success. The return code itself is always sent.
          canContinue = ((byte) 0 == retVal) ? true : (((byte) 0 == retVal) ? true : false);
        }
        if (canContinue == true) {
          trans.add(ret);
        }

        // Nothing is sent for a nonzero command mark.
        trans.sendAll();

      }
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      logger.info("END DISPATCHING: #1501 (laps: " + (endTime - startTime) + " ms)");
    }

  }

}
