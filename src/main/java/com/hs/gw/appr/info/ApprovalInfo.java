/*
 * Holds one electronic approval document's header fields, together with the approval flows
 * inherited from ApprInfo, and answers questions about them. The 83 names in decFNames set an
 * order that getParamValue's case numbers and the constructor's 83-bit BitSet both follow, so one
 * index always names one field. getInstance builds an instance by parsing the stored document file
 * through a HOX parser, and falls back to getInstanceFromDB when the file cannot be read. The
 * signer lookups walk aApprFlowInfo backwards or forwards, take the first participant of each
 * single-participant approval line, and filter it by participant type. Byte flags hold character
 * codes, and szDocAttr is a string of '0'/'1' positions that isSetDocAttr reads and setDocAttr
 * writes.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.util.ClassUtils;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ApprovalInfo - 전자결재 문서 정보
 */

public class ApprovalInfo extends ApprInfo
	implements Serializable, ApprCid, TableAttr
{
	static final long serialVersionUID = 6005002000L;

	static Logger logger =
		Logger.getLogger(ApprovalInfo.class);

	/**
	 * Order matters here: position n names the field whose value getParamValue returns for case n,
	 * and the 83 entries match the 83-bit BitSet created in the constructor. A new field must be
	 * appended here, given a matching case there, and counted in the BitSet size.
	 */
	private static final String[] decFNames =
	{
		"hsApprID", "hsOrgApprID", "hsRejectedApprID", "szRegNo", "szTitle",
		"uwEnforceKeepPeriod", "uwKeepPeriod", "uwSecurityLevel",
		"tSecurityExpireDate", "cPublication", "hsFormID", "szFormName", "cWordType",
		"tDraftDate", "hsDrafterID", "szDrafterName", "hsDraftDeptID", "szDraftDeptName",
		"hsOrgDraftDeptID", "szOrgDraftDeptName", "cAuditType", "ulAuditNo", "cUrgentFlag",
		"cPasswordFlag", "cAttachFlag", "szDocAttr", "cExternalDocFlag", "cEdmsFlag",
		"cKmsFlag", "hsSaveDeptID", "hsFolderID", "tApprovalDate", "ulApprovalType",
		"ulApprovalStatus", "hsLastSignerID", "szLastSignerName", "tEnforceDate", "tSendDate",
		"cRegClass", "uwDetachedDocNo", "szClassificationNo", "ulPageCnt", "cDraftSrc",
		"szDocRegNo", "szOrgRegNo", "szBroadNo", "szBizUnitCD", "szSpecialDoc", "szPublicationFlag",
		"szPublicRestric", "uwAttachCnt", "cElectronicDocFlag", "cModifyFlag", "cRejectFlag",
		"cDocRegStatus", "szSpecialList1", "szSpecialList2", "szSpecialList3", "cDocCopyFlag",
		"tIndexDate", "szNumAttr", "szAVContentSummary", "szAVType", "szReceivers",
		"szDeleteComment", "hsOrgDrafterID", "szOrgDrafterName", "hsUserDeptID", "szUserDeptName",
		"ulAuditStatus", "hsSendID", "tReturnDueDate", "cDocType", "hsDraftApprID",
		"szOrgDocRegNo", "cNonPublicFlag", "tNonPublicDate", "cBBSHomepageFlag", "szStampName",
		"szPictureInfo", "cManualRegistCause", "cTaxBizFlag", "ulFormType"
	};
	/**
	 * Reflective Field objects for decFNames, resolved once when the class loads. They stay null
	 * if the lookup throws, because the static block only logs the failure.
	 */
	private static Field[] decFields = null;

	static
	{
		try
		{
			decFields = ClassUtils.getFields( ApprovalInfo.class, decFNames);
		}
		catch (Exception e)
		{
			logger.error("[ApprovalInfo]", e);
		}
	}
	/**
	 * Every instance returns the same shared array, so callers must not modify its entries. It is
	 * null when the static lookup failed.
	 */
	public Field[] getDeclaredFields() { return decFields; }

    public HS_ID hsApprID;
    public HS_ID hsOrgApprID;
    public HS_ID hsRejectedApprID;
    public String szRegNo;
    public String szTitle;
    public short uwEnforceKeepPeriod;
    public short uwKeepPeriod;
    public short uwSecurityLevel;
    public HDDate tSecurityExpireDate;
    public byte cPublication;
    public HS_ID hsFormID;
    public String szFormName;
    public byte cWordType;
    public HDDate tDraftDate;
    public HS_ID hsDrafterID;
    public String szDrafterName;
    public HS_ID hsDraftDeptID;
    public String szDraftDeptName;
    public HS_ID hsOrgDraftDeptID;
    public String szOrgDraftDeptName;
    public byte cAuditType;
    public int ulAuditNo;
    public byte cUrgentFlag;
    public byte cPasswordFlag;
    public byte cAttachFlag;
    public String szDocAttr;
    public byte cExternalDocFlag;
    public byte cEdmsFlag;
    public byte cKmsFlag;
    public HS_ID hsSaveDeptID;
    public HS_ID hsFolderID;
    public HDDate tApprovalDate;
    public int ulApprovalType;
    public int ulApprovalStatus;
    public HS_ID hsLastSignerID;
    public String szLastSignerName;
    public HDDate tEnforceDate;
    public HDDate tSendDate;
    public byte cRegClass;
    public short uwDetachedDocNo;
    public String szClassificationNo;
    public int ulPageCnt;
    public byte cDraftSrc;
    public String szDocRegNo;
    public String szOrgRegNo;
    public String szBroadNo;
    public String szBizUnitCD;
    public String szSpecialDoc;
    public String szPublicationFlag;
    public String szPublicRestric;
    public short uwAttachCnt;
    public byte cElectronicDocFlag;
    public byte cModifyFlag;
    public byte cRejectFlag;
    public byte cDocRegStatus;
    public String szSpecialList1;
    public String szSpecialList2;
    public String szSpecialList3;
    public byte cDocCopyFlag;
    public HDDate tIndexDate;
    public String szNumAttr;
    public String szAVContentSummary;
    public String szAVType;
    public String szReceivers;
    public String szDeleteComment;
    public HS_ID hsOrgDrafterID;
    public String szOrgDrafterName;
    public HS_ID hsUserDeptID;
    public String szUserDeptName;
    public int ulAuditStatus;
    public byte cNonPublicFlag;
    public HDDate tNonPublicDate;
	
	public HDDate tReturnDueDate;
	/**
	 * Set from a string through setHsReturnOrgApprID, which writes into the object created by the
	 * constructor. isReplied treats any non-null ID held here as a reply.
	 */
	private HS_ID hsReturnOrgApprID;
	private HS_ID hsReturnOrgDeptID;
	
	public byte cDocType;
	
	public HS_ID hsDraftApprID;
	
	public String szOrgDocRegNo;
	
	public HS_ID hsSendID;
	
	public byte cBBSHomepageFlag;
	
	public String szStampName;
	
	public String szPictureInfo;
	
	public byte cManualRegistCause;
	
	public byte cTaxBizFlag;
	
	public int ulFormType;
	
	// 상신하려는 문서의 발신부서 ID
    private HS_ID hsAuditDeptID;

	/**
	 * Enforcement type code. isDocInfoEnforceTypeNot tests it for 48 and
	 * isDocInfoEnforceTypeInternal for 49, and isAutoSend can only return true when it is 49.
	 */
	private byte cEnfType;

	/**
	 * Read by isBbsEnforce, where the value 49 alone is enough to return true.
	 */
	private byte cBbsEnforceFlag;
	
	public HS_ID hsPubShowActorID;
	
	public boolean b_Set_DOCINFO_ENFORCETYPE = false;

    /**
     * Converts field number nCID, the same index as in decFNames, into a parameter value. IDs
     * become strings through toString, dates become SQL dates, short and int fields become
     * Integer, and byte flags become a one-character string by casting to char, so 48 yields "0"
     * and 49 yields "1". Numbers outside 0 to 82 return null. Object fields are dereferenced
     * without checks, so the requested ID or date field must not be null.
     */
    public Object getParamValue(int nCID)
    {
        switch (nCID)
        {
            case 0: return hsApprID.toString();
            case 1: return hsOrgApprID.toString();
            case 2: return hsRejectedApprID.toString();
            case 3: return szRegNo;
            case 4: return szTitle;
            // Widening the short to int keeps its sign, so a stored -1 comes back as Integer -1.
            case 5: return new Integer(uwEnforceKeepPeriod);
            case 6: return new Integer(uwKeepPeriod);
            case 7: return new Integer(uwSecurityLevel);
            case 8: return tSecurityExpireDate.toSqlDate();
            // Casting the byte to char gives the character with that code; with the constructor
            // default of 49 this returns "1".
            case 9: return new Character((char)cPublication).toString();
            case 10: return hsFormID.toString();
            case 11: return szFormName;
            case 12: return new Character((char)cWordType).toString();
            case 13: return tDraftDate.toSqlDate();
            case 14: return hsDrafterID.toString();
            case 15: return szDrafterName.toString();
            case 16: return hsDraftDeptID.toString();
            case 17: return szDraftDeptName;
            case 18: return hsOrgDraftDeptID.toString();
            case 19: return szOrgDraftDeptName;
            case 20: return new Character((char)cAuditType).toString();
            case 21: return new Integer(ulAuditNo);
            case 22: return new Character((char)cUrgentFlag).toString();
            case 23: return new Character((char)cPasswordFlag).toString();
            case 24: return new Character((char)cAttachFlag).toString();
            case 25: return szDocAttr;
            case 26: return new Character((char)cExternalDocFlag).toString();
            case 27: return new Character((char)cEdmsFlag).toString();
            case 28: return new Character((char)cKmsFlag).toString();
            case 29: return hsSaveDeptID.toString();
            case 30: return hsFolderID.toString();
            case 31: return tApprovalDate.toSqlDate();
            case 32: return new Integer(ulApprovalType);
            case 33: return new Integer(ulApprovalStatus);
            case 34: return hsLastSignerID.toString();
            case 35: return szLastSignerName;
            case 36: return tEnforceDate.toSqlDate();
            case 37: return tSendDate.toSqlDate();
            case 38: return new Character((char)cRegClass).toString();
            case 39: return new Integer(uwDetachedDocNo);
            case 40: return szClassificationNo;
            case 41: return new Integer(ulPageCnt);
            case 42: return new Character((char)cDraftSrc).toString();
            case 43: return szDocRegNo;
            case 44: return szOrgRegNo;
            case 45: return szBroadNo;
            case 46: return szBizUnitCD;
            case 47: return szSpecialDoc;
            case 48: return szPublicationFlag;
            case 49: return szPublicRestric;
            case 50: return new Integer(uwAttachCnt);
            case 51: return new Character((char)cElectronicDocFlag).toString();
            case 52: return new Character((char)cModifyFlag).toString();
            case 53: return new Character((char)cRejectFlag).toString();
            case 54: return new Character((char)cDocRegStatus).toString();
            case 55: return szSpecialList1;
            case 56: return szSpecialList2;
            case 57: return szSpecialList3;
            case 58: return new Character((char)cDocCopyFlag).toString();
            case 59: return tIndexDate.toSqlDate();
            case 60: return szNumAttr;
            case 61: return szAVContentSummary;
            case 62: return szAVType;
            case 63: return szReceivers;
            case 64: return szDeleteComment;
            case 65: return hsOrgDrafterID.toString();
            case 66: return szOrgDrafterName;
            case 67: return hsUserDeptID.toString();
            case 68: return szUserDeptName;
            case 69: return new Integer(ulAuditStatus);
            case 70: return hsSendID.toString();
            case 71: return tReturnDueDate.toSqlDate();
            case 72: return new Character((char) cDocType).toString();
            case 73: return hsDraftApprID.toString();
            case 74: return szOrgDocRegNo;
            case 75: return new Character ((char) cNonPublicFlag).toString(); // 비공개
            case 76: return tNonPublicDate.toSqlDate();
            case 77: return new Character ((char) cBBSHomepageFlag).toString();
            case 78: return szStampName;
            case 79: return szPictureInfo;
            case 80: return new Character((char)cManualRegistCause).toString();
            case 81: return new Character((char)cTaxBizFlag).toString();
            case 82: return new Integer(ulFormType);
            
            default: return null;
        }
    }
   
    
    /**
     * 마지막 기안자를 포함한 서명자를 얻는다.
     * @return 마지막 기안자를 포함한 서명자
     */
    public ParticipantInfo getLastSigner()
    {
    	// Scans the flows from last to first and returns the first participant met in that order
    	// that is a user with an approval type other than agreement, serial agreement or audit.
    	// When none qualifies, getDrafterInfo from the parent class supplies the result.
    	ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        
        // Going backwards makes the latest qualifying signer win. For example, if approval flows
        // drafter, reviewer and approver all qualify, the approver at the highest index is
        // returned.
        for (int i = aApprFlowInfo.size()-1; i >= 0; i--)
    	{
            flow = (ApprFlowInfo)aApprFlowInfo.get(i);
            
            if ( !flow.isLineTypeApproval() ) 		//결재선이 아니면.
            	continue;
            
            // Flows carrying several participants are passed over entirely, so only single-person
            // lines are candidates. The get(0) that follows assumes every remaining approval flow
            // holds at least one participant.
            if ( flow.getParticipantInfoSize() > 1 ) //참조자수가 2수상이면.
            	continue;
            
            participant = (ParticipantInfo)flow.aParticipantInfo.get(0); //기안자. 검토, 협조(부서)... 
            
            // Department signers are skipped here; getLastSignerWithDept is the variant without
            // this test.
            if ( !participant.hsSignerID.isDeptID())								//사용자가 아니면 건너띔.
            {
            	if ( participant.isApprovalType() )
            	{
            		if ( participant.isUserAgree() )	//합의는 제외.
            			continue;
            		
            		if ( participant.isUserAgreeSerial() ) //순차합의는 제외.
            			continue;

            		if (participant.isUserAudit())
            			continue;
            		
            		// A participant who only views after an exclusive decision is still returned,
            		// unless the first participant of the flow just before it (index i-1) has the
            		// daekyul approval type. In that case the scan moves on toward the start.
            		if ( participant.isUserViwerAfterExclusiveDecision() )	//전결이후 열람상태이면
            		{
            			ParticipantInfo tempParticipant = getApprovalTypeOfNextParticiant(i);
            			if ( tempParticipant.isApprovalTypeUserDaekyul() )
            				continue;
            			
            		}
            		return participant;
            	}
            }
        }
        
        //만약 없으면...
        return getDrafterInfo();
    }

    /**
     * 마지막 결재자를 포함한 서명자를 얻는다.
     * 기안자는 포함 하지 않음.
     * @return 마지막 결재자를 포함한 서명자
     */
    public ParticipantInfo getLastApprovalSigner()
    {
        // Same backward scan and drafter fallback as getLastSigner. It also passes over merge,
        // merge-person and parallel-agreement participants, so none of those types can be the
        // returned signer.
        ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        
        for (int i = aApprFlowInfo.size()-1; i >= 0; i--)
        {
            flow = (ApprFlowInfo)aApprFlowInfo.get(i);
            
            if ( !flow.isLineTypeApproval() )             //결재선이 아니면.
                continue;
            
            if ( flow.getParticipantInfoSize() > 1 ) //참조자수가 2수상이면.
                continue;
            
            participant = (ParticipantInfo)flow.aParticipantInfo.get(0); //기안자. 검토, 협조(부서)... 
            
            if ( !participant.hsSignerID.isDeptID())                                //사용자가 아니면 건너띔.
            {
                if ( participant.isApprovalType() )
                {
                    if ( participant.isUserAgree() )    //합의는 제외.
                        continue;
                    
                    if ( participant.isUserAgreeSerial() ) //순차합의는 제외.
                        continue;

                    if (participant.isUserAudit())
                        continue;
                    if (participant.isApprovalTypeUserMerge()) 
                    	continue;
                    if (participant.isApprovalTypeUserMergePerson()) 
                    	continue;
                    if (participant.isUserAgreeParallel()) 
                    	continue;
                    
                    if ( participant.isUserViwerAfterExclusiveDecision() )    //전결이후 열람상태이면
                    {
                        ParticipantInfo tempParticipant = getApprovalTypeOfNextParticiant(i);
                        if ( tempParticipant.isApprovalTypeUserDaekyul() )
                            continue;
                        
                    }
                    return participant;                        
                }
            }
        }
        
        //만약 없으면...
        return getDrafterInfo();
    }
    
    /**
     * 역순으로 마지막 서명자을 얻는다.
     * 기안자는 포함한다.
     * @return 역순으로 마지막 결재자를 포함한 서명자
     */
    public ParticipantInfo getReverseLastApprovalSigner()
    {
        ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        
        
        // Walks forward from the first flow, so this returns the earliest qualifying signer in
        // list order rather than the latest.
        for (int i = 0; i < aApprFlowInfo.size(); i++)
        {
            flow = (ApprFlowInfo)aApprFlowInfo.get(i);
            
            if ( !flow.isLineTypeApproval() ) 		//결재선이 아니면.
            	continue;
            
            if ( flow.getParticipantInfoSize() > 1 ) //참조자수가 2수상이면.
            	continue;
            	
            participant = (ParticipantInfo)flow.aParticipantInfo.get(0); //기안자. 검토, 협조(부서)... 
            
            if ( !participant.hsSignerID.isDeptID())								//사용자가 아니면 건너띔.
            {
            	// Participants for whom isDraft is true are skipped before the type checks, which
            	// the two backward variants do not do.
            	if ( participant.isDraft() )							//한번도 결재를 하지 않았으면(기안만 했으면) 건너띔.
            		continue;
            		
            	if ( participant.isApprovalType() )
            	{
            		if ( participant.isUserAgree() )	//합의는 제외.
            			continue;
            		
            		if ( participant.isUserAgreeSerial() ) //순차합의는 제외.
            			continue;

            		if (participant.isUserAudit())
            			continue;
            		if (participant.isApprovalTypeUserMerge()) 
                    	continue;
            		if (participant.isApprovalTypeUserMergePerson()) 
                    	continue;
            		if (participant.isUserAgreeParallel()) 
                    	continue;
            		
            		if ( participant.isUserViwerAfterExclusiveDecision() )	//전결이후 열람상태이면
            		{
            			ParticipantInfo tempParticipant = getApprovalTypeOfNextParticiant(i);
            			if ( tempParticipant.isApprovalTypeUserDaekyul() )
            				continue;
            			
            		}
            		return participant;
            	}
            }
        }
        
        //만약 없으면...
        return getDrafterInfo();
    }

    /**i 번의 참여자에서 하나 전거(i-1 번)의 참여자의 ApprovalType를 반환한다.
     * @param i	하나 전거(i-1 번)의 참여자의 ApprovalType를 가져오기 위한 기준 번호
     * @return i-1 번째의 참여자의 ApprovalType.
     */
    private ParticipantInfo getApprovalTypeOfNextParticiant(int i)
    {
    	// Returns the first participant of the flow before position i, so a caller at index i sees
    	// its predecessor in list order. At i == 0 there is no predecessor, and a freshly
    	// constructed ParticipantInfo is returned so the caller's type check still has an object
    	// to test.
    	ParticipantInfo participant = null;
    	
    	if ( i > 0 )
    	{
	        // The pre-decrement moves to index i-1 before the lookup, and the flow found there
	        // must contain at least one participant.
	        ApprFlowInfo flow = (ApprFlowInfo)aApprFlowInfo.get(--i);
	        participant = (ParticipantInfo)flow.aParticipantInfo.get(0);
    	}
    	else
    	{
    		participant = new ParticipantInfo();	//에러?
    	}
    	
        return participant;
    	
    }
    /**
     * 마지막 기안자를 포함한 서명자를 부서합의를 포함하여서 얻는다.
     * @return 마지막 기안자를 포함한 서명자
     */
    public ParticipantInfo getLastSignerWithDept()
    {
    	// Like getLastSigner, but without the department test, so a single department participant
    	// of an approval type other than agreement, serial agreement or audit can be returned.
    	// Flows are scanned from last to first, and the drafter is the fallback.
    	ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        
        for (int i = aApprFlowInfo.size()-1; i >= 0; i--)
    	{
            flow = (ApprFlowInfo)aApprFlowInfo.get(i);
            
            if ( !flow.isLineTypeApproval() ) //결재선이 아니면.
            	continue;
            
            if ( flow.getParticipantInfoSize() > 1 ) //참조자수가 2수상이면.
            	continue;
            
            participant = (ParticipantInfo)flow.aParticipantInfo.get(0); //기안자. 검토, 협조(부서)... 

            if ( participant.isApprovalType() )
            {
            	if ( participant.isUserAgree() )	//합의는 제외.
            		continue;
            		
        		if ( participant.isUserAgreeSerial() ) //순차합의는 제외.
        			continue;

                if (participant.isUserAudit())
                    continue;
                
            	return participant;
            }
            	
        }
        
        //만약 없으면...
        return getDrafterInfo();
    }

	/**
	 * 최종서명자을 얻는다.
	 * @return 최종서명
	 */
    public ParticipantInfo getLastSingedSigner() {

    	// Returns the latest signer who actually signed, scanning from last to first. It returns
    	// null when nobody qualifies, whereas getLastSigner and its variants fall back to the
    	// drafter.
    	ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        
        for (int i = aApprFlowInfo.size()-1; i >= 0; i--)
    	{
            flow = (ApprFlowInfo)aApprFlowInfo.get(i);
            
            // Compares the raw line type code 49 instead of calling isLineTypeApproval, and reads
            // the participant list size directly.
            if ( flow.cLineType != 49 ) //결재선이 아니면.
            	continue;
            
            if ( flow.aParticipantInfo.size() > 1 ) //참조자수가 2수상이면.
            	continue;
            
            participant = (ParticipantInfo)flow.aParticipantInfo.get(0); //기안자. 검토, 협조(부서)... 

            // Every condition must hold: a non-empty cell name, a signless code that is blank
            // after trimming, an approval type whose code is neither 4352 nor 4098, and a sign
            // date whose text is not empty. The cell name and signless code must be non-null, or
            // the equals and trim calls throw.
            if ( (participant.szCellName.equals("") == false)  //사용자가 아니면 건너띔.
            		&& (participant.szSignlessCode.trim().equals("")) 
            		&& ( participant.isApprovalType() ) 	//결재타입만 있어야 한다.
            		&& ( participant.ulApprovalType != 4352 )
            		&& ( participant.ulApprovalType != 4352 ) 
            		&& ( participant.ulApprovalType != 4098 ) //합의
            		&& ( participant.tSignDate.toString().equals("") == false )
            	) //무서명 코드가 있으면 건너띔.
            {
            	return participant;
            }
            
        }
        
        //만약 없으면...
        return null;
	}
    
    
    /**가장 작은 uwSignerLevel 값을 가진 서명자를 얻는다.
     * @return 최저직책 서명
     */
    public ParticipantInfo getLowestSignerLevel() {

    	// Among single-participant flows with line type 49, a blank signless code, an approval
    	// type and a non-empty sign date, picks the participant with the smallest uwSignerLevel.
    	// Returns null when nobody qualifies.
    	ApprFlowInfo flow = null;
        ParticipantInfo participant = null, lowestSignParticipant = null;
        
        for (int i = aApprFlowInfo.size()-1; i >= 0; i--)
    	{
            flow = (ApprFlowInfo)aApprFlowInfo.get(i);
            
            if ( flow.cLineType != 49 ) //결재선이 아니면.
            	continue;
            
            if ( flow.aParticipantInfo.size() > 1 ) //참조자수가 2수상이면.
            	continue;
            
            participant = (ParticipantInfo)flow.aParticipantInfo.get(0); //기안자. 검토, 협조(부서)... 

            if ( (participant.szSignlessCode.trim().equals("")) 
            		&& ( participant.isApprovalType())
            		&& ( participant.tSignDate.toString().equals("") == false )
            	) //무서명 코드가 있으면 건너띔.
            {
            	if (lowestSignParticipant == null)
            	{
            		lowestSignParticipant = participant;
            	}
            	else 
            	{
            		// The strict comparison keeps the first minimum met, and because the scan runs
            		// backwards, ties go to the later flow. For example, levels 1 at index 0, 3 at
            		// index 1 and 1 at index 2 yield the participant at index 2.
            		if (lowestSignParticipant.uwSignerLevel > participant.uwSignerLevel)
            			lowestSignParticipant = participant;
            	}
            }
            
        }
        
        return lowestSignParticipant;
	}
    
	public String getSzOrgDocRegNo() {
		return szOrgDocRegNo;
	}


	public void setSzOrgDocRegNo(String szOrgDocRegNo) {
		this.szOrgDocRegNo = szOrgDocRegNo;
	}
	
	public int getUlFormType() {
		return ulFormType;
	}

	public void setUlFormType(int ulFormType) {
		this.ulFormType = ulFormType;
	}

	public HS_ID getHsSendID() {
		return hsSendID;
	}

    public HS_ID getHsAuditDeptID()
    {
        return hsAuditDeptID;
    }
	
	public void setHsAuditDeptID(HS_ID hsAuditDeptID)
	{
		this.hsAuditDeptID = hsAuditDeptID;
	}

	public HS_ID getHsApprID() {
		return hsApprID;
	}

	public HS_ID getHsOrgApprID() {
		return hsOrgApprID;
	}

	public HS_ID getHsRejectedApprID() {
		return hsRejectedApprID;
	}

	public String getSzRegNo() {
		return szRegNo;
	}

	public String getSzTitle() {
		return szTitle;
	}

	public short getUwEnforceKeepPeriod() {
		return uwEnforceKeepPeriod;
	}

	public short getUwKeepPeriod() {
		return uwKeepPeriod;
	}

	public short getUwSecurityLevel() {
		return uwSecurityLevel;
	}

	public HDDate gettSecurityExpireDate() {
		return tSecurityExpireDate;
	}

	public byte getcPublication() {
		return cPublication;
	}

	public HS_ID getHsFormID() {
		return hsFormID;
	}

	public String getSzFormName() {
		return szFormName;
	}

	public byte getcWordType() {
		return cWordType;
	}

	public HDDate gettDraftDate() {
		return tDraftDate;
	}

	public HS_ID getHsDrafterID() {
		return hsDrafterID;
	}

	public String getSzDrafterName() {
		return szDrafterName;
	}

	public HS_ID getHsDraftDeptID() {
		return hsDraftDeptID;
	}

	public String getSzDraftDeptName() {
		return szDraftDeptName;
	}

	public HS_ID getHsOrgDraftDeptID() {
		return hsOrgDraftDeptID;
	}

	public String getSzOrgDraftDeptName() {
		return szOrgDraftDeptName;
	}

	public byte getcAuditType() {
		return cAuditType;
	}

	public int getUlAuditNo() {
		return ulAuditNo;
	}

	public byte getcUrgentFlag() {
		return cUrgentFlag;
	}

	public byte getcPasswordFlag() {
		return cPasswordFlag;
	}

	public byte getcAttachFlag() {
		return cAttachFlag;
	}

	public String getSzDocAttr() {
		return szDocAttr;
	}

	public byte getcExternalDocFlag() {
		return cExternalDocFlag;
	}

	public byte getcEdmsFlag() {
		return cEdmsFlag;
	}

	public byte getcKmsFlag() {
		return cKmsFlag;
	}

	public HS_ID getHsSaveDeptID() {
		return hsSaveDeptID;
	}

	public HS_ID getHsFolderID() {
		return hsFolderID;
	}

	public HDDate gettApprovalDate() {
		return tApprovalDate;
	}

	public int getUlApprovalType() {
		return ulApprovalType;
	}

	public int getUlApprovalStatus() {
		return ulApprovalStatus;
	}

	public HS_ID getHsLastSignerID() {
		return hsLastSignerID;
	}

	public String getSzLastSignerName() {
		return szLastSignerName;
	}

	public HDDate gettEnforceDate() {
		return tEnforceDate;
	}

	public HDDate gettSendDate() {
		return tSendDate;
	}

	public byte getcRegClass() {
		return cRegClass;
	}

	public short getUwDetachedDocNo() {
		return uwDetachedDocNo;
	}

	public String getSzClassificationNo() {
		return szClassificationNo;
	}

	public String getSzStampName() {
		return szStampName;
	}

	public int getUlPageCnt() {
		return ulPageCnt;
	}

	public byte getcDraftSrc() {
		return cDraftSrc;
	}

	public String getSzDocRegNo() {
		return szDocRegNo;
	}

	public String getSzOrgRegNo() {
		return szOrgRegNo;
	}

	public String getSzBroadNo() {
		return szBroadNo;
	}

	public String getSzBizUnitCD() {
		return szBizUnitCD;
	}

	public String getSzSpecialDoc() {
		return szSpecialDoc;
	}

	public String getSzPublicationFlag() {
		return szPublicationFlag;
	}

	public String getSzPublicRestric() {
		return szPublicRestric;
	}

	public short getUwAttachCnt() {
		return uwAttachCnt;
	}

	public byte getcElectronicDocFlag() {
		return cElectronicDocFlag;
	}

	public byte getcModifyFlag() {
		return cModifyFlag;
	}

	public byte getcRejectFlag() {
		return cRejectFlag;
	}

	public byte getcDocRegStatus() {
		return cDocRegStatus;
	}

	public String getSzSpecialList1() {
		return szSpecialList1;
	}

	public String getSzSpecialList2() {
		return szSpecialList2;
	}

	public String getSzSpecialList3() {
		return szSpecialList3;
	}

	public byte getcDocCopyFlag() {
		return cDocCopyFlag;
	}

	public HDDate gettIndexDate() {
		return tIndexDate;
	}

	public byte getcNonPublicFlag() {
		return cNonPublicFlag;
	}

	public HDDate gettNonPublicDate() {
		return tNonPublicDate;
	}

	public String getSzNumAttr() {
		return szNumAttr;
	}

	public String getSzAVContentSummary() {
		return szAVContentSummary;
	}

	public String getSzAVType() {
		return szAVType;
	}

	public String getSzPictureInfo() {
		return szPictureInfo;
	}

	public byte getcManualRegistCause() {
		return cManualRegistCause;
	}

	public byte getcTaxBizFlag() {
		return cTaxBizFlag;
	}

	public String getSzReceivers() {
		return szReceivers;
	}

	public String getSzDeleteComment() {
		return szDeleteComment;
	}

	public HS_ID getHsOrgDrafterID() {
		return hsOrgDrafterID;
	}

	public String getSzOrgDrafterName() {
		return szOrgDrafterName;
	}

	public HS_ID getHsUserDeptID() {
		return hsUserDeptID;
	}

	public String getSzUserDeptName() {
		return szUserDeptName;
	}

	public int getUlAuditStatus() {
		return ulAuditStatus;
	}
	
    /**
	 * 전자결재 문서 생성자
	 */
	public ApprovalInfo()
	{
        // One bit for each entry of decFNames, 83 in all, matching getParamValue's cases 0 to 82.
        bs = new BitSet( 83);

        // Every ID field gets an object here, so setHsReturnOrgApprID and setHsReturnOrgDeptID
        // have an object to write into and getParamValue's toString calls have a target.
        hsApprID = new HS_ID();             // 전자결재 문서ID
        hsOrgApprID = new HS_ID();          // 원본 전자결재문서ID
        hsRejectedApprID = new HS_ID();
        hsFormID = new HS_ID();             // 초안 양식ID
        hsDrafterID = new HS_ID();          // 기안자ID
        hsDraftDeptID = new HS_ID();        // 기안부서ID
        hsOrgDraftDeptID = new HS_ID();     // 원본기안부서ID
        hsSaveDeptID = new HS_ID();         // 자료보관부서ID
        hsFolderID = new HS_ID();           // 분류항목ID
        hsLastSignerID = new HS_ID();       // 마지막서명자ID
        hsOrgDrafterID = new HS_ID();       // 원본기안자ID
        hsUserDeptID = new HS_ID();         // 사용자전담그룹ID
        hsSendID = new HS_ID();
        hsDraftApprID = new HS_ID();
        hsAuditDeptID = new HS_ID();
        hsReturnOrgApprID = new HS_ID();
        hsReturnOrgDeptID = new HS_ID();
        
        szRegNo = "";               // 등록번호
        szTitle = "";               // 제목
        szFormName = "";            // 초안양식명
        szDrafterName = "";         // 기안자위임자명
        szDraftDeptName = "";       // 기안부서명
        szOrgDraftDeptName = "";    // 원본기안부서명
        // A string of '0' characters, so every document attribute starts cleared. The highest
        // position read in this class is 22, and isSetDocAttr returns false for any position past
        // the string's end.
        szDocAttr = ("0000000000000000000000000");   // 문서속성
        szLastSignerName = "";      // 마지막결재자명
        szClassificationNo = "";    // 분류기호
        szDocRegNo = "";            // 문서번호
        szOrgRegNo = "";            // 원본등록번호
        szBroadNo = "";             // 시행번호
        szBizUnitCD = "";           // 사업부호
        szSpecialDoc = "";          // 특수문서번호
        szPublicationFlag = "";     // 문서공개권한
        szPublicRestric = "";       // 부분공개관련부서
        szSpecialList1 = "";        // 특수List1
        szSpecialList2 = "";        // 특수List2
        szSpecialList3 = "";        // 특수List3
        szNumAttr = "";             // 글자수에 따른 속성
        szAVContentSummary = "";    // 음성파일의 음성내용 요약
        szAVType = "";              // 음성파일의 형태
        szReceivers = "";           // 수신자 리스트(이관 및 @@로 발송시 사용)
        szDeleteComment = "";

        szOrgDrafterName = "";      // 원본기안자
        szUserDeptName = "";        // 사용자전담그룹
        
        szOrgDocRegNo = "";         //원본 문서번호
        szStampName = "";
        szPictureInfo = "";         //발송인 생성화면이미지
        
        // The first four dates use HDDate's no-argument constructor, while the enforce, send,
        // return-due and non-public dates are built from 0L. getParamValue converts all of them to
        // SQL dates.
        tIndexDate = new HDDate();
        tSecurityExpireDate = new HDDate();
        tDraftDate = new HDDate();
        tApprovalDate = new HDDate();
        tEnforceDate = new HDDate(0L);
        tSendDate = new HDDate(0L);
        tReturnDueDate = new HDDate(0L);
        tNonPublicDate = new HDDate(0L);        //예약일

        // Byte flags hold character codes that getParamValue casts to char, so 48 is written out
        // as "0" and 49 as "1". Most flags start at 48; the publication, electronic-document and
        // copy flags start at 49, and the word type starts at 57.
        cPublication = 49;          // 문서공개권한
        cWordType = 57;             // 저장문서종류
        cAuditType = 48;            // 감사구분.
        cUrgentFlag = 48;           // 긴급구분.
        cPasswordFlag = 48;         // 암호설정구분.
        cAttachFlag = 48;           // 첨부파일존재구분.
        cExternalDocFlag = 48;      // 외부입력문서구분.
        cEdmsFlag = 48;             // 상위등록대장 연동구분.
        cKmsFlag = 48;              // KMS 연동구분
        cRegClass = 48;             // 등록테이블구분.
        cDraftSrc = 48;             // 문서입력방식
        cElectronicDocFlag = 49;    // 전자문서 구분
        cModifyFlag = 48;           // 문서수정 구분
        cRejectFlag = 48;           // 반려여부 구분
        cDocRegStatus = 48;         // 등록상태 구분
        cDocCopyFlag = 49;          // 문서사본존재 구분
        
        cDocType = 48;
        
        cNonPublicFlag = 48;  //비공개
        cEnfType = 48;
        cBbsEnforceFlag = 48; 
        cBBSHomepageFlag = 48;
        cManualRegistCause = 48;
        cTaxBizFlag = 48;
        
        uwEnforceKeepPeriod = 0;    // 시행보존년한.
        uwKeepPeriod = 0;           // 보존년한.
        // Security level is the only numeric field here that starts at 99 instead of 0.
        uwSecurityLevel = 99;       // 보안등급.
        uwDetachedDocNo = 0;        // 원본문서ID가 다른 분리문서번호.
        ulPageCnt = 0;              // 페이지수
        uwAttachCnt = 0;            // 첨부파일수.
        ulAuditNo = 0;              // 감사번호
        ulApprovalType = 0;         // 전자결재 종류
        ulApprovalStatus = 0;       // 전자결재 상태.
        ulFormType = 0;	// default 일반 기안
        setTableID(0);
	}

    public ParticipantInfo getRejectOrCancelParticipant()
    {
        // Returns the first participant, in flow order and then participant order within each
        // flow, for whom isReject or isCancel is true, logging each name on the way. Returns null
        // when nobody rejected or cancelled.
        ParticipantInfo participant = null;     
        ApprFlowInfo flow = null;
        ArrayList allParticipants;
        int i=0;

        for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();)
        {
            flow = (ApprFlowInfo)iter.next();
            allParticipants = flow.aParticipantInfo;

            for (i=0;i<allParticipants.size();i++)
            {
                participant = (ParticipantInfo)allParticipants.get(i);
                logger.debug("결재자 : "+participant.szSignerName);

                if(participant.isReject() || participant.isCancel())
                {
                    logger.debug("회수한 또는 취소한 결재자 : " + participant.szSignerName + " added to part4reject ");
                    return participant;
                }
            }           
        }
        return null;        
    }
    
	public ArrayList getParticipantByLineType(byte lineType)
	{
		// Collects, in flow order, whatever each flow reports for lineType. The result is an empty
		// list, not null, when no flow matches.
		ArrayList aParticipants = new ArrayList();
		Iterator it = aApprFlowInfo.iterator();
		ApprFlowInfo afi = null;
		while (it.hasNext())
		{
			afi = (ApprFlowInfo)it.next();
			ArrayList aTempParts = afi.getParticipantByLineType(lineType);
			aParticipants.addAll(aTempParts);
		}
		return aParticipants;
	}
	
	public boolean hasDeptAtParticipant()
	{
		Iterator iter = null;
		
		// Returns true as soon as any flow reports a signed department, and false for an empty
		// flow list.
		for (iter = aApprFlowInfo.iterator(); iter.hasNext();)
		{
			ApprFlowInfo flow = (ApprFlowInfo) iter.next();
			if (flow.hasSignedDept())
			{
				return true;
			}
		}
		return false;
	}

    // Template, 사람 접근자.
    public boolean hasAuditOpinion() { return isSetDocAttr(3); }
    /**
     * Each accessor reads one fixed position of szDocAttr through isSetDocAttr: 0 opinion, 2
     * public reading, 3 audit opinion, 4 modified, 11 paper, 15 important, 18 deliberate comment,
     * 22 reverse flow.
     */
    public boolean hasOpinion() { return isSetDocAttr(0); }
    public boolean hasDeliberateComment() { return isSetDocAttr(18); }
    public boolean isImportantDoc() { return isSetDocAttr(15); }
    public boolean isModifyDoc() { return isSetDocAttr(4); }
    public boolean isPaperDoc() { return isSetDocAttr(11); }
    public boolean isPublicReading() { return isSetDocAttr(2); }
    public boolean isReverseFlow() { return isSetDocAttr(22); }

    public boolean isSetDocAttr(int attr)
    {
        // Positions at or past the end read as false instead of throwing. For example, with
        // szDocAttr "0101", position 1 gives true, position 2 gives false and position 10 gives
        // false.
        if (attr < szDocAttr.length())
        {
            return (szDocAttr.charAt(attr) == '1');
        }
        else
        {
            return false;
        }
    }
    
    public static ApprovalInfo getInstanceFromDB( TManagerIF tm, HS_ID apprId)
    {
        // Get from DB...
        ApprovalInfo ai = new ApprovalInfo();
        // The DAO fills ai in place. A failing rc aborts with TaskFailException code 2000, whose
        // message carries rc.
        ApprFindDAOIF dao = DAOFactory.getDAOFactory().getApprFindDAO();
        int rc = dao.getAIFromDB( tm, apprId, ai);
        
        if (GWConstants.isFail(rc)) 
            throw new TaskFailException(2000,
                    "[ApprovalInfo.getInstanceFromDB] Can not create AI with : " + rc);
        
        // Keeps the runtime info's document ID in step with the ID just loaded, when runtime info
        // exists.
        if (ai.msApprRuntimeInfo != null)
        	ai.msApprRuntimeInfo.hsApprID.set(ai.hsApprID);
        
        return ai;
    }
    
    public boolean isFinished()
    {
        // Statuses are compared exactly: 256 for isFinished, 512 for isRejected, 4096 for
        // isCanceled and 32 for isDeleted. A status value that combines codes matches none of
        // these methods.
        return (256 == ulApprovalStatus);
    }
    
    public boolean isRejected()
    {
        return (512 == ulApprovalStatus);
    }
    
    public boolean isCanceled()
    {
        return (4096 == ulApprovalStatus);
    }
    
    public boolean isDeleted()
    {
        return (32 == ulApprovalStatus);
    }
    
    public static ApprovalInfo getInstance( TManagerIF tm, HS_ID apprId) 
    {
        // Asks the task manager for the document file's path; only rc 0 leads to reading the file.
        StringHolder path = new StringHolder();
        int rc = tm.openFile( 1, 2,
                2, 0, apprId, path);
        
        if (rc == 0) {
            try {
                // A missing file is not an error here. The FileNotFoundException is swallowed and
                // control drops to the database load below, as it does for any non-zero rc.
                return ApprovalInfo.getInstance( new File( path.toString()));
            } catch (FileNotFoundException e) {
                // 파일이 없으면 DB에서 읽는다.
            }
        }
        
        return ApprovalInfo.getInstanceFromDB(tm, apprId);
    }
    
    public boolean isRegClassGeneralReceiptAtDB(TManagerIF tm, HS_ID hs_id)
	{
		// Delegates to the DAO, so the answer reflects the database record for hs_id, not this
		// object's cRegClass.
		ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
		return finder.isRegClassGeneralReceiptAtDB(tm, hs_id);
	}
	
	/**
	 * 접수문서 인지 여부
	 */
	public boolean isAcceptedAtDB(TManagerIF tm, HS_ID hs_id)
	{
		// Same rule as isAccepted, except that the registration class check goes to the database.
		// Returns true only for approval type 2 or 3 when that check passes.
		if (isRegClassGeneralReceiptAtDB(tm, hs_id))
		{
			if (isApprovalTypeSanctionSend()) return true;
			if (isApprovalTypeSanctionDoc()) return true;	// 내부결재시 isApprovalTypeSanctionDoc() 도 존재
		}
		return false;
	}
    /**
     * 외부문서 입력인지 여부
     * @return 외부문서 인지 여부
     */
    public boolean isRegisteredExternalDoc()
    {
    	// True when the draft source code is 50, 53 or 52, tested through the three predicates.
    	if(this.isDraftSrcLdap() || this.isDraftSrcOffice() || this.isDraftSrcApprIMG())
    		return true;
    	else
    		return false;
    }
    
    
    public boolean isUserAuditFolderDoc()
    {
    	ApprFlowInfo flow = null;
    	
        // True if any flow reports a user audit folder; an empty flow list gives false.
        for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();)
        {
            flow = (ApprFlowInfo)iter.next();
            
            if (flow.isUserAuditFolder() )
            {
            	return true;
            }
        }
        
        return false;
    }
    
    
    /**
     * 마이그레이션 된 문서인지 확인해 주는 메쏘드...
     * apprID의 ulID가 499999900보다 크면서, ulSupID 의 뒤 5자리가 공개승인일(jhoms.approval.approvalopendate)
     * 이전인 문서는 마이그레이션 된 문서임...
     * @param hsApprID 전자결재 문서ID
     * @return 마이그레이션된 문서 여부(true : 마이그레이션 된 문서, false : 마이그레이션 된 문서가 아님.)
     */
    public static boolean isOldMigrationDocCheck(HS_ID hsApprID)
    {
        // Only IDs whose ulID is above 499999900 can count as migrated. The opening-date property
        // must be text in the form yyyy.mm.dd, because the two-digit year, the month and the day
        // are cut out at fixed positions. A shorter or non-numeric value throws.
        if(logger.isDebugEnabled()) logger.debug(" [ApprovalInfo.isOldMigrationDocCheck] apprid="+hsApprID.toString());
        
        if(hsApprID.ulID > 499999900)
        {
            PropUtils putils = new PropUtils();
            
            // Reads the opening date, using "2005.01.01" when the property is absent.
            String stOpenDate = putils.getProperty("jhoms.approval.approvalopendate","2005.01.01");
            
            // With the default "2005.01.01", substring(2,4) is "05", so year 5, month 1 and day 1
            // are passed to HDDate.
            int year = Integer.parseInt(stOpenDate.toString().substring(2, 4));
            int month = Integer.parseInt(stOpenDate.toString().substring(5, 7));
            int day = Integer.parseInt(stOpenDate.toString().substring(8, 10));
            
            HDDate date = new HDDate(year, month, day);
            int nYear = date.getYear();
            int nDays = date.getDays();
            // Keeps the last five decimal digits of ulSupID; for example, 12304365 gives 4365.
            int nApprIDYearDays = hsApprID.ulSupID % 100000;
            // Packs the opening date as year times 1000 plus the day count, to compare with those
            // digits. If HDDate reported year 5 and day 1, nOpenDate would be 5001, and the ID
            // above would count as migrated because 4365 < 5001.
            int nOpenDate = nYear * 1000 + nDays;
            
            if(logger.isDebugEnabled()) logger.debug("year="+year+" month="+month+" day="+day+" nYear="+nYear+" nDays="+nDays+" nIDYearDays="+nApprIDYearDays+" nOpenDate="+nOpenDate);

            if(nApprIDYearDays < nOpenDate)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }
    
    public String getMenuMask()
    {
        // Builds a five-position Y/N mask that starts as all N. Position 0 becomes Y when the
        // document is finished, 1 when the password flag is 49, 2 when there are receivers and 3
        // when the draft source is 51; position 4 is never set to Y here. For example, a finished,
        // password-protected document with draft source 51 and no receivers gives "YYNYN".
        StringBuffer sb = new StringBuffer("NNNNN");
        
        if(isFinished())
        {
            sb.setCharAt(0, 'Y');
        }
        
        if(cPasswordFlag == 49)
        {
            sb.setCharAt(1, 'Y');
        }
        
        // szReceivers must be non-null here; the constructor sets it to an empty string.
        if(szReceivers.length() > 0)
        {
        	sb.setCharAt(2, 'Y');
        }
        
        if (cDraftSrc == 51)
        {
        	sb.setCharAt(3, 'Y');
        }
        
        // 마이그레이션 된 문서에 대해 적용됨.
        if(isOldMigrationDocCheck(hsApprID))
        {
            // For migrated documents, positions 0, 2 and 4 are forced back to N after the other
            // checks, so the example above becomes "NYNYN".
            sb.setCharAt(0, 'N');
            sb.setCharAt(2, 'N');
            sb.setCharAt(4, 'N');
        }
        
        return sb.toString();
    }
    
    public boolean isPasswordFlag()
    {
    	return (this.cPasswordFlag == 49);
    }
    
    public boolean isInternalSendType()
    {
    	// Requires approval type 1 and a '1' at position 5 of szDocAttr. Unlike isSetDocAttr, this
    	// indexes the string directly, so szDocAttr must have at least six characters once the
    	// type test passes.
    	return isApprovalTypeSanctionMsg()			//신청종류 검사.
    			&& szDocAttr.charAt(5) == '1';	//문서속성의 통보타입을 검사.
    }
    
	public void setOrgApprovalFinished(boolean orgApprovalFinished)
	{
		this.isOrgApprovalFinish = orgApprovalFinished;
	}
    
	public boolean isOrgApprovalFinished()
	{
		return isOrgApprovalFinish;
	}
	
    /**
     * Held only in memory through setOrgApprovalFinished; nothing in this class derives it from
     * the flows.
     */
    private boolean isOrgApprovalFinish = false;
    
    public boolean isDraftSrcApprIMG() { return (this.cDraftSrc == 52);  }

	/**
	 * These predicates test the form type codes 1, 2, 4 and 5; the constructor's default of 0
	 * matches none of them.
	 */
	public boolean isFormTypeTemplateGian(){ return 1 == ulFormType; }	//강신,협조문 template 구분
	public boolean isFormTypeTemplateDupline(){ return 4 == ulFormType; }
	public boolean isFormTypeTemplateSihaeng(){ return 2 == ulFormType; }	//강신,협조문 template 구분
	public boolean isFormTypeTemplateUniform(){ return 5 == ulFormType; }	//강신,협조문 template 구분
	
	public HS_ID getHsReturnOrgApprID() 
	{
		return hsReturnOrgApprID;
	}
	
	public HDDate getTReturnDueDate() 
	{
		return tReturnDueDate;
	}
	
	public void setTReturnDueDate(HDDate date)
	{
		this.tReturnDueDate = date;
	}

	/**
	 * Writes into the existing ID object created by the constructor rather than replacing it.
	 */
	public void setHsReturnOrgApprID(String hsId)
	{
		this.hsReturnOrgApprID.set(hsId);
	}
	
	public byte getCEnfType() 
	{
		return cEnfType;
	}

	public void setCEnfType(byte enfType) {
		cEnfType = enfType;
	}
	
	public byte getCBbsEnforceFlag() 
	{
		return cBbsEnforceFlag;
	}

	public void setCBbsEnforceFlag(byte bbsEnforceFlag) 
	{
		cBbsEnforceFlag = bbsEnforceFlag;
	}
	
	public boolean hasParticipant()
	{
		// A null flow list and an empty one both mean there are no participants.
		if (null == this.aApprFlowInfo || 0 >=aApprFlowInfo.size())
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public boolean isInformalDoc()
	{
		// 정식번호가 발급되었는지 여부 선단서만 검사
		if ("".equals(this.szDocRegNo))
		{
			// Only an empty registration number counts as informal. Because equals is called on
			// the literal, a null szDocRegNo does not throw and is treated as formal.
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isBbsEnforce()
	{
		// 0- 바로시행, 1- 시행대기, 2- 시행대기에서 바로 시행으로 변경
		if (this.cBbsEnforceFlag == 49)
		{
			// True when the flag equals 49 or when document attribute 14 is set, which is the
			// position setBbsEnforceInDocAttrEnable writes.
			return true;
		}
		else if (this.isSetDocAttr(14))	// 시행대기->시행으로 변경시
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isDocInfoEnforceTypeNot()
	{
		return (48 == this.cEnfType);
	}
	public boolean isDocInfoEnforceTypeInternal()
	{
		return (49 == this.cEnfType);
	}
	public boolean isDocTypeMultiDraft()
	{
		return (53 == this.cDocType);
	}
	public boolean isDocTypeEnforce()
	{
		return (51 == this.cDocType);
	}
	public boolean isExternalDoc()
	{
		// Any value other than 48 counts as external, so codes beyond 49 are external too.
		return (this.cExternalDocFlag != 48);
	}
	public boolean isDraftSrcOffice()
	{
		return (53 == this.cDraftSrc);
	}
	public boolean isDraftSrcLdap()
	{
		return (50 == this.cDraftSrc);
	}
	public boolean isDraftSrcExchange()
	{
		return (this.cDraftSrc == 51);
	}
	public boolean isDraftSrcGeneralReceipt()
	{
		return (this.cDraftSrc == 49);
	}
	public boolean isDraftSrcGeneral()
	{
		return (this.cDraftSrc == 48);
	}
	
	
	/**
	 * 접수문서 인지 여부
	 */
	public boolean isAccepted()
	{
		// True only when the registration class is 50 and the approval type is 2 or 3.
		if (isRegClassGeneralReceipt())
		{
			if (isApprovalTypeSanctionSend()) return true;
			if (isApprovalTypeSanctionDoc()) return true;// 내부 결재시 isApprovalTypeSanctionDoc() 도 존재
		}
		return false;
	}
	
	
	/**
	 * 일반접수 등록 문서인지 여부
	 */
	public boolean isRegClassGeneralReceipt()
	{
		return (this.cRegClass == 50);
	}
	public boolean isApprovalTypeSanctionSend()
	{
		return (ulApprovalType == 2);
	}
	/**
	 * 내부결재
	 * @return	내부결재여부
	 */
	public boolean isApprovalTypeSanctionDoc()
	{
		return (ulApprovalType == 3);
	}
	public boolean isApprovalTypeSanctionAudit()
	{
		return (5 == ulApprovalType);
	}
	public boolean isApprovalTypeSanctionDeliberate()
	{
		return (524301 == ulApprovalType);
	}
	public boolean isApprovalTypeSanctionAgree()
	{
		return (4 == ulApprovalType);
	}
	public boolean isApprovalTypeSanctionMsg()
	{
		return (1 == ulApprovalType);
	}
	/**
	 * Each setter below writes one fixed szDocAttr position through setDocAttr: 3 for the audit
	 * opinion (cleared or set), then 18, 13, 14 and 19.
	 */
	public void setAuditOpinionInDocAttrDisable()
	{
		setDocAttr( 3, '0');
	}
	public void setAuditOpinionInDocAttrEnable()
	{
		setDocAttr( 3, '1');
	}
	public void setDeliberateCommentInDocAttrEnable()
	{
		setDocAttr( 18, '1');
	}
	public void setByMultiDraftInDocAttrEnable()
	{
		setDocAttr( 13, '1');
	}
	public void setBbsEnforceInDocAttrEnable()
	{
		setDocAttr( 14, '1');
	}
	public void setAlreadySentDraftDoc()
	{
		setDocAttr( 19, '1');		
	}
	public void setDocAttr(int docAttrIndex, char value)
	{
		// Indices at or past the end change nothing; only the debug log records the call.
		if (szDocAttr.length() > docAttrIndex)
		{
			if (szDocAttr.charAt(docAttrIndex) != value)
			{
				if (logger.isDebugEnabled()) 
					logger.debug("[ApprovalInfo.setDocAttr] " +
							"DOCATTR[" + docAttrIndex + "]를 " + value + " 으로 세팅, " +
							"ORG DOCATTR = " + szDocAttr);
				
				// Java strings are immutable, so the attribute string is copied, edited at one
				// position and stored back. Writing a value that is already there skips the copy.
				StringBuffer docAttr = new StringBuffer(szDocAttr);
				docAttr.setCharAt(docAttrIndex, value);
				szDocAttr = docAttr.toString();
			
				if (logger.isDebugEnabled())
					logger.debug("[ApprovalInfo.setDocAttr] " +
							"CHANGED DOCATTR = " + szDocAttr);
			}
			else
			{
				if (logger.isDebugEnabled())
					logger.debug("[ApprovalInfo.setDocAttr] " +
							"수정하려는 값과 동일함., " +
							"DOCATTR = " + szDocAttr);
			}
		}
		else
		{
			if (logger.isDebugEnabled())
				logger.debug("[ApprovalInfo.setDocAttr] " +
						"수정하려는 값과 동일함., " +
						"DOCATTR = " + szDocAttr);
		}
	}
	// 재기안문서를 재접수 했는지 여부.
	public boolean isReDraftReAccept()
	{
		// Any non-null rejected-document ID marks this as a redrafted document that was received
		// again.
		return !hsRejectedApprID.isNullID();
	}
	

	public boolean isDuplicatedWithPublicReader(TManagerIF tm)
	{
		// Takes the current participant from the parent class and asks ApprUtil whether that
		// signer is publishing this document.
		ParticipantInfo currentParticipant = getParticipantInfo();
		if ( ApprUtil.isPublishing( this, currentParticipant.hsSignerID ) )
        {
			return true;
        }
		return false;
	}
	
	public void resumeFlow() {

        // Resets nApprFlowIndex to the position of the first flow for which isNow is true; for
        // example, flows done, done, now leave it at 2. If no flow is current, it ends equal to
        // the number of flows.
        logger.debug( "[ApprUtil] resumeFlow current flowIndex : " + nApprFlowIndex);
        nApprFlowIndex = 0;
        
        ApprFlowInfo flow;
        for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();) {
            flow = (ApprFlowInfo) iter.next();
            if (flow.isNow())
                return;

            nApprFlowIndex++;
        }
    }

	public void fireCompletion(TManagerIF tm)
	{
	
		// ApprFlowInfo 마다 반복해서 함수호출
		ApprFlowInfo flow = null;
		// Lets every flow, in list order, run its own completion step with this document passed
		// in.
		for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();)
		{
			flow = (ApprFlowInfo) iter.next();
			flow.fireCompletion(tm, this);
		}
	}
	
	

    public boolean canCancel(HS_ID hsUserID)
    {
        // Only the current approval flow decides the result. Any exception, including the one
        // raised when getNowFlow finds no current approval flow and returns null, is logged and
        // reported as false.
        try
        {
            ApprFlowInfo lastDoneFlow;
            lastDoneFlow = getLastDoneFlow();

            ApprFlowInfo nowFlow = null;
            nowFlow = getNowFlow();

            return nowFlow.canCancel();
        }
        catch (Exception e)
        {
            logger.error("[ApprovalInfo] Exception occured @ canCancel with " + e.getMessage());
            return false;
        }        
    }
	
	/**
	 * Now 결재선을 반환한다.
	 */
	public ApprFlowInfo getNowFlow()
	{
		// Returns the first flow that is both current and of approval type, or null when there is
		// none.
		Iterator iter = aApprFlowInfo.iterator();
		ApprFlowInfo flow = null;
		while (iter.hasNext())
		{
			flow = (ApprFlowInfo) iter.next();
			if (flow.isNow())
			{
                if (flow.isApprovalType()) return flow;
			}
		}
		return null;
	}
	
	/**
	 * 마지막 Done 결재선을 반환한다.
	 */
	public ApprFlowInfo getLastDoneFlow()
	{
		// res is overwritten on each match, so the last done approval-type flow in list order is
		// returned, or null when there is none.
		ApprFlowInfo res = null;
		Iterator iter = aApprFlowInfo.iterator();
		ApprFlowInfo flow = null;
		while (iter.hasNext())
		{
			flow = (ApprFlowInfo) iter.next();
			if (flow.isDone())
			{
                if (flow.isApprovalType()) res = flow;
			}
		}
		return res;
	}
	
    public ApprFlowInfo getFlowInfo(HS_ID userId, int approvalType)
    {
        // Returns the first flow whose contains test matches userId, or null when no flow does.
        for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();)
        {
            ApprFlowInfo flow = (ApprFlowInfo) iter.next();
            if (flow.contains(userId))
            {
                return flow;
            }
        }
        return null;
    }
	
	public ParticipantInfo getParticipantInfo(HS_ID userId)
	{
		// The first match in flow order wins, so a user who appears in several flows is found only
		// in the earliest one; getParticipantInfos collects all of them.
		ParticipantInfo participant = null;
		ApprFlowInfo flow = null;
		for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();)
		{
			flow = (ApprFlowInfo)iter.next();
			participant = flow.getParticipantInfo(userId);
			if (null != participant)
			{
				return participant;
			}
		}
		return null;

	}
    
    public int getParticipantInfos(HS_ID hsUserID, ArrayList list)
    {
        // Appends at most one participant per flow to the caller's list, so a user in three flows
        // adds three entries. Returns 0, or 3000 after an exception is reported, and entries added
        // before the exception stay in the list.
        int rc = 0;

        try
        {
            ParticipantInfo participant = null;
            ApprFlowInfo flow = null;
            for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();)
            {
                flow = (ApprFlowInfo) iter.next();
                participant = flow.getParticipantInfo(hsUserID);
                if (null != participant)
                {
                    list.add(participant);
                }
            }
        }
        catch (Exception e)
        {
            rc = 3000;
            EL.DisplayErrorCode(rc,
                    "Exception occurred.",
                    "[ApprovalInfo.getParticipantInfos]",
                    e);
        }

        return rc;
    }
    
    
	public static ApprovalInfo getInstance(File file)
		throws FileNotFoundException
	{
        logger.debug( "ApprovalInfo getInstance");
        
        // The parser fills the new instance while reading the file as UTF-8. A
        // FileNotFoundException from opening the stream reaches the caller, and getInstance(tm,
        // apprId) turns it into a database load.
        ApprovalInfo ai = new ApprovalInfo();
        HOXParser parser = HOXParserFactory.getFactory().newParser( ai);
        parser.parse( new FileInputStream( file), "utf-8");
        return ai;
	}
	
	public HS_ID getDrafterId()
	{
		return this.hsDrafterID;
	}
	
	/**
	 * 문서의 상황이 처리 가능한 상황인지를 반환한다.
	 */
	public boolean canProcess()
	{
	    if (logger.isDebugEnabled()){
	        logger.debug( "[ApprovalInfo.canProcess] this.ulApprovalStatus = " + this.ulApprovalStatus);
	    }
		// Processable means neither cancelled (4096) nor deleted (32); finished and rejected
		// documents still pass.
		return (!isCanceled() && !isDeleted());
	}
	


	public boolean isReplied()
    {
        // Any non-null return-origin ID, set through setHsReturnOrgApprID, marks the document as
        // replied.
        return !hsReturnOrgApprID.isNullID();
    }

	public HS_ID getHsReturnOrgDeptID() {
		return hsReturnOrgDeptID;
	}
	
	public void  setHsReturnOrgDeptID(String hsId)
	{
		this.hsReturnOrgDeptID.set(hsId);
	}
	
	/**
	 * 결재문서에 포함되어 있는 특정개체들 중 결재선에 해당되는 ParticipantInfo 개체의 List 를 반환함.
	 * @return List		-	ParticipantInfo 개체들을 가지는 ArrayList
	 */
	public List getAllParticipantInfoList()
	{
		if (logger.isDebugEnabled()){
            logger.debug( "[ApprovalInfo.getAllParticipantInfoList] START");
        }
		List result = null;
		// Returns every participant of every flow, in order. When the flow list is null, it
		// reports error 3202 and returns null instead of an empty list.
		if (null != aApprFlowInfo)
		{
			result = new ArrayList();
			ApprFlowInfo flow = null;
			int iEnd = aApprFlowInfo.size();
			for (int i=0; i<iEnd; i++)
			{
				flow = (ApprFlowInfo) aApprFlowInfo.get(i);
				result.addAll(flow.aParticipantInfo);
			}
			
			if (logger.isDebugEnabled()){
	            logger.debug( "[ApprovalInfo.getAllParticipnatInfoList] result.size = " + result.size());
	        }
		}
		else
		{
			EL.DisplayErrorCode(3202, "aApprFlowInfo is null", "[ApprovalInfo.getAllParticipantInfoList]");
		}
		if (logger.isDebugEnabled()){
            logger.debug( "[ApprovalInfo.getAllParticipantInfoList] END.");
        }
		return result;
	}
	
	/**
	 * 결재선의 참여자들에 대한 각각의 정보를 JSON 형태의 String 으로 반환함.
	 * @return String	-	결재선의 참여자들에 대한 각각의 정보를 JSON 형태의 String 으로 반환함.
	 */
	public String getJsonStringAboutParticipantList()
	{
		if (logger.isDebugEnabled()){
            logger.debug( "[ApprovalInfo.getJsonStringAboutParticipantList] START.");
        }
		
		// Joins each participant's toJson output with commas into a named array fragment that has
		// no surrounding braces; two participants give "participantlist" : [A,B]. A null
		// participant list still yields empty brackets.
		List participantList = getAllParticipantInfoList();
		StringBuffer sbPi = null;
		
		if (null != participantList)
		{
			sbPi = new StringBuffer();
			ParticipantInfo pi = null;
			int iEnd = participantList.size();
			for (int i=0; i<iEnd; i++)
			{
				pi = (ParticipantInfo) participantList.get(i);
				if (sbPi.length() > 0)
				{
					sbPi.append(",");
				}
				sbPi.append(pi.toJson());
			}
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("\"participantlist\" : [");
		sb.append((null!=sbPi)?sbPi.toString():"");
		sb.append("]");
		return sb.toString();
	}
	public boolean isPrivate()
	{
		// Only publication code 51 counts as private; the constructor default of 49 does not.
		return 51 == cPublication;
	}

	public List getParticipantByApprovalType(int approvalType)
	{
		// Gathers each flow's participants of approvalType, in flow order.
		List result = new ArrayList();
		ApprFlowInfo flow = null;
		for (Iterator iter = aApprFlowInfo.iterator(); iter.hasNext();)
		{
			flow = (ApprFlowInfo)iter.next();
			result.addAll(flow.getParticipantByApprovalType(approvalType));
		}
		return result;
	}

	public boolean isApprovalTypeSanctionCompliance()
	{
		return 16 == ulApprovalType;	
	}
	
	public boolean isAutoSend()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[ApprovalInfo.haveExamInfos] START, cEnfType = "+this.getCEnfType()+", ulFormType = "+ulFormType);
		}
		
		// Only the internal enforcement type (cEnfType 49) can give true. For form type 5 the
		// Sanction/AutoInternalSend profile entry decides, with false as the default; for form
		// type 1 the ControlInfo/DirectInternalEnforce entry decides, with true as the default.
		// Any other form type gives false.
		boolean result = false;
		
		if (this.isDocInfoEnforceTypeInternal()) 		// 내부시행인 경우 
		{
			if (this.isFormTypeTemplateUniform()) 		//수신문서이면
			{
				// Read on each call, so a change to this profile entry takes effect the next time
				// the method runs.
				boolean bAutoInternalSend = InitProperty.getProfileBool("Sanction","AutoInternalSend",false);
				if (logger.isDebugEnabled())
				{
					logger.debug("[ApprovalInfo.haveExamInfos] bAutoInternalSend = "+bAutoInternalSend);
				}
				
				if (bAutoInternalSend) 
				{
					result = true;
				}
			}
			else if (this.isFormTypeTemplateGian())		//기안문이면 
			{
				boolean bDirectInternalEnforce = InitProperty.getProfileBool("ControlInfo","DirectInternalEnforce",true);
				if (logger.isDebugEnabled())
				{
					logger.debug("[ApprovalInfo.haveExamInfos] bDirectInternalEnforce = "+bDirectInternalEnforce);
				}
				
				if (bDirectInternalEnforce) 
				{
						result = true;
				}
			}
		}	
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[ApprovalInfo.haveExamInfos] END, result = "+result);
		}
		
		return result;
	}	
	
}
