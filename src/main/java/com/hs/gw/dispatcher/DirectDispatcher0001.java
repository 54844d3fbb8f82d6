/*
 * Handles command 0001: it reads a script and its source name from the transport, evaluates them
 * through SystemServiceImpl.eval, and for commandMark 0 sends back the return code, result and
 * output.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0001 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher0001.class);
	/**
	 * Optional service instance set from outside; when it is null, each dispatch uses a fresh
	 * SystemServiceImpl.
	 */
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
			logger.info("STARTS DISPATCHING: #0001");
		}

		String script = null;
		String sourceName = null;
		ReturnCode rc = new ReturnCode();
		StringHolder result = new StringHolder();
		StringHolder output = new StringHolder();
		// receiveAll fills these placeholders in order, so the first holds the script and the
		// second the source name, matching the sender's order.
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.receiveAll(true);
		List params = trans.getParamList();
		script = ((StringHolder) params.get(0)).getValue();
		sourceName = ((StringHolder) params.get(1)).getValue();
		trans.clearParams();

		SystemServiceImpl proxy = null;
		if (proxyObject != null) {
			proxy = (SystemServiceImpl) proxyObject;
		} else {
			proxy = new SystemServiceImpl();
		}
		// The service gets this transport before eval runs, so it works on the same connection.
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(trans);
		} else {
			((HNetTransportAware) proxy).setTransport(trans);
		}
		proxy.eval(script, sourceName, rc, result, output);

		boolean canContinue = true;
		// Only commandMark 0 gets a reply; other marks run the script and send nothing.
		if (0 == commandMark) {
			if (canContinue) {
				trans.add(rc);
			}
			int intReturnCode = rc.getValue();
			int faultActionOption = rc.getFaultActionOption();
			// With faultActionOption 1, a nonzero return code keeps result and output out, so the
			// reply carries only rc.
			if (faultActionOption == 1) {
				canContinue = (0 == intReturnCode) || (0 == intReturnCode);
			}
			if (canContinue) {
				trans.add(result);
			}
			if (canContinue) {
				trans.add(output);
			}
			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #0001 (laps: " + (t2 - t1) + " ms)");
		}
	}
}
