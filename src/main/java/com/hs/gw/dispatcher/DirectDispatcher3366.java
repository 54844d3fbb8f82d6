package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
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
public class DirectDispatcher3366 implements Dispatcher {

  /**
   * One logger is shared by all instances; timing is only measured when INFO is enabled.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher3366.class);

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
      logger.info("STARTS DISPATCHING: #3366");
    }
    // Declaring service parameters
    // IN parameters
    short              uwAction  = 0x0000;
    HS_ID              hsUserID = new HS_ID();
    StringBuffer      comment        = new StringBuffer(500);
    HNetMarshalArrayList      marshalList  = new HNetMarshalArrayList();
    HNetFileArrayList          files        = new HNetFileArrayList();
    // Files are marked multicast only when the command mark is 2.
    files.setMulticasted((0x2 == commandMark));
    // OUT parameters
    StringBuffer      newComment     = new StringBuffer(500);
    ReturnCode      retCode      = new ReturnCode();
    trans.add(new ShortHolder());
    trans.add(hsUserID);
    // The string slot is sized to 500, matching the comment buffers' capacity.
    trans.add(new StringHolder(500));
    trans.receiveAll(true);
    List plist = trans.getParamList();
    // Slot indexes follow the add order: 0 short, 1 hsUserID filled in place, 2 string.
    uwAction  = ((ShortHolder)plist.get(0)).getValue();
    comment.append(((StringHolder)plist.get(2)).getValue());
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
    proxy.OnActionApprovalComment(uwAction,
                            hsUserID,
                            comment,
                            marshalList,
                            files,
                            newComment,
                            retCode);
    boolean canContinue = true;
    // Only command mark 0 sends a reply; with mark 2 the call runs without answering.
    if (0x0 == commandMark) {
      // Sending OUTs and INOUTs
      if (canContinue) trans.add(new StringHolder(newComment.toString(), 500));
      if (canContinue) trans.add(retCode);
      int retValue = retCode.getValue();
      int faultAction = retCode.getFaultActionOption();
      if (faultAction == 1) {
        // canContinue is set after the last OUT was added, so here it changes nothing in the reply.
        canContinue = (0x0 == retValue) || (0x0 == retValue);
      }
      trans.sendAll();
    }
    //END DISPATCHING
    if (logger.isInfoEnabled()) {
      stop = System.currentTimeMillis();
      logger.info("END DISPATCHING: #3366 (laps: " + (stop-start) + " ms)");
    }
  }
}
