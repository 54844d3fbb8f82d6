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
	 * @param ownFlag Owner설정 Flag
	 * @param hsDocID
	 * @param hsUserID  user ID
	 * @param swUnitSeq
	 * @param swMbrSeq
	 */
	public int insert(TManagerIF tm, boolean ownFlag, HS_ID hsDocID, HS_ID hsUserID, short swUnitSeq, short swMbrSeq);

	/**************************************************************************
	 * [DOCMBR]에 UPDATE 한다.
	 * 
	 * @param tm
	 * @param ownerFlag
	 * @param hsDocID
	 * @param hsUserID
	 * @param swUnitSeq
	 * @param swMbrSeq
	 */
	public int update(TManagerIF tm, boolean ownerFlag, HS_ID hsDocID, HS_ID hsUserID, short swUnitSeq, short swMbrSeq);

	/**************************************************************************
	 * [DOCMBR]에 DELETE 한다.
	 * 
	 * @param tm
	 * @param hsDocID
	 */
	public int delete(TManagerIF tm, HS_ID hsDocID);

	/**************************************************************************
	 * [DOCMBR]에 DELETE 한다.
	 * 
	 * @param tm
	 * @param isOwner
	 * @param hsDocID
	 * @param hsUserID
	 */
	public int delete(TManagerIF tm, boolean isOwner, HS_ID hsDocID, HS_ID hsUserID);
}
