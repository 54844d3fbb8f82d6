/*
 * Serves command 4860. It reads three HS_ID values and a comment string from an HNetTransport,
 * hands them with an empty send-id list to ApprMsgImpl.OnAssignReadyDoc, and replies with the
 * ReturnCode only when the command code is 0. The steps run in a fixed order: add the receive
 * holders, receiveAll, copy the string out, clearParams, give the service the transport, call it,
 * then add the reply and sendAll. The injected proxy object serves as the service when present;
 * otherwise a fresh ApprMsgImpl is created for each call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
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

public class DirectDispatcher4860 implements Dispatcher {

	/**
	 * Injected service; when non-null it is cast to both ApprMsgImpl and HNetTransportAware, so
	 * any other type fails with ClassCastException in dispatch.
	 */
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4860.class);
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
			logger.info("STARTS DISPATCHING: #4860");
		}
		HS_ID hsAssigneeID = new HS_ID();
		HS_ID hsAssignorID = new HS_ID();
		HS_ID hsReadyDeptID = new HS_ID();
		StringBuffer szAssignComment = new StringBuffer(2000);
		// ahsSendIDList starts empty and is filled only by the service call; it is never added to the
		// reply.
		HNetMarshalArrayList ahsSendIDList = new HNetMarshalArrayList();
		ReturnCode returnCode = new ReturnCode();
		// Wire order of the request: hsAssigneeID, hsAssignorID, hsReadyDeptID, then the
		// szAssignComment string read back at index 3.
		trans.add(hsAssigneeID);
		trans.add(hsAssignorID);
		trans.add(hsReadyDeptID);
		trans.add(new StringHolder(2000));
		// execution
		trans.receiveAll(true);
		List list = trans.getParamList();
		szAssignComment.append(((StringHolder)list.get(3)).getValue());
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
		impl.OnAssignReadyDoc(hsAssigneeID,
				hsAssignorID,
				hsReadyDeptID,
				szAssignComment,
				ahsSendIDList,
				returnCode);
		
		boolean doAction = true;
		// With any command code other than 0 the service still runs, but no reply is added and
		// sendAll is not called.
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
			logger.info("END DISPATCHING: #4860 (laps: " + (end - start) + " ms)");
		}
	}

}
