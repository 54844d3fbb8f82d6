/*
 * Receives two IDs and passes them, with an empty return code, to the approval message handler's
 * OnRecallApproval. When commandMark is 0 it sends rc as the only reply item. The fault action
 * option is read after rc has been added, and nothing is added afterwards, so it never changes
 * what the reply holds.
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

/**
 * Handles command 3330: reads a message ID and a requester ID and recalls the approval, replying
 * with the return code only.
 */
public class DirectDispatcher3330 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher3330.class);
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
      logger.info("STARTS DISPATCHING: #3330");
    }

    HS_ID msgId = new HS_ID();

    HS_ID hsRequesterId = new HS_ID();

    ReturnCode rc = new ReturnCode();

    // Both IDs are received in this order, so msgId and hsRequesterId map by position in the request.
    trans.add(msgId);

    trans.add(hsRequesterId);

    trans.receiveAll(true);

    trans.getParamList();

    trans.clearParams();

    ApprMsgImpl impl = null;

    // A configured proxy has to be both an ApprMsgImpl and an HNetTransportAware, or these casts
    // fail with ClassCastException. Otherwise each dispatch makes its own handler and gives it the
    // transport.
    if (proxyObject != null)
      impl = (ApprMsgImpl)proxyObject;
    else
      impl = new ApprMsgImpl();

    if (proxyObject != null)
      ((HNetTransportAware)proxyObject).setTransport(trans);
    else
      ((HNetTransportAware)impl).setTransport(trans);

    // rc starts empty and is set by the handler. Its value and fault action option are read only
    // when a reply is sent.
    impl.OnRecallApproval(msgId, hsRequesterId, rc);

    boolean canContinue = true;

    // A nonzero commandMark skips the reply entirely.
    if (0 == commandMark)
    {
      if (canContinue) {
        trans.add(rc);
      }
      int intReturnCode = rc.getValue();
      int faultActionOption = rc.getFaultActionOption();
      if (faultActionOption == 1) {
        canContinue = 0 == intReturnCode;
      }

      trans.sendAll();
    }
    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info(new StringBuffer().append("END DISPATCHING: #3330 (laps: ").append(t2 - t1).append(" ms)").toString());
    }
  }
}
