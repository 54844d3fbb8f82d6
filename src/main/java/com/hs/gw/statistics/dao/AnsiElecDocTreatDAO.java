/*
 * Builds, per department, counts of completed drafted documents sent within a date range: the
 * total, electronic and non-electronic counts and the electronic rate. The SQL is rebuilt on each
 * call because its department IN list comes from depts and the query info. getArrStatisticList
 * binds the start and end timestamps and lets StatisticUtil fill the caller's list and a
 * department map. It then writes each result row into its department's entry and adds it into
 * every parent entry whose childList holds that department. serialize runs the same path on a
 * fresh list and prints each entry.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.ElecDocTreatInfo;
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
 * 전자 문서 처리 현황
 */
public class AnsiElecDocTreatDAO implements ElecDocTreatDAOIF
{
	static Logger logger = Logger.getLogger(AnsiElecDocTreatDAO.class);
	private List depts;

	public AnsiElecDocTreatDAO(List depts){
		this.depts = depts;
		if(this.depts==null){
			logger.debug("[AnsiElecDocTreatDAO] this.depts is null");
		}
	}
	
	/**
	 * The department list is written into the SQL text rather than bound, so only the two date
	 * placeholders are left for getArrStatisticList to fill.
	 */
	private String getSQL( StatisticQueryInfo qinfo )
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("\n SELECT                                                                                       ");
		sb.append("\n     count(a.apprid) as tot_cnt,                                                                           ");
		sb.append("\n     sum(case when a.electronicdocflag = '1' then 1 else 0 end) ele_cnt,                                        ");
		sb.append("\n     sum(case when a.electronicdocflag = '0' then 1 else 0 end) as nele_cnt,                                    ");
		// The rate is computed in the database. For example, 3 electronic out of 8 gives
		// round(37.5, 2) = 37.5. The first four columns are read by position, so their order must
		// match fetchElecDocTreatInfo; DEPT_ID is fifth and is read by name.
		sb.append("\n     round(sum(case when a.electronicdocflag = '1' then 1 else 0 end) / count(a.apprid) * 100, 2) as ele_rate, a.savedeptid as DEPT_ID   ");
		sb.append("\n   FROM approval a                                                                                         ");
		sb.append("\n             WHERE a.savedeptid in                                                                        ");
		sb.append("\n                 ( " + StatisticUtil.convertSQL_DeptList(depts, qinfo) + "                 ");
		sb.append("\n                 )                                                                                        ");
		sb.append("\n    AND a.senddate BETWEEN (TO_DATE (?, 'YYYYMMDDhh24miss')) AND (TO_DATE (?, 'YYYYMMDDhh24miss') )        ");
		// Each SQL comment ends where the next append starts a new line, which keeps the AND
		// conditions that follow from being commented out.
		sb.append("\n    -- 기안문서 : 결재완료                                                                                 ");
		sb.append("\n    AND a.approvaltype = 1                                                                                 ");
		sb.append("\n    AND a.approvalstatus = 256                                                                             ");
		sb.append("\n    AND a.regclass in ('1', '3', '8')                                                                      ");
		sb.append("\n    AND substr(a.docattr, 6, 1) in ('1', '2') -- 발송문서                                                  ");
		sb.append("\n GROUP BY a.savedeptid                                                                                     ");

