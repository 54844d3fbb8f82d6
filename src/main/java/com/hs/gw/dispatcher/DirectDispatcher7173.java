package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.BizUnitMsgImpl;

import org.apache.log4j.Logger;

/**
 * HNetDispatcher to dispatch the request for command id : 7173
 * <br/>
 * 이 클래스는 아래의 메소드를 호출 합니다. <br/>
 * 
 * BizUnitMsgImpl.BizUnitListOfUser(HS_ID, HS_ID, ReturnCode, ObjectHolder)
 * <br/>
 * <br/>
 */
public class DirectDispatcher7173 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7173.class);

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
	 * Service : BizUnitListOfUser
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte cmdMarker) {
		boolean okTocontinue = true;
		long begin = 0, end = 0;

		if (logger.isInfoEnabled()) {
			begin = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7173");
		}

		// Declare and instantiate the objects for method parameter.
		HS_ID deptID = new HS_ID();
		HS_ID userID = new HS_ID();
		ReturnCode rc = new ReturnCode();
		ObjectHolder bizUnitList = new ObjectHolder();

		trans.add(deptID);
		trans.add(userID);
		// Each holder must be registered with add() before receiveAll so the incoming parameters
		// are read into them in this order: client ID, then user ID.
		trans.receiveAll(true);
		trans.getParamList();
		// Params are cleared before the reply is built, so the reply holds only what is added
		// after the call.
		trans.clearParams();

		// Call the corresponding service method
		BizUnitMsgImpl _svc = null;
		if (null != this.proxyObject) {
			_svc = (BizUnitMsgImpl) this.proxyObject;
		} else {
			_svc = new BizUnitMsgImpl();
		}

		// Whichever object serves the call gets this transport before it runs, whether that is the
		// injected proxy or a fresh instance.
		if (null != this.proxyObject) {
			((HNetTransportAware) this.proxyObject).setTransport(trans);
		} else {
			((HNetTransportAware) _svc).setTransport(trans);
		}
		_svc.BizUnitListOfUser(deptID, userID, rc, bizUnitList);
		// A reply is built and sent only when cmdMarker is 0; any other marker runs the service
		// and sends nothing.
		if (0 == cmdMarker) {
			if (okTocontinue) {
				trans.add(rc);
			}
			int i_rc = rc.getValue();
			int fao = rc.getFaultActionOption();
			// With fault action option 1, the message holder is left out of the reply when the
			// return code is nonzero; the return code itself is always added first.
			if (fao == 1) {
				okTocontinue = (0 == i_rc || 0 == i_rc);
			}

			if (okTocontinue) {
				trans.add(bizUnitList);
			}

			// Reply order is return code, then the message holder if allowed.
			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7173" + " (laps: " + (end - begin) + " ms)");
		}

	}

}
