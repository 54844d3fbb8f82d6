/*
 * Receives two IDs and passes them, with an empty return code and history holder, to
 * OnViewApprHistoryInfo. When commandMark is 0 it replies with rc followed by the history holder.
 * The history is left out only when the fault action option is 1 and the return code is nonzero.
 * Any nonzero commandMark sends nothing.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Handles command 3346: reads a department ID and an approval ID and returns the approval history.
 */
public class DirectDispatcher3346 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher3346.class);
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
      logger.info("STARTS DISPATCHING: #3346");
    }

    HS_ID hsDeptID = new HS_ID();

    HS_ID hsApprID = new HS_ID();

    ReturnCode rc = new ReturnCode();

    // history starts empty and is an output the handler fills, like rc; neither is received from
    // the request.
    ObjectHolder history = new ObjectHolder();

    // The request is expected to carry hsDeptID and then hsApprID, in that order.
    trans.add(hsDeptID);

    trans.add(hsApprID);

    trans.receiveAll(true);

    trans.getParamList();

    trans.clearParams();

    ApprMsgImpl impl = null;

    // A set proxy must be both an ApprMsgImpl and an HNetTransportAware, or these casts throw
    // ClassCastException.
    if (proxyObject != null)
      impl = (ApprMsgImpl)proxyObject;
    else
      impl = new ApprMsgImpl();

    if (proxyObject != null)
      ((HNetTransportAware)proxyObject).setTransport(trans);
    else
      ((HNetTransportAware)impl).setTransport(trans);

    impl.OnViewApprHistoryInfo(hsDeptID, hsApprID, rc, history);

    boolean canContinue = true;

    if (0 == commandMark)
    {
      if (canContinue) {
        trans.add(rc);
      }
      // Example: option 1 with code 0 sends rc and history; option 1 with code 3 sends rc alone;
      // option 0 with code 3 still sends both.
      int intReturnCode = rc.getValue();
      int faultActionOption = rc.getFaultActionOption();
      if (faultActionOption == 1) {
        canContinue = 0 == intReturnCode;
      }

      if (canContinue) {
        trans.add(history);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info(new StringBuffer().append("END DISPATCHING: #3346 (laps: ").append(t2 - t1).append(" ms)").toString());
    }
  }
}
