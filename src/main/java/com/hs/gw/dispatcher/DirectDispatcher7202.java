package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.UserFldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7202. It reads no input parameters, calls getUserDocumentList, and
 * replies with the ReturnCode followed by the document list.
 */
public class DirectDispatcher7202 implements Dispatcher {
    
    static Logger logger = Logger.getLogger(DirectDispatcher7202.class); 	



	/**
	 * When set, this object is reused for every call and must be a UserFldrMsgImpl that is also
	 * HNetTransportAware.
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
			logger.info("STARTS DISPATCHING: #7202");
		}

		// parameters
		                
		HNetMarshalArrayList pUserDocList = new HNetMarshalArrayList();
        ReturnCode ret = new ReturnCode();
        ObjectHolder pDocList = new ObjectHolder();
		// No holders are added before receiving, so this command takes no input parameters.
		// pUserDocList reaches the service empty.
		trans.receiveAll(true);
        // The result is discarded here, because no values are read from the list.
        trans.getParamList();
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
		dynObj.getUserDocumentList(pUserDocList, ret, pDocList);
		//
		// object access complete (no need for object any longer)
		//

		
		ok = true;

		if (0 == commandMark)
		{
			// ok is always true here, so the ReturnCode always goes first in the reply.
			if(ok) trans.add(ret);

			int retCode = ret.getValue();			
			int optA = ret.getFaultActionOption();

			// Both sides of this test compare to 0. With fault action option 1 and a nonzero code,
			// the document list is left out and the reply holds only the ReturnCode.
			if (optA == 1)
				ok = (0 == retCode) || (0 == retCode);

			// OUT parameter 1
			if(ok) trans.add(pDocList);

			// When commandMark is nonzero, the service still runs but no reply is sent.
			trans.sendAll();
		}

        if (logger.isInfoEnabled())
        {
            end = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7202"+" (laps: "+(end-start)+" ms)");
        }  
	}
}
