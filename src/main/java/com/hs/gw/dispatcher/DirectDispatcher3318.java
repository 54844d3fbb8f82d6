/*
 * Serves command 3318. It reads two IDs followed by a short, an int and a short, then forwards all
 * five to OnGetSancFileExApplID in the same order. Only mode 0 replies, and this method adds no
 * parameters of its own. The handler is the injected proxy or a new ApprMsgImpl for each call, and
 * the transport is set on it before invocation.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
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
public class DirectDispatcher3318 implements  Dispatcher
{
   static Logger logger
      = Logger.getLogger( DirectDispatcher3318.class );
   
   /**
    * Optional handler set from outside; while it is null, every dispatch creates a fresh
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
         logger.info("STARTS DISPATCHING: #3318");
      }
      
      //request params
      HS_ID hsUserID
         = new HS_ID();
      HS_ID hsDeptID
         = new HS_ID();

      ShortHolder uwApplicationTypeHolder
          = new ShortHolder();
      IntHolder nApplIDHolder
          = new IntHolder();
      ShortHolder uwMsgCountHolder
          = new ShortHolder();

      // The holder types and their add order must match the request layout: index 0 and 1 are IDs,
      // 2 is a short, 3 is an int and 4 is a short.
      protocol.add(hsUserID);
      protocol.add(hsDeptID);

      protocol.add(uwApplicationTypeHolder);
      protocol.add(nApplIDHolder);
      protocol.add(uwMsgCountHolder);

      protocol.receiveAll(true);
      
      //received params
      List al
         = protocol.getParamList();
      
      // The casts follow the add order. For example, index 3 is the IntHolder, and reading it as a
      // ShortHolder would throw a ClassCastException.
      short uwApplicationType
         = ((ShortHolder)al.get(2)).getValue();
      int nApplID
         = ((IntHolder)al.get(3)).getValue();
      short uwMsgCount
         = ((ShortHolder)al.get(4)).getValue();
      
      //exec method
      protocol.clearParams();

      ApprMsgImpl bi
          = null;
      // A proxy that is not an ApprMsgImpl fails here with a ClassCastException.
      if(proxyObject!=null)
          bi = (ApprMsgImpl)proxyObject;
          
       else
           bi= new ApprMsgImpl();

      // The transport must be attached before OnGetSancFileExApplID runs so the handler can use
      // it.
      if(proxyObject!=null)
      {
            
        ((HNetTransportAware)proxyObject).
               setTransport(protocol);
      }
      else
           ((HNetTransportAware)bi).setTransport(protocol);
      
      //bi Invocation Arguments
      bi.OnGetSancFileExApplID(
         hsUserID, 
         hsDeptID, 
         uwApplicationType, 
         nApplID, 
         uwMsgCount);
         
      //send back results
      cont = true;
      // Any mode other than 0 sends nothing back.
      if (0 == commandMode)
      {
         protocol.sendAll();
      }

      if (logger.isInfoEnabled())
      {
         endTime = System.currentTimeMillis();
         logger.info(
            "END DISPATCHING: #3318 (laps: " 
            + (endTime-startTime)
            + " ms)");
      }
   }
}
