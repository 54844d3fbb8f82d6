/*
 * Handles command #6322 by receiving seven positional arguments, copying the primitive and string
 * values into locals, and calling ApprMsgImpl.OnRegisterApprDoc. The ObjectHolder and HS_ID are
 * passed as the same objects that receiveAll filled. A synchronous call (commandMark 0) then gets
 * the ReturnCode sent back. Holders must be added in exactly this order, because the indices read
 * from paramList depend on it.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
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

public class DirectDispatcher6322 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher6322.class);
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
			logger.info("STARTS DISPATCHING: #6322" );
		}

		// 해당 primitive type을 object로 재정의 하면서 새로운 holder가 필요한 parameter 변수/객체를 재정의
		boolean goOn = true;
		// Passed to the service as the holder itself rather than its unwrapped value.
		ObjectHolder in_listHolder;
		HS_ID in_hsUserID;
		// The 32 is initial capacity; the appended name may be longer.
		StringBuffer in_szUserName = new StringBuffer(32);
		ReturnCode returnVal = new ReturnCode();

		// IN argument(s)
		trans.add(new IntHolder());
		trans.add(new ShortHolder());
		trans.add(in_listHolder = new ObjectHolder());
		trans.add(in_hsUserID = new HS_ID());
		trans.add(new StringHolder(32));
		trans.add(new IntHolder());
		trans.add(new IntHolder());

		// NEGOTIATE
		trans.receiveAll(true);

		// IN argument(s)
		List paramList = trans.getParamList();
		// Worked layout: 0 int, 1 short, 2 ObjectHolder (local), 3 HS_ID (local), 4 name string, 5
		// time int, 6 file-count int. Swapping any add above shifts these indices and makes the
		// casts fail.
		int in_nApplID = (int)(((IntHolder)paramList.get(0)).getValue());
		short in_uwOPType = (short)(((ShortHolder)paramList.get(1)).getValue());
		in_szUserName.append((String)(((StringHolder)paramList.get(4)).getValue()));
		int in_tCurTime = (int)(((IntHolder)paramList.get(5)).getValue());
		int in_ulFileCnt = (int)(((IntHolder)paramList.get(6)).getValue());
		// Values are already copied out, so clearing here does not affect the arguments passed
		// below.
		trans.clearParams();

		ApprMsgImpl serviceImpl = null;
		if (proxyObject != null)
			serviceImpl = (ApprMsgImpl)proxyObject;
		else
			serviceImpl = new ApprMsgImpl();

		// The transport is handed over before the service call, so the service works with the same
		// connection that this reply will use.
		if (proxyObject != null)
			((HNetTransportAware)proxyObject).setTransport(trans);
		else
			((HNetTransportAware)serviceImpl).setTransport(trans);

		serviceImpl.OnRegisterApprDoc(in_nApplID, in_uwOPType, in_listHolder, in_hsUserID, in_szUserName, in_tCurTime, in_ulFileCnt, returnVal);

		// Only commandMark 0 replies; other values return after the service call without sending.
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
			logger.info("END DISPATCHING: #6322 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
