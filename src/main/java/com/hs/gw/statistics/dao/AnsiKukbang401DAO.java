/*
 * Counts completed approval documents per department by retention-period code (ENFORCEKEEPPERIOD)
 * for a date range, filling a caller list or printing it. getArrStatisticList swaps in a query
 * produced by the query generator from qinfo and depts. It binds the start and end as 14-digit
 * timestamps and passes each row to the department's Elec401Info through calculate. Each row is
 * also added into every entry flagged hasChild whose childList contains that row's department, so
 * parent entries carry subtree totals.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.AbstractStatisticInfo;
import com.hs.gw.statistics.info.ApprElecCountInfo;
import com.hs.gw.statistics.info.Elec401Info;
import com.hs.gw.statistics.info.StatisticInfoFactory;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 파 일 명: AnsiKukbang401DAO.java
 * 설 명: 부서별 보존기간(ENFORCEKEEPPERIOD) 문서 현황
 */
public class AnsiKukbang401DAO implements StatisticDAOIF {

	static Logger logger = Logger.getLogger(AnsiKukbang401DAO.class);

	
	// ENFORCEKEEPPERIOD 코드(1~9)별 결재완료 문서 건수
	public String SQL_APPR_ELECT_COUNT =  //전자결재 처리건수
		"\n select                                                                                 " +
		"\n count(*) as 총문서,                                                                    " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 1,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 2,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 3,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 4,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 5,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 6,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 7,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 8,1,0)),                                               " +
		"\n sum(decode(a.ENFORCEKEEPPERIOD, 9,1,0)),                                               " +
		"\n a.savedeptid as DEPT_ID                                                                " +
		"\n FROM Approval a                                                                        " +
		"\n WHERE  approvalstatus = 256 and                                                        " +
		"\n IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)" +
		"\n and a.ENFORCEKEEPPERIOD in (1,2,3,4,5,6,7,8,9)                                         " +
		"\n group by a.savedeptid                                                                  ";
	
	/**
	 * Department list used by StatisticUtil to prepare entries and by the query generator to build
	 * the query; a null list is only logged.
	 */
	private List depts;

	public AnsiKukbang401DAO(List depts) {
		this.depts = depts;
		if (this.depts == null) {
			logger.debug("[AnsiKukbang401DAO] this.depts is null");
		}
	}
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo) {
		// Uses a fresh list on each call; entries filled before a failure are still printed, and
		// the failure code is returned afterwards.
		ArrayList statList = new ArrayList();
		int code = getArrStatisticList(tm, qinfo, statList);
		
		logger.debug("[AnsiApprElecCountDAO]serialize statList size...: "+statList.size());
		
		for (int i = 0; i < statList.size(); i++) {
			AbstractStatisticInfo info = (AbstractStatisticInfo) statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}
	
	
	/**
	 * 함수명: getArrStatisticList
	 * 설명: 부서별 보존기간 현황을 조회하고, 하위부서가 있는 부서는 합계를 계산한다.
	 * @return 결과 코드 (0: 성공)
	 */
	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		int rc = 0;

		PreparedStatement pstmt = null;
		PreparedStatement pstmtB = null;
		ResultSet rsB = null;

		ResultSet rs = null;
		
		logger.info("start getArrStatisticList.........");
		
		ArrayList lstParam = new ArrayList();
		// The day strings are padded to span whole days: a start of YYYYMMDD becomes
		// YYYYMMDD000000, and an end becomes YYYYMMDD235959. DAOUtil.set binds them in list order,
		// so the generated query must take the start before the end.
		lstParam.add(qinfo.szSYear + "000000");
		lstParam.add(qinfo.szEYear + "235959");
		QueryGeneratorIF qg = StatisticInfoFactory.instantiateQueryGenerator();
		SQL_APPR_ELECT_COUNT = qg.getKumbangQuery(qinfo, depts);
		
		try {

			logger.info("AnsiKukbang401DAO SQL : " + this.SQL_APPR_ELECT_COUNT);
			pstmt = tm.getPreparedStatement(this.SQL_APPR_ELECT_COUNT);

			if (pstmt == null) {
				logger.error("[AnsiApprElecImpossibleCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000;
			}

			
			logger.debug(qinfo);
			
			DAOUtil.set(pstmt, lstParam);
			rs = pstmt.executeQuery();

			Map map = new HashMap();

			ApprElecCountInfo info = null;
			Elec401Info aInfo = null;
			int totalCnt = 0, sidx = 0;

			// Entries are prepared and registered in map by department ID before rows are read;
			// rows whose DEPT_ID has no entry are skipped below.
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);

			StatisticUtil.sortedDeptIds(depts);

			while (StatisticUtil.next(rs)) {
				
				aInfo = (Elec401Info)map.get(rs.getString("DEPT_ID"));
				if ( aInfo == null) {
					logger.debug("dept_id "+rs.getString("DEPT_ID") +" is not found in DEPT MAP!!!" );
					continue;
				}
				
				// Position in the list for this department, used as the insert point when a clone
				// is added.
				sidx = StatisticUtil.findStatisticListIdx(aStatisticListInfo, rs.getString("DEPT_ID"));
				
				// With a non-blank sayongja, the prepared entry is left untouched and a filled
				// clone is inserted at sidx, so the list grows while rows are read; otherwise the
				// prepared entry itself is filled.
				if (aInfo.sayongja.trim().length()>0) {
					Elec401Info clonedInfo = (Elec401Info)aInfo.clone();
					clonedInfo.calculate(rs);					
					aStatisticListInfo.add(sidx, clonedInfo);
					
				} 
				else {
					aInfo.calculate(rs);										
				}
				
				AbstractStatisticInfo aInfoHap ;  
				
				//하위부서가 존재하는 부서는 호출시에 합계를 계산해야 한다 ---------------------------
				for (int i = 0; i < aStatisticListInfo.size(); i++) {
					
					aInfoHap = (AbstractStatisticInfo) aStatisticListInfo.get(i);
					if (aInfoHap.hasChild) {
						
						// binarySearch needs childList to be sorted; a negative result means the
						// row's department is not under this parent.
						sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						
						if (sidx >= 0) {
							aInfoHap.calculateSum(rs);
						}
					}					
				}

			} // end  rs.next()  루프문...... 

			logger.info("totalCnt : " + totalCnt);
			logger.info("getArrStatisticList is done...........");

		} catch (SQLException e) {
			logger.error(
				"[AnsiApprElecCountDAO.getArrStatisticList()] SQLException("
					+ e.getErrorCode()
					+ ","
					+ e.getMessage()
					+ ")");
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
			// The main statement and its result set go back to tm after the optional sum statement
			// is closed.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}



}
