/*
 * Holds one send record per recipient of an approval document and hands its values to the database
 * layer by column ID. The column order is fixed in three places that must stay in step: decFNames,
 * the 47-bit BitSet made in the constructor, and the switch in getParamValue, where IDs 0 to 46
 * follow decFNames one for one. Single-character flags are stored as byte character codes, 48 for
 * '0' and 49 for '1'. The have*, isSendType*, isRecDocStatus* and isDocType* methods compare those
 * flags and numeric codes against fixed constants. szSendAttr is a string of per-index attribute
 * characters, and its first character gives the pack type.
 */
package com.hs.gw.send.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.send.consts.SendCid;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

import org.apache.log4j.Logger;

/**
 * <p>Title: SendInfo</p>
 * <p>Description: COM_SENDINFO 접근</p>
 */
public class SendInfo extends BizObj implements Serializable, SendCid, TableAttr {
    /**
     * 로거객체
	 */
	static Logger logger = Logger.getLogger(SendInfo.class);

	static final long serialVersionUID = 6005002000L;


	/**
	 * Field names in column-ID order: index n here is case n in getParamValue, so a new column
	 * must be added at the same position in both places and the BitSet size raised to match.
	 */
	private static final String [] decFNames = {
		  "hsSendID", "hsApprID", "hsContentID"
		, "uwSendType", "hsParSendID", "ulRecDocStatus"
		, "hsRecID", "szRecName", "hsSenderID"
		, "szSenderName", "hsSendDeptID", "szSendDeptName"
		, "tSendDate", "tDocReceiveDate", "tProcReceiveDate"
		, "tApprovalDate", "cBroadCommentFlag", "cReturnCommentFlag"
		, "hsReceiptApprID", "ulRecDeptStatus", "cSendMethod"
		, "cAssignedFlag", "cAssignCommentFlag", "szBroadNo"
		, "szBroadComment", "szReturnComment", "szAssignComment"
		, "hsAssignUserID", "szAssignUserName", "tReceiptBaseDate"
		, "ulRegNo", "tResendReqDate", "tBroadDate"
		, "hsBroadUserID", "szBroadUserName", "hsBroadDeptID"
		, "szBroadDeptName", "tRejectDate", "hsUnderTakerID"
		, "szUnderTakerName", "szNumAttr", "szXDocID"
		, "szXFromCode", "hsRejecterID", "szRejecterName"
		, "hsReplyID", "szSendAttr"
	};

	/**
	 * Filled once by the static block below. If ClassUtils.getFields throws, the exception is
	 * dropped and this stays null.
	 */
	private static Field [] decFields = null;
	static {
		try {
			decFields = ClassUtils.getFields(SendInfo.class, decFNames);
		}catch(Exception e) {}
	}

	/**
	 * Returns the shared static array, so every instance hands out the same Field objects in
	 * decFNames order.
	 */
	public Field [] getDeclaredFields() {
		return decFields;
	}

    /*Common Field Values*/
    public HS_ID        hsSendID;
    public HS_ID        hsApprID;
    public HS_ID        hsContentID;
    /** SEND_TYPE */
    public short       uwSendType;
    public HS_ID        hsParSendID;
    /**
     * Compared against 0, 1, 2, 4, 8, 16 and 20480 by the isRecDocStatus* methods. Its default of
     * 0 makes a fresh object report isRecDocStatusDuplicate() as true until this is set.
     */
    public int         ulRecDocStatus;
    public HS_ID        hsRecID;
    public String        szRecName;
    public HS_ID        hsSenderID;
    public String        szSenderName;
    public HS_ID        hsSendDeptID;
    public String        szSendDeptName;
    public HDDate       tSendDate;
    public HDDate       tDocReceiveDate;
    public HDDate       tProcReceiveDate;
    public HDDate       tApprovalDate;
    /** 공람 코멘트 존재 여부 */
    public byte      cBroadCommentFlag;
    public byte      cReturnCommentFlag;

    /* Receipt Value */
    public HS_ID        hsReceiptApprID;
    public int         ulRecDeptStatus;
    /**
     * Written to the database as a one-character string by case 20 of getParamValue, so the
     * default 48 becomes "0".
     */
    public byte      cSendMethod;
	/** 할당여부 */
    public byte      cAssignedFlag;
	/** 할당 코멘트 존재 여부*/
    public byte      cAssignCommentFlag;
    public String        szBroadNo;
    public String        szBroadComment;
    public String        szReturnComment;
    public String        szAssignComment;
    public HS_ID        hsAssignUserID;
    public String        szAssignUserName;
    public HDDate       tReceiptBaseDate;
    /**
     * isRegNoValid treats 0, the default, as no registration number.
     */
    public int         ulRegNo;
    public HDDate       tResendReqDate;

