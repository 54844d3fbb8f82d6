package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.server.FormCapiImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Serves command 4746 by reading a form name and a group name, calling OnGetSancFormHeaderByName
 * and, when commandMark is 0, replying with the return code and form info.
 */
public class DirectDispatcher4746 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher4746.class);
	private Object proxyObject;

	public DirectDispatcher4746() {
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
		FormInfo data = null;
		StringBuffer formName = null;
		StringBuffer groupName = null;
		// [Note] Th start time of the method
		long startTime = 0, endTime = 0;
		if (logger.isInfoEnabled()) {

			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4746");
		}

		formName = new StringBuffer(100);
		groupName = new StringBuffer(100);
		returnCode = new ReturnCode();
		data = new FormInfo();

		// Holders are registered in wire order before receiveAll fills them; index 0 is the name
		// and index 1 is the value below.
		netTransport.add(new StringHolder(100));
		netTransport.add(new StringHolder(100));
		netTransport.receiveAll(true);

		List resultList = netTransport.getParamList();
		// Values are copied into StringBuffers because clearParams follows and the holders are not
		// used again.
		formName.append(((StringHolder) resultList.get(0)).getValue());
		groupName.append(((StringHolder) resultList.get(1)).getValue());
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

		target.OnGetSancFormHeaderByName(formName, groupName, returnCode, data);

		boolean canSendOutput = true;
		// Any nonzero commandMark skips the reply entirely.
		if (0 == commandMark) {

			int returnValue = 0;
			if (canSendOutput) {
				netTransport.add(returnCode);
			}
			returnValue = returnCode.getValue();

			int fao = returnCode.getFaultActionOption();
			// With fault action option 1, the form info is sent only when the return value is 0;
			// the return code is always sent.
			if (fao == 1) {
				canSendOutput = (0 == returnValue || 0 == returnValue);
			}
			if (canSendOutput) {
				netTransport.add(data);
			}
			netTransport.sendAll();
		}
		// [Note] The end tiem of the method
		if (logger.isInfoEnabled()) {

			endTime = System.currentTimeMillis();
			logger.info(new StringBuffer("END DISPATCHING: #4746").append(" (laps: ").append(endTime - startTime).append(" ms)").toString());
		}
	}

}
