package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

/**
 * Direct Dispatcher based on HRMI that dispatch the request directly to the target
 * java service. If a service proxy object is set, the transport is given to it;
 * otherwise the service is first instantiated and then set with the transport.
 */

public class DirectDispatcher7171 implements Dispatcher
{
	static org.apache.log4j.Logger logger = org.apache.log4j.Logger.
			getLogger(DirectDispatcher7171.class);
			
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
			logger.info("STARTS DISPATCHING: #7171");
		}
         
         // declare parameters
		  com.hs.frmwk.hnet.ObjectHolder bizUnitHolder = new com.hs.frmwk.hnet.ObjectHolder();
		 // Taken from the second received parameter; it stays null only if the holder arrives
		 // without a value.
		 String revisionName = null;
		  com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();
		  com.hs.frmwk.hnet.ObjectHolder revisionInfo = new com.hs.frmwk.hnet.ObjectHolder();

		  // Receive templates in order: first the biz-unit object, then the revision-name string.
		  trans.add(bizUnitHolder);
		  trans.add(new com.hs.frmwk.hnet.StringHolder());
		  trans.receiveAll(true);

		  // Index 0 is bizUnitHolder and index 1 is the StringHolder, so the pre-increment below
		  // reads index 1.
		  java.util.List inParamList = trans.getParamList();
		  int inParamCount = 0;

		  // the revision name is the second received parameter
		  revisionName = ( (com.hs.frmwk.hnet.StringHolder)inParamList.get(++inParamCount) ).getValue();
		 
		  // Clearing does not affect revisionName, because its value was already extracted.
		  trans.clearParams();

		  // call the java service
		  com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;
		  // A configured proxy is reused across calls; otherwise a new service is created for this
		  // dispatch.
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
		 // revisionInfo is filled by the service and sent back only when canContinue is true.
		 proxy.requestOffRevisionOfBizUnit(bizUnitHolder, revisionName, returnCode, revisionInfo);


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
			// When the fault option is 1, a nonzero return code sets canContinue false, so
			// revisionInfo is omitted.
			int returnVal = returnCode.getValue();
			 int faultAction = returnCode.getFaultActionOption();
			 
			  if (faultAction == 1)
			    canContinue = (0 == returnVal || 0 == returnVal);
			  
		   if (canContinue) 
			   trans.add(revisionInfo);
		   
		   // Sent only for commandMark 0; the client must read the return code first, then
		   // revisionInfo if it is present.
		   trans.sendAll();
		 }

		if(logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7171 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
