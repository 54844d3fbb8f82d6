/*
 * Serves command #8506. It reads a user identifier, a department identifier, an integer
 * application id and an approver identifier from the transport, then passes them to
 * ImportMsgImpl.OnGetImportFileSecurityFlag. When commandMark is 0 it replies with the return code
 * and a short view flag. If a proxy object is set, it replaces a fresh ImportMsgImpl, and either
 * one is handed the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ImportMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher8506 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher8506.class);

  /**
   * Service object set from outside; when it is null, each dispatch builds its own ImportMsgImpl.
   * It is cast to both ImportMsgImpl and HNetTransportAware, so any other type throws
   * ClassCastException at dispatch.
   */
  private Object proxyObject;

  public void setServiceProxyObject(Object obj) {
    proxyObject = obj;
  }

  public Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
    long startTime = 0;
    long endTime = 0;

    if (logger.isInfoEnabled()) {
      startTime = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #8506");
    }

    HS_ID hsUserID = new HS_ID();
    HS_ID hsDeptID = new HS_ID();
    HS_ID hsApprID = new HS_ID();
    ReturnCode returnCode = new ReturnCode();
    ShortHolder uwViewFlag = new ShortHolder();

    // The order of these adds fixes the wire order: user, department, application id, approver.
    // The caller must send the values in exactly this order.
    trans.add(hsUserID);
    trans.add(hsDeptID);
    trans.add(new IntHolder());
    trans.add(hsApprID);
    trans.receiveAll(true);

    List paramList = trans.getParamList();

    // Index 2 is the third holder added, the anonymous IntHolder, and it is read before
    // clearParams empties the list. The identifiers need no lookup because their own holders were
    // filled in place.
    int nApplID = ((IntHolder) paramList.get(2)).getValue();
    trans.clearParams();

    ImportMsgImpl impl = null;

    if (proxyObject != null) {
      impl = (ImportMsgImpl) proxyObject;
    } else {
      impl = new ImportMsgImpl();
    }

    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware) impl).setTransport(trans);
    }

    impl.OnGetImportFileSecurityFlag(hsUserID, hsDeptID, nApplID, hsApprID, returnCode, uwViewFlag);

    boolean isOKSent = true;

    // A commandMark of 0 sends a reply; any other value runs the service call but writes nothing
    // back.
    if (0 == commandMark) {
      if (isOKSent) {
        trans.add(returnCode);
      }
      int rc = returnCode.getValue();
      int faultOption = returnCode.getFaultActionOption();
      // Under fault action option 1, a nonzero return code such as 3 sets isOKSent false, so only
      // the return code is sent and the view flag is left out.
      if (faultOption == 1) {
        isOKSent = (0 == rc) || (0 == rc);
      }
      if (isOKSent) {
        trans.add(uwViewFlag);
      }
      trans.sendAll();
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      logger.info(new StringBuffer().append("END DISPATCHING: #8506 (laps: ").append((endTime - startTime)).append(" ms)").toString());
    }
  }
}
