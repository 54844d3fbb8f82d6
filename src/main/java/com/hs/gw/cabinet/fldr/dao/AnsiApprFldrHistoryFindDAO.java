/*
 * Reads change-history rows of approval folders from the APPRFLDRHISTORY table, either for one
 * folder into a caller's list or for many folders into CachedRowSet files. getApprFldrHistoryList
 * prepares the single-folder query through the TManagerIF, binds the folder ID and hands the
 * ResultSet to fetchApprFldrHistoryList, which turns each row into an ApprFldrHistoryInfo via
 * makeRecordToApprFldrHistoryInfo. Both exportResultSet overloads fill the {0} slot of the
 * multi-folder query, set table name, key columns and commit mode on the HRSFileInfo, and let
 * CachedRowSetUtil write the files.
 */
package com.hs.gw.cabinet.fldr.dao;

import com.hs.gw.cabinet.fldr.info.ApprFldrHistoryInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnsiApprFldrHistoryFindDAO implements ApprFldrHistoryFindDAOIF
{
	static Logger				logger	                                            = Logger.getLogger(AnsiApprFldrHistoryFindDAO.class);

	/**
	 * Column list shared by both queries; its order is the positional order
	 * makeRecordToApprFldrHistoryInfo reads, so adding, removing or reordering a column here needs
	 * the same change there.
	 */
	public static String		FIELDS_APPRFLDRHISTORY                              =
		" FLDRID, \t\t\t\t" +
			"UPDDATE, \t\t " +
			"UPDUSERID, \t\t\t\t" +
			"UPDUSERNAME,\t " +
			"OFLDRNAME,\t  \t\t\t" +
			"NFLDRNAME, \t\t " +
			"ORECORDINGTYPE, \t\t" +
			"NRECORDINGTYPE,  " +
			"OKEEPINGPERIOD, \t\t" +
			"NKEEPINGPERIOD,  " +
			"OPROVISIONENDDATE, \t\t" +
			"NPROVISIONENDDATE,  " +
			"OPROVISIONCAUSE,\t\t" +
			"NPROVISIONCAUSE,\t " +
			"UPDCAUSE ";

	/**
	 * Sorting UPDDATE descending puts a folder's newest change first; the single ? is bound to the
	 * folder ID.
	 */
	public static String		SQL_SELECT_APPRFLDRHISTORY_FOR_A_FOLDER             =
		" select " + FIELDS_APPRFLDRHISTORY +
			" from  \tAPPRFLDRHISTORY " +
			" where \tFLDRID = ? " +
			" order by UPDDATE desc";

	/**
	 * MessageFormat replaces {0} with either the text DAOUtil.getInParamSQLString builds from the
	 * ID count or a caller's SQL text; rows come grouped by folder, oldest change first within
	 * each.
	 */
	public static String		SQL_SELECT_APPRFLDRHISTORY_OF_MULTIPLE_FOLDERS      =
		" select " + FIELDS_APPRFLDRHISTORY +
			" from  \tAPPRFLDRHISTORY " +
			" where \tFLDRID in ({0}) " +
			" order by FLDRID, UPDDATE ";

	/*---------------------------------------------------------------------------------------------------
	getApprFldrHistoryList()
	{설명}
		기록철 이력정보를 최근 변경일 순으로 반환한다.
		
	{인자설명}
		input 	: HS_ID					hsFldrID	= 기록철 ID
		output	: List< ApprFldrHistoryInfo>		lstHistory	= 이력 정보 리스트
	---------------------------------------------------------------------------------------------------*/
	public int getApprFldrHistoryList(TManagerIF tm, HS_ID hsFldrID, List lstHistory)
	{
		int rc = 0;

		// A null argument is answered with 3000 before any statement exists, so nothing needs
		// closing on this path.
		if (null == tm || null == hsFldrID || null == lstHistory)
		{
			logger.warn("[AnsiApprFldrHistoryFindDAO.getApprFldrHistoryList()]\n\t - One of Arguments is NULL\n");
			return 3000;
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = tm.getPreparedStatement(SQL_SELECT_APPRFLDRHISTORY_FOR_A_FOLDER);
			// A null statement also yields 3000; the finally block still runs, closing with a null
			// ResultSet.
			if (pstmt == null)
			{
				logger.error("[AnsiApprFldrHistoryFindDAO.getApprFldrHistoryList()] tm.prepareStatement() Fail ");
				rc = 3000;
				return rc;
			}

			DAOUtil.set(pstmt, 1, hsFldrID);
			rs = pstmt.executeQuery();
			// lstHistory is appended to, not cleared, so earlier entries stay ahead of the fetched
			// rows; rc is 0 unless reading rows failed.
			rc = fetchApprFldrHistoryList(rs, lstHistory);
		}
		catch (SQLException ex)
		{
			logger.warn("[AnsiApprFldrHistoryFindDAO.getApprFldrHistoryList()]\n\t - Fail to Fetch", ex);
			// The driver's error code is offset by 20000, so an error code of 1 becomes 20001.
			rc = 20000 + ex.getErrorCode();
			return rc;
		}
		finally
		{
			// Runs on every path once the try is entered, including the early returns.
			tm.closeConnection(rs, pstmt);
		}

		return rc;
	}

	/*---------------------------------------------------------------------------------------------------
	fetchApprFldrHistoryList() 
	{설명}
		ResultSet으로부터 기록철 이력 정보를 Fetch

	{인자설명}
		input 	: ResultSet			rs 		- 소스
		output	: List				lstHistory	- 채울 리스트
	---------------------------------------------------------------------------------------------------*/
	protected int fetchApprFldrHistoryList(ResultSet rs, List lstHistory)
	{
		int rc = 0;
		try
		{
			// Stops at the first SQLException, leaving rows added before it in the list while the
			// returned code signals failure; an empty ResultSet leaves the list unchanged and
			// returns 0.
			while (rs.next())
			{
				lstHistory.add(makeRecordToApprFldrHistoryInfo(rs));
			}
		}
		catch (SQLException ex)
		{
			logger.warn("[AnsiApprFldrHistoryFindDAO.fetchApprFldrHistoryList()]\n\t- Fail To Fetch", ex);
			rc = 20000 + ex.getErrorCode();
		}
		return rc;
	}

	/*---------------------------------------------------------------------------------------------------
	makeRecordToApprFldrHistoryInfo() 
	{설명}
		ResultSet 의 현재 cursor가 위치한 record에 대해 ApprFldrHistoryInfo 객체로 만든다.

	{인자설명}
		input 	: ResultSet			rs 		- 소스
		return	: ApprFldrHistoryInfo	result
	---------------------------------------------------------------------------------------------------*/
	protected ApprFldrHistoryInfo makeRecordToApprFldrHistoryInfo(ResultSet rs) throws SQLException
	{
		ApprFldrHistoryInfo historyInfo = new ApprFldrHistoryInfo();
		// Indexes start at 1 and advance once per read, so the assignments below must follow the
		// order of FIELDS_APPRFLDRHISTORY.
		int idx = 1;

		historyInfo.hsFldrID = DAOUtil.getHS_ID(rs, idx++, historyInfo.hsFldrID);
		historyInfo.tUpdDate = DAOUtil.getHDDate(rs, idx++, historyInfo.tUpdDate);
		historyInfo.hsUpdUserID = DAOUtil.getHS_ID(rs, idx++, historyInfo.hsUpdUserID);
		historyInfo.szUpdUserName = DAOUtil.getString(rs, idx++);
		historyInfo.szOFldrName = DAOUtil.getString(rs, idx++);
		historyInfo.szNFldrName = DAOUtil.getString(rs, idx++);
		historyInfo.cORecordingType = DAOUtil.getByte(rs, idx++, historyInfo.cORecordingType);
		historyInfo.cNRecordingType = DAOUtil.getByte(rs, idx++, historyInfo.cNRecordingType);
		historyInfo.szOKeepingPeriod = DAOUtil.getString(rs, idx++);
		historyInfo.szNKeepingPeriod = DAOUtil.getString(rs, idx++);
		historyInfo.tOProvisionEndDate = DAOUtil.getHDDate(rs, idx++, historyInfo.tOProvisionEndDate);
		historyInfo.tNProvisionEndDate = DAOUtil.getHDDate(rs, idx++, historyInfo.tNProvisionEndDate);
		historyInfo.szOProvisionCause = DAOUtil.getString(rs, idx++);
		historyInfo.szNProvisionCause = DAOUtil.getString(rs, idx++);
		historyInfo.szUpdCause = DAOUtil.getString(rs, idx++);

		return historyInfo;
	}

	/*---------------------------------------------------------------------------------------------------
	exportResultSet() 
	{설명}
		대상 기록철들의 이력을 CachedRowSet 파일로 내보낸다.
			
	{인자설명}
		input 	: TManagerIF		tm 	- TManager
		input 	: List				lstFldrID	- 대상 기록철 ID 리스트
		output	: HRSFileInfo		hfi	- 직렬화용 HRS
	---------------------------------------------------------------------------------------------------*/
	public int exportResultSet(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;
		// The same lstFldrID that sets the ID count is passed with the finished SQL to
		// makeCachedRowSetFiles.
		String szSql = MessageFormat.format(SQL_SELECT_APPRFLDRHISTORY_OF_MULTIPLE_FOLDERS, //
			new Object[]
			{ DAOUtil.getInParamSQLString(lstFldrID.size()) }).toString();

		hfi.setTableName("APPRFLDRHISTORY");
		hfi.setKeyCols("1");
		hfi.setCommitMode(1);

		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstFldrID, szBaseDir, hfi);
	}

	/**---------------------------------------------------------------------------------------------------
	 -  exportResultSet() 
	{설명}
	 대상 기록철 ID를 구하는 SQL로 이력을 CachedRowSet 파일로 내보낸다.
	 
	{인자설명}
	 input 	: TManagerIF		tm 	- TManager
	 input 	: String			szListSql	- 대상 기록철 ID를 구하는 SQL
	 output	: HRSFileInfo		hfi	- 직렬화용 HRS
	 ---------------------------------------------------------------------------------------------------*/
	public int exportResultSet(TManagerIF tm, String szListSql, String szBaseDir, HRSFileInfo hfi)
	{
		int rc = 0;

		// This list stays empty because the folder IDs are chosen by szListSql, whose text is
		// embedded whole into the IN clause.
		ArrayList lstFldrID = new ArrayList();

		String szSql = MessageFormat.format(SQL_SELECT_APPRFLDRHISTORY_OF_MULTIPLE_FOLDERS, //
			new Object[]
			{ szListSql }).toString();

		hfi.setTableName("APPRFLDRHISTORY");
		hfi.setKeyCols("1");
		hfi.setCommitMode(1);

		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstFldrID, szBaseDir, hfi);
	}
}
