package com.hs.gw.dispatcher;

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
 * Dispatcher for command 7121: reads IDs, an application type, an application id and member info,
 * calls deleteFldrMbr, and replies with only the return code.
 */
public class DirectDispatcher7121 implements Dispatcher {
	
	static Logger logger = Logger.getLogger(DirectDispatcher7121.class);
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
			logger.info("STARTS DISPATCHING: #7121");
		}
	
		boolean canContinue = true;
	
		HS_ID userId = new HS_ID();
		HS_ID deptId = new HS_ID();
		HS_ID fldrId = new HS_ID();
		ObjectHolder fldrMbrInfo = new ObjectHolder();
		ReturnCode returnCode = new ReturnCode();
	
		//Adds paramters in parameter list
		//
		trans.add(userId);
		trans.add(deptId);
		// The order of add calls fixes the wire order; the two IntHolders at positions 2 and 3 are
		// read back by index below.
		trans.add(new IntHolder());
		trans.add(new IntHolder());
		trans.add(fldrId);
		trans.add(fldrMbrInfo);
	
		//Receives the request message and parameter values
		//from an agent   
		trans.receiveAll(true);
		
		List list = trans.getParamList();
		// The indexes must match the add order above; adding or removing a parameter before them
		// shifts these and breaks the casts.
		IntHolder applTypeHolder = (IntHolder)list.get(2);
		int applType = applTypeHolder.getValue();
		IntHolder applIdHolder = (IntHolder)list.get(3);
		int applId = applIdHolder.getValue();
		
		// The values are copied out before clearing, because the list is emptied here to make room
		// for the reply.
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
			
		proxy.deleteFldrMbr(userId, deptId, applType, applId, fldrId, fldrMbrInfo, returnCode);
	
		//Add return code and return parameters(OUT & INOUT) in
		//the parameter list if the call was successful
		//in order to return the result values to an agent
		//
		if(0 == commandMark){
			if(canContinue){
				trans.add(returnCode);
			}
			
			// canContinue is computed here but nothing after it is added, so the reply always
			// holds just the return code.
			int rcValue = returnCode.getValue();
			int faultActionOption = returnCode.getFaultActionOption();
			if(faultActionOption == 1){
				canContinue = (0 == rcValue) || (0 == rcValue);
			}
		
			//Sends the reply message and return values to an agent

			trans.sendAll();
		}
		if(logger.isInfoEnabled()){
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7121 (laps: " + (t2 - t1) + " ms)");
		}
    }
}
