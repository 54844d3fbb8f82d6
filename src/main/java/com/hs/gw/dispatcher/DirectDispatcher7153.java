/*
 * Serves command 7153 by receiving a single FldrInfo value, passing it to addVolume on the
 * folder-message service, and replying with the ReturnCode when commandMark is 0. FldrInfo is
 * bound to the transport directly rather than through a holder, so the received data is read
 * through the fldrInfoV local after the list is cleared. The service is the object set through
 * setServiceProxyObject or, if none is set, a new FldrMsgImpl, and the transport is attached to it
 * before addVolume runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;
import com.hs.gw.service.fldr.info.FldrInfo;

import org.apache.log4j.Logger;

public class DirectDispatcher7153 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7153.class);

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
      logger.info("STARTS DISPATCHING: #7153");
    }
    //parameters
    FldrInfo fldrInfoV = new FldrInfo();

    //return value
    ReturnCode returnCode = new ReturnCode();
    boolean canContinue = true;
    //Bind parameters
    trans.add(fldrInfoV);
    trans.receiveAll(true);

    //Get the parameter list
    trans.getParamList();
    trans.clearParams();

    //Get the service object
    FldrMsgImpl proxy = null;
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
    // The outcome of addVolume comes back in returnCode, the one value placed on the reply below.
    proxy.addVolume(fldrInfoV, returnCode);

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
      logger.info("END DISPATCHING: #7153 (laps: " + (t2 - t1) + " ms)");
    }
  }
}
