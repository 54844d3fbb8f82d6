/*
 * Counts approval documents indexed within a date range for each saving department, split into
 * electronic and non-electronic ones, and stores the counts and a rate on ElecApprUseInfo entries.
 * getStatisticList and serialize both run getArrStatisticList, which binds the two dates, runs one
 * grouped query and fills the list the caller passes in. StatisticUtil prepares that list and a
 * department map before any row is read. Each row is written to its own department's entry and
 * then added into every parent entry whose childList holds that department.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.ElecApprUseInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiElecApprUseDAO implements StatisticDAOIF
{
	static Logger logger = Logger.getLogger(AnsiElecApprUseDAO.class);

	/**
	 * The fetch methods read the three counts by position, so they must stay first and in this
	 * order; DEPT_ID is last and is read by name. A document counts as non-electronic only if its
	 * flag is 0 and REGCLASS is 1, so the total can exceed the other two together. Adding 1 to the
	 * end date lets the range cover the whole end day.
	 */
	public String SQL_DOC_SEND_COUNT = "\n select " + 
			" \n count(*) as 총문서," + 
			" \n sum(decode(a.ELECTRONICDOCFLAG,1,1,0)) 전자결재건수, " + 
			" \n sum(decode(ELECTRONICDOCFLAG,0,decode(REGCLASS,1,1,0),0)) 비전자결재건수, " + 
			" \n a.savedeptid as DEPT_ID" + 
			" \n FROM Approval a " + 
			" \n WHERE  " + 
			" \n IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)" + 
			" \n group by a.savedeptid ";
	
	/**
	 * Handed to StatisticUtil to build and sort the department entries; a null list is only logged
	 * by the constructor.
	 */
	private List depts;

	public AnsiElecApprUseDAO(List depts){
		this.depts = depts;
		if(this.depts==null){
			logger.debug("[AnsiElecApprUseDAO] this.depts is null");
		}
	}
	
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}

	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo){
		ArrayList statList = new ArrayList();
		// The list starts empty, so it holds only what getArrStatisticList adds; on the 3000
		// return it stays empty and nothing is printed.
		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug("[AnsiDocRecCountDAO]serialize statList size...: "+statList.size());
		for(int i=0; i<statList.size(); i++){
			ElecApprUseInfo info = (ElecApprUseInfo)statList.get(i);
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

		lstParam.add(qinfo.szSYear);			// 검색 시작일시
		lstParam.add(qinfo.szEYear);			// 검색 종료되는 일자

		try
		{
			logger.debug("AnsiElecApprUseDAO SQL : " + SQL_DOC_SEND_COUNT);
			
			pstmt = tm.getPreparedStatement(SQL_DOC_SEND_COUNT);
			if  (pstmt == null)
			{
				logger.error("[AnsiElecApprUseDAO] tm.getPreparedStatement() Fail ");
				// Returned before any query runs, so the caller's list is left untouched.
				return 3000;
			}
    	
			DAOUtil.set(pstmt, lstParam);
			rs = pstmt.executeQuery();
			ElecApprUseInfo info = null;
			Map map = new HashMap();
			//모든 문서종류별 통계 정보를 map sort....
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			StatisticUtil.sortedDeptIds(depts);
			while (rs.next()) // map에서 DEPT 찾아서 추가 .....
			{
				ElecApprUseInfo aInfo = (ElecApprUseInfo)map.get(rs.getString("DEPT_ID"));
				// A department missing from the map is skipped before the parent loop, so its
				// counts reach no parent total either.
				if(aInfo==null){
					logger.debug("dept_id "+rs.getString("DEPT_ID")+" is not found in DEPT MAP!!!");
					continue;
				}
				fetchElecApprUseInfo(rs, aInfo);
				//부모서를 finding
				for(int i=0; i<aStatisticListInfo.size(); i++){
					
					ElecApprUseInfo aInfoHap = (ElecApprUseInfo)aStatisticListInfo.get(i);
					if(aInfoHap.hasChild){
						//부모 서를 찾음.
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if(sidx>=0){
							fetchApprElecCountInfoSum(rs, aInfoHap);
						}
					}
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			String errMsg = "[AnsiElecApprUseDAO.getArrStatisticList()] SQLException("
				+ e.getErrorCode() + "," + e.getMessage() + ")";

			logger.error(errMsg);
			// SQL errors leave as an unchecked IllegalArgumentException that carries the error
			// code and message, not as a return code; the finally block still closes the result
			// set and statement.
			throw new IllegalArgumentException(errMsg);
		}
		finally
		{
			try {
				if(rsB!=null)rsB.close();
				if(pstmtB!=null)pstmtB.close();
	
			} catch (java.sql.SQLException e) {
				logger.error("[AnsiDocRecCountDAO] error in closing Statement");
			}

			tm.closeConnection(rs, pstmt);
		}


		return rc;
	}

	/**
	 * ElecApprUseInfo의 전자결재/비전자결재 건수 및 비율 설정.
	 * @param rs 결과값 rs
	 * @param info 파라메터 info 
	 * @return rc(0) 
	 * @throws SQLException 
	 */
	protected int fetchElecApprUseInfo(ResultSet rs, ElecApprUseInfo info) throws SQLException
	{
		int rc = 0;

		int idx = 1;
		// Positions follow the SELECT order. For example, a row of 10, 6 and 3 sets 6 electronic
		// and 3 non-electronic and passes 10 to calcRate as the total.
		int tcnt = DAOUtil.getInt(rs, idx++);
		info.nElecAppr = DAOUtil.getInt(rs, idx++);
		info.nNonElecAppr = DAOUtil.getInt(rs, idx++);
		info.dElecApprRate= com.hs.gw.statistics.util.Math.calcRate(info.nElecAppr, info.nNonElecAppr, tcnt);
		
		return rc;
	}
	
	/**
	 * ElecApprUseInfo의 전자결재/비전자결재 건수 합계
	 * @param rs 결과값 rs
	 * @param info 파라메터 info 
	 * @return rc(0) 
	 * @throws SQLException 
	 */
	protected int fetchApprElecCountInfoSum(ResultSet rs, ElecApprUseInfo info) throws SQLException
	{
		int rc = 0;

		int idx = 1;
		int tcnt = DAOUtil.getInt(rs, idx++);
		// Counts accumulate on the parent entry, and the rate is set again after each child row is
		// added.
		info.nElecAppr = com.hs.gw.statistics.util.Math.add(info.nElecAppr , DAOUtil.getInt(rs, idx++));
		info.nNonElecAppr = com.hs.gw.statistics.util.Math.add(info.nNonElecAppr , DAOUtil.getInt(rs, idx++));
		info.dElecApprRate= com.hs.gw.statistics.util.Math.calcRate(info.nElecAppr, info.nNonElecAppr, tcnt);

		return rc;
	}
}
