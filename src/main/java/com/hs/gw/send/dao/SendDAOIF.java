package com.hs.gw.send.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Updating operations for send rows. Every method returns an int status code.
 */
public interface SendDAOIF {
    /**
     * LDAP 정보로 발송 정보를 갱신한다.
     */
	public abstract int updateSendInfoByLDAP(TManagerIF tm,int sortingNumber, String blankReceiptID, HDDate date, HS_ID hsSendID, String dropDeptID);
	
	/**
	 * 발송ID로 발송 정보를 삭제한다.
	 * @param tm
	 * @param sendID
	 * @return
	 */
	public abstract int deleteSendBySendID(TManagerIF tm, HS_ID sendID);
	
	/**
	 * 발송 정보의 Apprid를 변경한다.
	 * @param tm 
	 * @param sendID
	 * @param oldApprid
	 * @param newApprid
	 * @return
	 */
	public abstract int updateSendApprid(TManagerIF tm, HS_ID sendID, HS_ID oldApprid, HS_ID newApprid);
	
	/**
	 * Sets the document receive date on send rows matching the approval ID.
	 */
	public abstract int updateDocReceiveDateByApprid(TManagerIF tm, HS_ID hsApprid, HDDate docRecvDate);
	
	/**
	 * Stores the reply ID on the given send row.
	 */
	public abstract int updateReplyID(TManagerIF tm, HS_ID hsSendID, HS_ID hsReplyID);
}