		return sb.toString();
	}

	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}

	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo){
		ArrayList statList = new ArrayList();
		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug("[AnsiElecDocTreatDAO]serialize statList size...: "+statList.size());
		for(int i=0; i<statList.size(); i++){
			ElecDocTreatInfo info = (ElecDocTreatInfo)statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}

	public int getArrStatisticList(
		TManagerIF tm,
		StatisticQueryInfo qinfo,
		ArrayList aStatisticListInfo)
	{
		int rc = 0;
		
		PreparedStatement pstmt =  null;
		ResultSet rs =  null;

		PreparedStatement pstmtB =  null;
		ResultSet rsB =  null;

		ArrayList lstParam = new ArrayList();

		// Appending 000000 and 235959 to the YYYYMMDD inputs fits the YYYYMMDDhh24miss format. The
		// range then runs from midnight of the start day to the last second of the end day.
		lstParam.add(qinfo.szSYear + "000000");			// 검색 시작일시
		lstParam.add(qinfo.szEYear + "235959");			// 검색 종료되는 일자

		try
		{
			String sql = getSQL(qinfo);
			logger.debug("AnsiElecDocTreatDAO SQL : " + sql);
			
			pstmt = tm.getPreparedStatement(sql);
			if  (pstmt == null)
			{
				logger.error("[AnsiElecDocTreatDAO] tm.getPreparedStatement() Fail ");
				// Returned before the query runs, so the caller's list is left untouched.
				return 3000;
			}
    	
			DAOUtil.set(pstmt, lstParam);
			rs = pstmt.executeQuery();
			ElecDocTreatInfo info = null;
			Map map = new HashMap();
			//모든 문서종류별 통계 정보를 map sort....
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			StatisticUtil.sortedDeptIds(depts);
			int totalCnt = 0;
			while (rs.next()) // map에서 DEPT 찾아서 추가 .....
			{
				ElecDocTreatInfo aInfo = (ElecDocTreatInfo)map.get(rs.getString("DEPT_ID"));
				// A department missing from the map is skipped before the parent loop, so no
				// parent total gets its counts.
				if(aInfo==null){
					logger.debug("dept_id "+rs.getString("DEPT_ID")+" is not found in DEPT MAP!!!");
					continue;
				}
				fetchElecDocTreatInfo(rs, aInfo);
				// totalCnt sums only the electronic counts of matched departments and is used only
				// in the debug log after the loop.
				totalCnt += aInfo.nElecDoc;
				//부모서를 finding
				for(int i=0; i<aStatisticListInfo.size(); i++){
					
					ElecDocTreatInfo aInfoHap = (ElecDocTreatInfo)aStatisticListInfo.get(i);
					if(aInfoHap.hasChild){
						//부모 서를 찾음.
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if(sidx>=0){
							// The same row is added into every parent entry that lists this
							// department, so a department under two parents counts in both.
							fetchElecDocTreatInfoSum(rs, aInfoHap);
						}
					}
				}
			}
			logger.debug("totalCnt : "+totalCnt);
		}
		catch (java.sql.SQLException e)
		{
			logger.error("[AnsiElecDocTreatDAO.getArrStatisticList()] SQLException("
				+ e.getErrorCode() + "," + e.getMessage() + ")");

			// Errors become a return code of 20000 plus the vendor error code, so code 17 gives
			// 20017; the finally block still closes the result set and statement.
			return 20000 + e.getErrorCode();
		}
		finally
		{
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}
	/**
	 * ElecDocTreatInfo의 문서 종류별 구분값 초기화.
	 * @param rs 결과값 rs
	 * @param info 파라메터 info 
	 * @return rc(0) 
	 * @throws SQLException 
	 */
	protected int fetchElecDocTreatInfo(ResultSet rs, ElecDocTreatInfo info) throws SQLException
	{
		int rc = 0;

		// A department's own entry takes the rate straight from the query; only parent totals
		// compute their rate in Java.
		int idx = 1;
		info.total = DAOUtil.getInt(rs, idx++);				// 총문서
		info.nElecDoc = DAOUtil.getInt(rs, idx++);			// 전자결재문서
		info.nNonElecDoc = DAOUtil.getInt(rs, idx++);		// 비전자결재 문서.
		// The rate is read as a double, so the query's two decimal places are kept.
		info.dElecTreatRate= rs.getDouble(idx++);

		return rc;
	}
	
	/**
	 * ElecDocTreatInfo의 문서 종류별 구분값 합계
	 * @param rs 결과값 rs
	 * @param info 파라메터 info 
	 * @return rc(0) 
	 * @throws SQLException 
	 */
	protected int fetchElecDocTreatInfoSum(ResultSet rs, ElecDocTreatInfo info) throws SQLException
	{
		int rc = 0;

		int idx = 1;
		info.total = com.hs.gw.statistics.util.Math.add(info.total, DAOUtil.getInt(rs, idx++));				// 총문서
		info.nElecDoc = com.hs.gw.statistics.util.Math.add(info.nElecDoc , DAOUtil.getInt(rs, idx++));		// 전자결재문서
		info.nNonElecDoc = com.hs.gw.statistics.util.Math.add(info.nNonElecDoc , DAOUtil.getInt(rs, idx++));					// 비전자결재문서
		// The parent rate is worked out from the summed counts, since the children's rates cannot
		// simply be added. For example, children of 3 of 8 and 1 of 2 sum to 4 electronic of 10
		// total before calcRate runs.
		info.dElecTreatRate  = com.hs.gw.statistics.util.Math.calcRate(info.nElecDoc, info.total);

		return rc;
	}

}
