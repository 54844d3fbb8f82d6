package com.hs.gw.statistics.info;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.statistics.bizproc.StatisticUtil;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * One row of a statistic: the department it belongs to and, for a (sub)total row, the departments
 * summed into it. The DAOs fill the figures of the subclasses; serialize writes the row (or the
 * column header) through a printer.
 */
public abstract class AbstractStatisticInfo implements Serializable, Comparable {

	/**
	 * Every statistic class uses this same value.
	 */
	static final long serialVersionUID = 6005002000L;

	public HS_ID hsDeptID = new HS_ID();
	public String sDeptName = "";
	/** ids ("00000655370" + org id) of the department and its descendants, comma separated */
	public String strChilds = "";
	/** the same ids as a list, sorted for StatisticUtil.binarySearch */
	public List childList = null;
	public boolean hasChild = false;
	public boolean hasChildBox = false;
	public int childCount = 0;

	/**
	 * Writes the column titles (bHeader) or the figures of this row as one record.
	 */
	public abstract void serialize(PrinterIF printer, boolean bHeader);

	/**
	 * Takes the figures of one result row into this info. Statistics that do not read generic rows
	 * keep this default.
	 */
	public void calculate(ResultSet rs) throws SQLException {
		// Subclasses that read generic result rows must override this; the others have their
		// fields set directly.
		throw new SQLException("[" + getClass().getName() + "] calculate is not supported");
	}

	/**
	 * Adds the figures of one result row of a child department to this (sub)total.
	 */
	public void calculateSum(ResultSet rs) throws SQLException {
		// Correct only when calculate adds to the figures rather than replacing them. Subclasses
		// that replace them override this.
		calculate(rs);
	}

	/**
	 * Binds this row to the insert statement of the statistic work table.
	 */
	public void setParams(PreparedStatement pstmt) throws SQLException {
		throw new SQLException("[" + getClass().getName() + "] no work table for this statistic");
	}

	/**
	 * Same order as StatisticUtil.createStatisticInfoComparator: by department id.
	 */
	public int compareTo(Object o) {
		// Throws ClassCastException for an object that is not a statistic info.
		AbstractStatisticInfo other = (AbstractStatisticInfo) o;
		// Comparing instead of subtracting the ids keeps large ids from overflowing; equal ids
		// give 0.
		return hsDeptID.ulID < other.hsDeptID.ulID ? -1 : (hsDeptID.ulID == other.hsDeptID.ulID ? 0 : 1);
	}

	protected void printDeptName(PrinterIF printer, boolean bHeader) {
		if (bHeader)
			printer.printItem("부서명", PrinterIF.PRINT_OPT_BOLD);
		else
			printer.printItem(sDeptName == null ? "" : sDeptName);
	}

	protected static void printTitles(PrinterIF printer, String[] titles) {
		for (int i = 0; i < titles.length; i++)
			printer.printItem(titles[i], PrinterIF.PRINT_OPT_BOLD);
	}

	protected static String rate(double dRate) {
		// Two decimal places, for example 33.3333 becomes "33.33".
		return StatisticUtil.formatNumber(dRate, "0.00");
	}

	public String toString() {
		return getClass().getName() + "[" + hsDeptID + ", " + sDeptName + ", hasChild=" + hasChild + "]";
	}
}
