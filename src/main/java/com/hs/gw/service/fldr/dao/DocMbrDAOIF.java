package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Writes to the DOCMBR table; each call is queued on the given transaction manager.
 */
public interface DocMbrDAOIF {

	/**************************************************************************
	 * [DOCMBR]에 INSERT 한다.
	 * 
	 * @param tm
	 * @param bBroadcast broadcast flag passed to tm.addTransaction
	 * @param hsObjectInfoID
	 * @param hsObjectID
	 * @param uwObjectSeq
	 * @param uwObjectType
	 */
	public int insert(TManagerIF tm, boolean bBroadcast, HS_ID hsObjectInfoID, HS_ID hsObjectID, short uwObjectSeq, short uwObjectType);

	/**************************************************************************
	 * [DOCMBR]에 UPDATE 한다.
	 * 
	 * @param tm
	 * @param bBroadcast
	 * @param hsObjectInfoID
	 * @param hsObjectID
	 * @param uwObjectSeq
	 * @param uwObjectType
	 */
	public int update(TManagerIF tm, boolean bBroadcast, HS_ID hsObjectInfoID, HS_ID hsObjectID, short uwObjectSeq, short uwObjectType);

	/**************************************************************************
	 * [DOCMBR]에 DELETE 한다.
	 * 
	 * @param tm
	 * @param hsObjectInfoID
	 */
	public int delete(TManagerIF tm, HS_ID hsObjectInfoID);

	/**************************************************************************
	 * [DOCMBR]에 DELETE 한다.
	 * 
	 * @param tm
	 * @param bBroadcast
	 * @param hsObjectInfoID
	 * @param hsObjectID
	 */
	public int delete(TManagerIF tm, boolean bBroadcast, HS_ID hsObjectInfoID, HS_ID hsObjectID);
}