    /* Broad Value*/
    public HDDate       tBroadDate;
    public HS_ID        hsBroadUserID;
    public String        szBroadUserName;
    public HS_ID        hsBroadDeptID;
    public String        szBroadDeptName;

    /* Reject Value */
    public HDDate       tRejectDate;

	/* 담당자 정보 */
    public HS_ID        hsUnderTakerID;
    public String        szUnderTakerName;

	/** 생성된 수신번호*/
    public String        szNumAttr;
	/** X400 DocID*/
    public String        szXDocID;
	/** X400 FROM CODE*/
    public String        szXFromCode;

	/** 반려수신처리자 정보 */
    public HS_ID        hsRejecterID;
    public String        szRejecterName;

	/** replyID*/
    public HS_ID        hsReplyID;

	/** SendTable Document Attribute*/
	private String		szSendAttr;

    /* constructor */
    public SendInfo() {
        // Sized to 47, the same count as decFNames and the column IDs 0 to 46.
        this.bs = new BitSet(47);
        this.hsSendID               = new HS_ID();
        this.hsApprID               = new HS_ID(); //optional
        this.hsContentID            = new HS_ID(); //optional

        this.hsParSendID            = new HS_ID();
        this.hsRecID                = new HS_ID();
        this.szRecName              = "";
        this.hsSenderID             = new HS_ID();
        this.szSenderName           = "";
        this.hsSendDeptID           = new HS_ID();
        this.szSendDeptName         = "";
        this.tSendDate              = new HDDate(0);
        this.tDocReceiveDate        = new HDDate(0);
        this.tProcReceiveDate       = new HDDate(0);
        this.tApprovalDate          = new HDDate(0);

        this.hsReceiptApprID        = new HS_ID();
        this.szBroadNo              = "";
        this.szBroadComment         = "";
        this.szReturnComment        = "";
        this.szAssignComment        = "";
        this.hsAssignUserID         = new HS_ID();
        this.szAssignUserName        = "";
        this.tReceiptBaseDate        = new HDDate(0);
        this.tResendReqDate         = new HDDate(0);

        this.tBroadDate             = new HDDate(0);
        this.hsBroadUserID          = new HS_ID();
        this.szBroadUserName        = "";
        this.hsBroadDeptID          = new HS_ID();
        this.szBroadDeptName        = "";

        this.tRejectDate            = new HDDate(0);

        this.hsUnderTakerID         = new HS_ID();
        this.szUnderTakerName        = "";

        this.szNumAttr              = "";
        this.szXDocID               = "";
        this.szXFromCode            = "";

        this.hsRejecterID           = new HS_ID();
        this.szRejecterName         = "";

        // 48 is the character code of '0'. The have*Comment methods return true only for 49, so
        // every comment flag starts out false.
        this.cAssignedFlag          = 48;
        this.cAssignCommentFlag     = 48;
        this.cBroadCommentFlag      = 48;
        this.cReturnCommentFlag     = 48;
        this.cSendMethod            = 48;

        this.hsReplyID              = new HS_ID();
		// Starts as "0", so getPackType returns '0' and isPubDocType and isOfficeDocType are both
		// false until the attribute is set.
		this.szSendAttr				= "0";

        // Ties this object to table ID 5 in the BizObj base.
        setTableID(5);
    } // End of Constructor

    /**
     * Any byte other than 49 counts as no comment, including values set outside the '0'/'1' pair.
     */
    public boolean haveReturnComment(){
        return cReturnCommentFlag == 49 ? true : false;
    }

    public boolean haveAssignComment(){
        return cAssignCommentFlag == 49 ? true : false;
    }

    public boolean haveBroadComment(){
        return cBroadCommentFlag == 49 ? true : false;
    }

