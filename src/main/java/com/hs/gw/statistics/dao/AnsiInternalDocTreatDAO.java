/*
 * Builds per-department counts of completed approval documents for a date range and either fills a
 * caller-supplied list or prints them. getStatisticList and serialize both go through
 * getArrStatisticList. It runs one grouped query and fills each department's prepared entry by
 * DEPT_ID. It then re-queries a whole-subtree total for every entry flagged hasChild.
 * fetchElecDocTreatInfo copies the seven count columns by position, so both SQL strings must keep
 * the same column order.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.InternalDocInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiInternalDocTreatDAO implements ElecDocTreatDAOIF {

	static Logger logger = Logger.getLogger(AnsiElecDocTreatDAO.class);


	/* (non-Javadoc)
	 * @see com.hs.gw.statistics.dao.ElecDocTreatDAOIF#getStatisticList(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.statistics.info.StatisticQueryInfo, java.util.ArrayList)
	 */
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}

	/* (non-Javadoc)
	 * @see com.hs.gw.statistics.dao.ElecDocTreatDAOIF#serialize(com.hs.gw.common.publish.PrinterIF, com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.statistics.info.StatisticQueryInfo)
	 */
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo) {
		// Uses a fresh list on each call, so nothing from an earlier query is printed; entries
		// added before a failure are still printed, and the failure code is returned after
		// printing.
		ArrayList statList = new ArrayList();
		int code = getArrStatisticList(tm, qinfo, statList);
		for (int i = 0; i < statList.size(); i++) {
			InternalDocInfo info = (InternalDocInfo) statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}
	/**
	 * Counts, per savedeptid, the documents with approvalstatus '256' in the period. report counts
	 * rows with no docregno. normal1, agree and internal split approvaltype '1' by the sixth
	 * character of docattr ('2' with externaldocflag '0', then '1', then '0'). normal2 is
	 * approvaltype '1' with externaldocflag '1' or '2'. receipt1 and receipt2 split approvaltype
	 * '3' by externaldocflag the same way. The end date has one day added so the whole last day
	 * falls inside the BETWEEN.
	 */
	public String SQL_ELEC_DOC_TREAT =
		"select \n sum(nvl(decode( docregno, null, 1), 0)) report, " +
		"                                                              \n sum(nvl(decode( approvaltype, '1', decode( substr(docattr, 6, 1 ),'2', decode( externaldocflag, '0', 1))), 0)) normal1, " +
		"                                                           \n sum(nvl(decode( approvaltype, '1', decode( externaldocflag, '1', 1, '2', 1)), 0)) normal2, " +
		"                                                      \n sum(nvl(decode( approvaltype, '1', decode( substr(docattr, 6, 1 ),'1', 1)), 0)) agree,\n sum(nvl(decode( approvaltype, '1', decode( substr(docattr, 6, 1 ),'0', 1)), 0)) internal,\n sum(nvl(decode( approvaltype, '3', decode( externaldocflag,'0', 1)), 0)) receipt1, \n sum(nvl(decode( approvaltype, '3', decode( externaldocflag,'1', 1, '2', 1 )), 0)) receipt2, \n savedeptid as DEPT_ID \n from  approval \n where  \n  IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)    --- 기간   \n   and approvalstatus = '256'                      -- 결재완료됐고, " +
		"                         \n group by     savedeptid ";

	/**
	 * Has the same seven columns but no group by, so it returns one row of totals. Parameters bind
	 * in order: the department ID echoed as DEPT_ID, start date, end date, and the root dept_id
	 * whose CONNECT BY subtree (root included) is summed. savedeptid is matched against each
	 * subtree dept_id with a fixed prefix prepended.
	 */
	public String SQL_ELEC_DOC_TREAT_SUM =
		"select \n sum(nvl(decode( docregno, null, 1), 0)) report, " +
		"                                                              \n sum(nvl(decode( approvaltype, '1', decode( substr(docattr, 6, 1 ),'2', decode( externaldocflag, '0', 1))), 0)) normal1, " +
		"                                                           \n sum(nvl(decode( approvaltype, '1', decode( externaldocflag, '1', 1, '2', 1)), 0)) normal2, " +
		"                                                      \n sum(nvl(decode( approvaltype, '1', decode( substr(docattr, 6, 1 ),'1', 1)), 0)) agree,\n sum(nvl(decode( approvaltype, '1', decode( substr(docattr, 6, 1 ),'0', 1)), 0)) internal,\n sum(nvl(decode( approvaltype, '3', decode( externaldocflag,'0', 1)), 0)) receipt1, \n sum(nvl(decode( approvaltype, '3', decode( externaldocflag,'1', 1, '2', 1 )), 0)) receipt2, \n ? as DEPT_ID \n from  approval \n where  \n  IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)    --- 기간   \n   and approvalstatus = '256'                      -- 결재완료됐고, " +
		"                         \n   and savedeptid in" +
		" \n \t\t(SELECT '00000655370' || dept_id FROM dept_global" +
		" \n \t\tCONNECT BY PRIOR dept_id=par_id START WITH dept_id=?) ";

	/**
	 * Department list given to StatisticUtil to prepare the result entries and build the sorted ID
	 * list used for lookups; a null list is only logged, not rejected.
	 */
	private List depts;

	public AnsiInternalDocTreatDAO(List depts) {
		this.depts = depts;
		if (this.depts == null) {
			logger.debug("[AnsiInternalDocTreatDAO] this.depts is null");
		}
	}

	/**
	 * 함수명: getArrStatisticList
	 * 설명: 부서별 전자문서 처리 현황을 조회하고, 하위부서가 있는 부서는 합계를 구한다.
	 * @return 결과 코드 (0: 성공)
	 */
	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		int rc = 0;
		InternalDocInfo aInfo = null, aInfoHap = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		PreparedStatement pstmtB = null;
		ResultSet rsB = null;

		ArrayList lstParam = new ArrayList();
		lstParam.add(qinfo.szSYear);
		lstParam.add(qinfo.szEYear);

		try {

			logger.debug("AnsiInternalDocTreatDAO SQL : " + this.SQL_ELEC_DOC_TREAT);
			pstmt = tm.getPreparedStatement(this.SQL_ELEC_DOC_TREAT);
			
			// Prepared before the null check on pstmt, so on the early return of 3000 the finally
			// block still closes it.
			pstmtB  = tm.getPreparedStatement(this.SQL_ELEC_DOC_TREAT_SUM);
			if (pstmt == null) {
				logger.error("[AnsiInternalDocTreatDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000;
			}
			pstmt.setString(1, qinfo.szSYear);
			pstmt.setString(2, qinfo.szEYear);
			rs = pstmt.executeQuery();

			Map map = new HashMap();

			// Entries are prepared here before any row is read; the loop below looks them up in
			// map by DEPT_ID and fills them in place, so a department with no rows keeps the
			// values this call gives it.
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			List strDeptIds = StatisticUtil.sortedDeptIds(depts);
			while (rs.next()) {
				// Binary search on the sorted ID list; a negative index means the row's savedeptid
				// is not in depts, and the row is skipped.
				int idx = StatisticUtil.binarySearch(strDeptIds, rs.getString("DEPT_ID"));
				logger.debug("dept_id : "+rs.getString("DEPT_ID"));
				if (idx < 0) {
					logger.error("Such " + rs.getString(1) + " is not exist in DEPT_GLOBAL TABLE....");
					continue;
				}
				// Overwrites this department's own counts; a department with children has them
				// overwritten again by its subtree total below.
				aInfo = (InternalDocInfo) map.get(rs.getString("DEPT_ID"));
				fetchElecDocTreatInfo(rs, aInfo);
			}

			// 하위부서가 있는 부서는 하위부서 전체의 합계를 다시 조회한다
			for (int i = 0; i < aStatisticListInfo.size(); i++) {
				aInfoHap = (InternalDocInfo) aStatisticListInfo.get(i);
				if (aInfoHap.hasChild) {
					// Parameters 1 and 4 carry the same ID: the first is echoed back as DEPT_ID,
					// the last starts the CONNECT BY walk, so the parent's own documents are
					// included.
					pstmtB.setString(1, aInfoHap.hsDeptID.toOrgString());
					pstmtB.setString(2, qinfo.szSYear);
					pstmtB.setString(3, qinfo.szEYear);
					pstmtB.setString(4, aInfoHap.hsDeptID.toOrgString());

					logger.debug("hasChild SUM SQL : " + this.SQL_ELEC_DOC_TREAT_SUM );
					// Re-executing a statement closes its previous ResultSet under JDBC rules, so
					// only the last one is left for the finally block. The aggregate yields a
					// single row, so only the first row is read.
					rsB = pstmtB.executeQuery();
					if (rsB.next()) {
						fetchElecDocTreatInfo(rsB, aInfoHap);
					}
				}
			}

		} catch (SQLException e) {
			logger.error("[AnsiInternalDocTreatDAO.getArrStatisticList()] SQLException("
					+ e.getErrorCode() + ","
					+ e.getMessage() + ")");
			// Offsetting by 20000 keeps database errors apart from 0 (success) and 3000 (statement
			// not prepared); for example, vendor code 942 becomes 20942.
			rc = 20000 + e.getErrorCode();
		} finally {
			try {
				if (rsB != null)
					rsB.close();
				if (pstmtB != null)
					pstmtB.close();
			} catch (SQLException e) {
				logger.error("[AnsiApprElecCountDAO] error in closing Statement");
			}

			// The main statement and its result set go back to tm separately from the sum
			// statement closed above.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	
	/**
	 * 함수명: fetchElecDocTreatInfo
	 * 설명: 한부서에 대한 전자문서 처리 현황은  기안, 일반, 협조 로 관련된 정보를 가져온다.
	 * @param rs
	 * @param info
	 * @return
	 * @throws SQLException
	 */
	protected int fetchElecDocTreatInfo(ResultSet rs, InternalDocInfo info) throws SQLException {
		int idx = 1;
		int rc = 0;
		rs.getString("DEPT_ID");
		// Columns are read by position 1 to 7 in SELECT order (report, normal1, normal2, agree,
		// internal, receipt1, receipt2). DEPT_ID is not copied, so the entry keeps its own
		// department. The method always returns 0.
		info.report = StatisticUtil.null2Zero(DAOUtil.getString(rs, idx++));
		info.normal1 = StatisticUtil.null2Zero( DAOUtil.getString(rs, idx++) );
		info.normal2 = StatisticUtil.null2Zero( DAOUtil.getString(rs, idx++) );
		info.agree= StatisticUtil.null2Zero( DAOUtil.getString(rs, idx++) );
		info.internal= StatisticUtil.null2Zero( DAOUtil.getString(rs, idx++) );
		info.receipt1= StatisticUtil.null2Zero( DAOUtil.getString(rs, idx++) );
		info.receipt2= StatisticUtil.null2Zero( DAOUtil.getString(rs, idx++) );
		
		return rc;
	}

}
