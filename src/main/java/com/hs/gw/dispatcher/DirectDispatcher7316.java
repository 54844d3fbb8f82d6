/*
 * Receives one object holder for command 7316 and passes it to
 * LinkageMsgImpl.generateReportForReturnCode, which fills a return code, an ErrorInfo and a result
 * holder. When commandMark is 0, the reply sends the return code, followed by ErrorInfo and
 * result. Those two are dropped only when fault action 1 meets a nonzero code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.LinkageMsgImpl;
import com.hs.gw.linkage.info.ErrorInfo;

import org.apache.log4j.Logger;

public class DirectDispatcher7316 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7316.class);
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
     logger.info("STARTS DISPATCHING: #7316");
  }
  
  ObjectHolder  objReturn = new ObjectHolder();
  ReturnCode  returnCode = new ReturnCode();
  // Like result, it is filled only by the service.
  ErrorInfo  errorInfo = new ErrorInfo();
  // result is output only and is never registered for receiving.
  ObjectHolder  result = new ObjectHolder();
  trans.add(objReturn);
  trans.receiveAll(true);
  
  trans.getParamList();
  
  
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
  // The transport is bound before this call, so the service runs with the transport the request
  // arrived on.
  proxy.generateReportForReturnCode(objReturn, returnCode, errorInfo, result);
  
  boolean canContinue = true;
  if((byte)0 == commandMark){
    if(canContinue) trans.add(returnCode);
    
    int rc = returnCode.getValue();
    
    int faultAction = returnCode.getFaultActionOption();
    if(faultAction == 1){
      canContinue = (0 == rc || 0 == rc);
    }
    
    // Both outputs share one flag, so the reply is either returnCode alone or returnCode,
    // errorInfo and result in that order.
    if(canContinue) trans.add(errorInfo);
    if(canContinue) trans.add(result);
        
    trans.sendAll();
  }
  
  // The elapsed time is computed only inside this info check. With info logging enabled at both
  // checks, a start at 2000 and an end at 2040 logs "laps: 40 ms".
  if(logger.isInfoEnabled()){
    t2 = System.currentTimeMillis();
    logger.info("END DISPATCHING: #7316 (laps: "+(t2-t1)+" ms)");
  }
  
  }
  
}
