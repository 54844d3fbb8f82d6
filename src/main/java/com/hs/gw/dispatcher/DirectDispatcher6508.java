/*
 * Serves command 6508 by reading one approval ID from the request and returning the ID that
 * ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID finds for it. dispatch registers hsOrgApprID
 * as input, reads the request and clears the parameter list. It then binds the transport to the
 * service and calls it with the input and two output holders. In dispatch mode 0 it sends
 * returnCode and, unless fast termination stops it, hsComplianceReceiptApprID.
 */
package com.hs.gw.dispatcher;

import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6508 implements com.hs.frmwk.server.commands.Dispatcher
{
	
	static Logger logger = Logger.getLogger(DirectDispatcher6508.class);	

	/**
	 * Optional service instance; when null a new ApprMsgImpl handles each call, and a set value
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
			logger.info("STARTS DISPATCHING: #6508");
		}
		// network messanger object
		HS_ID  hsOrgApprID = new HS_ID();
		// network messanger object
		com.hs.frmwk.hnet.ReturnCode  returnCode = new com.hs.frmwk.hnet.ReturnCode();
		// network messanger object
		HS_ID  hsComplianceReceiptApprID = new HS_ID();

		//  prepare input parameters
		trans.add(hsOrgApprID);
		// Only hsOrgApprID is registered before receiving; hsComplianceReceiptApprID is created
		// here as an output and is never part of the input list.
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

		// The transport is set before the lookup so the service can use it during the call.
		if (null != proxyObject) 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
		}
		else 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)__service).setTransport(trans);
		}

		__service.OnGetComplianceReceiptApprIDByOrgApprID(hsOrgApprID, returnCode, hsComplianceReceiptApprID);
		boolean hnet$flag=true;
		// Any dispatchMode other than 0 performs the lookup but sends no reply.
		if ( 0 == dispatchMode)
		{
			if(hnet$flag) trans.add(returnCode);
			int intRetCode = returnCode.getValue();
			// have FAST TERMINATION
			if (returnCode.getFaultActionOption() == 1)
			hnet$flag = (0 == intRetCode) || (0 == intRetCode);
			// Under fault action option 1 the found ID is sent only when the return value is 0,
			// e.g. value 1 sends only returnCode; under other options the ID always follows the
			// code.
			if(hnet$flag) trans.add(hsComplianceReceiptApprID);
			trans.sendAll();
		}
		if(logger.isInfoEnabled())
		{
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #6508 (laps: "+(t2-t1)+" ms)");
		}
	}
}
