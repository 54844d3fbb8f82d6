/*
 * Serves command 4850. It reads seven request parameters from an HNetTransport, passes them to
 * ApprMsgImpl.OnSendReadyDocEx and, only when the command code is 0, sends back the ReturnCode
 * that the call filled in. The steps run in a fixed order: add the receive holders, receiveAll,
 * copy the values out, clearParams, point the service at the transport, call it, then add the
 * reply and sendAll. The service is the injected proxy object when one was set; otherwise a new
 * ApprMsgImpl is made for this call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4850 implements Dispatcher {

	/**
	 * Service object injected through setServiceProxyObject; when non-null, dispatch casts it to
	 * both ApprMsgImpl and HNetTransportAware, so any other type fails with ClassCastException.
	 */
	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4850.class);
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
			logger.info("STARTS DISPATCHING: #4850");
		}
		// These HS_ID objects are added to the transport as they are, and the same instances are
		// later handed to the service.
		HS_ID hsUserID = new HS_ID();
		HS_ID hsReadyDeptID = new HS_ID();
		StringBuffer szBroadComment = new StringBuffer(2000);
		HS_ID hsSendID = new HS_ID();
		HS_ID hsApprID = new HS_ID();
		ReturnCode returnCode = new ReturnCode();
		// The order of these adds is the wire order of the request; the index reads after
		// receiveAll depend on it (2 uwSendType, 3 szBroadComment, 6 nFileCount).
		trans.add(hsUserID);
		trans.add(hsReadyDeptID);
		trans.add(new ShortHolder()); //uwSendType
		trans.add(new StringHolder(2000));
		trans.add(hsSendID);
		trans.add(hsApprID);
		trans.add(new IntHolder());
		// execution
		trans.receiveAll(true);
		List list = trans.getParamList();
		// uwSendType, szBroadComment and nFileCount travel in fresh holders, so their values are copied
		// out of the parameter list by index.
		short uwSendType = ((ShortHolder)list.get(2)).getValue();
		szBroadComment.append(((StringHolder)list.get(3)).getValue());
		int nFileCount = ((IntHolder)list.get(6)).getValue();
		// The received parameters are cleared before the call, so the reply built afterwards holds
		// only the ReturnCode.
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
		impl.OnSendReadyDocEx(hsUserID,
				hsReadyDeptID,
				uwSendType,
				szBroadComment,
				hsSendID,
				hsApprID,
				nFileCount,
				returnCode);
		
		boolean doAction = true;
		// With any command code other than 0 the service still runs, but nothing is added and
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
			logger.info("END DISPATCHING: #4850 (laps: " + (end - start) + " ms)");
		}
	}

}
