/*
 * Serves command 7306: receives one string, hands it to LinkageMsgImpl.GRLinkageRecvXml with a
 * fresh ReturnCode, and replies with that code when commandMark is 0. The service gets the
 * transport before the call, and the parameters are cleared beforehand, so the reply list holds
 * only the return code.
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

public class DirectDispatcher7306 implements Dispatcher {
	/**
	 * cachedClass is still null when this runs, so classForName loads the class once and the
	 * result is cached in it.
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher7306.cachedClass == null ? (DirectDispatcher7306.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher7306")) : DirectDispatcher7306.cachedClass);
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
		if (logger.isInfoEnabled()) { t1 = System.currentTimeMillis (); logger.info ( "STARTS DISPATCHING: #7306"); }

		String xml ;
		ReturnCode returnCode ;

		xml = null;
		returnCode = new ReturnCode ( );


		trans.add ( new StringHolder());

		
		// Receive parameters from client.
		trans.receiveAll ( true);

		List params = trans.getParamList();

		// A null string from the holder passes straight to the service; no check is made here.
		xml = ((StringHolder)params.get(0)).getValue();

		trans.clearParams();

		// Call target object
		LinkageMsgImpl proxy = null;
		// Without a stored proxy, each dispatch builds its own LinkageMsgImpl, so no state carries
		// across calls in that case.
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
		proxy.GRLinkageRecvXml ( xml, returnCode);



		boolean isSendReturnVal = true;
		// commandMark 0 requests a reply; any other value returns after the call with nothing
		// sent.
		if((byte)0 == commandMark) {
			boolean sendParams = true;
			if (isSendReturnVal) trans.add ( returnCode);
			int returnValue = returnCode.getValue ();
			int action = returnCode.getFaultActionOption ();
			if (action == 1)
				sendParams = (0 == returnValue || 0 == returnValue);
			trans.sendAll ( );
		}

		if (logger.isInfoEnabled()) { t2 = System.currentTimeMillis (); logger.info ( "END DISPATCHING: #7306 (laps: " + (t2 - t1) + " ms)"); }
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
