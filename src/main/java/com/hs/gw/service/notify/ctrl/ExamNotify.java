/*
 * Builds notification entries for the steps of an exam that belongs to an approval. add(5) loads
 * the approval, the recipient user and the last signer into the instance fields, then calls
 * addNotifyInfo, which turns the process kind into one or more NotifyInfo entries in the caller's
 * map. These fields are shared state between the calls, so addNotifyInfo and getSignerPosition
 * work only after add(5) has filled them, and one instance should not serve two add calls at once.
 * The other two add overloads do no work and return 3000.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 시험 결재 시 사용되는 Notify 처리
 */
public class ExamNotify implements NotifyConst, ApprConst,ApprCid, NotifyIF {
    // 로그 카테고리는 ApprovalNotify와 공유한다.
    static Logger	logger = Logger.getLogger(ApprovalNotify.class);
	
	/**
	 * Transaction manager passed in by the caller and used for the org lookups; the approval
	 * lookup in add(5) uses a separate manager of its own.
	 */
	TManagerIF			tm;
	/**
	 * The caller's map, held by reference, so every entry NotifyInfo.addNotifyInfo adds lands in
	 * the caller's own map.
	 */
	HashMap				hNotifyList;
	/**
	 * Set from the Object argument by a cast; a wrong type throws there and add(5) turns that into
	 * 2005.
	 */
	ExamInfo			ei;
	ApprovalInfo		ai = new ApprovalInfo();
	HS_ID				hsApprID;
	/**
	 * The user who receives the notification, loaded by add(5); its hsID and position name go into
	 * the entries of every process kind.
	 */
	User				user = new User();
	/**
	 * Its name goes into the entries for kinds 5 and 6, and getSignerPosition reads it on every
	 * addNotifyInfo call.
	 */
	ParticipantInfo		lastsigner = null;
	/**
	 * Created lazily by getSignerPosition on the first agent-signer lookup and kept for later
	 * calls.
	 */
	OrgFindDAOIF			orgfind;


