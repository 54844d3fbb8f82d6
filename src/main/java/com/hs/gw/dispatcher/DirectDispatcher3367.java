package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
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
public class DirectDispatcher3367 implements Dispatcher {

  /**
   * One logger is shared by all instances; timing is only measured when INFO is enabled.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher3367.class);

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
      logger.info("STARTS DISPATCHING: #3367");
    }
    // Declaring service parameters
    // IN parameters
    HS_ID              hsUserID = new HS_ID();
    HS_ID              hsDelegatedID = new HS_ID();
    StringBuffer      szDelegatedName      = new StringBuffer(32);
    HNetMarshalArrayList      marshalList  = new HNetMarshalArrayList();
    // OUT parameters
    ReturnCode      retCode      = new ReturnCode();
    // Both user ids are filled in place by receiveAll, in slots 0 and 1.
    trans.add(hsUserID);
    trans.add(hsDelegatedID);
    // The 32-character slot matches the capacity of szDelegatedName.
    trans.add(new StringHolder(32));
    trans.receiveAll(true);
    List plist = trans.getParamList();
    // Slot 2 is the string; its text is copied out because the holder is discarded by clearParams.
    szDelegatedName.append(((StringHolder)plist.get(2)).getValue());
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
    proxy.OnMoveDutyDoc(hsUserID,
                            hsDelegatedID,
                            szDelegatedName,
                            marshalList,
                            retCode);
    boolean canContinue = true;
    // Only command mark 0 sends a reply; any other mark runs the call without answering.
    if (0x0 == commandMark) {
      // Sending OUTs and INOUTs
      if (canContinue) trans.add(retCode);
      int retValue = retCode.getValue();
      int faultAction = retCode.getFaultActionOption();
      if (faultAction == 1) {
        // No OUT follows retCode, so the value of canContinue does not change the reply.
        canContinue = (0x0 == retValue) || (0x0 == retValue);
      }
      trans.sendAll();
    }
    //END DISPATCHING
    if (logger.isInfoEnabled()) {
      stop = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3367 (laps: " + (stop-start) + " ms)");
    }
  }
}
