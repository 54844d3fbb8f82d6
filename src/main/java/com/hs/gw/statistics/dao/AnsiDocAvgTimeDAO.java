/*
 * Builds per-department statistics on how long completed approvals took: counts in five
 * elapsed-hour bands and an average-time text. Each row is also added to the aggregate entries
 * whose child list holds that department. getSQL assembles the query on every call from the
 * department list and query settings. Elapsed time is approval date minus index date for approval
 * type 3, and approval date minus draft date for types 1 and 7. getArrStatisticList binds the two
 * bounds and initializes entries into the caller's list and a map keyed by DEPT_ID. For each row
 * it then fills the department entry with fetchDocAvgTimeInfo and updates the aggregates with
 * fetchDocAvgTimeInfoSum. serialize runs the same flow on its own list and prints each entry.
 */
package com.hs.gw.statistics.dao;

import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.DocAvgTimeInfo;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AnsiDocAvgTimeDAO implements StatisticDAOIF
{
	static Logger logger = Logger.getLogger(AnsiDocAvgTimeDAO.class);

	public AnsiDocAvgTimeDAO(List depts)
	{
		this.depts = depts;
		if (this.depts == null) {
			logger.debug("[AnsiDocAvgTimeDAO] this.depts is null");
		}
	}

    public String SQL_DOC_AVG_TIME = "\n"
            + " select \n"
            + "     trunc(sum(a.ApprovalDate - a.DraftDate)/sum(decode(a.SaveDeptID,'',0,1)))  || ' 일  ' || \n"
            + "    trunc(mod((sum(a.ApprovalDate - a.DraftDate)/sum(decode(a.SaveDeptID,'',0,1))),1)*24) || ' 시간  ' || \n"
            + "     trunc(mod((sum(a.ApprovalDate - a.DraftDate)/sum(decode(a.SaveDeptID,'',0,1)))*24,1)*60) || ' 분  ' || \n"
            + "     trunc(round(mod((sum(a.ApprovalDate - a.DraftDate)/sum(decode(a.SaveDeptID,'',0,1)))*24*60,1)*60)) || ' 초  ' \n"
            + " 평균처리시간, \n"
            + " sum(a.ApprovalDate - a.DraftDate),\n"
            + " sum(decode(a.SaveDeptID,'',0,1)),\n"
            + " a.savedeptid as DEPT_ID \n"
            + " from Approval a\n"
            + " where \n"
            + " a.approvalstatus = 256 \n"
            + " and a.IndexDate BETWEEN(TO_DATE(?,'YYYYMMDD'))and (TO_DATE(?,'YYYYMMDD')+1) \n"
            + " group by a.savedeptid ";
    /**
     * Department list from the constructor. getSQL turns it into the IN list, and
     * getArrStatisticList uses it for initialization and sorting.
     */
    private List depts;

	/**
	 * The inner query computes diff in days for each approved document (status 256, approval types
	 * 1, 3 and 7, externaldocflag '0', department in the list, indexdate within the bounds). The
	 * outer query groups the rows by department. Column order matters: 1 is the count, 2 to 6 are
	 * the hour bands, then avgt, sum_diff and DEPT_ID. The fetch methods read these by position or
	 * by name.
	 */
	private String getSQL(StatisticQueryInfo qinfo){
        StringBuffer sb = new StringBuffer();
		sb.append("\n SELECT                                                                                                          ");
		sb.append("\n         count(a.apprid),                                                                                        ");
        // Whole hours are trunc(diff)*24 plus the truncated hours of the fractional day. For
        // example, diff 1.6 gives 24 + trunc(14.4) = 38 hours, which falls in h48. Each CASE has
        // no ELSE, so a band with no documents sums to NULL.
        sb.append("\n         sum(case when trunc(diff)*24 + trunc(mod(diff,1)*24) >= 0 and trunc(diff)*24 + trunc(mod(diff,1)*24) <= 12 then 1 end) as h12,  -- 12시간 이내 결재완료              ");
        sb.append("\n         sum(case when trunc(diff)*24 + trunc(mod(diff,1)*24) > 12 and trunc(diff)*24 + trunc(mod(diff,1)*24) <= 24 then 1 end) as h24,  -- 12시간 초과 24시간 이내 결재완료  ");
        sb.append("\n         sum(case when trunc(diff)*24 + trunc(mod(diff,1)*24) > 24 and trunc(diff)*24 + trunc(mod(diff,1)*24) <= 48 then 1 end) as h48,                                       ");
        sb.append("\n         sum(case when trunc(diff)*24 + trunc(mod(diff,1)*24) > 48 and trunc(diff)*24 + trunc(mod(diff,1)*24) <= 72 then 1 end) as h72,                                       ");
        sb.append("\n         sum(case when trunc(diff)*24 + trunc(mod(diff,1)*24) > 72                                                  then 1 end) as h72e,   -- 72시간 초과 결재완료            ");
		// Splits the average diff into days, hours, minutes and rounded seconds. For example, an
		// average of 1.5 days gives 1 일, 12 시간, 0 분, 0 초, since mod(36,1) is 0.
		sb.append("\n         trunc(sum(a.diff)/count(a.apprid)) || ' 일  ' ||                                                        ");
        sb.append("\n         trunc(mod(sum(a.diff)/count(a.apprid),1)*24) || ' 시간 ' ||                                             ");
        sb.append("\n         trunc(mod(sum(a.diff)/count(a.apprid)*24,1)*60) || ' 분 ' ||                                            ");
        sb.append("\n         trunc(round(mod(sum(a.diff)/count(a.apprid)*24*60,1)*60)) || ' 초 ' as avgt,sum(a.diff) as sum_diff,a.savedeptid DEPT_ID        ");
		sb.append("\n   FROM                                                                                                          ");
		sb.append("\n     (                                                                                                           ");
		sb.append("\n         SELECT a.savedeptid, a.apprid,                                                                          ");
		sb.append("\n                 case when a.approvaltype = 3 then a.approvaldate -  a.indexdate                                 ");
		sb.append("\n                                               else a.approvaldate -  a.draftdate end as diff                    ");
		sb.append("\n           FROM approval a                                                                                       ");
		sb.append("\n             WHERE a.savedeptid in                                                                        ");
		// Department IDs are written into the statement text rather than bound, so the text
		// changes with the department list. Only the two date bounds are parameters.
		sb.append("\n                 ( " + StatisticUtil.convertSQL_DeptList(depts, qinfo) + "                 ");
		sb.append("\n                 )                                                                                        ");
		// The format YYYYMMDDhh24miss fits the bound values built with the 000000 and 235959
		// suffixes, so both whole days fall within the range when those fields hold YYYYMMDD
		// dates.
		sb.append("\n            AND a.indexdate BETWEEN (TO_DATE (?, 'YYYYMMDDhh24miss')) AND (TO_DATE (?, 'YYYYMMDDhh24miss') )     ");
		sb.append("\n            -- 기안문서, 수신문서, 보고문서 : 결재완료                                                           ");
		sb.append("\n            AND a.approvaltype in (1, 3, 7)                                                                      ");
		sb.append("\n            AND a.approvalstatus = 256                                                                           ");
		sb.append("\n            AND a.externaldocflag = '0'                                                                          ");
		sb.append("\n     ) a                                                                                                         ");
		sb.append("\n GROUP BY a.savedeptid                                                                                           ");

		return sb.toString();
	}

	public int getStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) { return getArrStatisticList(tm, qinfo, aStatisticListInfo); }

	/**
	 * Casts each entry to DocAvgTimeInfo, so initialization must put entries of that type into the
	 * list.
	 */
	public int serialize(PrinterIF printer, TManagerIF tm, StatisticQueryInfo qinfo) {
		ArrayList statList  = new ArrayList();
		int code = getArrStatisticList(tm, qinfo, statList);

		logger.debug( "[AnsiDocRecCountDAO]" + "serialize statList size...: " + statList.size());
		DocAvgTimeInfo info = null;
		for (int i=0; i<statList.size(); i++) {
			info = (DocAvgTimeInfo) statList.get(i);
			info.serialize(printer, false);
		}
		return code;
	}

	/**
	 * 결재 소요시간 구간별 문서 처리건수와 평균 처리시간
	 */
	public int getArrStatisticList(TManagerIF tm, StatisticQueryInfo qinfo, ArrayList aStatisticListInfo)
	{
		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement pstmtB = null;
		ResultSet rsB = null;
		ArrayList lstParam = new ArrayList();

		lstParam.add(qinfo.szSYear+"000000");
		lstParam.add(qinfo.szEYear+"235959");

		try
		{
		    String sql = getSQL(qinfo);
            logger.debug("AnsiDocAvgTimeDAO SQL : " + sql);
            pstmt = tm.getPreparedStatement(sql);
            // A null statement returns 3000 before any entries are added to the list.
            if (pstmt == null)
            {
                logger.error("[AnsiDocAvgTimeDAO.getArrStatisticList()] tm.getPreparedStatement() Fail ");
                return 3000;
            }

			DAOUtil.set(pstmt, lstParam);
			rs = pstmt.executeQuery();
			DocAvgTimeInfo info = null;
			Map map = new HashMap();
			// The map is filled here and then looked up by the DEPT_ID string of each row.
			// Aggregate entries are found by scanning the list.
			StatisticUtil.initilizeAllDocTreatInfos(tm, aStatisticListInfo, depts, map, qinfo);
			StatisticUtil.sortedDeptIds(depts);
			while(rs.next())
			{
				DocAvgTimeInfo aInfo = (DocAvgTimeInfo) map.get( rs.getString("DEPT_ID") );
				// Rows for departments that are not in the map add to no entry at all.
				if ( aInfo == null ) {
					logger.debug("dept_id " + rs.getString("DEPT_ID") + " is not found in DEPT MAP!!!");
					continue;
				}
				// Fills the department's own entry first, and then adds the same row to each
				// matching aggregate.
				fetchDocAvgTimeInfo(rs, aInfo);

				// HAP시들을 계산한다.
				for(int i = 0 ; i < aStatisticListInfo.size() ; i++ )
				{
					DocAvgTimeInfo aInfoHap = (DocAvgTimeInfo)aStatisticListInfo.get(i);
					if ( aInfoHap.hasChild )
					{
						int sidx = StatisticUtil.binarySearch(aInfoHap.childList, rs.getString("DEPT_ID") );
						// A non-negative search result counts as a match, so one row can add to
						// several aggregate entries.
						if( sidx >= 0 )
						{
							fetchDocAvgTimeInfoSum(rs, aInfoHap);
						}
					}
				}
			}
		}
		catch(SQLException e)
		{
			logger.error("[AnsiDocAvgTimeDAO.getArrStatisticList()] SQLException(" + e.getErrorCode() + "," +e.getMessage() +")" );
			// SQL errors return 20000 plus the driver's error code. Entries filled before the
			// failure stay in the list.
			return 20000 + e.getErrorCode();
		}
		finally {
			try {
				if (rsB   != null) rsB.close();
				if (pstmtB   != null) pstmtB.close();
			}
			catch(SQLException e){
				logger.error("[AnsiApprElecCountDAO] error in closing Statement");
			}
			// Runs on every exit, including the early 3000 return, when rs is still null.
			tm.closeConnection(rs, pstmt);
		}
		return rc;
	}

	/**
	 * Reads columns 2 to 6 by position and skips the count in column 1. JDBC getInt turns a NULL
	 * band sum into 0. The average text is taken by the column name avgt, so these values replace
	 * the entry's fields rather than adding to them.
	 */
	protected int fetchDocAvgTimeInfo(ResultSet rs, DocAvgTimeInfo info) throws SQLException
	{
		int rc = 0;
		int idx = 1;
		info.h12_cnt = rs.getInt(2);
		info.h24_cnt = rs.getInt(3);
		info.h48_cnt = rs.getInt(4);
		info.h72_cnt = rs.getInt(5);
		info.h72over_cnt = rs.getInt(6);
		info.sDocAvgTime = rs.getString("avgt");
		return rc;
	}

	/**
	 * Adds the five band counts, then keeps two text totals: aNum from sum_diff, in days, and bNum
	 * from the column 1 document count. The average text is rebuilt from these totals after every
	 * row, so it always reflects all rows added so far rather than an average of averages.
	 */
	protected int fetchDocAvgTimeInfoSum(ResultSet rs, DocAvgTimeInfo info) throws SQLException
	{
		int rc = 0;
		int idx = 1;
		info.h12_cnt += rs.getInt(2);
		info.h24_cnt += rs.getInt(3);
		info.h48_cnt += rs.getInt(4);
		info.h72_cnt += rs.getInt(5);
		info.h72over_cnt += rs.getInt(6);


		info.aNum   = com.hs.gw.statistics.util.Math.add(info.aNum, rs.getString("sum_diff"));
		info.bNum = com.hs.gw.statistics.util.Math.add(info.bNum, rs.getString(1));

		// A childCount of 0 is raised to 1; the field is changed in place.
		info.childCount = (info.childCount == 0) ? 1 : info.childCount;

		// Days, hours and minutes all come from aNum divided by bNum, the average per document, at
		// six decimal places so a whole-day sum still has a fraction to split.
		String seed = com.hs.gw.statistics.util.Math.divide(info.aNum, info.bNum, 6);
		// Whole days come from the same quotient at scale 0. Hours and minutes are derived from
		// the six-place seed below.
		String il = com.hs.gw.statistics.util.Math.divide(info.aNum, info.bNum, 0);
		String si = com.hs.gw.statistics.util.Math.multiply(com.hs.gw.statistics.util.Math.getPart(seed, 1), "24");
		si = com.hs.gw.statistics.util.Math.getPart(si, 0);
		String bunSeed = com.hs.gw.statistics.util.Math.multiply(seed, "24");
		String bun = com.hs.gw.statistics.util.Math.multiply(com.hs.gw.statistics.util.Math.getPart(bunSeed, 1), "60");
		bun = com.hs.gw.statistics.util.Math.getPart(bun, 0);

		// Unlike the per-department avgt text from the query, this text has no seconds part.
		info.sDocAvgTime  = il + " 일 " + si + " 시간 " + bun + " 분 ";

		DAOUtil.getString(rs, idx++);

		return rc;
	}
}
