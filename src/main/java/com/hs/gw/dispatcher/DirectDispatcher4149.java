/*
 * Handles one request carrying an HS_ID user id and answers with a return code, a department id
 * and a department name from DsaImpl.OnGetRepDeptName. The received id comes through the HS_ID
 * instance registered on the transport, and that same object is later passed to the service. The
 * service is the injected proxy if set, otherwise a fresh DsaImpl for this call, and it is handed
 * the transport before being called. Nothing is sent back unless commandMark is 0.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher4149 implements Dispatcher {
	// The stub that contains the business logic
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4149.class);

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
			logger.info("STARTS DISPATCHING: #4149");
		} 
		/* end debug*/
		
		/* IN parameters */


		 HS_ID in_paramOUserId = new HS_ID();

				
		/* OUT parameters */
		ReturnCode returnCode = new ReturnCode();

		 HS_ID out_paramODeptId = new HS_ID();

		StringBuffer out_paramODeptName = new StringBuffer(100);



		// The HS_ID itself is registered rather than a holder, and the list returned below is
		// never read. The inbound value therefore arrives only through this object.
		trans.add(in_paramOUserId  );

		trans.receiveAll(true);
		trans.getParamList();


		// Clearing before the service call keeps the inbound id out of the reply list.
		trans.clearParams();
	
		DsaImpl server = null;
		if (this.proxyObject != null) {
			server = (DsaImpl)this.proxyObject;
		} else {
			server = new DsaImpl();
				
		}
		if (this.proxyObject != null)
			((HNetTransportAware)this.proxyObject).setTransport(trans);
		else
			((HNetTransportAware)server).setTransport(trans);

		server.OnGetRepDeptName(in_paramOUserId , returnCode, out_paramODeptId, out_paramODeptName);
	
			boolean continueSending = true;
	
			// With fault action option 1 and a nonzero return code, only the return code is sent.
			// In every other case the department id and name follow it, in that order.
			if (0 == commandMark) {
				if (continueSending)
					trans.add(returnCode);
				int errorValue = returnCode.getValue();
				// with fault action 1, out parameters are only sent on success
				if (returnCode.getFaultActionOption() == 1)
					continueSending = errorValue == 0 ? true : false;
	

				if (continueSending)
					trans.add(out_paramODeptId);

				// The name is wrapped in a StringHolder sized 100, the same capacity the buffer
				// was created with.
				if (continueSending)
					trans.add(new StringHolder(out_paramODeptName.toString(),100));

				trans.sendAll();
			}
			
		/* begin debug*/
		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();  
			logger.info("END DISPATCHING: #4149 (laps: " + (t2 - t1) + " ms)");
		}
		/* end debug */

	}
}
