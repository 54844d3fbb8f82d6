/*
 * Handles command 0003: it receives a sequence number and a session id, wraps the transport's
 * streams in an HNetFile, and passes all three to SystemServiceImpl.sendMulticastMsg. For
 * commandMark 0 it replies with the return code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0003 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher0003.class);
	private Object proxyObject;

	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	public Object getServiceProxyObject() {
		return proxyObject;
	}

	public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
		long t1 = 0;
		long t2 = 0;
		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #0003");
		}

		int seq;
		String sessionId = null;
		// The file reads and writes directly on the transport streams, so the service moves file
		// data over the same connection rather than through the parameter list.
		HNetFile file = new HNetFile();
		file.setInputStream(trans.getInputStream());
		file.setOutputStream(trans.getOutputStream());
		// Marks the file as multicast when commandMark is 2; such a call sends no reply, since
		// only mark 0 replies.
		file.setMulticasted(2 == commandMark);
		ReturnCode rc = new ReturnCode();
		// receiveAll fills these placeholders in order: first the int sequence, then the session
		// id string.
		trans.add(new IntHolder());
		trans.add(new StringHolder());
		trans.receiveAll(true);
		List params = trans.getParamList();
		seq = ((IntHolder) params.get(0)).getValue();
		sessionId = ((StringHolder) params.get(1)).getValue();
		trans.clearParams();

		// The service instance set from outside is reused when present, otherwise a new
		// SystemServiceImpl is created. Whichever is used gets this transport before the send.
		SystemServiceImpl proxy = null;
		if (proxyObject != null) {
			proxy = (SystemServiceImpl) proxyObject;
		} else {
			proxy = new SystemServiceImpl();
		}
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		} else {
			((HNetTransportAware) proxy).setTransport(trans);
		}
		proxy.sendMulticastMsg(seq, sessionId, file, rc);

		boolean canContinue = true;
		// Only the return code goes back. The fault-action check runs after rc is already added
		// and does not change the reply.
		if (0 == commandMark) {
			if (canContinue) {
				trans.add(rc);
			}
			int intReturnCode = rc.getValue();
			int faultActionOption = rc.getFaultActionOption();
			if (faultActionOption == 1) {
				canContinue = (0 == intReturnCode) || (0 == intReturnCode);
			}
			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #0003 (laps: " + (t2 - t1) + " ms)");
		}
	}
}
