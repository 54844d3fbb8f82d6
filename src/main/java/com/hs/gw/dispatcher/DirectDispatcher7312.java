/*
 * Receives one object holder for command 7312 and passes it to LinkageMsgImpl.generateBatchReport,
 * together with a return code and an ErrorInfo that the service fills in. When commandMark is 0,
 * the reply carries the return code. It also carries the ErrorInfo unless fault action 1 meets a
 * nonzero code. The transport is reused for receiving and replying, with clearParams called
 * between the two.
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

public class DirectDispatcher7312 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7312.class);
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
     logger.info("STARTS DISPATCHING: #7312");
  }
  
  ObjectHolder  objUntil = new ObjectHolder();
  ReturnCode  returnCode = new ReturnCode();
  // Output only: it is never registered before receiveAll, and it is filled by the service and
  // sent back.
  ErrorInfo  errorInfo = new ErrorInfo();
  trans.add(objUntil);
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
  proxy.generateBatchReport(objUntil, returnCode, errorInfo);
  
  boolean canContinue = true;
  // The reply order is returnCode then errorInfo. For example, fault action 1 with rc 5 sends
  // returnCode alone, while fault action 0 with rc 5 sends both.
  if((byte)0 == commandMark){
    if(canContinue) trans.add(returnCode);
    
    int rc = returnCode.getValue();
    
    int faultAction = returnCode.getFaultActionOption();
    if(faultAction == 1){
      canContinue = (0 == rc || 0 == rc);
    }
    
    if(canContinue) trans.add(errorInfo);
        
    trans.sendAll();
  }
  
  if(logger.isInfoEnabled()){
    t2 = System.currentTimeMillis();
    logger.info("END DISPATCHING: #7312 (laps: "+(t2-t1)+" ms)");
  }
  
  }
  
}
