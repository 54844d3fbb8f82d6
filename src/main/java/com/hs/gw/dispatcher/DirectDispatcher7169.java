package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

/**
 * Direct Dispatcher based on HRMI that dispatch the request directly to the target
 * java service. If a service proxy object is set, the transport is given to it;
 * otherwise the service is first instantiated and then set with the transport.
 */

public class DirectDispatcher7169 implements Dispatcher
{
	static org.apache.log4j.Logger logger = org.apache.log4j.Logger.
			getLogger(DirectDispatcher7169.class);
			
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
			logger.info("STARTS DISPATCHING: #7169");
		}
         
         // declare parameters
		  com.hs.gw.common.HS_ID deptId = new com.hs.gw.common.HS_ID();
		 // Filled from the second received value, the StringHolder added below.
		 StringBuffer deptName = new StringBuffer(50);
		  com.hs.frmwk.hnet.ObjectHolder bizUnitList = new com.hs.frmwk.hnet.ObjectHolder();
		  com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();

		  // The receive order is fixed: deptId, then a dept-name string of capacity 50, then a
		  // generic object that fills bizUnitList.
		  trans.add(deptId);
		  trans.add(new com.hs.frmwk.hnet.StringHolder(50));
		  trans.add(bizUnitList);
		  trans.receiveAll(true);

		  // Index 1 is the anonymous StringHolder, so reordering the adds above would make this
		  // cast fail or read the wrong value.
		  java.util.List inParamList = trans.getParamList();
		  int inParamCount = 0;

		  // the dept name is the second received parameter
		  inParamCount++;
		  deptName.append( ((com.hs.frmwk.hnet.StringHolder)inParamList.get(inParamCount)).getValue());

		  // Inputs are dropped before the call; bizUnitList keeps its received value because it is
		  // still referenced locally.
		  trans.clearParams();

		  // call the java service
		  com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;
		  // A configured proxy is shared across calls; without one, each dispatch builds a new
		  // service.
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
		 // deptId and bizUnitList are passed exactly as they were filled by receiveAll.
		 proxy.autoLoadGlobalBizUnit(deptId, deptName, bizUnitList, returnCode);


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
			 // When the fault option is 1, canContinue holds only for a zero return code.
			 int returnVal = returnCode.getValue();
			 int faultAction = returnCode.getFaultActionOption();
			 
			  if (faultAction == 1)
			    canContinue = (0 == returnVal || 0 == returnVal);
		   
		   // The reply is sent only for commandMark 0, and it contains the return code alone.
		   trans.sendAll();
		 }

		if(logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7169 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
