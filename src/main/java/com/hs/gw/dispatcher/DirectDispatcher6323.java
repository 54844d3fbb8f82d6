/*
 * Handles command #6323 by receiving two HS_ID values followed by two ints, then calling
 * ApprMsgImpl.OnRegisterExeApprDoc with them and a fresh ReturnCode. On a synchronous call
 * (commandMark 0) the ReturnCode is queued and sent back over the same transport. The HS_ID
 * objects are filled in place by receiveAll, so only the ints are read from paramList.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher6323 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher6323.class);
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
			logger.info("STARTS DISPATCHING: #6323" );
		}

		// 해당 primitive type을 object로 재정의 하면서 새로운 holder가 필요한 parameter 변수/객체를 재정의
		boolean goOn = true;
		HS_ID in_hsApprID;
		HS_ID in_hsDeptID;
		ReturnCode returnVal = new ReturnCode();

		// IN argument(s)
		trans.add(in_hsApprID = new HS_ID());
		trans.add(in_hsDeptID = new HS_ID());
		trans.add(new IntHolder());
		trans.add(new IntHolder());

		// NEGOTIATE
		trans.receiveAll(true);

		// IN argument(s)
		List paramList = trans.getParamList();
		// Indices 2 and 3 come from the two IntHolders added after the HS_ID values; reordering
		// the adds would break these casts.
		int in_nAppID = (int)(((IntHolder)paramList.get(2)).getValue());
		int in_nFileCnt = (int)(((IntHolder)paramList.get(3)).getValue());
		trans.clearParams();

		// Uses the injected instance when present; otherwise it builds a new ApprMsgImpl for this
		// call only.
		ApprMsgImpl serviceImpl = null;
		if (proxyObject != null)
			serviceImpl = (ApprMsgImpl)proxyObject;
		else
			serviceImpl = new ApprMsgImpl();

		if (proxyObject != null)
			((HNetTransportAware)proxyObject).setTransport(trans);
		else
			((HNetTransportAware)serviceImpl).setTransport(trans);

		serviceImpl.OnRegisterExeApprDoc(in_hsApprID, in_hsDeptID, in_nAppID, in_nFileCnt, returnVal);

		// Other commandMark values run the service but send no reply.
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
			logger.info("END DISPATCHING: #6323 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
