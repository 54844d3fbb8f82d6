package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7112: reads a department ID and an approval ID, calls
 * getApprFldrInfoByApprID and replies with the return code and the folder info.
 */
public class DirectDispatcher7112 implements Dispatcher {
	
	static Logger logger = Logger.getLogger(DirectDispatcher7112.class);
    private Object proxyObject = null;
    
	public void setServiceProxyObject(Object proxyObject){
		this.proxyObject = proxyObject;
	}
	
	public Object getServiceProxyObject(){
		return proxyObject;
	}
    
	public void dispatch(HNetTransport trans, CommandService service, byte commandMark){
		long t1 = 0, t2 = 0;
		if(logger.isInfoEnabled()){
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7112");
		}
	
		boolean canContinue = true;
	
		// These holders are filled in place by receiveAll, so the objects added to the transport
		// must be the same ones passed to the service.
		HS_ID deptId = new HS_ID();
		HS_ID apprId = new HS_ID();
		ReturnCode returnCode = new ReturnCode();
		ApprFldrInfo apprFldrInfo = new ApprFldrInfo();
	
		//Adds paramters in parameter list
		//
		trans.add(deptId);
		trans.add(apprId);
	
		//Receives the request message and parameter values
		//from an agent   
		trans.receiveAll(true);
		
		// The parameter list is not needed here because deptId and apprId were filled directly by
		// the receive.
		trans.getParamList();
		
		trans.clearParams();
	
		//Calls the service method
		//
		FldrMsgImpl proxy = null;
		if(proxyObject != null){
			proxy = (FldrMsgImpl)proxyObject;
		}else{
			proxy = new FldrMsgImpl();
		}
				
		// The transport is set on the proxy before the call so the service can use this same
		// connection.
		if(proxyObject != null){
			((HNetTransportAware)proxyObject).setTransport(trans);
		}else{
			((HNetTransportAware)proxy).setTransport(trans);
		}
			
		proxy.getApprFldrInfoByApprID(deptId, apprId, returnCode, apprFldrInfo);
	
		//Add return code and return parameters(OUT & INOUT) in
		//the parameter list if the call was successful
		//in order to return the result values to an agent
		//
		if(0 == commandMark){
			if(canContinue){
				trans.add(returnCode);
			}
			
			int rcValue = returnCode.getValue();
			int faultActionOption = returnCode.getFaultActionOption();
			// Only with fault action option 1 does a nonzero return code suppress the folder info;
			// with any other option it is sent regardless.
			if(faultActionOption == 1){
				canContinue = (0 == rcValue) || (0 == rcValue);
			}
		
			if(canContinue){
				trans.add(apprFldrInfo);
			}

			//Sends the reply message and return values to an agent
			trans.sendAll();
		}
		if(logger.isInfoEnabled()){
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7112 (laps: " + (t2 - t1) + " ms)");
		}
    }
}
