package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command 7161 by reading a create option and an owner HS_ID, calling FldrCreate and
 * replying with the return code only.
 */
public class DirectDispatcher7161 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7161.class);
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
/**
 * When commandMark is nonzero nothing is sent back, so the caller gets no reply for this command.
 */
public void dispatch(HNetTransport trans, com.hs.frmwk.server.commands.CommandService service, byte commandMark) {

long t1 = 0;
long t2 = 0;

if (logger.isInfoEnabled()) {
	t1 = System.currentTimeMillis();
	logger.info("STARTS DISPATCHING: #7161");
}

	int createOption;
	com.hs.gw.common.HS_ID ownerId = new com.hs.gw.common.HS_ID();
	com.hs.frmwk.hnet.ReturnCode rCode = new com.hs.frmwk.hnet.ReturnCode();

	boolean continueFlag = true;
	List paramList;

	// The holders must be added in the order the values arrive on the wire: the create option first,
	// then the owner HS_ID.
	trans.add(new com.hs.frmwk.hnet.IntHolder());
	trans.add(ownerId);

	trans.receiveAll(true);

	paramList = trans.getParamList();

	// Index 0 is the IntHolder added first; reordering the adds above would make this cast fail.
	createOption = ((com.hs.frmwk.hnet.IntHolder) paramList.get(0)).getValue();

	// Params are cleared before the call so the reply list starts empty and holds only what is
	// added below.
	trans.clearParams();

com.hs.gw.homs.services.server.FldrMsgImpl proxy = null;

	if (proxyObject != null) {
		proxy = (com.hs.gw.homs.services.server.FldrMsgImpl) proxyObject;
	} else {
		proxy = new com.hs.gw.homs.services.server.FldrMsgImpl();
	}

	if (proxyObject != null){
		((com.hs.frmwk.hrmi.HNetTransportAware) proxyObject).setTransport(trans);
	} else {
		((com.hs.frmwk.hrmi.HNetTransportAware) proxy).setTransport(trans);
	}

	// rCode is filled in by the call and is read afterwards for the reply.
	proxy.FldrCreate(createOption, ownerId, rCode);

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

		// Only rCode is queued, so continueFlag has no effect on what is sent here.
		trans.sendAll();
	}

if (logger.isInfoEnabled()) {
	t2 = System.currentTimeMillis();
	logger.info(new StringBuffer("END DISPATCHING: #7161 (laps: ").append(t2-t1).append(" ms)").toString());
}

}
}
