/*
 * Serves command 7307: receives one object parameter and calls LinkageMsgImpl.getProdsummary with
 * it, a ReturnCode and an empty summary holder. For commandMark 0 it then returns the code and,
 * depending on the fault action, the summary. Both output holders are created fresh for each
 * dispatch and are sent back after the call.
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

public class DirectDispatcher7307 implements Dispatcher {
	/**
	 * Static initialization order leaves cachedClass null at this point; classForName fills it and
	 * turns a ClassNotFoundException into NoClassDefFoundError.
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher7307.cachedClass == null ? (DirectDispatcher7307.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher7307")) : DirectDispatcher7307.cachedClass);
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
		if (logger.isInfoEnabled()) { t1 = System.currentTimeMillis (); logger.info ( "STARTS DISPATCHING: #7307"); }

		ObjectHolder Obj;
		ReturnCode returnCode ;
		ObjectHolder summary;

		Obj = new ObjectHolder ();
		returnCode = new ReturnCode ( );
		summary = new ObjectHolder ();


		trans.add ( Obj);

		
		// Receive parameters from client.
		trans.receiveAll ( true);

		trans.getParamList();

		trans.clearParams();

		// Call target object
		LinkageMsgImpl proxy = null;
		// A stored proxy must be a LinkageMsgImpl implementing HNetTransportAware; it is reused by
		// every dispatch of this instance.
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
		proxy.getProdsummary ( Obj, returnCode, summary);



		boolean isSendReturnVal = true;
		if((byte)0 == commandMark) {
			boolean sendParams = true;
			if (isSendReturnVal) trans.add ( returnCode);
			int returnValue = returnCode.getValue ();
			// When the fault action is 1, the summary goes out only if the return code is 0, so
			// with code 2 the client gets the return code alone. Any other action always sends the
			// summary.
			int action = returnCode.getFaultActionOption ();
			if (action == 1)
				sendParams = (0 == returnValue || 0 == returnValue);
			if (sendParams) trans.add ( summary);
			trans.sendAll ( );
		}

		if (logger.isInfoEnabled()) { t2 = System.currentTimeMillis (); logger.info ( "END DISPATCHING: #7307 (laps: " + (t2 - t1) + " ms)"); }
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
