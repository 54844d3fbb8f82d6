/*
 * Serves command 5100. It reads one HS_ID from an HNetTransport and calls FileMsgImpl.openFile
 * with it, a ReturnCode and an HNetFile bound to the transport's streams, then replies for command
 * code 0. The reply always starts with the ReturnCode, and the file follows it unless the fault
 * action option is 1 and the return code is non-zero. The injected proxy object serves as the
 * service when set; otherwise a new FileMsgImpl is made.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FileMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher5100 implements Dispatcher {

	private Object proxyObject;

	static Logger logger = Logger.getLogger(DirectDispatcher5100.class);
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
			logger.info("STARTS DISPATCHING: #5100");
		}
		HS_ID srcHandle = new HS_ID();
		ReturnCode returnCode = new ReturnCode();
		// The HNetFile is tied to the transport's own input and output streams before any
		// parameter is received.
		HNetFile file = new HNetFile();
		file.setInputStream(trans.getInputStream());
		file.setOutputStream(trans.getOutputStream());

		trans.add(srcHandle);
		// execution
		trans.receiveAll(true);
		trans.getParamList();
		trans.clearParams();

		FileMsgImpl impl = null;
		if(proxyObject != null) {
			impl = (FileMsgImpl)proxyObject;
		} else {
			impl = new FileMsgImpl();
		}
		
		if(proxyObject != null) {
			((HNetTransportAware)proxyObject).setTransport(trans);
		}else {
			((HNetTransportAware)impl).setTransport(trans);
		}
		impl.openFile(srcHandle, returnCode, file);
		
		boolean doAction = true;
		if (0 == commandCode) {
			if (doAction) {
				trans.add(returnCode);
			}
			int rc = returnCode.getValue();
			int faultAction = returnCode.getFaultActionOption();
			if (faultAction == 1) {
				// For example, fault action 1 with rc 5 makes doAction false, so only the
				// ReturnCode is sent; rc 0, or any other fault action, also sends the file.
				doAction = 0 == rc || (0 == rc);
			}
			if (doAction) {
				trans.add(file);
			}
			trans.sendAll();
		}
		
		// end
		if (logger.isInfoEnabled()) {
			end = System.currentTimeMillis();
			logger.info("END DISPATCHING: #5100 (laps: " + (end - start) + " ms)");
		}
	}

}
