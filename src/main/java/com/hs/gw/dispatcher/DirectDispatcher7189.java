/*
 * Handles one incoming call on an HNetTransport: it registers a holder for the single incoming
 * argument, receives it, passes it to loadBizUnitBatch on a BizUnit2MsgImpl, and sends back only
 * the ReturnCode when commandMark is 0. The service object is the one set through
 * setServiceProxyObject, or a new BizUnit2MsgImpl made for this call when none was set. Either way
 * it is given the transport before the service call. Any other commandMark runs the service
 * without sending anything.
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

public class DirectDispatcher7189 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7189.class);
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
			logger.info("STARTS DISPATCHING: #7189");
		}

		// variables declared </IN, OUT>
		ObjectHolder object_p = new ObjectHolder();

		ReturnCode returnCode_returnvalue = new ReturnCode(); // 1st return

		// set incoming arguments
		// IN
		trans.add(object_p);

		// receive
		trans.receiveAll(true);

		// The returned list is not read; the argument is taken through object_p, which was added
		// before receiveAll.
		trans.getParamList();

		trans.clearParams();

		// An injected object is cast to both BizUnit2MsgImpl and HNetTransportAware, so it must be
		// both.
		BizUnit2MsgImpl objProxy = null;
		if (proxyObject != null)
			objProxy = (BizUnit2MsgImpl) proxyObject;
		else
			objProxy = new BizUnit2MsgImpl();

		if (proxyObject != null)
			((HNetTransportAware) proxyObject).setTransport(trans);
		else
			((HNetTransportAware) objProxy).setTransport(trans);

		objProxy.loadBizUnitBatch(object_p, returnCode_returnvalue);

		boolean keepOn = true;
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
			logger.info("END DISPATCHING: #7189 (laps: " + (endTime - startTime) + " ms)");
		}

	} // dispatch( ... )


}
