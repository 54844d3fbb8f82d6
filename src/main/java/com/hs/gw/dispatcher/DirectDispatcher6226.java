/*
 * Handles command #6226 by reading one int argument from the transport and passing it to
 * ExamMsgImpl.OnUploadOtherOfficeDoc. For a synchronous call it sends back the ReturnCode that the
 * service filled in. The order matters: the holder is added first, receiveAll fills it, the value
 * is copied out and the list cleared before the service runs, and only then is returnVal queued
 * and sent.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ExamMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher6226 implements Dispatcher
{
	static Logger logger = Logger.getLogger(DirectDispatcher6226.class);
	/**
	 * Injected service instance. When it is null, every dispatch creates its own ExamMsgImpl. A
	 * non-null value must be castable to both ExamMsgImpl and HNetTransportAware, or the casts
	 * below throw ClassCastException.
	 */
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
			logger.info("STARTS DISPATCHING: #6226" );
		}

		// 해당 primitive type을 object로 재정의 하면서 새로운 holder가 필요한 parameter 변수/객체를 재정의
		boolean goOn = true;
		ReturnCode returnVal = new ReturnCode();

		// IN argument(s)
		trans.add(new IntHolder());

		// NEGOTIATE
		trans.receiveAll(true);

		// IN argument(s)
		List paramList = trans.getParamList();
		// Index 0 holds the single IntHolder added above.
		int in_ulFileCount = (int)(((IntHolder)paramList.get(0)).getValue());
		trans.clearParams();

		ExamMsgImpl serviceImpl = null;
		if (proxyObject != null)
			serviceImpl = (ExamMsgImpl)proxyObject;
		else
			serviceImpl = new ExamMsgImpl();

		if (proxyObject != null)
			((HNetTransportAware)proxyObject).setTransport(trans);
		else
			((HNetTransportAware)serviceImpl).setTransport(trans);

		serviceImpl.OnUploadOtherOfficeDoc(in_ulFileCount, returnVal);

		// Any commandMark other than 0 skips the reply, so the caller receives no ReturnCode.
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
			logger.info("END DISPATCHING: #6226 (laps: " + (endTime - startTime) + " ms)");
		}
	}
}
