/*
 * Handles one request carrying a 20-character code and passes it to DsaImpl.OnSeekUserByCode. It
 * registers a string slot, receives into it, copies the text into a buffer and clears the
 * parameter list. The service is the injected proxy if one was set, otherwise a new DsaImpl built
 * for this call, and it is given the transport first. The return code and user id go back only
 * when commandMark is 0.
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

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4147 implements Dispatcher {
	// The stub that contains the business logic
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4147.class);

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
			logger.info("STARTS DISPATCHING: #4147");
		} 
		/* end debug*/
		
		/* IN parameters */


		 StringBuffer in_paramOUserCode = new StringBuffer(20);

				
		/* OUT parameters */
		ReturnCode returnCode = new ReturnCode();

		 HS_ID out_paramUserId = new HS_ID();



	
		// The slot must be added before receiveAll so the incoming string has a holder to land in;
		// it becomes index 0 of the list read below.
		trans.add(new StringHolder(20));
		trans.receiveAll(true);
		List args = trans.getParamList();
		 in_paramOUserCode.append(((StringHolder)args.get(0)).getValue());
		// Clearing here empties the list so the reply built below starts with the return code
		// rather than the received input.
		trans.clearParams();
	
		DsaImpl server = null;
		// A proxy that is not a DsaImpl fails this cast with a ClassCastException.
		if (this.proxyObject != null) {
			server = (DsaImpl)this.proxyObject;
		} else {
			server = new DsaImpl();
				
		}
		if (this.proxyObject != null)
			((HNetTransportAware)this.proxyObject).setTransport(trans);
		else
			((HNetTransportAware)server).setTransport(trans);

		server.OnSeekUserByCode(in_paramOUserCode , returnCode, out_paramUserId);
	
			boolean continueSending = true;
	
			// A nonzero commandMark skips the reply entirely. Otherwise the return code is always
			// sent. For example, a value of 5 with fault action option 1 drops the user id, while
			// any other option sends the id whatever the value.
			if (0 == commandMark) {
				if (continueSending)
					trans.add(returnCode);
				int errorValue = returnCode.getValue();
				// with fault action 1, out parameters are only sent on success
				if (returnCode.getFaultActionOption() == 1)
					continueSending = errorValue == 0 ? true : false;
	

				if (continueSending)
					trans.add(out_paramUserId);


				trans.sendAll();
			}
			
		/* begin debug*/
		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();  
			logger.info("END DISPATCHING: #4147 (laps: " + (t2 - t1) + " ms)");
		}
		/* end debug */

	}
}
