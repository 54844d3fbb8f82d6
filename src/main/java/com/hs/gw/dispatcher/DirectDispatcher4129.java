package com.hs.gw.dispatcher;

/**
 * Dispatch class for GetDeptListByAuth method of the Dsa service.
 **/
public class DirectDispatcher4129 implements com.hs.frmwk.server.commands.Dispatcher
{
   /**
    * One logger is shared by every instance. Timing and log lines only run when INFO is enabled
    * for this class.
    */
   static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DirectDispatcher4129.class);
   private Object proxyObject = null;

   public DirectDispatcher4129(){}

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
         t1 = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #4129");
      }

      com.hs.gw.common.HS_ID id = null;
      StringBuffer deptAuth = null;

      //adding IN-OUT parameter instances...
      id = new com.hs.gw.common.HS_ID();
      // Wire position 0 is id and position 1 is the string holder. The read by index below depends
      // on this order.
      trans.add(id);
      // The service receives this buffer rather than the holder. Its contents are copied from
      // position 1 after receiving.
      deptAuth = new StringBuffer(2);
      // The holder is created with 2, matching the buffer's initial capacity.
      trans.add(new com.hs.frmwk.hnet.StringHolder(2));


      //receiving input params from client...
      trans.receiveAll(true);

      //converting/cast params to method call...
      java.util.List listOfParams = trans.getParamList();

      // This must run before clearParams empties the parameter list.
      deptAuth.append(((com.hs.frmwk.hnet.StringHolder) listOfParams.get(1)).getValue());

      //reset for a fresh start purpose...
      trans.clearParams();


      //use the configured proxy object as service, or instantiate a new one...
      com.hs.gw.homs.services.server.DsaImpl serviceObj = null;
      // A proxy object must be a DsaImpl and HNetTransportAware. A shared proxy gets a new
      // transport on every call.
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
      serviceObj.OnGetDeptListByAuth(id, deptAuth);

      //Send params back to the client...
      boolean canSend = true;
      if(0 == commandMark){

         // Parameters were cleared above, so this sends only what the service added to the
         // transport.
         trans.sendAll();
      }

      if(logger.isInfoEnabled()){
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4129 (laps: " + (t2-t1) + " ms)");
      }
   }
}
