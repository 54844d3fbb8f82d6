/*
 * Holds the bookkeeping for one table's set of row-set files: the table name, how many files have
 * been written, the key columns as a semicolon-separated string, and a commit mode that starts as
 * DELETE_RECORD.
 */
package com.hs.gw.common.dao.xrs;

import com.hs.frmwk.util.StringUtils;
import com.hs.gw.common.LengthConst;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class XRSFileInfo implements LengthConst, Serializable {
	
	/*****************************************************
	 ** serialVersionUID : 6005002000 
	 ****************************************************/
	static final long serialVersionUID = 6005002000L;
    
	static Logger logger = Logger.getLogger(XRSFileInfo.class);
	
	public static final int DELETE_RECORD = 1;
	public static final int NO_OPERATION = 2;

	public int nFileCnt = 0;
	public String szTableName;
	
	private String szKeyColumns;
	private int nCommitMode;
	
	public XRSFileInfo(String szTableName) {

		this.szTableName = szTableName;
		this.szKeyColumns = null;
		this.nCommitMode = DELETE_RECORD;
	}
	
	public void setTableName(String szTableName) {
		this.szTableName = szTableName;
	}

	public void setCommitMode(int nMode) {
		nCommitMode = nMode;
	}
	
	public int getCommitMode() {
		return nCommitMode; 
	}
	
	public void setKeyCols(String szKeys) {
		szKeyColumns= szKeys;
	}
	
	/**
	 * Splits the stored key string on ";" into integers. If setKeyCols was never called, the
	 * string is null and the result depends on StringUtils.
	 */
	public int[] getKeyCols() {
		return StringUtils.splitAsInteger(szKeyColumns, ";");
	}
	
	/**
	 * File indexes start at 1. With nFileCnt 0 the next file is 1, and it stays 1 until incFileCnt
	 * is called after a successful write.
	 */
	public int getNewFileIdx() {
		return nFileCnt + 1;
	}
	
	public void incFileCnt() {
		nFileCnt++;
	}
}
