package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server-side handler for command 4152: reads a department id and an int flag, calls
 * OnGetExaminerID and replies with the return code and examiner id.
 */
public class DirectDispatcher4152 implements Dispatcher {
	// The stub that contains the business logic
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4152.class);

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
			logger.info("STARTS DISPATCHING: #4152");
		} 
		/* end debug*/
		
		/* IN parameters */


		 HS_ID in_paramODeptId = new HS_ID();




		 int in_paramOFlag = 0;
		
		/* OUT parameters */
		ReturnCode returnCode = new ReturnCode();

		 HS_ID out_paramOExaminerId = new HS_ID();



		// Holders are added in wire order: user id first, then the int id. The int is read from
		// index 1 below.
		trans.add(in_paramODeptId  );

		trans.add(new IntHolder()  );
		trans.receiveAll(true);
		List args = trans.getParamList();
		// Index 0 is the user id, already filled in place.
		in_paramOFlag = ((IntHolder)args.get(1)).getValue();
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

		server.OnGetExaminerID(in_paramODeptId ,in_paramOFlag, returnCode, out_paramOExaminerId);
	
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
					trans.add(out_paramOExaminerId);


				// Reply order is return code then examiner id.
				trans.sendAll();
			}
			
		/* begin debug*/
		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();  
			logger.info("END DISPATCHING: #4152 (laps: " + (t2 - t1) + " ms)");
		}
		/* end debug */

	}
}
