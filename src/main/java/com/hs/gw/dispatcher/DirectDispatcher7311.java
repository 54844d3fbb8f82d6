/*
 * Receives one object holder for command 7311 and hands it to LinkageMsgImpl.loadBizUnits. When
 * commandMark is 0, it replies on the same transport with the return code only. Each call follows
 * a fixed order: register the holder, receive, clear parameters, bind the transport to the proxy,
 * run the service, then build and send the reply.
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

public class DirectDispatcher7311 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher7311.class);
  /**
   * Service object injected by setServiceProxyObject. When it is non-null it must be a
   * LinkageMsgImpl that also implements HNetTransportAware, or dispatch fails with a
   * ClassCastException.
   */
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
     logger.info("STARTS DISPATCHING: #7311");
  }
  
  ObjectHolder  objBizUnits = new ObjectHolder();
  ReturnCode  returnCode = new ReturnCode();
  trans.add(objBizUnits);
  trans.receiveAll(true);
  
  trans.getParamList();
  
  
  trans.clearParams();
  

  LinkageMsgImpl proxy = null;
  // With no injected proxy, each call creates a new LinkageMsgImpl that is used for this call
  // only.
  if(proxyObject != null) proxy = (LinkageMsgImpl)proxyObject;
  else{ proxy = new LinkageMsgImpl(); }
  
  if(proxyObject != null ) {
    ((HNetTransportAware)proxyObject).setTransport(trans); 
  }
  else {
    ((HNetTransportAware)proxy).setTransport(trans);
  }
  proxy.loadBizUnits(objBizUnits, returnCode);
  
  boolean canContinue = true;
  // A nonzero commandMark skips the reply entirely, even though loadBizUnits has already run.
  if((byte)0 == commandMark){
    if(canContinue) trans.add(returnCode);
    
    int rc = returnCode.getValue();
    
    int faultAction = returnCode.getFaultActionOption();
    if(faultAction == 1){
      canContinue = (0 == rc || 0 == rc);
    }
        
    trans.sendAll();
  }
  
  if(logger.isInfoEnabled()){
    t2 = System.currentTimeMillis();
    logger.info("END DISPATCHING: #7311 (laps: "+(t2-t1)+" ms)");
  }
  
  }
  
}
