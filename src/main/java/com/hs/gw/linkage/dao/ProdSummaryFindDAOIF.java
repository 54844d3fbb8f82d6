package com.hs.gw.linkage.dao;

import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * Production summary (생산현황) of a department and year: its record folders per business unit.
 */
public interface ProdSummaryFindDAOIF {

	/**
	 * Adds one String[] { BIZUNITCD, number of folders } per business unit.
	 */
	public int getProdSummary(TManagerIF tm, String szProcDeptID, String szProdYear, List lstSummary);
}
