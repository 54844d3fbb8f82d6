/*
 * Handles command 7302 by reading one object from the transport, passing it to
 * LinkageMsgImpl.generateReport on the set proxy or on a fresh instance, and, when commandMark is
 * 0, sending a reply that carries no parameters.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher7302 implements Dispatcher {
    
    static Logger logger = Logger.getLogger(DirectDispatcher7302.class); 	



	private Object proxyObject;
	
	public void setServiceProxyObject(Object object){
		proxyObject = object;
	}

	public Object getServiceProxyObject(){
		return proxyObject;
	}	
	
		
	
	
	/**	Receives the marshaled parameters, invokes the service and,
	 *	if commandMark is 0, sends the reply.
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
			logger.info("STARTS DISPATCHING: #7302");
		}

		// parameters
						
		ObjectHolder pData = new ObjectHolder();
		// pData is added before receiveAll so the incoming value lands in it, and clearParams then
		// empties the list so the reply starts with nothing.
		trans.add(pData);
		trans.receiveAll(true);
        trans.getParamList();
		trans.clearParams();
		
		com.hs.gw.homs.services.server.LinkageMsgImpl dynObj = null;
		// A proxy that is set must be a LinkageMsgImpl that also implements HNetTransportAware, or
		// one of the casts below throws.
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
		dynObj.generateReport(pData);
		//
		// object access complete (no need for object any longer)
		//

		
		ok = true;

		if (0 == commandMark)
		{

			// With a nonzero commandMark the service still runs, but no reply is sent.
			trans.sendAll();
		}

        if (logger.isInfoEnabled())
        {
            end = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7302"+" (laps: "+(end-start)+" ms)");
        }  
	}
}
