/*
 * Declares one void folder transfer call whose last two arguments are the byte execMode and a
 * ReturnCode.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

public interface FldrTransIF {

	void onExecutionFldrTransfer(HS_ID fldrId, HS_ID srcOwnerID, int srcApplID, //
			StringBuffer srcFldrYear, HS_ID tgtOwnerID, HS_ID operatorID, //
			byte execMode, ReturnCode returnCode);
}
