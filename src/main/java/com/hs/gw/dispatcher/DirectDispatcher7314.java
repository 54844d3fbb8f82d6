/*
 * Receives one object holder for command 7314 and hands it to LinkageMsgImpl.linkageDelFile with a
 * return code. When commandMark is 0, the reply on the same transport carries just the return
 * code; otherwise nothing is sent back. The proxy is either the injected service object or a new
 * LinkageMsgImpl, and it is bound to the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7314 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7314.class);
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
     logger.info("STARTS DISPATCHING: #7314");
  }
  
  ObjectHolder  objFile = new ObjectHolder();
  ReturnCode  returnCode = new ReturnCode();
  // The holder is registered before receiveAll so the incoming value lands in it.
  trans.add(objFile);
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
  // objFile is the same holder that receiveAll filled, passed directly without reading the
  // parameter list.
  proxy.linkageDelFile(objFile, returnCode);
  
  boolean canContinue = true;
  if((byte)0 == commandMark){
    if(canContinue) trans.add(returnCode);
    
    int rc = returnCode.getValue();
    
    int faultAction = returnCode.getFaultActionOption();
    if(faultAction == 1){
      canContinue = (0 == rc || 0 == rc);
    }
        
    // The reply contains only the return code, whatever the fault action.
    trans.sendAll();
  }
  
  if(logger.isInfoEnabled()){
    t2 = System.currentTimeMillis();
    logger.info("END DISPATCHING: #7314 (laps: "+(t2-t1)+" ms)");
  }
  
  }
  
}
