package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7123: reads a business unit code and a processing dept ID, calls
 * getBUCabinetFldrID, and replies with the cabinet folder ID.
 */
public class DirectDispatcher7123 implements Dispatcher {
	
	static Logger logger = Logger.getLogger(DirectDispatcher7123.class);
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
			logger.info("STARTS DISPATCHING: #7123");
		}
	
		boolean canContinue = true;
	
		// The capacity of 9 matches the StringHolder size added below.
		StringBuffer buId = new StringBuffer(9);
		HS_ID procDeptId = new HS_ID();
		ReturnCode returnCode = new ReturnCode();
		HS_ID cabinetFldrId = new HS_ID();
	
		//Adds paramters in parameter list
		//
		trans.add(new StringHolder(9));
		trans.add(procDeptId);
	
		//Receives the request message and parameter values
		//from an agent   
		trans.receiveAll(true);
		
		List list = trans.getParamList();
		StringHolder buIdHolder = (StringHolder)list.get(0);
		// The received string is copied into the buffer before clearParams drops the holder.
		buId.append(buIdHolder.getValue());
		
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
		
		proxy.getBUCabinetFldrID(buId, procDeptId, returnCode, cabinetFldrId);
	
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
			// With fault action option 1, a nonzero return code stops cabinetFldrId from being
			// sent; the agent then gets only the return code.
			if(faultActionOption == 1){
				canContinue = (0 == rcValue) || (0 == rcValue);
			}
		
			if(canContinue){
				trans.add(cabinetFldrId);
			}

			//Sends the reply message and return values to an agent
			trans.sendAll();
		}
	
		if(logger.isInfoEnabled()){
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7123 (laps: " + (t2 - t1) + " ms)");
		}
    }
}
