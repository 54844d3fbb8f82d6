package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.DocInfoView;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.RunScript;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.importer.ImportFileManager;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.send.AssignReadyDoc;
import com.hs.gw.send.ReadyDocRegister;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.ctrl.SendCtrlUtil;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.TMgrUtil;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;
import java.io.InputStream;
import java.util.ArrayList;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

	
	/**
	 * @brief 분류번호를 갱신하고, 편철함에 등록한다.<br>
	 *
	 * @param tm - 트랜잭션 매니저
	 * @param uwSendType - 전자 결재 전송 원인
	 * @param sendInfo - 전송정보
	 * @param hsApprID - 최신 문서번호
	 * @param hsReadyDeptID - 수신처 ID
	 * @param hsSendID - 전송 식별자 ID
	 * @return - 리턴 코드
	 */
	private int updateClassificationNoAndInsertCabinet(TManagerIF tm, short uwSendType, SendInfo sendInfo, HS_ID hsApprID, HS_ID hsReadyDeptID, HS_ID hsSendID) {

		int rc = 0;


		// Only send types that broadcast into the receive-wait folder are handled here. Every
		// other type returns 0 without touching the classification number or the cabinet.
		if (SendUtil.isBroadOnRecvWaitFolder(uwSendType)) {
			if (null != sendInfo) {
				// Both a valid registration number and a broadcast-ready document type (domestic
				// or foreign) are required. Otherwise the method only writes a debug log and still
				// returns 0, so callers carry on.
				if (sendInfo.isRegNoValid() && (sendInfo.isDocTypeSendBroadForeignReady() || sendInfo.isDocTypeSendBroadReady())) {
					rc = SendCtrlUtil.updateClassificationNoAndInsertCabinet(tm, sendInfo, hsApprID, hsReadyDeptID);
					if (0 != rc) {
						EL.DisplayErrorCode(rc, new StringBuffer().append("SendCtrlUtil.updateClassificationNoAndInsertCabinet() failed. hsSendID = ").append(hsSendID).append(", hsApprID = ").append(hsApprID).append(", hsReadyDeptID = ").append(hsReadyDeptID).toString(),
								"[ApprMsgImpl.updateClassificationNoAndInsertCabinet]");
					}
				}
				else {
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.updateClassificationNoAndInsertCabinet] \uc811\uc218\uae30\uc548\ud558\uc9c0 \uc54a\uc558\uac70\ub098, \ubb38\uc11c \uc0c1\ud0dc\uac00 '\uc218\uc2e0\ub3c4\ucc29', '\ub300\uc678\ub3c4\ucc29'\uc774 \uc544\ub2c8\ubbc0\ub85c, \ubd84\ub958\ubc88\ud638\ub098 \ud3b8\ucca0\ud568 \ub4f1\ub85d\uc744 \ud558\uc9c0 \uc54a\ub294\ub2e4.");
					}
				}
				
			} else {
				// A missing sendInfo is an error only for the broadcast send types. For other
				// types a null sendInfo is never inspected.
				rc = 3202;
				EL.DisplayErrorCode(rc, new StringBuffer().append("sendInfo is NULL, hsSendID = ").append(hsSendID).toString(), "[ApprMsgImpl.updateClassificationNoAndInsertCabinet]");
			}
		}
		return rc;
	}

	/**
	 * 문서 파일과 발송정보를 다른 서버로 보내 접수기안함으로 전송한다.
	 * @param tm - 트랜잭션 매니저
	 * @param senderInfo - 발송정보
	 * @param svrID - 대상 서버ID
	 * @return - 리턴 코드
	 */
	private int invokeOtherServerSendReadyDocEx(TManagerIF tm, SenderInfo senderInfo, int svrID) {
		
		HS_ID fileID = senderInfo.hsApprID;
		// Looks up the transaction manager's file record for the document's file ID, derived from
		// hsApprID. Its backup path is the file that gets shipped.
		TMgrFileInfo tfi = tm.getTMgrFileInfo(FName.getFileID(46, fileID, 0).toString(), 5);
		
		HNetFile hnetfile = new HNetFile();
		// The backup file is packed into an HNetFile before any connection is opened. A failure
		// here returns early, so the remote server is never called.
		int rc = TMgrUtil.getHNetFile(tfi.getUpBackupFilePath(), hnetfile);
		if (0 != rc) {
			EL.DisplayErrorCode(rc, "Exception occured while make file list.", "[ApprMsgImpl] invokeOtherServerSendReadyDocEx");
			return rc;
		}
		ObjectHolder objHolder = new ObjectHolder();
		objHolder.setValue(senderInfo);
		
		ApprMsgStub ams = new ApprMsgStub();
		// Connects to the target server by its ID. The remote return code becomes this method's
		// result unchanged.
		ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
		return ams.OnOtherServerSendReadyDocEx(objHolder, new HS_ID(tfi.getFileID()),hnetfile).getValue();
	}

	/**
	 * 다른 서버에서 전달된 파일과 발송정보를 받아 접수기안함으로 보내는 함수.
	 * 
	 * @param objHolder - 발송정보
	 * @param nCount - 수신할 파일 수
	 */
	public void OnOtherServerSendReadyDocEx(ObjectHolder objHolder, int nCount) {

		// Starts as the generic failure code, so any early exit or exception reports failure
		// unless a later step sets 0.
		int rc = 3000;
		HNetTransport trans = null;
		TManagerIF tm = null;
		Notify notify = null;
		SenderInfo senderInfo = null;

		try {

			trans = getTransport();
			notify = new Notify();

			if (logger.isDebugEnabled()) {
				logger.debug("Start OnOtherServerSendReadyDocEx ");
			}

			if (null == (tm = TManagerFactory.getInstance())) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "Can't get TManager", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

			// The files must be read off the transport before the sender info is used. nCount has
			// to match the number of files the caller streamed.
			rc = tm.receiveFiles(0, nCount, trans);
			if (0 != rc) {
				EL.DisplayErrorCode(rc, "receiveFiles is failed", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

			senderInfo = (SenderInfo) objHolder.getValue();

			rc = SendCtrlUtil.sendReadyDocByClient(tm, notify, senderInfo);
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "SendCtrlUtil.sendReadyDocByClient is faild", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}
			
			// The transaction is committed before meta info is processed. Notifications go out
			// only when both steps succeed.
			rc = tm.exeTransaction();

			if (rc != 0) {
				EL.DisplayErrorCode(rc, "excute transaction is faild", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

			rc = tm.procMetaInfo(notify);

			if (rc == 0) {
				notify.send();
			} else {
				EL.DisplayErrorCode(rc, "procMetaInfo is faild", "[ApprMsgImpl] OnOtherServerSendReadyDocEx");
				return;
			}

		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, new StringBuffer().append("OnOtherServerSendReadyDocEx is faild. ApprID:").append(senderInfo.hsApprID).append(", SendID:").append(senderInfo.hsSendID).toString(), "[ApprMsgImpl] OnOtherServerSendReadyDocEx", e);
			return;
		} finally {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuffer().append("[ApprMsgImpl] OnOtherServerSendReadyDocEx End rc =").append(rc).toString());
			}
			// Runs on every path, including the early returns and the exception, so the caller
			// always receives a return code over the transport.
			sendReturnCode(trans, rc);
		}
	}
	
	/**
	 * 
	 * @brief 접수기안함의 문서를 배정대상자에게 배정하는 함수.<br>
	 *
	 * @param hsAssigneeID - 배정대상자 ID
	 * @param hsAssignorID - 배정자 ID
	 * @param hsReadyDeptID - 수신처 ID
	 * @param szAssignComment - 배정사유
	 * @param ahsSendIDList - 전송 식별자 리스트
	 * @param retCode - 리턴 코드
	 */
	public void OnAssignReadyDoc(HS_ID hsAssigneeID, HS_ID hsAssignorID, HS_ID hsReadyDeptID, StringBuffer szAssignComment, HNetMarshalArrayList ahsSendIDList, ReturnCode retCode) {

		int rc = 0;
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();
		// Only the item count is read here. The IDs themselves are unmarshalled later, after the
		// list has been sized.
		int nAssignCnt = ahsSendIDList.unmarshalItemCount(in);
		TManagerIF tm = null;
		Notify notify = new Notify();

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnAssignReadyDoc] Start hsUserID:").append(hsAssigneeID).append(",hsReadyDeptID:").append(hsReadyDeptID).append(",MsgCount:").append(nAssignCnt).append(",SendIDList : ").append(ahsSendIDList.toString()).toString());
		}

		try {
			if ((tm = TManagerFactory.getInstance()) == null) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl.OnOtherServerSendReadyDoc]");
				return;
			}

			// An empty list is rejected with 3411 before any item is read from the stream.
			if (nAssignCnt < 1) {
				rc = 3411;
				EL.DisplayErrorCode(rc, "Assign Count is zero", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}

			// The list is pre-filled with empty HS_IDs so that unmarshal has one slot per incoming
			// item to fill. With 3 items, 3 blank IDs are added first.
			for (int i = 0; i < nAssignCnt; i++) {
				ahsSendIDList.add(new HS_ID());
			}

			ahsSendIDList.unmarshal(in);

			AssignReadyDoc assignReadyDoc = new AssignReadyDoc(tm, notify);
			assignReadyDoc.setAssignorInfo(hsAssignorID);
			assignReadyDoc.setAssigneeInfo(hsAssigneeID);
			assignReadyDoc.setAssignComment(szAssignComment.toString());
			assignReadyDoc.setSendIDs(ahsSendIDList);
			rc = assignReadyDoc.assignReadyDoc();
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "can not assign ready document", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}
			
			// 회수된 문서가 있으면 배정을 진행하지 않고 에러 코드를 돌려준다.
			ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
			TManagerIF tm2 = TManagerFactory.getInstance();
			boolean isWithDrawaledSendDoc = apprFindDao.isWithDrawaledSendDoc(tm2, ahsSendIDList);
			
			if(isWithDrawaledSendDoc){
				if (logger.isDebugEnabled()) {
					logger.debug("OnAssignReadyDoc : WithDrawaled SendDoc ");
				}
				// Returns 3422 to the client after the assignment step has already run on tm.
				rc = 3422;
				return;
			}

			// Here meta info is processed before the commit, which is the reverse of the
			// other-server path. Each failure rolls back tm.
			rc = tm.procMetaInfo(notify);
			if (rc != 0) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "can not process meta info", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}

			rc = tm.exeTransaction();
			if (rc != 0) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "can not excute transaction", "[ApprMsgImpl.OnAssignReadyDoc]");
				return;
			}
			notify.send();

			// Action-log entries are written per send ID only after the commit and the
			// notification. One entry is written per ID in the list.
			ActionLogApprovalUtil alau = new ActionLogApprovalUtil();
			HS_ID hsSendID = null;
			int cnt = ahsSendIDList.size(); 
            for (int i = 0; i < cnt; i++) {
            	hsSendID = (HS_ID) ahsSendIDList.get(i);
    			if (logger.isDebugEnabled()) {
    				logger.debug(new StringBuffer().append("[ApprMsgImpl.OnAssignReadyDoc]").append(i).append("-th : ").append("sendID=").append(hsSendID).toString());
    			}    			
    			alau.setOnAssignReadyDoc(hsAssigneeID, hsAssignorID, hsSendID, tm);
            }

		} catch (Exception e) {
			EL.DisplayErrorCode(rc, e.getMessage(), "[ApprMsgImpl.OnAssignReadyDoc]", e);
		} finally {
			// Set in finally so the client gets rc on success, on early returns and on exceptions
			// alike.
			retCode.setValue(rc);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("OnAssignReadyDoc  End hsUserID =").append(hsAssigneeID).append(" hsReadyDeptID =").append(hsReadyDeptID).append(" rc = ").append(rc).toString());
		}
	}

	/**
	 * @brief 문서 식별자 리스트의 각 문서에 대해 스크립트를 실행한다.
	 * 
	 * @param sbScript - 스크립트
	 * @param uwDocType - 문서 구분
	 * @param hsUserID - 사용자 ID
	 * @param hsDeptID - 부서 ID
	 * @param sbParam - 스크립트 파라미터
	 * @param ahsApprIDList - 문서 식별자 ID 리스트
	 * @param returnCode - 리턴 코드
	 */
	public void OnRunScript(StringBuffer sbScript, short uwDocType, HS_ID hsUserID, HS_ID hsDeptID, StringBuffer sbParam, HNetMarshalArrayList ahsApprIDList, ReturnCode returnCode) {
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("START OnRunScript(").append(sbScript.toString()).append(",").append(uwDocType).append(",").append(hsUserID).append(",").append(hsDeptID).append(",").append(sbParam.toString()).append(")").toString());
		}

		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();
		int rc = 0;
		// Same count-then-unmarshal protocol as in assignment. The list must be sized before
		// unmarshal reads the items.
		int count = ahsApprIDList.unmarshalItemCount(in);
		int i = 0;

		// With no IDs, or when no transaction manager is available, no script runs and 0 is
		// returned.
		if (count > 0) {
			for (i = 0; i < count; i++) {
				ahsApprIDList.add(new HS_ID());
			}

			ahsApprIDList.unmarshal(in);

			TManagerIF tm = null;
			if ((tm = TManagerFactory.getInstance()) != null) {
				ApprFindDAOIF apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
				RunScript script = new RunScript(tm, apprfind, sbScript.toString());
				for (i = 0; i < count; i++) {
					if (logger.isDebugEnabled()) {
						logger.debug(new StringBuffer().append("run(").append((HS_ID) ahsApprIDList.get(i)).append(")").toString());
					}
					// rc is overwritten on each pass. Only the last document's result reaches the
					// caller, and an earlier failure does not stop the loop.
					rc = script.run(hsUserID, hsDeptID, sbParam.toString(), (HS_ID) ahsApprIDList.get(i));
				}
			}
		}
		returnCode.setValue(rc);
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("END OnRunScript() => ").append(rc).toString());
		}
	}

	/**
	 * 
	 * @brief 접수정보 목록을 조회하는 함수.<br>
	 *
	 * @param hsDeptID - 부서 ID
	 * @param uwFldrType - 폴더 형식
	 * @param hsID - 식별자 ID
	 * @param nIDKind - ID 종류
	 * @param retCode - 반환 코드
	 * @param broadInfoListHolder - 접수정보 Array
	 */
	public void OnGetBroadInfoList(HS_ID hsDeptID, short uwFldrType, HS_ID hsID, int nIDKind, ReturnCode retCode, ObjectHolder broadInfoListHolder) {

		int rc = 3000;
		ArrayList aBroadInfo = new ArrayList();
		TManagerIF tm = null;
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnGetBroadInfoList] Start hsDeptID =").append(hsDeptID).append("  hsID =").append(hsID).append(" uwFldrType = ").append(uwFldrType).append(", nIDKind = ").append(nIDKind).toString());
		}

		if ((tm = TManagerFactory.getInstance()) != null) {
			// Migrated documents are read through the import file manager. All other documents use
			// the regular document view.
			if (!ApprovalInfo.isOldMigrationDocCheck(hsID)) {
				rc = DocInfoView.getBroadInfoList(uwFldrType, hsID, nIDKind, aBroadInfo, tm);
				if (rc != 0) {
					EL.DisplayErrorCode(rc, "DocInfoView.getBroadInfoList is faild", "[ApprMsgImpl] OnGetBroadInfoList");
				}
			} else {
				rc = ImportFileManager.getBroadInfo(hsDeptID, hsID, aBroadInfo, tm, 0);
				if (rc != 0) {
					EL.DisplayErrorCode(rc, "DocInfoView.getBroadInfoList is faild", "[ApprMsgImpl] OnGetBroadInfoList");
				}
			}

		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnGetBroadInfoList");
		}
		retCode.setValue(rc);
		// The holder is filled only on success. On failure the caller's holder keeps whatever
		// value it had before.
		if (rc == 0) {
			broadInfoListHolder.setValue(aBroadInfo);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("OnGetBroadInfoList End rc =").append(rc).toString());
		}
	}

	/**
	 * 접수번호를 가져오는 함수. 저장부서가 다른 서버에 있으면 그 서버에서 가져온다.
	 * @param hsSendID - 전송 식별자ID
	 * @param hsSaveDeptID - 접수기안함 문서 저장부서ID
	 * @param flag - 플래그
	 * @param retCode - 리턴 코드
	 * @param hsApprID - 문서 식별자 ID
	 * @param nReceiptNumber - 접수번호
	 */
	public void OnGetReceiptNumber(HS_ID hsSendID, HS_ID hsSaveDeptID, int flag, ReturnCode retCode, HS_ID hsApprID, IntHolder nReceiptNumber) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[ApprMsgImpl.OnGetReceiptNumber] START, hsSenID = ").append(hsSendID.toString()).append(", hsSaveDeptID = ").append(hsSaveDeptID).append(", flag = ").append(flag).toString());
		}

		int rc = 3000;
		ReadyDocRegister readyDocRegister = null;
		TManagerIF tm = null;
		try {
			// A zero send ID or zero save-department ID is rejected with 3408 before any lookup.
			if (hsSendID.equals(0, 0) || hsSaveDeptID.equals(0, 0)) {
				rc = 3408;
				EL.DisplayErrorCode(rc, new StringBuffer().append("SendID or SaveDeptID is null hsSenID=").append(hsSendID.toString()).append(" hsSaveDeptID=").append(hsSaveDeptID).toString(), "[ApprMsgImpl.OnGetReceiptNumber]");
				return;
			}

			if ((tm = TManagerFactory.getInstance()) == null) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnGetReceiptNumber");
				return;
			}

			int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsSaveDeptID);
			// A negative server ID returns with rc still at its initial 3000, which finally then
			// reports.
			if (svrID < 0) {
				EL.DisplayErrorCode(rc, new StringBuffer().append("OnGetReceiptNumber error hsSaveDeptID=").append(hsSaveDeptID.toString()).append(" Invalid ServerID=").append(svrID).toString(), "[ApprMsgImpl] OnGetReceiptNumber");
				return;
			}
			// The receipt number is allocated on the server that owns the saving department. Only
			// the local case registers the document here.
			if (svrID == ConnectionSourceRepository.getLocalServerId()) {

				// A send already processed for this department returns 3208 instead of allocating
				// a second receipt number.
				if (SendUtil.isAlreadyProcessed(tm, hsSendID, hsSaveDeptID)) {
					rc = 3208; 
					if (logger.isDebugEnabled()) {
						logger.debug(new StringBuffer().append("[ApprMsgImpl.OnGetReceiptNumber] END, HOMS_ALREADY_GIANED, rc = ").append(rc).toString());
					}
					return;
				}

				readyDocRegister = new ReadyDocRegister(hsSendID, hsSaveDeptID, flag, tm);
				rc = readyDocRegister.processReceiptNumber();

				if (rc == 0) {
					// The commit runs only when receipt processing succeeded. A failed commit is
					// rolled back.
					rc = tm.exeTransaction();
					if (rc != 0) {
						EL.DisplayErrorCode(rc, "tm.exeTransaction is failed", "[ApprMsgImpl] OnGetReceiptNumber");
						tm.rollback();
					}
				}

			} else {
				if (logger.isDebugEnabled()) {
					logger.debug(new StringBuffer().append("hsSaveDept svrID =").append(svrID).toString());
				}

				ApprMsgStub ams = new ApprMsgStub();
				ObjectHolder returnObj = new ObjectHolder();
				IntHolder nRecNumber = new IntHolder();

				ams.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, true));
				// retCode is used as the remote call's out-parameter here. Its value is
				// overwritten again in finally.
				ams.OnGetOtherServerReceiptNumber(hsSendID, hsSaveDeptID, retCode, returnObj, nRecNumber);

				rc = retCode.getValue();
				if (rc != 0) {
					EL.DisplayErrorCode(rc, "OnGetOtherServerReceiptNumber is failed", "[ApprMsgImpl] OnGetReceiptNumber");
					return;
				}

				ArrayList aList = new ArrayList();
				aList = (ArrayList) returnObj.getValue();

				boolean bDuplicate = false;

				logger.debug(new StringBuffer().append("aList size =").append(aList.size()).toString());

				readyDocRegister = new ReadyDocRegister(hsSendID, hsSaveDeptID, tm);
				// The remote list carries the document ID at index 0 and its ApprovalInfo at index
				// 1. The receipt number arrives separately in nRecNumber.
				readyDocRegister.approvalInfo.hsApprID.set((HS_ID) aList.get(0));
				readyDocRegister.ulReceiptNum = nRecNumber.getValue();
				readyDocRegister.approvalInfo.setAttr(0);
				readyDocRegister.approvalInfo.setAttr(1);

				rc = DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, readyDocRegister.approvalInfo.hsApprID, readyDocRegister.approvalInfo);
				if (rc == 0) {
					EL.DisplayErrorCode(rc, "deleteOldDocumentInfo is failed.", "[ApprMsgImpl] OnGetReceiptNumber");
					return;
				}

				if (!((Object) readyDocRegister.approvalInfo).equals(readyDocRegister.approvalInfo.hsOrgApprID)) {
					bDuplicate = true;
					rc = SendUtil.deleteOldDocumentInfo(readyDocRegister.approvalInfo.hsApprID, tm);
					if (rc != 0) {
						EL.DisplayErrorCode(rc, "deleteOldDocumentInfo is failed.", "[ApprMsgImpl] OnGetReceiptNumber");
						return;
					}
					rc = tm.exeTransaction();
				}

				if (!bDuplicate) {
					// When no duplicate is detected, the remote ApprovalInfo is written locally
					// with operation type 1 and then committed.
					ApprovalInfo apprInfo = (ApprovalInfo) aList.get(1);
					apprInfo.setOPType(1);
					if ((rc = DMLMaker.BizObjSetSql(apprInfo, tm)) == 0) {
						tm.exeTransaction();
					}
				}
			}
			// The output ID and receipt number are filled only when rc is 0. On failure the
			// caller's holders are left unchanged.
			if (rc == 0) {
				hsApprID.set(readyDocRegister.approvalInfo.hsApprID);
				nReceiptNumber.setValue(readyDocRegister.ulReceiptNum);
			}
		} catch (Exception e) {
			EL.DisplayErrorCode(rc, e.getMessage(), "OnGetReceiptNumber", e);
		} finally {
			retCode.setValue(rc);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("OnGetReceiptNumber End rc = ").append(rc).append(" hsApprID =").append(readyDocRegister.approvalInfo.hsApprID).append(" ulReceiptNum =").append(readyDocRegister.ulReceiptNum).toString());
		}
	}
}
