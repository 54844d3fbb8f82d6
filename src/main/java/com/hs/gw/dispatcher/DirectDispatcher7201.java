package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.UserFldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7201. It unmarshals a user ID, two ints, a folder ID and an object, calls
 * deleteTemporarySavedDoc, and replies with the ReturnCode only.
 */
public class DirectDispatcher7201 implements Dispatcher {
    
    static Logger logger = Logger.getLogger(DirectDispatcher7201.class); 	



	/**
	 * When set, this object serves every call and must be both a UserFldrMsgImpl and
	 * HNetTransportAware. When null, each dispatch creates its own UserFldrMsgImpl.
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
	        // start is taken only when info logging is on, so the elapsed time in the end log is
	        // valid only if the level stays the same during the call.
	        start = System.currentTimeMillis();		
			logger.info("STARTS DISPATCHING: #7201");
		}

		// parameters
		                
		HS_ID pUserID = new HS_ID();
		int pApplType;
		int pApplID;
		HS_ID pFldrID = new HS_ID();
		ObjectHolder pDocInfoID = new ObjectHolder();
        ReturnCode ret = new ReturnCode();
		// The add order fixes the wire order of the incoming parameters. The list indices 1 and 2
		// read below depend on these positions.
		trans.add(pUserID);
        trans.add(new IntHolder());
        trans.add(new IntHolder());
		trans.add(pFldrID);
		trans.add(pDocInfoID);
		// receiveAll fills the holders added above. The HS_ID and ObjectHolder instances are
		// filled in place, while the ints are copied out by index before clearParams.
		trans.receiveAll(true);
        List trList = trans.getParamList();
		pApplType = ((IntHolder) trList.get(1)).getValue();
		pApplID = ((IntHolder) trList.get(2)).getValue();
		// Clearing the list lets the reply be built with fresh add calls, so the output does not
		// carry the input parameters.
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
		dynObj.deleteTemporarySavedDoc(pUserID, pApplType, pApplID, pFldrID, pDocInfoID, ret);
		//
		// object access complete (no need for object any longer)
		//

		
		ok = true;

		if (0 == commandMark)
		{
			// ok is always true at this point, so the ReturnCode is always added.
			if(ok) trans.add(ret);

			int retCode = ret.getValue();			
			int optA = ret.getFaultActionOption();

			// This test cannot change the reply of this command, because nothing is sent after the
			// ReturnCode.
			if (optA == 1)
				ok = (0 == retCode) || (0 == retCode);

			// Nothing is sent when commandMark is nonzero. The service still runs, but the caller
			// gets no reply.
			trans.sendAll();
		}

        if (logger.isInfoEnabled())
        {
            end = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7201"+" (laps: "+(end-start)+" ms)");
        }  
	}
}
