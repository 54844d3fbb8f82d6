/*
 * Serves command 3315. It reads a user ID, a department ID and two short values from the
 * transport, passes them to OnGetSancFile, and answers only when the command mode is 0. The
 * handler is the injected proxy object if one was set, or else a new ApprMsgImpl built for each
 * call. Either way the handler gets the transport before it is invoked. Parameters are cleared
 * after the request is read, so the reply carries only what is added to the transport after that
 * point.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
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
public class DirectDispatcher3315 implements  Dispatcher
{
   static Logger logger
      = Logger.getLogger( DirectDispatcher3315.class );
   
   /**
    * Optional handler set from outside; while it is null, every dispatch creates its own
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
         // startTime stays 0 when info logging is off, and the closing log line is guarded by the
         // same check.
         startTime = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #3315");
      }
      
      //request params
      HS_ID hsUserID
         = new HS_ID();
      HS_ID hsDeptID
         = new HS_ID();

      ShortHolder uwApplicationTypeHolder
          = new ShortHolder();
      ShortHolder uwMsgCountHolder
          = new ShortHolder();

      // The order of the adds fixes the list indices: 0 and 1 are the IDs, 2 is the application
      // type and 3 is the message count.
      protocol.add(hsUserID);
      protocol.add(hsDeptID);

      protocol.add(uwApplicationTypeHolder);
      protocol.add(uwMsgCountHolder);

      protocol.receiveAll(true);
      
      //received params
      List al
         = protocol.getParamList();
      
      short uwApplicationType
         = ((ShortHolder)al.get(2)).getValue();
      short uwMsgCount
         = ((ShortHolder)al.get(3)).getValue();
      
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
      bi.OnGetSancFile(
         hsUserID, 
         hsDeptID, 
         uwApplicationType, 
         uwMsgCount);
         
      //send back results
      cont = true;
      // Any mode other than 0 sends nothing back to the client.
      if (0 == commandMode)
      {
         protocol.sendAll();
      }

      if (logger.isInfoEnabled())
      {
         endTime = System.currentTimeMillis();
         logger.info(
            "END DISPATCHING: #3315 (laps: " 
            + (endTime-startTime)
            + " ms)");
      }
   }
}
