package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7152: receives a user id, a business unit code list and an insert-all
 * flag, then calls showBizUnitList.
 */
public class DirectDispatcher7152 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7152.class);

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
      logger.info("STARTS DISPATCHING: #7152");
    }
    //parameters
    int insertAll;
    HS_ID userId = new HS_ID();
    ObjectHolder bizUnitCDList = new ObjectHolder(); //business unit code list (parameter)

    //return value
    ReturnCode returnCode = new ReturnCode();
    boolean canContinue = true;
    //Bind parameters
    trans.add(userId);
    trans.add(bizUnitCDList);
    // The count is bound third, so it is read back from index 2; adding or reordering a parameter
    // shifts that index.
    trans.add(new IntHolder());

    trans.receiveAll(true);
    //Get the parameter list
    List params = trans.getParamList();
    //Extract parameters from the list
    insertAll = ( (IntHolder) params.get(2)).getValue();
    // insertAll is copied out before the list is cleared, because the IntHolder would be unreachable
    // afterwards.
    trans.clearParams();

    //Get the service object
    FldrMsgImpl proxy = null;
    // Without a configured proxy, a new FldrMsgImpl is created for each dispatch.
    if (proxyObject != null) {
      proxy = (FldrMsgImpl) proxyObject;
    }
    else {
      proxy = new FldrMsgImpl();
    }

    if (proxyObject != null) {
      ( (HNetTransportAware) proxyObject).setTransport(trans);
    }
    else {
      ((HNetTransportAware) proxy).setTransport(trans);
    }

    proxy.showBizUnitList(userId, bizUnitCDList, insertAll, returnCode);

    // The return code is sent only when commandMark is 0.
    if (0 == commandMark) {
      if (canContinue) {
        trans.add(returnCode);
      }
      int rc = returnCode.getValue();
      int faultAction = returnCode.getFaultActionOption();
      if (faultAction == 1) {
        canContinue = ( (0 == rc) || (0 == rc));
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled()) {
      t2 = System.currentTimeMillis();
      logger.info("END DISPATCHING: #7152 (laps: " + (t2 - t1) + " ms)");
    }
  }
}
