/*
 * Serves command 6505 by calling ApprMsgImpl.checkAvailableAppointment and replying with only its
 * return code. dispatch reads the request and empties the transport's parameter list. It then
 * binds the transport to the proxy or to a new ApprMsgImpl and makes the call. In dispatch mode 0
 * it sends the code.
 */
package com.hs.gw.dispatcher;

import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6505 implements com.hs.frmwk.server.commands.Dispatcher
{
	
	static Logger logger = Logger.getLogger(DirectDispatcher6505.class);	

	/**
	 * Optional service instance; when null each dispatch creates its own ApprMsgImpl, and a
	 * non-null value must be both an ApprMsgImpl and HNetTransportAware or the casts below throw
	 * ClassCastException.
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
			logger.info("STARTS DISPATCHING: #6505");
		}
		// network messanger object
		com.hs.frmwk.hnet.HNetMarshalArrayList  aSendID = new com.hs.frmwk.hnet.HNetMarshalArrayList();
		// network messanger object
		com.hs.frmwk.hnet.ReturnCode  code = new com.hs.frmwk.hnet.ReturnCode();

		// Nothing is registered before receiving, so aSendID is passed to the service as the newly
		// built list without request data added here.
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

		// Binding happens before the call so the service can reach the transport while it runs.
		if (null != proxyObject) 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
		}
		else 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)__service).setTransport(trans);
		}

		__service.checkAvailableAppointment(aSendID, code);
		boolean hnet$flag=true;
		// Only mode 0 replies, and that reply holds the return code alone, whatever its value or
		// fault action option, because no result holder is given to the service.
		if ( 0 == dispatchMode)
		{
			if(hnet$flag) trans.add(code);
			int intRetCode = code.getValue();
			// have FAST TERMINATION
			if (code.getFaultActionOption() == 1)
			hnet$flag = (0 == intRetCode) || (0 == intRetCode);
			trans.sendAll();
		}
		if(logger.isInfoEnabled())
		{
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #6505 (laps: "+(t2-t1)+" ms)");
		}
	}
}
