package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7191: receives a file name and calls broadcastToapplyBizUnitList, which
 * returns no ReturnCode.
 */
public class DirectDispatcher7191 implements Dispatcher {

	static Logger logger = Logger.getLogger(DirectDispatcher7191.class);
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
	 * HNetTransport로 인자를 받아 서비스를 호출하고, 동기 호출(0)이면 응답을 전송
	 */
	public void dispatch(HNetTransport trans, CommandService objCmdService, byte commandMark) {
		long startTime = 0, endTime = 0;

		if (logger.isInfoEnabled()) {
			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7191");
		}

		// variables declared </IN, OUT>
		StringBuffer filename = new StringBuffer(50);

		// The file list is passed to the service; its multicast flag comes from commandMark (2
		// means true).
		HNetFileArrayList bizUnitFiles = new HNetFileArrayList();

		// 멀티캐스트 호출(2)인지 표시
		if (2 == commandMark)
			bizUnitFiles.setMulticasted(true);
		else
			bizUnitFiles.setMulticasted(false);

		// set incoming arguments
		// IN
		trans.add(new StringHolder(50));

		// receive
		trans.receiveAll(true);

		List pList = trans.getParamList();
		// The name is the only registered parameter, so it sits at index 0.
		StringHolder stringHolder_filename = (StringHolder) pList.get(0);
		filename.append(stringHolder_filename.getValue());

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

		// This call takes no return code, so a synchronous reply carries no values.
		objProxy.broadcastToapplyBizUnitList(filename, bizUnitFiles);

		boolean keepOn = true;
		if (0 == commandMark) {

			// Even an empty reply is sent for synchronous calls, so the caller is released from
			// waiting.
			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7191 (laps: " + (endTime - startTime) + " ms)");
		}

	} // dispatch( ... )


}
