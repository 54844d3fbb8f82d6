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
 * HNetDispatcher to dispatch the request for command id : 7178
 * exportGlobalBizUnitList <br/>
 * 이 클래스는 아래의 메소드를 호출 합니다. <br/>
 * 
 * BizUnitMsgImpl.exportGlobalBizUnitList(ObjectHolder, ReturnCode) <br/>
 * <br/>
 */
public class DirectDispatcher7178 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7178.class);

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
	 * Service : exportGlobalBizUnitList
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte cmdMarker) {
		boolean okTocontinue = true;
		long begin = 0, end = 0;

		if (logger.isInfoEnabled()) {
			begin = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7178");
		}

		// Declare and instantiate the objects for method parameter.
		ObjectHolder result = new ObjectHolder();
		ReturnCode rc = new ReturnCode();
		// No parameters are registered, so receiveAll is expected to read none for this command.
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

		// The transport is given to the serving object before the call in both cases.
		if (null != this.proxyObject) {
			((HNetTransportAware) this.proxyObject).setTransport(trans);
		} else {
			((HNetTransportAware) _svc).setTransport(trans);
		}
		_svc.exportGlobalBizUnitList(result, rc);
		// Reply order is result first, then the return code, and this happens only when cmdMarker
		// is 0.
		if (0 == cmdMarker) {
			if (okTocontinue) {
				trans.add(result);
			}

			if (okTocontinue) {
				trans.add(rc);
			}

			int i_rc = rc.getValue();
			int fao = rc.getFaultActionOption();
			// okTocontinue is evaluated after both parts were added, so a nonzero code still sends
			// the result.
			if (fao == 1) {
				okTocontinue = (0 == i_rc || 0 == i_rc);
			}

			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7178" + " (laps: " + (end - begin) + " ms)");
		}

	}

}
