/*
 * Serves command 7310: receives a scheduler object from the client, passes it to
 * LinkageMsgImpl.setBatchReportScheduler and, when commandMark is 0, answers with the return code
 * alone. The parameter list is cleared before the call so the reply contains only what is added
 * afterward.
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

public class DirectDispatcher7310 implements Dispatcher {
	/**
	 * Static initialization runs top to bottom, so cachedClass is null here and classForName
	 * supplies the class for the logger name.
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher7310.cachedClass == null ? (DirectDispatcher7310.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher7310")) : DirectDispatcher7310.cachedClass);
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
		if (logger.isInfoEnabled()) { t1 = System.currentTimeMillis (); logger.info ( "STARTS DISPATCHING: #7310"); }

		ObjectHolder scheduler;
		ReturnCode returnCode ;

		scheduler = new ObjectHolder ();
		returnCode = new ReturnCode ( );


		trans.add ( scheduler);

		
		// Receive parameters from client.
		trans.receiveAll ( true);

		trans.getParamList();

		trans.clearParams();

		// Call target object
		LinkageMsgImpl proxy = null;
		// A proxy given through setServiceProxyObject must be a LinkageMsgImpl and
		// HNetTransportAware; it is reused across dispatches, while the fallback instance lives
		// for this call only.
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
		proxy.setBatchReportScheduler ( scheduler, returnCode);



		boolean isSendReturnVal = true;
		// Only commandMark 0 gets a reply; the timing below is logged either way when info logging
		// is on.
		if((byte)0 == commandMark) {
			boolean sendParams = true;
			if (isSendReturnVal) trans.add ( returnCode);
			int returnValue = returnCode.getValue ();
			int action = returnCode.getFaultActionOption ();
			if (action == 1)
				sendParams = (0 == returnValue || 0 == returnValue);
			trans.sendAll ( );
		}

		if (logger.isInfoEnabled()) { t2 = System.currentTimeMillis (); logger.info ( "END DISPATCHING: #7310 (laps: " + (t2 - t1) + " ms)"); }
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
