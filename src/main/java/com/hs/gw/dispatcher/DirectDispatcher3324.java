/*
 * Handles command 3324 by reading one user ID from the request and passing it to the approval
 * message handler's OnGetSancMsgID. When commandMark is 0 it calls sendAll, with nothing added
 * after the params were cleared.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher3324 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher3324.class);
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
      logger.info("STARTS DISPATCHING: #3324");
    }

    // hsUserID is the only param registered before receiveAll, so it is the only value taken from
    // the request.
    HS_ID hsUserID = new HS_ID();

    trans.add(hsUserID);

    trans.receiveAll(true);

    trans.getParamList();

    trans.clearParams();

    ApprMsgImpl impl = null;

    // A configured proxy must be both an ApprMsgImpl and an HNetTransportAware, or these casts
    // throw ClassCastException. Without one, each dispatch makes its own handler and gives it the
    // transport.
    if (proxyObject != null)
      impl = (ApprMsgImpl)proxyObject;
    else
      impl = new ApprMsgImpl();

    if (proxyObject != null)
      ((HNetTransportAware)proxyObject).setTransport(trans);
    else
      ((HNetTransportAware)impl).setTransport(trans);

    impl.OnGetSancMsgID(hsUserID);

    boolean canContinue = true;

    // Any nonzero commandMark skips sendAll, so no reply goes out.
    if (0 == commandMark)
    {
      trans.sendAll();
    }
    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info(new StringBuffer().append("END DISPATCHING: #3324 (laps: ").append(t2 - t1).append(" ms)").toString());
    }
  }
}
