/*
 * Base class for actions that remove or adjust the records tied to one approval. Subclasses
 * implement execute() and call the protected helpers, which share the transaction manager and
 * approval ID set by the constructor. deleteApproval and deleteReceiptApproval clear connected
 * info and folder entries. checkRecDoc reports through a BooleanHolder whether the caller should
 * delete the document, updates internal sends locally and on a remote server, and clears receipt
 * folders for rejected or canceled approvals. Every helper returns an int code where 0 means
 * success, logs failures through EL, and most stop at the first failing folder step.
 */
package com.hs.gw.appr.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.MultiServerApprStub;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 결재 처리와 관련된 추상 클래스
 */

public abstract class AbsApprovalAction implements ApprActionIF {
    /**
     * One logger is shared by all instances; most debug messages are guarded by isDebugEnabled so
     * their StringBuffers are not built when debug is off.
     */
    static Logger logger = Logger.getLogger(AbsApprovalAction.class);
    
    /**
     * Transaction manager passed to every DAO and utility call; procReplyAssignDocument takes its
     * own tm parameter, which shadows this field.
     */
    protected TManagerIF tm;
    /**
     * deleteApproval, deleteReceiptApproval and checkRecDoc act on this ID, while
     * procReplyAssignDocument, deleteApprovalFile and removeReceiptFolder use the ID or documents
     * held in their ApprovalInfo argument.
     */
    protected HS_ID hsApprovalID;

    public abstract int execute();

