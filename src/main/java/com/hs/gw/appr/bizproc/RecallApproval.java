/*
 * Recalls a submitted approval document on behalf of one participant. recallApproval loads the
 * approval from the database and checks through canRecallApprovalRequester that the requester has
 * finished a sanction step past the first flow. It then checks through canRecallApproval that
 * every participant in later flows can still be recalled. Only then does a RestoreSnapshot built
 * from the requester's flow index restore state through the shared TManagerIF, which runs the
 * transaction; the snapshot is committed on success, and both are rolled back on failure. The
 * result is 0 on success, or an error code saying why the recall was refused or failed.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 문서회수
 * 
 *  회수를 요청한 담당자가 결재를 완료했고, 이후 결재선의 참여자가 모두 회수 가능한 상태일 때만 회수가 가능하다.
 */
public class RecallApproval {
	static Logger logger;
	static Class recallApprovalClass;
	private TManagerIF tm;
	private HS_ID hsApprId;
	private HS_ID hsRequesterId;

	/**
	 * Constructor
	 */
	public RecallApproval(TManagerIF tm, HS_ID hsApprId, HS_ID hsRequesterId) {
		this.tm = tm;
		this.hsApprId = hsApprId;
		this.hsRequesterId = hsRequesterId;
	}

	/**
	 * 상신한 문서를 회수한다.
	 */
	public int recallApproval() {
		if (logger.isDebugEnabled()) {
			logger.debug("[RecallApproval.recallApproval] START, hsApprId = " + hsApprId + ", hsRequesterId = " + hsRequesterId);
		}
		int rc = 3000;
		ApprovalInfo ai = new ApprovalInfo();
		rc = ApprUtil.getApprovalInfoFromDB(this.tm, hsApprId, ai);
		if (GWConstants.isSuccess(rc)) {
			ParticipantInfo requesterPi = ai.getParticipantInfo(hsRequesterId);
			// The requester's uwSeq is used as its flow index, so the later flows start one past
			// it; for example, uwSeq 2 means the flows from index 3 onward must all be recallable.
			int requesterFlowIndex = requesterPi.uwSeq;			
			rc = canRecallApprovalRequester(requesterPi);
			if (GWConstants.isSuccess(rc)) {
				if (canRecallApproval(ai, requesterFlowIndex + 1)) {
					RestoreSnapshot restoreSnapshot = new RestoreSnapshot(ai, requesterFlowIndex);
					try {
						restoreSnapshot.restore(this.tm);
						rc = this.tm.exeTransaction();
						if (GWConstants.isSuccess(rc)) {
							restoreSnapshot.commit();
							if (logger.isDebugEnabled()) {
								logger.debug("[RecallApproval.recallApproval] SUCCESS!!!");
							}
						}
						else {
							// If tm.rollback or the snapshot rollback here throws, the generic
							// catch below turns the outcome into 3000.
							this.tm.rollback();
							restoreSnapshot.rollback();
							EL.DisplayErrorCode(rc, "tm.exeTransaction is failed.", "[RecallApproval.recallApproval]");
						}
					}
					catch (TaskFailException tfe) {
						this.tm.rollback();
						// Rollback errors are swallowed so that the error code of the original
						// failure is the one reported.
						try {
							restoreSnapshot.rollback();
						}
						catch (Exception e) {
						}
						rc = tfe.getErrorCode();
						EL.DisplayErrorCode(rc,
											"restoreSnapshot.restore is failed, hsApprId = " + ai.hsApprID + ", requesterFlowIndex = " + requesterFlowIndex,
											"[RecallApproval.recallApproval]", tfe);
					}
					catch (Exception e) {						
						this.tm.rollback();
						try {
							restoreSnapshot.rollback();
						}
						catch (Exception ex) {
						}
						rc = 3000;
						EL.DisplayErrorCode(rc,
											"restoreSnapshot.restore is failed, hsApprId = " + ai.hsApprID + ", requesterFlowIndex = " + requesterFlowIndex,
											"[RecallApproval.recallApproval]", e);
					}					
					finally {
						// The connection is closed on every path once a restore has been
						// attempted, including success.
						this.tm.closeConnection();
					}
				}
				else {
					// 3505 is returned when some later participant blocks the recall; no restore
					// is attempted in that case.
					rc = 3505;
					EL.DisplayErrorCode(rc, "canRecallApproval result is false, hsApprID = " + this.hsApprId, "[RecallApproval.recallApproval]");
				}
			}
			else {
				EL.DisplayErrorCode(rc, "Can't recall approval by requester, hsApprID = " + this.hsApprId + ", hsRequesterId = " + this.hsRequesterId, "[RecallApproval.recallApproval]");
			}
		}
		else {
			EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo is failed, hsApprId = " + this.hsApprId, "[RecallApproval.recallApproval]");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[RecallApproval.recallApproval] END, rc = " + rc);
		}
		return rc;
	}

	/**
	 * @return 0, 회수가 가능. 그 외, 회수가 불가능한 사유의 오류코드.
	 */
	private int canRecallApprovalRequester(ParticipantInfo pi) {
		if (logger.isDebugEnabled()) {			
			logger.debug("[RecallApproval.canRecallApprovalRequester] pi.uwSeq = " + pi.uwSeq + ", pi.ulApprovalType = " + pi.ulApprovalType + ", pi.ulApprovalStatus = " + pi.ulApprovalStatus);
		}
		int rc = 3000;
		// Codes: 3500 when uwSeq is not positive, 3501 when the requester has not finished, 3504
		// when finished but not with a user sanction, and 0 otherwise.
		if (pi.uwSeq > 0) {
			if (pi.isDone()) {
				if (pi.isUserSanction()) {
					rc = 0;
				}
				else {
					rc = 3504;			
				}
			}	
			else {
				rc = 3501;
			}
		}
		else {
			rc = 3500;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[RecallApproval.canRecallApprovalRequester] END, rc = " + rc);
		}

		return rc;
	}

	/**
	 * @return TRUE, 회수가 가능. FALSE, 회수가 불가능.
	 */
	private boolean canRecallApproval(ApprovalInfo ai, int flowIndex) {
		if (logger.isDebugEnabled()) {
			logger.debug("[RecallApproval.canRecallApproval(2)] START, flowIndex = " + flowIndex);
		}		
		// Starting from false means the recall is refused when no flows follow the requester, or
		// when those flows hold no participants.
		boolean result = false;
		ApprFlowInfo flow = null;
		ParticipantInfo participant = null;
		//회수를 요청한 flow 이후의 참여자가 모두 회수 가능한 상태인지 확인한다.
		for (int i = flowIndex, iEnd = ai.aApprFlowInfo.size(); i < iEnd; i++) {
			flow = (ApprFlowInfo) ai.aApprFlowInfo.get(i);
			for (int j = 0, jEnd = flow.aParticipantInfo.size(); j < jEnd; j++) {
				participant = (ParticipantInfo) flow.aParticipantInfo.get(j);				
				result = canRecallApproval(participant);
				if (!result) {
					if (logger.isDebugEnabled()) {
						logger.debug("[RecallApproval.canRecallApproval(2)] END, result = " + result);
					}
					return result;
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[RecallApproval.canRecallApproval(2)] END, result = " + result);
		}
		return result;
	}

	private boolean canRecallApproval(ParticipantInfo pi) {
		if (logger.isDebugEnabled()) {
			logger.debug("[RecallApproval.canRecallApproval] START, pi = " + pi.szSignerName + "(" + pi.hsSignerID + ")" + ", ulSignerType = " + pi.ulSignerType + ", ulApprovalType = " + pi.ulApprovalType + ", ulApprovalStatus = " + pi.ulApprovalStatus);
		}
		boolean result = false;
		// A participant whose turn has been reached is recallable only as an individual signer
		// with one of the listed approval types; any other signer type is refused.
		if (!pi.isDone() && !pi.isNow()) {
			//결재 차례가 오지 않은 참여자는 회수가 가능하다.
			result = true;
		}
		else {
			if (pi.isSignerTypeIndividual()) {
				if (pi.isUserSanction() || pi.isUserAgreeSerial() || pi.isUserAgree() || pi.isUserNoSign()
					|| pi.isApprovalTypeUserDaekyul()													
					|| pi.isUserExclusiveDecision()
					|| pi.isUserConfirm() //확인
					|| pi.isUserSkip() //생략
					|| pi.isSignlessType()
					|| pi.isUserRefer() //참조
				) {
					result = true;
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[RecallApproval.canRecallApproval] END, result = " + result);
		}
		return result;
	}

	static Class loadClass(String className) {
		try {
			// we want to load it using the same ClassLoader we were loaded
			// with
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

    static {
        // The logger is set up once at class load. The class is looked up by name, and a missing
        // class surfaces as NoClassDefFoundError with the lookup failure as its cause.
        logger = Logger.getLogger(recallApprovalClass == null ? 
        	recallApprovalClass = loadClass("com.hs.gw.appr.bizproc.RecallApproval") : recallApprovalClass);
    }
}
