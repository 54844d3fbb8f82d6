/*
 * Serves command 7305: receives one string from the client, passes it to
 * LinkageMsgImpl.testSendXml and, when commandMark is 0, replies with the return code only. The
 * receive list is cleared before the service runs so only the reply is sent back.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7305 implements Dispatcher {
	/**
	 * classForName wraps a missing class in NoClassDefFoundError, so a failure here aborts class
	 * initialization.
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher7305.cachedClass == null ? (DirectDispatcher7305.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher7305")) : DirectDispatcher7305.cachedClass);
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
		if (logger.isInfoEnabled()) { t1 = System.currentTimeMillis (); logger.info ( "STARTS DISPATCHING: #7305"); }

		String xml ;
		ReturnCode returnCode ;

		xml = null;
		returnCode = new ReturnCode ( );


		// The StringHolder is added before receiveAll, and getParamList then yields it at index 0,
		// which is read below as the xml argument.
		trans.add ( new StringHolder());

		
		// Receive parameters from client.
		trans.receiveAll ( true);

		List params = trans.getParamList();

		xml = ((StringHolder)params.get(0)).getValue();

		trans.clearParams();

		// Call target object
		LinkageMsgImpl proxy = null;
		// A proxy stored through setServiceProxyObject is shared by all dispatches and must be a
		// LinkageMsgImpl that is also HNetTransportAware, or the casts throw ClassCastException.
		if (proxyObject != null){
			proxy = (LinkageMsgImpl)proxyObject;
		}else{
			proxy = new LinkageMsgImpl();
		}


		if (proxyObject != null){
			((HNetTransportAware)proxyObject).setTransport(trans);
		}else{
			((HNetTransportAware)proxy).setTransport(trans);
		}
		proxy.testSendXml ( xml, returnCode);



		boolean isSendReturnVal = true;
		// Any nonzero commandMark skips the reply entirely; otherwise only the return code is
		// added before sendAll.
		if((byte)0 == commandMark) {
			boolean sendParams = true;
			if (isSendReturnVal) trans.add ( returnCode);
			int returnValue = returnCode.getValue ();
			int action = returnCode.getFaultActionOption ();
			if (action == 1)
				sendParams = (0 == returnValue || 0 == returnValue);
			trans.sendAll ( );
		}

		if (logger.isInfoEnabled()) { t2 = System.currentTimeMillis (); logger.info ( "END DISPATCHING: #7305 (laps: " + (t2 - t1) + " ms)"); }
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
