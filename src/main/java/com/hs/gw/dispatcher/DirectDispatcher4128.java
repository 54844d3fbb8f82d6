package com.hs.gw.dispatcher;

/**
 * Dispatch class for WhatIsIt method of the Dsa service.
 **/
public class DirectDispatcher4128 implements com.hs.frmwk.server.commands.Dispatcher
{
   /**
    * One logger is shared by every instance. Timing and log lines only run when INFO is enabled
    * for this class.
    */
   static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DirectDispatcher4128.class);
   private Object proxyObject = null;

   public DirectDispatcher4128(){}

   public void setServiceProxyObject(Object so){
      proxyObject = so;
   }
   public Object getServiceProxyObject(){
      return proxyObject;
   }

   /**
    * Only a commandMark of 0 sends a reply. Any other value runs the service method and sends
    * nothing back.
    */
   public void dispatch(com.hs.frmwk.hnet.transport.HNetTransport trans, com.hs.frmwk.server.commands.CommandService service, byte commandMark){
      long t1 = 0L;
      long t2 = 0L;
      if(logger.isInfoEnabled()){
         // t1 stays 0 when INFO is off, and the end log is skipped in that case too, so no bogus
         // elapsed time is ever printed.
         t1 = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #4128");
      }

      com.hs.gw.common.HS_ID id = null;

      //adding IN-OUT parameter instances...
      id = new com.hs.gw.common.HS_ID();
      // Registering this holder before receiveAll fills it in place with the first incoming
      // parameter.
      trans.add(id);


      //receiving input params from client...
      trans.receiveAll(true);

      trans.getParamList();

      //reset for a fresh start purpose...
      trans.clearParams();


      //use the configured proxy object as service, or instantiate a new one...
      com.hs.gw.homs.services.server.DsaImpl serviceObj = null;
      // A shared proxy gets a new transport on every call. Without a proxy, a fresh service lives
      // for this call only.
      if(proxyObject != null){
         serviceObj = (com.hs.gw.homs.services.server.DsaImpl) proxyObject;
      }else{
         serviceObj = new com.hs.gw.homs.services.server.DsaImpl();
      }

      //set the created (local)transport to service...
      if(proxyObject != null){
         ((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
      }else{
         ((com.hs.frmwk.hrmi.HNetTransportAware)serviceObj).setTransport(trans);
      }

      //Dispatch the method call to service method...
      serviceObj.OnWhatIsIt(id);

      //Send params back to the client...
      boolean canSend = true;
      if(0 == commandMark){

         // Parameters were cleared above, so this sends only what the service added to the
         // transport.
         trans.sendAll();
      }

      if(logger.isInfoEnabled()){
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4128 (laps: " + (t2-t1) + " ms)");
      }
   }
}
