package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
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
 * Dispatcher for command 7128: reads a folder ID and a progress byte, calls
 * setProgressApprFldr, and replies with only the return code.
 */
public class DirectDispatcher7128 implements Dispatcher {
	
	static Logger logger = Logger.getLogger(DirectDispatcher7128.class);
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
			logger.info("STARTS DISPATCHING: #7128");
		}
	
		boolean canContinue = true;
	
		HS_ID fldrId = new HS_ID();
		ReturnCode returnCode = new ReturnCode();
	
		//Adds paramters in parameter list
		//
		trans.add(fldrId);
		// This ByteHolder must remain second, because it is read back by index 1.
		trans.add(new ByteHolder());
	
		//Receives the request message and parameter values
		//from an agent   
		trans.receiveAll(true);
		
		List list = trans.getParamList();
		ByteHolder byteHolder = (ByteHolder)list.get(1);
		// The byte is copied out before clearParams discards the holder.
		byte progress = byteHolder.getValue();
		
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
		
		proxy.setProgressApprFldr(fldrId, progress, returnCode);
	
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
			logger.info("END DISPATCHING: #7128 (laps: " + (t2 - t1) + " ms)");
		}
	
    }
}
