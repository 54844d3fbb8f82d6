package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.UserFldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7203. It receives an owner ID, calls getUserDiskSize, and replies with the
 * original size and then the saved size. No ReturnCode is sent.
 */
public class DirectDispatcher7203 implements Dispatcher {
    
    static Logger logger = Logger.getLogger(DirectDispatcher7203.class); 	



	/**
	 * When set, this object must be a UserFldrMsgImpl that implements HNetTransportAware, because
	 * both casts below assume it.
	 */
	private Object proxyObject;
	
	public void setServiceProxyObject(Object object){
		proxyObject = object;
	}

	public Object getServiceProxyObject(){
		return proxyObject;
	}	
	
		
	
	
	/**	Receives the marshaled parameters, invokes the service and,
	 *	if commandMark is 0, sends the results back.
	 *
	 *	@param trans  a HNetTransport which contains marshaled parameters
	 */
	public void dispatch(HNetTransport trans, CommandService svc, byte commandMark) {
	
		long start = 0L;
        long end = 0L;
		boolean ok;	
				
		if (logger.isInfoEnabled())
		{
	        start = System.currentTimeMillis();		
			logger.info("STARTS DISPATCHING: #7203");
		}

		// parameters
		                
		HS_ID pOwnerID = new HS_ID();
		IntHolder pOriginalSize = new IntHolder();
		IntHolder pSavedSize = new IntHolder();
		// The user ID is the only input and is filled in place by receiveAll. The two size holders
		// are output only and are never registered for receiving.
		trans.add(pOwnerID);
		trans.receiveAll(true);
        trans.getParamList();
		// Clearing here keeps the received user ID out of the reply.
		trans.clearParams();
		
		UserFldrMsgImpl dynObj = null;
		if (proxyObject != null) {
			dynObj = (UserFldrMsgImpl)proxyObject;
		}
		else {
		   dynObj = new UserFldrMsgImpl();
		}
		//
		// set the transport object
		//
		if (proxyObject != null) {
		   ((HNetTransportAware)proxyObject).setTransport(trans);
		}			
		else {
		   ((HNetTransportAware)dynObj).setTransport(trans);
		}	
		dynObj.getUserDiskSize(pOwnerID, pOriginalSize, pSavedSize);
		//
		// object access complete (no need for object any longer)
		//

		
		ok = true;

		// The reply has no ReturnCode, so a caller cannot tell a failure from a zero size.
		if (0 == commandMark)
		{
			// OUT parameter 0
			if(ok) trans.add(pOriginalSize);
 			// OUT parameter 1
			if(ok) trans.add(pSavedSize);

			trans.sendAll();
		}

        if (logger.isInfoEnabled())
        {
            end = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7203"+" (laps: "+(end-start)+" ms)");
        }  
	}
}
