/*
 * Declares two void calls; one passes ObjectHolders around a ReturnCode, the other a folder id, a
 * ReturnCode and an ErrorInfo.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;
import com.hs.gw.linkage.info.ErrorInfo;

/**
 * 통계 관련 MsgIF
 * 
 */
public interface ReportMsgIF {

	void generateReport(ObjectHolder ohQueryInfo, ReturnCode returnCode, ObjectHolder ohGenFileList);

	void OnGetDocumentCount(HS_ID hsFldrID, ReturnCode returnCode, ErrorInfo errInfo);
}
