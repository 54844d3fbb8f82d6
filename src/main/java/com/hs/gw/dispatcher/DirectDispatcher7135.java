package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads the seven refile arguments from the transport, runs FldrMsgImpl.refileDocs and, when
 * commandMark is 0, replies with the return code.
 */
public class DirectDispatcher7135 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher7135.class);
  private Object proxyObject; 

  /**
   * Set Proxy Object
   */
   public void setServiceProxyObject(Object proxyObject)
   {
     this.proxyObject=proxyObject;
   }

  /**
   * get Proxy Object
   */
   public Object getServiceProxyObject()
   {
     return proxyObject;
   }
   
      
  /**
   * 
   * @see com.hs.frmwk.server.commands.Dispatcher#dispatch(com.hs.frmwk.hnet.transport.HNetTransport,
	 *      com.hs.frmwk.server.commands.CommandService, byte)
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
	{
		long t1 = 0, t2 = 0;
		if (logger.isInfoEnabled())
		{
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7135");
		}
		
    // 1. DECLARATION OF PARAMETERS AND RETURN/ REFERENCE PARAMETERS
    HS_ID fromFldrId = new HS_ID();
    HS_ID toFldrId = new HS_ID();
    ObjectHolder apprIdsOut = new ObjectHolder();
    ObjectHolder refileFldrIdsOut = new ObjectHolder();
    ReturnCode returnCode = new ReturnCode();
    
		// 2. PAYLOAD: HOLDERS OF PAYLOAD DATA & SETTING TO THE TRANSPORT
    trans.add(fromFldrId);
    trans.add(toFldrId);
    trans.add(new IntHolder());
    trans.add(new IntHolder());
    trans.add(new BooleanHolder());
    // The two output holders are also registered as received parameters, so the transport fills
    // them before the call and they keep positions 5 and 6.
    trans.add(apprIdsOut);
    trans.add(refileFldrIdsOut);

		// 3. RECEIVING PAYLOAD DATA
		
		trans.receiveAll(true);
		
		// 4. READING PAYLOAD AFTER RECEPTION TRANSPORT
	  List params = trans.getParamList();  
    // Positions follow the add order above: 0 and 1 are the folder ids, 2 and 3 the int holders, 4
    // the boolean. Reordering the adds shifts these indices.
    int applType = ((IntHolder) params.get(2)).getValue(); 
    int applId = ((IntHolder) params.get(3)).getValue(); 
    boolean delOldMbr = ((BooleanHolder) params.get(4)).getValue();

		// 5. CLEAN THE TRANSPORT BUFFERS NOT TO OVERLAP PARAMETER
		trans.clearParams();

    // 6. CREATING SERVICE OBJECT WHICH PROCESS THE CLIENT COMMAND
    FldrMsgImpl proxy = null;
       // An injected proxy must be a FldrMsgImpl that also implements HNetTransportAware, or these
       // casts throw ClassCastException.
       if(proxyObject !=null) proxy=(FldrMsgImpl)proxyObject; else proxy=new FldrMsgImpl();
    
		// 7. SET TRANSPORT INJECTION
       if(proxyObject !=null) ((HNetTransportAware)proxyObject).setTransport(trans);
		    else ((HNetTransportAware)proxy).setTransport(trans);

		    proxy.refileDocs(fromFldrId, toFldrId, applType, applId, delOldMbr, apprIdsOut, refileFldrIdsOut, returnCode);
    boolean canContinue = true;
		// 9. VALIDATE RETURNCODE FOR SENDING BACK TO THE CLIENT
		//    - If method invocation was failed, no return/reference parameter is set
		//	    other than ReturnCode
	  if (0 == commandMark)
		{
		 	     // Only the return code is added to the reply; apprIdsOut and refileFldrIdsOut are never
		 	     // sent, whatever canContinue becomes.
		 	     if (canContinue) trans.add(returnCode);
	    // 9.1 SET& RETURN RETURNCODE BASED ON USER FAULT OPTION
	    int rc = returnCode.getValue();
	    int faultAction = returnCode.getFaultActionOption();
	    // canContinue is read nowhere after this, so the fault option does not change what is
	    // sent.
	    if (faultAction == 1)
	    {
	      canContinue = ((0 == rc) || (0 == rc));
	     }
	    // With a nonzero commandMark nothing is sent back to the client.
	    trans.sendAll();
		}
    if (logger.isInfoEnabled())
    {
      t2 = System.currentTimeMillis();
      logger.info("END DISPATCHING: #7135 (laps: " + (t2 - t1) + " ms)");
    }
  }
}
