/*
 * Serves command 3323. It reads an approval ID and a signer ID, then calls OnAutoProcessMsg with
 * an empty text buffer and a ReturnCode for the call to fill. In mode 0 the reply sends the text
 * first and the return code second. The handler is the injected proxy or a fresh ApprMsgImpl, and
 * the transport is attached before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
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
public class DirectDispatcher3323 implements  Dispatcher
{
   static Logger logger
      = Logger.getLogger( DirectDispatcher3323.class );
   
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
         logger.info("STARTS DISPATCHING: #3323");
      }
      
      //request params
      HS_ID hsApprID
         = new HS_ID();
      HS_ID hsSignerID
         = new HS_ID();

      // Both the buffer and returnCode are outputs: neither is added before receiveAll, so neither
      // is read from the request.
      StringBuffer text
         = new StringBuffer(500);
      ReturnCode returnCode
         = new ReturnCode();

      // Only these two IDs make up the request, in this order.
      protocol.add(hsApprID);
      protocol.add(hsSignerID);

      protocol.receiveAll(true);
      
      // The list is unused; hsApprID and hsSignerID are filled in place.
      protocol.getParamList();
      
      //exec method
      protocol.clearParams();

      ApprMsgImpl bi
          = null;
      // A proxy that is not an ApprMsgImpl fails here with a ClassCastException.
      if(proxyObject!=null)
          bi = (ApprMsgImpl)proxyObject;
          
       else
           bi= new ApprMsgImpl();

      if(proxyObject!=null)
      {
            
        ((HNetTransportAware)proxyObject).
               setTransport(protocol);
      }
      else
           ((HNetTransportAware)bi).setTransport(protocol);
      
      //bi Invocation Arguments
      bi.OnAutoProcessMsg(
         hsApprID, 
         hsSignerID, 
         text, 
         returnCode);
         
      //send back results
      cont = true;
      if (0 == commandMode)
      {
         //add param
         if (cont)
         {
            //build tmp object
            StringHolder textHolder
               = new StringHolder(
                  text.toString(), 
                  500 );
            // The text goes first, so the client reads it before the return code; 500 is the size
            // passed to StringHolder.
            protocol.add( textHolder );
         }
         //add param
         if (cont)
         {
            // cont is still true at this point, so every mode-0 reply includes the return code
            // after the text.
            protocol.add( returnCode );
         }
         //with fault action 1 a failed return code stops the remaining output
         int rc = returnCode.getValue();
         if (returnCode.getFaultActionOption() == 1)
         {
            // Example: with fault action 1, a return code of 2 sets cont to false and a code of 0
            // keeps it true.
            cont = rc == 0;
         }
         protocol.sendAll();
      }

      if (logger.isInfoEnabled())
      {
         endTime = System.currentTimeMillis();
         logger.info(
            "END DISPATCHING: #3323 (laps: " 
            + (endTime-startTime)
            + " ms)");
      }
   }
}
