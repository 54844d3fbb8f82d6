/*
 * Processes an exam for one approval document. It loads its ExamInfo, returns early when the exam
 * is already processed or locked, and runs procExam once, or twice when separate sending applies.
 * It then removes the document from the send-wait folder, optionally files it in the user's
 * send-complete folder, and runs the TManagerIF transaction. After that it forwards to other
 * servers, processes meta info and sends the notifications collected in one shared Notify. In a
 * multi-server setup, procExam may hand the work to another server through ExamMsgStub instead of
 * processing locally. Every step runs only after the previous one reports success, and a lock
 * object, once created, is handed to reserveUnlockFlow in the finally block.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.ctrl.ExamCtrl;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.ExamMsgStub;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.bizproc.MultiServerSynchronizeHelper;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.org.bizproc.OrgUtil;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.bizproc.locker.ExamLocker;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class OnProcessExam implements ServiceIF
{
    static Logger log = Logger.getLogger(OnProcessExam.class);
    private TManagerIF tm;
    private HS_ID hsApprID;
    /**
     * Number of leading entries taken from tm's file-transaction list when the exam is forwarded
     * to another server; it must not exceed that list's size.
     */
    private int ulCount;
    
    public OnProcessExam(TManagerIF tm, HS_ID hsApprID, int ulCount)
    {
         this.tm = tm;
         this.hsApprID = hsApprID;
         this.ulCount = ulCount;
    }
    
    /**
     * Returns 3208 when the exam was already processed, 3428 when it is locked, the code carried
     * by a TaskFailException, 3000 for any other exception, and otherwise the code of the first
     * step that failed or of the last step.
     */
    public int execute()
    {
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.execute] START.");
        
        int rc = 3000;
        ExamLocker locker = null;
        
        try {
            ExamInfo info = new ExamInfo();
            // If this lookup fails, nothing else runs: locker stays null, so the finally block
            // does nothing and the lookup's code is returned.
            rc = ApprUtil.getApprovalInfo(tm, hsApprID, info);
            if(GWConstants.isSuccess(rc))
            {
                /***********************************************************************
                 * 1. 이미 처리가 완료된 문서인지 검사
                 ***********************************************************************/ 
                boolean bAlreadyDone = SendUtil.isAlreadyProcessedExam(tm, info);
                if(bAlreadyDone)
                {
                    if(log.isDebugEnabled())
                        log.debug("[OnProcessExam.execute] 이미 발송처리가 완료된 문서입니다. 처리를 종료합니다.");
                    
                    rc = 3208;
                    // Returning from inside try still runs finally; locker is still null on this
                    // path.
                    return rc;
                }
                
                /***********************************************************************
                 * 2. ExamInfo Locking
                 ***********************************************************************/
                locker = new ExamLocker(info);
                
                if(locker.isLocked(tm))
                {
                    if(log.isDebugEnabled())
                        log.debug("[OnProcessExam.execute] " + info.hsApprID.toString() + " locked..");
                    
                
                    rc = 3428;
                    return rc;
                }
                
                Notify notify = new Notify();
                // Evaluated before the first procExam, so it sees the content list as stored
                // before any exam processing.
                final boolean USE_SEPARATE_SENDING = bUseSeparateSending(info);
                /***********************************************************************
                 * 3. 내부, 외부 문서 분리 Sending 처리
                 ***********************************************************************/
                rc = procExam(tm, hsApprID, info, ulCount, notify);
                // The second pass reuses the same hsApprID, ulCount and Notify, so notifications
                // from both passes go out together in the single send at the end.
                if(USE_SEPARATE_SENDING && GWConstants.isSuccess(rc))
                {
                    //가상의 REQUESTDEPT -> PARTICIPANT 간의 데이터를 만들어서 한번더 처리한다.
                	 rc = procExam(tm, hsApprID, getAdditionalExamInfo(info), ulCount, notify);
                }
                
                if(GWConstants.isSuccess(rc))
                {
                    // Runs only after every procExam pass succeeded; it looks up the drafter again
                    // rather than using info.
                    rc = deleteExamWait(tm, hsApprID);
                    if(GWConstants.isSuccess(rc))
                    {	
                    	// Read on each execution and false when the property is absent; when
                    	// false, rc keeps the success code from deleteExamWait.
                    	boolean useSendDoneFolder = (new PropUtils()).getBooleanProperty("jhoms.send.use_send_done_folder", false);
                		if(useSendDoneFolder){
	                    	/**********************************************************************
	                         * 사용자 발송완료 폴더에 등록
	                         **********************************************************************/ 
	                    	ApprovalInfo ai = new ApprovalInfo();
	                    	ApprUtil.getApprovalInfo(tm, hsApprID, ai);
					        
			    			// rc becomes the result of the folder insert, which decides whether
			    			// the transaction below runs.
			    			if(ai!=null) 
			    				rc = FolderUtil.insertUserSendCompleteFolder(tm, ai);
                    	}
                    	
                    	if(GWConstants.isSuccess(rc))
                        {
                            MultiServerApprSender sender = null;
                            
                            ExamCtrl ctrl = new ExamCtrl(tm, notify, info);
                            
                            if(MultiServerApprUtil.useMultiServer())
                            	sender = ctrl.setMultiServerIDForInsertUpdate();
                                
                            // Runs the transaction on tm, which every earlier step was given; the
                            // multi-server send, meta-info processing and notifications happen
                            // only after it succeeds.
                            rc = tm.exeTransaction();
                            if(GWConstants.isSuccess(rc))
                            {
	                            if(MultiServerApprUtil.useMultiServer())
	                            	sender.sendMultiServerAppr(info);
                                
                                rc = tm.procMetaInfo(notify);
                                if(GWConstants.isSuccess(rc))
                                {
                                	// Notifications are sent last, only when both the transaction
                                	// and procMetaInfo succeeded.
                                	notify.send();
                                    
                                    if(log.isDebugEnabled())
                                        log.debug("[OnProcessExam.execute] SUCCESS!!!");
                                }
                                else
                                    EL.DisplayErrorCode(rc, "tm.procMetaInfo is failed.", "[OnProcessExam.execute]");
                            }
                            else
                                EL.DisplayErrorCode(rc, "tm.exeTransaction is failed.", "[OnProcessExam.execute]");
                        }
                    }
                    else
                        EL.DisplayErrorCode(rc, "FolderUtil.deleteExamWait failed. info.hsRequesterID = " + info.hsRequesterID, "[OnProcessExam.execute]");
                }
                else
                    EL.DisplayErrorCode(rc, "procExam() is failed. hsApprID = " + hsApprID + ", info.hsRequesterID = " + info.hsRequesterID, "[OnProcessExam.execute]");
            }
        }
        catch(TaskFailException e) {
            // invokeOtherServerOnProcessExam reports its failures this way, so its code becomes
            // the return value.
            rc = e.getErrorCode();
            EL.DisplayErrorCode(rc, e.getMessage(), "[OnProcessExam.OnProcessExam]", e);           
        }
        catch(Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occured", "[OnProcessExam.OnProcessExam]", e);
        }
        finally {
            // Runs on every exit path after locker was created, including the early return for a
            // locked exam and any exception.
            if(null != locker) {
                locker.reserveUnlockFlow();
            }
        }        
        
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.execute] END, rc = " + rc);
        return rc;
    }
    
    
    /**
     * Builds a second ExamInfo under a fresh exam ID that copies the approval ID, requester, dates
     * and request department from info. Its single flow line holds one participant whose signer is
     * the request department. That participant takes position, secondary signer, sign date, signer
     * type, registration number and server ID from info's participant, and its name comes from an
     * organization lookup.
     */
    private ExamInfo getAdditionalExamInfo(ExamInfo info)
    {
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.getAdditionalExamInfo] START.");
        
        ExamInfo addExamInfo = new ExamInfo();
        addExamInfo.setExamID();
        addExamInfo.hsApprID.set(info.hsApprID);
        addExamInfo.hsRequesterID.set(info.hsRequesterID);
        addExamInfo.szRequesterName = info.szRequesterName;
        addExamInfo.tRequestDate.set(info.tRequestDate);
        addExamInfo.tExamDate.set(info.tExamDate);
        addExamInfo.cEnforceType = 49;
        addExamInfo.ulExamStatus = 8192;
        addExamInfo.hsRequestDeptID.set(info.hsRequestDeptID);
        
        ApprFlowInfo addFlowInfo = new ApprFlowInfo();
        // The flow line and participant are keyed by the new exam ID rather than the approval ID,
        // so they belong to the synthesized exam.
        addFlowInfo.hsApprID.set(addExamInfo.hsExamID);
        addFlowInfo.cLineType = 50;
        addFlowInfo.uwSeq = 0;
        addFlowInfo.uwLineSeq = (short)0;
        addFlowInfo.ulApprovalType = 12289;
        addFlowInfo.ulApprovalStatus = 4;
        
        ParticipantInfo externalPi = info.getParticipantInfo();
        ParticipantInfo addParticipantInfo = new ParticipantInfo();
        addParticipantInfo.hsApprID.set(addExamInfo.hsExamID);
        addParticipantInfo.cLineType = 50;
        addParticipantInfo.uwSeq = 0;
        addParticipantInfo.uwSignerSeq = (short)0;
        addParticipantInfo.ulApprovalType = 12289;
        addParticipantInfo.ulApprovalStatus = 4;
        addParticipantInfo.szPosition = externalPi.szPosition;
        addParticipantInfo.hsSignerID2 = externalPi.hsSignerID2;
        addParticipantInfo.szSignerName2 = externalPi.szSignerName2;
        addParticipantInfo.tSignDate.set(externalPi.tSignDate);
        // Assigned by reference, so the participant's signer ID is the same object as
        // info.hsRequestDeptID, while the other ID fields are filled through set.
        addParticipantInfo.hsSignerID = info.hsRequestDeptID;
        addParticipantInfo.hsOrgSignerID.set(addParticipantInfo.hsSignerID);
        addParticipantInfo.ulSignerType = externalPi.ulSignerType;
        addParticipantInfo.szSignerName = OrgUtil.getDeptNameByDeptID(tm, addParticipantInfo.hsSignerID);
        addParticipantInfo.szSignerRegNo = externalPi.szSignerRegNo;
        addParticipantInfo.nServerID = externalPi.nServerID;
        
        // Each init call comes before its add call, so the participant list and the flow list are
        // prepared before their single entry is added.
        addFlowInfo.initParticipantList();
        addFlowInfo.addParticipantInfo(addParticipantInfo);
        addExamInfo.initApprFlowInfoList();
        addExamInfo.addApprFlowInfo(addFlowInfo);
        
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.getAdditionalExamInfo] END.");
        
        return addExamInfo;
    }
    
    /**
     * True only when the jhoms.approval.use_separate_sending property is on and the document's
     * contents include at least one internal and one external item. For example, 2 internal and 0
     * external gives false. The content list is read for the field hsApprID.
     */
    private boolean bUseSeparateSending(ExamInfo examInfo)
    {
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.bUseSeparateSending] START.");
        
        boolean result = false;
        
        PropUtils putils = new PropUtils();        
        boolean USE_SEPARATE_SENDING = putils.getBooleanProperty("jhoms.approval.use_separate_sending", false);                            //내외부 문서 Sending 분리여부 

        if(USE_SEPARATE_SENDING) {
            ContentInfoList contentInfoList = SendUtil.getContentInfoList(tm, hsApprID); 
            List internalList = contentInfoList.getContentListByEnforceTypeIsInternal();
            List externalList = contentInfoList.getContentListByEnforceTypeIsExternal();
            
            if(log.isDebugEnabled()) {
                log.debug("[OnProcessExam.bUseSeparateSending] internalList.size() = " + internalList.size());
                log.debug("[OnProcessExam.bUseSeparateSending] externalList.size() = " + externalList.size());
            }
                
            if(internalList.size() > 0 && externalList.size() > 0)
                result = true;
        }
        
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.bUseSeparateSending] END, result = " + result);
        
        return result;
    }
    
    
    /**
     * Without multi-server mode it always processes locally through ExamCtrl. With it, the sending
     * department's server is checked first, then the request department's server, so when both are
     * remote only the sending department's server is called. rc stays 0 on the forwarding paths;
     * failures from the other server surface as TaskFailException rather than through rc.
     */
    private int procExam(TManagerIF tm, HS_ID hsApprID, ExamInfo info, int ulCount, Notify notify) throws Exception
    {
    	if(log.isDebugEnabled())
			log.debug("[OnProcessExam.procExam] START, hsApprID = " + hsApprID + ", ulCount = " + ulCount);
        
		int rc = 0;
		ExamCtrl ctrl = null;
        
	    /*************************************************************************************************************
	     * Multi Server 환경
	     *   발신부서 또는 요청부서가 다른 서버에 속한 경우 해당 서버에서 처리한다.
	     *************************************************************************************************************/ 
			
        if(MultiServerApprUtil.useMultiServer()){
        	ParticipantInfo sendDept = info.getParticipantInfo();
        	int requestDeptSvID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, info.hsRequestDeptID);
        	if(log.isDebugEnabled()){
	            log.debug("[OnProcessExam.procExam] send dept id is "+sendDept.hsSignerID 
	            		+", server id is "+sendDept.nServerID+" @ procExam");
	            log.debug("[OnProcessExam.procExam] request dept id is "+info.hsRequestDeptID
	            		+", server id is "+requestDeptSvID+" @ procExam");
        	}
        	// A negative server ID for either department ends the pass with 3408 before any
        	// forwarding or local processing.
        	if(sendDept.nServerID < 0 || requestDeptSvID < 0){
        		rc = 3408;
            	EL.DisplayErrorCode(rc, "Invalid Send Dept ServerID "+sendDept.nServerID, "[OnProcessExam.procExam]");
            	return rc;
        	}
        	
	        if(MultiServerApprUtil.isOtherServer(sendDept.nServerID))
				invokeOtherServerOnProcessExam(tm, sendDept.nServerID, hsApprID, ulCount);
			else if(MultiServerApprUtil.isOtherServer(requestDeptSvID))
				invokeOtherServerOnProcessExam(tm, requestDeptSvID, hsApprID, ulCount);
			else{
	            ctrl = new ExamCtrl(tm, notify, info);
	            rc = ctrl.procExam(hsApprID);
			}
			
        }else{
            ctrl = new ExamCtrl(tm, notify, info);
            rc = ctrl.procExam(hsApprID);
        }
        if(log.isDebugEnabled()){
			log.debug("[OnProcessExam.procExam] END, rc = " + rc);
        }
        return rc;
    }    

	/**
	 * Syncs the approval's participating-server data with the organization server and reloads the
	 * approval from the database. A target server that no participant already uses is first
	 * registered as an insert server. The first ulCount file IDs and backup paths are then sent to
	 * that server's OnOtherServerProcessExam, and any failure is thrown as TaskFailException.
	 */
	private void invokeOtherServerOnProcessExam(TManagerIF tm, int serverId, HS_ID hsApprID, int ulCount){        
		if(log.isDebugEnabled()){     
			log.debug("[OnProcessExam.invokeOtherServerOnProcessExam] serverId = " + serverId
			+ ", hsApprID = " + hsApprID);
		}        
		ReturnCode code = null;
		        
		//참여서버정보를 기관서버와 동기화
		MultiServerSynchronizeHelper helper = new MultiServerSynchronizeHelper();
		helper.syncApprovalContextWithOrgServer(tm, hsApprID);
		        
		ApprovalInfo ai = new ApprovalInfo();
		ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
        
		ArrayList participants = ApprUtil.getAllParticipant(ai);
		boolean newlyInsertedServer = true;
		ParticipantInfo participant = null;
		Iterator iter = participants.iterator();
		while(iter.hasNext()){
			participant = (ParticipantInfo)iter.next();
			if(participant.nServerID == serverId){
				newlyInsertedServer = false;
				break;
			}
		}
		if(newlyInsertedServer){
			// The runtime info is given this approval's ID before the server is added, so the
			// pre-config insert names the right approval.
			ai.msApprRuntimeInfo.hsApprID = hsApprID;
			ai.msApprRuntimeInfo.addInsertServerID(new Integer(serverId));
			int rc = MultiServerApprUtil.sendSetPreConfigInsert(tm, ai.msApprRuntimeInfo);
			if(GWConstants.isFail(rc))
				throw new TaskFailException(rc, "Exception occured while sendSetPreConfigInsert");
		}
		//----------------------------- send an event
		ArrayList fileTransactions = (ArrayList)tm.getTMObject(4);
		ArrayList ids = new ArrayList();
		ArrayList files = new ArrayList();
		TMgrFileInfo fileInfo = null;
		// Reads the first ulCount entries by index; a count larger than the list throws, and
		// execute's generic handler turns that into 3000.
		for(int i = 0; i < ulCount; i++){
			fileInfo = (TMgrFileInfo)fileTransactions.get(i);
			ids.add(fileInfo.getFileID());
			files.add(fileInfo.getUpBackupFilePath());
		}
		        
		ExamMsgStub stub = new ExamMsgStub();
		// The connection source is chosen by serverId, so the remote call goes to the server
		// picked in procExam.
		stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(serverId, true));
		code = stub.OnOtherServerProcessExam(hsApprID, ulCount, ids, files);
		if(code.isFailed())
			throw new TaskFailException(code.getValue(), "OnOtherServerProcessExam Error");
		        
		if(log.isDebugEnabled()){
			log.debug("[OnProcessExam.invokeOtherServerOnProcessExam] END, rc = " + code.getValue());
		}
	}
	
	
	/**
	 * Loads the approval only to get its drafter, then removes the document from the send-wait
	 * folder by approval and drafter ID. Returns the lookup's failure code if it fails, otherwise
	 * the delete result.
	 */
	private int deleteExamWait(TManagerIF tm, HS_ID hsApprID)
    {
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.deleteExamWait] START, hsApprID = " + hsApprID);
        
        int rc = 0;
        ApprovalInfo ai = new ApprovalInfo();
        
        rc = ApprUtil.getApprovalInfo(tm, hsApprID, ai);
        if(GWConstants.isSuccess(rc)) 
        {
            rc = FolderUtil.deleteExamWait(tm, hsApprID, ai.hsDrafterID);
	        if(GWConstants.isSuccess(rc))
	        {
	            if(log.isDebugEnabled())
	                log.debug("[OnProcessExam.deleteExamWait] 발송대기 폴더에서 문서("+hsApprID+")의 삭제 처리를 성공하였습니다.");
	        }
	        else
	            EL.DisplayErrorCode(rc, "FolderUtil.deleteExamWait failed. hsApprID = " + hsApprID, "[OnProcessExam.deleteExamWait]");
        }
        else
        	EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo failed. hsApprID = " + hsApprID, "[OnProcessExam.deleteExamWait]");
        
        if(log.isDebugEnabled())
            log.debug("[OnProcessExam.deleteExamWait] END, rc = " + rc);
        return rc;
    }
	
	
}
