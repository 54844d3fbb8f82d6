/*
 * Serves command 7145 by receiving a user holder and a folder-set holder from the transport. It
 * passes both to makeUserFldrSet on the folder-message service and, when commandMark is 0, sends
 * back the ReturnCode that call filled. The service is the object injected through
 * setServiceProxyObject, or a new FldrMsgImpl made for the call, and the transport is attached to
 * it before the call. Start and end are logged with the elapsed milliseconds only when info
 * logging is on.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7145 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7145.class);

  /**
   * Holds the injected service; while it is null, each dispatch builds its own FldrMsgImpl.
   */
  private Object proxyObject = null;

  public void setServiceProxyObject(Object p_proxyObject) {
    proxyObject = p_proxyObject;
  }

  public Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
    long t1 = 0, t2 = 0;
    if (logger.isInfoEnabled()) {
      t1 = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #7145");
    }

    // parameters
    ObjectHolder userHolder = new ObjectHolder();

    ObjectHolder fldrSetHolder = new ObjectHolder();

    // return value
    ReturnCode returnCode = new ReturnCode();
    boolean canContinue = true;

//  Bind parameters
    trans.add(userHolder);
    trans.add(fldrSetHolder);
    // The holders stay in locals, so the service reads the received values from them and the list
    // returned by getParamList is not kept.
    trans.receiveAll(true);

//  Get the parameter list
    trans.getParamList();

    // reset the transport
    trans.clearParams();

//  Get the service object
    FldrMsgImpl proxy = null;

    // A non-null injected object must be a FldrMsgImpl that is also HNetTransportAware, or these
    // casts throw ClassCastException.
    if (proxyObject != null) {
      proxy = (FldrMsgImpl) proxyObject;
    }
    else {
      proxy = new FldrMsgImpl();
    }

    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    }
    else {
      ((HNetTransportAware) proxy).setTransport(trans);
    }

    proxy.makeUserFldrSet(userHolder, fldrSetHolder, returnCode);

    // deal with the return value
    if (0 == commandMark) {
      if (canContinue) {
        trans.add(returnCode);
      }

      int rc = returnCode.getValue();

      int faultAction = returnCode.getFaultActionOption();
      if (faultAction == 1) {
        canContinue = ( (0 == rc) || (0 == rc));
      }

      trans.sendAll();
    }

    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info("END DISPATCHING: #7145 (laps: " + (t2 - t1) + " ms)");
    }
  }
}
