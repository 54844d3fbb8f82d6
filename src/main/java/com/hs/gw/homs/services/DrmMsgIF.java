/*
 * Declares four void operations keyed by HS_ID values; with no return values, any outcome can
 * reach the caller only through the arguments.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HS_ID;

/**
 * 배포관리 관련
 * 
 */
public interface DrmMsgIF {

	void OnGetSancDrmFile(HS_ID userId, HS_ID hsDeptID, //
			short uwApplicationType, short uwMsgCount);

	/**
	 * The eight int parameters share one type, so the compiler cannot catch two of them being
	 * swapped.
	 */
	void OnSetSancLinkInfo(HS_ID hsMsgID, HS_ID hsSaveDeptID, //
			int hsReadFlag, int hsCopyFlag, //
			int hsScreenCaptureFlag, int hsSaveFlag, //
			int hsPrintFlag, int maxPrint, //
			int nextPrint, int time, //
			ReturnCode returnCode);

	void OnGetSancLinkInfo(HS_ID hsMsgID, HS_ID hsSaveDeptID, //
			ReturnCode returnCode, //
			HS_ID hsRetMsgID, HS_ID hsRetSaveDeptID, //
			StringHolder drmfl);

	void OnDelSancLinkInfo(HS_ID hsMsgID, HS_ID hsSaveDeptID, ReturnCode returnCode);
}
