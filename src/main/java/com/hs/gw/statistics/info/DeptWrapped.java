package com.hs.gw.statistics.info;

import com.hs.gw.org.info.Dept;

import java.util.ArrayList;

/**
 * A department of the statistic subtree together with its descendants, as StatisticUtil collects
 * them for the (sub)total rows.
 */
public class DeptWrapped {
	public Dept dept;
	public ArrayList childList = new ArrayList();
	public boolean hasChild = false;
	public boolean hasChildBox = false;
	public int childCount = 0;
	/** the HTML indentation StatisticUtil.getDeptList put in front of the name (szDocRecSymbol) */
	public String lpadStr;
	public String strChilds = "";

	public DeptWrapped(Dept dept) {
		this.dept = dept;
		// Never null, so callers can put it in front of the name without a check.
		this.lpadStr = dept.szDocRecSymbol == null ? "" : dept.szDocRecSymbol;
	}
}
