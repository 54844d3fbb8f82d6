package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads one server id, calls FldrMsgImpl.getDeptIDs and, when commandMark is 0, replies with the
 * return code and possibly the department ids.
 */
public class DirectDispatcher7137 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7137.class);
	private Object proxyObject;

	/**
	 * Set Proxy Object
	 */
	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	/**
	 * get Proxy Object
	 */
	public Object getServiceProxyObject() {
		return proxyObject;
	}

	/**
	 * 
	 * @see com.hs.frmwk.server.commands.Dispatcher#dispatch(com.hs.frmwk.hnet.transport.HNetTransport,
	 *      com.hs.frmwk.server.commands.CommandService, byte)
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
		long t1 = 0, t2 = 0;
		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7137");
		}
		// 1. DECLARATION OF PARAMETERS AND RETURN/ REFERENCE PARAMETERS
		ReturnCode returnCode = new ReturnCode();
		ObjectHolder deptIdsOut = new ObjectHolder();

		// 2. PAYLOAD: HOLDERS OF PAYLOAD DATA & SETTING TO THE TRANSPORT
		trans.add(new IntHolder());
		// 3. RECEIVING PAYLOAD DATA

		trans.receiveAll(true);

		// 4. READING PAYLOAD AFTER RECEPTION TRANSPORT
		List params = trans.getParamList();
		// Index 0 is the only parameter registered above.
		int serverId = ((IntHolder) params.get(0)).getValue();
		// 5. CLEAN THE TRANSPORT BUFFERS NOT TO OVERLAP PARAMETER
		trans.clearParams();

		// 6. CREATING SERVICE OBJECT WHICH PROCESS THE CLIENT COMMAND
		FldrMsgImpl proxy = null;
		// An injected proxy must be a FldrMsgImpl that also implements HNetTransportAware, or the
		// casts throw ClassCastException.
		if (proxyObject != null)
			proxy = (FldrMsgImpl) proxyObject;
		else
			proxy = new FldrMsgImpl();

		// 7. SET TRANSPORT INJECTION
		if (proxyObject != null)
			((HNetTransportAware) proxyObject).setTransport(trans);
		else
			((HNetTransportAware) proxy).setTransport(trans);
		proxy.getDeptIDs(serverId, returnCode, deptIdsOut);
		boolean canContinue = true;
		// 9. VALIDATE RETURNCODE FOR SENDING BACK TO THE CLIENT
		// - If method invocation was failed, no return/reference parameter is set
		// other than ReturnCode
		if (0 == commandMark) {
			if (canContinue)
				trans.add(returnCode);
			// 9.1 SET& RETURN RETURNCODE BASED ON USER FAULT OPTION
			int rc = returnCode.getValue();
			int faultAction = returnCode.getFaultActionOption();
			// With fault option 1 and a nonzero rc, deptIdsOut is left out of the reply and only
			// the return code goes back. With any other option it is always sent.
			if (faultAction == 1) {
				canContinue = ((0 == rc) || (0 == rc));
			}
			if (canContinue)
				trans.add(deptIdsOut);
			// With a nonzero commandMark nothing is sent back to the client.
			trans.sendAll();
		}
		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7137 (laps: " + (t2 - t1) + " ms)");
		}
	}
}
