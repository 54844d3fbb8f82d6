package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.MultiServerApprImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * PROCESS OTHER SERVER RECEIVED DOCUMENT STATUS 
 *
 */
public class DirectDispatcher5213 implements Dispatcher
{
	final static Logger logger = Logger.getLogger(DirectDispatcher5213.class);
	private Object proxyObject;

	public DirectDispatcher5213()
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
			logger.info("STARTS DISPATCHING: #5213");
		}
		//parameter DEFINITION
		ShortHolder status = new ShortHolder(); //short opcode
		HS_ID hs_ID = new HS_ID(); //HS_ID id
		HS_ID parentId = new HS_ID(); //HS_ID parentId
		HS_ID mediaId = new HS_ID(); //HS_ID mediaId
		HS_ID deptId = new HS_ID(); //HS_ID deptId
		HDDate date = new HDDate(); //HDDate date
		// These capacities (200, 64, 10) are passed to the StringHolders below as the expected
		// string lengths for the three text fields.
		StringBuffer inDeptBuf = new StringBuffer(200); //length:200 StringBuffer inExtDept
		StringBuffer inFrmEmpBuf = new StringBuffer(64); //length:64 StringBuffer inExtFrmEmp
		StringBuffer inCurrPosBuf = new StringBuffer(10); //length:10 StringBuffer inExtCurrPos
		//return DEFINITION return
		ReturnCode returnValue = new ReturnCode();
		// DATA receive from client
		trans.add(status);
		trans.add(hs_ID);
		trans.add(parentId);
		trans.add(mediaId);
		trans.add(deptId);
		trans.add(date);
		// The holders are added without keeping references and are read back by position, so
		// indexes 6 to 8 depend on this add order.
		trans.add(new StringHolder(inDeptBuf.capacity()));
		trans.add(new StringHolder(inFrmEmpBuf.capacity()));
		trans.add(new StringHolder(inCurrPosBuf.capacity()));
		// All nine holders must arrive in this order: status, four ids, date, then the three
		// strings.
		trans.receiveAll(true);
		// get parameters
		List params = trans.getParamList();
		// Index 0 is the ShortHolder added first; the ids and date at 1 to 5 are used directly
		// through their own references.
		short statusParam = ((ShortHolder)params.get(0)).getValue();
		String inDeptBufParam = ((StringHolder)params.get(6)).getValue();
		
		// The buffer starts empty, so after the append it holds exactly the received text, even if
		// that is longer than its initial capacity.
		inDeptBuf.append(inDeptBufParam);
		String inFrmEmpBufParam = ((StringHolder)params.get(7)).getValue();
	
		inFrmEmpBuf.append(inFrmEmpBufParam);
		String inCurrPosBufParam = ((StringHolder)params.get(8)).getValue();
	
		inCurrPosBuf.append(inCurrPosBufParam);
		// Values are copied out above before the list is cleared; reading after this line would
		// lose them.
		trans.clearParams();
		//service Object
		MultiServerApprImpl service = null;
		//InternalService objects
		if (proxyObject != null)
		{
			// The proxy must also implement HNetTransportAware for the transport to be set.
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
		service.processOtherServerRecDocStatus(statusParam, hs_ID, parentId, mediaId, deptId, date, inDeptBuf, inFrmEmpBuf, inCurrPosBuf, returnValue);
		boolean transflag = true;
		// For mark 0 only the return code is sent back; other marks get no reply.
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
			logger.info("END DISPATCHING: #5213 (laps: " + (endtime - starttime) + " ms)");
		}
	}
}
