package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.MultiServerApprImpl;

import org.apache.log4j.Logger;

/**
 *
 * PROCESS OTHER SERVER APPROVAL INFO 
 *
 */
public class DirectDispatcher5214 implements Dispatcher
{
	final static Logger logger = Logger.getLogger(DirectDispatcher5214.class);
	private Object proxyObject;

	public DirectDispatcher5214()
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
			logger.info("STARTS DISPATCHING: #5214");
		}
		//parameter DEFINITION
		HS_ID hsSaveDeptID = new HS_ID(); //HS_ID hsSaveDeptID
		ObjectHolder approvalInfo = new ObjectHolder(); //List appvrInfos
		//return DEFINITION return
		ReturnCode returnValue = new ReturnCode();
		// DATA receive from client
		trans.add(hsSaveDeptID);
		// Order matters: the request id is received first, then the approval info list.
		trans.add(approvalInfo);
		// Both holders are filled in place, so no values need reading from the parameter list.
		trans.receiveAll(true);
		// get parameters
		trans.getParamList();
		// Clears the received holders so only the return code goes into the reply.
		trans.clearParams();
		//service Object
		MultiServerApprImpl service = null;
		//InternalService objects
		if (proxyObject != null)
		{
			// A shared proxy, when set, is reused and gets this call's transport; otherwise a
			// fresh service is created.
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
		service.processOtherServerApprovalInfo(hsSaveDeptID, approvalInfo, returnValue);
		boolean transflag = true;
		// Only mark 0 answers the caller, and the answer is the return code alone.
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
			// The fault option is checked after the return code is queued, so the reply is the
			// same whatever its value.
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
			logger.info("END DISPATCHING: #5214 (laps: " + (endtime - starttime) + " ms)");
		}
	}
}
