package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.BizUnitMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * HNetDispatcher to dispatch the request for command id : 7175
 * <br/>
 * 이 클래스는 아래의 메소드를 호출 합니다. <br/>
 * 
 * BizUnitMsgImpl.manageExamApprfldrOfBizunit(ObjectHolder, StringBuffer,
 * ReturnCode) <br/>
 * <br/>
 */
public class DirectDispatcher7175 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7175.class);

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
	 * Service : manageExamApprfldrOfBizunit
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte cmdMarker) {
		boolean okTocontinue = true;
		long begin = 0, end = 0;

		if (logger.isInfoEnabled()) {
			begin = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7175");
		}

		// Declare and instantiate the objects for method parameter.
		ObjectHolder examAppr = new ObjectHolder();
		StringBuffer manageType = new StringBuffer(50);
		ReturnCode rc = new ReturnCode();

		// Registration order matters: the holder is received first and the name second, so the
		// name is read at index 1.
		trans.add(examAppr);
		trans.add(new StringHolder(50));
		trans.receiveAll(true);
		java.util.List _serviceParams = trans.getParamList();

		// The name is copied before clearParams empties the list.
		manageType.append(((StringHolder) _serviceParams.get(1)).getValue());

		trans.clearParams();

		// Call the corresponding service method
		BizUnitMsgImpl _svc = null;
		if (null != this.proxyObject) {
			_svc = (BizUnitMsgImpl) this.proxyObject;
		} else {
			_svc = new BizUnitMsgImpl();
		}

		if (null != this.proxyObject) {
			((HNetTransportAware) this.proxyObject).setTransport(trans);
		} else {
			((HNetTransportAware) _svc).setTransport(trans);
		}
		_svc.manageExamApprfldrOfBizunit(examAppr, manageType, rc);
		// The reply is built only when cmdMarker is 0. The reply holds the return code alone; the
		// filled exam holder is not sent back.
		if (0 == cmdMarker) {
			if (okTocontinue) {
				trans.add(rc);
			}
			int i_rc = rc.getValue();
			int fao = rc.getFaultActionOption();
			if (fao == 1) {
				// This result does not affect the reply, since nothing is added after it.
				okTocontinue = (0 == i_rc || 0 == i_rc);
			}

			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7175" + " (laps: " + (end - begin) + " ms)");
		}

	}

}
