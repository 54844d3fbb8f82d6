/*
 * Declares the approval-folder history lookups: filling a caller's list with one folder's records,
 * and exporting rows to CachedRowSet files by ID list or ID-selecting SQL.
 */
package com.hs.gw.cabinet.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

public interface ApprFldrHistoryFindDAOIF
{
	public int getApprFldrHistoryList(TManagerIF tm, HS_ID hsFldrID, List  lstHistory);
	public int exportResultSet(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi);
	public int exportResultSet(TManagerIF tm, String szListSql, String szBaseDir, HRSFileInfo hfi);	
}
