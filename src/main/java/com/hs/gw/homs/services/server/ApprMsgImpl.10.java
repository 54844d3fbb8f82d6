package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.ctrl.PublicList;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.zipcode.ZipCodeInfo;
import com.hs.gw.service.zipcode.ZipCodeList;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

	/**
	 * Fills the caller's output holders from the approval record. The holders are appended to or
	 * set only when the lookup returns 0, and returnCode always carries the final code.
	 */
	public void OnGetApprovalInfo(HS_ID hsApprID, ReturnCode returnCode, StringBuffer szTitle,
			StringBuffer szDocRegNo, HS_ID hsDrafterID, StringBuffer szDrafterName, HS_ID hsDraftDeptID,
			StringBuffer szDraftDeptName, HS_ID hsSaveDeptID, StringBuffer szExternalDocFlag,
			StringBuffer szPasswordFlag, HDDate tSecurityExpireDate, StringBuffer szWordType) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetApprovalInfo] START, hsApprID = " + hsApprID);
		}

		// 3000 is the generic failure code, also used when an exception is caught; 4006 means no
		// transaction manager was available.
		int rc = 3000;
		TManagerIF tm = null;
		try {
			tm = TManagerFactory.getInstance();
			if (null != tm) {
				ApprovalInfo ai = new ApprovalInfo();
				rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
				if (0 == rc) {
					szTitle.append(ai.szTitle);
					szDocRegNo.append(ai.szDocRegNo);
					hsDrafterID.set(ai.hsDrafterID);
					szDrafterName.append(ai.szDrafterName);
					hsDraftDeptID.set(ai.hsDraftDeptID);
					szDraftDeptName.append(ai.szDraftDeptName);
					hsSaveDeptID.set(ai.hsSaveDeptID);
					// The flag and word-type fields are single bytes, so each is appended as one
					// character.
					szExternalDocFlag.append((char) ai.cExternalDocFlag);
					szPasswordFlag.append((char) ai.cPasswordFlag);
					tSecurityExpireDate.set(ai.tSecurityExpireDate);
					szWordType.append((char) ai.cWordType);

					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl.OnGetApprovalInfo] SUCCESS!!! szTitle = " + szTitle.toString()
								+ ", szDocRegNo = " + szDocRegNo.toString() + ", hsDrafterID = " + hsDrafterID.toString()
								+ ", szDrafterName = " + szDrafterName.toString() + ", hsDraftDeptID = "
								+ hsDraftDeptID.toString() + ", szDraftDeptName = " + szDraftDeptName
								+ ", hsSaveDeptID = " + hsSaveDeptID.toString() + ", szExternalDocFlag = "
								+ szExternalDocFlag.toString() + ", szPasswordFlag = " + szPasswordFlag.toString()
								+ ", tSecurityExpireDate = " + tSecurityExpireDate.toString() + ", szWordType = "
								+ szWordType.toString());
					}

				} else {
					EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfoFromDB() was failed. hsApprID = " + hsApprID,
							"[ApprMsgImpl.OnGetApprovalInfo]");
				}
			} else {
				rc = 4006;
				EL.DisplayErrorCode(rc, "TManagerFactory.getInstance() was failed.",
						"[ApprMsgImpl.OnGetApprovalInfo]");
			}

		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "Exception occurred.", "[ApprMsgImpl.OnGetApprovalInfo]", e);
		}
		returnCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnGetApprovalInfo] END, rc = " + rc);
		}
	}


	/**
	 * Looks up postal codes for up to three address parts. The result count and return code are
	 * queued on the transport and flushed by sendAll, even when no transaction manager was
	 * available.
	 */
	public void OnGetZipCodeList(StringBuffer sbAddr1, StringBuffer sbAddr2, StringBuffer sbAddr3,
			ReturnCode retValue, IntHolder ulNumber, HNetFile zipFile) {

		int rc = 0;
		TManagerIF tm = null;
		ArrayList aAddressList = new ArrayList();
		ZipCodeInfo zipCode = null;
		HNetTransport trans = this.getTransport();

		if (logger.isDebugEnabled()) {
			logger.debug("OnGetZipCodeList szAddr1 = " + sbAddr1.toString() +
					" szAddr2 =" + sbAddr2.toString() + " szAddr3 =" + sbAddr3.toString());
		}

		zipCode = new ZipCodeInfo(sbAddr1.toString(), sbAddr2.toString(), sbAddr3.toString());

		if ((tm = TManagerFactory.getInstance()) != null) {
			rc = ZipCodeList.getZipCodeList(tm, trans, zipCode, aAddressList, zipFile);
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, " TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnGetZipCodeList");
		}
		retValue.setValue(rc);
		ulNumber.setValue(aAddressList.size());
		trans.sendAll();

		if (logger.isDebugEnabled()) {
			logger.debug("OnGetZipCodeList End rc =" + rc);
		}
	}


	/**
	 * Registers the receivers read from the request stream as public viewers, or as viewers of a
	 * secured document, for the given approval. It then syncs other servers when multi-server mode
	 * is on, commits, and replies with a single return code.
	 */
	public void OnEnrollPublic(byte cLineType, HS_ID hsApprID, HS_ID hsActorID, int nCount) {

		if (logger.isInfoEnabled()) {
			logger.info("[ApprMsgImpl.OnEnrollPublic] START, cLineType = " + cLineType +
					", hsApprID(문서ID) = " + hsApprID + ", hsActorID(공람지정자ID) = "+ hsActorID + ", nCount = "+ nCount);
		}

		HNetTransport trans = this.getTransport();
		InputStream in = trans.getInputStream();
		int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnEnrollPublic is Start---------------------");
			// 51 marks public-viewing designation; any other line type is logged as granting view
			// rights on a secured document.
			if (51 == cLineType)
				logger.debug("[ApprMsgImpl] 6151 : 공람 지정 ");
			else
				logger.debug("[ApprMsgImpl] 6151 : 보안문서 보기 권한 지정 ");
			logger.debug("[ApprMsgImpl] cLineType : " + (char) cLineType);
			logger.debug("[ApprMsgImpl] hsApprID : " + hsApprID.toString());
			logger.debug("[ApprMsgImpl] hsActorID : " + hsActorID.toString());
			logger.debug("[ApprMsgImpl] nCount : " + nCount);
			logger.debug("----------------------------------------------------------");
		}

		try {

			// The receiver count comes from the client and sizes both the list and the read loop,
			// so anything over 1000 is refused before any ID is read from the stream. The early
			// return still goes through the finally block, so the client always gets a return
			// code.
			if (nCount > 1000) {
				rc = 3426;
				EL.DisplayErrorCode(rc, "클라이언트로부터 잘못된 데이타가 올라와 공람지정을 할 수 없습니다.",
						"[ApprMsgImpl] OnEnrollPublic");
				return;
			} else {
				ArrayList recvIDList = new ArrayList(nCount);
				HS_ID hsRecvID;
				// Exactly nCount IDs are unmarshalled from the same input stream, in order;
				// reading fewer or more would leave the stream out of step with the client's
				// request.
				for (int i = 0; i < nCount; i++) {
					hsRecvID = new HS_ID();
					hsRecvID.unmarshal(in);
					if (logger.isDebugEnabled()) {
						logger.debug("[ApprMsgImpl] (OnEnrollPublic) EnrollPublic " + i + "-th" + " " + hsRecvID);
					}
					recvIDList.add(hsRecvID);
				}

				TManagerIF tm = TManagerFactory.getInstance();
				if (tm == null) {
					rc = 4006;
					EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed", "[ApprMsgImpl] OnEnrollPublic");
					return;
				} else {
					PublicList publicList = new PublicList(tm);

					rc = publicList.enrollPublicList(cLineType, hsApprID, hsActorID, recvIDList);

					PropUtils putils = new PropUtils();
					boolean usesendpublicfolder = putils.getBooleanProperty("jhoms.approval.usesendpublicfolder", false);
					if (0 == rc) {
						/* 발송함/공람 공통폴더 사용, 공람타입 경우만 */
						if ((usesendpublicfolder) && (51 == cLineType)) {
							rc = publicList.deployFldrMbrToSendPublic(hsApprID, hsActorID);
						}
					} else {
						EL.DisplayErrorCode(rc, "enrollPublicList is failed.", "[ApprMsgImpl] OnEnrollPublic");
					}

					HashMap hPublicList = publicList.getParticipantInfo();
					// Nothing is committed or sent to participants when enrolment failed, or when
					// there are no new participants and the shared send/public folder is off. With
					// the shared folder on, the transaction still runs so the folder deployment is
					// committed even with no new participants.
					if (((!usesendpublicfolder) && (hPublicList.isEmpty())) || rc != 0) {
						logger.debug("[ApprMsgImpl] (OnEnrollPublic) hPublicList is empty");
					} else {

						/**멀티 서버**/
						boolean useMultiServer = MultiServerApprUtil.useMultiServer();
						if (useMultiServer == true) {
							ApprovalInfo ai = new ApprovalInfo();
							ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();

							rc = afd.getAIFromDB(tm, hsApprID, ai);
							if (0 == rc) {
								rc = MultiServerApprUtil.onEnrollPublicMulti(tm, ai, hsApprID, publicList);

								if (0 != rc) {
									EL.DisplayErrorCode(rc, "MultiServerApprUtil.onEnrollPublicMulti is failed",
											"[ApprMsgImpl.OnEnrollPublic]");

									// On a multi-server failure the local changes are rolled back
									// and the code is reported at once, without running the
									// transaction or sending notifications.
									tm.rollback();

									sendReturnCode(trans, rc);

									return;
								}
							} else {
								EL.DisplayErrorCode(rc, " getAIFromDB is failed", "[ApprMsgImpl] OnEnrollPublic");
							}
						}
						/**멀티 서버**/
						rc = tm.exeTransaction();
						// Notifications and the action log are only produced after the transaction
						// has committed, so no one is notified about changes that were rolled
						// back.
						if (GWConstants.isSuccess(rc)) {
							// Only public-viewing enrolments (51) notify the participants; the
							// other line type grants view rights on secured documents and sends no
							// notice.
							if (51 == cLineType) {
								/* 공람 지정자는 등록될 때마다 Notify 처리함 */
								logger.debug("[ApprMsgImpl] (OnEnrollPublic) publicList.sendNotify() start----------publicList--"
											+ publicList + "--");
								publicList.sendNotify();
								logger.debug("[ApprMsgImpl] (OnEnrollPublic) publicList.sendNotify() end------------");
							}
							ActionLogApprovalUtil alau = new ActionLogApprovalUtil(hsApprID, tm);
							alau.setOnEnrollPublic(hsActorID);

						} else {
							tm.rollback();
						}
					}
				}
			}
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc, "exception occured " + e.getMessage(), "[ApprMsgImpl] OnEnrollPublic", e);
		} finally {
			// The return code is added to the transport and flushed on every path, including the
			// early returns and exceptions above, so the client waiting on this call always
			// receives a reply.
			ReturnCode retCode = new ReturnCode(rc);
			trans.add(retCode);
			try {
				trans.sendAll();
			} catch (HNetException he) {
				rc = 3000;
				EL.DisplayErrorCode(rc, "exception occured " + he.getMessage(), "[ApprMsgImpl] OnEnrollPublic", he);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnEnrollPublic is End rc=" + rc);
		}
	}


	/**
	 * Marks the document as read by the user in the public list. With multi-server mode on, the
	 * other servers are updated before the local transaction is committed.
	 */
	public void OnCheckingPublicRead(HS_ID hsApprID, HS_ID hsUserID, ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicRead is Start hsApprID:" + hsApprID.toString()
				+ ", hsActorID : " + hsUserID.toString());
		}

		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		if (tm != null) {

			PublicList publicList = new PublicList(tm);
			rc = publicList.readPublicList(hsApprID, hsUserID);

			/**멀티 서버**/
			boolean useMultiServer = MultiServerApprUtil.useMultiServer();
			if (useMultiServer == true) {
				rc = MultiServerApprUtil.onCheckingPublicReadMulti(tm, publicList, hsApprID, hsUserID);
				if (0 != rc) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "MultiServerApprUtil.onCheckingPublicReadMulti() is failed.",
							"[ApprMsgImpl.OnCheckingPublicRead]");
				}
			}
			/**멀티 서버**/

			rc = tm.exeTransaction();
			if (0 != rc) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl] OnCheckingPublicRead");
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.", "[ApprMsgImpl] OnCheckingPublicRead");
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckPublicRead is End rc=" + retCode.getValue());
		}
	}

	/**
	 * Local-only variant: it does not propagate to other servers, so the batch call below can use
	 * it without fanning out again.
	 */
	public void OnCheckingPublicReadByMultiServer(HS_ID hsApprID, HS_ID hsUserID, ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicReadByMultiServer is Start hsApprID:" +
					hsApprID.toString() + ", hsActorID : " + hsUserID.toString());
		}

		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		if (tm != null) {
			PublicList publicList = new PublicList(tm);
			rc = publicList.readPublicList(hsApprID, hsUserID);

			rc = tm.exeTransaction();
			if (0 != rc) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl] OnCheckingPublicReadByMultiServer");
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.",
					"[ApprMsgImpl] OnCheckingPublicReadByMultiServer");
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicReadByMultiServer is End rc=" + retCode.getValue());
		}
	}


	/**
	 * Applies the local read mark to each approval ID in the holder, in order, and stops at the
	 * first one whose per-document call leaves a nonzero code. The list must hold HS_ID elements.
	 */
	public void OnCheckingPublicRead(ObjectHolder ids, HS_ID hsUserID, ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckingPublicRead is Start");
		}

		int rc = 0;
		ArrayList apprIDs = (ArrayList) ids.getValue();

		HS_ID apprID = null;
		for (int i = 0; i < apprIDs.size(); i++) {
			apprID = (HS_ID) apprIDs.get(i);

			OnCheckingPublicReadByMultiServer(apprID, hsUserID, retCode);

			if (retCode.getValue() != 0)
				break;
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl] OnCheckPublicRead is End rc=" + retCode.getValue());
		}
	}

	/* [OnEnrollPublic(공람추가) Annot. 처리]  */
	public void OnUpdateEnrollPublicComment(HS_ID hsApprID, HS_ID hsUserID, StringBuffer szCommonComment,
			ReturnCode retCode) {

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnUpdateEnrollPublicComment] START hsApprID = " + hsApprID +
					", hsUserID = " + hsUserID + ", szCommonComment = " + szCommonComment);
		}

		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();

		if (tm != null) {

			ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();
			rc = apprDao.updatePartCommentForPublicReading(tm, hsApprID, hsUserID, szCommonComment.toString());

			/**멀티 서버**/
			boolean useMultiServer = MultiServerApprUtil.useMultiServer();
			if (useMultiServer == true) {
				rc = MultiServerApprUtil.onUpdateEnrollPublicCommentMulti(tm, hsApprID, hsUserID, szCommonComment);
				if (0 != rc) {
					tm.rollback();
					EL.DisplayErrorCode(rc, "MultiServerApprUtil.onUpdateEnrollPublicCommentMulti() is failed.",
							"[ApprMsgImpl.OnUpdateEnrollPublicComment]");
				}
			}
			/**멀티 서버**/

			rc = tm.exeTransaction();
			if (0 != rc) {
				tm.rollback();
				EL.DisplayErrorCode(rc, "exeTransaction is failed.", "[ApprMsgImpl.OnUpdateEnrollPublicComment]");
			}
		} else {
			rc = 4006;
			EL.DisplayErrorCode(rc, "TManagerFactory.getInstance is failed.",
					"[ApprMsgImpl.OnUpdateEnrollPublicComment]");
		}

		retCode.setValue(rc);

		if (logger.isDebugEnabled()) {
			logger.debug("[ApprMsgImpl.OnUpdateEnrollPublicComment] END rc = " + retCode.getValue());
		}
	}

}
