/*
 * Counts, per position, how participants took part in completed electronic approval documents for
 * a department list and a date range, and returns the rows as PosApprCountInfo objects or prints
 * them. getStatisticList and serialize both go through getArrStatisticList. That method binds the
 * range, runs the query and maps each row with fetchPosApprCountInfo. getSQL_String assembles such
 * a query as text: per-position totals and per-type counts, joined to the position table and
 * ordered by its level. The department list given to the constructor feeds every query built here.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.PosApprCountInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiPosApprCountDAO implements PosApprCountDAOIF{
	static Logger logger = Logger.getLogger(AnsiPosApprCountDAO.class);
	private List depts = null; // 부서정보를 담고있는 변수.

	/**
	 * A null list is accepted and only logged; it is stored as is and handed to the query builders
	 * on each call.
	 */
	public AnsiPosApprCountDAO(List depts){
		this.depts = depts;
		if(this.depts == null) logger.debug("[AnsiPosApprCountDAO] this.depts is null");
	}

	/**
	 * The inner query groups participant rows by position, counting all of them in tot and each
	 * approval type in its own column. The outer query attaches the pos table so results can be
	 * ordered by sanc_level. The two placeholders take 14-digit start and end timestamps, bound in
	 * that order.
	 */
	private String getSQL_String(StatisticQueryInfo qinfo){
		StringBuffer sb = new StringBuffer();

		sb.append("\n SELECT position,                                                                                                                                 ");
		sb.append("\n        tot  as 합계,                                                                                                                             ");
		sb.append("\n        as01 as 일반결재,                                                                                                                         ");
		sb.append("\n        as02 as 결재안함,                                                                                                                         ");
		sb.append("\n        as03 as 상신,                                                                                                                             ");
		sb.append("\n        as04 as 대결,                                                                                                                             ");
		sb.append("\n        as06 as 참조,                                                                                                                             ");
		sb.append("\n        as07 as 전결,                                                                                                                             ");
		sb.append("\n        as08 as 확인,                                                                                                                             ");
		sb.append("\n        as09 as 개인협조,                                                                                                                         ");
		sb.append("\n        as10 as 병렬협조,                                                                                                                         ");
		sb.append("\n        as11 as 대리결재,                                                                                                                         ");
		sb.append("\n        as12 as 개인공람                                                                                                                          ");
		sb.append("\n   FROM pos,                                                                                                                                      ");
		sb.append("\n     (                                                                                                                                            ");
		sb.append("\n         SELECT p.position,                                                                                                                       ");
		sb.append("\n                count( p.apprid )                                   as tot ,                                                                      ");
		// Most type columns count a row only when absentflag is '0', so an absent participant is
		// counted in as11 instead. as06 and as12 ignore the flag, so an absent row of either type
		// is counted both there and in as11.
		sb.append("\n                count( case when p.approvaltype = 4097 and p.absentflag = '0' then 1 end ) as as01,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4098 and p.absentflag = '0' then 1 end ) as as02,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4099 and p.absentflag = '0' then 1 end ) as as03,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4100 and p.absentflag = '0' then 1 end ) as as04,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4112                        then 1 end ) as as06,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4160 and p.absentflag = '0' then 1 end ) as as07,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4224 and p.absentflag = '0' then 1 end ) as as08,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4352 and p.absentflag = '0' then 1 end ) as as09,                                               ");
		sb.append("\n                count( case when p.approvaltype = 4354 and p.absentflag = '0' then 1 end ) as as10,                                               ");
		// Counts absent rows of any of the listed participant types, not of one type.
		sb.append("\n                count( case when p.absentflag = '1'    then 1 end ) as as11,  -- 대리결재(부재)                                                   ");
		sb.append("\n                count( case when p.approvaltype = 6912 then 1 end ) as as12   -- 개인공람                                                         ");
		sb.append("\n           FROM approval a, participant p                                                                                                         ");
		sb.append("\n          WHERE a.savedeptid in                                                                                                                   ");
		sb.append("\n              (                                                                                                                                   ");
		// The department IN list is pasted into the SQL as text built by StatisticUtil from the
		// constructor's list and the query info; it is not bound as a parameter.
		sb.append("\n ").append(StatisticUtil.convertSQL_DeptList(depts, qinfo));
		sb.append("\n              )                                                                                                                                   ");
		// Both bounds are inclusive, so the end value ending in 235959 takes in the whole last
		// day.
		sb.append("\n            AND a.indexdate BETWEEN (TO_DATE (?, 'YYYYMMDDhh24miss')) AND (TO_DATE (?, 'YYYYMMDDhh24miss') )");
		sb.append("\n            AND a.approvaltype in (1, 3, 7)        -- 기안,수신,보고문서                                                                          ");
		sb.append("\n            AND a.approvalstatus in (1, 2, 256)    -- 결재완료                                                                                    ");
		sb.append("\n            AND a.externaldocflag = '0'        -- 전자문서                                                                                        ");
		sb.append("\n            AND a.apprid = p.apprid                                                                                                               ");
		sb.append("\n            ANd p.linetype in ('1', '3')        -- 일반결재선                                                                                     ");
		sb.append("\n            -- 일반결재, 결재안함, 상신, 대결, 참조, 전결, 확인, 개인협조, 병렬협조, 개인공람                                                     ");
		// Only these ten participant types reach the counts, so tot counts every row of these
		// types that passes the document filters above.
		sb.append("\n            AND p.approvaltype in (4097, 4098, 4099, 4100, 4112, 4160, 4224, 4352, 4354, 6912)                                                    ");
		sb.append("\n         GROUP BY p.position                                                                                                                      ");
		sb.append("\n     ) sl                                                                                                                                         ");
		// The (+) marks an Oracle outer join on the pos side. Positions with no pos entry still
		// appear, with a null sanc_level, which Oracle sorts last in ascending order.
		sb.append("\n  WHERE sl.position = pos.pos_name(+)                                                                                                             ");
		sb.append("\n ORDER BY sanc_level asc                                                                                                                          ");

		logger.debug("SQL -->" + sb);
		return sb.toString();
	}

	/**
	 * Delegates with the same return codes and the same filling of the caller's list.
	 */
	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){	
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}	
	
	/**
	 * Entries are printed whatever code comes back, so callers must check the returned code to
	 * tell a failed query from an empty one.
	 */
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo){
		ArrayList statList = new ArrayList();
		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug("[AnsiPosApprCountDAO]serialize statList size...: " + statList.size());

		for(int i=0; i < statList.size(); i++){
			PosApprCountInfo info = (PosApprCountInfo)statList.get(i);
			info.serialize(printer, false);
		}
		return code;		
		
	}
	
	/**
	 * Returns 0 on success, 3000 when no statement could be prepared, or 20000 plus the vendor
	 * error code on an SQLException. Results replace the caller's list contents.
	 */
	protected int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo){
			int rc = 0;
			PreparedStatement pstmt = null;
			ResultSet         rs = null;
			ArrayList lstParam = new ArrayList();
			// Pads the yyyyMMdd start and end values to match the YYYYMMDDhh24miss format: the
			// start becomes midnight of its day and the end 23:59:59 of its day.
			lstParam.add(qinfo.szSYear + "000000");
			lstParam.add(qinfo.szEYear + "235959");

			try{
				// The statement actually run comes from AnsiQueryGenerator with the same query
				// info and departments; fetchPosApprCountInfo reads its columns by position.
				String mysql = new AnsiQueryGenerator().getGeneralQuery(qinfo, depts); 
				pstmt = tm.getPreparedStatement(mysql);
				// The early return still passes through the finally block, so closeConnection runs
				// with null result set and statement.
				if(pstmt == null){
					logger.error("[AnsiApprElecCountDAO.getCVSFileStatisticList()] tm.getPreparedStatement() Fail ");
					return 3000;
				}
	
				DAOUtil.set(pstmt, lstParam);
				rs = pstmt.executeQuery();	
			
				PosApprCountInfo info = null;
	
				Map map = new HashMap();
				// Whatever this call adds to the caller's list is discarded by the clear below, so
				// the result holds only rows from the query.
				StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
				StatisticUtil.sortedDeptIds(depts);
				
				PosApprCountInfo tmpInfo = null;
				ArrayList newList = new ArrayList();
				aStatisticListInfo.clear();
				
				boolean hasData = false;
				while(rs.next()){
					hasData = true;
					info = new PosApprCountInfo();
					fetchPosApprCountInfo(rs, info);
					newList.add(info);
					
				}
				// Rows are added only after the whole result set has been read. An SQLException
				// while reading leaves no rows from this query in the caller's list.
				aStatisticListInfo.addAll(newList);
	
		}catch (SQLException e){
			logger.error("[AnsiPosApprCountDAO.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			// For example, vendor error code 1 yields 20001, which keeps these codes apart from 0
			// and 3000.
			return 20000 + e.getErrorCode();
		}finally{
			// Runs on every exit path, including the early 3000 return, releasing the result set
			// and statement.
			tm.closeConnection(rs, pstmt);
		}

		return rc;		
	}
	
	/**
	 * Columns are read strictly by position: position name, total, then eleven counts in the
	 * query's column order. A query with columns added, removed or reordered shifts every field
	 * after the change.
	 */
	protected int fetchPosApprCountInfo(ResultSet rs, PosApprCountInfo info) throws SQLException{
		int rc = 0;
		int idx = 1;
		info.sPosName = DAOUtil.getString(rs, idx++);
		info.total = DAOUtil.getInt(rs, idx++);
	    info.nCommAppr    = DAOUtil.getInt(rs, idx++);   // 일반결재
	    info.nNonAppr     = DAOUtil.getInt(rs, idx++);   // 결재안함
	    info.nSubAppr     = DAOUtil.getInt(rs, idx++);   // 상신
	    info.nDaeAppr     = DAOUtil.getInt(rs, idx++);   // 대결
	    info.nConferAppr  = DAOUtil.getInt(rs, idx++);   // 참조
	    info.nBeforeAppr  = DAOUtil.getInt(rs, idx++);   // 전결
	    
	    info.nConfirmAppr = DAOUtil.getInt(rs, idx++);   // 확인
	    info.nPerAppr     = DAOUtil.getInt(rs, idx++);   // 개인협조
	    info.nRowAppr     = DAOUtil.getInt(rs, idx++);   // 병렬협조
	    info.nAgentAppr   = DAOUtil.getInt(rs, idx++);   // 대리결재
	    info.nPerShowAppr = DAOUtil.getInt(rs, idx++);   // 개인공람
		
		return rc;
			
	}
}
