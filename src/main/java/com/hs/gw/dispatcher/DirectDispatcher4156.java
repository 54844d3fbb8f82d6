package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server-side handler for command 4156: reads a short flag and a 20-character OU code and calls
 * OnGetDeptList3. No return code is added here.
 */
public class DirectDispatcher4156 implements Dispatcher {
	// The stub that contains the business logic
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4156.class);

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
			logger.info("STARTS DISPATCHING: #4156");
		} 
		/* end debug*/
		
		/* IN parameters */


		 short in_paramODeptFlag = 0;


		 StringBuffer in_paramOOuCode = new StringBuffer(20);

				



		// Wire order here is flag first, then name, the reverse of the indices an id-first handler
		// would use.
		trans.add(new ShortHolder()  );

		trans.add(new StringHolder(20)  );
		trans.receiveAll(true);
		List args = trans.getParamList();
		in_paramODeptFlag = ((ShortHolder)args.get(0)).getValue();
		 // The received name is copied into the buffer passed to the service.
		 in_paramOOuCode.append(((StringHolder)args.get(1)).getValue());
		trans.clearParams();
	
		DsaImpl server = null;
		if (this.proxyObject != null) {
			server = (DsaImpl)this.proxyObject;
		} else {
			// Without an injected proxy a fresh DsaImpl is created for this call only.
			server = new DsaImpl();
				
		}
		// The service gets the transport, so anything it adds before sendAll is what the caller
		// receives.
		if (this.proxyObject != null)
			((HNetTransportAware)this.proxyObject).setTransport(trans);
		else
			((HNetTransportAware)server).setTransport(trans);

		server.OnGetDeptList3(in_paramODeptFlag ,in_paramOOuCode);
	
			boolean continueSending = true;
	
			// With command mark 0, whatever the service queued on the transport is flushed.
			if (0 == commandMark) {
				trans.sendAll();
			}
			
		/* begin debug*/
		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();  
			logger.info("END DISPATCHING: #4156 (laps: " + (t2 - t1) + " ms)");
		}
		/* end debug */

	}
}
