package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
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

/**
 * Reads the parameters of command 4862, calls ApprMsgImpl.OnRejectReadyDoc and, for command code
 * 0, replies with the error message and the return code.
 */
public class DirectDispatcher4862 implements Dispatcher {

	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher4862.class);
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
			logger.info("STARTS DISPATCHING: #4862");
		}
		HS_ID taskId = new HS_ID();
		HS_ID sourceLEContext = new HS_ID();
		HS_ID sourceLEId = new HS_ID();
		StringBuffer sourceLEDescription = new StringBuffer(32);
		StringBuffer docs = new StringBuffer(2000);
		HNetFileArrayList errorDocs = new HNetFileArrayList();
		// Command code 2 marks the error document list as multicast; that code sends no reply,
		// since only code 0 does.
		errorDocs.setMulticasted(2 == commandCode);
		StringBuffer errorMsg = new StringBuffer(500);
		ReturnCode returnCode = new ReturnCode();
		// Wire order of the request: the three ids, description (index 3, 32 chars), task count
		// (index 4), documents (index 5, 2000 chars).
		trans.add(taskId);
		trans.add(sourceLEContext);
		trans.add(sourceLEId); //sourcele
		trans.add(new StringHolder(32));
		trans.add(new IntHolder());
		trans.add(new StringHolder(2000));
		// execution
		trans.receiveAll(true);
		List list = trans.getParamList();
		sourceLEDescription.append(((StringHolder)list.get(3)).getValue());
		int taskCount = ((IntHolder)list.get(4)).getValue();
		docs.append(((StringHolder)list.get(5)).getValue());
		// Clearing the received parameters lets the transport carry the reply.
		trans.clearParams();

		ApprMsgImpl impl = null;
		// A proxy, when set, must be both an ApprMsgImpl and HNetTransportAware; otherwise a new
		// ApprMsgImpl is built per call.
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
		impl.OnRejectReadyDoc(taskId,
				sourceLEContext,
				sourceLEId,
				sourceLEDescription,
				taskCount,
				docs,
				errorDocs,
				errorMsg,
				returnCode);
		
		boolean doAction = true;
		if (0 == commandCode) {
			// The reply order is the error message held as a 500 char string, then the return
			// code; the reader expects that sequence.
			if (doAction) {
				trans.add(new StringHolder(errorMsg.toString(), 500));
			}
			if (doAction) {
				trans.add(returnCode);
			}
			int retValue1 = returnCode.getValue();
			int faultAction = returnCode.getFaultActionOption();
			if (faultAction == 1) {
				doAction = 0 == retValue1 || (0 == retValue1);
			}
			trans.sendAll();
		}
		
		// end
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #4862 (laps: " + (end - start) + " ms)");
		}
	}

}
