package com.hs.gw.dispatcher;

/**
 * Dispatch class for GetAbsence method of the Dsa service.
 **/
public class DirectDispatcher4132 implements com.hs.frmwk.server.commands.Dispatcher
{
   /**
    * One logger is shared by every instance. Timing and log lines only run when INFO is enabled
    * for this class.
    */
   static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DirectDispatcher4132.class);
   private Object proxyObject = null;

   public DirectDispatcher4132(){}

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
         logger.info("STARTS DISPATCHING: #4132");
      }

      com.hs.gw.common.HS_ID id = null;
      short last = (short) 0x00;
      com.hs.frmwk.hnet.ReturnCode returnCode = null;
      com.hs.gw.appr.info.AbsenceInfo absenceInfo = null;

      //adding OUT parameter instances...
      returnCode = new com.hs.frmwk.hnet.ReturnCode();
      // These output objects are not registered before receiving. They are filled by the service
      // and added only when replying.
      absenceInfo = new com.hs.gw.appr.info.AbsenceInfo();

      //adding IN-OUT parameter instances...
      id = new com.hs.gw.common.HS_ID();
      // Wire position 0 is id and position 1 is the absence id short. The read by index below
      // depends on this order.
      trans.add(id);
      trans.add(new com.hs.frmwk.hnet.ShortHolder());


      //receiving input params from client...
      trans.receiveAll(true);

      //converting/cast params to method call...
      java.util.List listOfParams = trans.getParamList();

      // This must be read before clearParams. Index 1 matches the second add above.
      last = ((com.hs.frmwk.hnet.ShortHolder) listOfParams.get(1)).getValue();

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
      serviceObj.OnGetAbsence(id, last, returnCode, absenceInfo);

      //Send params back to the client...
      boolean canSend = true;
      if(0 == commandMark){

         // The return code always goes first, so the client can read the status before any
         // payload.
         if(canSend) trans.add(returnCode);

         int retValue = returnCode.getValue();
         // With option 1, a non-zero return code withholds absenceInfo. For example, retValue 3
         // sends only the return code. Any other option sends both.
         int optionValue = returnCode.getFaultActionOption();

         //when interrupting on fault, further params are sent only on success
         if(optionValue == 1){
            canSend = (0 == retValue || 0 == retValue);
         }

         if(canSend) trans.add(absenceInfo);

         // Parameters were cleared above, so the reply holds only returnCode and, if allowed,
         // absenceInfo.
         trans.sendAll();
      }

      if(logger.isInfoEnabled()){
         t2 = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4132 (laps: " + (t2-t1) + " ms)");
      }
   }
}
