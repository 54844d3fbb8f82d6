package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DeptFldrsMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * REQUEST DEPART FOLDER BY AUTHORITY 
 *
 */
public class DirectDispatcher5501 implements Dispatcher
{
	final static Logger logger = Logger.getLogger(DirectDispatcher5501.class);
	private Object proxyObject;

	public DirectDispatcher5501()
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
			logger.info("STARTS DISPATCHING: #5501");
		}
		//parameter DEFINITION
		HS_ID empID = new HS_ID(); //HS_ID empID
		//return DEFINITION return
		ReturnCode returnValue = new ReturnCode();
		// fldInfos is output only; it is filled by the service and never received from the client.
		ObjectHolder fldInfos = new ObjectHolder(); //List fldInfos
		// DATA receive from client
		trans.add(empID);
		// The workflow code holder is read back by position, so it must stay second after empID.
		trans.add(new IntHolder());
		trans.receiveAll(true);
		// get parameters
		List params = trans.getParamList();
		// Index 1 matches the IntHolder added second; index 0 is empID, used directly.
		int authTypeParam = ((IntHolder)params.get(1)).getValue();
		// The code is copied out before the list is cleared.
		trans.clearParams();
		//service Object
		DeptFldrsMsgImpl service = null;
		//InternalService objects
		if (proxyObject != null)
		{
			// The proxy must be a DeptFldrsMsgImpl that also implements HNetTransportAware.
			service = (DeptFldrsMsgImpl)proxyObject;
		}
		else
		{
			service = new DeptFldrsMsgImpl();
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
		service.getDeptFldrsByAuth(empID, authTypeParam, returnValue, fldInfos);
		boolean transflag = true;
		// For mark 0 the reply carries the return code first, then the folder list; other marks
		// get nothing.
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
			int faultOption = returnValue.getFaultActionOption();
			if (faultOption == 1)
			{
				// With fault option 1 the folder list is sent only when the return code is 0; with
				// any other option it is always sent.
				transflag = (returnCode == 0 ||
					returnCode == 0);
			}
			//end sentControlCode
			if (transflag)
			{
				// push return value
				trans.add(fldInfos);
			}
			// send data to client
			trans.sendAll();
		}
			/* for performance check + */
		if (logger.isInfoEnabled())
		{
			endtime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #5501 (laps: " + (endtime - starttime) + " ms)");
		}
	}
}
