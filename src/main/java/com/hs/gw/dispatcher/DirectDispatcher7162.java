/*
 * Serves one request: reads a business unit code and a department HS_ID from the transport, asks
 * the business unit service for that unit's info, and writes back the return code and, unless that
 * code vetoes it, the filled info object. The same transport carries the request and the reply, so
 * the order is: receive, clear, call the service, add the reply values, send.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command 7162 by reading a business unit code and an HS_ID, calling getBizUnitInfo and
 * replying with the return code and, when allowed, the unit info.
 */
public class DirectDispatcher7162 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7162.class);
	/**
	 * When set, this one instance serves every dispatch and is handed the current transport each
	 * time; when null, each call builds its own service.
	 */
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
	logger.info("STARTS DISPATCHING: #7162");
}

	StringBuffer bizUnitCode = new StringBuffer(9);
	com.hs.gw.common.HS_ID procDeptId = new com.hs.gw.common.HS_ID();
	com.hs.frmwk.hnet.ReturnCode rCode = new com.hs.frmwk.hnet.ReturnCode();
	com.hs.gw.cabinet.bizunit.info.BizUnitInfo bizUnitInfo = new com.hs.gw.cabinet.bizunit.info.BizUnitInfo();

	boolean continueFlag = true;
	List paramList;

	trans.add(new com.hs.frmwk.hnet.StringHolder(9));
	// procDeptId is never read back from the parameter list; the service gets this same object, so
	// it relies on receiveAll filling it in place.
	trans.add(procDeptId);

	trans.receiveAll(true);

	paramList = trans.getParamList();

	bizUnitCode.append(((com.hs.frmwk.hnet.StringHolder) paramList.get(0)).getValue());

	// Empties the received parameters so that the reply starts with rCode.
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

	proxy.getBizUnitInfo(bizUnitCode, procDeptId, rCode, bizUnitInfo);

	// Prepare the output information
	if (0 == commandMark) {

		int faultActionOption = 0;
		int rCodeValue = 0;

		if (continueFlag) {
			trans.add(rCode);
		}

		rCodeValue = rCode.getValue();

		faultActionOption = rCode.getFaultActionOption();

		// With fault action 1, a nonzero return code suppresses the info (value 3 sends rCode
		// alone); any other fault action sends the info whatever the value.
		if (faultActionOption == 1) {
				// Check Return Code Value
				continueFlag = (0 == rCodeValue) ? true : (0 == rCodeValue) ? true : false;
		}

		if (continueFlag) {
			trans.add(bizUnitInfo);
		}

		trans.sendAll();
	}

if (logger.isInfoEnabled()) {
	t2 = System.currentTimeMillis();
	logger.info(new StringBuffer("END DISPATCHING: #7162 (laps: ").append(t2-t1).append(" ms)").toString());
}

}
}
