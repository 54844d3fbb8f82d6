package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.UserFldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7204. It receives an owner ID and a title string, calls checkSameTitle,
 * and replies with the ReturnCode only.
 */
public class DirectDispatcher7204 implements Dispatcher {
    
    static Logger logger = Logger.getLogger(DirectDispatcher7204.class); 	



	/**
	 * Optional shared service instance. When it is null, each call creates a new UserFldrMsgImpl.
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
			logger.info("STARTS DISPATCHING: #7204");
		}

		// parameters
		                
		HS_ID pOwnerID = new HS_ID();
		// The capacity of 200 is only an initial size. StringBuffer grows when needed, so longer
		// titles still fit.
		StringBuffer pTitle = new StringBuffer(200);
		ReturnCode ret = new ReturnCode();
		trans.add(pOwnerID);
		// Position 1 must stay the string holder, because index 1 is read from the list below.
		trans.add(new StringHolder(200));
		trans.receiveAll(true);
        List trList = trans.getParamList();
		// If the received value were null, append would add the text "null" instead of failing.
		pTitle.append(((StringHolder) trList.get(1)).getValue());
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
		dynObj.checkSameTitle(pOwnerID, pTitle, ret);
		//
		// object access complete (no need for object any longer)
		//

		
		ok = true;

		if (0 == commandMark)
		{
			// ok is always true, so the ReturnCode is always the whole reply.
			if(ok) trans.add(ret);

			int retCode = ret.getValue();			
			int optA = ret.getFaultActionOption();

			// The result of this test is not used, because no further output follows.
			if (optA == 1)
				ok = (0 == retCode) || (0 == retCode);

			trans.sendAll();
		}

        if (logger.isInfoEnabled())
        {
            end = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7204"+" (laps: "+(end-start)+" ms)");
        }  
	}
}
