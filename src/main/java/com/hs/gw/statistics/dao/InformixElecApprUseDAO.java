/*
 * Computes, for each department, how many approval records were electronic and how many were not,
 * and the electronic share in percent, over a date range, using Informix SQL (TO_DATE with
 * '%Y%m%d' and UNITS day). getArrStatisticList first runs one grouped query and copies each row
 * into the info object that StatisticUtil.initilizeAllDocTreatInfos created for that department
 * and put in a map. It then runs a separate summing query for every entry flagged hasChild and
 * writes those figures over that entry's values. serialize builds the same list and writes each
 * entry to the printer.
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InformixElecApprUseDAO implements StatisticDAOIF
{
	static Logger logger = Logger.getLogger(AnsiElecApprUseDAO.class);

	/**
	 * Returns one row per saving department. Column order matters: fetchElecApprUseInfo reads
	 * columns 1 to 3 by position. The rate divides by electronic plus non-electronic counts, so a
	 * group with neither gets a null rate.
	 */
	public String SQL_DOC_SEND_COUNT =""+
		"\n select  "+
		"\n sum(decode(a.ELECTRONICDOCFLAG,1,1,0)) 전자결재건수,  "+
		"\n sum(decode(ELECTRONICDOCFLAG,0,decode(REGCLASS,1,1,0),0)) 비전자결재건수,  "+
		"\n sum(decode(ELECTRONICDOCFLAG,1,1,0))/nullif(sum(decode(ELECTRONICDOCFLAG,1,1,0))  "+
		"\n      +sum(decode(ELECTRONICDOCFLAG,0,decode(REGCLASS,1,1,0),0)),0)*100 전자결재율,  "+
		"\n a.savedeptid as DEPT_ID "+
		"\n FROM Approval a  "+
		"\n WHERE   "+
		"\n IndexDate BETWEEN(TO_DATE(?,'%Y%m%d'))and (TO_DATE(?,'%Y%m%d')+1 UNITS day) "+
		"\n group by a.savedeptid ";
	/**
	 * Department list given to the constructor; each call passes it to the initialization helper
	 * and then to StatisticUtil.sortedDeptIds.
	 */
	private List depts;

	/**
	 * Builds an aggregate query with no GROUP BY, so it yields one row summed over every
	 * department in childStrs. deptId is pasted in as the literal DEPT_ID column and childStrs as
	 * the body of the IN list, so both must already be valid SQL text. The caller binds the two
	 * date placeholders in the same order as the main query.
	 */
	private String getSumSql(String deptId, String fromDate, String toDate, String childStrs)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("\n sum(decode(a.ELECTRONICDOCFLAG,1,1,0)) 전자결재건수,   ");
		sb.append("\n sum(decode(ELECTRONICDOCFLAG,0,decode(REGCLASS,1,1,0),0)) 비전자결재건수,   ");
		sb.append("\n sum(decode(ELECTRONICDOCFLAG,1,1,0))/nullif(sum(decode(ELECTRONICDOCFLAG,1,1,0))");
		sb.append("\n  +sum(decode(ELECTRONICDOCFLAG,0,decode(REGCLASS,1,1,0),0)),0)*100 전자결재율,   ");
		sb.append("\n "+deptId+" as DEPT_ID ");
		sb.append("\n from APPROVAL a");
		sb.append("\n where ");
		// The upper bound is midnight of the day after the end date, so every row on the end day
		// itself falls inside the range.
		sb.append("\n IndexDate BETWEEN(TO_DATE(?,'%Y%m%d'))and (TO_DATE(?,'%Y%m%d')+1 UNITS day) ");
		// 포함된 부서들중에 전자결재건수와 전자결재율은 추가되어야함.
		sb.append("\n and savedeptid in ("+ childStrs +")");
	return sb.toString();
	}





	/**
	 * A null list is accepted here and only logged.
	 */
	public InformixElecApprUseDAO(List depts)
	{
		this.depts = depts;
		if(this.depts==null)
		{
			logger.debug("[InformixElecApprUseDAO] this.depts is null");
		}
	}

	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo,
			ArrayList aStatisticListInfo)
	{
		return getArrStatisticList(tm,qinfo,aStatisticListInfo);
	}

	/**
	 * Collects into a fresh list so the caller supplies no container, then passes on the code from
	 * getArrStatisticList unchanged.
	 */
	public int serialize(PrinterIF printer,TManagerIF tm, StatisticQueryInfo qinfo)
	{
		ArrayList statList = new ArrayList();
		int code =getArrStatisticList(tm,qinfo,statList);

		logger.debug("[AnsiDocRecCountDAO]serialize statList size...: "+statList.size());
		for(int i=0;i<statList.size();++i)
		{
			ElecApprUseInfo info = (ElecApprUseInfo)statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}

	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo,
			ArrayList aStatisticListInfo)
	{
		int rc=0;
		PreparedStatement pstmt = null;
		ResultSet rs=null;
		PreparedStatement stmt = null;
		ResultSet rsB=null;
		// Start and end date strings, bound in this order to the two placeholders of both the main
		// query and each child query.
		ArrayList lstParam = new ArrayList();
		ElecApprUseInfo info = null;

		lstParam.add(qinfo.szSYear);
		lstParam.add(qinfo.szEYear);
		try
		{

			logger.debug("AnsiElecApprUseDAO SQL : " + SQL_DOC_SEND_COUNT);

			pstmt = tm.getPreparedStatement(SQL_DOC_SEND_COUNT);
			if(pstmt==null)
			{
				logger.error("[AnsiElecApprUseDAO] tm.getPreparedStatement() Fail ");
				// Code 3000 is returned before the list is filled, so the caller gets an empty
				// result.
				return 3000;
			}
			DAOUtil.set(pstmt,lstParam);

			rs=pstmt.executeQuery();
			ElecApprUseInfo aInfo;
			Map map =new HashMap();

			// 부서 초기화
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			StatisticUtil.sortedDeptIds(depts);

			// Each row is matched to its pre-built entry by the DEPT_ID string. Rows for
			// departments that are not in the map are logged and dropped.
			while(StatisticUtil.next(rs))
			{
				aInfo = (ElecApprUseInfo)map.get(rs.getString("DEPT_ID"));

				if(aInfo ==null){
					// 존재하지 않는 부서의 데이터를 가져 온것
					logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP.....");
					continue;
				} else {
					fetchElecApprUseInfo(rs,aInfo);
				}
			}//while
			// Second pass: fetchElecApprUseInfo assigns rather than adds, so a parent's first-pass
			// figures are replaced by the totals over the departments in its strChilds.
			for(int i=0;i<aStatisticListInfo.size();i++)
			{
				ElecApprUseInfo aInfoHap = (ElecApprUseInfo)aStatisticListInfo.get(i);
				if(aInfoHap.hasChild == true)
				{
					logger.debug("hasChild(pstmtB.setString) : " + aInfoHap.hsDeptID.toOrgString());
					String sql = getSumSql(aInfoHap.hsDeptID.toOrgString(), qinfo.szSYear, qinfo.szEYear, aInfoHap.strChilds);
					logger.debug("child sql : "  + sql);
					// Closes the previous child result set and statement before preparing the
					// next, so at most one pair stays open at a time. The finally block closes the
					// last pair.
					if(rsB != null)
					{
						rsB.close();
						rsB = null;
					}
					if(stmt != null)
					{
						stmt.close();
						stmt = null;
					}
					stmt = tm.getConnection().prepareStatement(sql);
					DAOUtil.set(stmt, lstParam);
					rsB = stmt.executeQuery();
					logger.debug("InformixElecApprUseDao exec is done.......");

					// Only the first row is read. If there is none, the entry keeps its first-pass
					// values.
					if(rsB.next())
					{
						fetchElecApprUseInfo(rsB, aInfoHap);
					}

				}
			}

		}
		catch(SQLException e)
		{
			// The SQLException becomes an unchecked IllegalArgumentException that carries the
			// error code and message, so callers get no numeric failure code here.
			String errMsg = "[AnsiElecApprUseDAO.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," + e.getMessage() +  ")";
			logger.error(errMsg);
			throw new IllegalArgumentException(errMsg);
		}
		finally
		{
			try{
				if(rsB != null) rsB.close();
				if(stmt != null) stmt.close();
			}catch(SQLException e){
				logger.error("[AnsiDocRecCountDAO] error in closing Statement");
			}
            // The main statement and result set are released through the manager after the child
            // ones are closed.
            tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**********************
	 * 전자결재 현황
	 * 전자결재건수
	 * 비전자결재건수
	 * 전자결재율
	 **********************/
	protected int fetchElecApprUseInfo(ResultSet rs,ElecApprUseInfo info) throws
			SQLException
	{
		int rc = 0;
		int idx=1;
		// Columns are read by position 1 to 3, so both queries must keep this column order.
		// getDouble returns 0 for SQL NULL, so a department with neither kind of count gets a rate
		// of 0.
		info.nElecAppr    		 = DAOUtil.getInt(rs,idx++);
		info.nNonElecAppr             = DAOUtil.getInt(rs,idx++);
		info.dElecApprRate          = rs.getDouble(idx++);
		return rc;
	}
};
