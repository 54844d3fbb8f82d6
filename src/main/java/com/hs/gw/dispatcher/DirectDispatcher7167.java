package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

/**
 * Direct Dispatcher based on HRMI that dispatch the request directly to the target
 * java service. If a service proxy object is set, the transport is given to it;
 * otherwise the service is first instantiated and then set with the transport.
 */

public class DirectDispatcher7167 implements Dispatcher
{
	/**
	 * The class logger; timing and start/end messages are written only when INFO is enabled for
	 * it.
	 */
	static org.apache.log4j.Logger logger = org.apache.log4j.Logger.
			getLogger(DirectDispatcher7167.class);
			
	/**
	 * Optional shared service instance. When null, every dispatch creates its own service object.
	 */
	private Object proxyObject;
	
	/**
	 * Any object may be stored here, but dispatch casts it to both BizUnitMsgImpl and
	 * HNetTransportAware, so other types fail there with a ClassCastException.
	 */
	public void setServiceProxyObject(Object obj){
		proxyObject = obj;
	}
	
	public Object getServiceProxyObject(){
		return proxyObject;
	}

	/**
	 * Direct dispatch the command to the target java service.
	 */
	public void dispatch(HNetTransport trans, CommandService svc, byte commandMark)
	{
		long startTime = 0L;
		long endTime = 0L;
		// The start time is taken only under INFO, so the elapsed time below is meaningful only
		// when INFO stays enabled across the whole call.
		if(logger.isInfoEnabled()) {
			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7167");
		}
         
         // declare parameters
		  com.hs.frmwk.hnet.ObjectHolder bizUnitInfo = new com.hs.frmwk.hnet.ObjectHolder();
		  com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();

		  // No receive templates are added, so this command takes no typed input parameters.
		  trans.receiveAll(true);

		  trans.getParamList();

		  // Clears the received parameters so the reply is built from an empty list.
		  trans.clearParams();

		  // call the java service
		  com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;
		  // A configured proxy is reused across calls; otherwise a fresh service serves this one
		  // request.
		  if(proxyObject != null){
		  	proxy = (com.hs.gw.homs.services.server.BizUnitMsgImpl) proxyObject;
		  }
		  else{
			 proxy = new com.hs.gw.homs.services.server.BizUnitMsgImpl();
		  }
		  if (proxyObject != null )
		  {
		  	((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
		  }
		 else{
			 ((com.hs.frmwk.hrmi.HNetTransportAware)proxy).setTransport(trans);
		 }
		 // The service fills both holders in place; they are the only results of this command.
		 proxy.getFullBizUnitInfo(bizUnitInfo, returnCode);


		 boolean canContinue = true;
		  /**
		   * Only normal dispatcher will need to send the output result
		   * back to the client.
		   */
		 if (0 == commandMark)
		 {
		   // Fill output parameters into the transport
			if(canContinue) 
				trans.add(bizUnitInfo);
			 
			if(canContinue) 
				trans.add(returnCode);
			// When the fault option is 1, canContinue stays true only for a zero return code.
			int returnVal = returnCode.getValue();
			 int faultAction = returnCode.getFaultActionOption();
			 
			  if (faultAction == 1)
			    canContinue = (0 == returnVal || 0 == returnVal);
		   // The reply is sent only when commandMark is 0; any other mark runs the service without
		   // answering the client.
		   trans.sendAll();
		 }

		if(logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7167 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
