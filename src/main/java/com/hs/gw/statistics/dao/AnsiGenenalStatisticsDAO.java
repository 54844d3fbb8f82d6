/*
 * Tallies completed approval documents within a date range by approval type, for each department
 * and its parent departments. The query is not grouped: it returns one row per matching document,
 * so totals build up by calling calculate once for each row. getArrStatisticList can narrow the
 * query to the types in qinfo.approvalTypes and binds the dates and types by position. It then
 * fills the entries that StatisticUtil prepares in the caller's list and a department map.
 * serialize runs the same path on a fresh list and prints each GeneralDocInfo.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.AbstractStatisticInfo;
import com.hs.gw.statistics.info.GeneralDocInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 결재완료 문서의 결재유형별 통계
 */
public class AnsiGenenalStatisticsDAO implements ElecDocTreatDAOIF{
	static Logger logger = Logger.getLogger(AnsiElecDocTreatDAO.class);
	/**
	 * There are nine indicator columns, one for each approvaltype from 1 to 9. Each is 1 only when
	 * the row's type matches and externaldocflag is '0'; otherwise it is 0. For example, a type-3
	 * row with flag '0' gives sushin 1 and the rest 0, while any other flag makes all nine 0. The
	 * string ends in a SQL comment, so any text appended to it must start on a new line.
	 */
	public String SQL_ELEC_DOC_TREAT = 
	"select " + 
"\n decode(approvaltype, '1',decode( externaldocflag,'0', 1, 0),0) gian, " + 
"\n decode(approvaltype, '2',decode( externaldocflag,'0', 1, 0),0) balshin, " + 
"\n decode(approvaltype, '3',decode( externaldocflag,'0', 1, 0),0) sushin, " + 
"\n decode(approvaltype, '4',decode( externaldocflag,'0', 1, 0),0) hapi, " + 
"\n decode(approvaltype, '5',decode( externaldocflag,'0', 1, 0),0) gamsa, " + 
"\n decode(approvaltype, '6',decode( externaldocflag,'0', 1, 0),0) chamjo, " + 
"\n decode(approvaltype, '7',decode( externaldocflag,'0', 1, 0),0) bogo, " + 
"\n decode(approvaltype, '8',decode( externaldocflag,'0', 1, 0),0) simsa, " + 
"\n decode(approvaltype, '9',decode( externaldocflag,'0', 1, 0),0) gongram, " + 
"\n savedeptid as DEPT_ID " + 
"\n from  approval " + 
"\n where  " + 
"\n  IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1)    --- 기간   " + 
"\n   and approvalstatus = '256'                      -- 결재완료됐고,                          ";
	/**
	 * Handed to StatisticUtil to build and sort the department entries; a null list is only logged
	 * by the constructor.
	 */
	private List depts;
 
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}

	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo){
		ArrayList statList = new ArrayList();
		// A fresh list, so only entries from this call are printed; on the 3000 return it stays
		// empty.
		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug("AnsiGenenalStatisticsDAO.serialize StatisticQueryInfo ");
		logger.debug(qinfo);logger.debug("");
		logger.debug("[AnsiGenenalStatisticsDAO]serialize statList size...: "+statList.size());
		for(int i=0; i<statList.size(); i++){
			GeneralDocInfo info = (GeneralDocInfo)statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}

	public AnsiGenenalStatisticsDAO(List depts){
		this.depts = depts;
		if(this.depts==null){
			logger.debug("[AnsiGenenalStatisticsDAO] this.depts is null");
		}
	}
	
	public int getArrStatisticList(
		TManagerIF tm,
		StatisticQueryInfo qinfo,
		ArrayList aStatisticListInfo)
	{
		int rc = 0;
		logger.debug("AnsiGenenalStatisticsDAO getArrStatisticList starts");
		PreparedStatement pstmt =  null;
		ResultSet rs =  null;

		ArrayList lstParam = new ArrayList();

		String sql = SQL_ELEC_DOC_TREAT;
		// 지정된 결재유형만 조회
		if(qinfo.approvalTypes!=null && qinfo.approvalTypes.size()>0){
			StringBuffer sbTypes = new StringBuffer();
			for(int i=0; i<qinfo.approvalTypes.size(); i++){
				if(i>0) sbTypes.append(",");
				sbTypes.append("?");
			}
			sql += "\n   and approvaltype in ("+sbTypes.toString()+")";
		}else{
			logger.debug("[DAO]StatisticQueryInfo.approvalTypes has no values.......");
		}

		lstParam.add(qinfo.szSYear);			// 검색 시작일시
		lstParam.add(qinfo.szEYear);			// 검색 종료되는 일자

		try
		{
			logger.debug("AnsiGenenalStatisticsDAO SQL : " + sql);
			logger.debug(qinfo);
			pstmt = tm.getPreparedStatement(sql);
			if  (pstmt == null)
			{
				logger.error("[AnsiGenenalStatisticsDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
				return 3000;
			}
    	
			// The dates take indexes 1 and 2, matching their order in the SQL; types, when
			// present, follow in list order.
			pstmt.setString(1, qinfo.szSYear);			// 검색 시작일시
			pstmt.setString(2, qinfo.szEYear);			// 검색 종료되는 일자
			if(qinfo.approvalTypes!=null && qinfo.approvalTypes.size()>0){
				int pidx = 3;
				for(Iterator it = qinfo.approvalTypes.iterator(); it.hasNext();){
					// Each type is bound as text through String.valueOf, so its order in
					// approvalTypes decides which placeholder it fills.
					pstmt.setString(pidx++, String.valueOf(it.next()));
				}
			}
			rs = pstmt.executeQuery();
			Map map = new HashMap();
			//모든 문서종류별 통계 정보를 map sort....
			logger.debug("AnsiGenenalStatisticsDAO starts initilizeAllDocTreatInfos...");
			// The loop relies on this call to fill map with entries keyed by the DEPT_ID value,
			// and to put every entry, parents with a childList included, into aStatisticListInfo.
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			logger.debug("AnsiGenenalStatisticsDAO ends initilizeAllDocTreatInfos...");
			StatisticUtil.sortedDeptIds(depts);
			logger.debug("AnsiGenenalStatisticsDAO ends sort....");
			int totalCnt = 0;
			while (rs.next()) // map에서 DEPT 찾아서 추가 .....
			{
				AbstractStatisticInfo aInfo = (AbstractStatisticInfo)map.get(rs.getString("DEPT_ID"));
				if(aInfo==null){
					continue;
				}
				// This runs once for each document row, so a department's entry grows by one
				// document each time.
				aInfo.calculate(rs);
				//부모서를 finding
				for(int i=0; i<aStatisticListInfo.size(); i++){
					
					AbstractStatisticInfo aInfoHap = (AbstractStatisticInfo)aStatisticListInfo.get(i);
					if(aInfoHap.hasChild){
						//부모 서를 찾음.
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if(sidx>=0){
							aInfoHap.calculate(rs);
						}
					}
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			e.printStackTrace();
			logger.error("[AnsiGenenalStatisticsDAO.getArrStatisticList()] SQLException("
				+ e.getErrorCode() + "," + e.getMessage() + ")");
			// Errors become a return code of 20000 plus the vendor error code; the finally block
			// still closes the result set and statement.
			return 20000 + e.getErrorCode();
		}
		finally
		{
			tm.closeConnection(rs, pstmt);
		}
		logger.debug("AnsiGenenalStatisticsDAO getArrStatisticList ends");
		return rc;
	}

	/**
	 * GeneralDocInfo의 결재유형별 건수 합산.
	 * @param rs 결과값 rs
	 * @param info 파라메터 info 
	 * @return rc(0) 
	 * @throws SQLException 
	 */
	protected int fetchElecDocTreatInfo(ResultSet rs, GeneralDocInfo info) throws SQLException
	{
		int rc = 0;

		// Positions 1 to 9 follow the SELECT order from gian to gongram. Each value is read as a
		// string and added to its field with Math.add, so info accumulates across calls.
		int idx = 1;
		rs.getString("DEPT_ID");
		info.gian = com.hs.gw.statistics.util.Math.add(info.gian, DAOUtil.getString(rs, idx++));
		info.balshin = com.hs.gw.statistics.util.Math.add(info.balshin, DAOUtil.getString(rs, idx++));
		info.sushin = com.hs.gw.statistics.util.Math.add(info.sushin, rs.getString(idx++));
		info.hapi = com.hs.gw.statistics.util.Math.add(info.hapi, rs.getString(idx++));
		info.gamsa = com.hs.gw.statistics.util.Math.add(info.gamsa, rs.getString(idx++));
		info.chamjo = com.hs.gw.statistics.util.Math.add(info.chamjo, rs.getString(idx++));
		info.bogo = com.hs.gw.statistics.util.Math.add(info.bogo, rs.getString(idx++));
		info.simsa = com.hs.gw.statistics.util.Math.add(info.simsa, rs.getString(idx++));
		info.gongram = com.hs.gw.statistics.util.Math.add(info.gongram, rs.getString(idx++));
		
		return rc;
	}

}
