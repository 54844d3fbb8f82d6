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
    transport1.add(new IntHolder());
    transport1.add(ownerID);
    transport1.add(fldrID);
    transport1.add(fldrMbrID);
    transport1.receiveAll(true);
    List plist = transport1.getParamList();
    // Only the int needs copying out of slot 0.
    nDeleteApplID        = ((IntHolder)plist.get(0)).getValue();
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
    proxy.OnDeleteDocument(nDeleteApplID,
                            ownerID,
                            fldrID,
                            fldrMbrID,
                            returnCode);
    boolean canContinue = true;
    // Only command mark 0 sends a reply; any other mark runs the call without answering.
    if (0x0 == commandMark) {
      // Sending OUTs and INOUTs
      if (canContinue) transport1.add(returnCode);
      int retValue = returnCode.getValue();
      int action1 = returnCode.getFaultActionOption();
      if (action1 == 1) {
        // No OUT follows returnCode, so the value of canContinue does not change the reply.
        canContinue = (0x0 == retValue) || (0x0 == retValue);
      }
      transport1.sendAll();
    }
    //END DISPATCHING
    if (logger.isInfoEnabled()) {
      stop = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3369 (laps: " + (stop-start) + " ms)");
    }
  }
}
