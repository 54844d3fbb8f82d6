/*
 * Handles command 0002, a ping: it reads the request, calls SystemServiceImpl.ping, and for
 * commandMark 0 replies with the return code alone.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher0002 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher0002.class);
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
			logger.info("STARTS DISPATCHING: #0002");
		}

		ReturnCode rc = new ReturnCode();
		// No placeholders are added, so receiveAll expects no parameters; the list is fetched and
		// cleared without being used.
		trans.receiveAll(true);
		trans.getParamList();
		trans.clearParams();

		// Uses the service instance set from outside when present, otherwise a new
		// SystemServiceImpl. Either way the service gets this transport before ping.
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
		proxy.ping(rc);

		boolean canContinue = true;
		// A reply is sent only for commandMark 0. The fault-action check does not change what is
		// sent here, because rc is added before it and nothing else follows.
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
			logger.info("END DISPATCHING: #0002 (laps: " + (t2 - t1) + " ms)");
		}
	}
}
