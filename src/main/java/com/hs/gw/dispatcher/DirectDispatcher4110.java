package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for request #4110, which passes seven request values to DsaImpl.OnModifyOrg.
 */
public class DirectDispatcher4110 implements Dispatcher {

	/**
	 * logger.
	 */
	static Logger logger = Logger
			.getLogger(DirectDispatcher4110.class);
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
	public void dispatch(HNetTransport in, CommandService handler, byte marker) {
		long t1 = 0;
		long t2 = 0;
		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4110");
		}

		/* 파라미터를 교체한다.*/
		short opcode;
		HS_ID hsID = new HS_ID();
		StringBuffer szDeptName = new StringBuffer(64);
		int fromDID;
		int toDID;
		int fromSID;
		int toSID;
		ReturnCode returnCode = new ReturnCode();
		// The order of the holders must match the wire order, because the reads below take them by
		// index 0 to 6. hsID sits at index 1 and is filled in place, so it is never read from the
		// list.
		in.add(new ShortHolder());
		in.add(hsID);
		// The string holder is sized to 64, matching the capacity of the szDeptName buffer.
		in.add(new StringHolder(64));
		in.add(new IntHolder());
		in.add(new IntHolder());
		in.add(new IntHolder());
		in.add(new IntHolder());
		in.receiveAll(true);
		// The casts assume each index holds the type registered above. Reordering the add calls
		// breaks every read.
		List runtimeParams = in.getParamList();
		opcode = (
			(ShortHolder) runtimeParams.get(0))
			.getValue();
		szDeptName.append(
			((StringHolder) runtimeParams.get(2))
			.getValue());
		fromDID = (
			(IntHolder) runtimeParams.get(3))
			.getValue();
		toDID = (
			(IntHolder) runtimeParams.get(4))
			.getValue();
		fromSID = (
			(IntHolder) runtimeParams.get(5))
			.getValue();
		toSID = (
			(IntHolder) runtimeParams.get(6))
			.getValue();
		// The values have been copied out, so the list is cleared before the reply is built.
		in.clearParams();

		/* 그후 인터페이스 메소드를 호출한다.*/
		DsaImpl proxyImpl = null;

		// A set proxy object must be a DsaImpl that also implements HNetTransportAware, or the
		// casts throw ClassCastException.
		if (proxyObject != null) {
			proxyImpl = (DsaImpl) proxyObject;
		} else {
			proxyImpl = new DsaImpl();
		}
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(in);
		} else {
			((HNetTransportAware) proxyImpl).setTransport(in);
		}
		proxyImpl.OnModifyOrg(
			opcode, 
			hsID, 
			szDeptName, 
			fromDID, 
			toDID, 
			fromSID, 
			toSID, 
			returnCode);

		boolean doCmrFlag = true;
		/* marker가 0일 경우에만 복귀값을 보낸다.*/
		if (0 == marker) {
			// Only the return code is sent back. The flag computed below does not change what is
			// sent, because no value follows it.
			if (doCmrFlag) 
				in.add(returnCode);
			int faultValue = returnCode.getValue();
			int actionOption = returnCode.getFaultActionOption();
			if (actionOption == 1)
				doCmrFlag = ((0 == faultValue) || (0 == faultValue));
			in.sendAll();
		}

		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #4110 (laps: " + (t2 - t1)
				+ " ms)");
		}
	}
}
