/*
 * Serves command 6504 by handing a transport request to ApprMsgImpl.checkAvailableAppointment4web
 * and writing its result back. dispatch reads the request and clears the transport's parameter
 * list. It then binds the transport to the service and calls it with freshly built holders. In
 * dispatch mode 0 it sends the return code, followed by the result map unless fast termination
 * stops it.
 */
package com.hs.gw.dispatcher;

import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6504 implements com.hs.frmwk.server.commands.Dispatcher
{
	
	static Logger logger = Logger.getLogger(DirectDispatcher6504.class);	

	/**
	 * Optional service instance set through setServiceProxyObject; when it is null, every dispatch
	 * builds a new ApprMsgImpl. A stored object must be an ApprMsgImpl that also implements
	 * HNetTransportAware, or the casts in dispatch throw ClassCastException.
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
			logger.info("STARTS DISPATCHING: #6504");
		}
		// network messanger object
		com.hs.frmwk.hnet.HNetMarshalArrayList  aSendID = new com.hs.frmwk.hnet.HNetMarshalArrayList();
		// network messanger object
		com.hs.frmwk.hnet.ReturnCode  code = new com.hs.frmwk.hnet.ReturnCode();
		// network messanger object
		com.hs.frmwk.hnet.ObjectHolder  ohResultMap = new com.hs.frmwk.hnet.ObjectHolder();

		// No holder is registered before receiving, so aSendID reaches the service as the newly
		// built list that nothing here fills.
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

		// The transport is bound before the service call so the service can use it during that
		// call; both branches reach the same object, the test only picks which reference to cast.
		if (null != proxyObject) 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
		}
		else 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)__service).setTransport(trans);
		}

		__service.checkAvailableAppointment4web(aSendID, code, ohResultMap);
		boolean hnet$flag=true;
		// Any other dispatchMode still runs the service but sends nothing back.
		if ( 0 == dispatchMode)
		{
			if(hnet$flag) trans.add(code);
			int intRetCode = code.getValue();
			// have FAST TERMINATION
			if (code.getFaultActionOption() == 1)
			hnet$flag = (0 == intRetCode) || (0 == intRetCode);
			// With fault action option 1 the flag stays true only for return value 0, e.g. value 5
			// sends just the code and value 0 sends code then ohResultMap; any other option keeps
			// the flag true, so the map follows the code.
			if(hnet$flag) trans.add(ohResultMap);
			trans.sendAll();
		}
		if(logger.isInfoEnabled())
		{
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #6504 (laps: "+(t2-t1)+" ms)");
		}
	}
}
