package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7303. It receives a count object and a report name, calls
 * generateOffLineReport, and replies with the ReturnCode and then the data.
 */
public class DirectDispatcher7303 implements Dispatcher {
    
    static Logger logger = Logger.getLogger(DirectDispatcher7303.class); 	



	/**
	 * When set, this object must be a LinkageMsgImpl and HNetTransportAware, because both casts
	 * assume it.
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
			logger.info("STARTS DISPATCHING: #7303");
		}

		// parameters
						
		ObjectHolder pCount = new ObjectHolder();
		String pReportName=null;
		ReturnCode ret = new ReturnCode();
		ObjectHolder pData = new ObjectHolder();
		// The input order is the count and then the name. The name is read back by index 1, so the
		// order of these adds must not change.
		trans.add(pCount);
		trans.add(new StringHolder());
		trans.receiveAll(true);
        List trList = trans.getParamList();
		// The string is copied out before clearParams empties the list. pCount stays valid because
		// it is the same object that was filled in place.
		pReportName = ((StringHolder)trList.get(1)).getValue();
		trans.clearParams();
		
		com.hs.gw.homs.services.server.LinkageMsgImpl dynObj = null;
		if (proxyObject != null) {
			dynObj = (com.hs.gw.homs.services.server.LinkageMsgImpl)proxyObject;
		}
		else {
		   dynObj = new com.hs.gw.homs.services.server.LinkageMsgImpl();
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
		dynObj.generateOffLineReport(pCount, pReportName, ret, pData);
		//
		// object access complete (no need for object any longer)
		//

		
		ok = true;

		if (0 == commandMark)
		{
			// ok is always true, so the ReturnCode is always the first output.
			if(ok) trans.add(ret);

			int retCode = ret.getValue();			
			int optA = ret.getFaultActionOption();

			// Both comparisons are the same. With fault action option 1 and a nonzero code, pData
			// is not sent.
			if (optA == 1)
				ok = (0 == retCode) || (0 == retCode);

			// OUT parameter 1
			if(ok) trans.add(pData);

			// When commandMark is nonzero, the report still runs, but no reply is sent.
			trans.sendAll();
		}

        if (logger.isInfoEnabled())
        {
            end = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7303"+" (laps: "+(end-start)+" ms)");
        }  
	}
}
