package com.hs.gw.reply.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.reply.consts.ReplyAssignConst;
import com.hs.gw.send.info.SendInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

/**
 * One REPLYASSIGN row: a department asked to reply to a document. The root row of a sending has
 * an empty PARREPLYID and the sending document as ORGAPPRID and RETURNAPPRID; each receiving
 * department gets a row under it. Column ids 0 to 11 follow decFNames, the column order of the
 * table (REPLYID is the key).
 */
public class ReplyAssignInfo extends BizObj implements TableAttr, ReplyAssignConst, Serializable {
	static final long serialVersionUID = 6005002000L;

	/**
	 * Each name's position is its column id in getParamValue. Reordering or inserting names shifts
	 * every binding, and the 12 names match the BitSet(12) of the constructor.
	 */
	private static final String[] decFNames = { "hsReplyID", "hsParReplyID", "hsOrgApprID", "hsReturnApprID", "cProcMethod", "cReceiptType",
			"hsReceiptID", "szReceiptName", "tReturnDueDate", "cStatus", "szProcCommand", "hsReceiptApprID" };

	private static Field[] decFields = null;

	static {
		try {
			decFields = ClassUtils.getFields(ReplyAssignInfo.class, decFNames);
		} catch (Exception e) {
		}
	}

	public HS_ID hsReplyID;
	public HS_ID hsParReplyID;
	/** The document that asks for the reply. */
	public HS_ID hsOrgApprID;
	/** The reply document drafted by the receiving department. */
	public HS_ID hsReturnApprID;
	public byte cProcMethod;
	/** Kind of the receiver id: '2' department, '3' user, '4' group, '1' other. */
	public byte cReceiptType;
	/** The receiving department. */
	public HS_ID hsReceiptID;
	public String szReceiptName;
	public HDDate tReturnDueDate;
	public byte cStatus;
	public String szProcCommand;
	/** The receipt approval of the request in the receiving department. */
	public HS_ID hsReceiptApprID;

	public Field[] getDeclaredFields() {
		return decFields;
	}

	/**
	 * Every field starts non-null: empty ids, empty strings, a zero date, '0' codes and
	 * REPLYSTATUS_NOTYET. This lets getParamValue bind any column of a fresh object.
	 */
	public ReplyAssignInfo() {
		bs = new BitSet(12);
		hsReplyID = new HS_ID();
		hsParReplyID = new HS_ID();
		hsOrgApprID = new HS_ID();
		hsReturnApprID = new HS_ID();
		cProcMethod = '0';
		cReceiptType = '0';
		hsReceiptID = new HS_ID();
		szReceiptName = "";
		tReturnDueDate = new HDDate(0L);
		cStatus = REPLYSTATUS_NOTYET;
		szProcCommand = "";
		hsReceiptApprID = new HS_ID();
		setTableID(12);
	}

	/**
	 * New reply assignment (to be inserted) of the receiver of a sending.
	 */
	public ReplyAssignInfo(HDDate tReturnDueDate, HS_ID hsParReplyID, SendInfo sendInfo) {
		// this() must run first, because the set calls below copy into the HS_ID and HDDate
		// objects it creates.
		this();
		this.hsReplyID.set(sendInfo.hsReplyID);
		this.hsParReplyID.set(hsParReplyID);
		this.hsOrgApprID.set(sendInfo.hsApprID);
		this.cProcMethod = sendInfo.cSendMethod;
		// The receiver type is derived from the receiver id, not taken from sendInfo.
		this.cReceiptType = DocAuthInfo.getOwnerType(sendInfo.hsRecID);
		this.hsReceiptID.set(sendInfo.hsRecID);
		this.szReceiptName = sendInfo.szRecName;
		this.tReturnDueDate.set(tReturnDueDate);
		setOPType(1);
	}

	public boolean isReplyWait() {
		return REPLYSTATUS_WAIT == cStatus;
	}

	/**
	 * Values shaped for SQL binding, by column id; unknown ids give null.
	 */
	public Object getParamValue(int nCID) {
		// Byte codes are bound as one-character strings, ids through toString and the date through
		// toSqlDate.
		switch (nCID) {
		case 0 : return hsReplyID.toString();
		case 1 : return hsParReplyID.toString();
		case 2 : return hsOrgApprID.toString();
		case 3 : return hsReturnApprID.toString();
		case 4 : return String.valueOf((char) cProcMethod);
		case 5 : return String.valueOf((char) cReceiptType);
		case 6 : return hsReceiptID.toString();
		case 7 : return szReceiptName;
		case 8 : return tReturnDueDate.toSqlDate();
		case 9 : return String.valueOf((char) cStatus);
		case 10 : return szProcCommand;
		case 11 : return hsReceiptApprID.toString();
		default :
			return null;
		}
	}
}
