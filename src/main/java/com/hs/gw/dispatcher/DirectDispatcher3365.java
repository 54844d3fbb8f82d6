package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Simple dispatcher for distributed objects methods of an application's service.
*/
public class DirectDispatcher3365 implements Dispatcher {

  /**
   * One logger is shared by all instances of this dispatcher; timing is only measured when INFO is
   * enabled.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher3365.class);

  private java.lang.Object proxyObject;

  public void setServiceProxyObject(java.lang.Object proxy) {
    this.proxyObject = proxy;
  }

  public java.lang.Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService commandService, byte commandMark) {
    long start = 0, stop = 0;
    if (logger.isInfoEnabled()) {
      start = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #3365");
    }
    // Declaring service parameters
    // IN parameters
    byte             cLineType   = 0x0;
    HS_ID            hsApprID = new HS_ID();
    // OUT parameters
    ReturnCode      retCode = new ReturnCode();
    ObjectHolder      retPubInf = new ObjectHolder();
    // Holders are added in wire order: slot 0 receives the byte, slot 1 fills hsApprID in
    // place.
    trans.add(new ByteHolder());
    trans.add(hsApprID);
    trans.receiveAll(true);
    List plist = trans.getParamList();
    // Only the byte must be copied out; hsApprID was filled directly, so it needs no read
    // from the list.
    cLineType   = ((ByteHolder)plist.get(0)).getValue();
    // The list must be cleared before OUTs are added, or the reply would carry the received INs
    // too.
    trans.clearParams();
    // Invoking implementation methods or delegate.
    ApprMsgImpl proxy = null;
    // A null proxy object gives a fresh ApprMsgImpl per call, so no state carries over between
    // calls.
    if (this.proxyObject != null) {
      // conventionnal proxy
      proxy =  (ApprMsgImpl)this.proxyObject;
    } else {
      // For factories ...
      proxy = new ApprMsgImpl();
    }
    // Set Transport object on the proxy object
    if (this.proxyObject != null) {
      ((HNetTransportAware)this.proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware)proxy).setTransport(trans);
    }
    // Invoking implementation methods or delegate.
    proxy.OnGetPublicReadingInfo(cLineType,
                            hsApprID,
                            retCode,
                            retPubInf);
    boolean canContinue = true;
    // Only command mark 0 sends a reply; any other mark runs the call without answering.
    if (0x0 == commandMark) {
      // Sending OUTs and INOUTs
      if (canContinue) trans.add(retCode);
      int retValue = retCode.getValue();
      int faultAction = retCode.getFaultActionOption();
      if (faultAction == 1) {
        // When the fault action option is 1, a nonzero status drops the later OUTs, so the reply
        // holds only retCode.
        canContinue = (0x0 == retValue || 0x0 == retValue);
      }
      if (canContinue) trans.add(retPubInf);
      trans.sendAll();
    }
    //END DISPATCHING
    if (logger.isInfoEnabled()) {
      stop = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3365 (laps: " + (stop-start) + " ms)");
    }
  }
}
