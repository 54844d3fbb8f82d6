package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.BizUnitMsgImpl;

import org.apache.log4j.Logger;

/**
 * HNetDispatcher to dispatch the request for command id : 7179 applyBizUnitList
 * <br/>
 * 이 클래스는 아래의 메소드를 호출 합니다. <br/>
 * 
 * BizUnitMsgImpl.applyBizUnitList(ObjectHolder, ReturnCode) <br/>
 * <br/>
 */
public class DirectDispatcher7179 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7179.class);

	private Object proxyObject;

	/**
	 * @param proxyObject
	 *            The proxyObject to set.
	 */
	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	/**
	 * @return Returns the proxyObject.
	 */
	public Object getServiceProxyObject() {
		return this.proxyObject;
	}

	/**
	 * Dispatch the request to corresponding service
	 * <p/>
	 * Service : applyBizUnitList
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte cmdMarker) {
		boolean okTocontinue = true;
		long begin = 0, end = 0;

		if (logger.isInfoEnabled()) {
			begin = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7179");
		}

		// Declare and instantiate the objects for method parameter.
		ObjectHolder bizUnits = new ObjectHolder();
		ReturnCode rc = new ReturnCode();
		// The holder is registered before receiveAll so the incoming list lands in it.
		trans.add(bizUnits);
		trans.receiveAll(true);
		trans.getParamList();
		trans.clearParams();

		// Call the corresponding service method
		BizUnitMsgImpl _svc = null;
		if (null != this.proxyObject) {
			_svc = (BizUnitMsgImpl) this.proxyObject;
		} else {
			_svc = new BizUnitMsgImpl();
		}

		// The proxy, when set, must implement HNetTransportAware, or this cast throws
		// ClassCastException.
		if (null != this.proxyObject) {
			((HNetTransportAware) this.proxyObject).setTransport(trans);
		} else {
			((HNetTransportAware) _svc).setTransport(trans);
		}

		_svc.applyBizUnitList(bizUnits, rc);
		// Only the return code goes back, and only for cmdMarker 0.
		if (0 == cmdMarker) {
			if (okTocontinue) {
				trans.add(rc);
			}
			int i_rc = rc.getValue();
			int fao = rc.getFaultActionOption();
			if (fao == 1) {
				// This check runs after the only add, so it does not alter the reply.
				okTocontinue = (0 == i_rc || 0 == i_rc);
			}

			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7179" + " (laps: " + (end - begin) + " ms)");
		}

	}

}
