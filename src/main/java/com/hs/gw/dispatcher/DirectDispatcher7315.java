/*
 * Receives a string into a StringHolder, copies it into szJobNo, and calls
 * LinkageMsgImpl.getReportDetailInfo, which fills returnCode and result. Whether a reply is built
 * depends on commandMark. Its contents depend on the return code's fault action. The reply reuses
 * the transport the request came on.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Serves command 7315 by receiving a single string of holder size 10 and replying with the return
 * code and the details that getReportDetailInfo fills into result.
 */
public class DirectDispatcher7315 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7315.class);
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
     logger.info("STARTS DISPATCHING: #7315");
  }
  
  // Capacity 10 matches the StringHolder size registered for the same parameter. The StringBuffer
  // still grows if the received value is longer.
  StringBuffer  szJobNo = new StringBuffer(10);
  ReturnCode  returnCode = new ReturnCode();
  ObjectHolder  result = new ObjectHolder();
  trans.add(new StringHolder(10));
  trans.receiveAll(true);
  
  List  param = trans.getParamList();
  
  // Index 0, because the holder is the only parameter registered.
  szJobNo.append(
(((StringHolder)param.get(0)).getValue()));
  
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
  proxy.getReportDetailInfo(szJobNo, returnCode, result);
  
  boolean canContinue = true;
  if((byte)0 == commandMark){
    if(canContinue) trans.add(returnCode);
    
    int rc = returnCode.getValue();
    
    int faultAction = returnCode.getFaultActionOption();
    if(faultAction == 1){
      // With fault action 1, only a zero rc lets result follow returnCode; for example, rc 2 sends
      // returnCode alone. Any other fault action sends both.
      canContinue = (0 == rc || 0 == rc);
    }
    
    if(canContinue) trans.add(result);
        
    // When commandMark is nonzero, nothing is sent, although getReportDetailInfo has already run.
    trans.sendAll();
  }
  
  if(logger.isInfoEnabled()){
    t2 = System.currentTimeMillis();
    logger.info("END DISPATCHING: #7315 (laps: "+(t2-t1)+" ms)");
  }
  
  }
  
}
