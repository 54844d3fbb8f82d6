package com.hs.gw.linkage.dao;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

/**
 * Record folders (기록물철, APPRFOLDER) as the linkage reports list them.
 */
public interface GfileFldrFindDAOIF {

	/** order of the values of a folder row of getFldrList */
	public static final int COL_FLDRID = 0;
	/**
	 * Each index is the position of the column in AnsiGfileFldrFindDAO.COLUMNS minus one.
	 * Reordering one without the other mislabels values.
	 */
	public static final int COL_BIZUNITCD = 1;
	public static final int COL_PRODYEAR = 2;
	public static final int COL_BIZUNITYEARSEQ = 3;
	public static final int COL_VOLUMESEQ = 4;
	public static final int COL_KEEPINGPERIOD = 5;
	/**
	 * The highest index is 6, matching seven columns per row. A new column needs a new index and a
	 * larger column count in getFldrList.
	 */
	public static final int COL_PROCSTATUS = 6;

	/**
	 * Adds one String[] (COL_*) per folder: for the production report the folders of the year, for
	 * the transfer report the folders of the department ready for transfer.
	 */
	public int getFldrList(TManagerIF tm, String szProcDeptID, String szProdYear, int nReportType, List lstFldr);

	/**
	 * The folder with the given classification (department, business unit, year, sequence, volume).
	 */
	public int getFldrID(TManagerIF tm, String szProcDeptID, String szBizUnitCD, String szProdYear,
			String szYearSeq, String szVolumeSeq, StringHolder shFldrID);

	/**
	 * All volumes of the record folder the given folder belongs to.
	 */
	public int getVolumeFldrIDs(TManagerIF tm, String szFldrID, List lstFldrID);
}
