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
	 * The result holder here is named tabId.
	 */
	void OnGetImportFileList(HS_ID senderId, HS_ID targetId, int listType, //
			ReturnCode returnCode, ObjectHolder tabId);

	/**
	 * tabId and reserved are adjacent shorts.
	 */
	void OnGetImportFile(HS_ID senderId, HS_ID sancId, //
			short tabId, short reserved, ReturnCode returnCode, HNetFile infoFile);

	void OnGetImportBroadInfo(HS_ID sacner, HS_ID targetId, //
			ReturnCode returnCode, ObjectHolder fileList);

	/**
	 * sancId is an int here, unlike the HS_ID sancId in OnGetImportFile.
	 */
	void OnGetImportFileSecurityFlag(HS_ID senderId, HS_ID targetId, //
			int sancId, HS_ID reserved, ReturnCode returnCode, ShortHolder curId);

	/**
	 * This is the same shape as OnGetImportFile, with documentType and tableId shorts.
	 */
	void OnGetMultiServerImportFile(HS_ID senderId, HS_ID sancId, short documentType, //
			short tableId, ReturnCode returnCode, HNetFile file);
}
