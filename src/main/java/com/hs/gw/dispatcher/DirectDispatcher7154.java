package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7154: same as 7151 with an added remark string, received sixth and passed
 * as a StringBuffer.
 */
public class DirectDispatcher7154 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7154.class);

  private Object proxyObject = null;

  public void setServiceProxyObject(Object p_proxyObject) {
    proxyObject = p_proxyObject;
  }

  public Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
    long t1 = 0, t2 = 0;
    if (logger.isInfoEnabled()) {
      t1 = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #7154");
    }

    //parameters
    byte flag;

    HS_ID sourceId = new HS_ID();

    HS_ID targetId = new HS_ID();

    HS_ID sourceApprId = new HS_ID();

    HS_ID targetApprId = new HS_ID();
    // The value 4 here and in StringHolder(4) is only a starting capacity; append grows the buffer
    // to fit the received remark.
    StringBuffer remark = new StringBuffer(4);

    //return value

    ReturnCode returnCode = new ReturnCode();
    boolean canContinue = true;


    //Bind parameters
    trans.add(new ByteHolder());
    trans.add(sourceId);
    trans.add(targetId);
    trans.add(sourceApprId);
    trans.add(targetApprId);
    // The remark holder must stay sixth, since it is read back from index 5.
    trans.add(new StringHolder(4));

    trans.receiveAll(true);



    //Get the parameter list
    List params = trans.getParamList();


    //Extract parameters from the list
    flag = ((ByteHolder) params.get(0)).getValue();

    // The flag and remark are copied out before clearParams discards the received holders.
    remark.append(((StringHolder) params.get(5)).getValue());
    trans.clearParams();

    //Get the service object
    FldrMsgImpl proxy = null;

    if (proxyObject != null) {
      proxy = (FldrMsgImpl) proxyObject;
    }
    else {
      proxy = new FldrMsgImpl();
    }
    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    }
    else {
      ((HNetTransportAware) proxy).setTransport(trans);
    }

    // This overload takes the extra remark argument, unlike the one used for 7151.
    proxy.transferApprFldrTree(flag, sourceId, targetId,
                               sourceApprId, targetApprId, remark, returnCode);


    // The reply is sent only for commandMark 0, and it contains just the return code.
    if (0 == commandMark) {
      if (canContinue) {
        trans.add(returnCode);
      }

      int rc = returnCode.getValue();

      int faultAction = returnCode.getFaultActionOption();

      if (faultAction == 1) {
        canContinue = ((0 == rc) || (0 == rc));
      }

      trans.sendAll();

    }
    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info("END DISPATCHING: #7154 (laps: " + (t2 - t1) + " ms)");
    }

  }
}
