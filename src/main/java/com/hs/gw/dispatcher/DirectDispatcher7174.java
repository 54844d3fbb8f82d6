package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.BizUnitMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * HNetDispatcher to dispatch the request for command id : 7174
 * <br/>
 * 이 클래스는 아래의 메소드를 호출 합니다. <br/>
 * 
 * BizUnitMsgImpl.loadBizUnitToMultiSvr(HS_ID, StringBuffer, HNetFileArrayList,
 * ReturnCode) <br/>
 * <br/>
 */
public class DirectDispatcher7174 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7174.class);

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
	 * Service : loadBizUnitToMultiSvr
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte cmdMarker) {
		boolean okTocontinue = true;
		long begin = 0, end = 0;

		if (logger.isInfoEnabled()) {
			begin = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7174");
		}

		// Declare and instantiate the objects for method parameter.
		HS_ID procDeptID = new HS_ID();
		StringBuffer filename = new StringBuffer(50);
		HNetFileArrayList bizUnitFiles = new HNetFileArrayList();
		// A cmdMarker of 2 marks the file list as multicast; every other value leaves it
		// unmulticast.
		if (2 == cmdMarker) {
			bizUnitFiles.setMulticasted(true);
		} else {
			bizUnitFiles.setMulticasted(false);
		}
		ReturnCode rc = new ReturnCode();

		trans.add(procDeptID);
		// The name arrives as the second registered parameter, read into a StringHolder of
		// capacity 50, so index 1 in the param list is that name.
		trans.add(new StringHolder(50));
		trans.receiveAll(true);
		java.util.List _serviceParams = trans.getParamList();

		// The name is copied out before clearParams, because the param list is not read again
		// after it is cleared.
		filename.append(((StringHolder) _serviceParams.get(1)).getValue());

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

		_svc.loadBizUnitToMultiSvr(procDeptID, filename, bizUnitFiles, rc);
		// The reply carries only the return code, and only when cmdMarker is 0. The okTocontinue
		// result is computed but changes nothing sent here.
		if (0 == cmdMarker) {
			if (okTocontinue) {
				trans.add(rc);
			}
			int i_rc = rc.getValue();
			int fao = rc.getFaultActionOption();
			if (fao == 1) {
				okTocontinue = (0 == i_rc || 0 == i_rc);
			}

			// The file list filled by the service is not added to the reply.
			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7174" + " (laps: " + (end - begin) + " ms)");
		}

	}

}
