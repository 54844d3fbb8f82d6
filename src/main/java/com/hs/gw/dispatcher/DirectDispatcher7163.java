/*
 * Serves one request: reads a business unit code and a department HS_ID, asks the business unit
 * service for the unit's user info, and replies with the return code plus that user info unless
 * the return code vetoes it. Nothing is sent when commandMark is nonzero, although the service
 * call still runs. The steps must stay in this order: receive, clear the parameters, call the
 * service, add the reply values, send.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command 7163 by reading a business unit code and an HS_ID, calling getBizUnitUserInfo
 * and replying with the return code and, when allowed, the user info.
 */
public class DirectDispatcher7163 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7163.class);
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
	logger.info("STARTS DISPATCHING: #7163");
}

	// The capacity of 9 matches the StringHolder below; a longer value still fits, because
	// StringBuffer grows.
	StringBuffer bizUnitCode = new StringBuffer(9);
	com.hs.gw.common.HS_ID procDeptId = new com.hs.gw.common.HS_ID();
	com.hs.frmwk.hnet.ReturnCode rCode = new com.hs.frmwk.hnet.ReturnCode();
	com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo bizUnitUserInfo = new com.hs.gw.cabinet.bizunit.info.BizUnitUserInfo();

	boolean continueFlag = true;
	List paramList;

	trans.add(new com.hs.frmwk.hnet.StringHolder(9));
	// procDeptId is passed straight to the service, so it is filled in place by receiveAll rather
	// than read from paramList.
	trans.add(procDeptId);

	trans.receiveAll(true);

	paramList = trans.getParamList();

	bizUnitCode.append(((com.hs.frmwk.hnet.StringHolder) paramList.get(0)).getValue());

	trans.clearParams();

com.hs.gw.homs.services.server.BizUnitMsgImpl proxy = null;

	if (proxyObject != null) {
		proxy = (com.hs.gw.homs.services.server.BizUnitMsgImpl) proxyObject;
	} else {
		proxy = new com.hs.gw.homs.services.server.BizUnitMsgImpl();
	}

	// Both branches reach the same object, because proxy is proxyObject whenever proxyObject is
	// set; the cast needs the service to be HNetTransportAware.
	if (proxyObject != null){
		((com.hs.frmwk.hrmi.HNetTransportAware) proxyObject).setTransport(trans);
	} else {
		((com.hs.frmwk.hrmi.HNetTransportAware) proxy).setTransport(trans);
	}

	proxy.getBizUnitUserInfo(bizUnitCode, procDeptId, rCode, bizUnitUserInfo);

	// Prepare the output information
	if (0 == commandMark) {

		int faultActionOption = 0;
		int rCodeValue = 0;

		if (continueFlag) {
			trans.add(rCode);
		}

		rCodeValue = rCode.getValue();

		faultActionOption = rCode.getFaultActionOption();

		// For example, fault action 1 with value 0 keeps continueFlag true and sends the user
		// info; fault action 1 with value 2 sends rCode alone.
		if (faultActionOption == 1) {
				// Check Return Code Value
				continueFlag = (0 == rCodeValue) ? true : (0 == rCodeValue) ? true : false;
		}

		if (continueFlag) {
			trans.add(bizUnitUserInfo);
		}

		trans.sendAll();
	}

if (logger.isInfoEnabled()) {
	t2 = System.currentTimeMillis();
	logger.info(new StringBuffer("END DISPATCHING: #7163 (laps: ").append(t2-t1).append(" ms)").toString());
}

}
}
