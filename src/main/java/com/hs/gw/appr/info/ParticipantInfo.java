/*
 * Holds one participant of an approval line as a table-mapped row, with public fields, typed
 * getters and predicates over the numeric approval type, approval status and line type codes. The
 * static decFNames list resolves once into decFields, and getParamValue returns the same 27
 * columns by index in that order. The constructor fills every reference field, so later toString,
 * toSqlDate and trim calls on a fresh object have something to work on. Setters such as
 * setStatusNow, setPostpone and setReject write through SetField by column index. fireCompletion
 * picks folder insertion, receive-info deletion and registration-number updates from the approval
 * type once this participant's step is finished.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.ApprovalCompleteUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

import org.apache.log4j.Logger;

public class ParticipantInfo  extends BizObj implements Serializable, ApprCid, TableAttr
{
	static Logger logger = Logger.getLogger(ParticipantInfo.class);
    final static long serialVersionUID = 6005002000l;

	/**
	 * Order matters: position N here is column N in getParamValue, and the count of 27 matches the
	 * BitSet built in the constructor. hsReceiptApprID, ulCellFormat and ulBackupApprovalType are
	 * not listed, so they have no column.
	 */
	private static final String[] decFNames = {
				"hsApprID",				"uwSignerSeq",				"cLineType",				"uwSeq",
				"ulSignerType",			"ulApprovalType",			"ulApprovalStatus",			"szPosition",
				"hsSignerID",			"szSignerName",				"uwSignerLevel",			"fAbsentFlag",
				"hsOrgSignerID",		"szOrgSignerName",			"szSignlessCode",			"tSignDate",
				"tDueDate",				"szCellName",				"hsSignerID2",				"szSignerName2",
				"szSignerRegNo",		"nServerID",				"szCommonComment",			"tArrivalDate",
                "szPartAttr",           "szDisplayApprovalType",    "tOpenDate"};
	/**
	 * Stays null if reflection fails in the static block, and getDeclaredFields then returns null.
	 */
	private static Field[] decFields = null;
	static {	try {
					// The failure is only logged, so class loading still succeeds without the
					// field array.
					decFields = ClassUtils.getFields(ParticipantInfo.class, decFNames);
				} catch (Exception e) {
					logger.error("[ParticipantInfo.decFields]", e);
				}
	}
	/**
	 * Returns the one static array that every instance shares, not a per-object copy.
	 */
	public Field[] getDeclaredFields() { return decFields; }

	public HS_ID	hsApprID;
	public short	uwSignerSeq;
	public byte		cLineType;
	public short	uwSeq;
	public int		ulSignerType;
	public int		ulApprovalType;
	public int		ulApprovalStatus;
	public String	szPosition;
	public HS_ID	hsSignerID;
	public String	szSignerName;
	public short	uwSignerLevel;
	public byte		fAbsentFlag;
	public HS_ID	hsOrgSignerID;
	public String	szOrgSignerName;
	public String	szSignlessCode;
	public HDDate	tSignDate;
	public HDDate	tDueDate;
	public String	szCellName;
	public HS_ID	hsSignerID2;
	public String	szSignerName2;
	public String	szSignerRegNo;		// 신청자 사번
	public int  	nServerID;
	public String	szCommonComment;
	public HDDate	tArrivalDate;
	
	public String   szPartAttr;              // [0]:품의선전결여부
    public String   szDisplayApprovalType;
    public HDDate   tOpenDate;
	
	/**
	 * Read by fireCompletion to choose between the ByReceiptApprID and ByOrgApprID folder calls.
	 */
	public HS_ID   hsReceiptApprID = null;         // 도착이면 , 접수문서 ID 설정됨

	public int      ulCellFormat;
	public int      ulBackupApprovalType;

	/**
	 * The defaults chosen here are the ones the predicates read as unset: status 8 satisfies
	 * isWill, szPartAttr "0" makes isBokim false, fAbsentFlag '0' makes isAbsent false, and
	 * tOpenDate at time 0 makes isOpenDate false.
	 */
	public ParticipantInfo()
	{
		super();
		// Sized to the 27 names in decFNames.
		bs = new BitSet(27);
		hsApprID = new HS_ID();
		hsSignerID = new HS_ID();
		hsOrgSignerID = new HS_ID();
		hsSignerID2 = new HS_ID();
		ulApprovalStatus = 8;
		szPosition = "";
		szSignerName = "";
		szOrgSignerName = "";
		szSignlessCode = "";
		szCellName = "";
		szSignerName2 = "";
		szSignerRegNo = "";
		szCommonComment = "";
		szPartAttr = "0";
		szDisplayApprovalType = "";
		fAbsentFlag = '0';
		tSignDate = new HDDate();
		tDueDate = new HDDate();
		tArrivalDate = new HDDate();
		// Time 0 is the value isOpenDate compares against to mean no open date.
		tOpenDate = new HDDate((long)0); 
		nServerID = 0;
		
		setTableID(3);
	}
	public boolean isSignCellHaveDate()
    {
        // Tests bit 4 of the format mask; for example, 5 (binary 101) gives 5 & 4 = 4 and so true,
        // while 3 (binary 011) gives 0 and so false.
        return (ulCellFormat & 4) == 4;
    }
	public boolean isAgentSigner()
	{
		// All three conditions must hold: the absent flag is '1', the line type is the approval
		// line, and the original signer ID is a user ID.
		if(isAbsent() && isApprovalLine() && hsOrgSignerID.isUserID())
			return true;
		return false;
	}
	public boolean isAbsentNoSancSigner()
	{
		// Same as isAgentSigner except that the type must be signless and the current signer, not
		// the original one, must be a user ID.
		if(isAbsent() && isApprovalLine() && isUserNoSanc() && hsSignerID.isUserID())
			return true;
		return false;
	}
	public boolean isUserNoSanc()
	{
		return isSignlessType();
	}
	/**
	 * Column values for persistence, indexed like decFNames; any index outside 0 to 26 falls
	 * through to null.
	 */
	public Object getParamValue(int nCID)
	{
		switch(nCID)
		{
			case 0:		return hsApprID.toString();
			case 1:		return new Integer(uwSignerSeq);
			// The byte is widened to a char and returned as a one-character string, not as a
			// number.
			case 2:		return new Character((char)cLineType).toString();
			case 3:		return new Integer(uwSeq);
			case 4:		return new Integer(ulSignerType);
			case 5:		return new Integer(ulApprovalType);
			case 6:		return new Integer(ulApprovalStatus);
			case 7:		return szPosition;
			case 8:		return hsSignerID.toString();
			case 9:		return szSignerName;
			// Clamps the level as a side effect: a stored 150 or -3 is overwritten with 0 and
			// returned as "0", and 42 is returned as "42".
			case 10:	if(uwSignerLevel >= 100 || uwSignerLevel < 0)		{	uwSignerLevel = 0;		}
						return String.valueOf(uwSignerLevel);
			// Normalises the flag, so any byte other than '1' is written as "0".
			case 11:	return isAbsent() ? "1" : "0";
			case 12:	return hsOrgSignerID.toString();
			case 13:	return szOrgSignerName;
			case 14:	return szSignlessCode;
			case 15:	return tSignDate.toSqlDate();
			case 16:	return tDueDate.toSqlDate();
			case 17:	return szCellName;
			case 18:	return hsSignerID2.toString();
			case 19:	return szSignerName2;
			case 20:	return szSignerRegNo;
			case 21:	return new Integer(nServerID);
			case 22:	return szCommonComment;
			case 23:	return tArrivalDate.toSqlDate();
			case 24:	return szPartAttr;                   
            case 25:	return szDisplayApprovalType;
            case 26:	return tOpenDate.toSqlDate();
		}
		return null;
	}
	public HS_ID	getApprID()				{	return hsApprID;		}
	public short	getSignerSeq()			{	return uwSignerSeq;		}
	public byte		getLineType()			{	return cLineType;		}
	public short	getSeq()				{	return uwSeq;			}
	public int		getSignerType()			{	return ulSignerType;	}
	public int		getApprovalType()			{	return ulApprovalType;		}
	public int		getApprovalStatus()			{	return ulApprovalStatus;		}
	public String	getPosition()			{	return szPosition;		}
	public HS_ID	getSignerID()			{	return hsSignerID;		}
	public String	getSignerName()			{	return szSignerName;	}
	public short	getSignerLevel()		{	return uwSignerLevel;	}
	public byte		getAbsentFlag()			{	return fAbsentFlag;		}
	public HS_ID	getOrgSignerID()		{	return hsOrgSignerID;	}
	public String	getOrgSignerName()		{	return szOrgSignerName;	}
	public String	getSignlessCode()		{	return szSignlessCode;	}
	public HDDate	getSignDate()		{	return tSignDate;			}
	public HDDate	getDueDate()		{	return tDueDate;			}
	public String	getCellName()			{	return szCellName;		}
	public HS_ID	getSignerID2()			{	return hsSignerID2;		}
	public String	getSignerName2()		{	return szSignerName2;	}
	public String	getSignerRegNo()		{	return szSignerRegNo;	}
	public int		getServerID()			{	return nServerID;		}
	public String	getCommonComment()		{	return szCommonComment;		}
	public HDDate	getArrivalDate()		{	return tArrivalDate;	}
	public byte		getLinetype()			{	return cLineType;		}
	/**
	 * True for a department signer whose type is anything other than signless (4098).
	 */
	public boolean	isSignedDept()			
	{
		return isSignerTypeDepartment() && (!isSignlessType());
	}
	public boolean	isSignerTypeIndividual()
	{
		return (1 == this.ulSignerType);
	}
	public boolean	isSignerTypeDepartment()
	{
		return (2 == this.ulSignerType);
	}
	/**
	 * Writes 4, the status isApprovalStatusNow tests, into column 6 (ulApprovalStatus) through
	 * SetField rather than by direct assignment.
	 */
	public void setStatusNow()		{	SetField.setAttr(this, 6, 4);	}
	public boolean isUserAuditFolder()	{		return (this.ulApprovalType == 4096);									}
	public boolean isUserAudit()		{		return (this.ulApprovalType == 6144);									}
	public boolean isDeptAuditFolder()	{		return (this.ulApprovalType == 8224);									}

	public boolean isUserAgreeParallel() {
		return (this.ulApprovalType == 4354);
	}

	public boolean isUserAgree() {
		return (this.ulApprovalType == 4352);
	}
	public boolean isUserAgreeSerial()	{	return (this.ulApprovalType == 4352);		}
	
	public boolean isUserCompliance()	{	return (this.ulApprovalType == 6145);		}

	public boolean isUserExclusiveDecision() {
		return (this.ulApprovalType == 4160);
	}
	
	public boolean isSignlessType()		{		return (this.ulApprovalType == 4098);									}
	public boolean isUserSanction()		{		return (this.ulApprovalType == 4097);									}
	public boolean isUserViwerAfterExclusiveDecision() {
		return (this.ulApprovalType == 4168);
	}	
	public boolean isUserKnown()		{		return (this.ulApprovalType == 4161);									}
	/**
	 * The line type is compared as a raw byte value; isDrafter also needs this check.
	 */
	public boolean isApprovalLine()		{		return (this.cLineType == 49);												}
	public boolean isPublicLine()		{		return (this.cLineType == 51);												}

	public boolean isPostpone()
	{
		return (this.ulApprovalStatus == 512);
	}
	/**
	 * Sets status 512 in column 6 and stamps column 15 (tSignDate) with a new HDDate.
	 */
	public void setPostpone()
	{
		SetField.setAttr(this, 6, 512);
		SetField.setAttr(this, 15, new HDDate());
	}
	/**
	 * Sets status 16 in column 6, then calls setAttr with column 15 (tSignDate) instead of
	 * assigning a new date the way setPostpone does.
	 */
	public void setReject()
	{
		SetField.setAttr(this, 6, 16);
		setAttr(15);
	}
	public boolean isAbsent()
	{
		return (this.fAbsentFlag == '1');
	}
	/**
	 * The drafter is the entry on the approval line whose seq and signer seq are both 0.
	 */
	public boolean isDrafter()
	{
		return ((0 == uwSeq) && (0 == uwSignerSeq) && isApprovalLine());
	}
	/**
	 * Identity uses only the approval ID, signer ID, seq and signer seq, so two entries that
	 * differ in status or dates still compare equal.
	 */
	public boolean equals(Object obj)
	{
        if (this == obj)    return (true);
        if ((null == obj) || (getClass() != obj.getClass()))     return (false);
        ParticipantInfo pi = (ParticipantInfo)obj;
        if (hsApprID.equals(pi.hsApprID) &&
        		hsSignerID.equals(pi.hsSignerID) &&
        		(uwSeq == pi.uwSeq) &&
        		(uwSignerSeq == pi.uwSignerSeq))
            return (true);
        else
            return (false);
	}
	/**
	 * Called with the owning ApprovalInfo, whose hsApprID is used for deletion and as the folder
	 * key when hsReceiptApprID is null. Approval types that match no branch do nothing.
	 */
	public void fireCompletion(TManagerIF tm, ApprovalInfo ai)
	{
	    if(logger.isDebugEnabled())
	    {
	        logger.debug(new StringBuffer()
    								.append("[ParticipantInfo.fireCompletion] START, ai.hsApprID = ")
    								.append(ai.hsApprID)
    								.append(",ai.hsApprID hsReceiptApprID = ")
    								.append(this.hsReceiptApprID)
    								.append(",hsSignerID = ")
    								.append(this.hsSignerID)
									.append(",ParticipantInfo.ulApprovalStatus = ")
									.append(this.ulApprovalStatus)
									.append(", ParticipantInfo.ulApprovalType = ")
									.append(this.ulApprovalType)
    								.toString()
	        					);
	    }
		// 8256 and 8272 are the values tested by isDeptDeliberation and isDeptSkipDeliberation.
		if ((8256 == ulApprovalType) || (8272 == ulApprovalType)) {
			completeDeliberation(tm, ai);
		} else if (8210 == ulApprovalType
				|| 8212 == ulApprovalType
				|| 8194 == ulApprovalType
				|| 8196 == ulApprovalType) {
			// A rejected step skips the folder insert, but the receive-info deletion and
			// registration-number update below still run.
			if(!isReject())
			{
				// A non-null receipt ID sends the folder insert through the receipt document;
				// otherwise it goes through the original approval ID.
				if(hsReceiptApprID == null)
					FolderUtil.insertDeptAgreeFolderByOrgApprID(tm, ai.hsApprID, hsSignerID);
				else
					FolderUtil.insertDeptAgreeFolderByReceiptApprID(tm, hsReceiptApprID, hsSignerID);
			}

			// Keyed by the owning approval ID and this signer, whichever folder path was taken.
			SendUtil.deleteDeptReceiveInfo(tm, ai.hsApprID, hsSignerID);
			ApprovalCompleteUtil.updateDocumentRegistNo(tm, ai, this);
		} else if (8320 == ulApprovalType) {
			// Same pattern as the agree branch, but for 8320 (isDeptComplianceSequence) and using
			// the compliance folders.
			if(!isReject())
			{
				if(hsReceiptApprID == null)
					FolderUtil.insertDeptComplianceFolderByOrgApprID(tm, ai.hsApprID, hsSignerID);
				else
					FolderUtil.insertDeptComplianceFolderByReceiptApprID(tm, hsReceiptApprID, hsSignerID);
			}

			SendUtil.deleteDeptReceiveInfo(tm, ai.hsApprID, hsSignerID);
			ApprovalCompleteUtil.updateDocumentRegistNo(tm, ai, this);
		} else if (6145 == ulApprovalType) {
			
			// The property is read on every call; only the exact string "true" turns the folder
			// insert on, and the default is "false".
			PropUtils putils = new PropUtils();
			String bUserCompliance = putils.getProperty("jhoms.approval.use_deptcompliance_folder_usercompliance", "false");
			if(bUserCompliance.equals("true") && !isReject())
			{
				FolderUtil.insertDeptComplianceFolderWhenUserCompliance(tm, ai.hsApprID, hsSignerID);
			}
		} else if (isAuditDept()) {
			// Covers the three types in isAuditDept (8193, 8224, 8209); no folder insert happens
			// on this path.
			SendUtil.deleteDeptReceiveInfo(tm, ai.hsApprID, hsSignerID);
			ApprovalCompleteUtil.updateDocumentRegistNo(tm, ai, this);
		} else if (4096 == ulApprovalType 
		            || 6144 == ulApprovalType
		            || 6656 == ulApprovalType) {
			// These are the values tested by isUserAuditFolder, isUserAudit and isUserSkipAudit;
			// only the registration number is updated.
			ApprovalCompleteUtil.updateDocumentRegistNo(tm, ai, this);
		}
	}
	/**
	 * Shared by both deliberation types and follows the same steps as the agree and compliance
	 * branches: folder insert unless rejected, then delete receive info and update the
	 * registration number.
	 */
	private void completeDeliberation(TManagerIF tm, ApprovalInfo ai)
	{
		if(!isReject())
		{
			if(hsReceiptApprID == null)
				FolderUtil.insertDeptDeliberationFolderByOrgApprID(tm, ai.hsApprID, hsSignerID);
			else
				FolderUtil.insertDeptDeliberationFolderByReceiptApprID(tm, hsReceiptApprID, hsSignerID);
		}

		SendUtil.deleteDeptReceiveInfo(tm, ai.hsApprID, hsSignerID);
		ApprovalCompleteUtil.updateDocumentRegistNo(tm, ai, this);
	}
	/**
	 * 협조 부서 처리 완료 후 생성할 폴더 및 보관함에 대한
	 * 대상 대상자 부서 여부 체크.
	 */
	boolean isAfterCoopDeptComplete(ApprovalInfo ai)
	{
		// True only when the approval's own type is 1 and this signer matches the last department
		// signer that ApprovalInfo reports.
		if(ai.ulApprovalType == 1)
		{
			ParticipantInfo lastSingerPI = ai.getLastSignerWithDept();
			if(this.hsSignerID.equals(lastSingerPI.hsSignerID))
				return true;
		}
		return false;
	}
	public boolean hasApprovalRight()
	{
		// Only 4100 (isApprovalTypeUserDaekyul) and 4160 (isUserExclusiveDecision) grant the
		// right.
		switch(ulApprovalType)
		{
			case	4100 :
			case	4160 :
				return true;
			default:
				return false;
		}
	}
	public boolean isDone()
	{
		// The draft type 4099 counts as done at status 1 and every other type at status 2, so
		// isDone and setDone must stay in step.
		switch(ulApprovalType)
		{
			case	4099 :
				return (ulApprovalStatus == 1);
			default:
				return (ulApprovalStatus == 2);
		}
	}
	/**
	 * Mirrors isDone: 4099 gets 1 and every other type gets 2, assigned directly instead of
	 * through SetField.
	 */
	public void setDone()
	{
		switch(ulApprovalType)
		{
			case	4099 :
				this.ulApprovalStatus = 1; return;
		}
		this.ulApprovalStatus = 2;
	}
	/**
	 * Looks at the signless code text rather than the type; a code of only spaces counts as empty.
	 */
	public boolean isSignless()
	{
		return szSignlessCode.trim().length() > 0;
	}
	public boolean isReject()
	{
		return (this.ulApprovalStatus == 16);
	}
	public boolean isCancel()
	{
		return (this.ulApprovalStatus == 1024);
	}
	/**
	 * True for status 4 or the postponed status 512.
	 */
	public boolean isNow()
	{
		return isApprovalStatusNow() || isPostpone();
	}
	public boolean isApprovalStatusNow()
	{
		return (this.ulApprovalStatus == 4);
	}
	public boolean isApprovalStatusDelete()
	{
		return (this.ulApprovalStatus == 2048);
	}
	/**
	 * False only for 4098 (signless), 4112 (isUserRefer) and 6912; every other code, including
	 * unknown ones, returns true.
	 */
	public boolean isApprovalType()
	{
		switch(this.ulApprovalType)
		{
			case 4098	:
			case 4112	:
			case 6912	:
				return false;
		}
		return true;
	}
	public boolean isUserRefer()		{	return 4112 == this.ulApprovalType;		}
	public boolean isUserHooYul()		{	return 4104 == this.ulApprovalType;		}
	public boolean isUserHooKyul()		{	return false;		}
	public boolean isDeptRefer()		{	return 8200 == this.ulApprovalType;		}

	/**
	 * Covers only the plain parallel and sequence types; the skip variants are in isDeptAgreeSkip.
	 */
	public boolean isDeptAgree() {
		return (isDeptAgreeParallel() || isDeptAgreeSequence());
	}

	public boolean isDeptAgreeSkip() {
		return (isDeptSkipAgreeParallel() || isDeptSkipAgreeSequence());
	}

	public boolean isDeptCompliance()
	{
		return (isDeptComplianceSequence());
	}
	
	public boolean isDeptAgreeParallel() {
		return (this.ulApprovalType == 8194);
	}

	public boolean isDeptAgreeSequence() {
		return (this.ulApprovalType == 8196);
	}

	public boolean isDeptSkipAgreeParallel() {
		return (this.ulApprovalType == 8210);
	}

	public boolean isDeptSkipAgreeSequence() {
		return (this.ulApprovalType == 8212);
	}

    public boolean isDeptComplianceSequence()
    {
        return this.ulApprovalType == 8320;
    }
    public boolean isApprovalTypeUserNoSanc()		{	return isSignlessType();														}
	public boolean isApprovalTypeExamTypeSend() {
		return 12289 == this.ulApprovalType;
	}
	public boolean isApprovalTypeUserMerge()		{	return 4128 == this.ulApprovalType;							}
	public boolean isApprovalTypeUserMergePerson()	{	return 4129 == this.ulApprovalType;					}
	public boolean isApprovalTypeUserDaekyul()		{	return 4100 == this.ulApprovalType;					}
	public boolean isWill()
	{
		return (this.ulApprovalStatus == 8);
	}
	/**
	 * 보림 결재 처리
	 */
	public boolean isBokim() {
		// True only when the first character is '1'; an empty string or the default "0" gives
		// false.
		if ((szPartAttr.length() > 0) && (szPartAttr.charAt(0) == '1')) {
			return (true);
		} else {
			return (false);
		}
	}
	public boolean isUserConfirm()
	{
		return 7680 == this.ulApprovalType;
	}

	public boolean isUserSkip()
	{
		return 4608 == this.ulApprovalType;
	}
	
	public boolean isUserSkipConfirm()
	{
		return 4867 == this.ulApprovalType;
	}	
	public boolean isDeptDeliberation()
	{
		return (8256 == this.ulApprovalType);
	}

	public boolean isDeptSkipDeliberation()
	{
		return (8272 == this.ulApprovalType);
	}

	public boolean isUserNoSign() {		return (this.ulApprovalType == 4224);		}
	public boolean isAuditDept()
	{
		// Combines 8193, 8224 and 8209; fireCompletion relies on this set for its audit branch.
		return isDeptAudit() || isDeptAuditFolder() || isDeptSkipAudit();
	}
	public boolean isDeptAudit() {		return (8193 == this.ulApprovalType);		}
	public boolean isUserSkipAgreeParallel() {		return (4866 == this.ulApprovalType);		}
	public boolean isUserSkipAgree() {		return (4864 == this.ulApprovalType);		}
	public boolean isUserSkipAudit() {		return (6656 == this.ulApprovalType);		}
	public boolean isDeptSkip() {		return (8208 == this.ulApprovalType);		}
	public boolean isDeptSkipAudit() {		return (8209 == this.ulApprovalType);		}
	public boolean isDraft()
	{
		return (this.ulApprovalType == 4099);
	}
	/**
	 * Writes every value as a quoted string, numbers included, and leaves tOpenDate out. The
	 * signer IDs use toString('.'), while hsApprID uses its plain toString.
	 */
	public String toJson()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"hsApprID\":\"").append(hsApprID).append("\", ");
		sb.append("\"uwSignerSeq\":\"").append(uwSignerSeq).append("\", ");
		sb.append("\"cLineType\":\"").append(cLineType).append("\", ");
		sb.append("\"uwSeq\":\"").append(uwSeq).append("\", ");
		sb.append("\"ulSignerType\":\"").append(ulSignerType).append("\", ");
		sb.append("\"ulApprovalType\":\"").append(ulApprovalType).append("\", ");
		sb.append("\"ulApprovalStatus\":\"").append(ulApprovalStatus).append("\", ");
		sb.append("\"szPosition\":\"").append(szPosition).append("\", ");
		sb.append("\"hsSignerID\":\"").append(hsSignerID.toString('.')).append("\", ");
		sb.append("\"szSignerName\":\"").append(szSignerName).append("\", ");
		sb.append("\"uwSignerLevel\":\"").append(uwSignerLevel).append("\", ");
		sb.append("\"fAbsentFlag\":\"").append(fAbsentFlag).append("\", ");
		sb.append("\"hsOrgSignerID\":\"").append(hsOrgSignerID.toString('.')).append("\", ");
		sb.append("\"szOrgSignerName\":\"").append(szOrgSignerName).append("\", ");
		sb.append("\"szSignlessCode\":\"").append(szSignlessCode).append("\", ");
		sb.append("\"tSignDate\":\"").append(tSignDate).append("\", ");
		sb.append("\"tDueDate\":\"").append(tDueDate).append("\", ");
		sb.append("\"szCellName\":\"").append(szCellName).append("\", ");
		sb.append("\"hsSignerID2\":\"").append(hsSignerID2.toString('.')).append("\", ");
		sb.append("\"szSignerName2\":\"").append(szSignerName2).append("\", ");
		sb.append("\"szSignerRegNo\":\"").append(szSignerRegNo).append("\", ");	
		sb.append("\"nServerID\":\"").append(nServerID).append("\", ");	
		sb.append("\"szCommonComment\":\"").append(szCommonComment).append("\", ");	
		sb.append("\"tArrivalDate\":\"").append(tArrivalDate).append("\", ");		
		sb.append("\"szPartAttr\":\"").append(szPartAttr).append("\", ");									
		sb.append("\"szDisplayApprovalType\":\"").append(szDisplayApprovalType).append("\"");			
		sb.append("}");
		return sb.toString();
	}
	public boolean isOpenDate()
	{
		// A null date or the time-0 default from the constructor both mean the document has not
		// been opened.
		if(tOpenDate == null)
			return false;
		logger.debug("[ParticipantInfo.isOpenDate]tOpenDate: " + tOpenDate.toString());
		// Compares with equalDate against a fresh time-0 HDDate, the same value the constructor
		// assigns.
		if(tOpenDate.equalDate(new HDDate((long)0)))
			return false;
		else
			return true;
	}
}
