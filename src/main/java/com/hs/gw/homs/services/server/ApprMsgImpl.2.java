package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.util.ArrayList;

/**
 * Server-side handler for approval message requests: ID lookup for sanction and
 * audit/compliance/deliberation receipts, cross-server calls, and processing of
 * incoming approval messages.
 */
public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst{
	
	/**
	 * Asks the server that owns hsApprID to register a transfer document along with the local file
	 * list. Both a failure to build the list and a remote failure are raised as TaskFailException,
	 * and the remote case carries the remote return value.
	 */
	private void invokeOtherServerOnRegisterTransferDocument(TManagerIF tm, HS_ID hsApprID) {
		int rc = 0;
		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument Start");
		
		ArrayList hnetFileList = new ArrayList();
		ArrayList fileIDList = new ArrayList();
		// Both lists are filled in place, and the remote call is made only when this returns 0.
		rc = MultiServerApprUtil.getHNetFileAndID(tm, hnetFileList, fileIDList);
		if (0 == rc) {
			ApprMsgStub stub = new ApprMsgStub();
			stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(hsApprID.getSvrID(), true));
			ReturnCode retcode = stub.OnOtherServerRegisterTransferDocument(hsApprID, fileIDList, hnetFileList);

			if (!retcode.isSucceeded()) {
				EL.DisplayErrorCode(rc, "OnOtherServerRegisterTransferDocument Error", "[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument");
				throw new TaskFailException(retcode.getValue(), "OnOtherServerRegisterTransferDocument Error");
			}
			
			if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument End");
		}
		else {
			EL.DisplayErrorCode(rc, "Exception occured while make file list.", "[ApprMsgImpl] invokeOtherServerOnRegisterTransferDocument");
			throw new TaskFailException(rc, "Exception occured while make file list.");
		}
	}

    /**
     * 결재메시지 ID 요구(Client -> Server)
     */
	public void OnGetSancMsgID(HS_ID hsUserID) {
		// rc starts at 3000, so it stays an error when no transaction manager is available.
		int rc = 3000;
		HS_ID hsApprID = new HS_ID();
		HNetTransport trans = this.getTransport();
		if(logger.isDebugEnabled()) logger.debug("Start OnGetSancMsgID hsDeptID+" + hsUserID);

		try {
			TManagerIF tm = TManagerFactory.getInstance();
			if(tm != null){
				//사용자가 등록되어 있는 부서의 서버 ID를 알아낸다.
				int svrID = 0;
				// A department ID is resolved to the server that hosts that department. Any other
				// ID is served by the local server.
				if (hsUserID.isDeptID()) {
					svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsUserID);
				}
				else {
					svrID = ConnectionSourceRepository.getLocalServerId();
				}
				tm = null;
				
				//서버ID가 없는 경우 에러 처리한다. 
				if(svrID < 0){
					rc = 3407;
				}
				else if(svrID == ConnectionSourceRepository.getLocalServerId()){
					//IDManager의 getID() 함수를 사용하여 ID를 요구함
					IDInfo idinfo = new IDInfo(2, 1);
					rc = IDManager.getID(idinfo);
					if(rc == 0){
						hsApprID.set(idinfo.hsID);
					}
					idinfo = null;
				}
				else {
					ApprMsgStub ams = new ApprMsgStub();
					ReturnCode retCode = new ReturnCode();
					ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
					ams.OnGetOtherServerSancMsgID(hsUserID, retCode, hsApprID);				
                    rc = retCode.getValue();
				}
			}

		} catch (Exception e) {
			logger.error("[ApprMsgImpl]OnGetSancMsgID error ", e);
			rc = 3000;
		}
		if(logger.isDebugEnabled()) logger.debug("hsGetSancMsgID rc=" + rc + "hsApprID =" + hsApprID);

		// On success the reply holds the return code followed by the new ID. On failure it holds
		// only the code, so readers must check the code before reading an ID.
		if(rc == 0){ 
			trans.add(new ReturnCode(rc));
			trans.add(hsApprID);

		}
		else { 
			EL.DisplayErrorCode(rc, "OnGetSancMsgID error", "[ApprMsgImpl] OnGetSancMsgID");
			trans.add(new ReturnCode(rc));
		}
		
        try {
        	trans.sendAll();
		} catch (HNetException e) {
            // A send failure is only logged, because the reply cannot be reported any other way.
            logger.warn("Error occurred during sendAll!!", e);
		}

		if(logger.isDebugEnabled()) logger.debug("End OnGetSancMsgID rc =" + rc);
	}
	
	/**
	 * Server-to-server variant: results go back through returnCode and hsMsgID, never through the
	 * transport. If the department server is neither local nor negative, rc remains 3000 and
	 * hsMsgID is set to an empty ID.
	 */
	public void OnGetOtherServerSancMsgID(HS_ID hsUserID, ReturnCode returnCode, HS_ID hsMsgID) {
		int rc = 3000;
		HS_ID hsApprID = new HS_ID();
		if(logger.isDebugEnabled()) logger.debug("Start OnGetOtherServerSancMsgID hsDeptID+" + hsUserID);
		TManagerIF tm = TManagerFactory.getInstance();
		if(tm != null){
			//사용자가 등록되어 있는 부서의 서버 ID를 알아낸다.
			int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsUserID);
			tm = null;
			// The ID is issued here only when the department is hosted on this server.
			if(svrID < 0 && svrID != ConnectionSourceRepository.getLocalServerId()){
				rc = 3407;
			}
			else if(svrID == ConnectionSourceRepository.getLocalServerId()){
				//IDManager의 getID() 함수를 사용하여 ID를 요구함
				IDInfo idinfo = new IDInfo(2, 1);
				rc = IDManager.getID(idinfo);
				if(rc == 0){
					hsApprID.set(idinfo.hsID);
				}
				idinfo = null;
			}
		}
		if(logger.isDebugEnabled()) logger.debug("hsGetSancMsgID rc=" + rc + "hsApprID =" + hsApprID);

		returnCode.setValue(rc);	
		hsMsgID.set(hsApprID);
		if(logger.isDebugEnabled()) logger.debug("End OnGetOtherServerSancMsgID rc =" + rc);
	}
	

    /**
     * 원문의 서명파일 ID 로 감사기록물의 ID를 구한다.
     */
    public void OnGetAuditReceiptApprIDByOrgApprID(
        HS_ID hsOrgApprID,
        ReturnCode returnCode,
        HS_ID hsAuditReceiptApprID) {

        // rc is always 0 here, so callers must check hsAuditReceiptApprID.isNullID() to detect a
        // missing record. The same holds when no transaction manager is available, and the ID then
        // stays empty.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);

        HS_ID result = new HS_ID();

        TManagerIF tm = TManagerFactory.getInstance();
        if (tm != null) {

            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            result = apprFindDao.getAuditApprIDByOrgApprID(tm, hsOrgApprID);
        }

        // A missing audit record is only logged and does not change the return code.
        if(result.isNullID()) {
            EL.DisplayErrorCode(3202, "Can't find Audit Infomation.", "[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID]");
        }

        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());

        returnCode.setValue(rc);
        hsAuditReceiptApprID.set(result);

        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetAuditReceiptApprIDByOrgApprID] END, rc = " + rc);
    }
    
    /**
     * 원문의 서명파일 ID 로 준법감시기록물의 ID를 구한다.
     */
    public void OnGetComplianceReceiptApprIDByOrgApprID(
        HS_ID hsOrgApprID,
        ReturnCode returnCode,
        HS_ID hsComplianceReceiptApprID) {
        
        // As with the audit lookup, rc is always 0, and a missing record shows up only as a null
        // ID.
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
        
        HS_ID result = new HS_ID();
        
        TManagerIF tm = TManagerFactory.getInstance();
        if (tm != null) {
            
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            result = apprFindDao.getComplianceApprIDByOrgApprID(tm, hsOrgApprID);
        }
        
        if(result.isNullID()) {
            EL.DisplayErrorCode(3202, "Can't find Compliance Infomation.", "[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID]");
        }
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());
        
        returnCode.setValue(rc);
        hsComplianceReceiptApprID.set(result);
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetComplianceReceiptApprIDByOrgApprID] END, rc = " + rc);
    }
    
    /**
     * 원문의 서명파일 ID 로 심의첨부용 원문의 ID를 구한다.
     */
    public void OnGetDeliberationApprIDByOrgApprID(
        HS_ID hsOrgApprID,
        ReturnCode returnCode,
        HS_ID hsDeliberationApprID) {
        
        int rc = 0;
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] START, hsOrgApprID = " + hsOrgApprID);
        
        HS_ID result = new HS_ID();
        
        TManagerIF tm = TManagerFactory.getInstance();
        if (tm != null) {
            
            ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
            // Unlike the audit and compliance lookups, the DAO result code is returned to the
            // caller.
            rc = apprFindDao.getDeliberationApprIDByOrgApprID(tm, hsOrgApprID, result);
            if (GWConstants.isSuccess(rc)){
            	if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] SUCCESS!!!");
            } else {
            	EL.DisplayErrorCode(rc, "Can't find Audit Infomation.", "[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID]");
            }
        }
        else {
        	// Without a transaction manager the lookup fails with 4006 and the result ID stays
        	// empty.
        	rc = 4006;
        }
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] hsAuditReceiptApprID = " + result.toString());
        
        returnCode.setValue(rc);
        hsDeliberationApprID.set(result);
        
        if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnGetDeliberationApprIDByOrgApprID] END, rc = " + rc);
    }
    
    
	/**
	 * Auto-approves on behalf of hsSignerID. The outcome is reported through the transport, not
	 * through returnCode.
	 */
	public void OnAutoProcessMsg(HS_ID hsApprID, HS_ID hsSignerID, StringBuffer text, ReturnCode returnCode) {
		int rc = 3000;
		HNetTransport trans = null;
		TManagerIF tm = null;
		try {
			if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] START, hsApprID = " + hsApprID + ", hsSignerID = " + hsSignerID);
			
			// 라이센스 체크
			String useESN5 = System.getProperty("jhoms.system.license.esn5");
			if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] useESN5 = " + useESN5);
			// Without the license property set to exactly "lic", the request ends with code 3430.
			// The return still passes through the finally block, so a reply is always attempted.
			if (!"lic".equals(useESN5)) {
				logger.info("[ApprMsgImpl.OnAutoProcessMsg] END, 라이센스가 없습니다.");
				rc = 3430;
				return;
			}

			trans = this.getTransport();
			tm = TManagerFactory.getInstance();

			if (null != tm) {
				ApprovalInfo dbAi = new ApprovalInfo();
				rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, dbAi);
				if (0 == rc) {
					ApprUtil.checkValidation(tm, dbAi);
					boolean bContinue = false;
					// 자동결재 처리할 결재자를 찾는다.
					ArrayList pis = ApprUtil.getAllParticipant(dbAi);
					ParticipantInfo pi = null;
					// Only the first participant on the approval line who is not yet done and
					// matches hsSignerID is changed. The loop breaks right after, so any later
					// duplicate entries for the same signer stay untouched.
					for (int i = 0, iEnd = pis.size(); i < iEnd; i++) {
						pi = (ParticipantInfo) pis.get(i);
						if (pi.isApprovalLine() && !pi.isDone() && pi.hsSignerID.equals(hsSignerID)) {
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] " + pi.szSignerName + "(" + pi.hsSignerID + ")");
							// 결재자를 찾으면 처리하도록 한다.
							bContinue = true;
							pi.ulApprovalStatus = 2;
							
							
							//-------------------------------------
							//자동 결재시 무서명 상태로 처리 가능하도록 설정
							//인터페이스 결재 및 자동결재 무서명시 템플릿 데이터 무시를 위한 flag 설정
							String szSignlessCodeForAutoProcess = InitProperty.getProfileString("Sanction", "SignlessCodeForAutoProcess" , " ");
							// An empty configured value is replaced by a single space, which is
							// the same as the default. The signless code is therefore never empty.
							if(szSignlessCodeForAutoProcess.length() == 0 ) szSignlessCodeForAutoProcess = " ";//default는 무서명으로 설정
							pi.szSignlessCode = szSignlessCodeForAutoProcess ;
							pi.setAttr(14);
							
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] SignlessCode = " + pi.szSignlessCode);
							//-------------------------------------
							
							
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] BEFORE, hoxAi.nApprFlowIndex = " + dbAi.nApprFlowIndex +
									", hoxAi.nParticipantIndex = " + dbAi.nParticipantIndex);
							// Point the approval info's flow and participant indexes at the
							// matched signer, so processMsg acts on that participant rather than
							// on the position stored in the database.
							dbAi.nApprFlowIndex = pi.uwSeq;
							dbAi.nParticipantIndex = pi.uwSignerSeq;
							
							if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] AFTER, hoxAi.nApprFlowIndex = " + dbAi.nApprFlowIndex +
									", hoxAi.nParticipantIndex = " + dbAi.nParticipantIndex);
							
							// 고정적으로 문서의 Dirty Flag 추가한다.
							dbAi.setAllDocumentDirtyFlagDefault();
							
							// 찾은 결재자만 설정한 뒤 바로 탈출한다.
							break;
						}
					}
					// When no matching pending signer is found, nothing is processed and the call
					// fails with 3000.
					if (bContinue) {
						rc = processMsg(tm, hsApprID, dbAi, text);
						if (0 == rc) {
							// 성공							
						}
						else {
							EL.DisplayErrorCode(rc, "processMsg() is failed.", "[ApprMsgImpl.OnAutoProcessMsg]");
							// The transaction is rolled back whenever processMsg returns nonzero
							// or an exception escapes. Partial updates are never committed from
							// this path.
							if (null != tm) tm.rollback();
						}						
					}
					else {
						// 해당하는 결재자를 찾을 수 없다고 에러 처리
						rc = 3000;
						EL.DisplayErrorCode(rc, "해당하는 결재자를 찾을 수 없습니다.",	"[ApprMsgImpl.OnAutoProcessMsg]");
					}
				}
				else {
					EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
							.append(" ApprUtil.getApprovalInfo is failed").toString(), "[ApprMsgImpl.OnAutoProcessMsg]");
				}
			}
			else {
				EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
						.append(" get TManager is failed").toString(), "[ApprMsgImpl.OnAutoProcessMsg]");
				rc = 4006;
			}
		}
		catch (TaskFailException e) {
			if (null != tm) tm.rollback();
			rc = e.getErrorCode();
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" TaskFailException occurred.").toString(), "[ApprMsgImpl.OnAutoProcessMsg]", e);
		}
		catch (Exception e) {
			if (null != tm) tm.rollback();
			rc = 3000;
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" Exception occurred").toString(), "[ApprMsgImpl.OnAutoProcessMsg]", e);
		}
		finally {
			// Runs on every exit path, including the license return, so the caller always gets the
			// final rc.
			sendReturnCode(trans, rc);
		}
		
		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnAutoProcessMsg] END, rc = " + rc);
	}
	
	
	/**
	 * 결재메시지 처리 (Client -> Server)
	 * 
     * @param hsApprID
     *            결재메시지 ID
     * @param ulCount
     *            전송한 파일의 총 수
     * @param text
     *            멘트 혹은 텍스트 본문
	 */
	public void OnProcessMsg(HS_ID hsApprID, int ulCount, StringBuffer text, ReturnCode returnCode){
		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnProcessMsg] START, hsApprID = " + hsApprID + ", ulCount" + ulCount);

		// Starts as 3000 so any exit before an assignment is reported as a failure.
		int rc = 3000;	
		HNetTransport trans = null;
		TManagerIF tm = null;
		try { 
            trans = this.getTransport();
            tm = TManagerFactory.getInstance();

            if (null == tm) {
                rc = 4006;
                EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID).append(
                        " get TManager is failed").toString(), "[ApprMsgImpl.OnProcessMsg]");
                return;
            }

            // Files must be received from the transport before the approval info is read, since
            // the request stream carries ulCount files ahead of processing. A nonzero code returns
            // early, and the finally block still sends that code back.
            rc = tm.receiveFiles(4, ulCount, trans);
            if (0 != rc) {
                EL.DisplayErrorCode(rc,
                        new StringBuffer().append(hsApprID).append(" tm.receiveFiles is failed").toString(),
				"[ApprMsgImpl.OnProcessMsg]");
                return;
            }

			ApprovalInfo hoxAi = new ApprovalInfo();			
			rc = ApprUtil.getApprovalInfo(tm, hsApprID, hoxAi);
			if (0 == rc) {
				ApprUtil.checkValidation(tm, hoxAi);
				rc = processMsg(tm, hsApprID, hoxAi, text);
				if (0 == rc) {
					// 성공
					if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnProcessMsg] SUCCESS!!!");
				}
				else {
					EL.DisplayErrorCode(rc, "processMsg() is failed.", "[ApprMsgImpl.OnProcessMsg]");
					if (null != tm) tm.rollback();
				}
			}
			else {
				EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
						.append(" ApprUtil.getApprovalInfo is failed").toString(), "[ApprMsgImpl.processMsg]");
			}			
		}
		catch (TaskFailException e) {
			if (null != tm) tm.rollback();
			rc = e.getErrorCode();
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" TaskFailException occurred.").toString(), "[ApprMsgImpl.OnProcessMsg]", e);
		}
		catch (Exception e) {
			if (null != tm) tm.rollback();
			rc = 3000;
			EL.DisplayErrorCode(rc, new StringBuffer().append(hsApprID)
					.append(" Exception occurred").toString(), "[ApprMsgImpl.OnProcessMsg]", e);
		}
		finally {
			// Sends the return code together with text, which processMsg may have changed.
			sendReturnCode(trans, rc, text);
		}

		if(logger.isDebugEnabled()) logger.debug("[ApprMsgImpl.OnProcessMsg] END, rc = " + rc);
	}

}
