package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server-side handler for command 4150: reads an id, a short level and an int flag,
 * calls OnGetDeptByFlag and replies with the return code and a department id.
 */
public class DirectDispatcher4150 implements Dispatcher {
	// The stub that contains the business logic
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4150.class);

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
			logger.info("STARTS DISPATCHING: #4150");
		} 
		/* end debug*/
		
		/* IN parameters */


		 HS_ID in_paramOUserId = new HS_ID();




		 short in_paramOLevel = 0;
		 int in_paramOFlag = 0;
		
		/* OUT parameters */
		ReturnCode returnCode = new ReturnCode();

		 HS_ID out_paramODeptId = new HS_ID();



		// Holders are added in wire order: user id, short flag, int id. The indices used below
		// depend on this order.
		trans.add(in_paramOUserId  );

		trans.add(new ShortHolder()  );

		trans.add(new IntHolder()  );
		trans.receiveAll(true);
		List args = trans.getParamList();
		// Index 0 is the user id, already filled in place, so only indices 1 and 2 are read out.
		in_paramOLevel = ((ShortHolder)args.get(1)).getValue();
		in_paramOFlag = ((IntHolder)args.get(2)).getValue();
		trans.clearParams();
	
		DsaImpl server = null;
		if (this.proxyObject != null) {
			server = (DsaImpl)this.proxyObject;
		} else {
			// Without an injected proxy a fresh DsaImpl is created for this call only.
			server = new DsaImpl();
				
		}
		if (this.proxyObject != null)
			((HNetTransportAware)this.proxyObject).setTransport(trans);
		else
			((HNetTransportAware)server).setTransport(trans);

		server.OnGetDeptByFlag(in_paramOUserId ,in_paramOLevel, in_paramOFlag, returnCode, out_paramODeptId);
	
			boolean continueSending = true;
	
			// A nonzero command mark skips the whole reply.
			if (0 == commandMark) {
				if (continueSending)
					trans.add(returnCode);
				int errorValue = returnCode.getValue();
				// with fault action 1, out parameters are only sent on success
				if (returnCode.getFaultActionOption() == 1)
					continueSending = errorValue == 0 ? true : false;
	

				if (continueSending)
					trans.add(out_paramODeptId);


				// Reply order is return code then department id.
				trans.sendAll();
			}
			
		/* begin debug*/
		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();  
			logger.info("END DISPATCHING: #4150 (laps: " + (t2 - t1) + " ms)");
		}
		/* end debug */

	}
}
