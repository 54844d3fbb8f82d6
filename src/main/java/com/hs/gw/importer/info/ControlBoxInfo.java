/*
 * Holds one controlled-document row as public fields that a reader fills column by column, and is
 * Serializable so a whole row can be passed on as one object. Every id field starts as a new
 * HS_ID, every string as "" and every date as HDDate(0L), so a newly built row has no null
 * reference fields.
 */
package com.hs.gw.importer.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * One CONTROLBOX row (controlled documents of the old system); the fields follow the column
 * order read by DefaultQueryBuilder.fetchCONTROLBOX (dates are stored as time_t).
 */
public class ControlBoxInfo implements Serializable {
	/**
	 * Kept fixed so that serialized rows stay readable after compatible field changes; DocBoxInfo,
	 * FileInfo, ErrorInfo and ReportAndProcInfo use the same value.
	 */
	static final long serialVersionUID = 6005002000L;

	public int ulSerialNumber;
	public HS_ID hsDMsgID = new HS_ID();
	public HS_ID hsSMsgID = new HS_ID();
	public short uwMsgType;
	public int ulMsgFlag;
	public short uwSancFlag;
	public short uwControlStatus;
	public short uwControlPtr;
	public String szSubject = "";
	public HS_ID hsDrafterID = new HS_ID();
	public String szDrafterName = "";
	public HS_ID hsDraftDeptID = new HS_ID();
	public String szDraftDeptName = "";
	public String szKeyword = "";
	public short uwPreserveYear;
	public HDDate tControlClientDate = new HDDate(0L);
	public HDDate tControlFinishDate = new HDDate(0L);
	public short uwSecurity;
	public short uwControlCount;
	public short uwAttachCount;
	public short uwRecDeptCount;
	public short uwSendMethod;
	public HS_ID hsReceiptDeptID = new HS_ID();
	public String szReceiptDeptName = "";
	public int ulDocFlag;
	public String szCompleteDocCode = "";
	public HS_ID hsOrgMsgID = new HS_ID();
	public HS_ID hsFormID = new HS_ID();
	public String szFormName = "";
	public short uwSihaengDocCount;
	public short uwBoxType;
	public int ulForeignDoc;
	public HS_ID hsControlDeptID = new HS_ID();
	public String szControlDeptName = "";
	public HS_ID hsControllerID = new HS_ID();
	public String szControllerName = "";
	public HS_ID hsPassDeptID = new HS_ID();
	public String szPassDeptName = "";
	public short uwPreserveYear2;
	public short uwSecurity2;
	public HS_ID hsApprID = new HS_ID();
}
