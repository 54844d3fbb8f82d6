/*
 * Receives an HS_ID user id and a short flag, then calls DsaImpl.OnGetDeptList with them. That
 * call takes no return code or output arguments. The service is the injected proxy if present,
 * otherwise a new DsaImpl for each call, and it is given the transport before being called. When
 * commandMark is 0 the transport is flushed with sendAll. This method adds nothing to it after
 * clearParams, so any reply content must be added by the service through that transport.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4154 implements Dispatcher {
	// The stub that contains the business logic
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4154.class);

	/* (non-Javadoc)
	 * @see com.hs.frmwk.server.commands.Dispatcher#setServiceProxyObject(java.lang.Object)
	 */
	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	/* (non-Javadoc)
	 * @see com.hs.frmwk.server.commands.Dispatcher#getServiceProxyObject()
	 */
	public Object getServiceProxyObject() {
		return this.proxyObject;
	}

	/* (non-Javadoc)
	 * @see com.hs.frmwk.server.commands.Dispatcher#dispatch(com.hs.frmwk.hnet.transport.HNetTransport, com.hs.frmwk.server.commands.CommandService, byte)
	 */
	public void dispatch(HNetTransport trans, 
	                     CommandService service,
						 byte commandMark) {

		/* begin debug */
		long t1 = 0, t2 = 0;
		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4154");
		} 
		/* end debug*/
		
		/* IN parameters */


		 HS_ID in_paramOUserId = new HS_ID();




		 short in_paramODeptFlag = 0;
		


		trans.add(in_paramOUserId  );

		// Registration order fixes the list positions: the id is index 0 and the short is index 1,
		// which is read below.
		trans.add(new ShortHolder()  );
		trans.receiveAll(true);
		List args = trans.getParamList();
		in_paramODeptFlag = ((ShortHolder)args.get(1)).getValue();
		trans.clearParams();
	
		DsaImpl server = null;
		if (this.proxyObject != null) {
			server = (DsaImpl)this.proxyObject;
		} else {
			server = new DsaImpl();
				
		}
		// The transport has to be set before the service call because this method adds no reply
		// parameters of its own.
		if (this.proxyObject != null)
			((HNetTransportAware)this.proxyObject).setTransport(trans);
		else
			((HNetTransportAware)server).setTransport(trans);

		server.OnGetDeptList(in_paramOUserId ,in_paramODeptFlag);
	
			boolean continueSending = true;
	
			// A nonzero commandMark sends nothing at all.
			if (0 == commandMark) {
				trans.sendAll();
			}
			
		/* begin debug*/
		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();  
			logger.info("END DISPATCHING: #4154 (laps: " + (t2 - t1) + " ms)");
		}
		/* end debug */

	}
}
