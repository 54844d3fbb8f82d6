/*
 * Runs the steps of submitting an approval draft against one shared ApprovalInfo, a transaction
 * manager and a notifier. The record is either loaded from the database by procDraft or supplied
 * to the constructor. procDraft sets hsApprID, loads the record when needed, then passes this
 * object to TaskManager.procTask under the process name "procDraftTable". The Taskable callbacks
 * getMethodIntKey, getMethod and getScriptArguments let that call pick a key, find the public
 * int-returning step methods by name and build script arguments. Each step changes approvalInfo's
 * attribute marks, folders or related rows and returns 0 on success or an error code; autoSend
 * calls several of the same steps in a fixed order itself.
 */
package com.hs.gw.appr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprComplete;
import com.hs.gw.appr.bizproc.ApprDocAuth;
import com.hs.gw.appr.bizproc.ApprLine;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.DocNum;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.bizproc.command.TakingSnapshotCommand;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.reply.bizproc.ReplyAssignUtil;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.send.Send;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.consts.SendCid;
import com.hs.gw.send.dao.SendDAOIF;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.taskmanager.ctrl.TaskManager;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Implements Taskable so TaskManager can drive it, and takes in the constant interfaces so their
 * names can be used without qualification.
 */
public class DraftCtrl implements CommonConst, ApprCid, ApprConst, FldrConst, Taskable, SendCid
{
	public short  uwCommandID;			
    /**
     * Starts as a new HS_ID from init and is replaced by the argument to procDraft; setDraftField,
     * addAllDocument and updateRegClassGeneralIf read it, so they expect procDraft to have run
     * first.
     */
    public HS_ID  hsApprID;     
    
    /**
     * The one record that nearly all step methods read and change; apprline receives this same
     * reference when it is built, so it must be set before init runs.
     */
    public ApprovalInfo   approvalInfo;              
    public TManagerIF     tm;
    public Notify         notify;

    /**
     * Line operations (confirm, op types, dept folders, old agree info) that share approvalInfo,
     * tm and notify with this controller.
     */
    public ApprLine  apprline;
    
    /**
     * Draft variant chosen at construction: 1 makes getMethodIntKey return 1005 for any process
     * name and lets setReceiptInfo mark attribute 3 and copy the original registration number; the
     * other constructors use 0.
     */
    private int  nDraftKind;		
    	
    static Logger logger = Logger.getLogger(DraftCtrl.class);

    // ApprovalInfo가 이미 만들어 진 경우 외부에서 지정한다.
    private boolean externallyInitialized = false;
    
    /**
     * Shared error holder passed to TaskManager.procTask and to ApprComplete.completeProcAppr, and
     * returned by getMHErrorInfo.
     */
    private MHErrorInfo errorInfo;
    
    // method 정보 table (메소드 이름 -> Method)
    private static final Hashtable theMethodTable = new Hashtable();
    
    /**
     * Same as the three-argument constructor with draft kind 0.
     */
    public DraftCtrl(TManagerIF tm, Notify notify) 
    {
    	this(tm, notify, 0);
    }
    
    /**
     * approvalInfo is created before init because init hands it to the new ApprLine.
     */
    public DraftCtrl(TManagerIF tm, Notify notify, int nDraftKind) 
    {
    	approvalInfo = new ApprovalInfo();
    	
        init(tm, notify);
        
        this.nDraftKind = nDraftKind;
        
        errorInfo = new MHErrorInfo();
    }
    
    /**
     * Uses a record already filled by the caller and marks it external so procDraft will not
     * reload it.
     */
    public DraftCtrl(TManagerIF tm, Notify notify, ApprovalInfo info)
    {
    	approvalInfo = info;
    	
    	externallyInitialized = true;
    	
    	init(tm, notify);
    	
    	nDraftKind = 0;
    	
    	errorInfo = new MHErrorInfo();
    }
    
    /**
     * Shared by the constructors; it needs approvalInfo set already, since ApprLine is built on
     * it.
     */
    private void init(TManagerIF tm, Notify notify) 
    {
        this.tm = tm;
        this.notify = notify;
        
        hsApprID = new HS_ID();
        
        apprline = new ApprLine(approvalInfo, tm, notify);       
    }

    /**
     * Maps a process name to the task key that TaskManager uses, from the draft kind, whether the
     * document is a resubmission of a rejected one and its approval type. Example: kind 0,
     * "procDraftTable", null rejected ID and type 4 gives 1006; with a non-null rejected ID the
     * same type gives 1007, and an unlisted type gives 1001 or 1002. Any other process name is
     * logged with 3304 and returns -1.
     */
    public int getMethodIntKey(String szProcName)
    {
    	if ( logger.isDebugEnabled() )
    	{
    		logger.debug(new StringBuffer().append("[DraftCtrl.getMethodIntKey] START").
    				append(", szProcName = ").append(szProcName).
    				append(", hsRejectedApprID = ").append(approvalInfo.hsRejectedApprID).
    				append(", ulApprovalType = ").append(approvalInfo.ulApprovalType).
    				append(", nDraftKind = ").append(nDraftKind).toString());
    	}
    	
    	// Tested before the name check, so kind 1 returns 1005 even for an unknown process name.
    	if ( 1 == nDraftKind )
    		return 1005;
    	
        if (szProcName.equals("procDraftTable")) //default process
        {
            // A null rejected ID selects the first-submission keys (1001, 1003, 1006); otherwise
            // the resubmission keys (1002, 1004, 1007) are used.
            if (approvalInfo.hsRejectedApprID.isNullID()) // Rejected 문서가 아닌 경우
            {
                switch (approvalInfo.ulApprovalType) {
                    case 3:
                        return 1003;
                    case 4:
                    case 5:
                    case 524301:
                        return 1006;
                    case 16:
                        return 1006;
                    default:
                        return 1001;
                }//switch
            }
            else // 반려 재상신 문서인 경우(1002, 1004, 1007)
            {
                switch (approvalInfo.ulApprovalType) {
                    case 3:
                        return 1004;
                    case 4:
                    case 5:
                    case 524301:
                        return 1007;
                    case 16:
                        return 1007;
                    default:
                        return 1002;
                }//switch
            }//if-else
        }//if
        EL.DisplayErrorCode(3304, " ProcType is not valied: "+szProcName, "[DraftCtrl.getMethodIntKey]");
        return -1;
    }

