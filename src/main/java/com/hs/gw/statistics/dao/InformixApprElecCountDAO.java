/*
 * Counts, for each department, approval documents registered automatically versus manually in a
 * date range, and rolls each department's row up into the aggregate entries whose child lists
 * contain it. getArrStatisticList binds two 14-digit timestamps, runs the query, and fills the
 * entries prepared by StatisticUtil.initilizeAllDocTreatInfos through a department-id map.
 * serialize runs that same fill into a fresh list and prints every entry. Result columns are read
 * by position, so the select order must stay total, automatic, manual, rate.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.ApprElecCountInfo;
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
 *  결재전자문서현황 DAO(Informix용)
 * 
 */

public class InformixApprElecCountDAO implements StatisticDAOIF {
	
	// Logger
	static Logger logger = Logger.getLogger(AnsiApprElecCountDAO.class);	
	/**
	 * Departments to report on; feeds the SQL IN list and the entry initialisation, and is passed
	 * to sortedDeptIds on every fill.
	 */
	private List depts;
	
	/**
	 * A null list is only logged here, so any failure from it appears later when the query or
	 * entries are built.
	 */
	public InformixApprElecCountDAO(List depts) {
		this.depts = depts;
		if(this.depts == null) {
			logger.debug("[InformixApprElecCountDAO] this.depts is null");
		}
	}	
	
