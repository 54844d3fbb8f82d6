/*
 * Holds one imported document-box row as public fields, set one column at a time by the code that
 * reads DOCBOX, and is Serializable so a whole row can travel as one object. Ids start as new
 * HS_ID instances, strings as "" and every date as HDDate(0L), so a new row has no null reference
 * fields.
 */
package com.hs.gw.importer.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * One DOCBOX row of the imported (old system) document box; the fields follow the column order
 * read by AnsiDocBoxFindDAO and DefaultQueryBuilder.fetchDOCBOX (dates are stored as time_t).
 */
public class DocBoxInfo implements Serializable {
	/**
	 * This is the same value as in ControlBoxInfo; it is kept fixed so serialized rows survive
	 * compatible field changes.
	 */
	static final long serialVersionUID = 6005002000L;

	public HS_ID hsSaveDeptID = new HS_ID();
	public short uwBoxType;
	public HS_ID hsMsgID = new HS_ID();
	public HS_ID hsOrgID = new HS_ID();
	public HS_ID hsDrafterID = new HS_ID();
	public String szDrafterName = "";
	public HS_ID hsDraftDeptID = new HS_ID();
	public String szDraftDeptName = "";
	public HS_ID hsReceipterID = new HS_ID();
	public String szReceipterName = "";
	public HS_ID hsReceiptDeptID = new HS_ID();
	public String szReceiptDeptName = "";
	public HS_ID hsSendID = new HS_ID();
	public String szSendName = "";
	public HS_ID hsSendDeptID = new HS_ID();
	public String szSendDeptName = "";
	public HS_ID hsBroaderID = new HS_ID();
	public String szBroaderName = "";
	public HS_ID hsBroadDeptID = new HS_ID();
	public String szBroadDeptName = "";
	public HS_ID hsDamDangID = new HS_ID();
	public String szDamDangName = "";
	public HS_ID hsAssID = new HS_ID();
	public String szAssName = "";
	public HS_ID hsParentDeptID = new HS_ID();
	public String szParentDeptName = "";
	public HS_ID hsControllerID = new HS_ID();
	public String szControllerName = "";
	public HS_ID hsLastSignerID = new HS_ID();
	public String szLastSignerName = "";
	public String szFormName = "";
	public HS_ID hsPassDeptID = new HS_ID();
	public String szPassDeptName = "";
	public int ulClassID;
	public String szClassName = "";
	public HDDate tDraftDate = new HDDate(0L);
	public HDDate tSignDate = new HDDate(0L);
	public HDDate tExpirationDate = new HDDate(0L);
	public HDDate tReadyDate = new HDDate(0L);
	public HDDate tReceiptDate = new HDDate(0L);
	public HDDate tFinishDate = new HDDate(0L);
	public HDDate tIngueDate = new HDDate(0L);
	public HDDate tWasteDate = new HDDate(0L);
	public HDDate tControlClientDate = new HDDate(0L);
	public HDDate tControlFinishDate = new HDDate(0L);
	public HDDate tControlReadyDate = new HDDate(0L);
	public HDDate tActionDate = new HDDate(0L);
	public HDDate tSendDate = new HDDate(0L);
	public short uwAttachCount;
	public short uwSecurity;
	public short uwSignerCount;
	public short uwReceiverCount;
	/**
	 * The field is spelled uwPreserverYear here, unlike uwPreserveYear in ControlBoxInfo, so code
	 * that maps between the two classes must use each name as written.
	 */
	public short uwPreserverYear;
	public short uwSendMethod;
	public short uwYear;
	public short uwMsgType;
	public int ulMsgFlag;
	public int ulSerialNumber;
	public int ulDocFlag;
	public int ulAuditNumber;
	public String szAttName = "";
	public String szRemark = "";
	public String szSubject = "";
	public String szCompleteDocCode = "";
	public String szBoxDocCode = "";
	public String szKeyWord = "";
	public short uwSrcBoxType;
	public int ulForeignDoc;
	public HDDate tSecurityDate = new HDDate(0L);
	public short uwJeonKyulFlag;
	public String szPublicFlag = "";
	public String szXDocID = "";
	public HDDate tIndexDate = new HDDate(0L);
	/**
	 * ulPreserveYear2 is an int here, while ControlBoxInfo holds uwPreserveYear2 as a short, so
	 * copying this field into ControlBoxInfo needs a narrowing cast.
	 */
	public int ulPreserveYear2;
	public short uwSecurity2;
	public HS_ID hsFormID = new HS_ID();
	/**
	 * hsApprID is the last field, as in ControlBoxInfo; the DocBoxFindDAOIF methods take approval
	 * ids (apprIDs, hsApprID) as their keys.
	 */
	public HS_ID hsApprID = new HS_ID();
}
