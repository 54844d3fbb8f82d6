package com.hs.gw.statistics.info;

import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.statistics.bizproc.StatisticUtil;
import com.hs.gw.statistics.dao.AnsiQueryGenerator;
import com.hs.gw.statistics.util.StatXmlMgr;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * Row of the statistics whose query comes from the statistics SQL file (303-308, 400-407): the
 * count columns of the query for one department (and, when the query has a SAYONGJA column, one
 * user of it). The column titles are the entry "header-<type>" of that file.
 */
public class Elec401Info extends AbstractStatisticInfo implements Cloneable {

	static final long serialVersionUID = 6005002000L;

	public static final String COL_DEPT_ID = "DEPT_ID";
	public static final String COL_SAYONGJA = "SAYONGJA";
	/** code prefix of the statistics SQL file entry holding the comma separated column titles */
	public static final String CODE_HEADER = "header-";

	public int nStatisticType;
	/** user of the row, blank for a department row */
	public String sayongja = "";
	/** the count columns in query order, the first one being the total */
	public int[] counts = new int[0];

	public Elec401Info(int nStatisticType) {
		this.nStatisticType = nStatisticType;
	}

	/**
	 * Takes the counts (and the user) of one row.
	 */
	public void calculate(ResultSet rs) throws SQLException {
		// Every column except DEPT_ID and SAYONGJA becomes a count, in query order. The result
		// replaces the earlier counts instead of adding to them.
		ResultSetMetaData md = rs.getMetaData();
		// Sized for the worst case and trimmed below once the skipped columns are known.
		int[] values = new int[md.getColumnCount()];
		int n = 0;
		for (int i = 1; i <= md.getColumnCount(); i++) {
			String label = md.getColumnLabel(i);
			if (COL_DEPT_ID.equalsIgnoreCase(label))
				continue;
			if (COL_SAYONGJA.equalsIgnoreCase(label)) {
				String s = rs.getString(i);
				sayongja = s == null ? "" : s;
				continue;
			}
			values[n++] = rs.getInt(i);
		}
		counts = new int[n];
		System.arraycopy(values, 0, counts, 0, n);
	}

	/**
	 * Adds the counts of one row of a sub department.
	 */
	public void calculateSum(ResultSet rs) throws SQLException {
		// Keep the sums and the user, because calculate overwrites both.
		int[] sum = counts;
		String user = sayongja;
		calculate(rs);
		// Example: sums {3, 1} and a row of {2, 2} give {5, 3}. On the first call the sums are
		// empty, so counts simply take the row. Columns beyond the shorter array keep the row's
		// value.
		for (int i = 0; i < counts.length && i < sum.length; i++)
			counts[i] += sum[i];
		// A total row keeps its own user, not the user of the child row.
		sayongja = user;
	}

	public Object clone() {
		try {
			Elec401Info info = (Elec401Info) super.clone();
			// Copy the array so that sums added to the clone do not change the original.
			info.counts = counts.clone();
			return info;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public void serialize(PrinterIF printer, boolean bHeader) {
		printer.openRecord();
		printDeptName(printer, bHeader);
		if (bHeader) {
			// Without a header entry only the department name column is written.
			String titles = StatXmlMgr.getQueryData(AnsiQueryGenerator.NODE_QUERY, CODE_HEADER + nStatisticType);
			if (titles != null) {
				StringTokenizer st = new StringTokenizer(titles.trim(), ",");
				while (st.hasMoreTokens())
					printer.printItem(st.nextToken().trim(), PrinterIF.PRINT_OPT_BOLD);
			}
		} else {
			// Only 401 has a user column, so the other types print counts right after the name.
			if (isUserStatistic())
				printer.printItem(sayongja);
			for (int i = 0; i < counts.length; i++)
				printer.printItem(counts[i]);
		}
		printer.closeRecord();
	}

	/** statistic 401 lists the users of each department */
	private boolean isUserStatistic() {
		return StatisticUtil.RTYPE_STATIS_INFO_401 == nStatisticType;
	}
}
