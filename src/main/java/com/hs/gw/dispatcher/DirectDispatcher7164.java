/*
 * Receives a management record and a BizUnitInfo, hands both unchanged to the service's
 * manageBizUnitInfo, and replies with the return code only. The two received objects are the very
 * instances filled by receiveAll, so nothing is taken from the parameter list. When commandMark is
 * nonzero, the service still runs but no reply is sent.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.Dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher7164 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7164.class);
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
	logger.info("STARTS DISPATCHING: #7164");
}

	com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo bizUnitMngInfo = new com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo();
	com.hs.gw.cabinet.bizunit.info.BizUnitInfo bizUnitInfo = new com.hs.gw.cabinet.bizunit.info.BizUnitInfo();
	com.hs.frmwk.hnet.ReturnCode rCode = new com.hs.frmwk.hnet.ReturnCode();

	boolean continueFlag = true;

	// Values are read into these holders in the order they are added, so the management record
	// must come before the unit info.
	trans.add(bizUnitMngInfo);
	trans.add(bizUnitInfo);

	trans.receiveAll(true);

	trans.getParamList();

	// Clears the received values so that the reply holds only rCode.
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

	// rCode is filled by the service and is the only thing sent back.
	proxy.manageBizUnitInfo(bizUnitMngInfo, bizUnitInfo, rCode);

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

		trans.sendAll();
	}

if (logger.isInfoEnabled()) {
	t2 = System.currentTimeMillis();
	logger.info(new StringBuffer("END DISPATCHING: #7164 (laps: ").append(t2-t1).append(" ms)").toString());
}

}
}
