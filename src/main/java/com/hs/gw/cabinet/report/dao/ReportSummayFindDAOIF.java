package com.hs.gw.cabinet.report.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * 보고서 자료: 기록물철별 생산현황 요약(건수, 쪽수).
 */
public interface ReportSummayFindDAOIF {
	/** 처리과/생산년도의 행을 lstRecord 에 담는다(행 = 컬럼명 -> 값 문자열의 순서 있는 Map). */
	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord);

	/** 기록물철 하나의 기록물 건수와 쪽수 합. */
	public int getDocumentCount(TManagerIF tm, HS_ID hsFldrID, IntHolder docCnt, IntHolder pageCnt);
}
