/*
 * Handles command #6319 by unmarshalling five inbound arguments in a fixed order: string, short,
 * two HS_ID values, string. It hands them, with an empty output list and a ReturnCode, to
 * ApprMsgImpl.OnRunScript and replies with the ReturnCode on synchronous calls. The HS_ID objects
 * are filled in place by receiveAll, so the locals that were added are passed straight through,
 * while holder values are copied into locals before clearParams.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher6319 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher6319.class);
	private Object proxyObject = null;

	public void setServiceProxyObject(Object obj)
	{
		proxyObject = obj;
	}

	public Object getServiceProxyObject()
	{
		return proxyObject;
	}

	public void dispatch(HNetTransport trans, CommandService callee, byte commandMark)
	{
		long startTime = 0;
		long endTime = 0;

		if (logger.isInfoEnabled()) 
		{
			startTime = System.currentTimeMillis();
			logger.info("STARTS DISPATCHING: #6319" );
		}

		// 해당 primitive type을 object로 재정의 하면서 새로운 holder가 필요한 parameter 변수/객체를 재정의
		boolean goOn = true;
		// The 128 is only initial capacity; append grows the buffer if the received string is
		// longer.
		StringBuffer in_sbScript = new StringBuffer(128);
		HS_ID in_hsUserID;
		HS_ID in_hsDeptID;
		StringBuffer in_sbParam = new StringBuffer(128);
		HNetMarshalArrayList out_ahsApprIDList;
		ReturnCode returnVal = new ReturnCode();

		// IN argument(s)
		trans.add(new StringHolder(128));
		trans.add(new ShortHolder());
		// Assigning while adding keeps a reference to the same object receiveAll fills, so
		// positions 2 and 3 are never read back from paramList.
		trans.add(in_hsUserID = new HS_ID());
		trans.add(in_hsDeptID = new HS_ID());
		trans.add(new StringHolder(128));

		// NEGOTIATE
		trans.receiveAll(true);

		// IN argument(s)
		List paramList = trans.getParamList();
		// Indices follow the add order: 0 is the script string, 1 the short, 4 the parameter
		// string.
		in_sbScript.append((String)(((StringHolder)paramList.get(0)).getValue()));
		short in_uwDocType = (short)(((ShortHolder)paramList.get(1)).getValue());
		in_sbParam.append((String)(((StringHolder)paramList.get(4)).getValue()));
		trans.clearParams();

		// OUT argument(s') marshalling-supported variable(object) initialization
		out_ahsApprIDList = new HNetMarshalArrayList();

		ApprMsgImpl serviceImpl = null;
		if (proxyObject != null)
			serviceImpl = (ApprMsgImpl)proxyObject;
		else
			serviceImpl = new ApprMsgImpl();

		if (proxyObject != null)
			((HNetTransportAware)proxyObject).setTransport(trans);
		else
			((HNetTransportAware)serviceImpl).setTransport(trans);

		serviceImpl.OnRunScript(in_sbScript, in_uwDocType, in_hsUserID, in_hsDeptID, in_sbParam, out_ahsApprIDList, returnVal);

		// Any commandMark other than 0 skips the reply entirely.
		if(commandMark == 0){ // if sync call
			if (goOn)
				trans.add(returnVal);
			int rc = returnVal.getValue();
			int faultActionOption = returnVal.getFaultActionOption();
			if(faultActionOption == 0x01)
				goOn = (0 == rc || 0 == rc);

			trans.sendAll();
		}

		if (logger.isInfoEnabled()) 
		{
			endTime = System.currentTimeMillis();
			logger.info("END DISPATCHING: #6319 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
