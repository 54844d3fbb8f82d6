package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.BizUnitMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * HNetDispatcher to dispatch the request for command id : 7180
 * broadcastToapplyBizUnitList <br/>
 * 이 클래스는 아래의 메소드를 호출 합니다. <br/>
 * 
 * BizUnitMsgImpl.broadcastToapplyBizUnitList(StringBuffer,
 * HNetFileArrayList) <br/>
 * <br/>
 */
public class DirectDispatcher7180 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7180.class);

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
	 * Service : broadcastToapplyBizUnitList
	 */
	public void dispatch(HNetTransport trans, CommandService service, byte cmdMarker) {
		boolean okTocontinue = true;
		long begin = 0, end = 0;

		if (logger.isInfoEnabled()) {
			begin = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7180");
		}

		// Declare and instantiate the objects for method parameter.
		StringBuffer filename = new StringBuffer(50);
		HNetFileArrayList bizUnitFiles = new HNetFileArrayList();
		// A cmdMarker of 2 marks the file list multicast; all others do not.
		if (2 == cmdMarker) {
			bizUnitFiles.setMulticasted(true);
		} else {
			bizUnitFiles.setMulticasted(false);
		}

		// The only registered parameter is a StringHolder of capacity 50, so the name is at index
		// 0.
		trans.add(new StringHolder(50));
		trans.receiveAll(true);
		java.util.List _serviceParams = trans.getParamList();

		// The name is copied before clearParams, which empties the list.
		filename.append(((StringHolder) _serviceParams.get(0)).getValue());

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
		_svc.broadcastToapplyBizUnitList(filename, bizUnitFiles);
		// The service method returns no code, so with cmdMarker 0 an empty reply is sent; other
		// markers send none.
		if (0 == cmdMarker) {
			trans.sendAll();
		}

		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7180" + " (laps: " + (end - begin) + " ms)");
		}

	}

}
