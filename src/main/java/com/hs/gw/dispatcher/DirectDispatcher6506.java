/*
 * Serves command 6506 by passing four IDs from the request to ApprMsgImpl.OnGetReplyInfoList and
 * returning a reply-info list. dispatch registers the four HS_ID holders as inputs, reads the
 * request and clears the parameter list. It then calls the service with the IDs and two output
 * holders. In dispatch mode 0 it sends the return code and, unless fast termination stops it,
 * ohListInfoOUT.
 */
package com.hs.gw.dispatcher;

import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6506 implements com.hs.frmwk.server.commands.Dispatcher
{
	
	static Logger logger = Logger.getLogger(DirectDispatcher6506.class);	

	/**
	 * Optional service instance; when null a new ApprMsgImpl serves each call, and a set value
	 * must be an ApprMsgImpl implementing HNetTransportAware or the casts throw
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
			logger.info("STARTS DISPATCHING: #6506");
		}
		// network messanger object
		HS_ID  hsParReplyID = new HS_ID();
		// network messanger object
		HS_ID  hsReplyID = new HS_ID();
		// network messanger object
		HS_ID  hsApprID = new HS_ID();
		// network messanger object
		HS_ID  hsAPPLID = new HS_ID();
		// network messanger object
		com.hs.frmwk.hnet.ReturnCode  returnCode = new com.hs.frmwk.hnet.ReturnCode();
		// network messanger object
		com.hs.frmwk.hnet.ObjectHolder  ohListInfoOUT = new com.hs.frmwk.hnet.ObjectHolder();

		//  prepare input parameters
		trans.add(hsParReplyID);
		trans.add(hsReplyID);
		trans.add(hsApprID);
		trans.add(hsAPPLID);
		// The holders are registered in the same order they are later passed to
		// OnGetReplyInfoList, so changing one order without the other swaps the IDs the service
		// sees.
		trans.receiveAll(true);
		java.util.List hnet$data2 = trans.getParamList();
		// Clearing between reading and writing keeps the input holders apart from the reply
		// parameters added below.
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

		// The transport is set before the call so the service can use it while building the list.
		if (null != proxyObject) 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
		}
		else 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)__service).setTransport(trans);
		}

		__service.OnGetReplyInfoList(hsParReplyID, hsReplyID, hsApprID, hsAPPLID, returnCode, ohListInfoOUT);
		boolean hnet$flag=true;
		// Other dispatchMode values run the service without sending a reply.
		if ( 0 == dispatchMode)
		{
			if(hnet$flag) trans.add(returnCode);
			int intRetCode = returnCode.getValue();
			// have FAST TERMINATION
			if (returnCode.getFaultActionOption() == 1)
			hnet$flag = (0 == intRetCode) || (0 == intRetCode);
			// With fault action option 1, the list is sent only when the return value is 0; value
			// 2, for example, sends only returnCode. Other options always send both.
			if(hnet$flag) trans.add(ohListInfoOUT);
			trans.sendAll();
		}
		if(logger.isInfoEnabled())
		{
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #6506 (laps: "+(t2-t1)+" ms)");
		}
	}
}
