package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7301. It receives a query object, calls ReportMsgImpl.generateReport, and
 * replies with the ReturnCode followed by the generated file list.
 */
public class DirectDispatcher7301 implements Dispatcher {
    
    static Logger logger = Logger.getLogger(DirectDispatcher7301.class); 	



	/**
	 * When set, this object must be a ReportMsgImpl and HNetTransportAware, or the casts throw
	 * ClassCastException.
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
			logger.info("STARTS DISPATCHING: #7301");
		}

		// parameters
						
		ObjectHolder pQueryInfo = new ObjectHolder();
		ReturnCode ret = new ReturnCode();
		ObjectHolder pGenFileList = new ObjectHolder();
		// pQueryInfo is both the input and the service argument. It is filled in place by receiveAll,
		// and pGenFileList is output only.
		trans.add(pQueryInfo);
		trans.receiveAll(true);
        trans.getParamList();
		trans.clearParams();
		
		com.hs.gw.homs.services.server.ReportMsgImpl dynObj = null;
		if (proxyObject != null) {
			dynObj = (com.hs.gw.homs.services.server.ReportMsgImpl)proxyObject;
		}
		else {
		   dynObj = new com.hs.gw.homs.services.server.ReportMsgImpl();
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
		dynObj.generateReport(pQueryInfo, ret, pGenFileList);
		//
		// object access complete (no need for object any longer)
		//

		
		ok = true;

		if (0 == commandMark)
		{
			// ok is always true at this point, so the ReturnCode is always written first.
			if(ok) trans.add(ret);

			int retCode = ret.getValue();			
			int optA = ret.getFaultActionOption();

			// With fault action option 1, pGenFileList is sent only when the return code is 0. The two
			// comparisons are identical.
			if (optA == 1)
				ok = (0 == retCode) || (0 == retCode);

			// OUT parameter 1
			if(ok) trans.add(pGenFileList);

			// When commandMark is nonzero, no reply is sent even though the report has been
			// generated.
			trans.sendAll();
		}

        if (logger.isInfoEnabled())
        {
            end = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7301"+" (laps: "+(end-start)+" ms)");
        }  
	}
}
