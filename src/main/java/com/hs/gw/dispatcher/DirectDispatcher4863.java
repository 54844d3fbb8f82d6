/*
 * Serves command 4863. It reads three HS_ID values, a user name, an int time value and a comment
 * from an HNetTransport, passes them to ApprMsgImpl.OnOtherServerRejectReadyDoc, and replies with
 * the ReturnCode only for command code 0. The steps run in a fixed order: add the receive holders,
 * receiveAll, copy the holder values out, clearParams, give the service the transport, call it,
 * then add the reply and sendAll. When a proxy object was injected it serves as the service;
 * otherwise a new ApprMsgImpl is made for each call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4863 implements Dispatcher {

	/**
	 * Injected service; when non-null, dispatch casts it to both ApprMsgImpl and
	 * HNetTransportAware, so it must be both.
	 */
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4863.class);
	public void setServiceProxyObject(Object serviceProxyObject){
		proxyObject = serviceProxyObject;
	}
	public Object getServiceProxyObject() {
		return proxyObject;
	}

	public void dispatch(HNetTransport trans, CommandService commandService,
			byte commandCode) {
		// start
		long start = 0;
		long end = 0;
		if (logger.isInfoEnabled()) {
			start = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #4863");
		}
		HS_ID hsSendID = new HS_ID();
		HS_ID hsDeptID = new HS_ID();
		HS_ID hsUserID = new HS_ID();
		StringBuffer szUserName = new StringBuffer(32);
		StringBuffer szReturnComment = new StringBuffer(2000);
		ReturnCode returnCode = new ReturnCode();
		// Wire order of the request matches 4862: ids, szUserName at index 3, tRejectTime at index
		// 4, szReturnComment at index 5.
		trans.add(hsSendID);
		trans.add(hsDeptID);
		trans.add(hsUserID);
		trans.add(new StringHolder(32));
		trans.add(new IntHolder());
		trans.add(new StringHolder(2000));
		// execution
		trans.receiveAll(true);
		List list = trans.getParamList();
		szUserName.append(((StringHolder)list.get(3)).getValue());
		int tRejectTime = ((IntHolder)list.get(4)).getValue();
		szReturnComment.append(((StringHolder)list.get(5)).getValue());
		// The parameters are cleared after the values are copied out, so the reply list starts
		// empty and carries only the ReturnCode.
		trans.clearParams();

		ApprMsgImpl impl = null;
		if(proxyObject != null) {
			impl = (ApprMsgImpl)proxyObject;
		} else {
			impl = new ApprMsgImpl();
		}
		
		if(proxyObject != null) {
			((HNetTransportAware)proxyObject).setTransport(trans);
		}else {
			((HNetTransportAware)impl).setTransport(trans);
		}
		impl.OnOtherServerRejectReadyDoc(hsSendID,
				hsDeptID,
				hsUserID,
				szUserName,
				tRejectTime,
				szReturnComment,
				returnCode);
		
		boolean doAction = true;
		if (0 == commandCode) {
			if (doAction) {
				trans.add(returnCode);
			}
			int rc = returnCode.getValue();
			int faultAction = returnCode.getFaultActionOption();
			if (faultAction == 1) {
				doAction = 0 == rc || (0 == rc);
			}
			trans.sendAll();
		}
		
		// end
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #4863 (laps: " + (end - start) + " ms)");
		}
	}

}
