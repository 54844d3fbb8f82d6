package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7188: reads an HS_ID and a file name, then calls loadBizUnitToMultiSvr.
 */
public class DirectDispatcher7188 implements Dispatcher {
	static Logger logger = Logger.getLogger(DirectDispatcher7188.class);
	// proxyObject에 BizUnit2MsgImpl 넣음
	private Object proxyObject;

	// proxyObject에 객체 입력
	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	public Object getServiceProxyObject() {
		// 객체를 리턴
		return proxyObject;
	}

	/**
	 * HNetTransport로 인자를 받아 서비스를 호출하고, 동기 호출(0)이면 결과를 회신
	 */
	public void dispatch(HNetTransport trans, CommandService objCmdService, byte commandMark) {

		long startTime = 0, endTime = 0;

		if (logger.isInfoEnabled()) {
			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #7188");
		}

		// variables declared </IN, OUT>
		HS_ID hs_id_p = new HS_ID();
		// The capacity of 50 matches the StringHolder(50) registered for the incoming name.
		StringBuffer filename_p = new StringBuffer(50);
		// The file list is a service output; its multicast flag is set from commandMark before the
		// call.
		HNetFileArrayList hnetFileArrayList_p = new HNetFileArrayList();
			
		// 멀티캐스트 호출(2)인지 표시
		if (2 == commandMark)
			hnetFileArrayList_p.setMulticasted(true);
		else
			hnetFileArrayList_p.setMulticasted(false);

		ReturnCode returnCode_returnvalue = new ReturnCode(); // 1st return

		// set incoming arguments
		// IN
		trans.add(hs_id_p);
		// Incoming parameters are read in registration order: index 0 is the HS_ID and index 1 is
		// this name string.
		trans.add(new StringHolder(50));

		// receive
		trans.receiveAll(true);

		List pList = trans.getParamList();
		// Index 1 must stay in step with the add order above; reordering the adds breaks this
		// cast.
		StringHolder stringHolder_filename_p = (StringHolder)pList.get(1);
		filename_p.append(stringHolder_filename_p.getValue());

		// Params are cleared so the received inputs are not sent back with the reply.
		trans.clearParams();

		BizUnit2MsgImpl objProxy = null;
		if (proxyObject != null)
			objProxy = (BizUnit2MsgImpl) proxyObject;
		else
			objProxy = new BizUnit2MsgImpl();

		// The transport is bound before the call so the proxy can use it during this request.
		if (proxyObject != null)
			((HNetTransportAware) proxyObject).setTransport(trans);
		else
			((HNetTransportAware) objProxy).setTransport(trans);

		objProxy.loadBizUnitToMultiSvr(hs_id_p, filename_p, hnetFileArrayList_p, returnCode_returnvalue);
		
		boolean keepOn = true;
		// Only a synchronous call (0) sends a reply, and that reply holds just the ReturnCode;
		// multicast (2) and other values send nothing.
		if (0 == commandMark) {

			// Set return
			if (keepOn)
				trans.add(returnCode_returnvalue);
			
			int rc = returnCode_returnvalue.getValue();
			int fao = returnCode_returnvalue.getFaultActionOption();
			if (fao == 1) {
				// keepOn is computed but nothing is sent after it, so it does not change the
				// reply.
				keepOn = (0 == rc) || (0 == rc);
			}

			trans.sendAll();
		
		}

		if (logger.isInfoEnabled()) {
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7188 (laps: " + (endTime - startTime) + " ms)");
		}

	}
}
