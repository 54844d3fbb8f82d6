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
 * Handles command 3325: reads a user ID and replies with a return code, followed by a message ID
 * when allowed.
 */
public class DirectDispatcher3325 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher3325.class);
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
      logger.info("STARTS DISPATCHING: #3325");
    }

    HS_ID hsUserID = new HS_ID();

    ReturnCode rc = new ReturnCode();

    HS_ID hsMsgID = new HS_ID();

    // Only hsUserID is read from the request. rc and hsMsgID are created empty and serve as outputs.
    trans.add(hsUserID);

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

    // rc and hsMsgID are output holders filled in by the handler.
    impl.OnGetOtherServerSancMsgID(hsUserID, rc, hsMsgID);

    boolean canContinue = true;

    // A reply is written only when commandMark is 0.
    if (0 == commandMark)
    {
      if (canContinue) {
        trans.add(rc);
      }
      int intReturnCode = rc.getValue();
      int faultActionOption = rc.getFaultActionOption();
      // With fault action option 1, a nonzero return code stops the hsMsgID from being sent, so the
      // reply holds rc alone. With any other option hsMsgID is always sent.
      if (faultActionOption == 1) {
        canContinue = 0 == intReturnCode;
      }

      if (canContinue) {
        trans.add(hsMsgID);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info(new StringBuffer().append("END DISPATCHING: #3325 (laps: ").append(t2 - t1).append(" ms)").toString());
    }
  }
}
