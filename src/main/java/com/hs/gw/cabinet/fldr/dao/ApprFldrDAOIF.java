/*
 * Declares the write operations on approval folders that a DAO implementation must provide, each
 * receiving the TManagerIF through which it reaches the database. The three void methods at the
 * top return nothing, while every other method returns an int. Several operations come as
 * overloads taking either ApprFldrInfo or ApprFldrInfo2, so callers holding either info type use
 * the same operation; folder IDs for bulk calls travel in untyped Lists.
 */
package com.hs.gw.cabinet.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo2;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public interface ApprFldrDAOIF
{
	public void deleteApprFldr(HS_ID hsFldrID, TManagerIF tm);
	public void forceRemoveApprFldrTree(TManagerIF tm, HS_ID hsFldrID);
	public void forceRemoveApprFldrList(TManagerIF tm, List lstFldrID);
	public int updateBizTransType(TManagerIF tm, HS_ID hsFldrID, byte cBizTransType, String szYear);
	
	public int updateToDeptIDFromDeptID(TManagerIF tm, HS_ID hsFldrID, HS_ID hsOldDeptID, HS_ID hsNewDeptID, String szYear);
	public int updateApplIDOfSubTree(TManagerIF tm, HS_ID hsFldrID, int nNewApplID, int nOldApplID);
	public int updateProcDeptIDOfSubTree(TManagerIF tm,  HS_ID hsFldrID, HS_ID hsDeptID, String szProcDeptName);
	/**
	 * The ApprFldrInfo and ApprFldrInfo2 overloads take the same remaining arguments and differ
	 * only in the info type.
	 */
	public int setApprFldrToNotAllowFiling(TManagerIF tm, ApprFldrInfo apprFldrInfo);
	public int setApprFldrToNotAllowFiling(TManagerIF tm, ApprFldrInfo2 apprFldrInfo);
	public int updateClassificationNo(TManagerIF tm,  ApprFldrInfo apprFldrInfo, String szClassificationNo);
	public int updateClassificationNo(TManagerIF tm,  ApprFldrInfo2 apprFldrInfo, String szClassificationNo);
	public int setCloseYearOfFldr(TManagerIF tm, HS_ID hsDeptID, String szCloseYear);
	public int closeDeptApprFldrs(TManagerIF tm, HS_ID hsDeptID, String szCloseYear);
	public int updateProcStatus(TManagerIF tm, HS_ID hsFldrID, byte cProcStatus, HDDate tProcDate);
	public int updateApprProcConfirmStatus(TManagerIF tm, HS_ID hsFldrID, byte cConfirmStatus);
	public int insertToLedgerEnrollWhenTransfer(TManagerIF tm, HS_ID hsSrcFldrID, ApprFldrTransInfo transInfo);
	public int updateApprProcFilingStatus(TManagerIF tm, HS_ID hsFldrID, byte cFilingStatus);
	public int updateReportFlag(TManagerIF tm, List lstFldrID, String szValue);	
	public int updateAfldrTree(TManagerIF tm, ApprFldrInfo apprFldrInfo, String szBizUnitCD, HS_ID hsProcDeptID);
	public int updateFilingFlag(TManagerIF tm,  String szFilingFlag, HS_ID hsFldrID);
	
	/**
	 * The answer comes back through the BooleanHolder, leaving the int return for the outcome
	 * code.
	 */
	public int isEnableApprFldrs( TManagerIF tranctxt, HS_ID hsFldrID, BooleanHolder bEnable);
	
	/**
	 * Here the TManagerIF parameter is named tranctxt but has the same type as tm elsewhere.
	 */
	public int createBizUnitFolders( TManagerIF tranctxt, HS_ID hsUserID, List lstFldrID);
	public int deleteBizUnitFolders( TManagerIF tranctxt, HS_ID hsUserID, List lstFldrID);
	
	/**
	 * Removes every folder right of hsUserID, then grants the user the folders whose ID strings
	 * are in lstFldrID.
	 */
	public int deleteAllFolders(TManagerIF tranctxt, HS_ID hsUserID, List lstFldrID);
}
