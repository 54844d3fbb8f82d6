package com.hs.gw.cabinet.report.dao;

import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * 보고서 자료: 기록물건 변경이력.
 */
public interface ApprovalRecordHistDAOIF {
	/** 처리과/생산년도의 행을 lstRecord 에 담는다(행 = 컬럼명 -> 값 문자열의 순서 있는 Map). */
	public int getRecordList(TManagerIF tm, ReportQueryInfo info, List lstRecord);
}
