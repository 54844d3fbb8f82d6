/*
 * Receives a message ID and an integer count, then passes them to the approval message handler's
 * OnProcessMsg together with an empty text buffer and return code. When commandMark is 0 it
 * replies with the buffer's text followed by the return code. Both reply items are added before
 * the return code is checked, so a nonzero code still sends the text.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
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
 * Handles command 3326: reads a message ID and a file count, then replies with a text result and
 * a return code.
 */
public class DirectDispatcher3326 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher3326.class);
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
      logger.info("STARTS DISPATCHING: #3326");
    }

    HS_ID msgId = new HS_ID();

    StringBuffer sb = new StringBuffer(500);

    ReturnCode rc = new ReturnCode();

    trans.add(msgId);

    // The count arrives as the second param, so its IntHolder is read back at index 1 of the param
    // list. The order of these two adds sets that index.
    trans.add(new IntHolder());

    trans.receiveAll(true);

    List param_list = trans.getParamList();

    IntHolder intHolder_ulCount = (IntHolder)param_list.get(1);

    int ulCount = intHolder_ulCount.getValue();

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

    // sb and rc start empty and are filled by the handler as outputs; only msgId and ulCount come
    // from the request.
    impl.OnProcessMsg(msgId, ulCount, sb, rc);

    boolean canContinue = true;

    if (0 == commandMark)
    {
      if (canContinue)
      {
        // The text is wrapped with a size of 500, the same capacity given to sb when it was
        // created.
        trans.add(new StringHolder(sb.toString(), 500));
      }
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
      logger.info(new StringBuffer().append("END DISPATCHING: #3326 (laps: ").append(t2 - t1).append(" ms)").toString());
    }
  }
}
