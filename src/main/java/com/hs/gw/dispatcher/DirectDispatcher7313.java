/*
 * Serves command 7313 by receiving five parameters (three strings, an HDDate and an HS_ID) and
 * passing them to LinkageMsgImpl.getClassficationNo, which fills a return code and a result
 * holder. The strings arrive in new StringHolders and are copied into StringBuffers by their
 * position in the parameter list. The order of the trans.add calls therefore fixes the indices
 * read afterward. When commandMark is 0, the reply holds the return code and, unless fault action
 * 1 meets a nonzero code, the result.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7313 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7313.class);
  private Object proxyObject;

  public void setServiceProxyObject(Object object) {
    proxyObject = object;
  }
  
  public Object getServiceProxyObject() {
    return proxyObject;
  }
  
  public void dispatch(HNetTransport trans, CommandService service, byte commandMark){
  long t1 = 0L, t2 = 0L;
  if(logger.isInfoEnabled()){
     t1 = System.currentTimeMillis();
     logger.info("STARTS DISPATCHING: #7313");
  }
  
  // The capacities 10, 6 and 3 match the StringHolder sizes registered below for the same
  // parameters.
  StringBuffer  szBizUnitCD = new StringBuffer(10);
  StringBuffer  szYearSeq = new StringBuffer(6);
  HDDate  hdProdDate = new HDDate();
  HS_ID  hsDeptID = new HS_ID();
  StringBuffer  szVolumeSeq = new StringBuffer(3);
  ReturnCode  returnCode = new ReturnCode();
  ObjectHolder  result = new ObjectHolder();
  trans.add(new StringHolder(10));
  trans.add(new StringHolder(6));
  // hdProdDate and hsDeptID are filled in place by receiveAll, so they are not read back from the
  // parameter list like the strings are.
  trans.add(hdProdDate);
  trans.add(hsDeptID);
  trans.add(new StringHolder(3));
  trans.receiveAll(true);
  
  // Indices follow registration order: 0 szBizUnitCD, 1 szYearSeq, 2 hdProdDate, 3 hsDeptID, 4
  // szVolumeSeq. Only indices 0, 1 and 4 are read here.
  List  param = trans.getParamList();
  
  szBizUnitCD.append(
(((StringHolder)param.get(0)).getValue()));
  szYearSeq.append(
(((StringHolder)param.get(1)).getValue()));
  szVolumeSeq.append(
(((StringHolder)param.get(4)).getValue()));
  
  // The string values were already copied into the StringBuffers above, so the service does not
  // depend on the parameter list after this point.
  trans.clearParams();
  

  LinkageMsgImpl proxy = null;
  if(proxyObject != null) proxy = (LinkageMsgImpl)proxyObject;
  else{ proxy = new LinkageMsgImpl(); }
  
  if(proxyObject != null ) {
    ((HNetTransportAware)proxyObject).setTransport(trans); 
  }
  else {
    ((HNetTransportAware)proxy).setTransport(trans);
  }
  // The service receives the StringBuffers and the two filled objects in the same order they were
  // registered, followed by the output arguments.
  proxy.getClassficationNo(szBizUnitCD, szYearSeq, hdProdDate, hsDeptID, szVolumeSeq, returnCode, result);
  
  boolean canContinue = true;
  if((byte)0 == commandMark){
    if(canContinue) trans.add(returnCode);
    
    int rc = returnCode.getValue();
    
    int faultAction = returnCode.getFaultActionOption();
    if(faultAction == 1){
      // With fault action 1, a nonzero rc keeps result out of the reply.
      canContinue = (0 == rc || 0 == rc);
    }
    
    if(canContinue) trans.add(result);
        
    trans.sendAll();
  }
  
  // The logged lapse is t2 minus t1. For example, a start at 1000 and an end at 1250 logs "laps:
  // 250 ms".
  if(logger.isInfoEnabled()){
    t2 = System.currentTimeMillis();
    logger.info("END DISPATCHING: #7313 (laps: "+(t2-t1)+" ms)");
  }
  
  }
  
}
