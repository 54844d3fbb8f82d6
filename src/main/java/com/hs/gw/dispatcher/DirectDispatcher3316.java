/*
 * Serves command 3316. It reads an approval ID and an int count, then calls OnDraftMsg with an
 * empty text buffer that the call can fill. In mode 0 the buffer's contents are sent back as a
 * single string parameter. The handler is the injected proxy if present, otherwise a fresh
 * ApprMsgImpl, and it receives the transport before the call. The request parameters are cleared
 * first, so the text is the only value this method adds to the reply.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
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
public class DirectDispatcher3316 implements  Dispatcher
{
   static Logger logger
      = Logger.getLogger( DirectDispatcher3316.class );
   
   /**
    * Optional handler shared by every dispatch; when it is null, a new ApprMsgImpl is made on each
    * call.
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
         logger.info("STARTS DISPATCHING: #3316");
      }
      
      //request params
      HS_ID hsApprID
         = new HS_ID();

      // The buffer is read back after OnDraftMsg returns, so whatever the call appends becomes the
      // reply text; 500 is only the starting capacity.
      StringBuffer text
         = new StringBuffer(500);

      IntHolder ulCountHolder
          = new IntHolder();

      // Only hsApprID and ulCountHolder come from the request; the buffer text is not received.
      protocol.add(hsApprID);
      protocol.add(ulCountHolder);

      protocol.receiveAll(true);
      
      //received params
      List al
         = protocol.getParamList();
      
      // Index 1 is ulCountHolder because it was the second holder added.
      int ulCount
         = ((IntHolder)al.get(1)).getValue();
      
      //exec method
      protocol.clearParams();

      ApprMsgImpl bi
          = null;
      // The cast throws ClassCastException if the injected proxy is not an ApprMsgImpl.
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
      bi.OnDraftMsg(
         hsApprID, 
         ulCount, 
         text);
         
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
            // cont was set to true just above, so every mode-0 reply carries the text, paired with
            // the size 500 given to StringHolder.
            protocol.add( textHolder );
         }
         protocol.sendAll();
      }

      if (logger.isInfoEnabled())
      {
         // The elapsed time is only meaningful when info logging was also on at the start, because
         // startTime is otherwise 0.
         endTime = System.currentTimeMillis();
         logger.info(
            "END DISPATCHING: #3316 (laps: " 
            + (endTime-startTime)
            + " ms)");
      }
   }
}
