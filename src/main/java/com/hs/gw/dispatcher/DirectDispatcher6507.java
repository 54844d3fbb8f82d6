/*
 * Serves command 6507 by calling ApprMsgImpl.OnCheckAvailableDeleteDoc and returning its answer
 * over the transport. dispatch reads the request and clears the parameter list. It then binds the
 * transport to a proxy or a new ApprMsgImpl and runs the check with a fresh ID list and two output
 * holders. In dispatch mode 0 it sends the code and, unless fast termination blocks it, objReturn.
 */
package com.hs.gw.dispatcher;

import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6507 implements com.hs.frmwk.server.commands.Dispatcher
{
	
	static Logger logger = Logger.getLogger(DirectDispatcher6507.class);	

	/**
	 * Optional service instance; null means a new ApprMsgImpl per dispatch, and any set object
	 * must be an ApprMsgImpl that is also HNetTransportAware, or a ClassCastException follows.
	 */
	private Object  proxyObject;

	public void setServiceProxyObject(Object msgObject)
	{
		proxyObject = msgObject;
	}

	public Object getServiceProxyObject()
	{
		return proxyObject;
	}

	public void dispatch(com.hs.frmwk.hnet.transport.HNetTransport trans, com.hs.frmwk.server.commands.CommandService service, byte dispatchMode)
	{
		long t1=0;
		long t2=0;
		if(logger.isInfoEnabled())
		{
			t1 = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #6507");
		}
		// network messanger object
		com.hs.frmwk.hnet.HNetMarshalArrayList  aIDList = new com.hs.frmwk.hnet.HNetMarshalArrayList();
		// network messanger object
		com.hs.frmwk.hnet.ReturnCode  code = new com.hs.frmwk.hnet.ReturnCode();
		// network messanger object
		com.hs.frmwk.hnet.ObjectHolder  objReturn = new com.hs.frmwk.hnet.ObjectHolder();

		// aIDList is not registered before receiving, so the service gets the newly built list
		// without request data added here.
		trans.receiveAll(true);
		java.util.List hnet$data2 = trans.getParamList();
		trans.clearParams();

		//call server side service implementation object to execute business.
		ApprMsgImpl    __service    =  null;

		if (null != proxyObject) 
		{
			__service    = (ApprMsgImpl) proxyObject;
		}
		else 
		{
			__service    =  new ApprMsgImpl();
		}

		// Binding precedes the call so the service has the transport while it decides.
		if (null != proxyObject) 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
		}
		else 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)__service).setTransport(trans);
		}

		__service.OnCheckAvailableDeleteDoc(aIDList, code, objReturn);
		boolean hnet$flag=true;
		// Only mode 0 writes a reply; other modes just run the check.
		if ( 0 == dispatchMode)
		{
			if(hnet$flag) trans.add(code);
			int intRetCode = code.getValue();
			// have FAST TERMINATION
			if (code.getFaultActionOption() == 1)
			hnet$flag = (0 == intRetCode) || (0 == intRetCode);
			// If the fault action option is 1, objReturn follows the code only for return value 0,
			// so value 7 sends the code alone; under other options objReturn is always sent.
			if(hnet$flag) trans.add(objReturn);
			trans.sendAll();
		}
		if(logger.isInfoEnabled())
		{
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #6507 (laps: "+(t2-t1)+" ms)");
		}
	}
}
