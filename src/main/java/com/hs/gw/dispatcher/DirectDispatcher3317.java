/*
 * Serves command 3317. It reads an approval ID and an int count and passes them to
 * OnRegisterTransferDocument. Only mode 0 sends a reply, and this method adds no values of its own
 * to that reply. The handler is the injected proxy or a fresh ApprMsgImpl, and the transport is
 * attached before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * direct dispatcher
 */
public class DirectDispatcher3317 implements  Dispatcher
{
   static Logger logger
      = Logger.getLogger( DirectDispatcher3317.class );
   
   /**
    * Optional handler set from outside; while it is null, each dispatch creates its own
    * ApprMsgImpl.
    */
   private Object proxyObject;
   
   /**
    * set service proxy object
    */
   public void setServiceProxyObject(Object obj)
   {
      proxyObject = obj;
   }
   
   /**
    * get service proxy object
    */
   public Object getServiceProxyObject()
   {
      return proxyObject;
   }

   /**
    * dispatch
    */
   public void dispatch( 
      HNetTransport protocol, 
      CommandService service, 
      byte commandMode )
   {
      boolean cont;
      long endTime = 0;
      long startTime = 0;
         
      if (logger.isInfoEnabled())
      {
         startTime = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #3317");
      }
      
      //request params
      HS_ID hsApprID
         = new HS_ID();

      IntHolder ulCountHolder
          = new IntHolder();

      // Add order fixes the read order: index 0 is hsApprID, index 1 is ulCountHolder.
      protocol.add(hsApprID);
      protocol.add(ulCountHolder);

      // This runs after both adds, so it reads into both registered holders.
      protocol.receiveAll(true);
      
      //received params
      List al
         = protocol.getParamList();
      
      int ulCount
         = ((IntHolder)al.get(1)).getValue();
      
      //exec method
      protocol.clearParams();

      ApprMsgImpl bi
          = null;
      // A proxy of any other type fails this cast with a ClassCastException.
      if(proxyObject!=null)
          bi = (ApprMsgImpl)proxyObject;
          
       else
           bi= new ApprMsgImpl();

      // The transport is attached before the handler runs, so the handler can use it during the
      // call.
      if(proxyObject!=null)
      {
            
        ((HNetTransportAware)proxyObject).
               setTransport(protocol);
      }
      else
           ((HNetTransportAware)bi).setTransport(protocol);
      
      //bi Invocation Arguments
      bi.OnRegisterTransferDocument(
         hsApprID, 
         ulCount);
         
      //send back results
      cont = true;
      // Modes other than 0 return without sending.
      if (0 == commandMode)
      {
         protocol.sendAll();
      }

      if (logger.isInfoEnabled())
      {
         endTime = System.currentTimeMillis();
         logger.info(
            "END DISPATCHING: #3317 (laps: " 
            + (endTime-startTime)
            + " ms)");
      }
   }
}
