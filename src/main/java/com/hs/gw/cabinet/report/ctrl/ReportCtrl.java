/*
 * Builds XML report files under the user's home directory. genReport walks the report type bits,
 * asks the matching DAO from DAOFactory for rows, and writes each list through writeReport.
 * reportBizUnitApplication writes one business-unit application as a file. DocumnetCount compares
 * a folder's document and page totals with the limits and stores the result in an ErrorInfo. The
 * database methods each take a TManagerIF from TManagerFactory and close its connection in a
 * finally block, and all results are numeric codes where 0 means success.
 */
package com.hs.gw.cabinet.report.ctrl;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.report.info.BizUnitApplInfo2;
import com.hs.gw.cabinet.report.info.ReportQueryInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.StringMaker;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.linkage.info.ErrorInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 기록물 보고서: 처리과/생산년도별 기록물철, 기록물건 등의 보고서 파일(XML)을 만들고, 업무단위 신청서 파일을 쓰며,
 * 기록물철의 분철 필요 여부(건수/쪽수 초과)를 알려준다. 파일은 ${user.home}/hoffice/report 아래에 만든다.
 */
public class ReportCtrl {

	static Logger logger = Logger.getLogger(ReportCtrl.class);

	/** 기록물철 한 권에 둘 수 있는 기록물 건수와 쪽수. 넘으면 분철 대상이다. */
	public static final int MAX_DOC_COUNT = 100;
	/**
	 * Both limits are inclusive: exactly 100 is still within, 101 exceeds.
	 */
	public static final int MAX_PAGE_COUNT = 100;

	/**
	 * Codes DocumnetCount returns in place of 0 when the count query succeeded but a limit is
	 * exceeded.
	 */
	public static final int HOMS_BU_DATA_OVERFLOW = 7305;
	public static final int HOMS_BU_DATAPAGE_OVERFLOW = 7306;
	public static final int HOMS_BU_DATA_AND_PAGE_OVERFLOW = 7307;

	public ReportCtrl() {
	}

	/**
	 * The path is rebuilt from user.home on each call; for example a home of /home/u gives
	 * /home/u/hoffice/report.
	 */
	public static String getReportDirPath() {
		return new StringBuffer().append(System.getProperty("user.home")).append(File.separator).append("hoffice")
				.append(File.separator).append("report").toString();
	}

