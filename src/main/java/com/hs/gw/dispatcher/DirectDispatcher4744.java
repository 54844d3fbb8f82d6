package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FormCapiImpl;

import org.apache.log4j.Logger;

/**
 * Serves command 4744 by reading no arguments, calling FormCapiImpl.OnGetSancFormVersion and, when
 * commandMark is 0, replying with the return code, version and count.
 */
public class DirectDispatcher4744 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher4744.class);
	private Object proxyObject;

	public DirectDispatcher4744() {
	}

	public void setServiceProxyObject(Object obj) {

		this.proxyObject = obj;
	}

	public Object getServiceProxyObject() {

		return this.proxyObject;
	}

	public void dispatch(HNetTransport netTransport, CommandService service, byte commandMark) {

		FormCapiImpl target = null;
		ReturnCode returnCode = null;
		IntHolder formVersion = null;
		ShortHolder shCount = null;

		// [Note] Th start time of the method
		long startTime = 0, endTime = 0;
		if (logger.isInfoEnabled()) {

			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4744");
		}

		returnCode = new ReturnCode();
		formVersion = new IntHolder();
		shCount = new ShortHolder();

		// The receive still runs with no holders registered, so the request frame is consumed
		// before the reply is written.
		netTransport.receiveAll(true);

		netTransport.getParamList();
		netTransport.clearParams();

		// [Note] Try to use the proxy object.
		if (null != this.proxyObject) {
			// A set proxy object must be a FormCapiImpl and also HNetTransportAware, or these
			// casts throw ClassCastException.
			target = (FormCapiImpl) proxyObject;
		} else {
			// [Note] Construct Service object.
			target = new FormCapiImpl();
		}
		// [Note] Pass the network transport object to the implementation class
		// that implements the remote service.
		if (null != this.proxyObject) {
			HNetTransportAware transportAware = (HNetTransportAware) proxyObject;
			transportAware.setTransport(netTransport);
		} else {
			((HNetTransportAware) target).setTransport(netTransport);
		}

		target.OnGetSancFormVersion(returnCode, formVersion, shCount);

		boolean canSendOutput = true;
		// Any nonzero commandMark skips the reply entirely, so the caller gets nothing back.
		if (0 == commandMark) {

			int returnValue = 0;
			if (canSendOutput) {
				netTransport.add(returnCode);
			}
			returnValue = returnCode.getValue();

			int fao = returnCode.getFaultActionOption();
			// With fault action option 1, output holders are sent only when the return value is 0;
			// the return code itself is always sent.
			if (fao == 1) {
				canSendOutput = (0 == returnValue || 0 == returnValue);
			}
			if (canSendOutput) {
				netTransport.add(formVersion);
			}
			if (canSendOutput) {
				netTransport.add(shCount);
			}
			netTransport.sendAll();
		}
		// [Note] The end tiem of the method
		if (logger.isInfoEnabled()) {

			endTime = System.currentTimeMillis();
			logger.info(new StringBuffer("END DISPATCHING: #4744").append(" (laps: ").append(endTime - startTime).append(" ms)").toString());
		}
	}

}