	/**
	 * getSQL()
	 *  
	 * @param qinfo 결재 전자문서현황 조회 정보
	 * @return 전자/비전자 결재문서 별 SQL
	 */
	private String getSQL(StatisticQueryInfo qinfo) {

		StringBuffer buf=new StringBuffer();

		buf.append("\n select ");
		buf.append("\n count(a.apprid) as 총문서, ");
		buf.append("\n sum(decode(a.ElectronicDocFlag, '1', 1, 0)) as 자동등록, ");
		buf.append("\n sum(decode(a.ElectronicDocFlag, '0', 1, 0)) as 수동등록, ");
		// Rate of automatically registered documents, as a percentage rounded to two decimals.
		buf.append("\n round(sum(case when electronicdocflag = '1' then 1 else 0 end) / count(a.apprid) * 100, 2) as ele_rate, ");		
		buf.append("\n a.savedeptid as DEPT_ID ");
		
		buf.append("\n from APPROVAL a ");
		
		buf.append("\n where ");

	    buf.append("\n a.savedeptid in (");
	    buf.append(StatisticUtil.convertSQL_DeptList(depts, qinfo));
		buf.append(")");
		// Both placeholders take yyyyMMddHHmmss strings built in getArrStatisticList, matching the
		// '%Y%m%d%H%M%S' format.
		buf.append("\n AND a.indexdate BETWEEN (TO_DATE (?, '%Y%m%d%H%M%S')) AND (TO_DATE (?, '%Y%m%d%H%M%S') ) ");			             
		
		// AND binds tighter than OR, so type 3 rows are counted whatever their status, while types
		// 1 and 7 need status 256 or 512.
		buf.append("\n AND ( approvaltype in (1, 7) and approvalstatus in (256, 512) ");
		buf.append("\n OR approvaltype in (3) ) ");		
		
		// The DEPT_ID alias is the label the fetch loop uses to find each row's entry in the map.
		buf.append("\n group by a.savedeptid ");

		String SQL_APPR_ELECT_COUNT = buf.toString();
		
		logger.debug("informix SQL --> " + SQL_APPR_ELECT_COUNT);
		
		return SQL_APPR_ELECT_COUNT;
	}

	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}
	
	/**
	 * serialize()
	 * 
	 * 결재 전자문서현황을 구한다.
	 * 
	 * @param printer XML printer 
	 * @param tm DB TManager
	 * @param qinfo  조회조건. 
	 * @return 결과 코드
	 */	
	public int serialize(PrinterIF printer, TManagerIF tm,
			StatisticQueryInfo qinfo) {
		int code = 0;
		ArrayList statList = new ArrayList();
		// The result code is returned even when the fill fails, and whatever entries the list
		// holds by then are still printed.
		code = getArrStatisticList(tm, qinfo, statList);

		logger.debug("[AnsiApprElecCountDAO]serialize statList size...: " + statList.size());
		for(int i = 0; i < statList.size(); i++) {
			ApprElecCountInfo info = (ApprElecCountInfo)statList.get(i);
			info.serialize(printer, false);
		}
		
		return code;
	}
	
	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo)
	{
		int rc = 0;
		java.sql.PreparedStatement pstmt = null;
		java.sql.ResultSet rs = null;		
		java.sql.PreparedStatement pstmtB = null;
		java.sql.ResultSet rsB = null;		
		
		ArrayList lstParam = new ArrayList();
		
		// Appending 000000 and 235959 stretches the start and end values to the first and last
		// second of their days, so both end days are fully included.
		lstParam.add(qinfo.szSYear + "000000");
		lstParam.add(qinfo.szEYear + "235959");   		
		
		try
		{			
			// The executed text comes from AnsiQueryGenerator with the same conditions and
			// department list, not from getSQL.
			String mysql = new AnsiQueryGenerator().getGeneralQuery(qinfo, this.depts);
			    
			pstmt = tm.getPreparedStatement(mysql);
			if(null == pstmt)
			{
				logger.error("[AnsiApprElecCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail " );
				// 3000 signals that no statement could be prepared; nothing has been added to the
				// list at this point.
				return 3000;
			}
			
			logger.debug(qinfo);
			
			DAOUtil.set(pstmt, lstParam);
			
			rs = pstmt.executeQuery();
			
		    ApprElecCountInfo info = null, aInfo = null;
		    
		    int totalCnt = 0;
	        Map map = new HashMap();
	        StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
	        StatisticUtil.sortedDeptIds(depts);
			
		    while(StatisticUtil.next(rs)) {

				// Rows for departments with no prepared entry are logged and skipped, so they add
				// to no total.
				aInfo = (ApprElecCountInfo)map.get(rs.getString("DEPT_ID"));
				if (aInfo == null) {
					logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
					continue;
				}

			    // 결재 전자문서현황을 구한다.
	    		fetchApprElecCountInfo(rs, aInfo);
				totalCnt += aInfo.nTotalDoc;
		    	
	    		// Each row is also added to every aggregate entry whose childList holds its
	    		// department, so one row can feed several parent totals.
	    		for(int i = 0; i < aStatisticListInfo.size(); i++) {
					ApprElecCountInfo aInfoHap = (ApprElecCountInfo)aStatisticListInfo.get(i);
					if(aInfoHap.hasChild) {
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if(sidx >= 0) {
							fetchApprElecCountInfoSum(rs, aInfoHap);
						}
					}
				}				
			}
				
			logger.debug("totalCnt : " + totalCnt);
			logger.debug("getArrStatisticList is done...........");
		}
		
		catch ( SQLException e )
		{
			logger.error("[AnsiApprElecCountDAO.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			// SQL failures return 20000 plus the driver's error code; a clean run returns 0.
			return 20000 + e.getErrorCode();
		}
		finally
		{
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
	        
			tm.closeConnection(rs, pstmt);
		}
		
		return rc;
	}
	
	protected int fetchApprElecCountInfo(ResultSet rs, ApprElecCountInfo info) throws SQLException {
		int rc = 0;
		int idx = 1;

		// Positions 1 to 4 follow the select list; a reordered query would silently fill the wrong
		// fields.
		info.nTotalDoc = DAOUtil.getInt(rs, idx++);
		info.nElectronicDoc = DAOUtil.getInt(rs, idx++);
		info.nNonElectronicDoc = DAOUtil.getInt(rs, idx++);
		info.dElectDocRate = rs.getDouble(idx++);
		
		return rc;
	}

	protected int fetchApprElecCountInfoSum(ResultSet rs, ApprElecCountInfo info) throws SQLException {
		int rc = 0;
		int idx = 1;
		
		if ("000001651".equals(info.hsDeptID.toOrgString())) {
		}
		// Counts accumulate across child rows, e.g. a parent at 10 total and 4 automatic plus a
		// row of 6 and 3 becomes 16 and 7.
		info.nTotalDoc = com.hs.gw.statistics.util.Math.add(info.nTotalDoc, DAOUtil.getInt(rs, idx++));
		info.nElectronicDoc = com.hs.gw.statistics.util.Math.add(info.nElectronicDoc, DAOUtil.getInt(rs, idx++));
		info.nNonElectronicDoc = com.hs.gw.statistics.util.Math.add(info.nNonElectronicDoc, DAOUtil.getInt(rs, idx++));
		// The rate is recalculated from the accumulated counts instead of adding up the children's
		// rates.
		info.dElectDocRate = com.hs.gw.statistics.util.Math.calcRate(info.nElectronicDoc, info.nNonElectronicDoc, info.nTotalDoc);		
		return rc;
	}	
}
