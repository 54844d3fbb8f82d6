package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprDocAuth;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.DocInfoView;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.cabinet.appr.ctrl.RegisterDocManager;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Server-side approval message handler.
 */
public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF,
		CommonConst, ApprConst, MultiServerApprConst {

	/**
	 * 첨부박스 항목 열람 권한 체크<br>
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param nApplID int
	 * @param sbCheckLineType StringBuffer
	 * @param aIDList HNetMarshalArrayList
	 * @param retValue ReturnCode
	 * @param resultHolder ObjectHolder
	 */
	public void OnCheckDocViewPermissonForBoxAttach(HS_ID hsUserID,
			HS_ID hsDeptID, int nApplID, StringBuffer sbCheckLineType,
			HNetMarshalArrayList aIDList, ReturnCode retValue,
			ObjectHolder resultHolder) {

		int rc = 0;

		if (logger.isDebugEnabled()) {

			logger
					.debug("[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach] START, hsUserID = "
							+ hsUserID
							+ ", hsDeptID = "
							+ hsDeptID
							+ ", nApplID = "
							+ nApplID
							+ ", sbCheckLineType = "
							+ sbCheckLineType.toString());
		}

		// getInputStream + unmarshal
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();

		// aIDList = HS_ID list
		int nApprIDCnt = aIDList.unmarshalItemCount(in);
		// A zero count never reads further from the stream and reports 3411 without touching
		// TManager.
		if (nApprIDCnt != 0) {
			// marshalledList에 ID 셋팅
			for (int i = 0; i < nApprIDCnt; i++) {
				// Each placeholder is overwritten by unmarshal(in); for example, a count of 3 adds
				// three blank IDs that become the three received approval IDs.
				aIDList.add(new HS_ID());
			}
			aIDList.unmarshal(in);

			TManagerIF tm = TManagerFactory.getInstance();

			if (null != tm) {
				ArrayList aResultList = new ArrayList();
				ArrayList aApprIDList = new ArrayList();
				// The received IDs are copied into a plain ArrayList before the permission check,
				// which is given this copy rather than the marshal list.
				aApprIDList.addAll(aIDList);

				rc = ApprDocAuth.checkDocViewPermission(tm, aApprIDList,
						hsUserID, hsDeptID, nApplID, sbCheckLineType,
						aResultList);
				if (0 == rc) {
					// 설정에 따라 문서 공개 여부도 함께 검사함.
					PropUtils putils = new PropUtils();
					// When the property is absent the public check is off, so only view permission
					// decides the result.
					boolean bCheckPublic = putils.getBooleanProperty(
							"jhoms.approval.boxattachment_check_public",
							false);
					if (bCheckPublic) {
						// The publication check runs on the same ID list and result list filled by
						// checkDocViewPermission, and a non-zero rc here means resultHolder is not
						// set at all.
						rc = ApprDocAuth.checkDocPublication(tm, aApprIDList,
								aResultList);
						if (0 == rc) {
							resultHolder.setValue(aResultList);
						} else {
							EL.DisplayErrorCode(rc,
											"ApprDocAuth.checkDocPublication() is failed.",
											"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
						}
					} else {
						// 권한이 있을 시 결과만 돌려줌.
						resultHolder.setValue(aResultList);
					}

				} else {
					EL.DisplayErrorCode(rc,
									"ApprDocAuth.checkDocViewPermission() is failed.",
									"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
				}
			}
			else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "Can't get TManager",
						"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
			}
		}
		else {
			rc = 3411;
			EL.DisplayErrorCode(rc, "ApprID Count is zerno",
					"[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach]");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnCheckDocViewPermissonForBoxAttach] END, rc = " + rc);
		}
		// The return code is set in every path, including failures where resultHolder stays unset.
		retValue.setValue(rc);
	}

	/**
	 * 기안 문서 열람 권한 체크.
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param nApplID int
	 * @param sbCheckLineType StringBuffer
	 * @param aIDList HNetMarshalArrayList
	 * @param retValue ReturnCode
	 * @param resultHolder ObjectHolder
	 */
	public void OnCheckDocViewPermisson(HS_ID hsUserID, HS_ID hsDeptID,
			int nApplID, StringBuffer sbCheckLineType,
			HNetMarshalArrayList aIDList, ReturnCode retValue,
			ObjectHolder resultHolder) {

		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnCheckDocViewPermisson] START, hsUserID = "
							+ hsUserID + ", hsDeptID = " + hsDeptID
							+ ", nApplID = " + nApplID
							+ ", sbCheckLineType = " + sbCheckLineType.toString());
		}

		// getInputStream + unmarshal
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();

		// aIDList = HS_ID list
		int nApprIDCnt = aIDList.unmarshalItemCount(in);
		if (nApprIDCnt != 0) {
			// marshalledList에 ID 셋팅
			for (int i = 0; i < nApprIDCnt; i++) {
				aIDList.add(new HS_ID());
			}
			aIDList.unmarshal(in);

			TManagerIF tm = TManagerFactory.getInstance();

			if (null != tm) {
				ArrayList aResultList = new ArrayList();
				ArrayList aApprIDList = new ArrayList();
				aApprIDList.addAll(aIDList);

				rc = ApprDocAuth.checkDocViewPermission(tm, aApprIDList,
						hsUserID, hsDeptID, nApplID, sbCheckLineType,
						aResultList);

				if (0 == rc) {
					// 권한이 있을 시 결과만 돌려줌.
					resultHolder.setValue(aResultList);

				} else {
					EL.DisplayErrorCode(rc,
								"ApprDocAuth.checkDocViewPermission() is failed.",
								"[ApprMsgImpl.OnCheckDocViewPermisson]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "Can't get TManager",
						"[ApprMsgImpl.OnCheckDocViewPermisson]");
			}
		} else {
			rc = 3411;
			EL.DisplayErrorCode(rc, "ApprID Count is zerno",
					"[ApprMsgImpl.OnCheckDocViewPermisson]");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnCheckDocViewPermisson] END, rc = " + rc);
		}
		retValue.setValue(rc);
	}

	/**
	 * 기안 문서인수 & 최종접수, 기안단계 반려안에 대한 접수인 RegisterDocManager에서 처리<br>
	 *
	 * @param nApplID int
	 * @param uwOPType short
	 * @param approvalHolder ObjectHolder
	 * @param hsUserID HS_ID
	 * @param szUserName StringBuffer
	 * @param szCause StringBuffer
	 * @param tCurTime int
	 * @param ulFileCnt int
	 * @param retValue ReturnCode
	 */
	public void OnRegisterDocManager(int nApplID, short uwOPType,
			ObjectHolder approvalHolder, HS_ID hsUserID,
			StringBuffer szUserName, StringBuffer szCause, int tCurTime,
			int ulFileCnt, ReturnCode retValue) {

		int rc = 0;
		TManagerIF tm = null;
		HNetTransport trans = getTransport();

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRegisterDocManager] START" + ", nApplID = "
							+ nApplID + " uwOPType = " + uwOPType
							+ " hsUserID =" +  hsUserID
							+ " szUserName = " + szUserName
							+ " szCause" + szCause
							+ " tCurTime =" + tCurTime
							+ " nFileCnt =" + ulFileCnt);
		}

		tm = TManagerFactory.getInstance();

		if (null != tm) {
			// Files are received only when the count is non-zero, and a receive failure rolls the
			// transaction back before any document work.
			if (ulFileCnt != 0
					&& ((rc = tm.receiveFiles(1,
							ulFileCnt, trans)) != 0)) {
				EL.DisplayErrorCode(rc, "tm.receiveFiles is failed",
						"[ApprMsgImpl] OnRegisterDocManager");
				tm.rollback();
			} else {
				RegisterDocManager regDocManager = new RegisterDocManager(
						(ApprovalInfo) approvalHolder.getValue(), nApplID);

				regDocManager.setCause(hsUserID, szUserName.toString(),
						szCause.toString(), tCurTime);

				// The result of docManager decides whether the transaction commits or rolls back.
				rc = regDocManager.docManager(uwOPType, tm);

				if (0 == rc) {
					rc = tm.exeTransaction();
					if (0 != rc) {
						EL.DisplayErrorCode(rc, "tm.exeTransaction is failed",
								"[ApprMsgImpl] OnRegisterDocManager");
					}
					else {
						// The action log is written only after exeTransaction succeeds, so a
						// failed commit leaves no log entry.
						ActionLogApprovalUtil alau = new ActionLogApprovalUtil(
								(ApprovalInfo) approvalHolder.getValue());

						// 액션로그 처리
						alau.setOnRegisterDocManager(uwOPType, hsUserID);

						// uwOPType 이 1 이고 자동 EDMS 이관 설정이 켜진 경우 스크립트 수행
						if (uwOPType == 1) {
							PropUtils putils = new PropUtils();

							if (logger.isDebugEnabled()) {
								logger.debug("regdocautoedmstransfer1="
									+ putils.getBooleanProperty(
											"jhoms.approval.regdocautoedmstransfer",
											false));
							}
							if (putils.getBooleanProperty(
									"jhoms.approval.regdocautoedmstransfer", false)) {

								if (logger.isDebugEnabled()) {
									logger.debug(
										"regdocautoedmstransfer2="
										+ putils.getBooleanProperty(
											"jhoms.approval.regdocautoedmstransfer", false));
								}
								regDocManager.docManagerOnRunScript(tm,
										hsUserID);
							}

						}

					}
				} else {
					EL.DisplayErrorCode(rc,
							"regDocManager.docManager is failed",
							"[ApprMsgImpl] OnRegisterDocManager");
					tm.rollback();
				}
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc,"TManagerFactory.getInstance is failed",
					"[ApprMsgImpl] OnRegisterDocManager");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("OnRegisterDocManager End rc = " + rc);
		}
		tm = null;
		retValue.setValue(rc);
	}

	/**
	 * 반려 문서의 회수와 삭제를 모두 처리 함.<br>
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param ulFileCnt int
	 */
	public void OnRegisterRejectDoc(HS_ID hsUserID, HS_ID hsDeptID,
			HS_ID hsApprID, int ulFileCnt) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] START, hsUserID = "
					+ hsUserID + ", hsDeptID = " + hsDeptID + ", hsApprID = "
					+ hsApprID);
		}

		// rc starts at 3000 so that an early exit still reports a failure code through the finally
		// block.
		int rc = 3000;
		TManagerIF tm = null;
		HNetTransport trans = null;

		try {

			trans = getTransport();
			tm = TManagerFactory.getInstance();
			if (tm == null) {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
						"[ApprMsgImpl] OnRegisterRejectDoc");
				// Returning here still runs the finally block, so the client gets 4006 before the
				// method ends.
				return;
			}
			// Unlike OnRegisterDocManager, files are received even when ulFileCnt is zero, and no
			// rollback is made on failure.
			rc = tm.receiveFiles(2, ulFileCnt,
					trans);
			if (rc != 0) {
				EL.DisplayErrorCode(rc,
						"tm.receiveFiles is failed",
						"[ApprMsgImpl] OnRegisterRejectDoc");
				return;
			}

			if (logger.isDebugEnabled()) {
				logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] hsDeptID="
						+ hsDeptID);
			}

			// 반려 문서 등록
			RegisterDocManager regDocManager = new RegisterDocManager(
					hsApprID, hsDeptID);
			rc = regDocManager.registerApprDoc(tm, hsUserID);

			if (rc != 0) {
				EL.DisplayErrorCode(rc,
						"regDocManager.registerApprDoc is failed",
						"[ApprMsgImpl] OnRegisterRejectDoc");
				return;
			}

			// Multi-server results are reflected only after a successful commit.
			rc = tm.exeTransaction(true, false);

			if (rc == 0
					&& MultiServerApprUtil.useMultiServer()) {
				MultiServerApprUtil.reflectTaskResult(tm, hsApprID);
			}

		} catch (TaskFailException e) {
			rc = e.getErrorCode();
			EL.DisplayErrorCode(rc, "exception occured",
					"[ApprMsgImpl] OnRegisterRejectDoc", e);
		} catch (Exception e) {
			// Any exception other than TaskFailException is reported as 3000, and the original
			// code is lost.
			rc = 3000;
			EL.DisplayErrorCode(rc, "exception occured",
					"[ApprMsgImpl] OnRegisterRejectDoc", e);

		} finally {
			if (trans != null) {
				// This method has no ReturnCode parameter, so the result reaches the client only
				// here, once per call, on every path where the transport was obtained.
				this.sendReturnCode(trans, rc);
			}
		}

		// Early returns inside the try skip this end log.
		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnRegisterRejectDoc] End rc = " + rc);
		}
	}

	/**
	 * 결재 경과 정보 조회<br>
	 *
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param retCode ReturnCode
	 * @param objHolder ObjectHolder
	 */
	public void OnViewApprHistoryInfo(HS_ID hsDeptID, HS_ID hsApprID,
			ReturnCode retCode, ObjectHolder objHolder) {

		int rc = 0;

		ArrayList aList = new ArrayList();
		TManagerIF tm = null;

		if (logger.isDebugEnabled())
			logger.debug("OnViewApprHistoryInfo Start " + "hsDeptID = "
					+ hsDeptID + " hsApprID = " + hsApprID);

		// When TManager is missing, rc stays 0 and objHolder is left unset.
		if (null != (tm = TManagerFactory.getInstance())) {
			if ( (rc = DocInfoView.getApprHistoryInfoList( hsApprID, aList, tm)) == 0) {
				objHolder.setValue(aList);
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("OnViewApprHistoryInfo End rc = " + rc);
		retCode.setValue(rc);
	}

	/**
	 * 열람시 문서 정보 조회<br>
	 *
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param retCode ReturnCode
	 * @param objHolder ObjectHolder
	 */
	public void OnViewDocumentInfo(HS_ID hsDeptID, HS_ID hsApprID,
			ReturnCode retCode, ObjectHolder objHolder) {

		int rc = 0;
		ArrayList aList = new ArrayList();
		TManagerIF tm = null;

		if (logger.isDebugEnabled()) {
			logger.debug("OnViewDocumentInfo Start " + "hsDeptID = "
							+ hsDeptID + " hsApprID = " + hsApprID);
		}

		if ((tm = TManagerFactory.getInstance()) != null) {
			int svrID;

			// A null department ID is treated as belonging to the local server.
			if (!hsDeptID.isNullID()) {
				svrID = DAOFactory.getDAOFactory().getOrgFindDAO()
						.getDeptSvID(tm, hsDeptID);
			} else {
				svrID = ConnectionSourceRepository.getLocalServerId();
			}

			// A negative server ID means the department's server could not be resolved.
			if (svrID < 0) {
				rc = 3408;
				EL.DisplayErrorCode(rc,
								"Dept's ServerID is invalid DeptID" + hsDeptID,
								"[ApprMsgImpl] OnViewDocumentInfo");
			}

			else if (svrID == ConnectionSourceRepository.getLocalServerId()) {
				if ((rc = DocInfoView.getDocumentInfoList(hsApprID, aList, tm)) == 0) {
					objHolder.setValue(aList);
				}
			}

			else {
				// 다른 서버 부서의 문서는 해당 서버에 요청
				if (logger.isDebugEnabled())
					logger.debug("SendDeptID svrID =" + svrID);
				// Documents of a department on another server are fetched by calling that server,
				// which checks again that the department is its own.
				ApprMsgStub ams = new ApprMsgStub();
				com.hs.frmwk.hnet.ObjectHolder oHolder = new com.hs.frmwk.hnet.ObjectHolder();
				ams.setConnectionSource(ConnectionSourceRepository
						.getConnectionSource(svrID, true));
				ams.OnOtherServerViewDocumentInfo(hsDeptID, hsApprID, retCode,
						oHolder);
				// retCode is first filled by the remote call and then overwritten with the same rc
				// at the end.
				if ((rc = retCode.getValue()) == 0) {
					aList = (ArrayList) oHolder.getValue();
					objHolder.setValue(aList);
				} else {
					EL.DisplayErrorCode(rc,
									"OnOtherServerViewDocumentInfo is failed",
									"[ApprMsgImpl] OnViewDocumentInfo");
				}
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
					"[ApprMsgImpl] OnViewDocumentInfo");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OnViewDocumentInfo End rc = " + rc);
		}
		retCode.setValue(rc);
	}

	/**
	 * 열람시 다른 서버로부터 요청된 문서 정보 조회<br>
	 *
	 * @param hsDeptID HS_ID
	 * @param hsApprID HS_ID
	 * @param retCode ReturnCode
	 * @param objHolder ObjectHolder
	 */
	public void OnOtherServerViewDocumentInfo(HS_ID hsDeptID,
			HS_ID hsApprID, ReturnCode retCode, ObjectHolder objHolder) {

		int rc = 0;
		ArrayList aList = new ArrayList();
		TManagerIF tm = null;
		if (logger.isDebugEnabled()) {
			logger
					.debug("OnOtherServerViewDocumentInfo Start hsDeptID = " + hsDeptID
							+ " hsApprID = " + hsApprID);
		}
		if ((tm = TManagerFactory.getInstance()) != null) {
			int svrID;

			if (!hsDeptID.isNullID()) {
				svrID = DAOFactory.getDAOFactory().getOrgFindDAO()
						.getDeptSvID(tm, hsDeptID);
			} else {
				svrID = ConnectionSourceRepository.getLocalServerId();
			}

			// This entry point serves only departments local to this server; any forwarded request
			// whose department maps elsewhere is refused with 3408 instead of being forwarded
			// again, which avoids forwarding loops between servers.
			if ((svrID < 0)
					|| (svrID != ConnectionSourceRepository.getLocalServerId())) {
				rc = 3408;
				EL.DisplayErrorCode(rc,
								"Dept's ServerID is invalid DeptID" + hsDeptID,
								"[ApprMsgImpl] OnOtherServerViewDocumentInfo");
			} else {
				// This test always holds after the check above.
				if (svrID == ConnectionSourceRepository.getLocalServerId()) {
					if ((rc = DocInfoView.getDocumentInfoList(hsApprID, aList, tm)) == 0) {
						objHolder.setValue(aList);
					}
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OnOtherServerViewDocumentInfo End rc = " + rc);
		}
		retCode.setValue(rc);
	}

	/**
	 * 시행문 FileID와 FileName을 리턴<br>
	 * uwApprIDCount는 클라이언트로부터 받음.
	 *
	 * @param hsUserID HS_ID
	 * @param hsDeptID HS_ID
	 * @param uwApprIDCount short
	 * @param retCode ReturnCode
	 * @param aFileIDAndNames HNetMarshalArrayList
	 */
	public void OnGetSancFileIDAndNames(HS_ID hsUserID, HS_ID hsDeptID,
			short uwApprIDCount, ReturnCode retCode,
			HNetMarshalArrayList aFileIDAndNames) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] START, hsUserID = "
							+ hsUserID + ", hsDeptID = " + hsDeptID + ", uwApprIDCount = " + uwApprIDCount);
		}

		int rc = 0;

		HNetTransport trans = getTransport();

		// 반환 배열정보를 위한 ID 리스트, 문서명 리스트
		ArrayList ids = new ArrayList();
		ArrayList name = new ArrayList();
		// 결재ID들
		List apprIDs = null;

		TManagerIF tm = TManagerFactory.getInstance();

		if (null != tm) {
			// 1. 결재ID 리스트를 trans로부터 받음.
			apprIDs = getHSIDListFromTrans(uwApprIDCount, trans);
			if (null != apprIDs) {
				Iterator it = apprIDs.iterator();
				HS_ID hsApprID = null;
				ApprovalInfo ai = null;
				DocumentInfo di = null;
				Iterator itDocs = null;
				// 2. 결재ID 리스트를 기반으로 결재문서정보 로드
				while (it.hasNext()) {
					hsApprID = (HS_ID) it.next();

					// 3. 결재문서 정보로부터 문서 정보를 추출하여 ids, name
					// 리스트에 추가
					ai = new ApprovalInfo();
					// An approval that fails to load is skipped without stopping the loop, but its
					// rc replaces the earlier one, so the final rc reflects only the last
					// approval.
					rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
					if ((0 == rc) && (null != ai.aDocumentInfo)) {
						itDocs = ai.aDocumentInfo.iterator();
						while (itDocs.hasNext()) {
							di = (DocumentInfo) itDocs.next();
							// For example, a body file named "a.hwp" under the title "Report" is
							// returned as "Report.hwp".
							if (di.isBody()) { // 본문은 결재문서 제목을 문서명으로 사용함.
								ids.add(di.hsObjectID);
								name
										.add(ai.szTitle
												+ "."
												+ ApprUtil
														.getFileExt(di.szFileName));
							} else {
								ids.add(di.hsObjectID);
								name.add(di.szFileName);
							}
						}
					}
				}
			} else {
				rc = 3000;
				EL.DisplayErrorCode(rc, "apprIDs is null.",
						"[ApprMsgImpl.OnGetSancFileIDAndNames]");
			}

		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed",
					"[ApprMsgImpl.OnGetSancFileIDAndNames]");
		}

		// 반환값 설정
		retCode.setValue(rc);

		// 반환할 ID와 문서명을 aFileIDAndNames에 채움
		aFileIDAndNames.setItemCountMarshalAsShort(true);

		HS_ID objID = null;
		int iEnd = ids.size();
		for (int i = 0; i < iEnd; i++) {
			objID = (HS_ID) ids.get(i);
			// IDs and names are added in turn, so the list holds 2 × ids.size() items; for
			// example, 3 files give 6 entries.
			aFileIDAndNames.add(objID);
			if (logger.isDebugEnabled()) {
				logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] objID = "
						+ objID);
			}
			// Each name is wrapped in a StringHolder with a length of 260.
			aFileIDAndNames.add(new StringHolder(
					(String) name.get(i), 260));
			if (logger.isDebugEnabled()) {
				logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] name = "
						+ (String) name.get(i));
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetSancFileIDAndNames] END, rc = " + rc);
		}
	}
}
