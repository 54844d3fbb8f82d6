/*
 * Receives two ObjectHolders and passes them to the approval message handler's OnReceiveSendDoc,
 * along with an empty file list and return code. The file list is flagged as multicast when
 * commandMark is 2. A reply carrying only rc is sent just when commandMark is 0, so a multicast
 * call gets no reply.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher3332 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher3332.class);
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
      logger.info("STARTS DISPATCHING: #3332");
    }

    // Both holders are registered in this order before receiveAll, so the request's first object
    // lands in metaInfoHolder and the second in aFileTransInfo.
    ObjectHolder metaInfoHolder = new ObjectHolder();

    ObjectHolder aFileTransInfo = new ObjectHolder();

    HNetFileArrayList files = new HNetFileArrayList();

    // The flag is set before any params are received. commandMark 2 gives true; 0 or any other
    // value gives false.
    files.setMulticasted(2 == commandMark);

    ReturnCode rc = new ReturnCode();

    trans.add(metaInfoHolder);

    trans.add(aFileTransInfo);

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

    impl.OnReceiveSendDoc(metaInfoHolder, aFileTransInfo, files, rc);

    boolean canContinue = true;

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
      logger.info(new StringBuffer().append("END DISPATCHING: #3332 (laps: ").append(t2 - t1).append(" ms)").toString());
    }
  }
}
