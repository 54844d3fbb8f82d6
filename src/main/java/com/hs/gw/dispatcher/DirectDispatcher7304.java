/*
 * Serves command 7304: registers one HS_ID holder, receives client parameters, calls
 * OnGetDocumentCount on a ReportMsgImpl and, for commandMark 0, sends the return code and error
 * info back. Parameters are cleared before the service call so the replies added afterward go out
 * alone. The service is given the transport first so it can use it during the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ReportMsgImpl;
import com.hs.gw.linkage.info.ErrorInfo;

import org.apache.log4j.Logger;

public class DirectDispatcher7304 implements Dispatcher {
	/**
	 * Static fields initialize in textual order, so cachedClass is still null here and is filled
	 * by classForName; having no initializer of its own, it keeps that value.
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher7304.cachedClass == null ? (DirectDispatcher7304.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher7304")) : DirectDispatcher7304.cachedClass);
	private Object proxyObject;
	static Class cachedClass;

	public void setServiceProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}

	public Object getServiceProxyObject() {
		return proxyObject;
	}

	public void dispatch(HNetTransport trans, CommandService service, byte commandMark){
		long t1,t2;
		t1 = t2  = 0;
		if (logger.isInfoEnabled()) { t1 = System.currentTimeMillis (); logger.info ( "STARTS DISPATCHING: #7304"); }

		HS_ID fldrId;
		ReturnCode returnCode ;
		ErrorInfo errorInfo;

		fldrId = new HS_ID ();
		returnCode = new ReturnCode ( );
		errorInfo = new ErrorInfo ();


		trans.add ( fldrId);

		
		// Receive parameters from client.
		trans.receiveAll ( true);

		trans.getParamList();

		trans.clearParams();

		// Call target object
		ReportMsgImpl proxy = null;
		// A proxy set through setServiceProxyObject is reused by every dispatch and must be a
		// ReportMsgImpl; otherwise a new instance serves just this call.
		if (proxyObject != null){
			proxy = (ReportMsgImpl)proxyObject;
		}else{
			proxy = new ReportMsgImpl();
		}


		if (proxyObject != null){
			((HNetTransportAware)proxyObject).setTransport(trans);
		}else{
			((HNetTransportAware)proxy).setTransport(trans);
		}
		proxy.OnGetDocumentCount ( fldrId, returnCode, errorInfo);



		boolean isSendReturnVal = true;
		if((byte)0 == commandMark) {
			boolean sendParams = true;
			if (isSendReturnVal) trans.add ( returnCode);
			int returnValue = returnCode.getValue ();
			// With fault action 1, errorInfo is sent only when the return code is 0, so a value of
			// 5 sends the return code alone.
			int action = returnCode.getFaultActionOption ();
			if (action == 1)
				sendParams = (0 == returnValue || 0 == returnValue);
			if (sendParams) trans.add ( errorInfo);
			trans.sendAll ( );
		}

		if (logger.isInfoEnabled()) { t2 = System.currentTimeMillis (); logger.info ( "END DISPATCHING: #7304 (laps: " + (t2 - t1) + " ms)"); }
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
