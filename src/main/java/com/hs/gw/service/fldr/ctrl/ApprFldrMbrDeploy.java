/*
 * Rebuilds one approval document's per-user folder entries. deploy first clears each listed user's
 * entries from the approval-wait and in-progress folders. It then sorts participants into
 * signer-ID-to-name maps, one per target folder, and inserts those maps into the approval-wait,
 * in-progress and public-wait folders. The maps are instance state filled during deploy, so
 * sendMailOfApprWait only finds recipients after deploy has run on the same instance. Each step
 * returns an int status, and the chain stops at the first nonzero or failing code, leaving later
 * folders untouched.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.ApprovalCompleteUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SendMailUtil;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class ApprFldrMbrDeploy {
    
    static Logger logger = Logger.getLogger(ApprFldrMbrDeploy.class);
    /**
     * Transaction manager handed to every folder, mail and completion utility call.
     */
    private TManagerIF tm = null;
    /**
     * Document whose flows and participants drive every step; its hsApprID identifies the entries
     * to delete and insert.
     */
    private ApprovalInfo ai = null;
    
    /**
     * Filled with current approval-line signers, with public-line signers when no separate
     * public-wait folder is used, and with after-viewers once the document is finished.
     */
    private Map part4apprWait = new HashMap();
    /**
     * Subset of current approval-line signers whose approval type passes checkMailSend; its keys
     * become the wait-notice mail recipients.
     */
    private Map part4SendMail = new HashMap();
    /**
     * Approval-line signers for whom ApprUtil.doAppringFolderDeploy returns true; filled only
     * while the document is unfinished.
     */
    private Map part4appring = new HashMap();
    /**
     * Current public-line signers, filled only when ApprUtil.usePublicListWaitFolder is on.
     */
    private HashMap part4publicWait = new HashMap();
    
    /**
     * Only stores its arguments; the maps stay empty until deploy runs.
     */
    public ApprFldrMbrDeploy(TManagerIF tm ,ApprovalInfo ai){
        this.tm = tm;
        this.ai = ai;
    }
    
    /**
     * Deleting before inserting means a redeploy after the approval line moves leaves no old
     * entries for signers who are no longer waiting or in progress. Returns the failing step's
     * code, insertFolder's code on success, or 2005 if any step throws.
     */
    public int deploy(){
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deploy] START.");
        
        int rc = 3000;
        try{
            // 기존 등록된 모든 정보 삭제.
            rc = deleteAll();
            if(GWConstants.isSuccess(rc)){
                // 결재 폴더에 넣기 위한 Participant만 Mapping
                // (결재 대기, SendMail, 결재진행)
                rc = setParticipantMap();
                if(GWConstants.isSuccess(rc)){
                    // 결재 폴더에 등록
                    rc = insertFolder();
                    if(GWConstants.isSuccess(rc)){
                        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deploy] SUCCESS!!!");
                    }else{
                        EL.DisplayErrorCode(rc, "insertFolder is failed, hsApprId = "+ai.hsApprID, "[ApprFldrMbrDeploy.deploy]");
                    }
                }else{
                    EL.DisplayErrorCode(rc, "setParticipantMap is failed, hsApprId = "+ai.hsApprID, "[ApprFldrMbrDeploy.deploy]");
                }
            }else{
                EL.DisplayErrorCode(rc, "deleteAll is failed, hsApprId = "+ai.hsApprID, "[ApprFldrMbrDeploy.deploy]");
            }
        }catch (Exception e) {
            // Any exception from the three steps, including inside the folder utilities, ends up
            // here, is logged with its stack, and replaces whatever rc held.
            rc = 2005;
            EL.DisplayErrorCode(rc, "Exception Occurred.", "[ApprFldrMbrDeploy.deploy]", e);
        }
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deploy] END, rc = "+rc);
        return rc;
    }

    /**
     * Only user IDs are mapped. Approval-line signers count only while the document is unfinished.
     * When that folder is enabled, public-line signers go to the separate public-wait list only
     * while they are current; when it is not, they go to the approval-wait list, even if not current.
     */
    private int setParticipantMap() {
        int rc = 0;
        // Read once per call, so every public-line participant of this document is sorted by the
        // same setting.
        boolean bDeployPublicWait = ApprUtil.usePublicListWaitFolder();
        ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        Iterator PartIter = null;
        Iterator flowIter = ai.aApprFlowInfo.iterator();
        while (flowIter.hasNext()) {
            flow = (ApprFlowInfo) flowIter.next();
            PartIter = flow.aParticipantInfo.iterator();
            while (PartIter.hasNext()) {
                participant = (ParticipantInfo) PartIter.next();
                // 사용자인지 체크
                if (participant.hsSignerID.isUserID()) {
                    if(participant.isApprovalLine()){
                    	// 결재가 완료된 문서가 아닐 때만 세팅한다.
                        if(!ai.isFinished()){
                        	// Only the signer whose turn it is enters approval wait; later signers
                        	// on the line stay out of it but may still reach the in-progress
                        	// folder below.
                        	if(participant.isNow()){
                        	    // 현재 결재자인 경우
                        		part4apprWait.put(participant.hsSignerID, participant.szSignerName);
                                // SendMail 대상인지 검사
                                if(checkMailSend(participant)){
                                    part4SendMail.put(participant.hsSignerID, participant.szSignerName);
                                }
                        	}
                            
                            // 진행 폴더 Deploy 되는지 여부 체크
                            if(ApprUtil.doAppringFolderDeploy(ai, participant)) {
                                // Tested for every user on the approval line, current or not; the
                                // decision rests with ApprUtil.
                                part4appring.put(participant.hsSignerID, participant.szSignerName);
                            }
                        }
                    }else if(participant.isPublicLine()){
                    	if(bDeployPublicWait) {
                    	    // 공람대기를 별도 폴더로 관리시에는 목록을 별도로 관리 
                            if(participant.isNow()) part4publicWait.put(participant.hsSignerID, participant.szSignerName);
                    	}else {
                    	    // 기존처럼 결재대기에 표시시에는 결재대기 목록에 추가 
                    	    part4apprWait.put(participant.hsSignerID, participant.szSignerName);
                    	}
                    }
                }
            }
        }
        
        // 결재 완료일 경우
        if(ai.isFinished()){
            // 모든 참여자의 Abs Flag 설정
            rc = ApprovalCompleteUtil.setAllParticipantAbsFlag(tm, ai);
            // Returning here skips the after-viewer merge, and deploy then skips insertFolder, so
            // the folders stay empty after deleteAll cleared them.
            if(0 != rc){
                EL.DisplayErrorCode(rc, "ApprovalCompleteUtil.setAllParticipantAbsFlag() is Failed. hsApprID = "+ai.hsApprID,
                                    "[ApprFldrMbrDeploy.insertFolder]");
                return rc;
            }
            // 후열자 Mapping
            part4apprWait.putAll(ApprovalCompleteUtil.getAfterViewers(ai, tm));
        }
        // 0 on the unfinished path; on the finished path the flag result, which is 0 by the time
        // control reaches this line.
        return rc;
    }
    
    
    /**
     * True when the participant's approval type matches any of the listed user approval kinds,
     * false for every other type. Only current approval-line signers reach this check.
     */
    private boolean checkMailSend(ParticipantInfo pi){
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.checkMailSend] START, "+
                                                 pi.szSignerName+"("+pi.hsSignerID+"), pi.ulApprovalType = "+pi.ulApprovalType);
        boolean result = false;
        
        if(pi.isUserSanction() || pi.isUserAgree() || pi.isUserAgreeParallel() || pi.isUserAgreeSerial() ||
           pi.isApprovalTypeUserMerge() || pi.isApprovalTypeUserMergePerson() || pi.isUserNoSign() ||
           pi.isUserAudit() || pi.isUserAuditFolder() || pi.isUserExclusiveDecision() ||
           pi.isUserConfirm() || pi.isApprovalTypeUserDaekyul()){
            result = true;
        }
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.checkMailSend] END, result = "+result);
        return result;
    }
    
    /**
     * Inserts in fixed order: approval wait, in progress, then public wait. A failure stops the
     * later inserts, so earlier folders may already hold entries when an error comes back. The
     * first step is judged with GWConstants.isFail, the other two treat any nonzero code as
     * failure.
     */
    private int insertFolder(){
        int rc = 3000;
        // 결재대기 폴더에 등록
        rc = insertApprWaitFolder();
        if(GWConstants.isFail(rc)){
            EL.DisplayErrorCode(rc, "insertApprWaitFolder Failed.", "[ApprFldrMbrDeploy.insertFolder]");
            return rc;
        }
        
        // 결재 진행 폴더에 등록
        rc = ApprUtil.insertAppringFolder(part4appring, tm, ai.hsApprID);
        if(0 != rc){
            EL.DisplayErrorCode(rc, "insertAppringFolder Failed.", "[ApprFldrMbrDeploy.insertFolder]");
            return rc;
        }
        
        // 공람대기 폴더에 등록
        rc = insertPublicWaitFolder();
        if(0 != rc){
            EL.DisplayErrorCode(rc, "insertAppringFolder Failed.", "[ApprFldrMbrDeploy.insertFolder]");
            return rc;
        }        

        return rc;
    }
    
    /**
     * Relies on part4SendMail having been filled by an earlier deploy on this instance; otherwise
     * the map is empty and it returns 0 without mailing. Mail goes out only when the
     * Sanction/SendMailWhenWait profile value is 1 (default 0) and at least one recipient
     * qualifies. Every other case reports 0.
     */
    public int sendMailOfApprWait(){
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.sendMailOfApprWait] START.");
        int rc = 3000;
        int option = InitProperty.getProfileInt("Sanction","SendMailWhenWait",0);
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.sendMailOfApprWait] option = "+option);
        if(option == 1 && part4SendMail.size() > 0){
            rc = SendMailUtil.sendMailWhenApprWaitLinkBody(tm, ai, ai.hsDrafterID, getReceiversWait());
        }else{
            rc = 0;
        }
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.sendMailOfApprWait] END, rc = "+rc);
        return rc;
    }
    
    /**
     * Builds an array sized to the mail map, holding each key's toOrgString form. The order
     * follows HashMap iteration, not approval-line order. Returns null for an empty map, which
     * sendMailOfApprWait never passes because it checks the size first.
     */
    private String[] getReceiversWait(){
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.getReceiversWait] START.");
        String[] result = null;
        
        if(part4SendMail.size() > 0){
            result  = new String[part4SendMail.size()];
            HS_ID id = null;
            int index = 0;
            Iterator iter = part4SendMail.keySet().iterator();
            while(iter.hasNext()){
                id = (HS_ID)iter.next();
                result[index++] = id.toOrgString();
            }
        }
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.getReceiversWait] END, result = "+result);
        return result;
    }
    
    // 공람대기함에 등록
    private int insertPublicWaitFolder() {
        // Starting at 0 makes an empty public-wait map, as when the option is off, count as
        // success. The first failed insert returns at once and leaves the remaining signers out.
        int rc=0;
        StringBuffer sbDebug = new StringBuffer();
        
        HS_ID signerID = null;
        // HashMap을 순회.
        Iterator iter = part4publicWait.keySet().iterator();
        while(iter.hasNext()){
            signerID = (HS_ID)iter.next();
            // 공람대기 폴더에 등록
            rc = FolderUtil.insertPublicFolder(tm, ai.hsApprID, signerID);
            if(0 != rc){
                EL.DisplayErrorCode(rc, "insertPublicWaitFolder Failed.", "[ApprFldrMbrDeploy.insertPublicWaitFolder]");
                return rc;
            }
            // Names are gathered only with debug on and logged as one summary line after the loop.
            if(logger.isDebugEnabled()) {
                if(sbDebug.length()>0) sbDebug.append(", ");
                sbDebug.append(part4publicWait.get(signerID)).append("(").append(signerID).append(")");
            }
        }        
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.insertPublicWaitFolder] "+sbDebug.toString()+"\uc758 \uacf5\ub78c\ub300\uae30 \ud3f4\ub354\uc5d0 \ub4f1\ub85d.");
        return rc;
    }

    // 결재대기함에 등록
    private int insertApprWaitFolder() {
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.insertApprWaitFolder] START.");
        int rc = 3000;
        StringBuffer sbDebug = new StringBuffer();

        HS_ID signerID = null;
        // HashMap을 순회.
        Iterator iter = part4apprWait.keySet().iterator();
        while(iter.hasNext()){
            signerID = (HS_ID)iter.next();
            // 결재대기 폴더에 등록 (이미 있는지 체크)
            rc = FolderUtil.insertApprFolderDoNotExistCheck(tm, ai.hsApprID, signerID);
            if(GWConstants.isFail(rc)){
                EL.DisplayErrorCode(rc, "insertApprWaitFolder Failed.", "[ApprFldrMbrDeploy.insertApprWaitFolder]");
                return rc;
            }
            if(logger.isDebugEnabled()) {
                if(sbDebug.length()>0) sbDebug.append(", ");
                sbDebug.append(part4apprWait.get(signerID)).append("(").append(signerID).append(")");
            }
        }
        // Reached only when no insert failed, including when the map is empty, so the method then
        // reports 0 whatever code the last insert returned.
        rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.insertApprWaitFolder] "+sbDebug.toString()+"\uc758 \uacb0\uc7ac\ub300\uae30 \ud3f4\ub354\uc5d0 \ub4f1\ub85d.");
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.insertApprWaitFolder] END, rc = "+rc);
        return rc;
    }


    /*******************************************************************************
     * 기 등록된 모든 정보 삭제.
     *******************************************************************************/
    private int deleteAll(){
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deleteAll] START");
        int rc = 0;
        // One FMbrDeploy instance is shared by every delete call for this document.
        FMbrDeploy fmdeploy = new FMbrDeploy();
        ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        // Keyed by signer ID, so a user found in several flows, or as both agent and original
        // signer, is deleted once.
        Map parts = new HashMap();
        Iterator flowIter = ai.aApprFlowInfo.iterator();
        while (flowIter.hasNext()) {
            flow = (ApprFlowInfo) flowIter.next();
            Iterator PartIter = flow.aParticipantInfo.iterator();
            while (PartIter.hasNext()) {
                participant = (ParticipantInfo) PartIter.next();
                // 사용자 결재자가 있을 경우만 삭제
                if (participant.hsSignerID.isUserID()) {
                    parts.put(participant.hsSignerID,participant.szSignerName);
                }
                // 결재 완료 문서이고 대결한 경우 원 결재자도 삭제 대상에 추가
                if(ai.isFinished() && participant.isAgentSigner()){
                	// For a finished document, when an agent signed, the original signer's ID is
                	// added as well, so their copy is also cleared. This check sits outside the
                	// user-ID test, so it applies even when the agent ID is not a user ID.
                	parts.put(participant.hsOrgSignerID,participant.szOrgSignerName);
                }
            }
        }
        rc =  deleteFolders(parts,tm,fmdeploy,ai.hsApprID);
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deleteAll] END, rc = "+rc);
        return rc;
    }
    
    /**
     * Stops at the first failure with break rather than return, so the failing code still reaches
     * the closing log lines. Signers later in iteration order keep their entries. An empty map
     * returns 0.
     */
    private int deleteFolders(Map partMap, TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID){
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deleteFolders(4)] START");
        int rc = 0;

        StringBuffer sbDebug = new StringBuffer();
        
        HS_ID signerID = null;
        String signerName = null;
        // HashMap을 순회.
        Iterator iter = partMap.keySet().iterator();
        while(iter.hasNext()){
            signerID = (HS_ID)iter.next();
            signerName = (String)partMap.get(signerID);
            rc = deleteFolders(tm, fmdeploy, hsApprID, signerID, signerName);
            if(!GWConstants.isSuccess(rc)){
                EL.DisplayErrorCode(rc, "deleteFolders(5) Failed.", "[ApprFldrMbrDeploy.deleteFolders(4)]");
                break;
            }
            if(logger.isDebugEnabled()) {
                if(sbDebug.length()>0) sbDebug.append(", ");
                sbDebug.append(signerName).append("(").append(signerID).append(")");
            }
        }
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deleteFolders(4)] "+sbDebug.toString()+"\uc758 \uacb0\uc7ac\ub300\uae30/\uc9c4\ud589 \ud3f4\ub354\uc5d0\uc11c \uc0ad\uc81c.");

        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deleteFolders(4)] END, rc = "+rc);
        return rc;
    }
    
    /*******************************************************************************
     * 전달받은 hsSignerID와 hsApprID에 해당하는 결재대기/진행 폴더 정보 삭제
     *******************************************************************************/
    private int deleteFolders(TManagerIF tm, FMbrDeploy fmdeploy, HS_ID hsApprID, HS_ID hsSignerID, String szSignerName){
        int rc = 0;
        // 결재대기 폴더에서 삭제
        rc = FolderUtil.deleteDocumentFromApprWaitFolder2(tm, fmdeploy, hsApprID, hsSignerID);
        if(0 != rc){
            EL.DisplayErrorCode(rc, "deleteDocumentFromApprWaitFolder2 Failed.", "[ApprFldrMbrDeploy.deleteFolders]");
            return rc;
        }
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deleteFolders] "+szSignerName+"("+hsSignerID+")\uc758 \uacb0\uc7ac\ub300\uae30 \ud3f4\ub354\uc5d0\uc11c \uc0ad\uc81c.");
        // 결재 진행 폴더에서 삭제
        rc = FolderUtil.deleteAppringFolder(tm,fmdeploy, hsApprID, hsSignerID);
        if(0 != rc){
            EL.DisplayErrorCode(rc, "deleteAppringFolder Failed.", "[ApprFldrMbrDeploy.deleteFolders]");
            return rc;
        }        
        if(logger.isDebugEnabled()) logger.debug("[ApprFldrMbrDeploy.deleteFolders] "+szSignerName+"("+hsSignerID+")\uc758 \uacb0\uc7ac\uc9c4\ud589 \ud3f4\ub354\uc5d0\uc11c \uc0ad\uc81c.");
        return rc;

    }
}
