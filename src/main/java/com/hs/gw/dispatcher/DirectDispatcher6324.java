/*
 * Handles command #6324 by receiving a single HDDate and passing it to ApprMsgImpl.deletePublicDoc
 * with a ReturnCode. The HDDate object is filled in place by receiveAll and used directly. A
 * synchronous call (commandMark 0) then gets the ReturnCode sent back.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HDDate;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6324 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher6324.class);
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
			logger.info("STARTS DISPATCHING: #6324" );
		}

		// 해당 primitive type을 object로 재정의 하면서 새로운 holder가 필요한 parameter 변수/객체를 재정의
		boolean goOn = true;

		// IN argument(s)
		HDDate deleteTime = new HDDate();
		// This is the only inbound argument; receiveAll writes into this object, so no value is
		// unwrapped from the parameter list.
		trans.add(deleteTime);
		ReturnCode returnVal = new ReturnCode();

		// NEGOTIATE
		trans.receiveAll(true);

		// IN argument(s)
		trans.getParamList();
		trans.clearParams();

		ApprMsgImpl serviceImpl = null;
		if (proxyObject != null)
			serviceImpl = (ApprMsgImpl)proxyObject;
		else
			serviceImpl = new ApprMsgImpl();

		// The transport must be set before deletePublicDoc runs so the service can use the live
		// connection.
		if (proxyObject != null)
			((HNetTransportAware)proxyObject).setTransport(trans);
		else
			((HNetTransportAware)serviceImpl).setTransport(trans);

		serviceImpl.deletePublicDoc(deleteTime, returnVal);

		// Any commandMark other than 0 skips the reply.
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
			logger.info("END DISPATCHING: #6324 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
