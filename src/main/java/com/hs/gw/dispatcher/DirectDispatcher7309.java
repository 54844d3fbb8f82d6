/*
 * Serves command 7309: receives a code string, a flag string and an HDDate, and calls
 * LinkageMsgImpl.getReportReturnInfo with them. For commandMark 0 it then sends the return code
 * and, subject to the fault action, the info holder. The two strings are copied out of their
 * holders into StringBuffers before the parameter list is cleared, while the date holder itself is
 * passed on.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HDDate;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7309 implements Dispatcher {
	/**
	 * cachedClass is null when the logger initializes, so classForName loads and stores the class.
	 */
	static Logger logger = Logger.getLogger(DirectDispatcher7309.cachedClass == null ? (DirectDispatcher7309.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher7309")) : DirectDispatcher7309.cachedClass);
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
		if (logger.isInfoEnabled()) { t1 = System.currentTimeMillis (); logger.info ( "STARTS DISPATCHING: #7309"); }

		StringBuffer code;
		StringBuffer flag;
		HDDate date;
		ReturnCode returnCode ;
		ObjectHolder info;

		// The buffer capacities match the holder sizes added below, 10 for code and 3 for flag.
		// Capacity only presizes, so longer received values still append.
		code = new StringBuffer (10);
		flag = new StringBuffer (3);
		date = new HDDate ();
		returnCode = new ReturnCode ( );
		info = new ObjectHolder ();


		trans.add ( new StringHolder(10));
		trans.add ( new StringHolder(3));
		trans.add ( date);

		
		// Receive parameters from client.
		trans.receiveAll ( true);

		// Parameters come back in the order they were added: index 0 is the code holder and index
		// 1 the flag holder.
		List params = trans.getParamList();

		code.append( ((StringHolder)params.get(0)).getValue());
		flag.append( ((StringHolder)params.get(1)).getValue());

		trans.clearParams();

		// Call target object
		LinkageMsgImpl proxy = null;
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
		proxy.getReportReturnInfo ( code, flag, date, returnCode, info);



		boolean isSendReturnVal = true;
		if((byte)0 == commandMark) {
			boolean sendParams = true;
			if (isSendReturnVal) trans.add ( returnCode);
			int returnValue = returnCode.getValue ();
			// Fault action 1 sends info only when the return code is 0, so a code of 4 leaves info
			// out.
			int action = returnCode.getFaultActionOption ();
			if (action == 1)
				sendParams = (0 == returnValue || 0 == returnValue);
			if (sendParams) trans.add ( info);
			trans.sendAll ( );
		}

		if (logger.isInfoEnabled()) { t2 = System.currentTimeMillis (); logger.info ( "END DISPATCHING: #7309 (laps: " + (t2 - t1) + " ms)"); }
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
