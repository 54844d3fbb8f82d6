package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import org.apache.log4j.Logger;

/**
 * Server-side dispatcher for command 7187: reads one HS_ID, calls
 * filterBizUnitListOfToBeBUCabinet, and replies only when commandMark is 0.
 */
public class DirectDispatcher7187 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7187.class);
	// proxyObject에 BizUnit2MsgImpl 넣음
	private Object proxyObject;

	// proxyObject에 객체 입력
	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	public Object getServiceProxyObject() {
		// 객체를 리턴
		return proxyObject;
	}

	/**
	 * HNetTransport로 인자를 받아 서비스를 호출하고, 동기 호출(0)이면 결과를 회신
	 */
	public void dispatch(HNetTransport trans, CommandService objCmdService, byte commandMark) {
		// Times stay 0 unless INFO logging is on, so the elapsed time is only meaningful in the
		// END log line.
		long startTime = 0, endTime = 0;

		if (logger.isInfoEnabled()) {
			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7187");
		}

		// variables declared </IN, OUT>
		HS_ID deptId = new HS_ID();

		ReturnCode returnCode = new ReturnCode(); // 1st return

		// Output holder filled by the service call and sent back after the return code.
		ObjectHolder bizUnitList = new ObjectHolder();

		// set incoming arguments
		// IN
		trans.add(deptId);

		// receive
		trans.receiveAll(true);

		// The result is not used; deptId was registered before receiveAll, so the incoming value
		// arrives in that object.
		trans.getParamList();
		trans.clearParams();

		// With no injected proxy, a fresh BizUnit2MsgImpl is built for this one call.
		BizUnit2MsgImpl objProxy = null;
		if (proxyObject != null)
			objProxy = (BizUnit2MsgImpl) proxyObject;
		else
			objProxy = new BizUnit2MsgImpl();

		// The transport must be set before the service call, because the proxy uses it during the
		// call.
		if (proxyObject != null)
			((HNetTransportAware) proxyObject).setTransport(trans);
		else
			((HNetTransportAware) objProxy).setTransport(trans);

		objProxy.filterBizUnitListOfToBeBUCabinet(deptId, returnCode, bizUnitList);

		boolean keepOn = true;
		// Send order matters: the ReturnCode goes first and bizUnitList second, so the reply keeps
		// that same order.
		if (0 == commandMark) {

			// Set return
			if (keepOn)
				trans.add(returnCode);
			
			int rc = returnCode.getValue();
			int fao = returnCode.getFaultActionOption();
			if (fao == 1) {
				// With fault action option 1, bizUnitList is sent only when the return value is 0;
				// otherwise only the ReturnCode goes out.
				keepOn = (0 == rc) || (0 == rc);
			}


			// Set return
			if (keepOn)
				trans.add(bizUnitList);

			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7187 (laps: " + (endTime - startTime) + " ms)");
		}

	} // dispatch( ... )

}
