/*
 * Receives a command holder, asks the approval service's executeCommand to fill a recipient-list
 * holder, and returns that holder when commandMark is 0. Input holders are registered on the
 * transport before receiveAll. The parameter list is cleared before the output holder is added, so
 * the reply is built from what is added after clearParams.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.MultiServerApprImpl;

import org.apache.log4j.Logger;

/**
 *
 * RECEIVE COMMAND REQUEST 
 *
 */
public class DirectDispatcher5212 implements Dispatcher
{
	final static Logger logger = Logger.getLogger(DirectDispatcher5212.class);
	/**
	 * Injected service object. If it is null, a new MultiServerApprImpl is created per call.
	 * Otherwise it must implement both MultiServerApprImpl and HNetTransportAware, or the casts
	 * fail.
	 */
	private Object proxyObject;

	public DirectDispatcher5212()
	{
	}

	public void setServiceProxyObject(Object obj)
	{
		this.proxyObject = obj;
	}

	public Object getServiceProxyObject()
	{
		return(proxyObject);
	}

	public void dispatch(HNetTransport trans, CommandService commandService, byte commandMark)
	{
		long starttime = 0L;
		long endtime = 0L;
			/* for performance check */
		if (logger.isInfoEnabled())
		{
			starttime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #5212");
		}
		//parameter DEFINITION
		ObjectHolder cmdHdwParam = new ObjectHolder(); //CommandHdw cmdHdw
		//return DEFINITION return
		ObjectHolder recLstParam = new ObjectHolder(); //RecipientList recLst
		// DATA receive from client
		trans.add(cmdHdwParam);
		// Fills the holder added just above. Only one parameter is registered, so the client is
		// expected to send exactly this one value.
		trans.receiveAll(true);
		// get parameters
		trans.getParamList();
		trans.clearParams();
		//service Object
		MultiServerApprImpl service = null;
		//InternalService objects
		if (proxyObject != null)
		{
			service = (MultiServerApprImpl)proxyObject;
		}
		else
		{
			service = new MultiServerApprImpl();
		}
		//set transport
		if (proxyObject != null)
		{
			((HNetTransportAware)proxyObject).setTransport(trans);
		}
		else
		{
			((HNetTransportAware)service).setTransport(trans);
		}
		//call InternalService
		service.executeCommand(cmdHdwParam, recLstParam);
		boolean transflag = true;
		// With a non-zero commandMark, nothing is sent and whatever executeCommand put into
		// recLstParam is dropped.
		if (0 == commandMark)
		{
			// transflag is still true here, so the recipient list is pushed every time a reply is
			// sent.
			if (transflag)
			{
				// push return value
				trans.add(recLstParam);
			}
			// send data to client
			trans.sendAll();
		}
			/* for performance check + */
		if (logger.isInfoEnabled())
		{
			endtime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #5212 (laps: " + (endtime - starttime) + " ms)");
		}
	}
}
