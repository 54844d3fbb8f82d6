package com.hs.gw.dispatcher;

/**
 * Dispatch class for GetUserListWithHidden method of the Dsa service.
 **/
public class DirectDispatcher4127 implements com.hs.frmwk.server.commands.Dispatcher
{
   /**
    * One logger is shared by every instance. Timing and log lines only run when INFO is enabled
    * for this class.
    */
   static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DirectDispatcher4127.class);
   private Object proxyObject = null;

   public DirectDispatcher4127(){}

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
         logger.info("STARTS DISPATCHING: #4127");
      }

      com.hs.gw.common.HS_ID id = null;
      com.hs.gw.common.HS_ID hsUserDeptID = null;
      short scope = (short) 0x00;

      //adding IN-OUT parameter instances...
      id = new com.hs.gw.common.HS_ID();
      // The order of add calls fixes the wire positions: 0 is id, 1 is hsUserDeptID, 2 is the short. The
      // reads below depend on that order.
      trans.add(id);
      hsUserDeptID = new com.hs.gw.common.HS_ID();
      trans.add(hsUserDeptID);
      // The holder is anonymous because its value is copied out by index after it is received.
      trans.add(new com.hs.frmwk.hnet.ShortHolder());


      //receiving input params from client...
      trans.receiveAll(true);

      //converting/cast params to method call...
      java.util.List listOfParams = trans.getParamList();

      // This must be read before clearParams. Index 2 matches the third add above.
      scope = ((com.hs.frmwk.hnet.ShortHolder) listOfParams.get(2)).getValue();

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
      serviceObj.OnGetUserListWithHidden(id, hsUserDeptID, scope);

      //Send params back to the client...
      boolean canSend = true;
      if(0 == commandMark){

         // Parameters were cleared above, so this sends only what the service added to the
         // transport.
         trans.sendAll();
      }

      if(logger.isInfoEnabled()){
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4127 (laps: " + (t2-t1) + " ms)");
      }
   }
}
