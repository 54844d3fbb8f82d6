/*
 * Serves command 7101 by reading a folder-tree request into a TreeInfo and returning the tree
 * built by FldrMsgImpl.getFldrTree. dispatch registers tiIN as input, reads the request and clears
 * the parameter list. It then binds the transport to a proxy or a new FldrMsgImpl and calls it
 * with tiIN and two output holders. In dispatch mode 0 it sends returnCode and, unless fast
 * termination stops it, tiOUT.
 */
package com.hs.gw.dispatcher;

import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7101 implements com.hs.frmwk.server.commands.Dispatcher
{
	
	static Logger logger = Logger.getLogger(DirectDispatcher7101.class);	

	/**
	 * Optional service instance; when null each dispatch builds a new FldrMsgImpl, and a set value
	 * must be a FldrMsgImpl that is also HNetTransportAware, or the casts throw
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
			logger.info("STARTS DISPATCHING: #7101");
		}
		// network messanger object
		com.hs.gw.service.fldr.info.TreeInfo  tiIN = new com.hs.gw.service.fldr.info.TreeInfo();
		// network messanger object
		com.hs.frmwk.hnet.ReturnCode  returnCode = new com.hs.frmwk.hnet.ReturnCode();
		// network messanger object
		com.hs.gw.service.fldr.info.TreeInfo  tiOUT = new com.hs.gw.service.fldr.info.TreeInfo();

		//  prepare input parameters
		trans.add(tiIN);
		// tiIN is the only registered input; tiOUT is a separate TreeInfo that the service fills
		// and that is added only after the call.
		trans.receiveAll(true);
		java.util.List hnet$data2 = trans.getParamList();
		trans.clearParams();

		//call server side service implementation object to execute business.
		FldrMsgImpl    __service    =  null;

		if (null != proxyObject) 
		{
			__service    = (FldrMsgImpl) proxyObject;
		}
		else 
		{
			__service    =  new FldrMsgImpl();
		}

		// Binding comes before getFldrTree so the service can use the transport during the call.
		if (null != proxyObject) 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
		}
		else 
		{
			((com.hs.frmwk.hrmi.HNetTransportAware)__service).setTransport(trans);
		}

		__service.getFldrTree(tiIN, returnCode, tiOUT);
		boolean hnet$flag=true;
		// Other dispatchMode values build the tree without sending a reply.
		if ( 0 == dispatchMode)
		{
			if(hnet$flag) trans.add(returnCode);
			int intRetCode = returnCode.getValue();
			// have FAST TERMINATION
			if (returnCode.getFaultActionOption() == 1)
			hnet$flag = (0 == intRetCode) || (0 == intRetCode);
			// With fault action option 1, tiOUT is sent only when the return value is 0; value 4,
			// for example, sends only the code. With any other option tiOUT always follows
			// returnCode.
			if(hnet$flag) trans.add(tiOUT);
			trans.sendAll();
		}
		if(logger.isInfoEnabled())
		{
			t2 = System.currentTimeMillis();
			logger.info("END DISPATCHING: #7101 (laps: "+(t2-t1)+" ms)");
		}
	}
}