	// 부서 문서 여부 check
    public boolean isBroadDeptDoc(){
        return !hsBroadDeptID.isNullID() ? true : false;
    }
    public boolean isSendTypeCompliance(){
        return 13 == uwSendType ? true : false;
    }
    public boolean isSendTypeAudit(){
        return 6 == uwSendType ? true : false;
    }
    public boolean isSendTypeDeliberate(){
        return 12 == uwSendType ? true : false;
    }
    // 합의 여부
    public boolean isSendTypeAgree(){
        return 5 == uwSendType ? true : false;
    }
    public boolean isRecDocStatusNotYet(){
        // Each status check is an exact equality test, so a combined value such as 6 matches none
        // of these methods.
        return 1 == ulRecDocStatus ? true : false;

    }
    public boolean isRecDocStatusDuplicate(){
        return 0 == ulRecDocStatus ? true : false;

    }
    public boolean isRecDocStatusWithdrawal(){
        return 20480 == ulRecDocStatus ? true : false;
    }
    public boolean isRecDocStatusReady(){
        return 2 == ulRecDocStatus ? true : false;
    }
    public boolean isRecDocStatusReject(){
        return 16 == ulRecDocStatus ? true : false;

    }
    public boolean isRecDocStatusFinish(){
        return 8 == ulRecDocStatus ? true : false;

    }
    public boolean isRecDocStatusReceipt(){
        return 4 == ulRecDocStatus ? true : false;
    }
    public boolean isDocTypeForeignReject(){
        // True only when the status is 16 and the send type is 4 or 2. For example, status 16 with
        // type 3 gives false.
        if(isRecDocStatusReject()){
            if(4 == uwSendType){
                return true;
            } else {
                if(2 == uwSendType){
                    return true;
                }
            }
        }
        return false;
    }
    public boolean isDocTypeSendBroadReady(){
        // True only when the status is 2 and the send type is 3 or 1. The foreign variant below
        // uses types 4 or 2 with the same status.
        if(isRecDocStatusReady()){
            if(3 == uwSendType){
                return true;
            } else {
                if(1 == uwSendType){
                    return true;
                }
            }
        }
        return false;
    }
    public boolean isDocTypeSendBroadForeignReady(){
        if(isRecDocStatusReady()){
            if(4 == uwSendType){
                return true;
            } else {
                if(2 == uwSendType){
                    return true;
                }
            }
        }
        return false;
    }
    //수신번호 존재 유무 check
    public boolean isRegNoValid(){
        // A registration number is counted as present for any non-zero value, negative numbers
        // included.
        return 0 != ulRegNo ? true : false;
    }

    public SendInfo(ApprovalInfo approvalInfo){
        this();
		// The IDs passed to SetField.setAttr match the column IDs in getParamValue: 1 is hsApprID,
		// 18 is hsReceiptApprID, 29 is tReceiptBaseDate and 40 is szNumAttr. The original approval
		// ID therefore becomes hsApprID, and the approval's own ID becomes the receipt approval
		// ID.
		SetField.setAttr(this, 1,  approvalInfo.hsOrgApprID );
		this.hsSendID.set(approvalInfo.hsSendID);
		SetField.setAttr(this, 18, approvalInfo.hsApprID );
		SetField.setAttr(this, 29, approvalInfo.tDraftDate );
		SetField.setAttr(this, 40, approvalInfo.szNumAttr );
    } // End of Constructor

    /**
     * 컬럼 ID에 해당하는 DB 파라미터 값을 얻는다.
     * @param nCID int
     * @return Object
     */
    public Object getParamValue(int nCID) {
        // Converts each field to its database parameter form. HS_IDs become strings, HDDates go
        // through toSqlDate, and int and short codes are boxed as Integer.
        switch(nCID) {
            /* Common Field Values */
            case 0 :  return hsSendID.toString();
            case 1 :  return hsApprID.toString();
            case 2 :  return hsContentID.toString();
            case 3 :  return new Integer(uwSendType);
            case 4 :  return hsParSendID.toString();
            case 5 :  return new Integer(ulRecDocStatus);
            case 6 :  return hsRecID.toString();
            case 7 :  return szRecName;
            case 8 :  return hsSenderID.toString();
            case 9 :  return szSenderName;
            case 10 : return hsSendDeptID.toString();
            case 11 : return szSendDeptName;
            case 12 : return tSendDate.toSqlDate();
            case 13 : return tDocReceiveDate.toSqlDate();
			// 문서처리접수일
            case 14 : return tProcReceiveDate.toSqlDate();
            case 15 : return tApprovalDate.toSqlDate();
            // The comment flags are normalized through the have* methods, so a stored byte of 49
            // gives "1" and anything else gives "0".
            case 16 : return haveBroadComment()  ? "1" : "0";
            case 17 : return haveReturnComment() ? "1" : "0";
            /* Receipt Value */
            case 18 : return hsReceiptApprID.toString();
            case 19 : return new Integer(ulRecDeptStatus);
            // The byte is cast to a char and returned as a one-character string. For example, 48
            // becomes "0" and 49 becomes "1".
            case 20 : return new Character((char)cSendMethod).toString();
            case 21 : return new Character((char)cAssignedFlag).toString();
            case 22 : return haveAssignComment() ? "1" : "0";
            case 23 : return szBroadNo;
            case 24 : return szBroadComment;
            case 25 : return szReturnComment;
            case 26 : return szAssignComment;
            case 27 : return hsAssignUserID.toString();
            case 28 : return szAssignUserName;
            case 29 : return tReceiptBaseDate.toSqlDate();
            case 30 : return new Integer(ulRegNo);
            case 31 : return tResendReqDate.toSqlDate();
            /* Broad Value */
            case 32 : return tBroadDate.toSqlDate();
            case 33 : return hsBroadUserID.toString();
            case 34 : return szBroadUserName;
            case 35 : return hsBroadDeptID.toString();
            case 36 : return szBroadDeptName;
            /* Reject Value*/
            case 37 : return tRejectDate.toSqlDate();
            /* 담당자 정보 */
            case 38 : return hsUnderTakerID.toString();
            case 39 : return szUnderTakerName;
            /* 기타 */
            case 40 : return szNumAttr;
            case 41 : return szXDocID;
            case 42 : return szXFromCode;
            case 43 : return hsRejecterID.toString();
            case 44 : return szRejecterName;
            case 45 : return hsReplyID.toString();
            case 46 : return szSendAttr;
            // An unknown column ID yields an empty string rather than an error.
            default :
                return "";
        } // End of Switch
    } // End of method getParamValue(int)

