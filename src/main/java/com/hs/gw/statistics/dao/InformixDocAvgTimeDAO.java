/*
 * Reports, per department, how long completed approval documents took, counting documents in five
 * elapsed-hour bands and taking an average elapsed time. getSQL builds an Informix query whose
 * inner MULTISET computes each document's elapsed time, and the outer query bands and groups it by
 * department. getArrStatisticList binds the date range, fills the entries prepared by
 * StatisticUtil.initilizeAllDocTreatInfos through a department-id map, and adds each row's band
 * counts into every aggregate entry listing that department as a child. serialize runs that fill
 * into a fresh list and prints each entry.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.DocAvgTimeInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InformixDocAvgTimeDAO implements StatisticDAOIF {

	// Logger
	static Logger logger = Logger.getLogger(AnsiDocAvgTimeDAO.class);

	/**
	 * Departments to report on; used for the SQL IN list and the entry initialisation, and passed
	 * to sortedDeptIds on every fill.
	 */
	private List depts;

	public InformixDocAvgTimeDAO(List depts) {
		this.depts = depts;
		if (this.depts == null) {
			logger.debug("[InformixDocAvgTimeDAO] this.depts is null");
		}
	}

	/**
	 * getSQL()
	 * 
	 * @param qinfo
	 *            조회 조건
	 * @return 부서별 결재 처리시간 통계 SQL
	 */
	private String getSQL(StatisticQueryInfo qinfo) {

		StringBuffer sb = new StringBuffer();

		sb.append("\n SELECT                                                                                                                                                  ");
		// Column 1 is the document count; the fetch methods skip it and read the bands at
		// positions 2 to 6, so the select order here is fixed.
		sb.append("\n         count(a.apprid),                                                                                                                                ");
		// Each band after the first uses a strict lower bound, so a boundary value falls in the
		// lower band only.
		sb.append("\n         sum(case when proc_hour >= interval( 0) hour to hour and proc_hour <= interval(12) hour to hour then 1 end) as h12,  -- 12\uc2dc\uac04 \uc774\ub0b4 \uacb0\uc7ac\uc644\ub8cc    ");
		sb.append("\n         sum(case when proc_hour >  interval(12) hour to hour and proc_hour <= interval(24) hour to hour then 1 end) as h24,                             ");
		sb.append("\n         sum(case when proc_hour >  interval(24) hour to hour and proc_hour <= interval(48) hour to hour then 1 end) as h48,                             ");
		sb.append("\n         sum(case when proc_hour >  interval(48) hour to hour and proc_hour <= interval(72) hour to hour then 1 end) as h72,                             ");
		sb.append("\n         sum(case when proc_hour >  interval(72) hour to hour                                            then 1 end) as h72e,  -- 72\uc2dc\uac04 \ucd08\uacfc \uacb0\uc7ac\uc644\ub8cc   ");
		// Dividing the summed elapsed time by the document count gives the average per document;
		// it is read back by label as a string.
		sb.append("\n         sum(a.diff) / count(a.apprid) as sum_diff ,a.savedeptid as dept_id                                                                                                ");
		sb.append("\n   FROM TABLE                                                                                                                                            ");
		sb.append("\n     (                                                                                                                                                   ");
		sb.append("\n         MULTISET                                                                                                                                        ");
		sb.append("\n         (                                                                                                                                               ");
		sb.append("\n         SELECT a.savedeptid, a.apprid,                                                                                                                  ");
		// Type 3 documents are timed from their index date, all others from their draft date, both
		// to the approval date.
		sb.append("\n                 case when a.approvaltype = 3 then a.approvaldate -  a.indexdate                                                                         ");
		sb.append("\n                                               else a.approvaldate -  a.draftdate end as diff,                                                           ");
		sb.append("\n                 case when a.approvaltype = 3 then between_hour(a.approvaldate, a.indexdate)                                                             ");
		sb.append("\n                                               else between_hour(a.approvaldate, a.draftdate) end as proc_hour                                           ");
		sb.append("\n           FROM approval a                                                                                                                               ");
		// The generated department list limits the rows to the requested departments before
		// grouping.
		sb.append("\n          WHERE a.savedeptid in                                                                                                                          ");
		sb.append("\n              (                                                                                                                                          ");
		sb.append(StatisticUtil.convertSQL_DeptList(depts, qinfo));
		sb.append("\n              )                                                                                                                                          ");
		// The placeholders take the 14-digit start and end strings that getArrStatisticList binds
		// in this order.
		sb.append("\n            AND a.indexdate BETWEEN (TO_DATE (?, '%Y%m%d%H%M%S')) AND (TO_DATE (?, '%Y%m%d%H%M%S') )                                                     ");
		// SQL line comments run to the end of the line, which is safe only because every fragment
		// begins with a newline.
		sb.append("\n            -- \uae30\uc548\ubb38\uc11c, \uc218\uc2e0\ubb38\uc11c, \ubcf4\uace0\ubb38\uc11c : \uacb0\uc7ac\uc644\ub8cc                                                                                                   ");
		// Only completed (status 256) internal documents of types 1, 3 and 7 are timed.
		sb.append("\n            AND a.approvaltype in (1, 3, 7)                                                                                                              ");
		sb.append("\n            AND a.approvalstatus = 256                                                                                                                   ");
		sb.append("\n            AND a.externaldocflag = '0'                                                                                                                  ");
		sb.append("\n         )                                                                                                                                               ");
		sb.append("\n     ) a                                                                                                                                                 ");
		// Grouping on savedeptid gives one row per department, labelled dept_id; JDBC label lookup
		// ignores case, so reading DEPT_ID finds it.
		sb.append("\n GROUP BY a.savedeptid                                                                                                                                   ");

		return sb.toString();
	}
	
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo,
			ArrayList aStatisticListInfo) {
		// Delegates unchanged, so both entry points fill the list the same way.
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}

	/**
	 * serialize()
	 * 
	 *            결재 처리시간 통계를 구한다.
	 * 
	 * @param printer
	 *            XML printer
	 * @param tm
	 *            DB TManager
	 * @param qinfo
	 *            조회조건.
	 * @return 결과 코드
	 */
	public int serialize(PrinterIF printer, TManagerIF tm,
			StatisticQueryInfo qinfo) {
		int code = 0;
		ArrayList statList = new ArrayList();
		// The code is returned after printing, so a failed fill still prints whatever entries were
		// added before the failure.
		code = getArrStatisticList(tm, qinfo, statList);

		logger.debug("[AnsiDocRecCountDAO]serialize statList size...: "
				+ statList.size());
		for (int i = 0; i < statList.size(); i++) {
			DocAvgTimeInfo info = (DocAvgTimeInfo) statList.get(i);
			info.serialize(printer, false);
		}

		return code;
	}

	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo,
			ArrayList aStatisticListInfo) {
		int rc = 0;
		java.sql.PreparedStatement pstmt = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement pstmtB = null;
		java.sql.ResultSet rsB = null;

		ArrayList lstParam = new ArrayList();

		// The suffixes turn the start and end values into the first and last second of their days,
		// making both end days inclusive.
		lstParam.add(qinfo.szSYear + "000000");
		lstParam.add(qinfo.szEYear + "235959");

		try {
			String sql = getSQL(qinfo);
			
			logger.debug("AnsiDocAvgTimeDAO SQL : " + sql);

			pstmt = tm.getPreparedStatement(sql);

			if (pstmt == null) {
				logger.error("[AnsiDocAvgTimeDAO.getArrStatisticList()] tm.getPreparedStatement() Fail ");
				// 3000 means no statement could be prepared; the list has not been touched yet.
				return 3000;
			}

			DAOUtil.set(pstmt, lstParam);

			rs = pstmt.executeQuery();

			DocAvgTimeInfo info = null, aInfo = null;

			Map map = new HashMap();
			// The map must be filled before the loop, since each row finds its entry only through
			// it.
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo,
					depts, map, qinfo);
			StatisticUtil.sortedDeptIds(depts);

			while (StatisticUtil.next(rs)) {

				// Departments without a prepared entry are logged and skipped, so their documents
				// appear in no total.
				aInfo = (DocAvgTimeInfo) map.get(rs.getString("DEPT_ID"));
				if (aInfo == null) {
					logger.debug("dept_id " + rs.getString("DEPT_ID")
							+ " is not found in DEPT MAP!!!");
					continue;
				}

				// 부서별 결재 처리시간 통계를 구한다.
				fetchDocAvgTimeInfo(rs, aInfo);

				// A department's row is added to every aggregate whose childList contains its id,
				// so nested parents each get the counts.
				for (int i = 0; i < aStatisticListInfo.size(); i++) {
					DocAvgTimeInfo aInfoHap = (DocAvgTimeInfo) aStatisticListInfo
							.get(i);
					if (aInfoHap.hasChild) {
						int sidx = StatisticUtil.binarySearch(
								aInfoHap.childList, rs.getString("DEPT_ID"));
						if (sidx >= 0) {
							fetchDocAvgTimeInfoSum(rs, aInfoHap);
						}
					}
				}
			}
		}

		catch (SQLException e) {
			logger.error("[AnsiDocAvgTimeDAO.getArrStatisticList()] SQLException("
					+ e.getErrorCode() + "," + e.getMessage() + ")");
			// SQL failures return 20000 plus the driver's error code; otherwise the method returns
			// 0.
			return 20000 + e.getErrorCode();
		} finally {
			try {
				if (rsB != null) {
					rsB.close();
				}
				if (pstmtB != null) {
					pstmtB.close();
				}
			} catch (SQLException e) {
				logger.error("[AnsiApprElecCountDAO] error in closing Statement");
			}

			// The main result set and statement are handed back to the manager whether the fill
			// succeeded or not.
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	protected int fetchDocAvgTimeInfo(ResultSet rs, DocAvgTimeInfo info)
			throws SQLException {
		int rc = 0;
		@SuppressWarnings("unused")
		int idx = 1;

		// 2~6번째 컬럼: h12, h24, h48, h72, h72e
		info.h12_cnt 		= rs.getInt(2);
		info.h24_cnt 		= rs.getInt(3);
		info.h48_cnt 		= rs.getInt(4);
		info.h72_cnt 		= rs.getInt(5);
		info.h72over_cnt 	= rs.getInt(6);

		logger.debug("sum_diff : " + rs.getString("sum_diff"));

		// The average stays in the database's textual interval form rather than being converted to
		// a number.
		info.sDocAvgTime = rs.getString("sum_diff");

		return rc;
	}

	protected int fetchDocAvgTimeInfoSum(ResultSet rs, DocAvgTimeInfo info)
			throws SQLException {
		int rc = 0;

		// Band counts from each child row add onto the parent's running totals.
		info.h12_cnt 		+= rs.getInt(2);
		info.h24_cnt 		+= rs.getInt(3);
		info.h48_cnt 		+= rs.getInt(4);
		info.h72_cnt 		+= rs.getInt(5);
		info.h72over_cnt 	+= rs.getInt(6);

		info.sDocAvgTime = rs.getString("sum_diff");
		
		return rc;
	}
}