    /**
     * Entry point for a draft: the ID is stored first so later steps see it, then the record is
     * loaded unless it was supplied, then the task table is run. A failed load returns its code at
     * once without running any step; a failed task run is logged and its code returned.
     */
    public int procDraft(HS_ID hsApprID)
    {
        int rc = 0;

        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] ProcDraft Start hsApprID =" + hsApprID);
        this.hsApprID = hsApprID;

        // ApprovalInfo가 이미 만들어 진 경우 데이터베이스에서 다시 가져올 필요 없다.
        if ( !externallyInitialized )
        {
        	rc = ApprUtil.getApprovalInfo(tm, this.hsApprID, approvalInfo);
	        if (0 != rc) 
	        {
	        	logger.error("[DraftCtrl[ getApprovalInfo is failed" + " rc=" + rc);
	        	EL.DisplayErrorCode(rc, "[DraftCtrl[ getApprovalInfo is failed", "[DraftCtrl] procDraft");
	            return rc;
	        }	
        }
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] procDraft @ EXTERNALDOCFLAG : " + approvalInfo.cExternalDocFlag);

        // TaskManager calls back into this object, so every step runs against the approvalInfo and
        // errorInfo held here.
        rc = TaskManager.procTask(this, "procDraftTable", errorInfo);

        if (0 != rc) 
        {
            EL.DisplayErrorCode(rc, "[DraftCtrl[ procTask is failure", "[DraftCtrl] procDraft");
            logger.error("[DraftCtrl] procTask is failure: rc=" + rc);
        }
        return rc;
    }
    
    /**
     * Removes the receiving-folder entry of the user assigned to the linked send record. Nothing
     * is removed when no user is assigned or when that user is the drafter. Both paths return 0.
     */
    public int deleteReceivingFolder() 
    {
        SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();

        // delete receiving folder
        HS_ID sendId = approvalInfo.hsSendID;
        HS_ID assignedUserId = finder.getAssignedUser(tm, sendId);

        if ( assignedUserId.isNullID() || assignedUserId.equals(approvalInfo.hsDrafterID) ) 
        {
        	// nothing to delete.  Not assigned or the drafter is the assigned user.
        	if (logger.isDebugEnabled()) logger.debug("[DraftCtrl.deleteReceivingFolder] not assigned or assigned user is drafter");
        	return 0;
        }
        
        // A new HS_ID built from the assigned user's ID is passed to the folder delete.
        FolderUtil.deleteReceivingFolder(tm, sendId, new HS_ID(assignedUserId));

        return 0;
    }	
    
    /**
     * Delegates to ApprLine.procConfirm on the shared record.
     */
    public int confirmDraft()
    {
        return apprline.procConfirm();
    }

    /**
     * Returns ApprUtil's check of whether the document's info changed; its return code is the step
     * result.
     */
    public int checkDocInfoModification() 
    {
    	return ApprUtil.checkDocInfoModified(tm, approvalInfo);
    }
        
    /**
     * Fills draft-time fields: attribute 13 is marked, attribute 33 gets 256 when the approval
     * status is 256 and 1 otherwise, and the original-drafter fields are filled. For a document
     * with an original approval ID, those fields come from that record's own original-drafter
     * fields, so the first drafter carries through a chain of resubmissions. For a first document
     * they are copied from the current drafter and department. Attributes 67, 68, 75 and 76 are
     * then marked.
     */
    public int setDraftField()
    {
        int rc = 0;
        if (logger.isDebugEnabled()) logger.debug("SetDraftField Start ApprID = " + hsApprID);
        
        approvalInfo.setAttr(13);
        if(256 == approvalInfo.ulApprovalStatus)
        {
           rc = SetField.setAttr(approvalInfo, 33, 256);
        }
        else
        {
           rc = SetField.setAttr(approvalInfo, 33, 1);
        }
        
        HS_ID hsOrgDrafterID = null;
        HS_ID hsOrgDraftDeptID = null;
        String szOrgDrafterName = null;
        String szOrgDraftDeptName = null;
        
        if (!approvalInfo.hsOrgApprID.isNullID())
        {
            // The original record is read straight from the database, not from the current
            // in-memory record.
            ApprovalInfo OrgApprovalInfo = new ApprovalInfo();
            rc = ApprUtil.getApprovalInfoFromDB(tm, approvalInfo.hsOrgApprID, OrgApprovalInfo);
            
            if (OrgApprovalInfo == null)
            {
                EL.DisplayErrorCode(rc, "[DraftCtrl[ setDraftField is failure", "OrgApprovalInfo is null");
                logger.error("[DraftCtrl] OrgApprovalInfo is null");
            }
            else
            {
            	hsOrgDrafterID = OrgApprovalInfo.hsOrgDrafterID;
                szOrgDrafterName = OrgApprovalInfo.szOrgDrafterName;
                hsOrgDraftDeptID = OrgApprovalInfo.hsOrgDraftDeptID;
                szOrgDraftDeptName = OrgApprovalInfo.szOrgDraftDeptName;
            }
        }
        else  // OriginalDoc인 경우
        {
        	// A document with no original ID is its own original, so its drafter becomes the
        	// original drafter.
        	hsOrgDrafterID = approvalInfo.hsDrafterID;
        	szOrgDrafterName = approvalInfo.szDrafterName;
            hsOrgDraftDeptID = approvalInfo.hsDraftDeptID;
            szOrgDraftDeptName = approvalInfo.szDraftDeptName;
        }
        
        if (logger.isDebugEnabled())
        {
            logger.debug("[DraftCtrl] OrgDrafter:hsApprID ="    + approvalInfo.hsApprID.toString());
            logger.debug("[DraftCtrl] OrgDrafter:hsOrgApprID ="+ approvalInfo.hsOrgApprID.toString());
            logger.debug("[DraftCtrl] OrgDrafter:hsOrgDrafterID=" + hsOrgDrafterID.toString());
            logger.debug("[DraftCtrl] OrgDrafter:szOrgDrafterName=" + szOrgDrafterName);
            logger.debug("[DraftCtrl] OrgDrafter:hsOrgDraftDeptID=" + hsOrgDraftDeptID.toString());
            logger.debug("[DraftCtrl] OrgDrafter:szOrgDraftDeptName=" + szOrgDraftDeptName);
        }
        
        rc = SetField.setAttr(approvalInfo, 65, hsOrgDrafterID);
        rc = SetField.setAttr(approvalInfo, 66, szOrgDrafterName);
        rc = SetField.setAttr(approvalInfo, 18, hsOrgDraftDeptID);
        rc = SetField.setAttr(approvalInfo, 19, szOrgDraftDeptName);
        
        // Only marked here, with no new value, so whatever these fields already hold is what gets
        // written.
        approvalInfo.setAttr(67);
        approvalInfo.setAttr(68);
        approvalInfo.setAttr(75);
        approvalInfo.setAttr(76);
        
        if (logger.isDebugEnabled()) logger.debug("SetDraftField End hsApprID =" + hsApprID + " rc" + rc);
        return rc;
    }

    /**
     * Marks the record, each process variable and each document-auth entry with op type 1 before
     * apprInfoSetSql writes them. Process variables are skipped when their list is null. Any
     * exception, including one from a null document-auth list, is caught, reported and returned as
     * 3000.
     */
    public int setOPTypeApprovalInfoInsert()
    {
        int rc = 0;
        DocAuthInfo docAuthInfo = null;

        try
        {
            approvalInfo.setOPType(1);
            if (approvalInfo.aApprProcVarInfo != null)
            {
                ApprProcVariableInfo procVar = null;
                Iterator iter = approvalInfo.aApprProcVarInfo.iterator();
                while (iter.hasNext())
                {
                    procVar = (ApprProcVariableInfo)iter.next();
                    procVar.setOPType(1);
                }
            }

            for (int i = 0; i < approvalInfo.aDocAuthInfo.size(); i++)
            {
                docAuthInfo = (DocAuthInfo)approvalInfo.aDocAuthInfo.get(i);
                docAuthInfo.setOPType(1);
            }
        }
        catch(Exception e)
        {
            rc = 3000;
            EL.DisplayErrorCode( rc, "[DraftCtrl] setOPTypeApprovalInfoInsert is failure " + e.getMessage(), "[DraftCtrl] setOPTypeApprovalInfoInsert", e);    
        }
        return rc;
    }

    /**
     * Marks the record itself with op type 2, but its process variables still get op type 1 as in
     * the insert variant. Document-auth entries are left as they are.
     */
    public int setOPTypeApprovalInfoUpdate()
    {
        int rc = 0;

        try
        {        
            approvalInfo.setOPType(2);           

            if (approvalInfo.aApprProcVarInfo != null)
            {
                ApprProcVariableInfo procVar = null;
                Iterator iter = approvalInfo.aApprProcVarInfo.iterator();
                while (iter.hasNext())
                {
                    procVar = (ApprProcVariableInfo)iter.next();
                    procVar.setOPType(1);
                }
            } 
        }
        catch(Exception e)
        {
            rc = 3000;
            EL.DisplayErrorCode( rc, "[DraftCtrl[ setOPTypeApprovalInfoUpdate is failure" + e.getMessage(), "[DraftCtrl] setOPTypeApprovalInfoUpdate");
        }
        return rc;
    }

    /**
     * Gives every approval line in the record op type 1 through ApprLine.
     */
    public int setOPTypeLineInsert()
    {
        return apprline.setAllLineOPType(1);
    }

    /**
     * Returns 0 on every path; the folder insert's own outcome is not examined here.
     */
    public int addAllAppring()
    {
    	FolderUtil.insertAppringFolder(tm, approvalInfo);
    	return 0;
    }

    // EXTERNALDOCFLAG를 set한다.
    public int setExternalDocFlag()
    {
    	int rc = 3000;
        try
        {
        	for ( int i = 0; i < 83; i++ )
        		approvalInfo.setAttr(i);
        	rc = SetField.setAttr(approvalInfo, 26, (byte) 48);
        }
        catch(Exception e)
        {
            rc = 3000;
            EL.DisplayErrorCode(rc, new StringBuffer().append("[DraftCtrl[ setExternalDocFlag is failure").append(e.getMessage()).toString(), "[DraftCtrl] setExternalDocFlag");
        }
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] setExternalDocFlag @ EXTERNALDOCFLAG : " + approvalInfo.cExternalDocFlag);
        return rc;
    }

    /**
     * Inserts one folder-member row per attached document of this approval, using the loop index
     * as the row's order. It stops at the first failed insert and returns that code; rows already
     * inserted in this call are not removed here. An empty document list returns 0.
     */
    public int addAllDocument()
    {
        int rc = 0;
        if (logger.isDebugEnabled()) logger.debug("addAllDocument Start hsApprID=" + hsApprID);
        int nDocCount = approvalInfo.aDocumentInfo.size();
        
        DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
        
        for (short i = 0; i < nDocCount; i++) 
        {
        	rc = fdocmbrdao.insert(tm,true,hsApprID,
                  approvalInfo.getDocumentInfo(i).hsObjectID,
                  i,
                  approvalInfo.getDocumentInfo(i).uwDocumentType);
            
            if (0 != rc) 
            {
            	logger.error("[DraftCtrl] Insert document[" + approvalInfo.getDocumentInfo(i).hsObjectID.toString() +
                         "] is failed rc=" + rc);
                EL.DisplayErrorCode(rc, "[DraftCtrl[ fdocmbrdao.insert is failure", "[DraftCtrl] addAllDocument");
                return rc;
            }//if
        }//for
        if (logger.isDebugEnabled()) logger.debug("addAllDocument End hsApprID=" + hsApprID + " rc=" + rc);
        return rc;
    } 
    
    /**
     * Sets the dirty flag of every approval document to 1 through ApprUtil.
     */
    public int setApprDocDirtyFlagInsert()
    {
    	return ApprUtil.setApprDocDirtyFlag(approvalInfo, (short) 1);        
    }
    
    /**
     * Only drafts whose source is an approval image get their body documents (message type 1)
     * flagged with 2; other sources return 0 without change.
     */
    public int setApprBodyDocDirtyFlagModify()
    {
    	if ( logger.isDebugEnabled() ) logger.debug("[DraftCtrl.setApprBodyDocDirtyFlagModify] DraftSrc is " + approvalInfo.cDraftSrc);
    	if ( approvalInfo.isDraftSrcApprIMG() )
            return ApprUtil.setApprDocDirtyFlagByMsgType(approvalInfo, 1, (short) 2);
        
        return 0;
    }

    /**
     * Delegates to ApprUtil.setAllDocument on the shared record.
     */
    public int setAllDocument()
    {
    	return ApprUtil.setAllDocument(approvalInfo, tm);
    }
    
    /**
     * Delegates to ApprUtil.setDraftAllDocument; autoSend calls it after the dirty flags are set.
     */
    public int setDraftAllDocument()
    {
    	return ApprUtil.setDraftAllDocument(approvalInfo, tm);
    }
    
    /**
     * Completion runs only for a finished record, with the shared errorInfo; an unfinished one
     * returns 0.
     */
    public int completeIf()
    {
    	if ( !approvalInfo.isFinished() )
    		return 0;
    		
    	return new ApprComplete(approvalInfo, tm, notify).completeProcAppr(errorInfo);
    }   
    
    /**
     * For a reply document, updates the reply assignment of the saving department and moves its
     * reply-wait folder entry. The old assignment is found by the original approval the reply
     * answers and the saving department. An update object is built holding only that reply ID,
     * status 53 and this document as the return approval. Each later step runs only if the earlier
     * one returned 0, and the last code is returned. A record that is not a reply returns 0.
     */
    public int replyDraftIf()
    {
    	int rc = 0;
    	HS_ID hsReturnOrgApprID = approvalInfo.getHsReturnOrgApprID();
    	if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[DraftCtrl.replyDraftIf] hsReturnOrgApprID:").append(hsReturnOrgApprID).
    			append(", hsSaveDeptID:").append(approvalInfo.hsSaveDeptID).
    			append(", hsDraftDeptID:").append(approvalInfo.hsDraftDeptID).toString());
    	
    	if ( approvalInfo.isReplied() ) 
    	{
    		// 보관부서의 회신 정보를 update하고 회신대기함을 갱신한다.
    		ReplyAssignInfo oldRAInfo = ReplyAssignUtil.getReplyInfoByReceiptDeptID(tm, hsReturnOrgApprID, approvalInfo.hsSaveDeptID);
    		
    		if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[DraftCtrl.replyDraftIf] hsReplyID:").append(oldRAInfo.hsReplyID).toString());
    		ReplyAssignInfo raInfo = new ReplyAssignInfo();
    		
    		// Op type 2 with bits 9 and 3 marked; the built SQL uses only the marked fields, with
    		// hsReplyID identifying the row.
    		raInfo.setOPType(2);
    		raInfo.bs.set(9);     			
    		raInfo.bs.set(3);  
    		raInfo.cStatus        = 53;
    		raInfo.hsReturnApprID =	approvalInfo.hsApprID;
    		raInfo.hsReplyID      =	oldRAInfo.hsReplyID;

    		rc = DMLMaker.BizObjSetSql(raInfo, tm);
    		if ( 0 == rc ) {
    			// The wait entry is removed under the receipt document of the old assignment and
    			// then added under the current document, both for the saving department.
    			rc = FolderUtil.deleteReplyWaitFolder(tm, oldRAInfo.hsReceiptApprID, approvalInfo.hsSaveDeptID);
    			if ( 0 == rc ) {
    				rc = FolderUtil.insertReplyWaitFolder(tm, approvalInfo.getHsApprID(), approvalInfo.hsSaveDeptID);
    				if ( 0 != rc )
    					EL.DisplayErrorCode(rc, new StringBuffer().
				                        append("can not insert at reply wait folder. ").
				                        append(" hsSaveDeptID : ").append(approvalInfo.hsSaveDeptID).
				                        append(", hsApprID : ").append(approvalInfo.getHsApprID()).toString(), "[DraftCtrl.replyDraftIf]");
    			}
    			else {
    				EL.DisplayErrorCode(rc, new StringBuffer().
   			                         append("can not delete at reply wait folder. ").
   			                         append(" hsSaveDeptID : ").append(approvalInfo.hsSaveDeptID).
   			                         append(", hsApprID : ").append(oldRAInfo.hsReceiptApprID).toString(), "[DraftCtrl.replyDraftIf]");
    			}
    		}
    		else { 
    			EL.DisplayErrorCode(rc, new StringBuffer().
			                         append("update status and returnapprid error.").
			                         append(" hsReturnOrgApprID:").append(hsReturnOrgApprID).
			                         append(", hsSaveDeptID:").append(approvalInfo.hsSaveDeptID).
			                         append(", hsReplyID:").append(oldRAInfo.hsReplyID).
			                         append(", status:").append(53).toString(), "[DraftCtrl.replyDraftIf]");
    		}
    	}
    	return rc;  
    }
    
    /**
     * Writes the record and the parts marked by the op-type and attribute steps through
     * ApprDAO.ApprInfoSetSql.
     */
    public int apprInfoSetSql()
    {
    	return ApprDAO.ApprInfoSetSql(approvalInfo, tm);
    }
    
    
    /**
     * 합의부서 결재자에 대해 상신정보와 원문서ID를 현재 문서로 갱신한다.
     * @return 처리 결과
     */
    public int updateAgreeDeptSendInfo()
    {
    	if ( logger.isDebugEnabled() )
    		logger.debug("[DraftCtrl.updateAgreeDeptSendInfo] START");
    	
    	int rc = 0;
    	ApprFlowInfo flow = null;
    	ParticipantInfo participantInfo = null;
    	SendDAOIF sendDao = DAOFactory.getDAOFactory().getSendDAO();
    	ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();
    	Iterator iter = approvalInfo.aApprFlowInfo.iterator();
    	while ( iter.hasNext() )
    	{
    		flow = (ApprFlowInfo)iter.next();
    		Iterator iterator = flow.aParticipantInfo.iterator();
    		while ( iterator.hasNext() )
    		{
    			participantInfo = (ParticipantInfo)iterator.next();
    			if ( ApprUtil.checkDeptSkipSignerType(participantInfo.ulApprovalType) )
    			{
    				rc = sendDao.updateSendApprid(tm, approvalInfo.hsApprID, participantInfo.hsSignerID, approvalInfo.hsRejectedApprID);
    				// A failed update leaves only the inner loop; the check after it also leaves
    				// the flow loop.
    				if ( !GWConstants.isSuccess(rc) )
    					break;
    				
    				rc = apprDao.updateOrgApprID(tm, approvalInfo.hsApprID, approvalInfo.hsRejectedApprID);
    				if ( GWConstants.isFail(rc) )
    					break;
    			}
    		}
    		if ( GWConstants.isFail(rc) )
    			break;
    	}
    	flow = null;
    	participantInfo = null;
    	sendDao = null;
    	apprDao = null;
    	
    	if ( logger.isDebugEnabled() )
    		logger.debug(new StringBuffer().append("[DraftCtrl.updateAgreeDeptSendInfo] END, rc = ").append(rc).toString());
    	
    	return rc;
    }
    
    /**
     * 템플릿 중복라인 양식이고 수신처에 부서가 있는 경우 등록구분을 일반으로 변경한다.
     * @return 처리 결과
     */
    public int updateRegClassGeneralIf()
    {
    	if ( logger.isDebugEnabled() )
    		logger.debug("[DraftCtrl.updateRegClassGeneralIf] START");
    	
    	int rc = 0;
    	if ( approvalInfo.isFormTypeTemplateDupline() )
    	{
    		ContentInfoList contentInfoList = new ContentInfoList();
    		HOXParser hoxParser = HOXParserFactory.getFactory().newParser(contentInfoList);
    		rc = hoxParser.parse(ApprUtil.getHoxPathSafely(tm, hsApprID));
        	if ( 0 == rc )
        	{
        		Iterator it = contentInfoList.lstContentInfo.iterator();
                ContentInfo ci = null;
                while ( it.hasNext() )
                {
                    ci = (ContentInfo)it.next();

                    Recipient recipient = null;
                    int iEnd = ci.aRecipient.size();
                    for (int i=0; i < iEnd; i++)
                    {
                        recipient = (Recipient)ci.aRecipient.get(i);
                        if (recipient.hsRecID.isDeptID())
                        {
                        	// For a finished document with exactly one approval participant,
                        	// folder members are deployed before the class change.
                        	if ( approvalInfo.isFinished() )
                        	{
	                        	ArrayList parts = ApprUtil.getApprovalParticipants(approvalInfo);
	                			if ( null != parts && 1 == parts.size() )
	                				deployFldrMbr();
                        	}
                			approvalInfo.cRegClass = 49;
                			SetField.setAttr(approvalInfo, 38, (byte) 49);
                			if ( logger.isDebugEnabled() )
                				logger.debug(new StringBuffer().append("[DraftCtrl.updateRegClassGeneralIf] END, UPDATE REGCLASS GENERAL rc = ").append(rc).toString());
                			return rc;
                        }
                    }
                }
        	}
        	else
        		EL.DisplayErrorCode(rc, new StringBuffer().append("HOXParser.parse() failed. hsApprID = ").append(hsApprID).toString(), "[DraftCtrl.updateRegClassGeneralIf]");
    	}
    	
    	if ( logger.isDebugEnabled() )
    		logger.debug(new StringBuffer().append("[DraftCtrl.updateRegClassGeneralIf] END, DO NOTHING, rc = ").append(rc).toString());
    	
    	return rc;
    }
    
    /**
     * 원문서가 있고 감사의견이 있는 경우 원문서의 문서속성을 '1'로 설정한다.
     * @return 처리 결과
     */
    public int updateOrgApprovalDocAttrAuditComment()
    {
    	if ( logger.isDebugEnabled() )
    		logger.debug(new StringBuffer().append("[DraftCtrl.updateOrgApprovalDocAttrAuditComment] START, approvalInfo.hsOrgApprID = ").append(approvalInfo.hsOrgApprID).toString());
    	
    	int rc = 0;
    	// Both conditions are required: a current document with no original, or with no audit
    	// opinion, returns 0 without a database call.
    	if ( !approvalInfo.hsOrgApprID.isNullID() && approvalInfo.hasAuditOpinion() )
    		rc = DAOFactory.getDAOFactory().getApprDAO().updateApprovalDocAttr(tm, approvalInfo.hsOrgApprID, 3, '1');
    	
    	if ( logger.isDebugEnabled() )
    		logger.debug(new StringBuffer().append("[DraftCtrl.updateOrgApprovalDocAttrAuditComment] END rc = ").append(rc).toString());
    	
    	return rc;
    }
    
    /**
     * Copies the line-type 51 participants of the earlier document into a new flow at the end of
     * the current record. The source is the rejected approval when its ID is not (0, 0); otherwise
     * it is the current approval. A lookup failure returns its code; no such participants returns
     * 0 and adds no flow. Each copied participant gets the current approval ID, sequence 0 and
     * signer sequence equal to its list index; for example, three participants get 0, 1 and 2.
     */
    public int addEnrollPublicInfoToNewAI()
    {
    	if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] addEnrollPublicInfoToNewAI is Start");
    	
        int rc = 0;	
        HS_ID hsTempApprID = approvalInfo.hsRejectedApprID;
        if(hsTempApprID.equals(0, 0))
        	hsTempApprID = approvalInfo.hsApprID;	

        ArrayList oldParticipantList = new ArrayList();

        rc = DAOFactory.getDAOFactory().getApprFindDAO().getParticipantInfoByLineType(tm, hsTempApprID, (byte) 51, oldParticipantList);
        if (rc != 0)
        {
            EL.DisplayErrorCode(rc, "getParticipantInfoByLineType is failed ", "[DraftCtrl] addEnrollPublicInfoToNewAI");
            return rc;
        }

        if(oldParticipantList.size() == 0)
            return 0; 

        ApprFlowInfo flowInfo = new ApprFlowInfo();
        flowInfo.hsApprID.set(approvalInfo.hsApprID);                                       
        flowInfo.cLineType         = 51; 
        flowInfo.uwSeq             = 0;
        flowInfo.uwLineSeq         = 0;
        flowInfo.ulApprovalType    = 6912;      
        flowInfo.ulApprovalStatus  = 4;
        // The new flow is appended before the loop, and the participants are attached through
        // getLastApprFlowInfo, so this flow must stay last while they are added.
        approvalInfo.aApprFlowInfo.add(flowInfo);

        ParticipantInfo oldParticipant = null;
        for ( int k = 0 ; k < oldParticipantList.size() ; k++ )
        {
            oldParticipant = (ParticipantInfo)oldParticipantList.get(k);
            oldParticipant.hsApprID.set(approvalInfo.hsApprID);             
            oldParticipant.uwSeq        = 0;
            oldParticipant.uwSignerSeq  = (short) k;
            approvalInfo.getLastApprFlowInfo().addParticipantInfo(oldParticipant);	
        }	 
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] addEnrollPublicInfoToNewAI is End");
        return rc;	
	}
    
    public int insertApprFolderPublicDoc()
    {
    	int rc = 0;
    	if ( logger.isDebugEnabled() )
    		logger.debug("[DraftCtrl.insertApprFolderPublicDoc] START");
    	
    	if (logger.isDebugEnabled()) logger.debug("[DraftCtrl.insertApprFolderPublicDoc] END");
    	return rc;
    }

    /**
     * Old document info is deleted only when the approval ID differs from its original ID; for an
     * original document it returns 0.
     */
    public int deletePreDraftForAccept()
    {
    	if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] deletePreDraftForAccept is Start");
		int rc = 0;
		if (!approvalInfo.hsApprID.equals(approvalInfo.hsOrgApprID))
			rc = SendUtil.deleteOldDocumentInfo(approvalInfo.hsApprID, tm);		
		if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] deletePreDraftForAccept is End");
		return rc;	
    }
    
    /**
     * Step 2 runs only when step 1 succeeds, so the folders of the rejected approval are kept if
     * its status could not be changed.
     */
    public int updatePreDraft()
    {
    	if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] updatePreDraft is Start");
    	int rc = 0;
    	
    	//1. update approvalInfo.status : finished -> delete
    	rc = ApprDAO.updateApprovalStatusToDelete(tm, approvalInfo.hsRejectedApprID, approvalInfo);
    	
    	//2. delete folders
    	if ( GWConstants.isSuccess(rc) )
    		rc = ApprDAO.deleteUserAndDeptFolders(tm, approvalInfo.hsRejectedApprID, approvalInfo);
    	
    	if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] updatePreDraft is End");
    	return rc;
    }
        
    /**
     * Cleans up after resubmitting a rejected document. The department IDs from the rejected
     * approval's participants are compared with the department signers of the new record to delete
     * stale agree info. Connected info of the current approval is deleted whatever happened
     * before, and that call's result is not used. The rejected approval is deleted through
     * ApprActionDeleteApproval only while rc still shows success.
     */
    public int deletePreDraft()
    {
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] deletePreDraft is Start");
        
        int rc = 0;
        
        ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
        ArrayList oldDeptIDs = finder.getDeptIDByOldParticipant(tm, approvalInfo.hsRejectedApprID);        
        // Built from every participant of the current record; see getDeptIDByNewParticipant for
        // which are kept.
        HashMap newDeptIDs = getDeptIDByNewParticipant(ApprUtil.getAllParticipant(approvalInfo));
                
        if(oldDeptIDs.size() > 0)
        {        	
        	rc = deleteOldApprovalInfo(oldDeptIDs, newDeptIDs);        
	        if (rc != 0) 
	        {
	            logger.error("deleteOldApprovalInfo error");
				EL.DisplayErrorCode(rc, "[DraftCtrl[ deleteOldApprovalInfo is failure", "[DraftCtrl] deletePreDraft");
	        }
        }
        
        ApprDAOIF dao = DAOFactory.getDAOFactory().getApprDAO();
        
        dao.deleteConnectedInfo(tm, approvalInfo.hsApprID);
        
        if ( GWConstants.isSuccess(rc) ) 
		{
			ApprActionIF action = new ApprActionDeleteApproval(tm, approvalInfo.hsRejectedApprID);
			rc = action.execute();
		}
        
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] deletePreDraft is End");
        
    	return rc;
    }  
	
    /**
     * Keys are the signer IDs as strings, values are their approval types; a department that
     * appears twice keeps the type of its last entry.
     */
    private HashMap getDeptIDByNewParticipant(ArrayList participants)
    {
    	if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] getAgreeDeptIDByNewParticipant is Start");
    	
        HashMap ids = new HashMap();
    	Iterator iter = participants.iterator();
    	ParticipantInfo participant = null;
    	 
    	// 부서 ID를 key로, 결재유형을 value로 저장한다.
        while(iter.hasNext())
        {
			participant = (ParticipantInfo)iter.next();
            if ( ApprUtil.checkDeptSignerType(participant.ulApprovalType) )
				ids.put( participant.hsSignerID.toString(), new Integer(participant.ulApprovalType) );
        }
        
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] getAgreeDeptIDByNewParticipant is End");
        return ids;
    }
	
    /**
     * Deletes old agree info in two passes and returns the code of the last delete it ran. The
     * first pass deletes departments that took part before but are missing from the new map. The
     * second deletes every new department whose type fails checkDeptSkipSignerType. Example: old
     * [A, B] and new {B, C}, both types failing the check: A goes in pass 1, B and C in pass 2.
     */
    public int deleteOldApprovalInfo(ArrayList oldDeptIDs, HashMap newDeptIDs)
    {
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] deleteOldApprovalInfo is Start");
        
        int rc = 0;
        String oldDeptID = null;
        
        Iterator iter = oldDeptIDs.iterator();
        while(iter.hasNext())
        {
            oldDeptID = (String)iter.next();
            // Old and new IDs are compared as strings, so the finder's strings must match
            // HS_ID.toString() for the same department.
            if(!newDeptIDs.containsKey(oldDeptID))            
            {            
                rc = apprline.deleteOldAgreeInfo(new HS_ID(oldDeptID));                            
				newDeptIDs.remove(oldDeptID);
            }
        }
        
        Iterator iter1 = newDeptIDs.keySet().iterator();
        while(iter1.hasNext())
        {
        	String id = (String)iter1.next();
        	Integer type = (Integer)newDeptIDs.get(id);
        	if ( !ApprUtil.checkDeptSkipSignerType(type) ) 
        	{
            	rc = apprline.deleteOldAgreeInfo(new HS_ID(id));                            
        	}
        }
        
        if (logger.isDebugEnabled()) logger.debug("[DraftCtrl] deleteOldApprovalInfo is End");
        return rc;
    }
    
	// 결재상태에 따라 접수문서 상태를 설정하고, 성공하면 접수 통보를 보낸다.
	public int processRecDoc()
	 {
		 int rc = 0;
		 
		 try 
		 {
			 // Status 256 maps to receipt status 8; every other approval status maps to 4.
			 final short uwRecDocStatus =  ( 256 != approvalInfo.ulApprovalStatus ? (short) 4 : (short) 8 ); 
			 
			 if ( logger.isDebugEnabled() ) 
				 logger.debug(new StringBuffer().append("[DraftCtrl] processRecDoc is Start: ")
						 .append(approvalInfo.hsApprID).append(", uwRecDocStatus = ").append(uwRecDocStatus)
						 .append(", cDraftSrc = ").append(approvalInfo.cDraftSrc).toString());
			 
			 rc = ApprUtil.processRecDoc(tm, approvalInfo, uwRecDocStatus);
			 // The receipt notice goes out only when the receipt-document update returned 0.
			 if ( 0 == rc ) {
				 rc = ApprUtil.sendReceiptedNotify(approvalInfo, tm);
			 }
			 
			 if ( logger.isDebugEnabled() ) 
				 logger.debug(new StringBuffer().append("[DraftCtrl] processRecDoc is End: ")
						 .append(approvalInfo.hsApprID).append(", rc = ").append(rc).toString());
		 }
		 catch ( Exception e ) {
			 // An exception is reported as a failure code.
			 rc = 3000;
			 EL.DisplayErrorCode(rc, "Exception Occurred.", "[DraftCtrl.processRecDoc]", e);
		 }
		 
		 return rc;
	 }
	
	/**
	 * Runs setReceiptInfo first and then clears part of what it marked. Attributes 8, 13, 24, 30,
	 * 31, 33 and 35 are set by it and cleared here, so they end unmarked. Bit 3 is cleared only
	 * for sources other than 50 and 53, which keeps the bit setReceiptInfo may set for those
	 * sources. Reversing the order would leave all of them marked.
	 */
	public int setBroadInfo()
	{
		setReceiptInfo();
		approvalInfo.bs.clear(1);
		approvalInfo.bs.clear(65);
		approvalInfo.bs.clear(66);
		approvalInfo.bs.clear(18);
		approvalInfo.bs.clear(19);
		approvalInfo.bs.clear(8);
		approvalInfo.bs.clear(13);
		approvalInfo.bs.clear(24);
		approvalInfo.bs.clear(31);
		approvalInfo.bs.clear(33);
		approvalInfo.bs.clear(35);		
		approvalInfo.bs.clear(36);
		approvalInfo.bs.clear(38);
		
		if (approvalInfo.cDraftSrc != 50 &&
				approvalInfo.cDraftSrc != 53)
			approvalInfo.bs.clear(3);
		
		approvalInfo.bs.clear(30);
		return 0;
	}
	
	/**
	 * 문서가 등록되거나, 접수되거나, 번호가 할당되었을때 해당정보가 DB에 저장이 되도록 한다.
	 */
	public int setReceiptInfo()
	{
		if ( logger.isDebugEnabled() ) logger.debug("[DraftCtrl.setReceiptInfo] START");

		approvalInfo.bs.set(2);
		approvalInfo.bs.set(6);
		approvalInfo.bs.set(7);
		approvalInfo.bs.set(8);
		approvalInfo.bs.set(9);
		approvalInfo.bs.set(10);
		approvalInfo.bs.set(11);
		approvalInfo.bs.set(12);
		approvalInfo.bs.set(13);
		approvalInfo.bs.set(14);
		approvalInfo.bs.set(15);
		approvalInfo.bs.set(16);
		approvalInfo.bs.set(17);
		approvalInfo.bs.set(20);
		approvalInfo.bs.set(21);
		approvalInfo.bs.set(22);
		approvalInfo.bs.set(23);
		approvalInfo.bs.set(24);
		approvalInfo.bs.set(25);
		approvalInfo.bs.set(26);
		approvalInfo.bs.set(27);
		approvalInfo.bs.set(28);
		approvalInfo.bs.set(30);
		approvalInfo.bs.set(31);
		approvalInfo.bs.set(32);
		approvalInfo.bs.set(33);
		approvalInfo.bs.set(34);
		approvalInfo.bs.set(35);
		approvalInfo.bs.set(39);
		approvalInfo.bs.set(40);
		approvalInfo.bs.set(41);
		approvalInfo.bs.set(43);
		approvalInfo.bs.set(46);
		approvalInfo.bs.set(47);
		approvalInfo.bs.set(48);
		approvalInfo.bs.set(49);
		approvalInfo.bs.set(50);
		approvalInfo.bs.set(51);
		approvalInfo.bs.set(52);
		approvalInfo.bs.set(53);
		approvalInfo.bs.set(54);
		approvalInfo.bs.set(60);
		approvalInfo.bs.set(55);
		approvalInfo.bs.set(56);
		approvalInfo.bs.set(57);
		approvalInfo.bs.set(58);
		approvalInfo.bs.set(59);
		approvalInfo.bs.set(74);
		
		if (approvalInfo.cDraftSrc == 50 ||
				approvalInfo.cDraftSrc == 53)
		{
			if ( nDraftKind == 1 )
			{
				approvalInfo.bs.set(3);
				// regno를 set한다.
				approvalInfo.szRegNo = approvalInfo.szOrgRegNo;
			}
			
			approvalInfo.bs.set(44);
		}
		if ( logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[DraftCtrl.setReceiptInfo] END, EXTERNALDOCFLAG : ")
				.append(approvalInfo.cExternalDocFlag).toString());
		
	   return 0;
	}
	
	/**
	 * Every call builds a new map with the same two entries, APPROVALINFO and TM, whatever process
	 * or method is named.
	 */
	public Map getScriptArguments(String szProcName, String methodName)
	{
	    Map args = new HashMap();
        args.put("APPROVALINFO", approvalInfo);
        args.put("TM", tm);		
        return args;
    }
    
    //--------------------------------------------------------------------------
    // Helper functions
    //
    public Method getMethod(String methodName, Class[] types)
	{
		Method m = null;
		m = (Method) theMethodTable.get(methodName);
		if ( null == m )
		{
			try
			{
				m = getClass().getMethod(methodName, types);
				if ( null != m )
				{
					theMethodTable.put(methodName, m);
				}
			}
			catch(Exception e)
			{
				logger.error(new StringBuffer().append("[DraftCtrl] exception occured @ getMethod with ").append(e.getMessage()).toString());
			}
		}
		
		return m;
	}
    
    /**
     * Returns the transaction manager given at construction.
     */
    public TManagerIF getTM()
    {
        return tm;
    }
    
    /**
     * Deploys folder members for the shared record through a new FMbrDeploy.
     */
    public int deployFldrMbr()
    {
        FMbrDeploy fmbrDeploy = new FMbrDeploy();
        return fmbrDeploy.deployFldrMbr(tm, approvalInfo);
    }

    /**
     * Sends a finished document from its HOX file and then writes it as sent. The parsed sender is
     * marked with send type 2 and each content with recipients is sent; the first failure stops
     * the loop and is returned. Then ai gets class 49 and the current time as enforce and send
     * dates, and the draft steps run in order. Any failing step returns its code at once. The
     * steps work on this controller's approvalInfo, so ai's changes reach them only when ai is
     * that same object.
     */
    public int autoSend(String hoxFilePath, ApprovalInfo ai) 
    {
    	if 	( logger.isDebugEnabled() )
    	{
    		logger.debug(new StringBuffer().append("[DraftCtrl.autoSend] START")
    				.append(". hoxFilePath:").append(hoxFilePath).toString());
    	}
    	
		//1. send
		int rc = 0;
		ContentInfoList cis = new ContentInfoList();
		HOXParser parser = HOXParserFactory.getFactory().newParser(cis);
		rc = parser.parse(hoxFilePath);
		if ( 0 != rc ) {
			EL.DisplayErrorCode(rc, "send process is failed.", "[DraftCtrl.autoSend]");
			return rc;
		}
	    cis.senderInfo.uwSendType = 2;
	    
	    ContentInfo ci = null;
	    Iterator iter = cis.lstContentInfo.iterator();
	    while ( iter.hasNext() )  {
	    	ci = (ContentInfo)iter.next();
	    	// A content with no recipients is skipped, so a file whose contents all lack
	    	// recipients sends nothing and still moves on to the resend part with rc 0.
	    	if ( 0 == ci.aRecipient.size() ) {// 수신처가 없으면 보내지 않는다.
	    		continue;
	    	}
	    	rc = Send.send(cis.senderInfo, ci.aRecipient, tm, notify, ai);
		    if ( 0 != rc )
		        break;
	    }//while
	    
		if ( 0 != rc ) {
			EL.DisplayErrorCode(rc, "send process is failed.", "[DraftCtrl.autoSend]");
			return rc;
		}
	
		//2. auto resend
		ai.cRegClass = 49;
		ai.tEnforceDate = new HDDate();
		ai.tSendDate = new HDDate();

		rc = setDraftField();
		if ( 0 == rc ) {            		
			rc = setOPTypeApprovalInfoInsert();
			if ( 0 == rc ) {                    		
				// Line op types are set only when ai has a flow list; otherwise rc stays 0 and the
				// next step still runs.
				if ( null != ai.aApprFlowInfo ) {
					rc = setOPTypeLineInsert();
				}
				else  
					if ( logger.isDebugEnabled() ) logger.debug("[DraftCtrl.autoSend] aApprFlowInfo is null");
	
				if ( 0 == rc ) {                        	
					rc = setApprDocDirtyFlagInsert();
					if ( 0 == rc ) {
						rc = setDraftAllDocument();
						if ( 0 == rc ) {
							rc = apprInfoSetSql();
							if ( 0 != rc ) {
								EL.DisplayErrorCode(rc, "apprInfoSetSql is failed.", "[DraftCtrl.autoSend]");
								return rc;
							}
							
							// Runs only after apprInfoSetSql succeeds; after it the document's ID
							// is removed from the number temp table of the saving department.
							rc = apprline.insertDeptFolder();
							if ( 0 != rc ) {
								EL.DisplayErrorCode(rc, "apprline.insertDeptFolder() is failed.", "[DraftCtrl.autoSend]");
								return rc;
							}
		
							if ( logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[DraftCtrl.autoSend] this.approvalInfo.hsSaveDeptID=").append(approvalInfo.hsSaveDeptID).toString());
							DocNum docNum = new DocNum(approvalInfo.hsSaveDeptID);
							// The result of this removal is not checked, so autoSend returns the
							// insertDeptFolder code on this path.
							docNum.deleteIDFromTempTable(ai, tm);
						}						
						else {
							EL.DisplayErrorCode(rc, "setDraftAllDocument is failed.", "[DraftCtrl.autoSend]");
							return rc;
						}
					}
					else {
						EL.DisplayErrorCode(rc, "setApprDocDirtyFlagInsert is failed.", "[DraftCtrl.autoSend]");
						return rc;
					}
				}// setOPTypeLineInsert
				else {
					EL.DisplayErrorCode(rc, "setOPTypeLineInsert is failed.", "[DraftCtrl.autoSend]");
					return rc;
				}
			}
			else {
				EL.DisplayErrorCode(rc, "setOPTypeApprovalInfoInsert is failed.", "[DraftCtrl.autoSend]");
				return rc;
			}
		}
		else {
			EL.DisplayErrorCode(rc, "setDraftField is failed." , "[DraftCtrl.autoSend]");
			return rc;
		}
		
		if ( logger.isDebugEnabled() ) logger.debug(new StringBuffer().append("[DraftCtrl.autoSend] END")
				.append(". rc:").append(rc).toString());

		return rc;
    }
	
	// 공유 정보가 수정된 경우에만 공유 권한을 갱신한다.
	public int modifySharedInfoIf()
	{
		// A record without the modified-shared flag returns 0 without any permission change.
		if ( false == approvalInfo.bModifiedSharedInfo )
			return 0;
		
		return ApprDocAuth.ModifySharedAuth(tm, approvalInfo);
	}
	
    /**
     * Returns the shared record as its ApprInfo type, for Taskable callers.
     */
    public ApprInfo getApprInfo(){
    	return approvalInfo;
    }
    
    public SendInfo getSendInfo(){
    	return null;
    }
    
	/**
	 * The same holder given to procTask, so errors set during steps can be read here.
	 */
	public MHErrorInfo getMHErrorInfo(){
		return errorInfo;
	}
	
	// 스냅샷 명령을 post command로 등록한다.
	public int takingSnapshot()
	{
		// The snapshot is not taken here; it is queued on the transaction manager as a post
		// command holding the current approvalInfo reference.
		tm.addPostCommand(new TakingSnapshotCommand(approvalInfo));
		return 0;
	}
}
