/*
 * Turns one approval action on a document into per-receiver NotifyInfo entries in a map the caller
 * supplies. The five-argument add stores the approval, looks up the drafter and works out the
 * deciding participant, then picks one builder by action kind: processing, modify, reject,
 * complete or hold. The builders walk the approval's flows and participants and add entries,
 * either straight through NotifyInfo.addNotifyInfo or through the private addNotifyInfo helpers,
 * which key each entry by receiver ID. The builders read the instance fields set by add, and add
 * nulls drafter and orgfind when it finishes, so they only work during an add call.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.notify.bizproc.NotifyUtil;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Title        : 문서결재관련 Notification 정보를 담고 있는 클래스<br>
 * Description  : 문서의 결재상태에 따른 Notification 처리를 한다.(Notification 정보를 담는다.)<br>
 */
public class ApprovalNotify implements NotifyConst, ApprConst, NotifyIF
{
	static Logger logger = Logger.getLogger(ApprovalNotify.class);

	/**
	 * Approval being notified, cast from the objApproval argument of add; its flows and
	 * participants decide who receives entries.
	 */
	ApprovalInfo ai;
	/**
	 * Caller-owned map the entries go into; it is never cleared here, so entries from earlier
	 * calls stay in it.
	 */
	HashMap hNotifyList;
	/**
	 * Approval ID written into every entry; set from the argument of add.
	 */
	HS_ID	hsApprID;

	/**
	 * Drafter looked up in add; its position name starts the sender text of every entry, and add
	 * nulls it when it finishes.
	 */
	User drafter = null;
	/**
	 * Participant whose action is being announced; its name follows the sender position in the
	 * entries, and setNotifyInfoWhenUserSkip can swap it for another participant partway through
	 * processing.
	 */
	ParticipantInfo decisioner = null;

	/**
	 * Org lookup DAO, fetched lazily here and in getSignerPosition and nulled by add, so each add
	 * call gets it again from DAOFactory.
	 */
	OrgFindDAOIF	orgfind;

