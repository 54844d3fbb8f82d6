/*
 * Serves command 7308: receives one object parameter as a file holder, calls
 * LinkageMsgImpl.linkageRecvFile and, when commandMark is 0, replies with the return code. Each
 * dispatch receives, clears the parameter list, attaches the transport to the service and calls
 * it, in that order.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7308 implements Dispatcher {
	/**
	 * classForName is a static helper so the logger can be created during class initialization; a
	 * missing class surfaces as NoClassDefFoundError with the original exception as its cause.
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher7308.cachedClass == null ? (DirectDispatcher7308.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher7308")) : DirectDispatcher7308.cachedClass);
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
		if (logger.isInfoEnabled()) { t1 = System.currentTimeMillis (); logger.info ( "STARTS DISPATCHING: #7308"); }

		ObjectHolder file;
		ReturnCode returnCode ;

		file = new ObjectHolder ();
		returnCode = new ReturnCode ( );


		trans.add ( file);

		
		// Receive parameters from client.
		trans.receiveAll ( true);

		trans.getParamList();

		trans.clearParams();

		// Call target object
		LinkageMsgImpl proxy = null;
		// The stored proxy, if any, is cast to LinkageMsgImpl and shared by every dispatch;
		// without one, a new instance serves this call only.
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
		proxy.linkageRecvFile ( file, returnCode);



		boolean isSendReturnVal = true;
		// A nonzero commandMark suppresses the reply; with 0, only the return code is sent.
		if((byte)0 == commandMark) {
			boolean sendParams = true;
			if (isSendReturnVal) trans.add ( returnCode);
			int returnValue = returnCode.getValue ();
			int action = returnCode.getFaultActionOption ();
			if (action == 1)
				sendParams = (0 == returnValue || 0 == returnValue);
			trans.sendAll ( );
		}

		if (logger.isInfoEnabled()) { t2 = System.currentTimeMillis (); logger.info ( "END DISPATCHING: #7308 (laps: " + (t2 - t1) + " ms)"); }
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
