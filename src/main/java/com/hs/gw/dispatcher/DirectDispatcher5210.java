package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.MultiServerApprImpl;

import org.apache.log4j.Logger;

/**
 *
 * MULTI SERVER APPROVAL 
 *
 */
public class DirectDispatcher5210 implements Dispatcher
{
	final static Logger logger = Logger.getLogger(DirectDispatcher5210.class);
	private Object proxyObject;

	public DirectDispatcher5210()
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
			// The start time is taken only when info logging is on; otherwise both times stay 0
			// and nothing is logged.
			starttime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #5210");
		}
		//parameter DEFINITION
		ObjectHolder mSApprParam = new ObjectHolder(); //List mSAppr
		HNetFileArrayList files = new HNetFileArrayList(); //FileList files
		// Mark 2 flags the file list as multicast; any other mark leaves it unicast.
		files.setMulticasted(2 == commandMark);
		//return DEFINITION return
		ReturnCode returnValue = new ReturnCode();

		// DATA receive from client
		trans.add(mSApprParam);
		// receiveAll fills the holders in the order they were added, so that order must match what
		// the client sends.
		trans.receiveAll(true);
		// get parameters
		trans.getParamList();
		// Clearing the parameter list here keeps the received holders out of the reply built
		// below.
		trans.clearParams();
		//service Object
		MultiServerApprImpl service = null;
		//InternalService objects
		if (proxyObject != null)
		{
			// The proxy must be a MultiServerApprImpl that also implements HNetTransportAware, or
			// the casts throw ClassCastException.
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
		service.processMSAppr(mSApprParam, files, returnValue);
		boolean transflag = true;
		// Only mark 0 sends a reply; for any other mark the service still runs but nothing is sent
		// back.
		if (0 == commandMark)
		{
			if (transflag)
			{
				// push return value
				trans.add(returnValue);
			}
			//IF it is not onway command, OR if error code is 0.
			//sentControlCode
			int returnCode = returnValue.getValue();
			// The return code and fault option are read after the return value is already queued,
			// so they do not change what this reply holds.
			int faultOption = returnValue.getFaultActionOption();
			if (faultOption == 1)
			{
				transflag = (returnCode == 0 ||
					returnCode == 0);
			}
			//end sentControlCode
			// send data to client
			trans.sendAll();
		}
			/* for performance check + */
		if (logger.isInfoEnabled())
		{
			endtime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #5210 (laps: " + (endtime - starttime) + " ms)");
		}
	}
}
