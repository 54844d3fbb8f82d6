package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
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
public class DirectDispatcher3319 implements  Dispatcher
{
   /**
    * One logger per dispatcher class; its info level switches the timing lines.
    */
   static Logger logger
      = Logger.getLogger( DirectDispatcher3319.class );
   
   /**
    * Null means a new ApprMsgImpl per call; a set proxy must be both ApprMsgImpl and
    * HNetTransportAware.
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
         logger.info("STARTS DISPATCHING: #3319");
      }
      
      //request params
      HS_ID hsApprID
         = new HS_ID();
      HS_ID hsRecvDeptID
         = new HS_ID();

      // Both buffers are sized 19 to match the 19-size string holders received into them.
      StringBuffer enforceDate
         = new StringBuffer(19);
      StringBuffer receiveDate
         = new StringBuffer(19);
      // returnCode and hsSendID are outputs only and are never received from the request.
      ReturnCode returnCode
         = new ReturnCode();
      HS_ID hsSendID
         = new HS_ID();

      protocol.add(hsApprID);
      protocol.add(hsRecvDeptID);

      // Anonymous holders are read back only through the list, at indexes 2, 3 and 4.
      protocol.add(new StringHolder(19));
      protocol.add(new StringHolder(19));
      protocol.add(new IntHolder());

      protocol.receiveAll(true);
      
      //received params
      List al
         = protocol.getParamList();
      
      enforceDate.append(((StringHolder)al.get(2)).getValue());
      receiveDate.append(((StringHolder)al.get(3)).getValue());
      int ulCount
         = ((IntHolder)al.get(4)).getValue();
      
      //exec method
      protocol.clearParams();

      ApprMsgImpl bi
          = null;
      // A shared proxy has its transport replaced on every dispatch.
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
      bi.OnRegisterMisDocument(
         hsApprID, 
         hsRecvDeptID, 
         enforceDate, 
         receiveDate, 
         ulCount, 
         returnCode, 
         hsSendID);
         
      //send back results
      cont = true;
      // Only mode 0 replies; other modes drop returnCode and hsSendID.
      if (0 == commandMode)
      {
         //add param
         if (cont)
         {
            // The return code always goes first, so the client sees it even when hsSendID is
            // withheld.
            protocol.add( returnCode );
         }
         //with fault action 1 a failed return code stops the remaining output
         int rc = returnCode.getValue();
         if (returnCode.getFaultActionOption() == 1)
         {
            // Example: fault action 1 with code 5 sets cont false and hsSendID is not sent; code 0
            // keeps it.
            cont = rc == 0;
         }
         //add param
         if (cont)
         {
            protocol.add( hsSendID );
         }
         protocol.sendAll();
      }

      if (logger.isInfoEnabled())
      {
         // startTime is 0 if logging was off at start, making laps the raw clock value.
         endTime = System.currentTimeMillis();
         logger.info(
            "END DISPATCHING: #3319 (laps: " 
            + (endTime-startTime)
            + " ms)");
      }
   }
}