    public AbsApprovalAction(TManagerIF tm, HS_ID hsApprovalID) {
        this.tm = tm;
        this.hsApprovalID = hsApprovalID;
    }

    	
    /**
     * Deletes sub-info and connected info first, then reads the participant list, which both
     * folder deletions need, and then removes the approval folder and in-progress folder entries
     * for those participants.
     */
    protected int deleteApproval() {
    	
    	if(logger.isDebugEnabled())
        	logger.debug("[AbsApprovalAction.deleteApproval] START.");
    	
        int rc = 0;
            
        // 결재정보 삭제
        rc = ApprDAO.deleteSubInfoByApprID(tm, hsApprovalID);
        // This failure is only logged; rc is overwritten by the folder deletion below, so the
        // returned code never reflects it.
        if (GWConstants.isFail(rc)) {
            EL.DisplayErrorCode(rc, "deleteApprovalInfo is failed", "[AbsApprovalAction.deleteApproval]");
        }
        
        // 결재 상태 정보, 참조 정보 삭제
        ApprDAOIF dao = DAOFactory.getDAOFactory().getApprDAO();
        // The return value of deleteConnectedInfo is ignored, so a failure here does not stop the
        // folder deletions.
        dao.deleteConnectedInfo(tm, hsApprovalID);
            
        // 결재 참여자 목록 조회
        ArrayList participants = ApprUtil.getApprovalParticipants(tm, hsApprovalID);

        // 결재폴더에 등록된 문서 삭제
        rc = FolderUtil.deleteApprFolder(tm, hsApprovalID, participants);
        // Returning here skips the in-progress folder deletion, so those entries stay in place
        // when the approval folder step fails.
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "Error occured while delete apprfolder", "[AbsApprovalAction.deleteApproval]");
            return rc;
        }
            
        // 결재진행폴더에 등록된 문서 삭제
        rc = FolderUtil.deleteAppringFolder(tm, hsApprovalID, participants);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "Error occured while delete appringfolder", "[AbsApprovalAction.deleteApproval]");
            return rc;
        }
        
        if(logger.isDebugEnabled())
        	logger.debug(new StringBuffer().append("[AbsApprovalAction.deleteApproval] END, rc = ").append(rc).toString());
    
        return rc;
    }
    
    /**
     * bDeleteDoc is an out-parameter, and the int result is the last code produced: a failing
     * removeReceiptFolder code, the processRecDoc code, or 0 when neither runs.
     */
    protected int checkRecDoc(BooleanHolder bDeleteDoc, 
            ApprovalInfo apprInfo) {
    	int rc = 0;
    	if (logger.isDebugEnabled())
    		logger.debug("[AbsApprovalAction.checkRecDoc] START");
    	
        // Set to true before any branch, so the caller sees true unless one of the cases below
        // clears it.
        bDeleteDoc.setValue(true);

        if (logger.isDebugEnabled())
        	logger.debug(new StringBuffer()
        			.append("[AbsApprovalAction.checkRecDoc] ulApprovalType = ").append(apprInfo.ulApprovalType)
        			.append(", szRegNo = ").append(apprInfo.szRegNo)
        			.append(", ulApprovalStatus = ").append(apprInfo.ulApprovalStatus)
        			.toString());
    	if (logger.isDebugEnabled())
        	logger.debug(new StringBuffer()
        			.append("[AbsApprovalAction.checkRecDoc] apprInfo.isApprovalTypeSanctionMsg() = ").append(apprInfo.isApprovalTypeSanctionMsg())
        			.toString());
        if (logger.isDebugEnabled())
    		logger.debug(new StringBuffer()
    				.append("[AbsApprovalAction.checkRecDoc] apprInfo.isApprovalTypeSanctionDoc() = ").append(apprInfo.isApprovalTypeSanctionDoc())
    				.toString());
        
        // 수신문서 처리
        if (logger.isDebugEnabled())
        	logger.debug(new StringBuffer().append("apprInfo.ulApprovalType :").append(apprInfo.ulApprovalType).toString());
        
        // szRegNo must not be null here; an empty registration number skips the internal-send
        // branch, so the flag stays true for that case.
        if (apprInfo.isApprovalTypeSanctionDoc() && apprInfo.szRegNo.length() > 0) {
        	// 사내 보내기 문서일 경우
        	ApprovalInfo outerai  = new ApprovalInfo();
        	bDeleteDoc.setValue(false);

        	// 모든 부서의 공통
        	outerai.hsApprID.set(hsApprovalID);
        	outerai.setOPType(2);

        	// Registered external documents get attribute 26 and the external flag in addition to
        	// attribute 33 and status 1, which every internal send receives.
        	if (apprInfo.isRegisteredExternalDoc()) {
        		outerai.setAttr(26);
	        	outerai.cExternalDocFlag = 49;	
        	}
        	outerai.setAttr(33);
        	outerai.ulApprovalStatus = 1;

        	// Update
        	DMLMaker.BizObjSetSql(outerai, tm);

        	// Remote Server
        	int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, apprInfo.hsSaveDeptID);
        

        	// A negative server ID is only logged; the local update above still stands, no remote
        	// call is made, and rc is unaffected.
        	if (svrID < 0) {
        		logger.error(new StringBuffer().append("[AbsApprovalAction.checkRecDoc] getServerID error hsSaveDeptID")
        				.append(apprInfo.hsSaveDeptID).append(" svrID =").append(svrID)
        				.toString());
        	} else if(!ApprUtil.isLocal(svrID)) {
        		// 원격 처리
        		ObjectHolder objHolder = new ObjectHolder();
        		// retCode is never read after the remote call, so a remote failure does not change
        		// rc or the return value.
        		ReturnCode retCode = new ReturnCode();
        		MultiServerApprStub MApprStub = new MultiServerApprStub();
        		// The connection is picked by the server ID of the saving department, so the
        		// remote server receives the same outerai update that was applied locally.
        		MApprStub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, false));

        		objHolder.setValue(outerai);
        		MApprStub.processOtherServerApprovalInfo(apprInfo.hsSaveDeptID, objHolder, retCode);
        	}
        }
       // This check is separate from the branch above, so a rejected internal send document can
       // pass through both.
       if (apprInfo.isRejected() || apprInfo.isCanceled()) {
    	   //부서가 참여자인 경우에만 처리(상신시 부서가 참여자에 포함되지않았고 결재선에 부서만 있는 경우는 수신부서에서 처리되지 않아서 접수대기가 없음)
    	   if(apprInfo.hasDeptAtParticipant()){
	    	   //문서 접수된 문서 삭제
	    	   rc = removeReceiptFolder(apprInfo); 
	    	   // Returning here skips processRecDoc and the final failure log.
	    	   if(!GWConstants.isSuccess(rc)){
	    		   EL.DisplayErrorCode(rc, "\uc811\uc218\ub300\uae30, \uc811\uc218\uc9c4\ud589 \ud3f4\ub354 \ubb38\uc11c \uc0ad\uc81c \uc2e4\ud328.", "[AbsApprovalAction.checkRecDoc]");
	    		   return rc;
	    	   }
	    	   if(logger.isDebugEnabled())
	    		   logger.debug("[AbsApprovalAction.checkRecDoc] \ubd80\uc11c\ud611\uc870\ub098, \uac10\uc0ac\ubd80\ub97c \uc218\ud589\ud588\ub358 \ubb38\uc11c\uc774\ubbc0\ub85c, \ud574\ub2f9 \ubd80\uc11c\uc758 \uc811\uc218\ub300\uae30 \ud3f4\ub354\uc5d0 \ub4f1\ub85d\ub41c \ubb38\uc11c\ub97c \uc0ad\uc81c\ud558\uc600\uc2b5\ub2c8\ub2e4.");
    	   }
    	   // 사용자 감사함의 경우는 수신폴더에 생성하지 않으므로 
    	   if (apprInfo.isUserAuditFolderDoc())
    		   bDeleteDoc.setValue(false);
       }

       // For any of these five sanction types rc is replaced by processRecDoc's result; for other
       // types rc keeps the value left by removeReceiptFolder, or 0.
       if (apprInfo.isApprovalTypeSanctionDoc() ||
    	   apprInfo.isApprovalTypeSanctionAgree() ||
    	   apprInfo.isApprovalTypeSanctionAudit() ||
    	   apprInfo.isApprovalTypeSanctionCompliance() ||
    	   apprInfo.isApprovalTypeSanctionDeliberate()) {
    	   rc = ApprUtil.processRecDoc(tm, apprInfo, (short)2);
       }

       // The failure is logged with the approval fields, but rc is still returned to the caller.
       if (GWConstants.isFail(rc))
    	   EL.DisplayErrorCode(rc, 
       				new StringBuffer().append("checkRecDoc failed, apprid = ").append(apprInfo.hsApprID)
       					.append(", ulApprovalType = ").append(apprInfo.ulApprovalType)
       					.append(", szRegNo = ").append(apprInfo.szRegNo)
       					.append(", ulApprovalStatus = ").append(apprInfo.ulApprovalStatus)
       					.toString(), 
       				"[AbsApprovalAction.checkRecDoc]");
       if (logger.isDebugEnabled())
    	   logger.debug(new StringBuffer().append("[AbsApprovalAction.checkRecDoc] END, rc = ").append(rc).toString());
       
       return rc;
   }

    
    
    /**
     * Clears connected info, then removes receipt records of the participants found at line
     * sequence 0 with flag 49, deleting the in-progress entries before the waiting entries.
     */
    protected int deleteReceiptApproval() {
        int rc = 0;

        if(logger.isDebugEnabled())
            logger.debug("[AbsApprovalAction.deleteReceiptApproval] START.");
            
        ApprDAOIF dao = DAOFactory.getDAOFactory().getApprDAO();
        // The return value is ignored, so the participant lookup runs even if this delete fails.
        dao.deleteConnectedInfo(tm, hsApprovalID);

        // 접수 삭제
        ArrayList  aParticipantInfo = new ArrayList();    
        rc = DAOFactory.getDAOFactory().getApprFindDAO().getParticipantInfoByLineSeq(tm, hsApprovalID, (short) 0, (byte) 49, aParticipantInfo);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "apprfind.getParticipantInfoByLineSeq is failed", "[AbsApprovalAction.deleteReceiptApproval]");
            return rc;
        }
        
        // With no matching participants the method returns 0 without touching any folder.
        if (aParticipantInfo.size() == 0)
        	return rc;
        
        // 접수 진행 삭제
        rc = ApprUtil.executeFrom(tm, aParticipantInfo, hsApprovalID, 0, 1, 3);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "Delete appr_now is failed", "[AbsApprovalAction.deleteReceiptApproval]");
            return rc;
        }
        
        // 접수 대기 삭제
        rc = ApprUtil.executeFrom(tm, aParticipantInfo, hsApprovalID, 0, 3, 3);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "Delete appr_ing is failed", "[AbsApprovalAction.deleteReceiptApproval]");
            return rc;
        }

        if(logger.isDebugEnabled())
            logger.debug(new StringBuffer().append("[AbsApprovalAction.deleteReceiptApproval] END. rc:").append(rc).toString());

        return rc;
    }
    
    /**
     * 선택적 회람에 의해 생성된 문서를 삭제하는 경우에, 해당 수신등록시 기안자(자동접수 좌인 경우)의 접수대기함에 들어간 데이타 삭제및 
     * 선택적 회람에 의해 생성된 회신할당정보 update(상신부서인 경우만 해당) 를 위한 함수
     */
    protected int procReplyAssignDocument(TManagerIF tm, ApprovalInfo ai) {
    	if(logger.isDebugEnabled())
			logger.debug("[AbsApprovalAction.procReplyAssignDocument] START. ");
    
		int rc = 0;
		
		ReplyAssignInfo raInfoForUpdate = new ReplyAssignInfo();
		ReplyAssignInfo raInfo = new ReplyAssignInfo();
		
		// hsReturnApprID 를 찾아서 ReplyAssignInfo를 가져옴.
		rc = DAOFactory.getDAOFactory().getReplyAssignFindDAO().getReplyInfoByReturnApprID(tm, ai.hsApprID, raInfo);
		// The null-ID check comes before the rc check, so when the lookup leaves hsReplyID null
		// the lookup's code is returned as it is and only the info log records the case.
		if(raInfo.hsReplyID.isNullID()){
			logger.info("[AbsApprovalAction.procReplyAssignDocument] this approval is not reply document. ");
			return rc;
		}
			
		if(0 == rc){
			// select된 정보를 update 수행
			raInfoForUpdate.setOPType(2);
			// The reply ID copied from the looked-up record is the key that selects which row the
			// op-type-2 statement changes.
			raInfoForUpdate.hsReplyID.set(raInfo.hsReplyID);	// 해당 update 정보의 NPK.회신할당ID 세팅
			SetField.setAttr(raInfoForUpdate, 3, raInfo.hsOrgApprID);		// 원문서ID
			SetField.setAttr(raInfoForUpdate, 9, (byte) 49);
			
			// The folder insert runs only when this update returns 0; otherwise the update's code
			// is logged and returned.
			rc = DMLMaker.setSql(raInfoForUpdate, tm);
			if(0 == rc){
				rc = FolderUtil.insertReplyWaitFolder(tm, raInfo.hsReceiptApprID, ai.hsSaveDeptID);
				if(0 != rc)
					EL.DisplayErrorCode(rc, new StringBuffer().append("getReplyInfoByReturnApprID is faild. ")
							.append("hsReceiptApprID:").append(raInfo.hsReceiptApprID)
							.append(", hsSaveDeptID:").append(ai.hsSaveDeptID).toString(), "[AbsApprovalAction.procReplyAssignDocument]");
			}else
				EL.DisplayErrorCode(rc, new StringBuffer().append("getReplyInfoByReturnApprID is faild. hsReplyID:").append(raInfo.hsReplyID).toString(), "[AbsApprovalAction.procReplyAssignDocument]");
		}
		else
			EL.DisplayErrorCode(rc, new StringBuffer().append("getReplyInfoByReturnApprID is faild. hsApprID:").append(ai.hsApprID).toString(), "[AbsApprovalAction.procReplyAssignDocument]");
		

    	if(logger.isDebugEnabled())
			logger.debug(new StringBuffer().append("[AbsApprovalAction.procReplyAssignDocument] END. rc:").append(rc).toString());
    
    	return rc;
    }
    
    /**
     * Deletes the stored file of every attached document, but only for canceled approvals of the
     * message type; every other approval returns 0 untouched.
     */
    protected int deleteApprovalFile(ApprovalInfo ai) {
        int rc = 0;

        if (logger.isDebugEnabled())
        	logger.debug("[AbsApprovalAction.deleteApprovalFile] START");

        DocumentInfo di = null;
        int iEnd = 0;
        
        if (ai.isCanceled() && ai.isApprovalTypeSanctionMsg()) {           
            iEnd = ai.aDocumentInfo.size();
            for (int i=0; i < iEnd; i++) {
                di = (DocumentInfo)ai.aDocumentInfo.get(i);
                // A failed delete is logged and the loop moves on, so rc holds only the last
                // file's code; with three files where the second fails and the third succeeds, the
                // method returns 0.
                rc = tm.deleteFile(di.hsObjectID);

                if (0 == rc) {
                	if (logger.isDebugEnabled())
                		logger.debug(new StringBuffer()
                        		.append("[AbsApprovalAction.deleteApprovalFile] ")
                        		.append(di.szFileName).append("(").append(di.hsObjectID.toString()).append(") is DELETED.")
                        		.toString());
                } else {
                    EL.DisplayErrorCode(rc, new StringBuffer().append("tm.deleteFile(").append(di.hsObjectID.toString()).append(") is failed.").toString(), "[AbsApprovalAction.deleteApprovalFile]");
                }
            }
        } else {
        	if (logger.isDebugEnabled())
        		logger.debug("[AbsApprovalAction.deleteApprovalFile] \uc0ad\uc81c\ub300\uc0c1 \ubb38\uc11c\uac00 \uc544\ub2d9\ub2c8\ub2e4.");
        }

        if (logger.isDebugEnabled())
        	logger.debug(new StringBuffer().append("[AbsApprovalAction.deleteApprovalFile] END, rc = ").append(rc).toString());
        
        return rc;
    }
    
    /**
     * 참석부서인 접수부서가 있는 경우
     * 접수대기, 접수진행 폴더에서 문서를 삭제하는 함수
     * @param ai
     * @return
     */
    private int removeReceiptFolder(ApprovalInfo ai){
    	if(logger.isDebugEnabled())
    		logger.debug(new StringBuffer().append("[AbsApprovalAction.removeReceiptFolder] START hsApprID=").append(ai.hsApprID).toString());
    	
    	// The starting value is replaced at once by the lookup result below.
    	int rc = 3000;
    	ArrayList<SendInfo> sendInfos = new ArrayList<SendInfo>();
    	SendFindDAOIF sendFindDao = DAOFactory.getDAOFactory().getSendFindDAO();
    	// Fills sendInfos with every send record of ai.hsApprID, and each one is handled in the
    	// loop below.
    	rc = sendFindDao.getSendInfoByApprID(sendInfos, ai.hsApprID, tm);
    	if(GWConstants.isSuccess(rc)){
    		Iterator<SendInfo> itSendInfos = sendInfos.iterator();
    		while(itSendInfos.hasNext()){
    			SendInfo si = itSendInfos.next();
    			
    			if(logger.isDebugEnabled()){
    				logger.debug(new StringBuffer().append("[AbsApprovalAction.removeReceiptWaitFolder] si.hsSendID = ").append(si.hsSendID)
    						.append(", si.hsRecID = ").append(si.hsRecID)
    						.append(", si.hsAssignUserID = ").append(si.hsAssignUserID)
    						.toString());
    			}
    			
    			if(logger.isDebugEnabled())
    				logger.debug(new StringBuffer().append("[AbsApprovalAction.removeReceiptWaitFolder] si.hsReceiptApprID = ").append(si.hsReceiptApprID).toString());
    			
    			// 해당 수신부서의 접수대기 폴더의 독립문서 삭제
				rc = ApprUtil.deleteReceiveWaitFolder(si.hsRecID, si.hsSendID, tm);
				if(GWConstants.isFail(rc)){
					EL.DisplayErrorCode(rc, "\uc811\uc218\ub300\uae30 \ud3f4\ub354 \ubb38\uc11c \uc0ad\uc81c \uc2e4\ud328.", "[AbsApprovalAction.removeReceiptWaitFolder]");
					return rc;
				}
				
				// 접수가 할당된 경우 접수진행 폴더의 독립문서 삭제
				if(si.cAssignedFlag == 49){
					// The in-progress delete runs only when cAssignedFlag is 49, and uses the
					// assigned user rather than the receiving department.
					rc = ApprUtil.deleteReceveNowFolder(si.hsAssignUserID, si.hsSendID, tm);
					logger.debug(new StringBuffer().append("[deleteSendInfo] sendInfo.szAssignUserName rc = ").append(rc).toString());
				}
				// When the send is not assigned, this re-checks the waiting-folder rc, which has
				// already passed, so only an in-progress failure can return here.
				if(GWConstants.isFail(rc)){
					EL.DisplayErrorCode(rc, "\uc811\uc218\uc9c4\ud589  \ud3f4\ub354 \ubb38\uc11c \uc0ad\uc81c \uc2e4\ud328.", "[AbsApprovalAction.removeReceiptWaitFolder]");
					return rc;
				}
			}
		}else if(3202 == rc){
			if(logger.isDebugEnabled())
				logger.debug("[AbsApprovalAction.removeReceiptWaitFolder] \ud574\ub2f9 \uacb0\uc7ac\uac00 \ubd80\uc11c\ub4e4\uae4c\uc9c0 \uc9c4\ud589\ub418\uc9c0 \uc54a\uc544\uc11c \uc0ad\uc81c\ud560 \ub0b4\uc6a9\uc774 \uc5c6\uc74c.");
			rc = 0;
		}
    	
    	if(logger.isDebugEnabled())
    		logger.debug(new StringBuffer().append("AbsApprovalAction.removeReceiptFolder END rc=").append(rc).toString());
    	return rc;
    }
}
