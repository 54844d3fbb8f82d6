package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4124 implements Dispatcher {

	/**
	 * logger.
	 */
	static Logger logger = Logger
			.getLogger(DirectDispatcher4124.class);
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
	 * Reads an id, a short scope and an int flag, then calls OnGetDeptList2. The service
	 * writes the reply itself, and it is sent only when marker is 0.
	 */
	public void dispatch(HNetTransport in, CommandService handler, byte marker) {
		long t1 = 0;
		long t2 = 0;
		if (logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4124");
		}

		/* 파라미터를 교체한다.*/
		HS_ID id = new HS_ID();
		// The order of the holders must match the indexes read below: the id at 0, the short at 1,
		// the int at 2.
		in.add(id);
		in.add(new ShortHolder());
		in.add(new IntHolder());
		in.receiveAll(true);
		List runtimeParams = in.getParamList();
		short scope = (
			(ShortHolder) runtimeParams.get(1))
			.getValue();
		int flag = (
			(IntHolder) runtimeParams.get(2))
			.getValue();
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
		// The transport is set before the call so that the service can add its own reply values.
		if (proxyObject != null) {
			((HNetTransportAware) proxyObject).setTransport(in);
		} else {
			((HNetTransportAware) proxyImpl).setTransport(in);
		}
		proxyImpl.OnGetDeptList2(
			id, 
			scope, 
			flag);

		// No reply values are added here. sendAll sends only what the service placed on the
		// transport.
		boolean doCmrFlag = true;
		/* marker가 0일 경우에만 전송한다.*/
		if (0 == marker) {
			in.sendAll();
		}

		if (logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #4124 (laps: " + (t2 - t1)
				+ " ms)");
		}
	}
}
