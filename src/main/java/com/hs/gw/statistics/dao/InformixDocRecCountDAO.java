/*
 * Counts finished received documents per department for a date range on an Informix database, then
 * rolls each department's counts up into every parent entry that lists it as a child. getSQL
 * builds a grouped query whose department IN list is inlined from depts, while the start and end
 * times are bound as parameters. getArrStatisticList has StatisticUtil build one DocRecCountInfo
 * per department plus a map from department id to entry, then copies each result row into its
 * entry and adds it to the matching parents. serialize runs the same path and prints every entry.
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

public class InformixDocRecCountDAO
	implements StatisticDAOIF
{
	static Logger logger = Logger.getLogger(AnsiDocRecCountDAO.class); 
	
	/**
	 * Department list shared by the SQL IN list, the entry setup in StatisticUtil and
	 * StatisticUtil.sortedDeptIds; it is read again on every query.
	 */
	private List depts;

	/**
	 * A null list is accepted here and only logged; it is still handed on to StatisticUtil later.
	 */
	public InformixDocRecCountDAO(List depts) {
		this.depts = depts;
		if(this.depts == null) {
			logger.debug("[InformixDocRecCountDAO] this.depts is null");
		}	
	}


	/**
	 * Result columns must stay in the order tot_cnt, in_cnt, out_cnt, nele_cnt, dept_id, because
	 * fetchDocRecCountInfo reads the first four by position and only dept_id by name.
	 */
	private String getSQL(StatisticQueryInfo qinfo){
		StringBuffer sb = new StringBuffer();
		sb.append("\n SELECT                                                                                               ");
		sb.append("\n        count(apprid) as tot_cnt,                                                                     ");
		sb.append("\n        sum(case when externaldocflag = '0' and sendtype = 1 then 1 end) as in_cnt,                   ");
		sb.append("\n        -- 발송에 없는 경우 대외전자결재로 간주 함(멀티사이트인 경우)                                 ");
		sb.append("\n        sum(case when externaldocflag = '0' and sendtype in (0, 2) then 1 end) as out_cnt,            ");
		sb.append("\n        sum(case when externaldocflag in ( '1', '2')  then 1 end) as nele_cnt, savedeptid as dept_id  ");
		sb.append("\n   FROM TABLE                                                                                         ");
		sb.append("\n     (                                                                                                ");
		sb.append("\n         MULTISET                                                                                     ");
		sb.append("\n \t    (                                                                                              ");
		sb.append("\n         SELECT savedeptid, apprid,                                                                   ");
		// The nvl subquery picks the send row that links the original approval to this receipt,
		// keeping only sendtype 1 or 2; with no such row the value is 0, so a receipt with
		// externaldocflag '0' and no send row lands in out_cnt.
		sb.append("\n                 nvl((                                                                                ");
		sb.append("\n                     SELECT sendtype                                                                  ");
		sb.append("\n                       FROM send s                                                                    ");
		sb.append("\n                      WHERE s.apprid = a.orgapprid                                                    ");
		sb.append("\n                        AND s.receiptapprid = a.apprid                                                ");
		sb.append("\n                        AND s.sendtype IN (1, 2)                                                      ");
		sb.append("\n                 ), 0) as sendtype,                                                                   ");
		sb.append("\n                externaldocflag                                                                       ");
		sb.append("\n           FROM approval a                                                                            ");
		sb.append("\n          WHERE savedeptid in                                                                         ");
		sb.append("\n              (                                                                                       ");
		// The department ids are pasted into the SQL text as produced by convertSQL_DeptList; only
		// the two dates below are bound parameters.
		sb.append("\n ").append(StatisticUtil.convertSQL_DeptList(depts, qinfo));
		sb.append("\n              )                                                                                       ");
		// The two placeholders are filled in order from lstParam: the start time first, then the
		// end time.
		sb.append("\n            AND a.indexdate BETWEEN (TO_DATE (?, '%Y%m%d%H%M%S')) AND (TO_DATE (?, '%Y%m%d%H%M%S') )  ");
		sb.append("\n            AND approvaltype in (1, 2, 3) -- 일반/발신/수신문서 포함                                  ");
		sb.append("\n            AND approvalstatus = 256                                                                  ");
		sb.append("\n            AND regclass in ('2','4','7')                                                             ");
		sb.append("\n \t    )                                                                                              ");
		sb.append("\n     )                                                                                                ");
		// A department with no matching approvals yields no row, so its entry keeps only what
		// initilizeAllDocTreatInfos gave it.
		sb.append("\n GROUP BY savedeptid                                                                                  ");
		
		return sb.toString();
	}
	

	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);		
	}

	
	/**
	 * Builds into a fresh list and prints each entry with serialize(printer, false); the code from
	 * getArrStatisticList is passed back, and after 3000 the list is empty, so nothing is printed.
	 */
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo){
		ArrayList statList = new ArrayList();

		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug(new StringBuffer()
			.append("[AnsiDocRecCountDAO]serialize statList size...: ")
			.append(statList.size())
		.toString());
		
		for(int i=0; i<statList.size(); i++){
			DocRecCountInfo info = (DocRecCountInfo)statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}
	
	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		int rc = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		PreparedStatement pstmtB = null;
		ResultSet rsB = null;
		
		ArrayList lstParam = new ArrayList();
    	// szSYear and szEYear fill the %Y%m%d part of the 14-digit format, and the appended digits
    	// fix the time to 00:00:00 for the start and 23:59:59 for the end, so both whole days fall
    	// inside BETWEEN.
    	lstParam.add(new StringBuffer().append(qinfo.szSYear).append("000000").toString());
    	lstParam.add(new StringBuffer().append(qinfo.szEYear).append("235959").toString());

		try {
			String sql = getSQL(qinfo);
			logger.debug(new StringBuffer().append("AnsiDocSendCountDAO SQL : ").append(sql).toString());

			pstmt = tm.getPreparedStatement(sql);
			// Returning 3000 here skips filling aStatisticListInfo; the finally block still runs
			// and calls closeConnection with a null result set.
			if (pstmt == null) {
				logger.error("[AnsiDocRecCountDAO.getArrStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000; 
			}

			DAOUtil.set(pstmt, lstParam);
			rs = pstmt.executeQuery();
			
			DocRecCountInfo info = null;
			
			//1. dept_id, DocRecCountInfo 저장되는 Map
			Map map = new HashMap();
			
			//2. aStatisticListInfo에 List of DocRecCountInfo 저장
			//3. map - DocRecCountInfo의 dept_id, DocRecCountInfo 저장
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, this.depts, map, qinfo);
			// The list and map were filled just above and must be ready before the loop, because
			// every row is matched through the map.
			StatisticUtil.sortedDeptIds(depts);
	
			// Sum of nTotalDoc over the matched rows; it is only written to the log.
			int totalCnt = 0;
			
			for(; StatisticUtil.next(rs); ) {
				// Rows are matched on the DEPT_ID label; a department missing from the map is
				// logged and its counts are dropped.
				DocRecCountInfo aInfo = (DocRecCountInfo)map.get(rs.getString("DEPT_ID"));
				if(aInfo == null) {
					logger.debug(
					 "dept_id "+rs.getString("DEPT_ID")+ " is not found in DEPT MAP!!!"
					);									
					continue;
				}
				
    	        fetchDocRecCountInfo(rs, aInfo);
    	        totalCnt += aInfo.nTotalDoc;

				//최상위 부서일 경우 합계를 구해 집계한다.
				for(int i = 0; i < aStatisticListInfo.size(); i++) {
					// One row can feed several entries: every entry whose childList holds this
					// department id gets the row's four counts added.
					DocRecCountInfo aInfoHap = (DocRecCountInfo)aStatisticListInfo.get(i);
					if(aInfoHap.hasChild) {
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if(sidx >= 0) {
							fetchDocRecCountInfoSum(rs, aInfoHap); //합계를 구한다.
						}
					}
				}
			}
			logger.debug(new StringBuffer().append("totalCnt : ").append(totalCnt).toString());
		}  catch(SQLException e) {
			String errMsg = new StringBuffer()
        		.append("[AnsiDocSendCountDAO.getArrStatisticList()] SQLException(")
        		.append(e.getErrorCode()).append(",")
        		.append(e.getMessage()).append(")").toString();
    		
			logger.error(errMsg);
			
    		throw new IllegalArgumentException(errMsg);	 
		}finally {
			// Closes the second statement pair if it was opened, then closeConnection releases the
			// main result set and statement.
			try {
				if (rsB != null) {
					rsB.close();
				}
				if (pstmtB != null) {
					pstmtB.close();
				}
			} catch(SQLException e) {
				logger.error("[AnsiDocRecCountDAO] error in closing Statement");
			}
			tm.closeConnection(rs, pstmt);
		}
			
		return rc;
	}

	/**
	 * Overwrites the entry with columns 1 to 4 of the current row: total, internal receipts,
	 * external receipts and nele_cnt, which goes into nNote.
	 */
	protected int fetchDocRecCountInfo(ResultSet rs, DocRecCountInfo info) throws SQLException {
		int rc = 0;
		int idx = 1;
		info.nTotalDoc = DAOUtil.getInt(rs, idx++);
		info.nInsideDocRec = DAOUtil.getInt(rs, idx++);
		info.nOutsideDocRec = DAOUtil.getInt(rs, idx++);
		info.nNote = DAOUtil.getInt(rs, idx++);
		return rc;
	}
	
	/**
	 * Adds the same four columns onto a parent's running totals through the statistics util
	 * Math.add, not java.lang.Math; e.g. a parent at nTotalDoc 5 and a child row with tot_cnt 3
	 * ends at 8.
	 */
	protected int fetchDocRecCountInfoSum(ResultSet rs, DocRecCountInfo info) throws SQLException {
		int rc = 0;
		int idx = 1;
		info.nTotalDoc = Math.add(info.nTotalDoc, DAOUtil.getInt(rs, idx++)); 
		info.nInsideDocRec = Math.add(info.nInsideDocRec, DAOUtil.getInt(rs, idx++));
		info.nOutsideDocRec = Math.add(info.nOutsideDocRec, DAOUtil.getInt(rs, idx++));
		info.nNote = Math.add(info.nNote, DAOUtil.getInt(rs, idx++));
		return rc;
	}
}// end of class
