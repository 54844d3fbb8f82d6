/*
 * Completes a compliance review approval. insertComplianceCabinet files it under folder type 8062
 * for its saving department with the fixed year 9999, throwing TaskFailException on a nonzero
 * deploy result. initAuditDeptCompleteCommand copies the audit number and original approval ID
 * into the command. Unlike the audit version, no record-audit check gates either step, and the
 * record flag is not set here.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.command.AuditDeptCompleteCommand;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class ComplianceCompleteAction {
	static Logger logger = Logger.getLogger( ComplianceCompleteAction.class );
	private ApprovalInfo complianceAi;
	
	public void insertComplianceCabinet(TManagerIF tm) {
		int folderType = 8062;

		// 심사부서 캐비넷 배치
		FMbrDeploy deployer = new FMbrDeploy();
		int rc = deployer.deployFldrMbr(tm, 1,
				complianceAi.hsApprID,
				new HDDate(),
				3,
				folderType,
				(byte) 50,
				complianceAi.hsSaveDeptID,
				"9999"
				);

		if (0 != rc) {
			throw new TaskFailException(rc, 
					"[AuditUtil] exception occured while deployFldrMbr with audit_appr_id : "
					+ complianceAi.hsApprID);
		}

	}	

	public ComplianceCompleteAction(ApprovalInfo complianceAi) {
		this.complianceAi = complianceAi;
	}

	public HS_ID getOriginalApprId() {
		return complianceAi.hsOrgApprID;
	}

	public void initAuditDeptCompleteCommand(TManagerIF tm,	AuditDeptCompleteCommand command) {
		command.setAuditNo(complianceAi.ulAuditNo);
		command.setApprId(complianceAi.hsOrgApprID);
	}
}
