/*
 * Carries one recipient's distribution state for a sent document: level, recipient and department,
 * status code, six dates, send method and comments. The constructor gives every reference field a
 * non-null default of an empty string or a new HDDate, and toString renders all fields in one
 * bracketed line for logging.
 */
package com.hs.gw.send.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

public class BroadInfo implements Serializable
{
	static final long serialVersionUID = 6005002000L;
	public short		uwBroadLevel;		// Broad Level
	public HS_ID		hsRecID;			// Recipient ID
	public String		szDeptName;			// Department Name
	public int			ulRecDocStatus;		// Doc status in Rec
	public HDDate 		tSendDate;			// Send Date
	public HDDate 		tDocReceiveDate;	// Document Receive Date
	public HDDate 		tReceiptBaseDate;	// receipt base date
	public HDDate 		tBroadDate;			// Broad Date
	public HDDate 		tApprovalDate;		// Approval Date
	public HDDate 		tRejectDate;		// Reject Date
	public String		szUserName;			// User Name
	public byte			cSendMethod;		// Send Method
	public String		szReturnComment;	// Return/Reject/Broad Comment
	public String		szXFromCode;
	public String		szReceiverName;		// Receiver Name

	public BroadInfo() {
		uwBroadLevel = 0;
		hsRecID = new HS_ID();
		szDeptName = "";
		ulRecDocStatus = 0;
		tSendDate = new HDDate();
		tDocReceiveDate = new HDDate();
		tReceiptBaseDate = new HDDate();
		tBroadDate = new HDDate();
		tApprovalDate = new HDDate();
		tRejectDate = new HDDate();
		szUserName = "";
		szReceiverName = "";
		// The default send method is character code 48, the digit '0'.
		cSendMethod = 48;
		szReturnComment = "";
		szXFromCode = "";
	}

	public String toString()
	{
		// tSendDate is concatenated directly and prints "null" if unset, but hsRecID and the other
		// five dates go through toString() and throw if null.
		return "[uwBroadLevel:"+uwBroadLevel+", hsRecID:"+hsRecID.toString()+", szDeptName:"+szDeptName+
				", ulRecDocStatus:"+ulRecDocStatus+", tSendDate:"+tSendDate+", tDocReceiveDate:"+tDocReceiveDate.toString()+", tReceiptBaseDate:"+tReceiptBaseDate.toString()+", tBroadDate:"+tBroadDate.toString()+
				", tApprovalDate:"+tApprovalDate.toString()+", tRejectDate:"+tRejectDate.toString()+", szUserName:"+szUserName+", szReceiverName:"+szReceiverName+", cSendMethod:"+cSendMethod+
				", szReturnComment:"+szReturnComment+", szXFromCode:"+szXFromCode+
				"]";
	}
}
