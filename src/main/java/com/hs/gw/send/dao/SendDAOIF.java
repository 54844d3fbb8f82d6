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
	public abstract int updateSendInfoByLDAP(TManagerIF tm,int ulRecDocStatus, String szReturnComment, HDDate tDate, HS_ID hsSendID, String szUserName);
	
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
	 * @param newApprid
	 * @param recID
	 * @param oldApprid
	 * @return
	 */
	public abstract int updateSendApprid(TManagerIF tm, HS_ID newApprid, HS_ID recID, HS_ID oldApprid);
	
	/**
	 * Sets the document receive date on send rows matching the approval ID.
	 */
	public abstract int updateDocReceiveDateByApprid(TManagerIF tm, HS_ID hsApprid, HDDate docRecvDate);
	
	/**
	 * Stores the reply ID on the given send row.
	 */
	public abstract int updateReplyID(TManagerIF tm, HS_ID hsApprID, HS_ID hsReplyID);
}
