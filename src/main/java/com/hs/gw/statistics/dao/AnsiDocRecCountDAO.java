/*
 * Counts, for each department in the given list, the completed received approval documents saved
 * within a date range, split into inside, outside and non-electronic receipts, and adds each
 * department's counts to every parent entry whose child list holds it. getArrStatisticList builds
 * the SQL with getSQL, binds the start and end timestamps, has StatisticUtil prepare the
 * DocRecCountInfo entries and a lookup map, then fills those entries row by row. getStatisticList
 * leaves the filled entries in the caller's list, while serialize fills a fresh list and prints
 * each entry. The constructor's department list feeds both the SQL builder and the entry setup.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.DocRecCountInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.statistics.util.Math;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *
 * 표준모듈  부서별문서처리 현황 조회문이다.<br>
 */

public class AnsiDocRecCountDAO implements StatisticDAOIF {

	/**
	 * One logger shared by all instances; per-row tracing goes out at debug level and failures at
	 * error level.
	 */
	static Logger logger = Logger.getLogger(AnsiDocRecCountDAO.class);
	private List depts;

	/**
	 * A null list is only logged here, not rejected, and is then passed unchanged to the SQL
	 * builder and the entry setup.
	 */
	public AnsiDocRecCountDAO(List depts) {
		this.depts = depts;
		if (this.depts == null) {
			logger.debug("[AnsiDocRecCountDAO] this.depts is null");
		}
	}

	/**
	 * (통계문서 항목에 대한) 문서접수에 대한 총문서 조회에 대한 쿼리문<br>
	 */
	private String getSQL(StatisticQueryInfo qinfo) {
		StringBuffer sb = new StringBuffer();

		sb.append("\n SELECT                                                                                                    ");
		// The four counts must stay in this order ahead of dept_id, because the fetch methods read
		// columns 1 to 4 by position and only DEPT_ID by name.
		sb.append("\n        count(apprid) as tot_cnt,                                                                          ");
		// A CASE without ELSE yields NULL, so SUM gives NULL rather than 0 when a department has
		// no row of that kind, and that NULL is what DAOUtil.getInt receives.
		sb.append("\n        sum(case when externaldocflag = '0' and sendtype = 1 then 1 end) as in_cnt,                        ");
		sb.append("\n        -- 발송에 없는 경우 대외전자결재로 간주 함(멀티사이트인 경우)                                      ");
		// sendtype 0 is the value nvl supplies when no matching send row exists, so such receipts
		// are counted as outside together with sendtype 2; only sendtype 1 is counted as inside.
		sb.append("\n        sum(case when externaldocflag = '0' and sendtype in (0, 2) then 1 end) as out_cnt,                 ");
		sb.append("\n        sum(case when externaldocflag in ( '1', '2')  then 1 end) as nele_cnt ,savedeptid as dept_id       ");
		sb.append("\n   FROM                                                                                                    ");
		sb.append("\n     (                                                                                                     ");
		sb.append("\n         SELECT savedeptid, apprid,                                                                        ");
		// This scalar subquery finds the send row that links the original approval to this
		// receipt, accepting only sendtype 1 or 2. It must return at most one row per approval, or
		// the database rejects the whole query.
		sb.append("\n                 nvl((                                                                                     ");
		sb.append("\n                     SELECT sendtype                                                                       ");
		sb.append("\n                       FROM send s                                                                         ");
		sb.append("\n                      WHERE s.apprid = a.orgapprid                                                         ");
		sb.append("\n                        AND s.receiptapprid = a.apprid                                                     ");
		sb.append("\n                        AND s.sendtype IN (1, 2)                                                           ");
		sb.append("\n                 ), 0) as sendtype,                                                                        ");
		sb.append("\n                externaldocflag                                                                            ");
		sb.append("\n           FROM approval a                                                                                 ");
		sb.append("\n          WHERE savedeptid in                                                                              ");
		sb.append("\n              (                                                                                            ");
		// The IN list text comes from StatisticUtil.convertSQL_DeptList and is spliced into the
		// SQL rather than bound, so it fixes which departments are counted.
		sb.append("\n " + StatisticUtil.convertSQL_DeptList(depts, qinfo));
		sb.append("\n              )                                                                                            ");
		// getArrStatisticList binds the two ? marks in order to 14-character YYYYMMDDhh24miss
		// strings.
		sb.append("\n            AND indexdate BETWEEN (TO_DATE (?, 'YYYYMMDDhh24miss')) AND (TO_DATE (?, 'YYYYMMDDhh24miss') ) ");
		sb.append("\n            AND approvaltype in (1, 2, 3) -- 일반/발신/수신문서 포함                                       ");
		sb.append("\n            AND approvalstatus = 256                                                                       ");
		sb.append("\n            AND regclass in ('2','4','7')                                                                  ");
		sb.append("\n     )                                                                                                     ");
		// Each saving department gets one row; a department with no matching approvals gets no row
		// and keeps the values set during entry setup.
		sb.append("\n GROUP BY savedeptid                                                                                       ");

		return sb.toString();

	}

