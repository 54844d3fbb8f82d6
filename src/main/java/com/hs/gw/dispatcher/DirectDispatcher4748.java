package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import org.apache.log4j.Logger;

/**
 * Serves command 4748 by reading one HS_ID, passing it to OnGetSancFormHeader and sending an empty
 * reply when commandMark is 0.
 */
public class DirectDispatcher4748 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher4748.class);
	private Object proxyObject;

	public DirectDispatcher4748() {
	}

	public void setServiceProxyObject(Object obj) {

		this.proxyObject = obj;
	}

	public Object getServiceProxyObject() {

		return this.proxyObject;
	}

	public void dispatch(HNetTransport netTransport, CommandService service, byte commandMark) {

		FormCapiImpl target = null;
		HS_ID formID = null;

		// [Note] Th start time of the method
		long startTime = 0, endTime = 0;
		if (logger.isInfoEnabled()) {

			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4748");
		}

		formID = new HS_ID();

		// The holder is registered before receiveAll so it gets filled in place and passed to the
		// service after clearParams.
		netTransport.add(formID);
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

		target.OnGetSancFormHeader(formID);

		boolean canSendOutput = true;
		// No values are added here, so sendAll sends only what the service itself may have written
		// to the transport.
		if (0 == commandMark) {

			netTransport.sendAll();
		}
		// [Note] The end tiem of the method
		if (logger.isInfoEnabled()) {

			endTime = System.currentTimeMillis();
			logger.info(new StringBuffer("END DISPATCHING: #4748").append(" (laps: ").append(endTime - startTime).append(" ms)").toString());
		}
	}

}
