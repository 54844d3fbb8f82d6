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
		HS_ID hsApprID = new HS_ID(); //HS_ID hsApprID
		HS_ID hsOrgApprID = new HS_ID(); //HS_ID hsOrgApprID
		HS_ID hsSendID = new HS_ID(); //HS_ID hsSendID
		HS_ID hsSaveDeptID = new HS_ID(); //HS_ID hsSaveDeptID
		HDDate tDraftDate = new HDDate(); //HDDate tDraftDate
		// These capacities (200, 64, 10) are passed to the StringHolders below as the expected
		// string lengths for the three text fields.
		StringBuffer szTitle = new StringBuffer(200); //length:200 StringBuffer szTitle
		StringBuffer szDraftDeptName = new StringBuffer(64); //length:64 StringBuffer szDraftDeptName
		StringBuffer szNumAttr = new StringBuffer(10); //length:10 StringBuffer szNumAttr
		//return DEFINITION return
		ReturnCode returnValue = new ReturnCode();
		// DATA receive from client
		trans.add(status);
		trans.add(hsApprID);
		trans.add(hsOrgApprID);
		trans.add(hsSendID);
		trans.add(hsSaveDeptID);
		trans.add(tDraftDate);
		// The holders are added without keeping references and are read back by position, so
		// indexes 6 to 8 depend on this add order.
		trans.add(new StringHolder(szTitle.capacity()));
		trans.add(new StringHolder(szDraftDeptName.capacity()));
		trans.add(new StringHolder(szNumAttr.capacity()));
		// All nine holders must arrive in this order: status, four ids, date, then the three
		// strings.
		trans.receiveAll(true);
		// get parameters
		List params = trans.getParamList();
		// Index 0 is the ShortHolder added first; the ids and date at 1 to 5 are used directly
		// through their own references.
		short statusParam = ((ShortHolder)params.get(0)).getValue();
		String szTitleParam = ((StringHolder)params.get(6)).getValue();
		
		// The buffer starts empty, so after the append it holds exactly the received text, even if
		// that is longer than its initial capacity.
		szTitle.append(szTitleParam);
		String szDraftDeptNameParam = ((StringHolder)params.get(7)).getValue();
	
		szDraftDeptName.append(szDraftDeptNameParam);
		String szNumAttrParam = ((StringHolder)params.get(8)).getValue();
	
		szNumAttr.append(szNumAttrParam);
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
		service.processOtherServerRecDocStatus(statusParam, hsApprID, hsOrgApprID, hsSendID, hsSaveDeptID, tDraftDate, szTitle, szDraftDeptName, szNumAttr, returnValue);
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