	/**
	 * DocAttribute 중 발송종류에 대한 속성을 얻는다.
	 * @return char
	 */
	public char getPackType(){
		// An empty attribute string falls back to '0', the same as the constructor default.
		return this.szSendAttr.length() > 0 ? this.szSendAttr.charAt(0) : '0';
	}

    public static void main(String args[]) {
    }

	/**
	 * <b>setSzSendAttr</b><br>
	 * DocAttr의 특정 인덱스에 해당하는 값과 다를 경우만 설정해줌.<br>
	 * @param nIndx int
	 * @param cBit char
	 */
	public void setSzSendAttr(int nIndx, char cBit){

		// A change is made only when nIndx lies inside the current string and the character
		// differs. With szSendAttr "0", setSzSendAttr(0, '1') gives "1", while setSzSendAttr(2,
		// '1') leaves "0" because the length is 1. A negative nIndx passes the length test and
		// makes charAt throw StringIndexOutOfBoundsException.
		if( this.szSendAttr.length() > nIndx && this.szSendAttr.charAt(nIndx) != cBit ) {
			if( logger.isDebugEnabled() )
				logger.debug("[SendInfo.szSendAttr] DOCATTR["+nIndx+"]를 "+cBit+" 으로 세팅, ORG DOCATTR = "+this.szSendAttr);

			// The string is copied into a StringBuffer because String is immutable. The buffer is
			// then written back through the String setter.
			StringBuffer szDocAttr = new StringBuffer(this.szSendAttr);

			szDocAttr.setCharAt(nIndx, cBit);

			setSzSendAttr(szDocAttr.toString());
			if( logger.isDebugEnabled() )
				logger.debug("[SendInfo.szSendAttr] CHANGED DOCATTR = "+this.szSendAttr);
		} else {
			if( logger.isDebugEnabled() )
				logger.debug( "[SendInfo.szSendAttr] 수정하려는 값과 동일함., DOCATTR = "+this.szSendAttr );
		}
	}

	/**
	 * <b>isPubDocType</b><br>
	 * 발송종류 속성이 '1'인지 확인함.<br>
	 * @return boolean
	 */
	public boolean isPubDocType(){
		// Reads only the first attribute character. For example, "1" or "10" both count as this
		// type.
		return '1' == getPackType();
	}

	/**
	 * <b>setSzSendAttr</b><br>
	 * DocAttribute 설정.<br>
	 * @param szSendAttr String
	 */
	public void setSzSendAttr(String szSendAttr){
		// The value is stored as given. A null here would make getPackType and the indexed setter
		// throw NullPointerException.
		this.szSendAttr = szSendAttr;
	}

	/**
	 * <b>isOfficeDocType</b><br>
	 * 공문서발송종류인지 확인.<br>
	 * @return boolean
	 */
	public boolean isOfficeDocType(){
		// Checks the same first attribute character as isPubDocType, so at most one of the two can
		// be true.
		return '2' == getPackType();
	}

	/**
	 * <b>getSzSendAttr</b><br>
	 * DocAttribute 얻음.<br>
	 * @return String
	 */
	public String getSzSendAttr(){
		return this.szSendAttr;
	}
}
