package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

/**
 * Direct Dispatcher based on HRMI that dispatch the request directly to the target
 * java service. If a service proxy object is set, the transport is given to it;
 * otherwise the service is first instantiated and then set with the transport.
 */

public class DirectDispatcher7172 implements Dispatcher
{
	static org.apache.log4j.Logger logger = org.apache.log4j.Logger.
			getLogger(DirectDispatcher7172.class);
			
	private Object proxyObject;
	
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
		if(logger.isInfoEnabled()) {
			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7172");
		}
         
         // declare parameters
		  com.hs.gw.common.HS_ID deptId = new com.hs.gw.common.HS_ID();
		  com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();
		  com.hs.frmwk.hnet.ObjectHolder bizunitList = new com.hs.frmwk.hnet.ObjectHolder();

		  // The one incoming value fills deptId in place through this template.
		  trans.add(deptId);
		  trans.receiveAll(true);

		  trans.getParamList();

		  // The inputs are cleared so the reply starts from an empty parameter list.
		  trans.clearParams();

		  // call the java service
		  com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;
		  // A configured proxy is shared across calls; without one, each call creates a new
		  // service instance.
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
		 // The service fills returnCode and the list holder; the list is sent back only when
		 // canContinue is true.
		 proxy.filterBizUnitListOfToBeBUCabinet(deptId, returnCode, bizunitList);


		 boolean canContinue = true;
		  /**
		   * Only normal dispatcher will need to send the output result
		   * back to the client.
		   */
		 if (0 == commandMark)
		 {
		   // Fill output parameters into the transport
			if(canContinue) 
				trans.add(returnCode);
			// With fault option 1, canContinue is true only for a return code of 0; otherwise the
			// reply holds just the code.
			int returnVal = returnCode.getValue();
			 int faultAction = returnCode.getFaultActionOption();
			 
			  if (faultAction == 1)
			    canContinue = (0 == returnVal || 0 == returnVal);
		   
		   if (canContinue) 
			   trans.add(bizunitList);
		   
		   // The reply is sent only when commandMark is 0; other marks run the filter without
		   // answering the client.
		   trans.sendAll();
		 }

		if(logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7172 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
