/*
 * Counts, for each department, the approved outgoing documents sent within a date range, split
 * into inside, outside and a further count, and adds each department's counts to every parent
 * entry whose child list holds it. getArrStatisticList takes its SQL from
 * AnsiQueryGenerator.getGeneralQuery, binds the start and end timestamps, has StatisticUtil
 * prepare the DocSendCountInfo entries and a lookup map, then fills them row by row.
 * getStatisticList leaves the filled entries in the caller's list, and serialize fills a fresh
 * list and prints each entry. The constructor's department list feeds both the generated query and
 * the entry setup.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.DocSendCountInfo;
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
 * 표준모듈 부서별문서발송 통계 항목<br>
 */

public class AnsiDocSendCountDAO implements StatisticDAOIF {

	/**
	 * One logger shared by all instances; per-row department ids go out at debug level and
	 * failures at error level.
	 */
	static Logger logger = Logger.getLogger(AnsiDocSendCountDAO.class);
	private List depts;

	/**
	 * A null list is only logged here, then passed unchanged to the query generator and the entry
	 * setup.
	 */
	public AnsiDocSendCountDAO(List depts) {
		this.depts = depts;
		if (this.depts == null) {
			logger.debug("[AnsiDocSendCountDAO] this.depts is null");
		}
	}

	/**
	 * (통계문서 항목에 대한) 문서발송에 대한 총문서 조회에 대한 쿼리문<br>
	 */
	private String getSQL(StatisticQueryInfo qinfo) {
		StringBuffer sb = new StringBuffer();

		sb.append("\n SELECT \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  ");
		sb.append("\n            count(a.apprid) as tot_cnt,                                                                          ");
		sb.append("\n            sum(case when a.electronicdocflag = '1' and send_flag = '1' then 1 end) as in_send_cnt,              ");
		sb.append("\n            sum(case when a.electronicdocflag = '1' and send_flag = '2' then 1 end) as out_send_cnt,             ");
		sb.append("\n            sum(case when a.electronicdocflag = '0' then 1 end) as nele_cnt, a.savedeptid as dept_id             ");
		sb.append("\n       FROM                                                                                                      ");
		sb.append("\n         (                                                                                                       ");
		sb.append("\n             SELECT a.savedeptid, a.apprid,                                                                      ");
		sb.append("\n                     a.electronicdocflag, substr(a.docattr, 6, 1) as send_flag                                   ");
		sb.append("\n               FROM approval a                                                                                   ");
		sb.append("\n              WHERE a.savedeptid in                                                                              ");
		sb.append("\n                  (                                                                                              ");
		sb.append("\n " + StatisticUtil.convertSQL_DeptList(depts, qinfo));
		sb.append("\n                  )                                                                                              ");
		sb.append("\n                AND a.senddate BETWEEN (TO_DATE (?, 'YYYYMMDDhh24miss')) AND (TO_DATE (?, 'YYYYMMDDhh24miss') )  ");
		sb.append("\n                -- 기안문서 : 결재완료                                                                           ");
		sb.append("\n                AND a.approvaltype = 1                                                                           ");
		sb.append("\n                AND a.approvalstatus = 256                                                                       ");
		sb.append("\n                AND a.regclass in ('1', '3', '8')                                                                ");
		sb.append("\n                AND substr(a.docattr, 6, 1) in ('1', '2') -- 발송문서                                            ");
		sb.append("\n         ) a                                                                                                     ");
		sb.append("\n     GROUP BY a.savedeptid                                                                                       ");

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
		logger.debug("[AnsiDocSendCountDAO]serialize statList size...: " + statList.size());
		for (int i = 0; i < statList.size(); i++) {
			DocSendCountInfo info = (DocSendCountInfo) statList.get(i);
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
		// both boundary days are covered in full.
		lstParam.add(qinfo.szSYear + "000000");
		lstParam.add(qinfo.szEYear + "235959");
		try {
			AnsiQueryGenerator ansiQueryGen = new AnsiQueryGenerator();
			// The generated query must contain exactly two ? marks, for the start and the end, and
			// must return the four counts in columns 1 to 4 plus a DEPT_ID column, because the
			// binding and the fetch methods rely on that layout.
			String sql = ansiQueryGen.getGeneralQuery(qinfo, depts);

			pstmt = tm.getPreparedStatement(sql);
			if (pstmt == null) {
				logger.error("[AnsiDocSendCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000;
			}
			DAOUtil.set(pstmt, lstParam);

			rs = pstmt.executeQuery();

			DocSendCountInfo info = null;
			Map map = new HashMap();
			// This call must come before the loop, because it fills aStatisticListInfo and the map
			// that DEPT_ID is looked up in.
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			StatisticUtil.sortedDeptIds(depts);

			while (rs.next()) {
				logger.debug("dept_id : " + rs.getString("DEPT_ID"));
				// Each row is one department; an id missing from the map is logged and skipped, so
				// it adds to no entry and to no parent.
				DocSendCountInfo aInfo = (DocSendCountInfo) map.get(rs.getString("DEPT_ID"));

				if (aInfo == null) {
					logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
					continue;
				}

				// Overwrites this department's own counts with the row's values.
				fetchDocSendCountInfo(rs, aInfo);

				// 상위 부서 합계에 하위 부서 건수를 더한다
				for (int i = 0; i < aStatisticListInfo.size(); i++) {
					// The whole list is scanned for each row, so every entry whose child list
					// contains this department gets the row added, once per such entry.
					DocSendCountInfo aInfoHap = (DocSendCountInfo) aStatisticListInfo.get(i);
					if (aInfoHap.hasChild) {
						// A non-negative index means the department was found in childList, which
						// must be ordered to suit StatisticUtil.binarySearch.
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if (sidx >= 0) {
							fetchDocSendCountInfoSum(rs, aInfoHap);
						}
					}

				}

			}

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
				logger.error("[AnsiApprElecCountDAO] error in closing Statement");
			}
			// Runs on every path, including the 3000 early return, where rs and pstmt are still
			// null.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**
	 * Select Query 로 부터 DocSendCountInfo 를 fill 한다.<br>
	 */
	protected int fetchDocSendCountInfo(ResultSet rs, DocSendCountInfo info) throws SQLException {
		// Reads columns 1 to 4 by position into total, inside, outside and nEtc, in that order.
		// Always returns 0.
		int rc = 0;
		int idx = 1;

		info.nTotalDoc = DAOUtil.getInt(rs, idx++);
		info.nInsideDocSend = DAOUtil.getInt(rs, idx++);
		info.nOutsideDocSend = DAOUtil.getInt(rs, idx++);
		info.nEtc = DAOUtil.getInt(rs, idx++);

		return rc;
	}

	/**
	 * Select Query 로 부터 DocSendCountInfo 를 fill sum 한다.<br>
	 */
	protected int fetchDocSendCountInfoSum(ResultSet rs, DocSendCountInfo info) throws SQLException {
		// Adds columns 1 to 4 to the entry's current values through Math.add, in the same order as
		// fetchDocSendCountInfo, so both methods must change together with the query's column
		// order.
		int rc = 0;
		int idx = 1;

		info.nTotalDoc = Math.add(info.nTotalDoc, DAOUtil.getInt(rs, idx++));
		info.nInsideDocSend = Math.add(info.nInsideDocSend, DAOUtil.getInt(rs, idx++));
		info.nOutsideDocSend = Math.add(info.nOutsideDocSend, DAOUtil.getInt(rs, idx++));
		info.nEtc = Math.add(info.nEtc, DAOUtil.getInt(rs, idx++));

		return rc;
	}

}
