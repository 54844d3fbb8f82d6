/*
 * Counts sent documents per department for a date range on an Informix database and adds each
 * department's counts to every parent entry whose child list contains it. getSQL groups approvals
 * by saving department and splits them by the sixth character of docattr. getArrStatisticList
 * binds the start and end times, runs the query, and has StatisticUtil build the result list
 * together with a department-id map. It then copies each row into its department entry and folds
 * the row into each matching parent. serialize reuses that path and prints every resulting
 * DocSendCountInfo.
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

public class InformixDocSendCountDAO
	implements StatisticDAOIF
{
	
	static Logger logger = Logger.getLogger(AnsiDocSendCountDAO.class); 
	
	/**
	 * Department list used both for the SQL IN list and for building entries in StatisticUtil; it
	 * is also passed to StatisticUtil.sortedDeptIds on each query.
	 */
	private List depts;
	
	/**
	 * A null list is not rejected; it is logged and passed on unchanged.
	 */
	public InformixDocSendCountDAO(List depts) {
		this.depts = depts;
		if(this.depts == null) {
			logger.debug("[InformixDocSendCountDAO] this.depts is null");
		}	
	}

	/**
	 * Columns 1 to 4 are read by position in fetchDocSendCountInfo and dept_id by label, so
	 * reordering the SELECT list changes which counter gets which value.
	 */
	private String getSQL(StatisticQueryInfo qinfo){
		StringBuffer sb = new StringBuffer();
		sb.append("\n SELECT                                                                                                                                ");
		sb.append("\n            count(a.apprid) as tot_cnt,                                                                                                             ");
		// send_flag is substr(a.docattr, 6, 1), the sixth character of docattr; a sixth character
		// '1' counts as internal and '2' as external, and either only when electronicdocflag is
		// '0'.
		sb.append("\n            sum(case when a.electronicdocflag = '0' and send_flag = '1' then 1 end) as in_send_cnt,                                                 ");
		sb.append("\n            sum(case when a.electronicdocflag = '0' and send_flag = '2' then 1 end) as out_send_cnt,                                                ");
		// Because the inner filter keeps only send_flag '1' or '2', this count per department
		// equals in_send_cnt plus out_send_cnt; e.g. 3 internal and 2 external give 5.
		sb.append("\n            sum(case when a.electronicdocflag = '0' then 1 end) as nele_cnt ,a.savedeptid as dept_id                                                                        ");
		sb.append("\n       FROM TABLE                                                                                                                                   ");
		sb.append("\n         (                                                                                                                                          ");
		sb.append("\n             MULTISET                                                                                                                               ");
		sb.append("\n             (                                                                                                                                      ");
		sb.append("\n             SELECT a.savedeptid, a.apprid,                                                                                                         ");
		sb.append("\n                     a.electronicdocflag, substr(a.docattr, 6, 1) as send_flag                                                                      ");
		// The exam table is joined with Informix outer syntax, so the examstatus check below also
		// lets through approvals that have no exam row.
		sb.append("\n               FROM approval a ,outer exam e                                                                                                                     ");
		sb.append("\n              WHERE a.savedeptid in                                                                                                                 ");
		sb.append("\n                  (                                                                                                                                 ");
		// The department list is inlined into the SQL text; only the two senddate bounds are bound
		// parameters.
		sb.append("\n   ").append(StatisticUtil.convertSQL_DeptList(depts, qinfo));
		sb.append("\n                  )                                                                                                                                 ");
		// Filters on senddate, not indexdate, so the range applies to when a document was sent.
		sb.append("\n                AND a.senddate BETWEEN (TO_DATE (?, '%Y%m%d%H%M%S')) AND (TO_DATE (?, '%Y%m%d%H%M%S') )                                             ");
		sb.append("\n                -- 기안문서 : 결재완료                                                                                                              ");
		sb.append("\n                AND a.approvaltype in (1, 2)                                                                                                              ");
		sb.append("\n                AND a.approvalstatus = 256                                                                                                          ");     
		sb.append("\n                AND a.regclass in ('1', '3', '8')                                                                                                   ");
		sb.append("\n                AND substr(a.docattr, 6, 1) in ('1', '2')   AND a.apprid = e.apprid AND (e.examstatus = 256 or e.examstatus is null)     ");    
		sb.append("\n             )                                                                                                                                      ");
		sb.append("\n         ) a                                                                                                                                        ");
		sb.append("\n     GROUP BY a.savedeptid;                                                                                                                         ");
		return sb.toString();
		
	}
	
	
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);		
	}

	/**
	 * Prints each entry with serialize(printer, false) and returns the status from
	 * getArrStatisticList; after a 3000 result the list is empty and nothing is printed.
	 */
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo){
		ArrayList statList = new ArrayList();

		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug(new StringBuffer()
			.append("[AnsiDocSendCountDAO]serialize statList size...: ")
			.append(statList.size())
		.toString());
		
		for(int i=0; i<statList.size(); i++){
			DocSendCountInfo info = (DocSendCountInfo)statList.get(i);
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
    	// Appending 000000 and 235959 turns the yyyymmdd parts of szSYear and szEYear into the
    	// first and last second of those days for the %Y%m%d%H%M%S format.
    	lstParam.add(new StringBuffer().append(qinfo.szSYear).append("000000").toString());
    	lstParam.add(new StringBuffer().append(qinfo.szEYear).append("235959").toString());

		try {
			String sql = getSQL(qinfo);
			
			logger.debug(new StringBuffer().append("InformixDocSendCountDAO SQL : ").append(sql).toString());

			pstmt = tm.getPreparedStatement(sql);
			// A null statement returns 3000 before any entries are created; closeConnection in
			// finally still runs with null arguments.
			if (pstmt == null) {
				logger.error("[AnsiDocSendCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000; 
			}

			DAOUtil.set(pstmt, lstParam);
			rs = pstmt.executeQuery();
			
			DocSendCountInfo info = null;
			
			//1. dept_id, DocSendCountInfo 저장되는 Map
			Map map = new HashMap();
			
			//2. aStatisticListInfo에 List of DocSendCountInfo 저장
			//3. map - DocSendCountInfo의 dept_id, DocSendCountInfo 저장
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, this.depts, map, qinfo);
			// The list and map must be filled before the loop, because each row is resolved
			// through the map.
			StatisticUtil.sortedDeptIds(depts);
			
			while(StatisticUtil.next(rs)) {
				logger.debug(new StringBuffer().append("dept_id : ")
					.append(rs.getString("DEPT_ID"))
				.toString());
				
				// Rows whose department id has no entry are logged and skipped, so their counts
				// appear nowhere, including in parent totals.
				DocSendCountInfo aInfo = (DocSendCountInfo)map.get(rs.getString("DEPT_ID"));
				if(aInfo == null) {
					logger.debug(
					 "dept_id "+rs.getString("DEPT_ID")+ " is not found in DEPT MAP!!!"
					);									
					continue;
				}
				
    	        fetchDocSendCountInfo(rs, aInfo);

				//최상위 부서일 경우 합계를 구해 집계한다.
				for(int i = 0; i < aStatisticListInfo.size(); i++) {
					// A parent entry takes the row only when its childList contains this
					// department id; several parents can take the same row.
					DocSendCountInfo aInfoHap = (DocSendCountInfo)aStatisticListInfo.get(i);
					if(aInfoHap.hasChild) {
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if(sidx >= 0) {
							fetchDocSendCountInfoSum(rs, aInfoHap); //합계를 구한다.
						}						
					}
				}
			}
		}  catch(SQLException e) {
			// An SQLException becomes an unchecked IllegalArgumentException with the error code
			// and message, so callers never see a return code for SQL failures.
			String errMsg = new StringBuffer()
        		.append("[AnsiDocSendCountDAO.getArrStatisticList()] SQLException(")
        		.append(e.getErrorCode()).append(",")
        		.append(e.getMessage()).append(")").toString();
    		
			logger.error(errMsg);
			
    		throw new IllegalArgumentException(errMsg);	 
		}finally {
			// The second statement and result set are closed first, and a close failure is only
			// logged; closeConnection then releases the main pair.
			try {
				if (rsB != null) {
					rsB.close();
				}
				if (pstmtB != null) {
					pstmtB.close();
				}
			} catch(SQLException e) {
				logger.error("[AnsiApprElecCountDAO] error in closing Statement");
			}
			tm.closeConnection(rs, pstmt);
		}
			
		// Stays 0 on success; the only other value returned is 3000 from the early exit.
		return rc;
	}

	/**
	 * Sets the entry from columns 1 to 4 in order: total, internal sends, external sends, and
	 * nele_cnt, which is stored in nEtc.
	 */
	protected int fetchDocSendCountInfo(ResultSet rs, DocSendCountInfo info) throws SQLException {
		int rc = 0;
		int idx = 1;
		info.nTotalDoc = DAOUtil.getInt(rs, idx++); 
		info.nInsideDocSend = DAOUtil.getInt(rs, idx++);
		info.nOutsideDocSend = DAOUtil.getInt(rs, idx++);
		info.nEtc = DAOUtil.getInt(rs, idx++);
		return rc;
	}
	
	/**
	 * Adds the row's four counts to a parent's totals with the statistics util Math.add; e.g.
	 * parent nInsideDocSend 4 plus a child row of 2 becomes 6.
	 */
	protected int fetchDocSendCountInfoSum(ResultSet rs, DocSendCountInfo info) throws SQLException {
		int rc = 0;
		int idx = 1;
		info.nTotalDoc = Math.add(info.nTotalDoc, DAOUtil.getInt(rs, idx++)); 
		info.nInsideDocSend = Math.add(info.nInsideDocSend, DAOUtil.getInt(rs, idx++));
		info.nOutsideDocSend = Math.add(info.nOutsideDocSend, DAOUtil.getInt(rs, idx++));
		info.nEtc = Math.add(info.nEtc, DAOUtil.getInt(rs, idx++));
		return rc;
	}
	
}// end of class
