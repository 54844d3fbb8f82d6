/*
 * Serves command 7147 by receiving one folder-member id holder and asking the folder-message
 * service to delete by that id through deleteFldrMbrByFldrMbrID. When commandMark is 0 it replies
 * with the filled ReturnCode. The service is the object set through setServiceProxyObject, or a
 * new FldrMsgImpl when none is set, and in either case the transport is attached to it before the
 * call.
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

public class DirectDispatcher7147 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7147.class);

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
      logger.info("STARTS DISPATCHING: #7147");
    }
    //parameters
    ObjectHolder fldrMbrIdHolder = new ObjectHolder();
    //return value
    ReturnCode returnCode = new ReturnCode();
    boolean canContinue = true;
    //Bind parameters
    trans.add(fldrMbrIdHolder);
    trans.receiveAll(true);
    //Get the parameter list
    trans.getParamList();
    // Clearing here means the reply built below starts from an empty list and carries only the
    // return code, not the received id.
    trans.clearParams();

    //Get the service object
    FldrMsgImpl proxy = null;

    if (proxyObject != null) {
      proxy = (FldrMsgImpl) proxyObject;
    }
    else {
      proxy = new FldrMsgImpl();
    }

    // Both branches attach the transport to the same object that the call below uses.
    if (proxyObject != null) {
      ( (HNetTransportAware) proxyObject).setTransport(trans);
    }
    else {
      ( (HNetTransportAware) proxy).setTransport(trans);
    }

    proxy.deleteFldrMbrByFldrMbrID(fldrMbrIdHolder, returnCode);

    // Only a commandMark of 0 sends a reply; for any other value the return code is filled but
    // nothing is sent back.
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
      logger.info("END DISPATCHING: #7147 (laps: " + (t2 - t1) + " ms)");
    }
  }
}
