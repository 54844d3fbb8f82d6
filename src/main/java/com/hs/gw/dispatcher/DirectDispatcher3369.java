package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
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
public class DirectDispatcher3369 implements Dispatcher {

  /**
   * One logger is shared by all instances; timing is only measured when INFO is enabled.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher3369.class);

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
      logger.info("STARTS DISPATCHING: #3369");
    }
    // Declaring service parameters
    // IN parameters
    int                 nDeleteApplID        = 0x0;
    HS_ID              ownerID      = new HS_ID();
    HS_ID              fldrID         = new HS_ID();
    HS_ID              fldrMbrID      = new HS_ID();
    // OUT parameters
    ReturnCode      returnCode      = new ReturnCode();
    // Wire order is int, then ownerID, fldrID and fldrMbrID; the three ids are filled in place.
    trans.add(new IntHolder());
    trans.add(ownerID);
    trans.add(fldrID);
    trans.add(fldrMbrID);
    trans.receiveAll(true);
    List plist = trans.getParamList();
    // Only the int needs copying out of slot 0.
    nDeleteApplID        = ((IntHolder)plist.get(0)).getValue();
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
    proxy.OnDeleteDocument(nDeleteApplID,
                            ownerID,
                            fldrID,
                            fldrMbrID,
                            returnCode);
    boolean canContinue = true;
    // Only command mark 0 sends a reply; any other mark runs the call without answering.
    if (0x0 == commandMark) {
      // Sending OUTs and INOUTs
      if (canContinue) trans.add(returnCode);
      int retValue = returnCode.getValue();
      int faultAction = returnCode.getFaultActionOption();
      if (faultAction == 1) {
        // No OUT follows returnCode, so the value of canContinue does not change the reply.
        canContinue = (0x0 == retValue) || (0x0 == retValue);
      }
      trans.sendAll();
    }
    //END DISPATCHING
    if (logger.isInfoEnabled()) {
      stop = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3369 (laps: " + (stop-start) + " ms)");
    }
  }
}
