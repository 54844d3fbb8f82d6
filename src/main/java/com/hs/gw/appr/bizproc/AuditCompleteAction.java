/*
 * Completes an audit approval held in auditAi, whose original-approval ID points back to the
 * audited document. isRecordAudit looks up the audit department in that original approval and
 * decides whether audit evidence is kept. insertAuditCabinet and initAuditDeptCompleteCommand act
 * only when it returns true. The first files the audit document into a department folder, and the
 * second copies the audit number and original ID into the command.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.command.AuditDeptCompleteCommand;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class AuditCompleteAction {
	static Logger logger = Logger.getLogger( AuditCompleteAction.class );
	private ApprovalInfo auditAi;
	
	public void insertAuditCabinet(TManagerIF tm) {
		// 감사증적보관대상 확인
		if (!isRecordAudit(tm)) {
			logger.debug("[AuditUtil] does not record audit log");
			return;
		}

		HDDate tDraftDate = new HDDate();
		ApprFindDAOIF daoIF = DAOFactory.getDAOFactory().getApprFindDAO();
		tDraftDate = daoIF.getDraftDateByApprID(tm, auditAi.hsOrgApprID);

		int folderType = 8060;

		// 감사부서 캐비넷 배치
		FMbrDeploy deployer = new FMbrDeploy();
		// Files the audit approval under folder type 8060 for its saving department, keyed by the
		// year of the original draft. A nonzero deploy result becomes a TaskFailException with
		// that code.
		int rc = deployer.deployFldrMbr(tm, 1,
				auditAi.hsApprID,
				new HDDate(),
				3,
				folderType,
				(byte) 50,
				auditAi.hsSaveDeptID,
				String.valueOf(tDraftDate.getFullYear())
				);

		if (0 != rc) {
			throw new TaskFailException(rc, "[AuditUtil] exception occured while deployFldrMbr with audit_appr_id : " + auditAi.hsApprID);
		}

	}	

	public boolean isRecordAudit(TManagerIF tm) {
		// The audit department is the send record's org participant, looked up among the original
		// approval's participants.
		HS_ID auditDeptId = ApprovalCompleteUtil.getOrgParticipant(tm, auditAi.hsSendID);
		HS_ID originalId = auditAi.hsOrgApprID;
		ApprovalInfo originalAi = ApprovalCompleteUtil.getOriginalApprovalInfo(tm, originalId);
		ParticipantInfo auditDept = originalAi.getParticipantInfo(auditDeptId);

		// orgID로 감사부서 정보가 없으면.. exception
		if (auditDept == null) {
			throw new TaskFailException(3401, "can not find participant(audit dept) in original approval info");
		}

		// 기록유무 판별은 감사부서의 코드를 확인하여 정함
		return auditDept.ulApprovalType == 8224;
	}

	public AuditCompleteAction(ApprovalInfo auditAi) {
		this.auditAi = auditAi;
	}

	public HS_ID getOriginalApprId() {
		return auditAi.hsOrgApprID;
	}

	public void initAuditDeptCompleteCommand(TManagerIF tm,	AuditDeptCompleteCommand command) {
		// 감사증적보관대상 확인
		if (!isRecordAudit(tm)) {
			return;
		}
		// isRecordAudit runs again here, repeating both lookups after it has just returned true.
		command.setRecordAudit(isRecordAudit(tm));
		command.setAuditNo(auditAi.ulAuditNo);
		command.setApprId(auditAi.hsOrgApprID);
	}
}
