package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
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
public class DirectDispatcher3377 implements Dispatcher {

  /**
   * One logger is shared by all instances; timing is only measured when INFO is enabled.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher3377.class);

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
      logger.info("STARTS DISPATCHING: #3377");
    }
    // Declaring service parameters
    // IN parameters
    short              uwNumType     = 0x0000;
    short              uwMsgType     = 0x0000;
    HS_ID              hsDeptID     = new HS_ID();
    HS_ID              hsApprID     = new HS_ID();
    HS_ID              hsOrgApprID        = new HS_ID();
    HS_ID              hsFldrID      = new HS_ID();
    // OUT parameters
    ReturnCode      rc      = new ReturnCode();
    IntHolder        ulNumber      = new IntHolder();
    StringBuffer      szClassNo     = new StringBuffer(28);
    // Wire order is two shorts, then four ids filled in place; slots 0 and 1 are the source and
    // destination doc types.
    trans.add(new ShortHolder());
    trans.add(new ShortHolder());
    trans.add(hsDeptID);
    trans.add(hsApprID);
    trans.add(hsOrgApprID);
    trans.add(hsFldrID);
    trans.receiveAll(true);
    List plist = trans.getParamList();
    uwNumType     = ((ShortHolder)plist.get(0)).getValue();
    uwMsgType     = ((ShortHolder)plist.get(1)).getValue();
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
    proxy.OnGetOtherServerDocNumber(uwNumType,
                            uwMsgType,
                            hsDeptID,
                            hsApprID,
                            hsOrgApprID,
                            hsFldrID,
                            rc,
                            ulNumber,
                            szClassNo);
    boolean canContinue = true;
    // Only command mark 0 sends a reply; any other mark runs the call without answering.
    if (0x0 == commandMark) {
      // Sending OUTs and INOUTs
      if (canContinue) trans.add(rc);
      int retValue = rc.getValue();
      int faultAction = rc.getFaultActionOption();
      if (faultAction == 1) {
        // When the fault action option is 1, a nonzero status drops ulNumber and szClassNo, so
        // the client receives rc alone.
        canContinue = (0x0 == retValue) || (0x0 == retValue);
      }
      if (canContinue) trans.add(ulNumber);
      // szClassNo is sent in a 28-character holder, matching its buffer capacity.
      if (canContinue) trans.add(new StringHolder(szClassNo.toString(), 28));
      trans.sendAll();
    }
    //END DISPATCHING
    if (logger.isInfoEnabled()) {
      stop = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3377 (laps: " + (stop-start) + " ms)");
    }
  }
}
