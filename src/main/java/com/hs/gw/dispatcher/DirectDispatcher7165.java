/*
 * Receives a management record and an untyped object holder, passes both to mngTmpBizUnit, and
 * replies with the return code alone. The holder lets the second value arrive without a fixed
 * type; the service sees the same holder that receiveAll filled. The reply is written only when
 * commandMark is 0, but the service call happens either way.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.Dispatcher;

import org.apache.log4j.Logger;

public class DirectDispatcher7165 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7165.class);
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
	logger.info("STARTS DISPATCHING: #7165");
}

	com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo bizUnitMngInfo = new com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo();
	com.hs.frmwk.hnet.ObjectHolder bizUnitInfo = new com.hs.frmwk.hnet.ObjectHolder();
	com.hs.frmwk.hnet.ReturnCode rCode = new com.hs.frmwk.hnet.ReturnCode();

	boolean continueFlag = true;

	trans.add(bizUnitMngInfo);
	// The order of the holders must match the order of the values on the wire: the management
	// record first, then the holder.
	trans.add(bizUnitInfo);

	trans.receiveAll(true);

	trans.getParamList();

	// After this, the parameter list is empty, so rCode is the first and only reply value.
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

	proxy.mngTmpBizUnit(bizUnitMngInfo, bizUnitInfo, rCode);

	// Prepare the output information
	if (0 == commandMark) {

		int faultActionOption = 0;
		int rCodeValue = 0;

		if (continueFlag) {
			trans.add(rCode);
		}

		rCodeValue = rCode.getValue();

		faultActionOption = rCode.getFaultActionOption();

		// The flag set here has no effect, because no further value follows rCode in this reply.
		if (faultActionOption == 1) {
				// Check Return Code Value
				continueFlag = (0 == rCodeValue) ? true : (0 == rCodeValue) ? true : false;
		}

		trans.sendAll();
	}

if (logger.isInfoEnabled()) {
	t2 = System.currentTimeMillis();
	logger.info(new StringBuffer("END DISPATCHING: #7165 (laps: ").append(t2-t1).append(" ms)").toString());
}

}
}