	/**
	 * 요청된 보고서마다 파일 <보고서 디렉토리>/<부서ID>/<생산년도>/<보고서명>.xml 을 만들고 경로를
	 * info.lstGenFilePath 에 더한다.
	 */
	public int genReport(ReportQueryInfo info) {
		// Rejects bad input before any directory or database work is done.
		if (null == info || null == info.hsDeptID || info.hsDeptID.isNullID()) {
			logger.error("[ReportCtrl.genReport()] NULL PARAMETERS");
			return 3000;
		}
		DAOFactory factory = DAOFactory.getDAOFactory();
		File dir = new File(new StringBuffer(getReportDirPath()).append(File.separator).append(info.hsDeptID)
				.append(File.separator).append(info.szProdYear).toString());
		// mkdirs also creates missing parents; 1017 is returned before a connection is taken.
		if (!dir.isDirectory() && !dir.mkdirs())
			return 1017;

		int rc = 0;
		// One connection serves every requested report and is closed in the finally block, even if
		// a DAO throws.
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			// Only the values reached by doubling from REPORT_AFLDR_RECORD up to
			// REPORT_TRANSFER_DELAY are visited, so each report type must be one of those bits.
			// The 0 == rc test stops the loop at the first failure, and later reports are then not
			// made.
			for (int nType = ReportQueryInfo.REPORT_AFLDR_RECORD; 0 == rc && nType <= ReportQueryInfo.REPORT_TRANSFER_DELAY; nType <<= 1) {
				if (!info.isRequested(nType))
					continue;
				// A fresh list per report keeps rows of different reports apart.
				List lst = new ArrayList();
				String szName = null;
				switch (nType) {
				case ReportQueryInfo.REPORT_AFLDR_RECORD:
					szName = "AFldrRecord";
					rc = factory.getAFldrRecordFindDAO().getRecordList(tm, info, lst);
					break;
				case ReportQueryInfo.REPORT_AFLDR_RECORD_HIST:
					szName = "AFldrRecordHist";
					rc = factory.getAFldrRecordHistFindDAO().getRecordList(tm, info, lst);
					break;
				case ReportQueryInfo.REPORT_APPROVAL_RECORD:
					szName = "ApprovalRecord";
					rc = factory.getApprovalRecordFindDAO().getRecordList(tm, info, lst);
					break;
				case ReportQueryInfo.REPORT_APPROVAL_RECORD_HIST:
					szName = "ApprovalRecordHist";
					rc = factory.getApprovalRecordHistDAO().getRecordList(tm, info, lst);
					break;
				case ReportQueryInfo.REPORT_ATTACH_FILE:
					szName = "AttachFile";
					rc = factory.getAttachFileFindDAO().getRecordList(tm, info, lst);
					break;
				case ReportQueryInfo.REPORT_BROAD_RECORD:
					szName = "BroadRecord";
					rc = factory.getBroadRecordFindDAO().getRecordList(tm, info, lst);
					break;
				case ReportQueryInfo.REPORT_SUMMARY:
					szName = "ReportSummary";
					rc = factory.getReportSummayFindDAO().getRecordList(tm, info, lst);
					break;
				case ReportQueryInfo.REPORT_SPECIAL_LIST:
					szName = "SpecialList";
					rc = factory.getSpecialListFindDAO().getRecordList(tm, info, lst);
					break;
				// Catches REPORT_TRANSFER_DELAY and any other visited bit without its own case.
				default:
					szName = "TransferDelay";
					rc = factory.getTransferDelayFindDAO().getRecordList(tm, info, lst);
					break;
				}
				// The file is written only after a successful query, and its path is recorded only
				// when writeReport returned 0.
				if (0 == rc) {
					File file = new File(dir, szName + ".xml");
					rc = writeReport(file, szName, info, lst);
					if (0 == rc)
						info.lstGenFilePath.add(file.getPath());
				}
				// This logs both query and write failures; the non-zero rc then ends the loop.
				if (0 != rc)
					logger.error("[ReportCtrl.genReport()] Fail to make " + szName + " rc(" + rc + ")");
			}
		} finally {
			tm.closeConnection();
		}
		// This is the code of the last report tried, and 0 when nothing was requested.
		return rc;
	}

	/**
	 * Each row map becomes one record element with a child per entry in the map's own order. Keys
	 * are used as tag names unescaped, so column labels must be valid XML names. Values must be
	 * Strings because of the cast.
	 */
	private int writeReport(File file, String szName, ReportQueryInfo info, List lstRecord) {
		PrintWriter writer = null;
		try {
			// The encoding is given explicitly so the bytes match the UTF-8 declaration on the
			// next line.
			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writer.println("<report name=\"" + szName + "\" deptid=\"" + info.hsDeptID + "\" year=\""
					+ StringMaker.escapeXml(info.szProdYear) + "\" count=\"" + lstRecord.size() + "\" date=\""
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "\">");
			for (int i = 0; i < lstRecord.size(); i++) {
				writer.print("<record>");
				for (Iterator it = ((Map) lstRecord.get(i)).entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					writer.print("<" + e.getKey() + ">" + StringMaker.escapeXml((String) e.getValue()) + "</" + e.getKey() + ">");
				}
				writer.println("</record>");
			}
			writer.println("</report>");
			// PrintWriter does not throw on write failures; checkError flushes and reports whether
			// one happened, and 1003 is returned if so.
			return writer.checkError() ? 1003 : 0;
		} catch (IOException e) {
			logger.error("[ReportCtrl.writeReport()] Cannot write " + file, e);
			return 1000;
		} finally {
			// The file is closed on every path, including the early returns.
			if (null != writer)
				writer.close();
		}
	}

	/**
	 * 기록물철의 건수와 쪽수를 한도와 비교한다.
	 * @return 0 (한도 이내), 7305 (건수 초과), 7306 (쪽수 초과), 7307 (둘 다 초과), 그 밖의 오류 코드
	 */
	public int DocumnetCount(HS_ID hsFldrID, ErrorInfo errInfo) {
		IntHolder docCnt = new IntHolder();
		IntHolder pageCnt = new IntHolder();
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			// The connection is closed right after the single query, before the limits are
			// compared.
			rc = DAOFactory.getDAOFactory().getReportSummayFindDAO().getDocumentCount(tm, hsFldrID, docCnt, pageCnt);
		} finally {
			tm.closeConnection();
		}
		// This text is built even when the query failed; for example, 120 documents and 90 pages
		// give "documents 120/100, pages 90/100".
		String szCount = "documents " + docCnt.getValue() + "/" + MAX_DOC_COUNT + ", pages " + pageCnt.getValue()
				+ "/" + MAX_PAGE_COUNT;
		// Limits are checked only on success, so a DB error code passes through unchanged; 120
		// documents and 90 pages give 7305.
		if (0 == rc) {
			boolean bDocOver = docCnt.getValue() > MAX_DOC_COUNT;
			boolean bPageOver = pageCnt.getValue() > MAX_PAGE_COUNT;
			if (bDocOver && bPageOver)
				rc = HOMS_BU_DATA_AND_PAGE_OVERFLOW;
			else if (bDocOver)
				rc = HOMS_BU_DATA_OVERFLOW;
			else if (bPageOver)
				rc = HOMS_BU_DATAPAGE_OVERFLOW;
		}
		// errInfo must be non-null; it receives the code, the folder id and the count text even
		// when rc is 0.
		errInfo.setErrorCode(String.valueOf(rc));
		errInfo.setErrorMsgTitle1(hsFldrID.toString());
		errInfo.setErrorMsgTitle2(szCount);
		return rc;
	}

	/**
	 * 업무단위 신청서를 XML 파일로 쓴다: <보고서 디렉토리>/bizunit/<파일명>. 파일명이 없으면
	 * "<신청부서ID>_<yyyyMMddHHmmss>.xml".
	 */
	public int reportBizUnitApplication(BizUnitApplInfo2 appl, StringHolder szPath) {
		if (null == appl || null == appl.bizUnitInfo) {
			logger.error("[ReportCtrl.reportBizUnitApplication()] NULL PARAMETERS");
			return 3000;
		}
		// A null or blank name falls back to the department id plus the current time to the
		// second.
		String szFileName = (null == appl.szFileName) ? "" : appl.szFileName.trim();
		if (0 == szFileName.length())
			szFileName = appl.hsApplDeptID + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".xml";
		// Rejects names with any directory part, since getName then differs, and names starting
		// with a dot. This keeps the file directly inside bizunit; for example "../x.xml" has
		// getName "x.xml" and gives 7302.
		if (!szFileName.equals(new File(szFileName).getName()) || szFileName.startsWith("."))
			return 7302;
		File dir = new File(getReportDirPath() + File.separator + "bizunit");
		if (!dir.isDirectory() && !dir.mkdirs())
			return 1017;
		File file = new File(dir, szFileName);

		BizUnitInfo2 bu = appl.bizUnitInfo;
		// The same pattern as the default file name, used here for the application and open dates.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			// cApplType is written as a single char and is not escaped.
			writer.println("<bizunit-application type=\"" + (char) appl.cApplType + "\" date=\""
					+ fmt.format(appl.tApplDate) + "\">");
			writer.println("<dept id=\"" + appl.hsApplDeptID + "\">" + StringMaker.escapeXml(appl.szApplDeptName) + "</dept>");
			writer.println("<user id=\"" + appl.hsApplUserID + "\">" + StringMaker.escapeXml(appl.szApplUserName) + "</user>");
			writer.println("<cause>" + StringMaker.escapeXml(appl.szApplCause) + "</cause>");
			writer.println("<bizunit code=\"" + StringMaker.escapeXml(bu.szBizUnitCD) + "\" procdeptid=\"" + bu.hsProcDeptID + "\">");
			element(writer, "procdeptname", bu.szProcDeptName);
			element(writer, "name", bu.szBizUnitName);
			element(writer, "desc", bu.szBizUnitDesc);
			element(writer, "opendate", fmt.format(bu.tBizOpenDate));
			element(writer, "chargeid", bu.hsBizUnitChargeID.toString());
			element(writer, "chargename", bu.szChrgNm);
			element(writer, "keepperiod", bu.szKeepingPeriod);
			element(writer, "keepperiodcause", bu.szKeepingPeriodCause);
			element(writer, "keepmethod", String.valueOf((char) bu.fKeepingMethod));
			element(writer, "keepplace", String.valueOf((char) bu.fKeepingPlace));
			element(writer, "provisionflag", String.valueOf((char) bu.fProvisionFlag));
			element(writer, "provisiontranstime", bu.szProvisionTransTime);
			element(writer, "expectedreadfreq", String.valueOf((char) bu.fExpectedReadFreq));
			element(writer, "readpropose", String.valueOf((char) bu.fReadPropose));
			element(writer, "specialloc", String.valueOf((char) bu.fSpecialLoc));
			element(writer, "keyword1", bu.szKeyword1);
			element(writer, "keyword2", bu.szKeyword2);
			element(writer, "keyword3", bu.szKeyword3);
			element(writer, "bizcl", String.valueOf((char) bu.fBizCl));
			element(writer, "openfl", String.valueOf((char) bu.fOpenFl));
			element(writer, "warmngcl", String.valueOf((char) bu.fWarMngCl));
			element(writer, "prsrvfl", String.valueOf((char) bu.fPrsrvFl));
			element(writer, "rltnlaw", bu.szRltnLaw);
			element(writer, "binddesc", bu.szBindDesc);
			writer.println("</bizunit>");
			writer.println("</bizunit-application>");
			// checkError flushes the writer and reveals any swallowed write error.
			if (writer.checkError())
				return 1003;
		} catch (IOException e) {
			logger.error("[ReportCtrl.reportBizUnitApplication()] Cannot write " + file, e);
			return 1000;
		} finally {
			if (null != writer)
				writer.close();
		}
		// szPath is set only on success, so on failure it keeps whatever value it had.
		szPath.setValue(file.getPath());
		return 0;
	}

	/**
	 * Only the value is escaped; callers pass fixed, valid tag names.
	 */
	private static void element(PrintWriter writer, String szName, String szValue) {
		writer.println("<" + szName + ">" + StringMaker.escapeXml(szValue) + "</" + szName + ">");
	}
}
