/*
 * Handles command #6325 by receiving eight positional arguments, copying the int, short and string
 * values into locals, and calling SendMsgImpl.OnRegisterApprDoc2. The ObjectHolder and HS_ID
 * objects are passed as filled by receiveAll. A separate HNetFileArrayList is created and tagged
 * with a multicast flag derived from commandMark before receiving. Only a commandMark of 0 sends
 * the ReturnCode back; a value of 2 marks the inbound call as multicast.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFileArrayList;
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
import com.hs.gw.homs.services.server.SendMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher6325 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher6325.class);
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
			logger.info("STARTS DISPATCHING: #6325" );
		}

		// 해당 primitive type을 object로 재정의 하면서 새로운 holder가 필요한 parameter 변수/객체를 재정의
		boolean goOn = true;
		ObjectHolder in_listHolder;
		HS_ID in_hsUserID;
		// Both buffers start at capacity 32 and grow on append.
		StringBuffer in_szUserName = new StringBuffer(32);
		StringBuffer in_recvCode = new StringBuffer(32);
		// Not added to trans; it is created below and passed to the service as its own argument.
		HNetFileArrayList in_fileList;
		ReturnCode returnVal = new ReturnCode();

		// IN argument(s)
		trans.add(new IntHolder());
		trans.add(new ShortHolder());
		trans.add(in_listHolder = new ObjectHolder());
		trans.add(in_hsUserID = new HS_ID());
		trans.add(new StringHolder(32));
		trans.add(new IntHolder());
		trans.add(new IntHolder());
		trans.add(new StringHolder(32));

		// CHECK INBOUND IS MULTICASTED
		boolean isForInMulticasting = (2 == commandMark);

		// NEGOTIATE
		in_fileList = new HNetFileArrayList();
		// The flag must be set before receiveAll. For example, commandMark 2 sets true, while 0 or
		// 1 sets false.
		in_fileList.setMulticasted(isForInMulticasting);	// confirm multicasting
		trans.receiveAll(true);

		// IN argument(s)
		List paramList = trans.getParamList();
		// The indices follow the add order; positions 2 and 3 are read from the in_listHolder and
		// in_hsUserID locals instead.
		int in_nApplID = (int)(((IntHolder)paramList.get(0)).getValue());
		// Index 1 holds the only ShortHolder.
		short in_uwOPType = (short)(((ShortHolder)paramList.get(1)).getValue());
		in_szUserName.append((String)(((StringHolder)paramList.get(4)).getValue()));
		int in_tCurtime = (int)(((IntHolder)paramList.get(5)).getValue());
		// Index 6 is the second IntHolder after the name string; index 5 is the first.
		int in_uwDocumentType = (int)(((IntHolder)paramList.get(6)).getValue());
		// in_recvCode is read from index 7, the last StringHolder added, and the StringBuffer grows
		// past 32 if needed.
		in_recvCode.append((String)(((StringHolder)paramList.get(7)).getValue()));
		trans.clearParams();

		SendMsgImpl serviceImpl = null;
		if (proxyObject != null)
			serviceImpl = (SendMsgImpl)proxyObject;
		else
			serviceImpl = new SendMsgImpl();

		if (proxyObject != null)
			((HNetTransportAware)proxyObject).setTransport(trans);
		else
			((HNetTransportAware)serviceImpl).setTransport(trans);

		// The file list, the holder objects and returnVal are all passed by reference, so whatever
		// the service puts in returnVal is what the reply below sends.
		serviceImpl.OnRegisterApprDoc2(in_nApplID, in_uwOPType, in_listHolder, in_hsUserID, in_szUserName, in_tCurtime, in_uwDocumentType, in_recvCode, in_fileList, returnVal);

		// A multicast call (commandMark 2) never reaches this branch, so it gets no reply.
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
			logger.info("END DISPATCHING: #6325 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
