/*
 * Receives one object argument over an HNetTransport, passes it with a fresh ReturnCode to
 * applyBizUnitList on a BizUnit2MsgImpl, and replies with that ReturnCode alone when commandMark
 * is 0. The service object comes from setServiceProxyObject when one was set, otherwise a new
 * BizUnit2MsgImpl is built per call. It receives the transport through setTransport before the
 * service runs. Receiving happens before clearParams and the service call, and the reply is added
 * only after the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7190 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7190.class);
	// proxyObject에 BizUnit2MsgImpl 넣음
	private Object proxyObject;

	// proxyObject에 객체 입력
	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}
	
	public Object getServiceProxyObject() {
		return proxyObject;
	}

	/**
	 * HNetTransport로 인자를 받아 서비스를 호출하고, 동기 호출(0)이면 결과를 회신
	 */
	public void dispatch(HNetTransport trans, CommandService objCmdService, byte commandMark) {
		long startTime = 0, endTime = 0;

		if (logger.isInfoEnabled()) {
			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7190");
		}

		// variables declared </IN, OUT>
		ObjectHolder object_p = new ObjectHolder();

		ReturnCode returnCode_returnvalue = new ReturnCode(); // 1st return

		// set incoming arguments
		// IN
		trans.add(object_p);

		// receive
		trans.receiveAll(true);

		// The list is not used; the received value arrives in object_p, which was registered with
		// trans.add before receiveAll.
		trans.getParamList();

		trans.clearParams();

		BizUnit2MsgImpl objProxy = null;
		if (proxyObject != null)
			objProxy = (BizUnit2MsgImpl) proxyObject;
		else
			objProxy = new BizUnit2MsgImpl();

		if (proxyObject != null)
			((HNetTransportAware) proxyObject).setTransport(trans);
		else
			((HNetTransportAware) objProxy).setTransport(trans);

		objProxy.applyBizUnitList(object_p, returnCode_returnvalue);

		boolean keepOn = true;
		// With any commandMark other than 0, the service still runs but nothing is sent back.
		if (0 == commandMark) {

			// Set return
			if (keepOn)
				trans.add(returnCode_returnvalue);

			int rc = returnCode_returnvalue.getValue();
			int fao = returnCode_returnvalue.getFaultActionOption();
			if (fao == 1) {
				keepOn = (0 == rc) || (0 == rc);
			}
			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7190 (laps: " + (endTime - startTime) + " ms)");
		}

	} // dispatch( ... )


}
