package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads a year, calls FldrMsgImpl.makeDeptFldrSet and, when commandMark is 0, replies
 * with the return code only.
 */
public class DirectDispatcher7143 implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher7143.class);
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
			logger.info("STARTS DISPATCHING: #7143");
		}
		
    // 1. DECLARATION OF PARAMETERS AND RETURN/ REFERENCE PARAMETERS
    ObjectHolder deptIdOut = new ObjectHolder();
    ObjectHolder fldrSetOut = new ObjectHolder();
    String year = null;
    
    ReturnCode returnCode = new ReturnCode();
    
		// 2. PAYLOAD: HOLDERS OF PAYLOAD DATA & SETTING TO THE TRANSPORT
    trans.add(deptIdOut);
    trans.add(fldrSetOut);
    trans.add(new StringHolder());

		// 3. RECEIVING PAYLOAD DATA
		
		trans.receiveAll(true);
		
		// 4. READING PAYLOAD AFTER RECEPTION TRANSPORT
	  List params = trans.getParamList();  
    // year may be null if the StringHolder was received without a value.
    year = ((StringHolder) params.get(2)).getValue();
    
		// 5. CLEAN THE TRANSPORT BUFFERS NOT TO OVERLAP PARAMETER
		trans.clearParams();

    // 6. CREATING SERVICE OBJECT WHICH PROCESS THE CLIENT COMMAND
    FldrMsgImpl proxy = null;
       // An injected proxy must be a FldrMsgImpl that also implements HNetTransportAware, or the
       // casts throw ClassCastException.
       if(proxyObject !=null) proxy=(FldrMsgImpl)proxyObject; else proxy=new FldrMsgImpl();
    
		// 7. SET TRANSPORT INJECTION
       if(proxyObject !=null) ((HNetTransportAware)proxyObject).setTransport(trans);
		    else ((HNetTransportAware)proxy).setTransport(trans);

       proxy.makeDeptFldrSet(deptIdOut, fldrSetOut, year, returnCode);
		
    boolean canContinue = true;
		// 9. VALIDATE RETURNCODE FOR SENDING BACK TO THE CLIENT
		//    - If method invocation was failed, no return/reference parameter is set
		//	    other than ReturnCode
	  if (0 == commandMark)
		{
		 	     if (canContinue) trans.add(returnCode);
	    // 9.1 SET& RETURN RETURNCODE BASED ON USER FAULT OPTION
	    int rc = returnCode.getValue();
	    int faultAction = returnCode.getFaultActionOption();
	    // canContinue is read nowhere after this; deptIdOut and fldrSetOut are never added to the
	    // reply.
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
      logger.info("END DISPATCHING: #7143 (laps: " + (t2 - t1) + " ms)");
    }
  }
}
