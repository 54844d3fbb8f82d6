package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * HOMS 결재서비스.
 */
public class DirectDispatcher3403 implements Dispatcher {

	/**
	 * logger.
	 */
	static Logger logger = Logger
			.getLogger(DirectDispatcher3403.class);
	/**
	 * service proxy object.
	 */
	private Object proxyObject;

	/**
	 * service proxy object setter.
	 * @param obj proxy service object.
	 */
	public void setServiceProxyObject(Object obj) {
		proxyObject = obj;
	}

	/**
	 * service proxy object getter.
	 * @return proxy service object.
	 */
	public Object getServiceProxyObject() {
		return proxyObject;
	}
	/**
	 * Reads the request parameters from the transport, calls the service and, only when marker is
	 * 0, writes the reply back. The timing is taken only when info logging is on.
	 */
	public void dispatch(HNetTransport in, CommandService handler, byte marker) {
		long t1 = 0;
		long t2 = 0;
		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #3403");
		}

		/* 파라미터를 교체한다.*/
		HS_ID orgApprId = new HS_ID();
		ReturnCode returnCode = new ReturnCode();
		HS_ID complianceApprId = new HS_ID();
		// Parameters are registered in the order the request carries them. orgApprId is filled
		// in place by receiveAll and then passed to the service as its input id.
		in.add(orgApprId);
		in.receiveAll(true);
		in.getParamList();
		in.clearParams();

		/* 그후 인터페이스 메소드를 호출한다.*/
		ApprMsgImpl proxyImpl = null;

		// A set proxy object must be an ApprMsgImpl that also implements HNetTransportAware, or
		// the casts throw ClassCastException. Without one, each call makes a new ApprMsgImpl.
		if (proxyObject != null) {
			proxyImpl = (ApprMsgImpl) proxyObject;
		} else {
			proxyImpl = new ApprMsgImpl();
		}
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(in);
		} else {
			((HNetTransportAware) proxyImpl).setTransport(in);
		}
		// returnCode and complianceApprId are output holders that the service fills.
		proxyImpl.OnGetComplianceApprIDByOrgApprID(
			orgApprId, 
			returnCode, 
			complianceApprId);

		boolean doCmrFlag = true;
		/* marker가 0일 경우에만 복귀값을 보낸다.*/
		if (0 == marker) {
			// The return code always goes first in the reply.
			if (doCmrFlag) 
				in.add(returnCode);
			/* fault-action 옵션이 1이면 복귀값이 0일 때만 나머지 값을 넣는다 */
			int faultValue = returnCode.getValue();
			int actionOption = returnCode.getFaultActionOption();
			if (actionOption == 1)
				doCmrFlag = ((0 == faultValue) || (0 == faultValue));
			if (doCmrFlag) 
				in.add(complianceApprId);
			in.sendAll();
		}

		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #3403 (laps: " + (t2 - t1)
				+ " ms)");
		}
	}
}
