package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.cabinet.appr.ctrl.RegisterDocManager;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.importer.dao.DocBoxFindDAOIF;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.multiserver.ctrl.MultiServerApprSender;
import com.hs.gw.multiserver.info.MultiServerApprRuntimeInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles approval-message commands on the server side: withdrawals, approval and doc-box info
 * lookup, reference-approval removal, manual acceptance and audit completion. Results go back
 * through ReturnCode, or through sendReturnCode to the transport.
 */
public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {
	
	/**
	 * 기안 회수는 결재선의 모든 사용자에 해당되므로 결재선상에 
	 * 존재하는 공조서버 서비스를 호출한다.
	 */
	public void WithDraw(
			HS_ID hsApprID,
			HS_ID hsUserID,
			StringBuffer szDocAttr,
			ReturnCode returnCode) {

		if( logger.isDebugEnabled() ) {
			logger.debug(new StringBuffer().append("[6176 | CMDID_WITHDRAW] ")
			.append("hsApprID : ").append(hsApprID.toString())
			.append(", hsUserID : ").append(hsUserID.toString())
			.append(", szDocAttr\t: ").append(szDocAttr.toString())
			.toString());
		}
		
		// The default of 3000 is returned only if no step assigns rc. Every path in this method
		// reassigns it, to 4006 when no transaction manager is obtained.
		int rc = 3000;
		TManagerIF tm = TManagerFactory.getInstance();
		
		if( tm != null ) {
			ArrayList aPublicList = new ArrayList();
			PublicList pl = new PublicList(tm);
			// 51: 전체 결재선
    		rc = pl.deletePublicPaticipant((byte) 51, hsApprID, hsUserID, szDocAttr.toString(), aPublicList);
    		if (rc != 0)
    		{
    			EL.DisplayErrorCode(rc, "pl.deletePublicPaticipantis failed","[ApprMsgImpl] WithDraw"); 
    			returnCode.setValue(rc);
    		}
    		else
    		{
    			MultiServerApprRuntimeInfo msRuntimeInfo = new MultiServerApprRuntimeInfo();
    			msRuntimeInfo.hsApprID.set(hsApprID);
    			MultiServerApprSender msApprSender = MultiServerApprSender.getInstance(tm, msRuntimeInfo);
  			
    			//공조서버 사용시 결재정보 가져오기
    			if(MultiServerApprUtil.useMultiServer()) {
    				ApprovalInfo ai = new ApprovalInfo();
    				ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
    				rc = afd.getAIFromDB(tm, hsApprID, ai);
    				if( 0 != rc ) {
    					EL.DisplayErrorCode(rc, "afd.getAIFromDB failed","[ApprMsgImpl] WithDraw");
    					returnCode.setValue(rc);
    				}
    				// This runs even when getAIFromDB failed. In that case ai is the empty object
    				// built above, and the error already set in returnCode is overwritten by the
    				// final setValue(rc) at the end of the method.
    				rc = pl.setOtherServerIDForWithDraw(ai, hsApprID, tm, aPublicList, msRuntimeInfo);
					// 3: SVRTYPE_DELETE
					ArrayList servers = msRuntimeInfo.getServerID(3);
					if(logger.isDebugEnabled()){
						logger.debug(new StringBuffer().append("[ApprMsgImpl] getServerID(SVRTYPE_DELETE).size : ").append(servers.size()).toString());
					}
					if(servers.size() > 0) {
						rc = msApprSender.sendDeleteMessageASynchronous(ai, servers);
						if( 0 != rc ) {
							EL.DisplayErrorCode(rc, "msApprSender.sendDeleteMessageASynchronous failed","[ApprMsgImpl] WithDraw");
							returnCode.setValue(rc);
						}
					}
        			// Here rc is reassigned without being checked against the earlier send result.
        			// A failed asynchronous delete is only logged and left in returnCode, and a
        			// later step can overwrite it.
        			rc = msApprSender.sendSetResult(false);
        			if( 0 != rc ) {
        				EL.DisplayErrorCode(rc, "msApprSender.sendSetResul failed","[ApprMsgImpl] WithDraw");
        				returnCode.setValue(rc);
        			}
    			}
    			
    			// Only the last rc is kept in returnCode. An error logged by an earlier
    			// multi-server step is overwritten when this commit succeeds, unless a later step
    			// fails again.
    			rc = tm.exeTransaction(false, true);
    			if( 0 != rc ) {
    				tm.rollback();
    				EL.DisplayErrorCode(rc, "tm.exeTransaction failed","[ApprMsgImpl] WithDraw");
    			}
    			// The commit above and this document attribute change are independent steps. A
    			// failure in exeTransaction only rolls back and logs, and the method still goes on
    			// to change the attribute and commit again.
    			rc = pl.changeApprovalDocAttr((byte) 51, hsApprID, szDocAttr.toString());
    			if (rc != 0)
				{
    				tm.rollback();
    				EL.DisplayErrorCode(rc, "pl.changeApprovalDocAttr failed","[ApprMsgImpl] WithDraw");
					returnCode.setValue(rc);
				}
    	
    			if(MultiServerApprUtil.useMultiServer()) {
            		rc = msApprSender.sendSetResult(false);
            		if( 0 != rc ) {
            			tm.rollback();
						EL.DisplayErrorCode(rc, "msApprSender.sendSetResult failed","[ApprMsgImpl] WithDraw");
					}
    			}
    	
    			// The second exeTransaction(true, true) closes the work. Its rc is always what
    			// WithDraw reports, so a success here hides any failure from the steps before it.
    			rc = tm.exeTransaction(true, true);
    			if( 0 != rc ) {
    				tm.rollback();
    				EL.DisplayErrorCode(rc, "tm.exeTransaction failed","[ApprMsgImpl] WithDraw");
    			}
    			returnCode.setValue(rc);				
    		}
    		
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed","[ApprMsgImpl] WithDraw"); 
			returnCode.setValue(rc);
		}

		if( logger.isDebugEnabled() ) 
			logger.debug(new StringBuffer().append("[ApprMsgImpl] WithDraw End rc =").append(rc).toString());
	}
	
	/**
	 * 특정결재함에서 회수한다. 결재함은 파라미터에 의해 구분되수 있다.
	 */
	public void WithDraw(
		byte					cLineType,
		StringBuffer			singerSeq,
		HS_ID					hsApprID,
		HS_ID					hsUserID,
		StringBuffer			szDocAttr,
		ReturnCode				returnCode)
	{
		int rc = 3000;
		// Unlike the whole-line WithDraw, tm is not checked for null here. It is passed straight
		// into PublicList.
		TManagerIF tm = TManagerFactory.getInstance();
		
		if( logger.isDebugEnabled() ) {
			logger.debug("[6177 | CMDID_WITHDRAW]"
						+"-------------------------------");
			logger.debug(new StringBuffer().append("hsApprID \t\t: ").append(hsApprID.toString()).toString());
			logger.debug(new StringBuffer().append("hsUserID : ").append(hsUserID.toString()).toString());
			logger.debug(new StringBuffer().append("szDocAttr\t: ").append(szDocAttr.toString()).toString());
			logger.debug("--------------------------------------------------------------");
		}
		
		ArrayList aPublicList = new ArrayList();
		PublicList pl = new PublicList(tm);

		rc = pl.deletePublicPaticipant(cLineType, singerSeq.toString(), hsApprID, hsUserID, szDocAttr.toString(), aPublicList);
    		
		// The attribute is changed only after the participant was deleted. The commit runs only
		// when both steps succeeded, so a failure leaves the pending work uncommitted.
		if (rc != 0)
		{
			EL.DisplayErrorCode(rc, "pl.deletePublicPaticipant is failed","[ApprMsgImpl] WithDraw"); 
		}
		else
		{
			rc = pl.changeApprovalDocAttr(cLineType, hsApprID, szDocAttr.toString());
			if (rc != 0)
			{
			  EL.DisplayErrorCode(rc, "pl.changeApprovalDocAttr is failed","[ApprMsgImpl] WithDraw"); 								
			}
			else
			{
			 	if(MultiServerApprUtil.useMultiServer())
			 	{
		 			// The multi-server result is only logged. rc is then overwritten by the commit
		 			// result, so a multi-server failure does not reach returnCode if the commit
		 			// succeeds.
		 			rc = MultiServerApprUtil.withDrawMulti(tm, hsApprID, cLineType, aPublicList);
					if(0 != rc)
						EL.DisplayErrorCode(rc, "MultiServerApprUtil.withDrawMulti(4) is failed.", "[ApprMsgImpl.WithDraw]");
			 	}
			 	
	    			rc = tm.exeTransaction(false, true);
				if( 0 != rc) 
				{
					EL.DisplayErrorCode(rc, "tm.exeTransaction is failed","[ApprMsgImpl] WithDraw");	
				}
			}
		}
		// Exactly one code is reported per call: the first failing step's code, or the commit
		// result.
		returnCode.setValue(rc);
				
		if( logger.isDebugEnabled() ) 
			logger.debug(new StringBuffer().append("[ApprMsgImpl] (WithDraw) End rc =").append(rc).toString());
	}

    /***************************************************************
    * Method명     : getApprovalInfoList(int nApplID, ObjectHolder ohApprIDList, ReturnCode returnCode, ObjectHolder ohAIList)
    * 매개변수     : int nApplID - 어플리케이션 ID
    * 				 ObjectHolder ohApprIDList - 결재ID 리스트
    * 				 ReturnCode returnCode - ReturnCode
    * 				 ObjectHolder ohAIList - 결재정보 리스트
    * 
    * 리턴값		 : 없음
    * 
    * 처리내용      : 결재ID 리스트로 결재정보 리스트를 추출한다.
    */
    public void getApprovalInfoList(int nApplID, ObjectHolder ohApprIDList, ReturnCode returnCode, ObjectHolder ohAIList)
    {
    	if(logger.isDebugEnabled()){
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.getApprovalInfoList] START, nApplID = ")
    			.append(nApplID)
    			.toString());
    	}
    	
    	int rc = 3000;
    	
    	TManagerIF tm = null;
    	ApprFindDAOIF dao = null;
    	
    	try {
    		tm = TManagerFactory.getInstance();
    		if(tm != null) {
    			
    			HashMap mapAI = new HashMap();
    			dao = DAOFactory.getDAOFactory().getApprFindDAO();
    			// ohApprIDList must hold a List. Any other value fails the cast, and the catch
    			// below turns it into 3000.
    			rc = dao.getApprovalInfoList(tm, nApplID, (List)ohApprIDList.getValue(), mapAI);
    			if(GWConstants.isSuccess(rc)){
    				// For each approval ID key, the flow and participant info is filled into the
    				// same ApprovalInfo in mapAI. The per-entry return code is ignored, so a
    				// failed entry is still returned in the map.
    				Iterator keys = mapAI.keySet().iterator();
    				String apprID = null;
    				while(keys.hasNext()) {
    					apprID = (String)keys.next();
    					if(logger.isDebugEnabled()){
    			    		logger.debug(new StringBuffer()
    			    			.append("[ApprMsgImpl.getApprovalInfoList] apprID = ")
    			    			.append(apprID)
    			    			.toString());
    			    	}
    					getFlowAndParticipantInfo(tm, dao, new HS_ID(apprID), (ApprovalInfo)mapAI.get(apprID));
    				}
    				// The map is published only when the lookup succeeds. On failure ohAIList is
    				// left unchanged.
    				ohAIList.setValue(mapAI);
    			}
    			
    			
    		} else {
    			rc = 4006;
    			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance error", "[ApprMsgImpl.getApprovalInfoList]");
    		}
    	} catch (Exception e) {
    		rc = 3000;
    		EL.DisplayErrorCode(rc, e.getMessage(), "[ApprMsgImpl.getApprovalInfoList]", e);
    	}
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.getApprovalInfoList] END, rc = ")
    			.append(rc)
    			.toString());
    	}
    	
    	returnCode.setValue(rc);
    }

    
    /*******************************************************************
    * Method명		getDocBoxInfoList()
    * input parameters
    *     			List<String> ohApprIDList
    * output parameters
    * 				Map ohDBIMap
    * 
    * 설명
    * 
    * 결재ID 리스트로 공람정보 리스트 검색
    */ 
    public void getDocBoxInfoList(ObjectHolder ohApprIDList, ReturnCode returnCode, ObjectHolder ohDBIMap)
    {
    	int rc = 3000;
    	TManagerIF tm = null;
    	DocBoxFindDAOIF dao = null;
    	try {
    		if((tm = TManagerFactory.getInstance()) != null) {
    			Map mapDBI = new HashMap();
    			dao = DAOFactory.getDAOFactory().getDocBoxFindDAO();
    			rc = dao.getDocBoxInfosByApprIDsFromDocBox((List)ohApprIDList.getValue(), mapDBI, tm);
    			// The map is stored whatever rc is, so on a failed lookup the caller may receive
    			// an empty or partial map.
    			ohDBIMap.setValue(mapDBI);
    		} else {
    			rc = 4006;
    			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance error", "[ApprMsgImpl.getDocBoxInfoList]");
    		}
    		
    	} catch (Exception e) {
    		rc = 3000;
    		EL.DisplayErrorCode(rc, e.getMessage(), "[ApprMsgImpl.getDocBoxInfoList", e);
    	}
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.getDocBoxInfoList] End rc = ")
    			.append(rc)
    			.toString());
    	}
    	
    	returnCode.setValue(rc);
    }
    
    /**
     * 결재 정보에 결재선과 공람자리스트를 구한다. 외부 기관문서가 아닌 경우이다.
     * @param tm
     * @param afi
     * @param apprID
     * @param app
     * @return
     */
    private int getFlowAndParticipantInfo(TManagerIF tm, ApprFindDAOIF afi, HS_ID apprID, ApprovalInfo app) {
    	int rc = 0;
    	
    	// 49: 외부 기관문서
    	if(app.cExternalDocFlag != 49) {
    		
    		// Flow ( 결재선 ) 정보
    		if((rc = afi.getFlowByApprID(tm, app.hsApprID, app)) == 0) {
    			rc = afi.getParticipantInfoByApprID(tm, app.hsApprID, app);
    		}
    		if(rc != 0) {
    			EL.DisplayErrorCode(rc, new StringBuffer().append("Error occurred getting flow and participant info by apprid = ")
    										.append(app.hsApprID.toString())
    										.toString(),
				 "[ApprMsgImpl.getFlowAndParticipantInfo]");
    			return rc;
    		}
    	}
    	return rc;
    }
    
    /**
     * 공람문서 참조 결재를 처리한다.
     *  1) 사용자의 결재 폴더와 진행 폴더에서 문서를 삭제한다.
     *  2) 참조/공람 사용자의 결재서명일과 결재상태(2-<완료>)를 변경한다.
     *  3) 완료 문서이고 설정된 경우 사용자 완료 폴더에 등록한다.
     *  4) 공조서버 사용시 deleteReferenceApprovalMulti()로 다른 서버에 전달한다.
     */
    public int deleteReferenceApproval(HS_ID apprId, HS_ID userId) {
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer().append("[ApprMsgImpl.deleteReferenceApproval] START")
    			.append(", apprId = ")
    			.append(apprId)
    			.append(", userId = ")
    			.append(userId)
    			.toString());
    	}
    	
    	int rc = 3000;
    	
    	HNetTransport trans = null;
    	TManagerIF tm = null;
    	
    	
    	try {
    		trans = getTransport();
    		tm = TManagerFactory.getInstance();
    		
    		// No null check on tm here. A failure inside the lookup surfaces through the catch
    		// blocks as TaskFailException or the generic 3000.
    		ApprovalInfo ai = ApprovalInfo.getInstanceFromDB(tm, apprId);
    		
    		FolderUtil.deleteApprFolder(tm, apprId, userId);
    		
    		ArrayList viewers = new ArrayList();
    		rc = ai.getParticipantInfos(userId, viewers);
    		if(0 == rc) {
    			// This flag is never set to true, so the APPRING folder entry is always deleted
    			// below.
    			boolean THIS_USER_HAS_RIGHTS_VIEWING_APPRINGFOLDER = false;
    			ParticipantInfo viewer = null;
    			for(int i = 0, iEnd=viewers.size(); i < iEnd; i++) {
    				viewer = (ParticipantInfo)viewers.get(i);
    						
    				if(viewer.isUserRefer() || viewer.isUserNoSanc()) { //참조
    					SetField.setAttr(viewer, 15, new HDDate());			//결재서명일
    	    			SetField.setAttr(viewer, 6, 2);	//참조상태
    	    			// The whole ApprovalInfo is written once for each matching viewer, so
    	    			// several entries for the same user cause repeated writes. An early return
    	    			// skips the commit, although rollback is not called on this path.
    	    			rc = ApprDAO.ApprInfoSetSql(ai, tm);
    					if (0 != rc)
    					{
    						EL.DisplayErrorCode(rc, "ApprDAO.ApprInfoSetSql() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    						return rc;
    					}
    	    			if(logger.isDebugEnabled()) {
    	    				logger.debug(new StringBuffer()
    	    					.append("[ApprMsgImpl.deleteReferenceApproval] ")
    	    					.append(viewer.szSignerName)
    	    					.append("(")
    	    					.append(viewer.hsSignerID)
    	    					.append(")")
    	    					.append(" SIGNDATE & APPROVALSTATUS UPDATE SUCCESS!!! ")
    	    					.toString());
    	    			}
    				}
    				
    			} // for the end
    					
    			/* 
    			 * DPS_APPRING을 처리한다.
    			 */
    			if(!THIS_USER_HAS_RIGHTS_VIEWING_APPRINGFOLDER) {
    				FolderUtil.deleteAppringFolder(tm, apprId, userId);
    			}
    			
    			// Complete folder를 생성하는 경우
    			if(ai.isFinished()) {
    				if(FolderUtil.isSaveReferUserDone()) {
    		    		rc = FolderUtil.insertUserCompleteFolder(tm, apprId, new HDDate(), userId, ai.isApprovalTypeSanctionDoc());
    		    		if (0 != rc)
    		    		{
    		    			EL.DisplayErrorCode(rc, "FolderUtil.insertUserCompleteFolder() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    		    			// This return happens inside try, so the finally block still sends rc
    		    			// through the transport. The debug END log is skipped on this path.
    		    			return rc;
    		    		}
    				}	
    			}
    			
    			// The other servers are told only after the local commit succeeds. Their result is
    			// not checked and does not change rc.
    			rc = tm.exeTransaction(true, false);
    			if(0 == rc) {
    				if(MultiServerApprUtil.useMultiServer())
    				{
    					MultiServerApprUtil.deleteReferenceApprovalMulti(tm, ai);
    				}
    			}
    			else {
    				EL.DisplayErrorCode(rc, "tm.exeTransaction() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    				if(null != tm) {
    					tm.rollback();
    				}
    			}
    		}
    		else {
    			EL.DisplayErrorCode(rc, "ai.getParticipantInfos() is failed.", "[ApprMsgImpl.deleteReferenceApproval]");
    		}
    		
    	}catch(TaskFailException e) {
    		if( null != tm) 
    			tm.rollback();
    		rc = e.getErrorCode();
    		EL.DisplayErrorCode(rc, "TaskFailException occurred.", "[ApprMsgImpl.deleteReferenceApproval]", e);
    	} catch(Exception e) {
    		if( null != tm) 
    			tm.rollback();
    		rc = 3000;
    		EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.deleteReferenceApproval]", e);
    	} finally {
    		// The return code is sent to the caller on every path, including exceptions and early
    		// returns.
    		sendReturnCode(trans, rc);
    	}
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer().append("[ApprMsgImpl.deleteReferenceApproval] END, rc ")
    			.append(rc)
    			.toString());
    	}
    	
    	return rc;
    }
    
    
    
    /***************************************************************
    * Method명     : OnManualAccpet(ObjectHolder approvalHolder, ReturnCode returnCode)
    * 매개변수     : ObjectHolder approvalHolder - Approval 정보
    * 				 ReturnCode returnCode - ReturnCode
    * 
    * 리턴값		 : 없음
    * 
    * 처리내용      : Approval 정보로 수신처리 컨텐츠 정보 생성
    */
    public void OnManualAccpet(ObjectHolder approvalHolder, ReturnCode returnCode )	{
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug("[ApprMsgImpl.OnManualAccpet] START.");
    	}
    	
    	int rc = 3000;
    	HNetTransport trans = null;
    	ApprovalInfo ai = null;
    	TManagerIF tm = null;
    	try {
    		ai = new ApprovalInfo();
    		trans = getTransport();
    		tm = TManagerFactory.getInstance();
    		if(tm == null) {
    			rc = 4006;
    			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance error.", "[ApprMsgImpl.OnManualAccpet] ");
    			// The return inside try still reaches finally, so 4006 is sent to the transport.
    			return;
    		}
    		// ai built above is replaced by the holder's value. A value of another type fails the
    		// cast and is reported as 3000.
    		ai = (ApprovalInfo)approvalHolder.getValue();
    		RegisterDocManager docManager = new RegisterDocManager(ai, 8010);
    		rc = docManager.manualAccpetExternalDoc(tm, ai.hsSendID);
    		if(rc != 0) {
    			EL.DisplayErrorCode(rc,"manualAccpetExternalDoc erorr.", "[ApprMsgImpl.OnManualAccpet]");
    			return;
    		}
    		// Notification metadata is processed only after a successful commit. If that
    		// processing fails, rollback is called and the processing error code is sent.
    		rc = tm.exeTransaction();
    		if(rc == 0) {
    			Notify notify = new Notify(); 
    			rc = tm.procMetaInfo(notify);
    			if(0 != rc) {
		    		tm.rollback();
		    		EL.DisplayErrorCode(rc, "tm.procMetaInfo is failed.", "[ApprMsgImpl.OnManualAccpet]");
		    		return;
		    	}
    		}
    		else {
    			tm.rollback();
    			EL.DisplayErrorCode(rc, "tm.exeTransaction is failed.", "[ApprMsgImpl.OnManualAccpet]");
    		}
    	} catch(Exception e) {
    		if( null != tm) 
    			tm.rollback();
    		rc = 3000;
    		EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnManualAccpet]", e);
    	} finally {
    		if(logger.isDebugEnabled()) {
    			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnManualAccpet] Finish. rc:").append(rc).toString());
    		}
    		sendReturnCode(trans, rc);
    	}
    }
    
    
    /**
     * 감사부서 문서 완료처리 after결재 세팅 
     */
    public void OnCompleteWithAuditDeptAfterApproval(
			HS_ID      hsApprID,		// 결재 ID
			HS_ID      hsAuditID,
			int        ulCount,
			StringBuffer       text)
    {
    	if(logger.isDebugEnabled()) {
    		logger.debug(new StringBuffer()
    			.append("[ApprMsgImpl.OnCompleteWithAuditDeptAfterApproval] START")
    			.append(", hsApprID = ")
    			.append(hsApprID)
    			.append(", hsAuditID = ")
    			.append(hsAuditID)
    			.append(", ulCount = ")
    			.append(ulCount)
    			.append(", text = ")
    			.append(text.toString())
    			.toString());
    	}
    	
    	// Delegates with both middle arguments set to 0. Any result is handled inside
    	// OnCompleteDeptMultiDoc, because this method returns nothing.
    	OnCompleteDeptMultiDoc(hsApprID, hsAuditID, 0, 0, ulCount, text);
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug("[ApprMsgImpl.OnCompleteWithAuditDeptAfterApproval] END.");
    	}
    }
    
}
