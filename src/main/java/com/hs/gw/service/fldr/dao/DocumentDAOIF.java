package com.hs.gw.service.fldr.dao;

import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Writes to the DOCUMENT table, queued on the given transaction manager.
 */
public interface DocumentDAOIF {

	/**************************************************************************
	 * [DOCUMENT]rows를 지운다.
	 * 
	 * @param tm
	 * @param hsDocID
	 */
	public int deleteDocument(TManagerIF tm, HS_ID hsDocID);

	/**************************************************************************
	 * [DOCUMENT]의 SAVEMODE만 변경한다.
	 * 
	 * @param tm
	 * @param hsDocID
	 * @param nSaveMode
	 */
	public int updateSaveMode(TManagerIF tm, HS_ID hsDocID, int nSaveMode);

	/**************************************************************************
	 * [DOCUMENT]를 INSERT한다.
	 * 
	 * @param tm
	 * @param docInfo
	 */
	public int insertDocument(TManagerIF tm, DocumentInfo docInfo);
}
