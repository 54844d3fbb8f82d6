/*
 * Queues UPDATE and DELETE statements on the SEND table through a TManagerIF instead of running
 * them directly. Each method builds an ArrayList of parameters in the same order as the
 * statement's ? placeholders, then hands the SQL text and the list to tm.addTransaction. The SQL
 * texts are per-instance StringBuffers that are turned into strings on each call.
 * updateSendInfoByLDAP chooses one of four statements from the receive status, and the other
 * methods each use one fixed statement.
 */
package com.hs.gw.send.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiSendDAO implements SendDAOIF {
	static Logger logger = Logger.getLogger(AnsiSendDAO.class);
	
	/**
	 * The four LDAP update statements share the same six placeholders in the same order, so one
	 * parameter list fits any of them. They differ only in which date column and which name column
	 * they set.
	 */
	private StringBuffer SQL_UPDATERECEIVESENDINFO_BY_LDAP = new StringBuffer()
														.append("UPDATE SEND SET RECDOCSTATUS = ?, RETURNCOMMENTFLAG = ? ")
														.append(", RETURNCOMMENT = ?, DOCRECEIVEDATE = ?, UNDERTAKERNAME = ? ")
														.append(" WHERE SENDID = ?");
														
	private StringBuffer SQL_UPDATERECEIPTBASEDATESENDINFO_BY_LDAP = new StringBuffer()
														.append("UPDATE SEND SET RECDOCSTATUS = ?, RETURNCOMMENTFLAG = ? ")
														.append(", RETURNCOMMENT = ?, RECEIPTBASEDATE = ?, UNDERTAKERNAME = ? ")
														.append(" WHERE SENDID = ?");

	private StringBuffer SQL_UPDATEREJECTDATESENDINFO_BY_LDAP = new StringBuffer()
														.append("UPDATE SEND SET RECDOCSTATUS = ?, RETURNCOMMENTFLAG = ? ")
														.append(", RETURNCOMMENT = ?, REJECTDATE = ?, REJECTERNAME = ? ")
														.append(" WHERE SENDID = ?");
														
	private StringBuffer SQL_UPDATEAPPROVALDATESENDINFO_BY_LDAP = new StringBuffer()
														.append("UPDATE SEND SET RECDOCSTATUS = ?, RETURNCOMMENTFLAG = ? ")
														.append(", RETURNCOMMENT = ?, APPROVALDATE = ?, BROADUSERNAME = ? ")
														.append(" WHERE SENDID = ?");
														
	private StringBuffer SQL_UPDATE_DOCRECEIVEDATE_BY_APPRID = new StringBuffer()
														.append("UPDATE SEND SET DOCRECEIVEDATE = ? WHERE APPRID = ?");

	private StringBuffer SQL_UPDATE_REPLYID = new StringBuffer()
											.append("UPDATE SEND SET REPLYID=? WHERE APPRID=? AND PARSENDID=?");

	public AnsiSendDAO(){}
	
	public int updateSendInfoByLDAP(TManagerIF tm,
									int ulRecDocStatus,
									String szReturnComment,
									HDDate tDate,
									HS_ID hsSendID,
									String szUserName) {
											
		if(logger.isDebugEnabled()){
			logger.debug(new StringBuffer().append("[AnsiSendDAO.updateSendInfoByLDAP] START. hsSendID:").append(hsSendID).toString());
		}
		
		ArrayList param = null;
		int rc = 0;

		try {
			//receiver process..
			param = new ArrayList(5);
			param.add(new Integer(ulRecDocStatus));
			// RETURNCOMMENTFLAG is '1' when a comment is present and '0' when it is empty. A null
			// szReturnComment or tDate throws here, the catch logs it, and nothing is queued.
			if (szReturnComment.length() > 0) {
				param.add(new Character('1').toString());
			} else {
				param.add(new Character('0').toString());
			}
			param.add(szReturnComment);
			param.add(tDate.toSqlDate());
			param.add(szUserName);
			// SENDID goes last to match the WHERE placeholder that closes each of the four
			// statements.
			param.add(hsSendID.toString());
			
			// Status 2 or 2048 writes DOCRECEIVEDATE and UNDERTAKERNAME. Status 4 writes
			// RECEIPTBASEDATE, 8 writes APPROVALDATE and BROADUSERNAME, and 16 writes REJECTDATE
			// and REJECTERNAME. Any status not listed falls to the default, which also uses the
			// reject statement.
			switch(ulRecDocStatus){	
				case 2:
				case 2048:
					tm.addTransaction(SQL_UPDATERECEIVESENDINFO_BY_LDAP.toString(), param);
					break;
				case 4:
					tm.addTransaction(SQL_UPDATERECEIPTBASEDATESENDINFO_BY_LDAP.toString(), param);
					break;
				case 8:
					tm.addTransaction(SQL_UPDATEAPPROVALDATESENDINFO_BY_LDAP.toString(), param);
					break;
				case 16:
					tm.addTransaction(SQL_UPDATEREJECTDATESENDINFO_BY_LDAP.toString(), param);
					break;
				case 1024:
				case 4096:
					tm.addTransaction(SQL_UPDATEREJECTDATESENDINFO_BY_LDAP.toString(), param);
					// falls through
				default:
					tm.addTransaction(SQL_UPDATEREJECTDATESENDINFO_BY_LDAP.toString(), param);
				break;
			}

		} catch (Exception e) {
			EL.DisplayErrorCode(rc, "Exception", "[AnsiSendDAO.updateSendInfoByLDAP]", e);
			return rc;
		} finally {
			if(logger.isDebugEnabled()){
				logger.debug(new StringBuffer().append("[AnsiSendDAO.updateSendInfoByLDAP] END. rc:").append(rc).toString());
			}
		}
		return rc;
	}

	
	public int deleteSendBySendID(TManagerIF tm, HS_ID sendID) {
		if (logger.isDebugEnabled()){
			logger.debug("[AnsiSendDAO] deleteSendBySendID is Start");
		}
		// Uses the three-argument addTransaction overload with true and returns its result
		// directly, unlike the methods below that return their own local rc.
		String sql = "delete from send where sendid=?";
		ArrayList params = new ArrayList(1);
		params.add(sendID.toString());

		if (logger.isDebugEnabled()){
			logger.debug("[AnsiSendDAO] deleteSendBySendID is End");
		}
		return tm.addTransaction(true, sql, params);
	}
	
	public int updateSendApprid(TManagerIF tm, HS_ID ai_apprID, HS_ID pi_signerID, HS_ID ai_rejectApprID) {
		if (logger.isDebugEnabled()){
			logger.debug("[AnsiSendDAO] updateSendApprid is Start");
		}
		// Moves one receiver's SEND rows from one approval to another. Rows where RECID is the
		// signer and APPRID is ai_rejectApprID get APPRID set to ai_apprID. The parameters are
		// added in placeholder order: new ID, signer, old ID.
		String sql = "update SEND set APPRID =? where RECID =? and APPRID =?";
		ArrayList params = new ArrayList(3);
		params.add(ai_apprID.toString());
		params.add(pi_signerID.toString());
		params.add(ai_rejectApprID.toString());
		
		if (logger.isDebugEnabled()){
			logger.debug("[AnsiSendDAO] updateSendApprid is End");
		}
		return tm.addTransaction(true, sql, params);
	}
	
	public int updateDocReceiveDateByApprid(TManagerIF tm, HS_ID ai_apprID, HDDate tDate) {
		if(logger.isDebugEnabled()){	logger.debug("[AnsiSendDAO] updateDocReceiveDateByApprid is Start");	}

		ArrayList param = null;
		int rc = 0;
		
		try {
			//receiver process..
			param = new ArrayList(5);
			param.add(tDate.toSqlDate());
			param.add(ai_apprID.toString());

			// This touches every SEND row carrying that APPRID, not a single send.
			tm.addTransaction(SQL_UPDATE_DOCRECEIVEDATE_BY_APPRID.toString(), param);

		} catch (Exception e) {
			EL.DisplayErrorCode(rc, "updateSendInfoByLDAP Error", "[AnsiSendDAO] updateSendInfoByLDAP", e);
			return rc;
		} finally {
			if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("updateSendInfoByLDAP End rc = ").append(rc).toString());	}
		}

		return rc;
	}

	public int updateReplyID(TManagerIF tm, HS_ID hsApprID, HS_ID hsReplyID) {
		if(logger.isDebugEnabled()){	logger.debug(new StringBuffer().append("[AnsiSendDAO] updateReplyID Start. hsApprID:").append(hsApprID).append(", hsReplyID:").append(hsReplyID).toString());	}

		ArrayList param = null;
		int rc = 0;
		
		try {
			param = new ArrayList(3);
			
			param.add(hsReplyID.toString());
			param.add(hsApprID.toString());
			// The third parameter is a default-constructed HS_ID as a string, matched against
			// PARSENDID. Only rows whose PARSENDID equals that value get the new REPLYID.
			param.add(new HS_ID().toString());

			tm.addTransaction(SQL_UPDATE_REPLYID.toString(), param);
		} catch (Exception e) {
			EL.DisplayErrorCode(rc, new StringBuffer().append("updateReplyID error. hsApprID:").append(hsApprID).append(", hsReplyID:").append(hsReplyID).toString(), "[AnsiSendDAO.updateReplyID]", e);
		}

		if(logger.isDebugEnabled()){ logger.debug("[AnsiSendDAO] updateReplyID End."); }
		return rc;
	}   
}
