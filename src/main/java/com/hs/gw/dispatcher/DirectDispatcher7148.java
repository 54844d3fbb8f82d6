/*
 * Serves command 7148 by receiving a folder-member holder followed by an owner HS_ID, then calling
 * deleteDeptFldrMbrByOwnerID on the folder-message service with both values and a ReturnCode. The
 * service object comes from setServiceProxyObject, or is a new FldrMsgImpl when that field is
 * null, and it gets the transport before the call. A reply holding only the return code goes out
 * when commandMark is 0.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7148 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7148.class);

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
      logger.info("STARTS DISPATCHING: #7148");
    }
    //parameters
    ObjectHolder fldrMbrHolder = new ObjectHolder();
    HS_ID ownerId = new HS_ID();
    //return value
    ReturnCode returnCode = new ReturnCode();
    boolean canContinue = true;
    //Bind parameters
    trans.add(fldrMbrHolder);
    // The order of these adds fixes each holder's place in the parameter list that receiveAll
    // fills, the same positions the index-based reads in the other dispatchers rely on.
    trans.add(ownerId);
    trans.receiveAll(true);
    //Get the parameter list
    trans.getParamList();
    trans.clearParams();

    //Get the service object
    FldrMsgImpl proxy = null;

    // Without an injected service, each call gets its own new FldrMsgImpl, so no FldrMsgImpl
    // instance is shared between dispatches.
    if (proxyObject != null) {
      proxy = (FldrMsgImpl) proxyObject;
    }
    else {
      proxy = new FldrMsgImpl();
    }
    if (proxyObject != null) {
      ( (HNetTransportAware) proxyObject).setTransport(trans);
    }
    else {
      ( (HNetTransportAware) proxy).setTransport(trans);
    }

    proxy.deleteDeptFldrMbrByOwnerID(fldrMbrHolder, ownerId, returnCode);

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
      logger.info("END DISPATCHING: #7148 (laps: " + (t2 - t1) + " ms)");
    }
  }
}
