/*
 * Static helpers that set audit attributes on approval infos and file completed documents into
 * audit or compliance department folders through FMbrDeploy. Both filing methods return 0 on
 * success or an error code. They turn any exception, including a failed cast to ApprovalInfo, into
 * 3000 after logging it.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

public class AuditUtil {

	static Logger logger = Logger.getLogger( AuditUtil.class );
	
	public static void updateAuditType (ApprovalInfo auditAi) {
		// 감사 문서 유형 속성 설정
		auditAi.setAttr(20);
	}
	public static void updateAuditNo (ApprovalInfo auditAi) {
		// 감사번호 속성 설정
		auditAi.setAttr(21);
	}
	    
	// 감사부서 캐비넷 배치
	public static int insertAuditorCabinet(TManagerIF tm, ApprInfo apprinfo) {
		// Files the document under folder type 8060 for the audit department, using the year of
		// the current participant's sign date. When the audit department ID is a null ID, it
		// returns 3202 without filing.
		int rc = 0;
		FMbrDeploy deployer = null;

		try {
			ApprovalInfo ai = (ApprovalInfo)apprinfo;

			if (!ai.getHsAuditDeptID().isNullID()) {
				if (logger.isDebugEnabled()) logger.debug("[AuditUtil.insertAuditorCabinet] hsAuditDeptID = " + ai.getHsAuditDeptID());

				ParticipantInfo pi = ai.getParticipantInfo();

				deployer = new FMbrDeploy();
				rc = deployer.deployFldrMbr(tm, 1, ai.hsApprID,
						new HDDate(),
						3,
						8060,
						(byte)50,
						ai.getHsAuditDeptID(),
						String.valueOf(pi.tSignDate.getFullYear())
				);

			}
			else {
				rc = 3202;
				EL.DisplayErrorCode(rc, "AuditDeptID is NULL ID.", "[AuditUtil.insertAuditorCabinet]");
			}
		}
		catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception Occurred.", "[AuditUtil.insertAuditorCabinet]", e);
		}
		finally {
			deployer = null;
		}

		return rc;
	}
	
	// 심사부서 캐비넷 배치
	public static int insertComplianceCabinet(TManagerIF tm, ApprInfo apprinfo) {
		if(logger.isDebugEnabled())logger.debug("AuditUtil.insertComplianceCabinet START");
		
		// Files only when the current participant's approval type is 6145; otherwise it returns 0
		// and deploys nothing. The owner is the department that GetFlagDeptID returns for the
		// signer with arguments 3 and 33554432. The year is fixed at 9999.
		int rc = 0;
		FMbrDeploy deployer = null;

		try {
			ApprovalInfo ai = (ApprovalInfo)apprinfo;
			
			if (logger.isDebugEnabled()) logger.debug("[AuditUtil.insertComplianceCabinet] ulApprovalType = " + ai.ulApprovalType);

			ParticipantInfo pi = ai.getParticipantInfo();

			if(pi.ulApprovalType == 6145){

				deployer = new FMbrDeploy();

				// Starts as (0, 0) and is replaced by the looked-up department ID before the
				// deploy call.
				HS_ID complianceFolderOwnerID = new HS_ID(0,0);
				complianceFolderOwnerID.set(DAOFactory.getDAOFactory().getOrgFindDAO().
						GetFlagDeptID( 
								pi.hsSignerID,
								(short) 3, 
								33554432));

				
				if(logger.isDebugEnabled())logger.debug("[AuditUtil.insertComplianceCabinet] complianceFolderOwnerID = " + complianceFolderOwnerID);
				
				rc = deployer.deployFldrMbr(tm, 1, 
						ai.hsApprID,
						new HDDate(),
						3,
						8062,
						(byte)50,
						complianceFolderOwnerID,
						"9999"
						);
			}
		}
		catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception Occurred.", "[AuditUtil.insertComplianceCabinet]", e);
		}
		finally {
			deployer = null;
		}

		return rc;
	}	
	
}
