/*
 * Receives one object-holder parameter from the client, passes it to the approval service's
 * transferCommand, and replies only when commandMark is 0. The holder must be added to the
 * transport before receiveAll fills it, and the transport is handed to the service before the
 * call.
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
 * TRANSFER MULTI SERVER COMMAND 
 *
 */
public class DirectDispatcher5211 implements Dispatcher
{
	final static Logger logger = Logger.getLogger(DirectDispatcher5211.class);
	/**
	 * Optional injected service. When null, each dispatch builds its own MultiServerApprImpl. A
	 * non-null value must be both a MultiServerApprImpl and HNetTransportAware, or the casts below
	 * throw ClassCastException.
	 */
	private Object proxyObject;

	public DirectDispatcher5211()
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
			logger.info("STARTS DISPATCHING: #5211");
		}
		//parameter DEFINITION
		ObjectHolder commandHdwParam = new ObjectHolder(); //CommandHdw cmdHdw
		// DATA receive from client
		trans.add(commandHdwParam);
		trans.receiveAll(true);
		// get parameters
		trans.getParamList();
		// The parameter list is cleared before the service runs, but the holder object itself is
		// still passed on below.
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
		service.transferCommand(commandHdwParam);
		boolean transflag = true;
		// Any commandMark other than 0 gets no reply. For 0, the dispatcher adds nothing of its
		// own before sendAll.
		if (0 == commandMark)
		{
			// send data to client
			trans.sendAll();
		}
			/* for performance check + */
		if (logger.isInfoEnabled())
		{
			endtime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #5211 (laps: " + (endtime - starttime) + " ms)");
		}
	}
}
