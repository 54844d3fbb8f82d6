/*
 * Receives a single department HS_ID, asks the business unit service for the list of files to load
 * for it, and replies with the return code followed by the list. The list is held in an untyped
 * holder filled by the service. With fault action 1 and a nonzero code, the list is left out.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.Dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher7166 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7166.class);
	private Object proxyObject = null;

/**
 * Sets the service proxy object.
 */
public void setServiceProxyObject(Object obj) {
	proxyObject = obj;
}
/**
 * Gets the service proxy object.
 */
public Object getServiceProxyObject() {
	return proxyObject;
}
public void dispatch(HNetTransport trans, com.hs.frmwk.server.commands.CommandService service, byte commandMark) {

long t1 = 0;
long t2 = 0;

if (logger.isInfoEnabled()) {
	t1 = System.currentTimeMillis();
	logger.info("STARTS DISPATCHING: #7166");
}

	com.hs.gw.common.HS_ID procDeptId = new com.hs.gw.common.HS_ID();
	com.hs.frmwk.hnet.ReturnCode rCode = new com.hs.frmwk.hnet.ReturnCode();
	com.hs.frmwk.hnet.ObjectHolder fileList = new com.hs.frmwk.hnet.ObjectHolder();

	boolean continueFlag = true;

	// This is the only incoming value; receiveAll fills procDeptId in place before it is passed to
	// the service.
	trans.add(procDeptId);

	trans.receiveAll(true);

	trans.getParamList();

	trans.clearParams();

com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;

	if (proxyObject != null) {
		proxy = (com.hs.gw.homs.services.server.BizUnitMsgImpl) proxyObject;
	} else {
		proxy = new com.hs.gw.homs.services.server.BizUnitMsgImpl();
	}

	if (proxyObject != null){
		((com.hs.frmwk.hrmi.HNetTransportAware) proxyObject).setTransport(trans);
	} else {
		((com.hs.frmwk.hrmi.HNetTransportAware) proxy).setTransport(trans);
	}

	// fileList starts empty and is filled by the service; rCode carries the outcome.
	proxy.getFileListToLoad(procDeptId, rCode, fileList);

	// Prepare the output information
	if (0 == commandMark) {

		int faultActionOption = 0;
		int rCodeValue = 0;

		if (continueFlag) {
			trans.add(rCode);
		}

		rCodeValue = rCode.getValue();

		faultActionOption = rCode.getFaultActionOption();

		if (faultActionOption == 1) {
				// Check Return Code Value
				continueFlag = (0 == rCodeValue) ? true : (0 == rCodeValue) ? true : false;
		}

		// With fault action 1 and value 0 the list is sent; with value 4 only rCode goes out.
		if (continueFlag) {
			trans.add(fileList);
		}

		trans.sendAll();
	}

if (logger.isInfoEnabled()) {
	t2 = System.currentTimeMillis();
	logger.info(new StringBuffer("END DISPATCHING: #7166 (laps: ").append(t2-t1).append(" ms)").toString());
}

}
}
