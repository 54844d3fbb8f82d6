/*
 * Serves command 7151 by unwrapping the received reason byte into a plain local and handing it,
 * together with the four bound HS_ID objects, to the folder-message service. The byte arrives in
 * an unnamed ByteHolder, so it is read from the parameter list by position. The HS_IDs are passed
 * on as the same objects that were bound. The service is the injected object or a per-call
 * FldrMsgImpl, with the transport set on it first, and the ReturnCode is sent back only when
 * commandMark is 0.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7151: reads a transfer reason byte and four HS_IDs, then calls
 * transferApprFldrTree without a year.
 */
public class DirectDispatcher7151 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7151.class);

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
      logger.info("STARTS DISPATCHING: #7151");
    }

    //parameters
    byte transferReason;
    HS_ID userId = new HS_ID();

    HS_ID srcDeptId = new HS_ID();

    HS_ID srcSubRootFldrId = new HS_ID();

    HS_ID tgtDeptId = new HS_ID();

    //return value

    ReturnCode returnCode = new ReturnCode();
    boolean canContinue = true;

    //Bind parameters
    trans.add(new ByteHolder());
    trans.add(userId);
    trans.add(srcDeptId);
    trans.add(srcSubRootFldrId);
    trans.add(tgtDeptId);

    trans.receiveAll(true);

    //Get the parameter list
    List params = trans.getParamList();
    //Extract parameters from the list
    transferReason = (     (ByteHolder)params.get(0)).getValue();

    // transferReason must be extracted before clearParams, which empties the bound parameter list.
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
      ( (HNetTransportAware) proxyObject).setTransport(trans);
    }
    else {
      ( (HNetTransportAware) proxy).setTransport(trans);
    }

    proxy.transferApprFldrTree(transferReason, userId, srcDeptId,
                               srcSubRootFldrId, tgtDeptId, returnCode);


    // Any nonzero commandMark skips the reply entirely, leaving the filled ReturnCode unsent.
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
      logger.info("END DISPATCHING: #7151 (laps: " + (t2 - t1) + " ms)");
    }

  }
}
