package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ExchangeMsgImpl;
import com.hs.gw.xqueue.ExchangeInfo;

import org.apache.log4j.Logger;

/**
 * Serves command 4820 by reading exchange info, calling OnRegisterExchangeDoc and, when param is
 * 0, replying with only the return code.
 */
public class DirectDispatcher4820 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher4820.class);
	private Object proxyObject;

	public DirectDispatcher4820() {
	}

	public void setServiceProxyObject(Object obj) {

		this.proxyObject = obj;
	}

	public Object getServiceProxyObject() {

		return this.proxyObject;
	}

	public void dispatch(HNetTransport netTransport, CommandService service, byte commandMark) {

		ExchangeMsgImpl target = null;
		ReturnCode returnCode = null;
		HNetMarshalArrayList properties = null;
		HNetFileArrayList files = null;
		ExchangeInfo info = null;

		// [Note] Th start time of the method
		long startTime = 0, endTime = 0;
		if (logger.isInfoEnabled()) {

			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4820");
		}

		info = new ExchangeInfo();
		properties = new HNetMarshalArrayList();
		files = new HNetFileArrayList();
		// A param of 2 marks the file list as multicasted; such a call also sends no reply because
		// commandMark is not 0.
		files.setMulticasted(2 == commandMark);
		returnCode = new ReturnCode();

		// Only the exchange info is read; properties and files start empty and are handed to the
		// service.
		netTransport.add(info);
		netTransport.receiveAll(true);

		netTransport.getParamList();
		netTransport.clearParams();

		// [Note] Try to use the proxy object.
		if (null != this.proxyObject) {
			// A set proxy object must be an ExchangeMsgImpl and also HNetTransportAware, or these
			// casts throw ClassCastException.
			target = (ExchangeMsgImpl) proxyObject;
		} else {
			// [Note] Construct Service object.
			target = new ExchangeMsgImpl();
		}
		// [Note] Pass the network transport object to the implementation class
		// that implements the remote service.
		if (null != this.proxyObject) {
			HNetTransportAware transportAware = (HNetTransportAware) proxyObject;
			transportAware.setTransport(netTransport);
		} else {
			((HNetTransportAware) target).setTransport(netTransport);
		}

		target.OnRegisterExchangeDoc(info, properties, files, returnCode);

		boolean canSendOutput = true;
		if (0 == commandMark) {

			int returnValue = 0;
			if (canSendOutput) {
				netTransport.add(returnCode);
			}
			returnValue = returnCode.getValue();

			// The return code is added before this check, so it is always sent whatever the fault
			// action option.
			int fao = returnCode.getFaultActionOption();
			if (fao == 1) {
				canSendOutput = (0 == returnValue || 0 == returnValue);
			}
			netTransport.sendAll();
		}
		// [Note] The end tiem of the method
		if (logger.isInfoEnabled()) {

			endTime = System.currentTimeMillis();
			logger.info(new StringBuffer("END DISPATCHING: #4820").append(" (laps: ").append(endTime - startTime).append(" ms)").toString());
		}
	}

}
