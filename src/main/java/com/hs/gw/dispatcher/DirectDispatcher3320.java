/*
 * Serves command 3320. It reads three IDs (user, receiving department and approval) and passes
 * them to OnDeleteMisDocument. In mode 0 it sends a reply to which this method adds nothing
 * itself. The handler is the injected proxy or a new ApprMsgImpl, and the transport is attached
 * before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 *
 * direct dispatcher
 */
public class DirectDispatcher3320 implements  Dispatcher
{
   static Logger logger
      = Logger.getLogger( DirectDispatcher3320.class );
   
   /**
    * Optional handler set from outside; while it is null, each dispatch builds its own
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
         logger.info("STARTS DISPATCHING: #3320");
      }
      
      //request params
      HS_ID hsUserID
         = new HS_ID();
      HS_ID hsRecvDeptID
         = new HS_ID();
      HS_ID hsApprID
         = new HS_ID();

      // The three IDs are added in the order user, receiving department, approval, and that order
      // must match the request.
      protocol.add(hsUserID);
      protocol.add(hsRecvDeptID);
      protocol.add(hsApprID);

      protocol.receiveAll(true);
      
      // The returned list is not used, because the three IDs are passed on as the same objects
      // that were added.
      protocol.getParamList();
      
      //exec method
      protocol.clearParams();

      ApprMsgImpl bi
          = null;
      // The cast fails with a ClassCastException if the proxy is not an ApprMsgImpl.
      if(proxyObject!=null)
          bi = (ApprMsgImpl)proxyObject;
          
       else
           bi= new ApprMsgImpl();

      // The transport must be set before OnDeleteMisDocument runs.
      if(proxyObject!=null)
      {
            
        ((HNetTransportAware)proxyObject).
               setTransport(protocol);
      }
      else
           ((HNetTransportAware)bi).setTransport(protocol);
      
      //bi Invocation Arguments
      bi.OnDeleteMisDocument(
         hsUserID, 
         hsRecvDeptID, 
         hsApprID);
         
      //send back results
      cont = true;
      // Only mode 0 sends a reply.
      if (0 == commandMode)
      {
         protocol.sendAll();
      }

      if (logger.isInfoEnabled())
      {
         endTime = System.currentTimeMillis();
         logger.info(
            "END DISPATCHING: #3320 (laps: " 
            + (endTime-startTime)
            + " ms)");
      }
   }
}
