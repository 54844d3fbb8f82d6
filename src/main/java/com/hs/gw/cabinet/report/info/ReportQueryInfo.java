package com.hs.gw.cabinet.report.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 기록물 보고서 생성 요청: 처리과, 생산년도, 만들 보고서 종류(비트 조합, 0 이면 전부)와 생성된 파일 경로 목록.
 */
public class ReportQueryInfo implements Serializable {

	static final long serialVersionUID = 6005002000L;

	/**
	 * Each type is a separate bit, so types can be ORed into nReportType. A new type needs a bit
	 * not used yet (next free is 0x0200).
	 */
	public static final int REPORT_AFLDR_RECORD = 0x0001;		// 기록물철
	public static final int REPORT_AFLDR_RECORD_HIST = 0x0002;	// 기록물철 변경이력
	public static final int REPORT_APPROVAL_RECORD = 0x0004;	// 기록물건
	public static final int REPORT_APPROVAL_RECORD_HIST = 0x0008;	// 기록물건 변경이력
	public static final int REPORT_ATTACH_FILE = 0x0010;		// 첨부파일
	public static final int REPORT_BROAD_RECORD = 0x0020;		// 배부 기록물
	public static final int REPORT_SUMMARY = 0x0040;			// 생산현황 요약
	public static final int REPORT_SPECIAL_LIST = 0x0080;		// 특수목록
	public static final int REPORT_TRANSFER_DELAY = 0x0100;		// 이관연기

	public HS_ID hsDeptID;
	public String szProdYear;
	public int nReportType;
	/** 생성된 보고서 파일의 경로(String). */
	public ArrayList lstGenFilePath;

	public ReportQueryInfo() {
		hsDeptID = new HS_ID();
		szProdYear = "";
		// 0 requests every report type, not none.
		nReportType = 0;
		lstGenFilePath = new ArrayList();
	}

	/**
	 * With nReportType 0x0005, isRequested(0x0001) and isRequested(0x0004) are true and
	 * isRequested(0x0002) is false. For a combined nType such as 0x0003, the result is true only
	 * when both bits are set.
	 */
	public boolean isRequested(int nType) {
		return 0 == nReportType || nType == (nReportType & nType);
	}

	public String toString() {
		return new StringBuffer().append("ReportQueryInfo[dept=").append(hsDeptID).append(", year=").append(szProdYear)
				.append(", type=0x").append(Integer.toHexString(nReportType)).append(", files=").append(lstGenFilePath)
				.append("]").toString();
	}
}
