/*
 * Plain holder that a reply list is built from. Fields start at null IDs, empty strings and a zero
 * date, so an unset value is never a null reference. The setters store the given reference itself,
 * so the caller's object and this one stay the same instance.
 */
package com.hs.gw.reply.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * One line of the reply list of a document: the reply, its document (title, registration
 * number) and who replied (or rejected) and when.
 */
public class ReplyResultInfo implements Serializable {
	/**
	 * Fixed to the same value as the other info classes, so the serialized form does not depend on
	 * the compiled class.
	 */
	static final long serialVersionUID = 6005002000L;

	private HS_ID hsReplyID = new HS_ID();
	private HS_ID hsParReplyID = new HS_ID();
	private String szTitle = "";
	private String szDocRegNo = "";
	/**
	 * Has no initializer, so it is 0 until setCStatus is called.
	 */
	private byte cStatus;
	private HS_ID hsReplyDeptID = new HS_ID();
	private String szReplyDeptName = "";
	private HS_ID hsRelyUserID = new HS_ID();
	private String szReplyUserName = "";
	/**
	 * Starts at time 0, not null, so it can be read before setTReplyDate is called.
	 */
	private HDDate tReplyDate = new HDDate(0L);

	public HS_ID getHsReplyID() {
		return hsReplyID;
	}

	/**
	 * An HS_ID changed later through set() by the caller also changes here, because the reference
	 * is shared.
	 */
	public void setHsReplyID(HS_ID hsReplyID) {
		this.hsReplyID = hsReplyID;
	}

	public void setHsParReplyID(HS_ID hsParReplyID) {
		this.hsParReplyID = hsParReplyID;
	}

	public void setSzTitle(String szTitle) {
		this.szTitle = szTitle;
	}

	public void setSzDocRegNo(String szDocRegNo) {
		this.szDocRegNo = szDocRegNo;
	}

	public void setCStatus(byte cStatus) {
		this.cStatus = cStatus;
	}

	public void setHsReplyDeptID(HS_ID hsReplyDeptID) {
		this.hsReplyDeptID = hsReplyDeptID;
	}

	public void setSzReplyDeptName(String szReplyDeptName) {
		this.szReplyDeptName = szReplyDeptName;
	}

	public void setHsRelyUserID(HS_ID hsRelyUserID) {
		this.hsRelyUserID = hsRelyUserID;
	}

	public void setSzReplyUserName(String szReplyUserName) {
		this.szReplyUserName = szReplyUserName;
	}

	public void setTReplyDate(HDDate tReplyDate) {
		this.tReplyDate = tReplyDate;
	}
}
