/*
 * Receives an original approval ID and passes it to the approval message handler's
 * OnGetAuditReceiptApprIDByOrgApprID. rc and auditReceiptApprId start empty and are filled by the
 * handler. When commandMark is 0 the reply carries rc and, unless the fault check blocks it, the
 * audit receipt ID. Any other commandMark sends nothing.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher3327 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher3327.class);
  private Object proxyObject = null;

  public void setServiceProxyObject(Object proxyObj)
  {
    proxyObject = proxyObj;
  }

  public Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
  {
    long t1 = 0L;
    long t2 = 0L;
    if (logger.isInfoEnabled()) {
      t1 = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #3327");
    }

    HS_ID orgApprId = new HS_ID();

    ReturnCode rc = new ReturnCode();

    HS_ID auditReceiptApprId = new HS_ID();

    // orgApprId is the only param registered before receiveAll, so it is the only value taken from
    // the request.
    trans.add(orgApprId);

    trans.receiveAll(true);

    trans.getParamList();

    trans.clearParams();

    ApprMsgImpl impl = null;

    if (proxyObject != null)
      impl = (ApprMsgImpl)proxyObject;
    else
      impl = new ApprMsgImpl();

    if (proxyObject != null)
      ((HNetTransportAware)proxyObject).setTransport(trans);
    else
      ((HNetTransportAware)impl).setTransport(trans);

    impl.OnGetAuditReceiptApprIDByOrgApprID(orgApprId, rc, auditReceiptApprId);

    boolean canContinue = true;

    if (0 == commandMark)
    {
      if (canContinue) {
        trans.add(rc);
      }
      int intReturnCode = rc.getValue();
      int faultActionOption = rc.getFaultActionOption();
      // With fault action option 1, a nonzero code blocks the ID. For example, code 0 sends rc and
      // the ID, while code 5 sends rc alone. With any other option the ID is sent whatever the
      // code.
      if (faultActionOption == 1) {
        canContinue = 0 == intReturnCode;
      }

      if (canContinue) {
        trans.add(auditReceiptApprId);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info(new StringBuffer().append("END DISPATCHING: #3327 (laps: ").append(t2 - t1).append(" ms)").toString());
    }
  }
}