	public int add(TManagerIF tm, HS_ID hsDID, HS_ID hsUID, int nProcKind, Object objApproval, HashMap hNotifyList)
	{
		return 3000;
	}

	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID dms_serverID, ApprovalInfo appr, int nProcKind, Object objApproval, HashMap hNotifyList)
	{
		return 3000;
	}

	/**
	 * Stores the approval ID, map and approval, looks up the drafter, then dispatches on
	 * nProcKind; 1, 2, 3, 12 and 4 are the only kinds handled and any other keeps 3000. Any
	 * exception, including a failed cast of objApproval, is logged and also gives 3000.
	 */
	public int add(TManagerIF tm, HS_ID hsApprID, int nProcKind, Object objApproval, HashMap hNotifyList)
	{
		if (logger.isDebugEnabled()) {
			logger.debug( "[ApprovalNotify.add] START" );
		}

		int rc = 3000;

		try {
			this.hsApprID 	= hsApprID;
			this.hNotifyList 	= hNotifyList;

			ai = (ApprovalInfo)objApproval;

			drafter = new User();
			// Fetched before getUser and reused by the builders below through the field.
			if(orgfind == null) orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();

			// If the drafter lookup does not return 0, no builder runs and that lookup code is
			// returned as is.
			if((rc = orgfind.getUser(tm, ai.hsDrafterID, drafter)) == 0) {
				// Kinds 1, 2, 3 and 12 take the most recently signed participant as decisioner;
				// only kind 4 uses the last signer lookups instead.
				switch(nProcKind) {
					case 1 :
						decisioner = getDecisionUser(ai);
						rc = setNotyInfoForProcessing(tm);
						break;
					case 2 :
						decisioner = getDecisionUser(ai);
						rc = setNotyInfoForModify(tm);
						break;
					case 3 :
						decisioner = getDecisionUser(ai);
						rc = setNotyInfoForReject(tm);
						break;
					case 4:
						// Kind 4 prefers the participant returned by getLastSingedSigner and falls
						// back to getLastSigner when that is null.
						decisioner = ai.getLastSingedSigner();
						if (null == decisioner) { // 전결이 아닐경우
							decisioner = ai.getLastSigner();
						}
						rc = setNotyInfoForComplete(tm);
						break;
					case 12 :
						decisioner = getDecisionUser(ai);
						rc = setNotyInfoForHold(tm);
						break;
					default:
						rc = 3000;
				}
			}
		}
		catch(Exception e) {
			rc = 3000;
			logger.error("[ApprovalNotify] add error : " , e);
		}
		finally {
			// Runs on success and on failure, so a later add call always looks up the DAO again
			// and drafter is never carried over.
			orgfind = null;
			drafter = null;

		}

		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("ApprovalNotify add End rc=").append(rc).toString() );
		}

		return rc;
	}	
	
	/**
	 * 멤버변수에 설정된 결재정보를 바탕으로 해당문서에 대한 결재액션 발생시 Notification에 대한 정보를 설정
	 *    설정알고리즘
	 *		 	1. 현재 사용자의 부서등록문서다.(결재요청다.) 
	 *		 		1.1 퇴사
	 *   		 	1.2 감사결재임
	 *   		 	1.3 준법결재
	 *   		 	1.4 팀장합의 
	 *			2. 기결재자의 부서등록문서다.(결재완료된다.) 
	 *				2.1 이전의 모든 결재자들에게
	 *				2.1.1 기결재자
	 *				2.1.2 환부
	 *				2.1.3 감사
	 *				2.1.4 준법
	 *
	 *
	 * @param tm - DB Access를 위한 DAO class instance의 Manager
	 * @return int - 처리결과 (SUCCESS=성공, SERVER_ERR=실패)
	 */
	public int setNotyInfoForProcessing(TManagerIF tm)
	{
		if (logger.isDebugEnabled()) {
			logger.debug( "[Approvalnotify.setNotyInfoForProcessing] START" );
		}

		// Each of the three steps below overwrites rc, so the result is that of the last step that
		// ran; if none runs, 3000 is returned.
		int rc = 3000;
		
		// 0. 퇴사결재 통보(퇴사자는 결재시 멤버정보에만 존재)
		if(decisioner.isUserSkip()) {
			// This call replaces the decisioner field, so the position lookup and the uwSeq and
			// refer checks that follow all use the replacement.
			rc = setNotifyInfoWhenUserSkip(tm);
		}
		
		String signerPosition = "";
		
		// A department signer keeps an empty position, so its sender text starts with an empty
		// string and a space.
		if( !decisioner.hsSignerID.isDeptID() ) {
			signerPosition = getSignerPosition(tm, decisioner);
		}
		
		// 0. 부서합의 (이사, 감사, 법무) 모두 OK 결재시에 순차문서통보함
		if( decisioner.uwSeq > 0 ) {
			// uwSeq 0 skips the earlier-flow pass; for example uwSeq 2 makes
			// setNotifyInfoWhenUserSanc visit flows 0 and 1.
			rc = setNotifyInfoWhenUserSanc(tm, signerPosition);
		}
		
		// 결재요청 및 결재완료된 해당부서에 대한 전처리
		if(!decisioner.isUserRefer() && !decisioner.isDeptRefer()) 
		{
			// 1. 결재요청 통보
			rc = setNotifyInfoWhenUserNow(tm, signerPosition);
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append( "[ApprovalNotify.setNotyInfoForProcessing] END, rc = " ).append(rc).toString() );
		}
		
		// The loops below ignore any flow whose uwSeq is not above the decisioner's uwSeq.
		return rc;
	}

	/**
	 * 결재요청시 Notification 정보 설정(하나의 (감사, 법무 등) DeptID에 체크인순차문서건수가 동시에 증가)
	 * @param tm - DB Access를 위한 DAO class instance의 Manager
	 * @param signerPosition - 결재자 직책
	 * @return int - 처리결과 (SUCCESS=성공, SERVER_ERR=실패)
	 */
	// 1. 결재요청 통보
	// 1.1 문서등록 
	// 1.2 감사부 결재 OK
	// 1.3 법무부 결재 OK
	// 1.4 이사 팀장 합의 OK 
	private int setNotifyInfoWhenUserNow(TManagerIF tm, String signerPosition) 
	{
		if (logger.isDebugEnabled()) {
			logger.debug( "[ApprovalNotify.setNotifyInfoWhenUserNow] START" );
		}

		int	rc = 0;
		
		ApprFlowInfo af = null;
		ParticipantInfo pti = null;
		
		// Walks every flow and only looks at flows after the decisioner's position, announcing the
		// new pending step to each participant whose status is now.
		int iEnd = ai.getApprFlowInfoSize();
		
		for(int i=0; i<iEnd; i++)
		{
			af = ai.getApprFlowInfo(i); // 부서
			
			// Example: with the decisioner at uwSeq 2 and flows at 1, 2 and 3, only the
			// participants of flow 3 are examined.
			if(af.uwSeq > decisioner.uwSeq) { // 현재 결재정보 순번보다 같거나 작은 순번에 속해있는 부서는 패스함
				int jEnd = af.getParticipantInfoSize();

				for(int j=0; j<jEnd; j++)	// 결재자
				{
					pti = (ParticipantInfo) af.aParticipantInfo.get(j);
	
					// Participants whose status is not now are passed over and leave rc as it was.
					if(pti.isApprovalStatusNow()) 
					{	
						// A department flow type sends the entry to every member of the
						// participant's department; the three branches below differ only in the
						// doc type they set.
						if(af.ulApprovalType == 8194) 
						{
							// 1.4 이사 팀장(부서) 합의
							rc = setNotifyInfoWhenDeptAgreeP(tm, pti, signerPosition);
						} 
						else if(af.ulApprovalType == 8320) 
						{
							// 1.5 준법감시
							rc = setNotifyInfoWhenDeptCompliance (tm, pti, signerPosition);
						}
						else if((af.ulApprovalType == 8193) || (af.ulApprovalType == 8224)) 
						{
	
							// 1.3 감사인 결재 OK
							rc = setNotifyInfoWhenDeptAudit(tm, pti, signerPosition);						
						} 
						else if (pti.isSignlessType()) {
							// Signless participants count as done without getting an entry.
							rc = 0;
						} 
						else {
							if (logger.isDebugEnabled()) {
								logger.debug( new StringBuffer().append("[Approvalnotify.setNotifyInfoWhenUserNow] 13.일반도착노티  title = ").append(ai.szTitle)
									.append(", upload_user = ").append(drafter.szPositionName)
									.append(", szDrafterName = ").append(ai.szDrafterName)
									.append(", decision_user = ").append(signerPosition).append(" ").append(decisioner.szSignerName)
									.append(", receive_user=").append(pti.szPosition).append(" ").append(pti.szSignerName)
									.append(" ").append(pti.ulApprovalType).toString() );
							}
		
							rc = addNotifyInfoNow(pti, signerPosition); // 결재요청 통보
							
							// A failure here ends the participant loop of the current flow only.
							if(GWConstants.isFail(rc)) break;
						}
					}
				}
			}
			else {
				// A skipped flow resets rc to 0, so if the last flow is at or before the
				// decisioner the result is 0.
				rc = 0;
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug( "[ApprovalNotify.setNotifyInfoWhenUserNow] START" );
		}

		return rc;
	}

	// 1.3 감사부 결재 OK
	private int setNotifyInfoWhenDeptAudit(TManagerIF tm, ParticipantInfo pti, String signerPosition) 
	{
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenDeptAudit] START, signerPosition = ").append(signerPosition).toString() );
		}
		
		int rc = 0;
		
		ArrayList users = new ArrayList();
		// The department is taken from the participant's signer ID; on a failed lookup no entries
		// are added and that lookup code is returned.
		rc = orgfind.getSubalUsersByDeptID(tm, pti.hsSignerID, users);
		
		if(GWConstants.isSuccess(rc)) {
			User user = null;
			Iterator userIter = users.iterator();
				
			while (userIter.hasNext()) {
				user = (User) userIter.next();
					
				if (logger.isDebugEnabled()) {
					logger.debug( new StringBuffer().append("[Approvalnotify.setNotifyInfoWhenDeptAudit] 12. 감사부서노티  title = ").append(ai.szTitle)
							.append(", upload_user = ").append(drafter.szPositionName)
							.append(", szDrafterName = ").append(ai.szDrafterName)
							.append(", decision_user = ").append(signerPosition).append(" ").append(decisioner.szSignerName)
							.append(", receiver_user = ").append(user.hsID.toString()).append(":").append(user.szNodeName)
							.toString()
					);
				}
					
				// rc ends as the result for the last member; with no members it stays the lookup
				// result. Doc type "4" maps to message type "300" in getMsgType.
				rc = addNotifyInfoAuditDoc(user, signerPosition);			
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenDeptAudit] END, rc = ").append(rc).toString() );
		}
		
		return rc;
	}

	// 1.4 이사, 팀장 합의부서
	private int setNotifyInfoWhenDeptAgreeP(TManagerIF tm, ParticipantInfo pti, String signerPosition) 
	{
		if (logger.isDebugEnabled()) {
			logger.debug( "[Approvalnotify.setNotifyInfoWhenDeptAgreeP] START" );
		}
	
		int rc = 0;
		
		ArrayList users = new ArrayList();
		// Same member fan-out as the audit case, but with doc type "2", which getMsgType maps to
		// "400".
		rc = orgfind.getSubalUsersByDeptID(tm, pti.hsSignerID, users);

		if(GWConstants.isSuccess(rc)) {
			User user = null;
			Iterator userIter = users.iterator();
				
			while (userIter.hasNext()) {
				user = (User) userIter.next();
					
				if (logger.isDebugEnabled()) {
					logger.debug( 
						new StringBuffer().append("[Approvalnotify.setNotifyInfoWhenDeptAgreeP] 3. upload_user = ").append(drafter.szPositionName)
						.append(", szDrafterName = ").append(ai.szDrafterName)
						.append(", decision_user = ").append(signerPosition).append(" ").append(decisioner.szSignerName)
						.append(", receiver_user = ").append(user.hsID.toString()).append(":").append(user.szNodeName)
						.toString() );
				}
					
				rc = addNotifyInfoAgree(user, signerPosition);			
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[Approvalnotify.setNotifyInfoWhenDeptAgreeP] END, rc = ").append(rc).toString() );
		}

		return rc;
	}

	// 1.5 준법감시 부서
	private int setNotifyInfoWhenDeptCompliance(TManagerIF tm, ParticipantInfo pti, String signerPosition) 
	{
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenDeptCompliance] START, signerPosition = ").append(signerPosition).toString() );
		}

		int rc = 0;
		
		ArrayList users = new ArrayList();
		// Same member fan-out with doc type "M", which falls through to message type "300".
		rc = orgfind.getSubalUsersByDeptID(tm, pti.hsSignerID, users);
			
		if(GWConstants.isSuccess(rc)) {
			User user = null;
			Iterator userIter = users.iterator();
				
			while (userIter.hasNext()) {
				user = (User) userIter.next();
					
				if (logger.isDebugEnabled()) {
					logger.debug( 
					new StringBuffer().append("[Approvalnotify.setNotifyInfoWhenDeptCompliance] 12. 준법감시부서노티  title = ").append(ai.szTitle)
						.append(", upload_user = ").append(drafter.szPositionName)
						.append(", szDrafterName = ").append(ai.szDrafterName)
						.append(", decision_user = ").append(signerPosition).append(" ").append(decisioner.szSignerName)
						.append(", receiver_user = ").append(user.hsID.toString()).append(":").append(user.szNodeName)
						.toString() );
				}
					
				rc = addNotifyInfoComplianceDoc(user, signerPosition);			
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenDeptCompliance] END, rc = ").append(rc).toString() );
		}
		
		return rc;
	}

	/**
	 * 대상 결재자보다 순번이 낮은 모든 결재자에게 결재요청 및 완료 문서통보건 수행 (결재자, 환부, 합의)
	 * @param tm - DB Access를 위한 DAO class INSTANCE의 MANAGER
	 * @return int - 처리결과 SUCCESS=성공, FAIL=실패
	 */
	private int setNotifyInfoWhenUserSanc(TManagerIF tm, String signerPosition) 
	{
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenUserSanc] START, signerPosition = ").append(signerPosition).toString() );
		}

		int rc = 0;
		
		ApprFlowInfo af = null;
		ParticipantInfo pti = null;
		
		/** 2.1 이전의 모든 결재정보(대상 결재자 제외) */
		/*
		 * decisioner : 현재 결재정보 (순번) 
		 * 전처리 프로시져에서 적합성검사에서 통과한 결재정보의 순번이 decisioner 이므로 이 순번을 이용해서 순차문서에 대한 노티를 보낸다.
		 */
		for(int i=0; i<decisioner.uwSeq; i++) {
			// decisioner.uwSeq is used as a count of flow indexes, so flows 0 to uwSeq-1 are all
			// visited whatever their status.
			af = ai.getApprFlowInfo(i); // 부서
			int jEnd = af.getParticipantInfoSize();

			for(int j=0; j<jEnd; j++)	{ // 결재자
				pti = (ParticipantInfo) af.aParticipantInfo.get(j);
					
				// Department flows notify every department member; in other flows each signless
				// participant is skipped.
				if(af.ulApprovalType == 8194) {
					/** 2.2.1 이사, 팀장 합의부서 */
					rc = setNotifyInfoWhenDeptAgreeP(tm, pti, signerPosition);
				}			
				else {
					/** 2.2.6 기결재자 */
					if(pti.isSignlessType()) {
						rc = 0;
					}
					else {
						if (logger.isDebugEnabled()) {
							logger.debug( 
							new StringBuffer().append("[Approvalnotify.setNotifyInfoWhenUserSanc] 2. upload_user = ").append(drafter.szPositionName)
								.append(", szDrafterName = ").append(ai.szDrafterName)
								.append(", decision_user = ").append(signerPosition).append(" ").append(decisioner.szSignerName)
								.append(", receive_user = ").append(pti.szPosition).append(" ").append(pti.szSignerName)
								.toString() );
						}		
						// Entries here carry sanc status "2" and the receiver's department from
						// NotifyUtil.getDeptID.
						rc = addNotifyInfo(tm, pti, signerPosition);
						// A failure stops only the remaining participants of the current flow.
						if(GWConstants.isFail(rc)) break;
					}
				}
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenUserSanc] END, rc = ").append(rc).toString() );
		} 
		
		return rc;
	}

	/**
	 * 퇴사자 결재시 퇴사자 결재전 모든사용자에게 결재완료 통보	
	 * @param tm - DB Access를 위한 DAO class INSTANCE의 MANAGER
	 * @return int - 처리결과  SUCCESS=성공, FAIL=실패
	 */
	private int setNotifyInfoWhenUserSkip(TManagerIF tm) 
	{
		if (logger.isDebugEnabled()) {
			logger.debug( "[ApprovalNotify.setNotifyInfoWhenUserSkip] START" );
		}

		int	rc = 0;
		
		// 퇴사자 결재, 결재자를 첫 번째 결재정보의 결재자로 교체
		ParticipantInfo pti = decisioner;
		// The original decisioner's seq is kept before the field is overwritten, because it bounds
		// the loop below.
		int flowSeq = pti.getSeq();

		// The first participant of flow 0 becomes the decisioner; this holds for the rest of
		// setNotyInfoForProcessing, and its name appears in the sender text of every later entry.
		decisioner = ai.getParticipantInfo(0, 0);
		if (logger.isDebugEnabled()) {
			logger.debug( 
				new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenUserSkip] changed decisioner to ")
					.append(decisioner.szSignerName).append("(").append(decisioner.hsSignerID)
					.append(")").toString());
		}
		
		// Position of the replacement decisioner, not of the skipped one.
		String signerPos = getSignerPosition(tm, decisioner);

		/** 대상 결재자의 flowIndex까지의 ApprFlowInfo 요소에 대해서 기결재자에 결재통보 */
		ParticipantInfo p = null;
		
		// Runs from flow 1 through flowSeq inclusive, so flow 0 is not notified; for example
		// flowSeq 2 covers flows 1 and 2.
		for(int i = 1; i <= flowSeq; i++) {
			int j_end = ai.getApprFlowInfo(i).aParticipantInfo.size();
			
			for(int j = 0; j < j_end; j++) {
				p = ai.getParticipantInfo(i, j);
				
				if (logger.isDebugEnabled()) {
					logger.debug( 
					new StringBuffer().append("[Approvalnotify.setNotifyInfoWhenUserSkip] 10. 기결재자 통과처리 title = ").append(ai.szTitle)
						.append(", upload_user = ").append(drafter.szPositionName)
						.append(", szDrafterName = ").append(ai.szDrafterName)
						.append(", decision_user = ").append(decisioner.szSignerName)
						.toString() );
				}
				// Each participant gets sanc status "2" with an empty receiver department; a
				// failure stops the current flow's participants only.
				rc = addNotifyInfo(p, signerPos); 
				
				if(GWConstants.isFail(rc)) break;
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotifyInfoWhenUserSkip] END, rc = ").append(rc).toString() );
		}
		
		return rc;
	}	
	

	/**
	 * 멤버변수에 설정된 결재정보를 바탕으로 해당문서에 대한 결재완료에 대한 Notification 정보를 설정한다.
	 * @param tm - DB Access를 위한 DAO class instance의 Manager
	 * @return int - 처리결과 (SUCCESS=성공, SERVER_ERR=실패)
	 */
	public int setNotyInfoForComplete(TManagerIF tm)
	{
		// If the approval has no participants to notify, 3000 is returned unchanged.
		int rc = 3000;
		
		ApprFlowInfo fi = null;
		ParticipantInfo pi = null;
		
		// 변경된 직책을 취득 
		String signerPosition = getSignerPosition(tm, decisioner);
		
		// Every participant in every flow is notified of completion except 4098-type participants
		// and the decisioner itself.
		Iterator flowIter = ai.aApprFlowInfo.iterator();
		while(flowIter.hasNext())
		{
			fi = (ApprFlowInfo)flowIter.next();
			Iterator partIter = fi.aParticipantInfo.iterator();
			while(partIter.hasNext())
			{
				pi = (ParticipantInfo)partIter.next();
				
				if (pi.ulApprovalType == 4098) {					
					rc = 0; // 환부는 문서통보를 받지 않는다.
					continue;
				}
				
				// Uses ParticipantInfo.equals, so the skip depends on how that class compares
				// participants.
				if (decisioner.equals(pi)) { // 최종결재자 본인이면 패스
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprovalNotify.setNotyInfoForComplete] " + decisioner.szSignerName + " is last signed signer!");
					}
					
					rc = 0;
					continue;
				}
				
				if (logger.isDebugEnabled()) {					
					logger.debug( "[ApprovalNotify.setNotyInfoForComplete]"+
											" upload_user=" + drafter.szPositionName + " " + ai.szDrafterName +
					  		  ", decision_user=" + decisioner.szPosition + " " + decisioner.szSignerName +
					  		  ", receive_user="+ pi.szPosition + " " + pi.szSignerName );
				}
				
				// Kind 4 with sanc status "5"; the sender text uses the position from
				// getSignerPosition, which can differ from decisioner.szPosition for an agent
				// signer.
				rc = NotifyInfo.addNotifyInfo(hNotifyList, pi.nServerID, 4, new HS_ID(), ai.ulApprovalStatus, (char)ai.cWordType,
								hsApprID, ai.hsDrafterID, "4", new HDDate(), getDocType(ai.ulApprovalType), "5",
								new StringBuffer().append(drafter.szPositionName).append(" ").append(ai.szDrafterName).toString(),
								new StringBuffer().append(signerPosition).append(" ").append(decisioner.szSignerName).toString(),
								ai.szTitle, pi.hsSignerID, "", getMsgType(getDocType(ai.ulApprovalType)),
								"", "", new Character((char)ai.cUrgentFlag).toString(), NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());
				
				// Any non-zero result stops both loops, so later participants get no entry.
				if(rc != 0) break;
			}
			
			if(rc != 0) break;
		}

		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("[ApprovalNotify.setNotyInfoForComplete] END, hNotifyList.size() = ").append(hNotifyList.size()).toString() );
		}

		return rc;
	}

	/**
	 * 멤버변수에 설정된 결재정보를 바탕으로 해당문서에 대한 반려에 대한 Notification 정보를 설정한다.
	 * @param tm - DB Access를 위한 DAO class instance의 Manager
	 * @return int - 처리결과 (SUCCESS=성공, SERVER_ERR=실패)
	 */
	public int setNotyInfoForReject(TManagerIF tm)
	{
		if(logger.isDebugEnabled()) {
			logger.debug( "setNotyInfoForReject Start!!!");
		}

		int		rc;
		
		rc = 3000;

		ApprFlowInfo fi = null;
		ParticipantInfo pi = null;
		
		// Read from the Notify profile and defaults to true; true notifies every flow, false only
		// flows before ai.nApprFlowIndex.
		boolean	bNotifyToAll = InitProperty.getProfileBool("Notify", "RejectNotifyToAll", true);

		if(logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("bNotifyToAll=").append(bNotifyToAll).toString());
		}

		ApprFlowInfo af;
		ParticipantInfo pti;

		if(logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("this.ai.nApprFlowIndex=").append(ai.nApprFlowIndex).toString() );
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("reject signer=").append(decisioner.szSignerName).toString() );
		}
		
		// Participants of type 4098 and any participant whose signer name equals the rejecter's
		// are left out; because the match is by name, a different participant with the same name
		// is left out too.
		if(bNotifyToAll) {
			Iterator flowIter = ai.aApprFlowInfo.iterator();
			while(flowIter.hasNext())
			{
				fi = (ApprFlowInfo)flowIter.next();
				Iterator partIter = fi.aParticipantInfo.iterator();
				while(partIter.hasNext())
				{
					pi = (ParticipantInfo)partIter.next();
					if (pi.ulApprovalType == 4098) {
						// 환부는 제외
						rc = 0; 
						continue;
					}
					
					// 반려한 사람은 제외
					if (decisioner.szSignerName.equals(pi.szSignerName)) { 
						// Keeps rc at 0 when the skipped participant is the last one.
						rc = 0; 
						continue;
					}
		
					if (logger.isDebugEnabled()) {
						// 42. 모든사용자에게 반려 노티
						logger.debug( 
						  new StringBuffer().append("42. 모든사용자에게 반려 노티 title=").append(ai.szTitle).toString());
					}
					logger.debug(
					  new StringBuffer().append(" upload_user=").append(drafter.szPositionName).append(" ").append(ai.szDrafterName)
					  .append(", ").append("decision_user=").append(decisioner.szPosition).append(" ").append(decisioner.szSignerName)
					  .append(", receive_user=").append(pi.szPosition).append(" ").append(pi.szSignerName)
					  .toString());
					
					// Kind 3 with sanc status "3" and url "no"; the sender position is
					// decisioner.szPosition as stored, not a looked-up one.
					rc = NotifyInfo.addNotifyInfo(hNotifyList, pi.nServerID, 3, new HS_ID(), ai.ulApprovalStatus, (char)ai.cWordType,
								hsApprID, ai.hsDrafterID,
								"4", new HDDate(), getDocType(ai.ulApprovalType), "3",
								new StringBuffer().append(drafter.szPositionName).append(" ").append(ai.szDrafterName).toString(),
								new StringBuffer().append(decisioner.szPosition).append(" ").append(decisioner.szSignerName).toString(),
								ai.szTitle,
								pi.hsSignerID, "", getMsgType(getDocType(ai.ulApprovalType)), "no", "",
								new Character((char)ai.cUrgentFlag).toString(), NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());
					
					if(rc != 0) break;
				}
				
				if(rc != 0) break;
			}
		}
		else {
			// Example: with nApprFlowIndex 2 only flows 0 and 1 are notified.
			for(int i=0; i<ai.nApprFlowIndex; i++) {
				af = ai.getApprFlowInfo(i);
	
				for(int j=0; j<af.getParticipantInfoSize(); j++) // 결재자
				{
					pti = (ParticipantInfo)af.aParticipantInfo.get(j);
	
					if(logger.isDebugEnabled()) {
						logger.debug( new StringBuffer().append("Reject Notify to=").append(pti.szPosition).append(" ").append(pti.szSignerName).toString() );
					}
					
					if (pti.ulApprovalType == 4098) {
						// 환부는 제외
						rc = 0; 
						continue;
					}
					
					if (decisioner.szSignerName.equals(pti.szSignerName)) { // 반려한 사람은 제외
						logger.debug(new StringBuffer().append("반려자는 제외 pti.szSignerName : ").append(pti.szSignerName).toString());
						rc = 0; 
						continue;
					}
	
					if (logger.isDebugEnabled()) {
						logger.debug( 
						  new StringBuffer().append("41. 하위 결재자 반려노티. upload_user=").append(drafter.szPositionName).append(" ").append(ai.szDrafterName)
						  .append(", ").append("decision_user=").append(decisioner.szPosition).append(" ").append(decisioner.szSignerName)
						  .append(", receive_user=").append(pti.szPosition).append(" ").append(pti.szSignerName).toString());
					}					
					
					// This loop does not stop on a non-zero result, so rc is the result of the
					// last call made.
					rc = NotifyInfo.addNotifyInfo(hNotifyList, pti.nServerID, 3, new HS_ID(), ai.ulApprovalStatus, (char)ai.cWordType,
							hsApprID, ai.hsDrafterID, "4", new HDDate(), getDocType(ai.ulApprovalType), "3",
							new StringBuffer().append(drafter.szPositionName).append(" ").append(ai.szDrafterName).toString(),
							new StringBuffer().append(decisioner.szPosition).append(" ").append(decisioner.szSignerName).toString(),
							ai.szTitle, pti.hsSignerID, "", getMsgType(getDocType(ai.ulApprovalType)),
							"no", "", new Character((char)ai.cUrgentFlag).toString(), NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());					
				}
			}
		}

		if(logger.isDebugEnabled()) {
			logger.debug("setNotyInfoForReject End!!!");
		}

		return rc;
	}

	/**
	 * 멤버변수에 설정된 결재정보를 바탕으로 해당문서에 대한 수정요청에 대한 Notification 정보를 설정한다.
	 * @param tm - DB Access를 위한 DAO class instance의 Manager
	 * @return int - 처리결과 (SUCCESS=성공, SERVER_ERR=실패)
	 */
	public int setNotyInfoForModify(TManagerIF tm)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("setNotyInfoForModify Start!!!");
		}

		int rc = 3000;

		ApprFlowInfo fi = null;
		ParticipantInfo pi = null;
		
		// Notifies every participant except 4098 types; the rejecter check used for reject does
		// not apply here.
		Iterator flowIter = ai.aApprFlowInfo.iterator();
		
		while(flowIter.hasNext())
		{
			fi = (ApprFlowInfo)flowIter.next();
			Iterator partIter = fi.aParticipantInfo.iterator();
			while(partIter.hasNext())
			{
				pi = (ParticipantInfo)partIter.next();

				if (pi.ulApprovalType == 4098) {
					rc = 0; // 환부는 제외
					continue;
				}

				if(logger.isDebugEnabled()) {
					logger.debug (new StringBuffer().append("9. upload_user=").append(drafter.szPositionName).append(" ").append(ai.szDrafterName).append(", ")
						    .append("decision_user=").append(pi.szPosition).append(" ").append(pi.szSignerName).toString() );
				}
				
				// Kind 2 with sanc status "6"; the sender text is the receiver's own position and
				// name, so decisioner is not used in this entry.
				rc = NotifyInfo.addNotifyInfo(hNotifyList, pi.nServerID, 2, new HS_ID(), ai.ulApprovalStatus, (char)ai.cWordType,
							hsApprID, ai.hsDrafterID, "4", new HDDate(), getDocType(ai.ulApprovalType), "6",
							new StringBuffer().append(drafter.szPositionName).append(" ").append(ai.szDrafterName).toString(),
							new StringBuffer().append(pi.szPosition).append(" ").append(pi.szSignerName).toString(), ai.szTitle, pi.hsSignerID,
							"", getMsgType(getDocType(ai.ulApprovalType)), "", "", new Character((char)ai.cUrgentFlag).toString(), NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());

				if (rc != 0) break;
			}
			
			if (rc != 0) break;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("setNotyInfoForModify End!!!");
		}

		return rc;
	}

	/**
	 * 멤버변수에 설정된 결재정보를 바탕으로 해당문서에 대한 보류에 대한 Notification 정보를 설정한다.
	 * @param tm - DB Access를 위한 DAO class instance의 Manager
	 * @return int - 처리결과 (SUCCESS=성공, SERVER_ERR=실패)
	 */
	public int setNotyInfoForHold(TManagerIF tm)
	{
		if (logger.isDebugEnabled()) {
			logger.debug( "setNotyInfoForHold Start!!!");
		}

		int		rc;

		rc			= 3000;
        
		// The first participant of the flow at nApprFlowIndex is named as the one holding; that
		// flow must exist and have at least one participant.
		ApprFlowInfo adf = ai.getApprFlowInfo(ai.nApprFlowIndex);
		ParticipantInfo pdti = (ParticipantInfo)adf.aParticipantInfo.get(0);

		if(logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("hold signer=").append(pdti.szSignerName).toString() );
		}

		for(int i=0; i<ai.getApprFlowInfoSize(); i++) {
			ApprFlowInfo af = ai.getApprFlowInfo(i);

			for(int j=0; j<af.getParticipantInfoSize(); j++) {
				ParticipantInfo pti = (ParticipantInfo)af.aParticipantInfo.get(j);

				// Only participants whose ulApprovalStatus equals 2 receive an entry; if none
				// qualifies, 3000 is returned.
				if(pti.ulApprovalStatus == 2) {
					if(logger.isDebugEnabled()) {
						logger.debug( new StringBuffer().append("ReceiveUser is ").append(pti.szSignerName).toString() );
					}
					
					if (pti.ulApprovalType == 4098) {
						rc = 0; // 환부는 제외
						continue;
					}
	
					if (logger.isDebugEnabled()) {
						logger.debug( new StringBuffer().append("10. upload_user=").append(drafter.szPositionName).append(" ").append(ai.szDrafterName)
							.append(", ").append("decision_user=").append(pdti.szPosition).append(" ").append(pdti.szSignerName).toString() );
					}
					
					// Kind 2 with sanc status "7"; the loop does not stop on failure, so rc is the
					// last call's result.
					rc = NotifyInfo.addNotifyInfo(hNotifyList, pti.nServerID, 2, new HS_ID(), ai.ulApprovalStatus, (char)ai.cWordType,
								hsApprID, ai.hsDrafterID, "4", new HDDate(), getDocType(ai.ulApprovalType), "7",
								new StringBuffer().append(drafter.szPositionName).append(" ").append(ai.szDrafterName).toString(),
								new StringBuffer().append(pdti.szPosition).append(" ").append(pdti.szSignerName).toString(),
								ai.szTitle, pti.hsSignerID, "", getMsgType(getDocType(ai.ulApprovalType)),
								"no", "", new Character((char)ai.cUrgentFlag).toString(), NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask());
				}
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug( "setNotyInfoForHold End!!!");
		}
		return rc;
	}

	/**
	 * Maps an approval type to a one-character doc type code and returns null for any type not
	 * listed; for example 3 gives "6" and 128 gives "K".
	 */
	private String getDocType(int nApprovalType)
	{
		switch(nApprovalType) {
			case 1:
				return "1";
			case 2:
				return "C";     // 대결
			case 3:
				return "6";
			case 4:
				return "2";
			case 5:
				return "4";
			case 6:
				return "7";
			case 7:
				return "8";
			case 8:
				return "9";
			case 9:
				return "F";
			case 16:
				return "M";
			case 128:
				return "K";             // 결재참조
		}

		return null;
	}

	/**
	 * Maps a doc type code to a message type: "6", "I" and "2" give "400", "F" gives "500", "K"
	 * gives "410", "9" gives "420", and any other code gives "300". The code must be non-null,
	 * since equals is called on it.
	 */
	private String getMsgType(String szDocType)
	{
		if(szDocType.equals("6") || szDocType.equals("I"))
            return "400";
		else if(szDocType.equals("F"))
            return "500";
		else if(szDocType.equals("K")) // 결재참조
            return "410";
		else if(szDocType.equals("9"))
            return "420";
		else if(szDocType.equals("2"))
            return "400";
        
		return "300";
	}

	/**
	 * Copies every participant of every flow into one array, sorts it by sign date with the latest
	 * first, and returns the first element, which is the participant who signed most recently.
	 */
	private ParticipantInfo getDecisionUser(ApprovalInfo ai) 
	{
		int pCnt = 0;
		for(int i=0; i<ai.getApprFlowInfoSize(); i++) {
			ApprFlowInfo af = ai.getApprFlowInfo(i);
			for(int j=0; j<af.getParticipantInfoSize(); j++) {
				pCnt++;
			}
		}
		
		// The first pass only counts participants so the array can be sized exactly.
		ParticipantInfo[] array = new ParticipantInfo[pCnt];

		pCnt = -1;
		for(int i=0; i<ai.getApprFlowInfoSize(); i++) {
			ApprFlowInfo af = ai.getApprFlowInfo(i);
			for(int j=0; j<af.getParticipantInfoSize(); j++) {
				array[++pCnt] = (ParticipantInfo)af.aParticipantInfo.get(j);
			}
		}
		
		// Example: sign times 100, 300 and 200 sort to 300, 200, 100, so the 300 participant is
		// returned; an approval with no participants makes array[0] throw, which add turns into
		// 3000.
		ApprovalNotify.BubbleByDate(array);
		if (logger.isDebugEnabled()) {
			logger.debug( new StringBuffer().append("DecisionUser=").append(array[0].szSignerName).toString() );
		}
		
		return array[0];
	}

	/**
	 * Bubble sort by tSignDate in descending order: length passes of length-1 adjacent swaps.
	 * Equal times are never swapped, so ties keep their flow order. Every element must have a
	 * non-null tSignDate.
	 */
	public static void BubbleByDate(ParticipantInfo[] array) {
		for(int i = 0; i < array.length; i++) {
			for(int j = 0; j < array.length - 1; j++) {
				// The strict less-than moves later dates forward and leaves equal dates in place.
				if(array[j].tSignDate.getTime() < array[j+1].tSignDate.getTime()) {
					ParticipantInfo temp = null;
					temp = array[j];
					array[j] = array[j+1];
					array[j+1] = temp;
				}
			}
		}
	}
	
    /**
     * 결재자의 대리결재 여부를 판단하여 직책을 리턴
     * @param TManagerIF tm - DB Access를 위한 DAO class INSTANCE의 MANAGER
     * @param ParticipantInfo pi - 조직정보
     * @return signerPosition - 결재자 직책
     */
    private String getSignerPosition(TManagerIF tm, ParticipantInfo pi) 
    {
//    	 1.1 결재하는 사람이 팀장 대결일때
//    	 1.3 디폴트 사원일때
    	
    	int rc = 3000;
    	
    	// 1.3 디폴트 사원일때
    	String signerPosition = pi.szPosition;
    	
    	// 대결결재자 - ex) 팀장대결
		if (pi.isAgentSigner()) {
			// Lazily set, since this can run before add has fetched orgfind in a fresh instance.
			if(orgfind == null) orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
			
			User user = new User();
			// 1.1 결재하는 사람이 팀장 대결일때
			rc = orgfind.getUser(tm, pi.hsSignerID, user);
			// If the lookup fails, the stored szPosition is kept rather than an empty string.
			if(GWConstants.isSuccess(rc)) { 
				signerPosition = user.szPositionName;
			}
		}
		
		return signerPosition;
    }

	/**
	 * Earlier-signer entry: sanc status "2", signer type 0 and the receiver's department from
	 * NotifyUtil.getDeptID.
	 */
	private int addNotifyInfo(TManagerIF tm, ParticipantInfo pti, String signerPosition) 
	{ 
		return addNotifyInfoByParticipantInfo(pti, signerPosition, NotifyUtil.getDeptID(pti.hsSignerID, tm), "2", 0);
	}

	// 결재요청 통보
	private int addNotifyInfoNow(ParticipantInfo pti, String signerPosition) 
	{ 
		// Pending-approval entry: sanc status "1", empty receiver department, and the
		// participant's approval type passed as signer type.
		return addNotifyInfoByParticipantInfo(pti, signerPosition, new HS_ID(), "1", pti.ulApprovalType);
	}
	
	// 모두 기결제자 통보
	private int addNotifyInfo(ParticipantInfo p, String signerPos) 
	{
		// Same as the three-argument form but with an empty receiver department, so no department
		// lookup is needed.
		return this.addNotifyInfoByParticipantInfo(p, signerPos, new HS_ID(), "2", 0);
	}
	
	// 감사 문서통보
	private int addNotifyInfoAuditDoc(User user, String signerPosition) {
		// Audit department member entry with doc type "4"; the doc type comes from the argument,
		// not from the document's approval type.
		return addNotifyInfoByUser(user, signerPosition, "4");
	}

	// 이사 팀장 합의 부서 문서통보
	private int addNotifyInfoAgree(User user, String signerPos) 
	{
		return addNotifyInfoByUser(user, signerPos, "2");
	}
	
	private int addNotifyInfoComplianceDoc(User user, String signerPosition) {
		return addNotifyInfoByUser(user, signerPosition, "M");
	}

	/**
	 * Member entries take server and department from the User record and always use sanc status
	 * "1", url "no" and signer type 0.
	 */
	private int addNotifyInfoByUser(User user, String signerPos, String szDocType) 
	{
		return addNotifyInfo(user.ulServerID
							, user.hsDID, szDocType, "1", user.hsID
							, getMsgType(szDocType), "no", 0, signerPos);		
	}
	
	/**
	 * Participant entries take the doc type from the document's approval type, so every
	 * participant entry for one document has the same doc and message types.
	 */
	private int addNotifyInfoByParticipantInfo(ParticipantInfo pti, String signerPosition
									, HS_ID hsReceiverDeptID, String szSancStatus, int nSignerType) 
	{
		return addNotifyInfo(pti.nServerID, hsReceiverDeptID, getDocType(ai.ulApprovalType), szSancStatus
				, pti.hsSignerID, getMsgType(getDocType(ai.ulApprovalType)), "", nSignerType, signerPosition);
	}

	/**
	 * Builds one entry of kind 1 from the document fields plus the receiver data, with the sender
	 * text made of signerPos and the current decisioner's name.
	 */
	private int addNotifyInfo(int nSvrID, HS_ID hsReceiverDeptID, String szDocType, String szSancStatus
							, HS_ID hsReceiveUserID, String szMessageType, String szUrl, int nSingerType, String signerPos) 
	{
		int rc = 0;
		
		try {
			NotifyInfo ni = new NotifyInfo();
			ni.set(nSvrID, 1, hsReceiverDeptID,
					ai.ulApprovalStatus, (char)ai.cWordType, hsApprID, ai.hsDrafterID, "4", new HDDate(), szDocType, szSancStatus,
					new StringBuffer().append(drafter.szPositionName).append(" ").append(ai.szDrafterName).toString(),
					new StringBuffer().append(signerPos).append(" ").append(decisioner.szSignerName).toString(),
					ai.szTitle, hsReceiveUserID, "", szMessageType, szUrl, "", 
					new Character((char)ai.cUrgentFlag).toString(), NotifyInfo.nPasswordFlag(ai.cPasswordFlag), ai.getMenuMask(),
					nSingerType, 0, 0);
					
			// Keyed by receiver ID string, so a receiver added twice during one call, for example
			// as a participant and as a department member, keeps only the entry put last.
			hNotifyList.put(hsReceiveUserID.toString(), ni);
		}
		catch(Exception e) {
			// Any exception while building or storing the entry gives 3000 and is reported through
			// EL rather than rethrown.
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception Occurred.","[ApprovalNotify.addNotifyInfo]", e);
		}
		
		return rc;
	}
}
