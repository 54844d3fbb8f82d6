package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

/**
 * Direct Dispatcher based on HRMI that dispatch the request directly to the target
 * java service. If a service proxy object is set, the transport is given to it;
 * otherwise the service is first instantiated and then set with the transport.
 */

public class DirectDispatcher7170 implements Dispatcher
{
	static org.apache.log4j.Logger logger = org.apache.log4j.Logger.
			getLogger(DirectDispatcher7170.class);
			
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
			logger.info("STARTS DISPATCHING: #7170");
		}
         
         // declare parameters
		  com.hs.frmwk.hnet.ObjectHolder inBizUnitInfo = new com.hs.frmwk.hnet.ObjectHolder();
		  com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();
		  // An output built locally; it is sent to the client only when canContinue is true.
		  com.hs.gw.linkage.info.ErrorInfo errorInfo = new com.hs.gw.linkage.info.ErrorInfo();
		  com.hs.frmwk.hnet.ObjectHolder outRevinfo = new com.hs.frmwk.hnet.ObjectHolder();

		  // The single incoming value fills inBizUnitInfo in place, so no lookup in the parameter
		  // list is needed.
		  trans.add(inBizUnitInfo);
		  trans.receiveAll(true);

		  trans.getParamList();

		  // The received parameters are cleared before the outputs are added.
		  trans.clearParams();

		  // call the java service
		  com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;
		  // A configured proxy is reused; otherwise each request gets a new service instance.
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
		 // The service sets returnCode, errorInfo and outRevinfo, which are sent back in that
		 // order.
		 proxy.requestRevisionOfBizUnit(inBizUnitInfo, returnCode, errorInfo, outRevinfo);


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
			// With fault option 1, a nonzero return code clears canContinue, so errorInfo and
			// outRevinfo are left out and only the return code is sent.
			int returnVal = returnCode.getValue();
			 int faultAction = returnCode.getFaultActionOption();
			 
			  if (faultAction == 1)
			    canContinue = (0 == returnVal || 0 == returnVal);
		   
		   if (canContinue) 
			   trans.add(errorInfo);
		   
		   if (canContinue) 
			   trans.add(outRevinfo);
		   
		   // The reply is sent only when commandMark is 0.
		   trans.sendAll();
		 }

		if(logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7170 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
