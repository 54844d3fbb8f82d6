package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FormCapiImpl;

import org.apache.log4j.Logger;

/**
 * Serves command 4751 by reading a form ID and a user ID, calling OnGetSancFormBodyFile and, when
 * commandMark is 0, replying with the return code and body file.
 */
public class DirectDispatcher4751 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher4751.class);
	private Object proxyObject;

	public DirectDispatcher4751() {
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
		HNetFile bodyFile = null;
		HS_ID formID = null;
		HS_ID hsUserID = null;

		// [Note] Th start time of the method
		long startTime = 0, endTime = 0;
		if (logger.isInfoEnabled()) {

			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4751");
		}

		formID = new HS_ID();
		hsUserID = new HS_ID();
		returnCode = new ReturnCode();

		bodyFile = new HNetFile();
		// The file is bound to the transport's streams before the call so its content can move
		// over the same connection.
		bodyFile.setInputStream(netTransport.getInputStream());
		bodyFile.setOutputStream(netTransport.getOutputStream());

		// Registration order is the wire order: form ID first, then the user ID.
		netTransport.add(formID);
		netTransport.add(hsUserID);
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

		target.OnGetSancFormBodyFile(formID, hsUserID, returnCode, bodyFile);

		boolean canSendOutput = true;
		if (0 == commandMark) {

			int returnValue = 0;
			if (canSendOutput) {
				netTransport.add(returnCode);
			}
			returnValue = returnCode.getValue();

			int fao = returnCode.getFaultActionOption();
			// With fault action option 1, the file is sent only when the return value is 0; the
			// return code is always sent.
			if (fao == 1) {
				canSendOutput = (0 == returnValue || 0 == returnValue);
			}
			if (canSendOutput) {
				netTransport.add(bodyFile);
			}
			netTransport.sendAll();
		}
		// [Note] The end tiem of the method
		if (logger.isInfoEnabled()) {

			endTime = System.currentTimeMillis();
			logger.info(new StringBuffer("END DISPATCHING: #4751").append(" (laps: ").append(endTime - startTime).append(" ms)").toString());
		}
	}

}
