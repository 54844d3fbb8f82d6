/*
 * Serves two report requests through ReportCtrl. generateReport builds report files from a
 * ReportQueryInfo and returns their paths only when generation returns 0. OnGetDocumentCount asks
 * for a folder's document count, with errInfo passed through to ReportCtrl. It turns three
 * overflow codes into success, leaving the caller to tell them apart through errInfo.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.cabinet.report.ctrl.ReportCtrl;
import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.ReportMsgIF;
import com.hs.gw.linkage.info.ErrorInfo;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ReportMsgImpl extends ProxyBase implements ReportMsgIF {

	static Logger logger = Logger.getLogger(ReportMsgImpl.class);
	
	public ReportMsgImpl() {
		super();
	}

	/**
	 *******************************************************************
	 * 문서 리포트 파일생성 요청<br>
	 *******************************************************************
	 */
	@Override
	public void generateReport(ObjectHolder ohQueryInfo, ReturnCode returnCode,
			ObjectHolder ohGenFileList) {
		int rc = 0;
		ReportQueryInfo info = (ReportQueryInfo) ohQueryInfo.getValue();

		if(logger.isDebugEnabled()) {
			logger.debug("[7301 | CMDID_REPORT_GENREPORTS]----------------------");
			logger.debug("###### <IN-PARAM> ReportQueryInfo ####################");
			logger.debug(info.toString());
			logger.debug("------------------------------------------------------");
		}
		
		ReportCtrl reportCtrl = new ReportCtrl();
		rc = reportCtrl.genReport(info);
		// Any nonzero code is a failure here; there are no codes that count as partial success.
		if (rc != 0) {
			logger.error("[ReportMsgImpl.generateReport()] " +
					"Fail to ReportCtrl.genReport ("+rc+")");
		}
		
		// On failure the caller gets an empty list, not null. On success the paths are copied out
		// of info into this new list.
		ArrayList lstGenFiles = new ArrayList();
		if (rc == 0) {
			lstGenFiles.addAll(info.lstGenFilePath);
		}
		
		returnCode.setValue(rc);
		ohGenFileList.setValue(lstGenFiles);
	}
	
	@Override
	public void OnGetDocumentCount(HS_ID hsFldrID, ReturnCode returnCode,
			ErrorInfo errInfo) {
		int rc = 0;

		if(logger.isDebugEnabled()) {
			logger.debug("[7304 | CMDID_REPORT_GENREPORTS]----------------------");
			logger.debug("###### <IN-PARAM> ReportQueryInfo ####################");
			logger.debug(hsFldrID.toString());
			logger.debug("------------------------------------------------------");
		}
		
		ReportCtrl reportCtrl = new ReportCtrl();
		ArrayList lstGenFiles = new ArrayList();
		rc = reportCtrl.DocumnetCount(hsFldrID, errInfo);
		
		//return마다 로깅
		if(rc == 0) {
			// Codes 7305, 7306 and 7307 are each logged as an overflow and reset to 0, so the
			// caller sees success. Any other nonzero code is passed through unchanged.
			logger.debug("[ReportMsgImpl.OnGetDocumentCount()] Closed ");
		} else if(rc == 7305) {
			logger.debug("[ReportMsgImpl.OnGetDocumentCount()]  Not Closed : HOMS_BU_DATA_OVERFLOW ");
			rc = 0;
		} else if(rc == 7306) {
			logger.debug("[ReportMsgImpl.OnGetDocumentCount()]  Not Closed : HOMS_BU_DATAPAGE_OVERFLOW ");
			rc = 0;
		} else if(rc == 7307) {
			logger.debug("[ReportMsgImpl.OnGetDocumentCount()]  Not Closed : HOMS_BU_DATA_AND_PAGE_OVERFLOW ");
			rc = 0;
		} else {
			logger.debug("[ReportMsgImpl.OnGetDocumentCount()]  Not Closed : Etc Problem ");
		}
		// These lines show whatever DocumnetCount put into errInfo. They are not guarded by
		// isDebugEnabled, so the message strings are built on every call.
		logger.debug("[ReportMsgImpl.errInfo.getErrorCode()] " +errInfo.getErrorCode() +")");
		logger.debug("[ReportMsgImpl.errInfo.getErrorMsgTitle1()] " +errInfo.getErrorMsgTitle1() +")");
		logger.debug("[ReportMsgImpl.errInfo.getErrorMsgTitle2()] " +errInfo.getErrorMsgTitle2() +")");

		// Only the code is set here; errInfo reaches the caller as the same object it passed in.
		returnCode.setValue(rc);

		if( logger.isDebugEnabled()){
			logger.debug("[7304 | CMDID_REPORT_GENREPORTS] END -------------------");
		}
	}
}
