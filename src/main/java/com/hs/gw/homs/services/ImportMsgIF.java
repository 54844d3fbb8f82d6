/*
 * Declares void lookups keyed by a department id and a message or approval id, each with a
 * ReturnCode followed by a file, holder or ShortHolder.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.common.HS_ID;

/**
 * 배포관리 관련
 * 
 */
public interface ImportMsgIF {

	/**
	 * nApplID sits between the approval id and the ReturnCode.
	 */
	void OnGetImportFileList(HS_ID hsDeptID, HS_ID hsApprID, int nApplID, //
			ReturnCode returnCode, ObjectHolder oFileInfoHolder);

	/**
	 * uwFType and uwOrder are adjacent shorts.
	 */
	void OnGetImportFile(HS_ID hsDeptID, HS_ID hsMsgID, //
			short uwFType, short uwOrder, ReturnCode returnCode, HNetFile hnetFile);

	void OnGetImportBroadInfo(HS_ID hsDeptID, HS_ID hsMsgID, //
			ReturnCode returnCode, ObjectHolder oBroadInfo);

	/**
	 * The view flag is a ShortHolder, and hsApprID follows nApplID, the reverse of the order in
	 * OnGetImportFileList.
	 */
	void OnGetImportFileSecurityFlag(HS_ID hsUserID, HS_ID hsDeptID, //
			int nApplID, HS_ID hsApprID, ReturnCode returnCode, ShortHolder uwViewFlag);

	/**
	 * This is the same shape as OnGetImportFile.
	 */
	void OnGetMultiServerImportFile(HS_ID hsDeptID, HS_ID hsMsgID, short uwFType, //
			short uwOrder, ReturnCode returnCode, HNetFile hnetFile);
}
