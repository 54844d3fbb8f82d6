/*
 * Declares the lookups and exports the importer runs against the imported DOCBOX and CONTROLBOX
 * tables, the user authority data and the folders. Every method takes the TManagerIF tm and
 * returns an int; any other result comes back through the holder, HDDate, Map and FldrInfo
 * arguments the caller passes in.
 */
package com.hs.gw.importer.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;
import java.util.Map;

/**
 * Lookups on the imported document boxes of the previous system (DOCBOX, CONTROLBOX) and their
 * folders.
 */
public interface DocBoxFindDAOIF {

	/**
	 * apprIDs and docboxInfos are raw List and Map types, so the signature does not fix their
	 * element types; the implementation decides them.
	 */
	public int getDocBoxInfosByApprIDsFromDocBox(List apprIDs, Map docboxInfos, TManagerIF tm);

	public int getFileInfoFromDocBox(HS_ID hsApprID, HS_ID hsMsgID, IntHolder ulMsgFlag, ShortHolder uwAttachCount, TManagerIF tm);

	public int getMsgIDFromDocBox(HS_ID hsApprID, HS_ID hsMsgID, TManagerIF tm);

	public int getFileInfoFromControlBox(HS_ID hsApprID, HS_ID hsMsgID, IntHolder ulMsgFlag, ShortHolder uwAttachCount, TManagerIF tm);

	public int getSecurityFlagFromDocBox(HS_ID hsApprID, HS_ID hsMsgID, ShortHolder uwMsgType, IntHolder ulMsgFlag, HDDate tSecurityDate, TManagerIF tm);

	public int getAuthFromUsrAuth(HS_ID hsUserID, HS_ID hsDeptID, ShortHolder isDocAdmin, ShortHolder isSimsa, TManagerIF tm);

	public int exportDOCBOX(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam);

	public int exportControlBox(TManagerIF tm, String szBaseDir, HRSFileInfo hfi, String szSqlParam);

	public int getFolderIDByOwnerApplYear(FldrInfo fi, HS_ID hsTgtOwnerID, HS_ID hsTgtFldrID, TManagerIF tm);

	public int modifyNewFldrIDByOldFldrID(FldrInfo fi, HS_ID hsTgtFldrID, TManagerIF tm);
}
