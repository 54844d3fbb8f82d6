package com.hs.gw.statistics.dao;

import com.hs.gw.org.info.Dept;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.statistics.util.StatXmlMgr;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Statistics SQL. The statistic queries are the entries &lt;query code="TYPE"&gt; of the statistics
 * SQL file (StatXmlMgr); the part between the first and the last '@' of an entry is replaced by
 * the list of departments of the request. The two '?' of a query are the start and the end of the
 * period.
 */
public class AnsiQueryGenerator implements QueryGeneratorIF {
	/**
	 * Logs lookups that find no query.
	 */
	static Logger logger = Logger.getLogger(AnsiQueryGenerator.class);

	/** element name of the entries of the statistics SQL file */
	public static final String NODE_QUERY = "query";

	/** the department and all departments under it, with their box flags (StatisticUtil.setChildDescendancy) */
	private static final String SQL_HIARCHY_IS_PARENT = "SELECT dept_id, box_f, recv_box_f FROM dept_global"
		+ " CONNECT BY PRIOR dept_id = par_id START WITH dept_id = ?";

	/**
	 * The seven placeholders are bound in this column order by ApprElecCountInfo.setParams.
	 */
	private static final String SQL_STAT_WORK_101 = "INSERT INTO STAT_WORK_101"
		+ " (WORK_DATE, DEPT_ID, DEPT_NAME, TOTAL_CNT, ELEC_CNT, NELE_CNT, ELEC_RATE) VALUES (?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The query of the statistic type of qinfo for the departments of depts.
	 */
	public String getGeneralQuery(StatisticQueryInfo qinfo, List depts) {
		// The statistic type as a string is the code attribute of the entry.
		String rawSql = StatXmlMgr.getQueryData(NODE_QUERY, String.valueOf(qinfo.getStatisticType()));
		// The error is only logged; the null SQL is still passed to getQueryXml.
		if (rawSql == null)
			logger.error("[AnsiQueryGenerator.getGeneralQuery] no query for statistic type " + qinfo.getStatisticType());
		return StatXmlMgr.getQueryXml(qinfo, depts, rawSql);
	}

	/**
	 * The query of the statistic type for the department of the request and its sub departments.
	 */
	public String genSqlByQueryInfo(StatisticQueryInfo queryInfo) {
		List depts = new ArrayList();
		// Only the id of the request department is set on this Dept; no other field of it is
		// filled.
		Dept dept = new Dept();
		dept.hsID.set(queryInfo.hsDeptID);
		depts.add(dept);
		return getGeneralQuery(queryInfo, depts);
	}

	public String genHiarchyBasic() {
		return QueryGenerator.genHiarchyBasic();
	}

	public String genHiarchyIsParent() {
		return SQL_HIARCHY_IS_PARENT;
	}

	/**
	 * The 303-308 and 400-407 statistics take their query from the SQL file as well.
	 */
	public String getKumbangQuery(StatisticQueryInfo queryInfo, List depts) {
		// Same lookup as every other type; only the code of the entry differs.
		return getGeneralQuery(queryInfo, depts);
	}

	public String genSqlStatWork101() {
		return SQL_STAT_WORK_101;
	}
}
