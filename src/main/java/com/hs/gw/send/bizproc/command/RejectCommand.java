/*
 * Runs a rejection of a ready document through ApprMsgImpl's other-server handler. execute records
 * the returned code, and evaluateResult turns any nonzero code into a
 * MultiServerSynchronizeException.
 */
package com.hs.gw.send.bizproc.command;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;
import com.hs.gw.multiserver.MultiServerSynchronizeException;
import com.hs.gw.service.command.ReturnableCommand;
import com.hs.gw.service.tmanager.TManagerIF;

public class RejectCommand implements ReturnableCommand{
	HS_ID deptId;
	HS_ID sendId;
	HS_ID userId;
	String userName;
	int rejectTime;
	String comment;
	
	public RejectCommand(HS_ID sendId, HS_ID userId, String userName, HS_ID deptId, int rejectTime, String comment){
		this.sendId = sendId;
		this.userId = userId;
		this.userName = userName;
		this.deptId = deptId;
		this.rejectTime = rejectTime;
		this.comment = comment;
	}
	/**
	 * Starts nonzero, so evaluateResult throws unless execute has run and received 0.
	 */
	int result = 3000;
	public Object execute(TManagerIF tm) {
		ApprMsgImpl impl = new ApprMsgImpl();
		ReturnCode code = new ReturnCode(3000);
		// userName and comment are wrapped in new StringBuffers, so a null for either throws
		// NullPointerException here.
		impl.OnOtherServerRejectReadyDoc(sendId, deptId, userId, new StringBuffer(userName), rejectTime, new StringBuffer(comment), code);
		result = code.getValue();
		return this;
	}

	public void evaluateResult(TManagerIF tm) {
		if(result != 0){
			throw new MultiServerSynchronizeException(
				result, 
				new StringBuffer()
					.append("Exception occured while rejecting a send - ")
					.append(sendId.toString())
					.toString()
			);
		}
	}
}
