package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7125: reads a folder ID list, calls getCabinetFldrCnt, and replies with
 * the return code and the count holder.
 */
public class DirectDispatcher7125 implements Dispatcher {
	
	static Logger logger = Logger.getLogger(DirectDispatcher7125.class);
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
			logger.info("STARTS DISPATCHING: #7125");
		}
	
		boolean canContinue = true;
	
		// fldrIdList is filled in place by receiveAll, so no lookup in the parameter list is
		// needed.
		ObjectHolder fldrIdList = new ObjectHolder();
		ReturnCode returnCode = new ReturnCode();
		// cntHolder is output only; it is never added before receiving and is filled by the
		// service call.
		ObjectHolder cntHolder = new ObjectHolder();
	
		//Adds paramters in parameter list
		//
		trans.add(fldrIdList);
	
		//Receives the request message and parameter values
		//from an agent   
		trans.receiveAll(true);
		
		trans.getParamList();
		
		// The received parameters are cleared so that the list holds only the reply values added
		// below.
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
			
		proxy.getCabinetFldrCnt(fldrIdList, returnCode, cntHolder);
	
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
			// With fault action option 1, a nonzero return code stops the count from being sent.
			if(faultActionOption == 1){
				canContinue = (0 == rcValue) || (0 == rcValue);
			}
		
			if(canContinue){
				trans.add(cntHolder);
			}

			//Sends the reply message and return values to an agent
			trans.sendAll();
		}
	
		if(logger.isInfoEnabled()){
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7125 (laps: " + (t2 - t1) + " ms)");
		}
	
    }
}