	/* (non-Javadoc)
	 * @see com.hs.gw.service.notify.ctrl.NotifyIF#add(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, int, java.lang.Object, java.util.HashMap)
	 */
	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID, int nProcKind, Object obj, HashMap hNotifyList) {
		// Ignores all of its arguments and always returns 3000.
		return 3000;
	}
	/**
	 * Same as the overload above: no work, always 3000.
	 */
	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID, ApprovalInfo ai, int nProcKind, Object obj, HashMap hNotifyList) {
		return 3000;
	}

	/* (non-Javadoc)
	 * @see com.hs.gw.service.notify.ctrl.NotifyIF#add(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.HS_ID, int, java.lang.Object, java.util.HashMap)
	 */
	public int add(TManagerIF tm, HS_ID hsApprID, int nProcKind, Object obj, HashMap hNotifyList) {
		if	(logger.isDebugEnabled()) {
			logger.debug("[ExamNotify.add(5)] START, hsApprID = " + hsApprID + ", nProcKind = " + nProcKind);
		}

		int rc = 3000;
		// Separate from the caller's tm; it is closed by closeFiles at the end of the try block.
		TManagerIF localTM = TManagerFactory.getInstance();
		try {
			this.hNotifyList = hNotifyList;
			this.ei = (ExamInfo)obj;
			this.tm = tm;
			this.hsApprID = hsApprID;
			// A fresh ApprovalInfo on each call, so values from an earlier add do not carry over.
			this.ai = new ApprovalInfo();
			
			// These bits are set on the fresh ApprovalInfo before it is passed to getApprovalInfo.
			ai.BITSET(4);
			ai.BITSET(12);
			ai.BITSET(33);
			ai.BITSET(15);
			ai.BITSET(14);
			// The exam's own approval ID is used here, not the hsApprID argument; success or
			// failure picks the recipient below.
			rc = ApprUtil.getApprovalInfo(localTM, this.ei.hsApprID, this.ai);

			HS_ID notifyTargetID;
			if	(GWConstants.isSuccess(rc)) {
				// 결재 정보가 있으면 문서의 기안자가 받는 사람이 된다.
				notifyTargetID = this.ai.hsDrafterID;
				if	(logger.isDebugEnabled()) 
					logger.debug("[ExamNotify.add(5)] this.ai.hsDrafterID = " + this.ai.hsDrafterID);
				// lastsigner comes from the approval here. If the approval lookup fails, the exam's
				// participant is used instead.
				this.lastsigner = this.ai.getLastSingedSigner();
			}
			else {
				// 결재 정보가 없으면 요청자가 받는 사람이 된다.
				notifyTargetID = this.ei.hsRequesterID;
				this.lastsigner = this.ei.getParticipantInfo();
				if	(logger.isDebugEnabled()) 
					logger.debug("[ExamNotify.add(5)] ei.hsRequesterID = " + this.ei.hsRequesterID);
			}
			
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			// Looked up with the caller's tm. If this fails, no entry is added and the getUser
			// result is returned as rc.
			rc = orgDao.getUser(tm, notifyTargetID, this.user);
			if	(logger.isDebugEnabled()) 
				logger.debug("[ExamNotify.add(5)] this.user = " + this.user);
			
			if	(GWConstants.isSuccess(rc)) {
				PropUtils  putils = new PropUtils();
				// Defaults to false when the property is absent, which sends a single entry for
				// the exam's participant.
				boolean USE_SEPARATE_SENDING =putils.getBooleanProperty("jhoms.approval.use_separate_sending", false);
				if	(logger.isDebugEnabled()) 
					logger.debug("[ExamNotify.add(5)] USE_SEPARATE_SENDING = " + USE_SEPARATE_SENDING);
				if	(USE_SEPARATE_SENDING) {
					// 결재자에게 각 개별적으로 통보한다.
					ApprFlowInfo currentFlow = this.ei.getApprFlowInfo();

					ParticipantInfo pi = null;
					// Stops at the first failure. For example, with three participants where the
					// second fails, two calls are made, the third participant is skipped and rc
					// holds the failure.
					for (int i = 0, iEnd = currentFlow.getParticipantInfoSize(); i < iEnd; i++) {
						pi = (ParticipantInfo)currentFlow.aParticipantInfo.get(i);
						rc = addNotifyInfo(nProcKind, pi);
						if	(GWConstants.isFail(rc)) break;
					}
				}
				else {
					rc = addNotifyInfo(nProcKind, this.ei.getParticipantInfo());
				}
			}
		
			// 트랜잭션 종료
			localTM.closeFiles();
		}
		catch (Exception e) {
			// Any exception in the block, including the cast of obj, ends with rc 2005.
			rc = 2005;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ExamNotify.add(5)]", e);
		}
		
		if	(logger.isDebugEnabled()) {
			logger.debug("[ExamNotify.add(5)] END, rc = " + rc);
		}
		return rc;
	}
	
	/**
	 * 처리 구분에 따라 통보 정보를 추가한다.
	 * @param nProcKind
	 * @param pi
	 * @return
	 */
	private int addNotifyInfo(int nProcKind, ParticipantInfo pi) {
		if	(logger.isDebugEnabled()) {
			logger.debug("[ExamNotify] addNotifyInfo Start, hsApprID=" + this.hsApprID + 
				", nProcKind=" + nProcKind + ", this.ei.hsRequesterID=" + this.ei.hsRequesterID);
		}
		
		// Starts at 0, so a kind-6 call that skips notification returns 0.
		int rc = 0;
		OrgFindDAOIF orgDao = null;
        try {
			orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			// Computed before the switch for every kind, including unknown ones. Kinds 7 and 11
			// use it only in debug text.
			String signerPosition = getSignerPosition(this.tm, this.lastsigner);
			
			switch (nProcKind) {	
        		case 5			:	// 논평처리요청:신고자 -> 논평담당자
        			{
        				if	(logger.isDebugEnabled()) 
        					logger.debug("[ExamNotify] EXAM_REQUEST, pi.hsSignerID=" + pi.hsSignerID + ", pi.szSignerName=" + pi.szSignerName);
        				// 부서의 발송 담당자 목록을 조회한다.
        				ArrayList users = new ArrayList();
        				// The participant's signer ID is passed as the department ID whose sending
        				// users are listed.
        				rc = orgDao.getBalsongUsersByDeptID(tm, pi.hsSignerID, users);

        				if	(rc == 0) {
        					User user = null;
        					int userseq = users.size();
        					if	(logger.isDebugEnabled()) 
        						logger.debug("[ExamNotify] EXAM_REQUEST users.size()=" + users.size());
        					// One entry is added per listed user, and rc keeps only the last
        					// call's result. With an empty list, rc stays 0 from the lookup.
        					for (int i = 0; i < userseq; i++) {
        						user = (User)users.get(i);
        						if	(logger.isDebugEnabled()) 
        							logger.debug("[ExamNotify] EXAM_REQUEST user.szNodeName=" + user.szNodeName + ", user.hsID=" + user.hsID);
        						
        			   			if	(logger.isDebugEnabled()) logger.debug("1. upload_user=" + this.user.szPositionName + " "  + ai.szDrafterName + ", "+ signerPosition + " "  + this.lastsigner.szSignerName);
        			   			// Here the sender is this.user.hsID and the recipient is the
        			   			// listed user's hsID; the notify code is 5.
        			   			rc = NotifyInfo.addNotifyInfo(this.hNotifyList, user.ulServerID, 5, user.hsDID, ai.ulApprovalStatus, 
                                        (char)ai.cWordType, this.hsApprID, this.user.hsID, "4", new HDDate(), "L", "1", this.user.szPositionName + " "  + 
                                        ai.szDrafterName, signerPosition + " "  + this.lastsigner.szSignerName, ai.szTitle, user.hsID, "", "420", "no", "", new Character ((char)ai.cUrgentFlag).toString(), 
                                        NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());
			    		   			
        					}
        				}
        			}
        			break;
		       	case 6			:	// 논평처리:논평담당자 -> 신고자
		       		{
		       			if (logger.isDebugEnabled()) 
		       				logger.debug("[ExamNotify] EXAM_PROCESS, TO=" + this.ei.szRequesterName);
	
		       			// The break leaves the whole switch, not only this block, so rc stays 0
		       			// and no entry is added.
		       			if	(ai.szDocAttr.charAt(5) == '1') {
		       				// 문서 속성의 6번째 값이 '1'이면 통보하지 않는다.
		       				break;
		       			}
		       		
		       			if (logger.isDebugEnabled()) logger.debug("2. upload_user=" + this.user.szPositionName + " "  + ai.szDrafterName + ", "+ signerPosition + " "  + this.lastsigner.szSignerName);
		       			// Kinds 6, 7 and 11 all pass notify code 7. Compared with kind 5, the two
		       			// ID arguments swap: pi.hsSignerID comes where kind 5 passes
		       			// this.user.hsID, and this.user.hsID comes where kind 5 passes the listed
		       			// user.
		       			rc = NotifyInfo.addNotifyInfo(this.hNotifyList, pi.nServerID, 7, ai.hsDraftDeptID, ai.ulApprovalStatus, (char)ai.cWordType, 
		       				this.hsApprID, pi.hsSignerID, "4", new HDDate(), "9", "5", 
                            this.user.szPositionName + " "  + ai.szDrafterName, signerPosition + " "  + this.lastsigner.szSignerName, ai.szTitle, this.user.hsID, "", "420", "no", "", new Character ((char)ai.cUrgentFlag).toString(),
                            NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());	
		       		}
		        	break;
		        case 7		:	// 시험완료:GW -> 신고자 or 네트웍 담당자
		        	{
		       			User procuser = new User();
		       			orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		       			// The person who processed the exam is looked up by hsSignerID2. If the
		       			// lookup returns non-zero, that code is returned and no entry is added.
		       			rc = orgDao.getUser(tm, pi.hsSignerID2, procuser);
		       			if (rc == 0) {
		       				if	(logger.isDebugEnabled())
		       					logger.debug("[ExamNotify] EXAM_COMPLETE, TO=" + pi.szSignerName2);
		       				
		       				logger.debug("3. upload_user=" + this.user.szPositionName + " "  + ai.szDrafterName + ", "+ signerPosition + " "  + this.lastsigner.szSignerName);
		       		        
		       				ActionLogApprovalUtil alau = new ActionLogApprovalUtil(ai);
		       				// The action log is written before the entry is added, so it is
		       				// recorded even if addNotifyInfo then fails.
		       				alau.setAddNotifyInfo(pi.hsSignerID2, nProcKind);
		       				
		       				// Unlike kind 6, this passes "L" instead of "9", and the receiver text
		       				// is the processing user's position plus szSignerName2.
		       				rc = NotifyInfo.addNotifyInfo(this.hNotifyList, pi.nServerID, 7, ai.hsDraftDeptID, ai.ulApprovalStatus, (char)ai.cWordType, 
   				this.hsApprID, pi.hsSignerID, "4", new HDDate(), "L", "5", 
                            this.user.szPositionName + " "  + ai.szDrafterName, procuser.szPositionName + " " + pi.szSignerName2, ai.szTitle, this.user.hsID, "", "420", "no", "", new Character ((char)ai.cUrgentFlag).toString(),
                            NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());	
		       			}
		       		}
		        	break;
        		case 11			:	// 논평반려
        			{
        				User procuser = new User();
        				orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        				rc = orgDao.getUser(tm, pi.hsSignerID2, procuser);
        				if (rc == 0) {
        					if	(logger.isDebugEnabled()) 
        						logger.debug("[ExamNotify] EXAM_REJECT, TO=" + pi.szSignerName2);
        					logger.debug("4. upload_user=" + this.user.szPositionName + " "  + ai.szDrafterName + ", "+ signerPosition + " "  + this.lastsigner.szSignerName);
        					
			    		    ActionLogApprovalUtil alau = new ActionLogApprovalUtil(ai);
			    		    
        					alau.setAddNotifyInfo(pi.hsSignerID2, nProcKind);
        					// Matches kind 7 except that "3" is passed where kind 7 passes "5".
        					rc = NotifyInfo.addNotifyInfo(this.hNotifyList, pi.nServerID, 7, ai.hsDraftDeptID, ai.ulApprovalStatus, (char)ai.cWordType, 
            							this.hsApprID, pi.hsSignerID, "4", new HDDate(), "L", "3", 
                                        this.user.szPositionName + " "  + ai.szDrafterName, procuser.szPositionName + " "  + pi.szSignerName2, ai.szTitle, this.user.hsID, "", "420", "no", "", new Character ((char)ai.cUrgentFlag).toString(),
                                        NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());	
        				}
        			}
        	        break;
        		default							:	// 처리 구분에 해당되지 않는 경우
                    {
        		        // Unknown kinds add nothing and report 3000.
        		        rc = 3000;
        		    }
            }
        } catch (Exception e) {
            // Any exception in this method maps to 3000, unlike add(5), which uses 2005.
            rc = 3000;
    	    logger.error("[ExamNotify] addNotifyInfo error : " + e.getMessage());
        }
        if	(logger.isDebugEnabled()) 
        	logger.debug("[ExamNotify] addNotifyInfo End rc=" + rc);   
        return rc; 
	}

	/**
	 * 부재중 설정시 실제 결재자 정보를 추출한다. 
	 * @param tm
	 * @param pi
	 * @return 결재자 직위
	 */
	private String getSignerPosition(TManagerIF tm, ParticipantInfo pi) {
		int rc = 3000;
		// Only for an agent signer is the position read from the org directory, looked up by
		// pi.hsSignerID.
		if	(pi.isAgentSigner()) {
			if	(orgfind == null)
				orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
			
			User user = new User();
			rc = orgfind.getUser(tm, pi.hsSignerID, user);
			if	(rc == 0) 
				return user.szPositionName;
		}
		
		// Used when the signer is not an agent or the lookup returns non-zero.
		return pi.szPosition;
	}

}