	/**
	 * Fills the caller's list in place and returns the code from getArrStatisticList.
	 */
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}

	/**
	 * On 3000 the local list stays empty, because the early return comes before entry setup, so
	 * nothing is printed. An SQLException reaches the caller from here as
	 * IllegalArgumentException.
	 */
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo) {
		ArrayList statList = new ArrayList();
		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug("[AnsiDocRecCountDAO]serialize statList size...: " + statList.size());
		for (int i = 0; i < statList.size(); i++) {
			DocRecCountInfo info = (DocRecCountInfo) statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}

	/**
	 * Returns 0 on success and 3000 when the statement cannot be prepared. A database error is
	 * logged and rethrown as IllegalArgumentException carrying its error code and message.
	 */
	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement pstmtB = null;
		ResultSet rsB = null;
		ArrayList lstParam = new ArrayList();

		// A YYYYMMDD value becomes YYYYMMDD000000 for the start and YYYYMMDD235959 for the end, so
		// BETWEEN covers both boundary days in full, down to the last second.
		lstParam.add(qinfo.szSYear + "000000");
		lstParam.add(qinfo.szEYear + "235959");
		try {

			String sql = getSQL(qinfo);

			logger.debug("AnsiDocSendCountDAO SQL : " + sql);

			pstmt = tm.getPreparedStatement(sql);
			if (pstmt == null) {
				logger.error("[AnsiDocRecCountDAO.getArrStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000;
			}

			// Binds the list in order, so the start string fills the first ? and the end string
			// the second.
			DAOUtil.set(pstmt, lstParam);

			rs = pstmt.executeQuery();

			DocRecCountInfo info = null;
			Map map = new HashMap();

			// This call must come before the row loop, because it fills aStatisticListInfo with
			// the entries and fills map, which is looked up by DEPT_ID below.
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			StatisticUtil.sortedDeptIds(depts);

			int totalCnt = 0;
			while (rs.next()) {
				// Each row is one department; a DEPT_ID with no map entry is logged and skipped,
				// so it adds to no entry and to no parent.
				DocRecCountInfo aInfo = (DocRecCountInfo) map.get(rs.getString("DEPT_ID"));

				if (aInfo == null) {
					logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
					continue;
				}

				// Overwrites this department's own four counts with the row's values.
				fetchDocRecCountInfo(rs, aInfo);

				// Running sum of direct department totals, used only by the debug log below;
				// parent roll-ups are not part of it.
				totalCnt += aInfo.nTotalDoc;

				// 상위 부서 합계에 하위 부서 건수를 더한다
				for (int i = 0; i < aStatisticListInfo.size(); i++) {
					// The whole list is scanned for each row, so every entry whose child list
					// contains this department receives the row's counts, and a department listed
					// under several entries adds to each of them.
					DocRecCountInfo aInfoHap = (DocRecCountInfo) aStatisticListInfo.get(i);

					if (aInfoHap.hasChild) {
						// A non-negative index means the department was found in childList, which
						// must be ordered to suit StatisticUtil.binarySearch.
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));

						if (sidx >= 0) {
							fetchDocRecCountInfoSum(rs, aInfoHap);
						}
					}

				}
			}

			logger.debug("totalCnt : " + totalCnt);

		} catch (SQLException e) {
			String errMsg = "[AnsiDocSendCountDAO.getArrStatisticList()] SQLException(" + 
						e.getErrorCode() + "," + e.getMessage() + ")";
			logger.error(errMsg);
			// Because the exception is unchecked, callers get no return code for this case.
			throw new IllegalArgumentException(errMsg);
		} finally {
			try {
				if (rsB != null) rsB.close();
				if (pstmtB != null) pstmtB.close();
			} catch (SQLException e) {
				logger.error("[AnsiDocRecCountDAO] error in closing Statement");
			}
			// Runs on every path, including the 3000 early return, where rs and pstmt are still
			// null.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**
	 * Select Query 로 부터 DocRecCountInfo 를 fill 한다.<br>
	 */
	protected int fetchDocRecCountInfo(ResultSet rs, DocRecCountInfo info) throws SQLException {
		// Reads columns 1 to 4 in SELECT order, first idx 1 and then ++idx for 2, 3 and 4: total,
		// inside, outside, and nele_cnt into nNote. Always returns 0.
		int rc = 0;
		int idx = 1;

		info.nTotalDoc = DAOUtil.getInt(rs, idx);//(1)
		info.nInsideDocRec = DAOUtil.getInt(rs, ++idx);//(2)
		info.nOutsideDocRec = DAOUtil.getInt(rs, ++idx);//(3)
		info.nNote = DAOUtil.getInt(rs, ++idx);//(4)

		return rc;
	}

	/**
	 * Select Query 로 부터 DocRecCountInfo 에 sum 한다.<br>
	 */
	protected int fetchDocRecCountInfoSum(ResultSet rs, DocRecCountInfo info) throws SQLException {
		// Adds columns 1 to 4 to the entry's current values through Math.add. idx++ reads 1, 2, 3
		// and 4, the same order as fetchDocRecCountInfo, so both methods must change together with
		// the SELECT list.
		int rc = 0;
		int idx = 1;

		info.nTotalDoc = Math.add(info.nTotalDoc, DAOUtil.getInt(rs, idx++));
		info.nInsideDocRec = Math.add(info.nInsideDocRec, DAOUtil.getInt(rs, idx++));
		info.nOutsideDocRec = Math.add(info.nOutsideDocRec, DAOUtil.getInt(rs, idx++));
		info.nNote = Math.add(info.nNote, DAOUtil.getInt(rs, idx++));

		return rc;
	}
}
