package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface FldrTransIF {

	/**
	 * curFlag is an int while newFlag is an HS_ID; receiverId is a StringBuffer.
	 */
	void onExecutionFldrTransfer(HS_ID fldrId, HS_ID senderId, int curFlag, //
			StringBuffer receiverId, HS_ID newFlag, HS_ID targetId, //
			byte transId, ReturnCode returnCode);
}
