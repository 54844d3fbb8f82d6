package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

/**
 * Direct Dispatcher based on HRMI that dispatch the request directly to the target
 * java service. If a service proxy object is set, the transport is given to it;
 * otherwise the service is first instantiated and then set with the transport.
 */

public class DirectDispatcher7168 implements Dispatcher
{
	static org.apache.log4j.Logger logger = org.apache.log4j.Logger.
			getLogger(DirectDispatcher7168.class);
			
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
			logger.info("STARTS DISPATCHING: #7168");
		}
         
         // declare parameters
		  com.hs.gw.common.HS_ID procDeptId = new com.hs.gw.common.HS_ID();
		 // Receives the file name copied out of the second received parameter.
		 StringBuffer filename = new StringBuffer(50);
		  com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();

		  // Holders added before receiveAll are positional templates: the first incoming value
		  // fills procDeptId, the second fills outString.
		  trans.add(procDeptId);
		 com.hs.frmwk.hnet.StringHolder outString = new com.hs.frmwk.hnet.StringHolder(50);
		 trans.add(outString);
		  trans.receiveAll(true);

		  // Index 0 is procDeptId and index 1 is the file-name holder, so the added order above must
		  // match the client's send order.
		  java.util.List inParamList = trans.getParamList();
		  int inParamCount = 0;

		 // the file name is the second received parameter
		 inParamCount++;
		 filename.append( ((com.hs.frmwk.hnet.StringHolder)inParamList.get(inParamCount)).getValue());

		  // Clearing here drops the input holders, so only returnCode goes back in the reply.
		  trans.clearParams();

		  // call the java service
		  com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;
		  // A configured proxy is reused for every call; otherwise each dispatch creates a new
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
		 // The service sees the file name only as the copied StringBuffer, not as the transport
		 // holder.
		 proxy.loadBizUnit(procDeptId, filename, returnCode );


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
			// With fault option 1, canContinue is true only when the return code is 0.
			int returnVal = returnCode.getValue();
			 int faultAction = returnCode.getFaultActionOption();
			 
			  if (faultAction == 1)
			    canContinue = (0 == returnVal || 0 == returnVal);
		   // The reply is sent only for commandMark 0, and it carries just the return code.
		   trans.sendAll();
		 }

		if(logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7168 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
