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

  public void setServiceProxyObject(java.lang.Object proxyObject1) {
    this.proxyObject = proxyObject1;
  }

  public java.lang.Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport transport1, CommandService commandService, byte commandMark) {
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
    transport1.add(new ByteHolder());
    transport1.add(hsApprID);
    transport1.receiveAll(true);
    List plist = transport1.getParamList();
    // Only the byte must be copied out; hsApprID was filled directly, so it needs no read
    // from the list.
    cLineType   = ((ByteHolder)plist.get(0)).getValue();
    // The list must be cleared before OUTs are added, or the reply would carry the received INs
    // too.
    transport1.clearParams();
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
      ((HNetTransportAware)this.proxyObject).setTransport(transport1);
    } else {
      ((HNetTransportAware)proxy).setTransport(transport1);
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
      if (canContinue) transport1.add(retCode);
      int retValue = retCode.getValue();
      int action1 = retCode.getFaultActionOption();
      if (action1 == 1) {
        // When the fault action option is 1, a nonzero status drops the later OUTs, so the reply
        // holds only retCode.
        canContinue = (0x0 == retValue || 0x0 == retValue);
      }
      if (canContinue) transport1.add(retPubInf);
      transport1.sendAll();
    }
    //END DISPATCHING
    if (logger.isInfoEnabled()) {
      stop = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3365 (laps: " + (stop-start) + " ms)");
    }
  }
}
