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
 * HNetDispatcher to dispatch the request for command id : 7176 loadBizUnitBatch
 * <br/>
 * 이 클래스는 아래의 메소드를 호출 합니다. <br/>
 * 
 * BizUnitMsgImpl.loadBizUnitBatch(ObjectHolder, ReturnCode) <br/>
 * <br/>
 */
public class DirectDispatcher7176 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7176.class);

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
	 * Service : loadBizUnitBatch
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte cmdMarker) {
		boolean okTocontinue = true;
		long begin = 0, end = 0;

		if (logger.isInfoEnabled()) {
			begin = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7176");
		}

		// Declare and instantiate the objects for method parameter.
		ObjectHolder bizUnits = new ObjectHolder();
		ReturnCode rc = new ReturnCode();
		// The single holder is registered so receiveAll fills it with the incoming batch before
		// the service call.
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

		// The transport is bound before the call, so the service can use it during the run.
		if (null != this.proxyObject) {
			((HNetTransportAware) this.proxyObject).setTransport(trans);
		} else {
			((HNetTransportAware) _svc).setTransport(trans);
		}

		_svc.loadBizUnitBatch(bizUnits, rc);
		// With cmdMarker 0, only the return code is sent back; other markers send no reply.
		if (0 == cmdMarker) {
			if (okTocontinue) {
				trans.add(rc);
			}
			int i_rc = rc.getValue();
			int fao = rc.getFaultActionOption();
			if (fao == 1) {
				// The fault action check runs after the code is already added, so it does not
				// change this reply.
				okTocontinue = (0 == i_rc || 0 == i_rc);
			}

			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7176" + " (laps: " + (end - begin) + " ms)");
		}

	}

}
