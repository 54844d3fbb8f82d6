/*
 * Counts, for each department, approval records that match fixed type, status, class and
 * document-attribute filters, split into electronic and non-electronic, with the electronic rate,
 * over a date-time range on Informix. getArrStatisticList runs one query grouped by the saving
 * department, limited to the departments that StatisticUtil.convertSQL_DeptList turns into SQL.
 * Each row fills the matching pre-initialized entry from the map. The same row is then added into
 * every parent entry whose childList contains that department, and the parent's rate is
 * recomputed. Failures come back as numeric return codes, and serialize writes each entry of a
 * freshly built list to the printer.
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

public class InformixElecDocTreatDAO implements ElecDocTreatDAOIF
{
	static Logger logger = Logger.getLogger(AnsiElecDocTreatDAO.class);
	/**
	 * Departments supplied at construction, used to build the IN list, to initialize entries and
	 * for sorting.
	 */
	private List depts;

	public InformixElecDocTreatDAO(List depts)
	{
		this.depts = depts;
		if (depts == null)
		{
			logger.debug("[InformixElecDocTreatDAO] this.depts is null");
		}
	}

	/**
	 * The department IN list is pasted into the SQL as text. The two date-times stay placeholders
	 * in '%Y%m%d%H%M%S' format and are bound by getArrStatisticList.
	 */
	private String getSQL(StatisticQueryInfo qinfo)
	{
		StringBuffer sb = new StringBuffer();

		sb.append("\n SELECT                                                                                       ");
		sb.append("\n     count(a.apprid) as tot_cnt,                                                                           ");
		sb.append("\n     sum(case when a.electronicdocflag = '1' then 1 else 0 end) ele_cnt,                                        ");
		sb.append("\n     sum(case when a.electronicdocflag = '0' then 1 else 0 end) as nele_cnt,                                    ");
		// tot_cnt counts every matching row, so when electronicdocflag holds some value other than
		// '0' or '1', ele_cnt plus nele_cnt is less than tot_cnt. The rate is rounded to two
		// decimals in the database.
		sb.append("\n     round(sum(case when a.electronicdocflag = '1' then 1 else 0 end) / count(a.apprid) * 100, 2) as ele_rate, a.savedeptid as DEPT_ID   ");
		sb.append("\n   FROM approval a                                                                                         ");
		sb.append("\n             WHERE a.savedeptid in                                                                        ");
		sb.append("\n                 ( "+StatisticUtil.convertSQL_DeptList(depts, qinfo)+"                 ");
		sb.append("\n                 )                                                                                        ");
		sb.append("\n    AND a.indexdate BETWEEN (TO_DATE (?, '%Y%m%d%H%M%S')) AND (TO_DATE (?, '%Y%m%d%H%M%S') )         ");
		sb.append("\n    -- 기안문서 : 결재완료                                                                                 ");
		sb.append("\n    AND a.approvaltype = 1                                                                                 ");
		sb.append("\n    AND a.approvalstatus = 256                                                                             ");
		sb.append("\n    AND a.regclass in ('1', '3', '8')                                                                      ");
		sb.append("\n    AND substr(a.docattr, 6, 1) in ('1', '2') -- 발송문서                                                  ");
		sb.append("\n GROUP BY a.savedeptid                                                                                     ");

		return sb.toString();
	}

	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo,
			ArrayList aStatisticListInfo)
	{
		return getArrStatisticList(tm, qinfo, aStatisticListInfo);
	}

	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo)
	{
		ArrayList statList = new ArrayList();
		int code = getArrStatisticList(tm, qinfo, statList);
		logger.debug("[AnsiElecDocTreatDAO]serialize statList size...: " + statList.size());
		for (int i = 0; i < statList.size(); ++i)
		{
			ElecDocTreatInfo info = (ElecDocTreatInfo) statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}

	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo,
			ArrayList aStatisticListInfo)
	{
		int rc=0;
		PreparedStatement pstmt = null, pstmtB=null;
		ResultSet rs=null, rsB=null;
		ArrayList lstParam = new ArrayList();
		ElecDocTreatInfo info = null;

		// The appended time parts turn the day strings into full timestamps, so the range runs
		// from the first second of the start day to 23:59:59 of the end day.
		lstParam.add(qinfo.szSYear + "000000");
		lstParam.add(qinfo.szEYear + "235959");

		try
		{
			String sql = getSQL(qinfo);

			logger.debug("AnsiElecDocTreatDAO SQL : " + sql);

			pstmt = tm.getPreparedStatement(sql);
			if (pstmt == null)
			{
				logger.error("[AnsiElecDocTreatDAO] tm.getPreparedStatement() Fail ");
				// Code 3000 means no statement could be prepared, and nothing has been added to
				// the list.
				return 3000;
			}
			DAOUtil.set(pstmt, lstParam);

			rs = pstmt.executeQuery();
			ElecDocTreatInfo aInfo;
			Map map = new HashMap();

			//전자결재건수 초기화
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);

			StatisticUtil.sortedDeptIds(depts);

			// Sums only the electronic counts of matched departments, and is used only for the
			// debug log.
			int totalCnt = 0;
			while (StatisticUtil.next(rs))
			{
				// Rows whose department has no entry in the map are skipped. They add nothing to
				// any parent.
				aInfo = (ElecDocTreatInfo) map.get(rs.getString("DEPT_ID"));

				if(aInfo ==null){
					// 존재하지 않는 부서의 데이터를 가져 온것
					logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
					continue;
				}

				fetchElecDocTreatInfo(rs, aInfo);
				totalCnt += aInfo.nElecDoc;
				//세부서의 총합계산
				for(int i=0;i<aStatisticListInfo.size();i++)
				{
					ElecDocTreatInfo aInfoHap = (ElecDocTreatInfo)aStatisticListInfo.get(i);
					if(aInfoHap.hasChild == true)
					{
						// A non-negative search result is treated as membership. Each parent whose
						// childList holds this department receives the row's counts, so a
						// department listed under several parents is added to each of them.
						int sidx=StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID"));
						if(sidx >= 0){
							fetchElecDocTreatInfoSum(rs, aInfoHap);
						}
					}
				}
			}//while

			logger.debug("totalCnt : " + totalCnt);

		}
		catch (SQLException e)
		{
			logger.error("[AnsiElecDocTreatDAO.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			// The vendor error code is offset by 20000. For example, error code 100 returns 20100.
			// Rows already fetched stay in the list.
			rc = 20000 + e.getErrorCode();
		}
		finally
		{
            // The statement and result set are released through the manager on every path after a
            // statement was obtained.
            tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	protected int fetchElecDocTreatInfo(ResultSet rs, ElecDocTreatInfo info) throws
				SQLException
	{
		int rc = 0;
		int idx = 1;

		// Reads positions 1 to 4 in the select order. DEPT_ID in position 5 is read only by the
		// caller.
		info.total = DAOUtil.getInt(rs, idx++);
		info.nElecDoc = DAOUtil.getInt(rs, idx++);
		info.nNonElecDoc = DAOUtil.getInt(rs, idx++);
		// The rate is read as a double, so the fraction from the rounded column is kept. For
		// example, 66.67 stays 66.67.
		info.dElecTreatRate = rs.getDouble(idx++);

		return rc;
	}

	protected int fetchElecDocTreatInfoSum(ResultSet rs, ElecDocTreatInfo info) throws
				SQLException
	{
		int rc = 0;
		int idx = 1;

		// The row's counts are added onto the parent's running totals.
		info.total 			= com.hs.gw.statistics.util.Math.add(info.total, DAOUtil.getInt(rs, idx++));
		info.nElecDoc 		= com.hs.gw.statistics.util.Math.add(info.nElecDoc, DAOUtil.getInt(rs, idx++));
		info.nNonElecDoc 	= com.hs.gw.statistics.util.Math.add(info.nNonElecDoc, DAOUtil.getInt(rs, idx++));
		// The rate is recomputed from the accumulated electronic count and total rather than
		// averaged over the rows' rounded rates.
		info.dElecTreatRate = com.hs.gw.statistics.util.Math.calcRate(info.nElecDoc, info.total);

		return rc;
	}

};
