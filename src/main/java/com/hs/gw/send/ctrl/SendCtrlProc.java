/*
 * Stores a received send document in stages. First come the approval data (only when needed), then
 * reply-assign records, then send records. receiveDoc runs these on the caller's transaction
 * manager and then forwards to a send server. The forwarding steps, processSendServer and
 * sendProcessResult, each fetch their own transaction manager from TManagerFactory and hand it to
 * sendTMToSendServer. That is the only instance method, so a subclass registered with
 * setExternalSendCtrlProc changes how both steps forward. removeDoc and procSendInfoByLDAP are
 * separate entry points that share the same DAO helpers.
 */
package com.hs.gw.send.ctrl;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.reply.info.ReplyAssignInfo;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.SendCtrlMetaInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.info.PackInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 수신처를 분석한 정보를 바탕으로 샘플링 및 수신처별로 발송 정보를 발송한다.
 *
 */
public class SendCtrlProc {
	static Logger logger = Logger.getLogger(SendCtrlProc.class);
	/**
	 * When set, getInstance builds objects of this class through its no-argument constructor
	 * instead of SendCtrlProc. It is static, so it affects every later caller.
	 */
	private static Class externalSendCtrl = null;
	public static void setExternalSendCtrlProc(Class external)
	{
		externalSendCtrl = external;
	}

	public static SendCtrlProc getInstance() {
		if(externalSendCtrl != null) {
			try {
				// A class that is not a SendCtrlProc fails the cast. That ClassCastException, like
				// any instantiation error, is caught and rethrown as TaskFailException.
				return (SendCtrlProc)externalSendCtrl.newInstance();
			} catch (Exception e) {
				throw new TaskFailException(e);
			}
		}
		return new SendCtrlProc();
	}

	/**
	 * Returns 0 only if every stage returns 0. The first non-zero code is logged through EL and
	 * returned, and the later stages are skipped.
	 */
	public static int receiveDoc(SendCtrlMetaInfo sendCtrlMetaInfo, TManagerIF tm) {
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.receiveDoc] START.");
		}
		int rc = 0;


		// 결재 정보를 INSERT할지 여부를 결정/실행한다.
		if(confirmInsertApprovalInfo(sendCtrlMetaInfo))
		{
			// This stage runs only when confirmInsertApprovalInfo returns true. Otherwise rc stays
			// 0 and the flow moves on to the reply-assign records.
			rc = processApprovalInfo(sendCtrlMetaInfo, tm);
			if(0 != rc) {
				EL.DisplayErrorCode(rc, "can not process ApprovalInfo.", "[SendCtrlProc.receiveDoc]");
				return rc;
			}
		}




		//참조기안 정보 저장
		rc = processReplyAssingInfo(sendCtrlMetaInfo, tm);
		if(0 != rc) {
			EL.DisplayErrorCode(rc, "can not process replyAssignInfo.", "[SendCtrlProc.receiveDoc]");
			return rc;
		}

		// 발송정보를 INSERT/UPDATE한다.
		rc = processSendInfo(sendCtrlMetaInfo, tm);
		if (0 != rc) {
			EL.DisplayErrorCode(rc, "can not process sendInfo.", "[SendCtrlProc.receiveDoc]");
			return rc;
		}

		// 발송 처리를 해야 하는 경우 처리한다.
		rc = processSendServer(sendCtrlMetaInfo);
		if (0 != rc) {
			EL.DisplayErrorCode(rc, "can not process Send Server.", "[SendCtrlProc.receiveDoc]");
			return rc;
		}

		// This runs only after the three storage stages and the send-server step have all returned
		// 0. Its code becomes receiveDoc's result.
		rc = sendProcessResult(sendCtrlMetaInfo.getSendInfoList(), sendCtrlMetaInfo.getSendServerID());
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.receiveDoc] END. rc:" + rc);
		}
		return rc;
	}

	/**
	 * A null list returns 0 without writing. Null elements are skipped. Each remaining
	 * ReplyAssignInfo is written into tm, and the loop stops at the first non-zero code, which is
	 * returned.
	 */
	private static int processReplyAssingInfo(SendCtrlMetaInfo sendCtrlMetaInfo, TManagerIF tm)
	{
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.processReplyAssingInfo] START.");
		}
		int rc = 0;
		ArrayList raInfoList = sendCtrlMetaInfo.getReplyAsssignInfoList();
		if(null != raInfoList)
		{
			logger.debug("[SendCtrlProc.processReplyAssingInfo] raInfoList size:"+raInfoList.size());
			ReplyAssignInfo raInfo = null;
			Iterator iter = raInfoList.iterator();
			while(iter.hasNext()) {
				raInfo = (ReplyAssignInfo)iter.next();
				if(null == raInfo) {
					logger.debug("[SendCtrlProc.processReplyAssingInfo] raInfo is null");
					continue;
				}
				logger.debug("[SendCtrlProc.processReplyAssingInfo] raInfo is not null");
				rc = DMLMaker.BizObjSetSql(raInfo, tm);
				if(0 != rc)
					break;
			}
		}else{
			logger.debug("[SendCtrlProc.processReplyAssingInfo] raInfoList is null");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.processReplyAssingInfo] END.");
		}
		return rc;
	}
	/**
	 * 결재 정보를 INSERT할지 여부를 결정한다.
	 *
	 * 1. 발송 타입이 9이면 INSERT하지 않는다.
	 * 2. 외부 등록 문서이면 INSERT한다.
	 * 3. 결재 정보에 관련된 서버 목록에 로컬 서버가 있으면 INSERT하지 않는다.
	 * 4. 그 외에는 INSERT한다.
	 *
	 * @param sendCtrlMetaInfo
	 * @return INSERT해야 하면 true
	 */
	private static boolean confirmInsertApprovalInfo(SendCtrlMetaInfo sendCtrlMetaInfo) {
		// The type check comes first, so a type-9 document never inserts approval data, even if it
		// is a registered external document. processSendInfo also gives type 9 its own reject
		// path.
		if( sendCtrlMetaInfo.getSendType() == 9)
			return false;

		// 요구사항 2
		if (sendCtrlMetaInfo.getApprovalInfo().isRegisteredExternalDoc())
			return true;

		// 요구사항 3
		ArrayList ids = MultiServerApprUtil.getAllServerIds(sendCtrlMetaInfo.getApprovalInfo());
		// A null ID list counts as "local server not involved", so the method falls through to
		// true. For example, ids [1, 2] with local ID 2 gives false, and with local ID 3 gives
		// true.
		if (null != ids) {
			if(logger.isDebugEnabled()){
				logger.debug("[SendCtrlProc.confirmInsertApprovalInfo] ids = "+ids);
				logger.debug("[SendCtrlProc.confirmInsertApprovalInfo] localid = "+ConnectionSourceRepository.getLocalServerId());
			}
			// contains compares with equals, so the local ID is boxed to Integer. It matches only
			// an element that is an Integer with the same value.
			if(ids.contains(new Integer(ConnectionSourceRepository.getLocalServerId())))
				return false;
		}
		return true;
	}

	/**
	 * If the target is the local server, nothing is sent and 0 is returned. Otherwise transaction
	 * object 1 from tm is passed to that server through ApprMsgStub.OnReceiveBroadInfo, and the
	 * remote ReturnCode value is returned.
	 */
	public int sendTMToSendServer(TManagerIF tm, int nSendServerID) {
		int rc = 0;
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.SendTMtoSendServer] START. LocalServer:" + ConnectionSourceRepository.getLocalServerId() + ", SendServerID:"
					+ nSendServerID);
		}

		if ((ConnectionSourceRepository.getLocalServerId() != nSendServerID)) {
			ApprMsgStub apprStub = new ApprMsgStub();
			ObjectHolder transHolder = new ObjectHolder();
			ReturnCode retValue = new ReturnCode();

			Object obj = tm.getTMObject(1);

			if (null != tm)
			{
				transHolder.setValue(obj);
				// The stub must have its connection source set before OnReceiveBroadInfo, so that
				// the call reaches server nSendServerID.
				apprStub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(nSendServerID, false));
				apprStub.OnReceiveBroadInfo(transHolder, retValue);
				rc = retValue.getValue();

				if (0 == rc) {
					tm = null;
				}
			}

		}

		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.SendTMtoSendServer] END. rc:" + rc);
		}

		return rc;
	}

	/**
	 * 발송 처리 결과(결재, 수신처리 완료 Noti)를 처리한다.
	 *
	 * @param aSendInfo
	 * @param ulSendServerID
	 * @return 성공시 0, 오류시 0이 아닌 값
	 */

	public static int sendProcessResult(ArrayList aSendInfo, int ulSendServerID) {
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.sendProcessResult] START. ulSendServerID:" + ulSendServerID);
		}
		int rc = 0;
		SendInfo tmpSendInfo = new SendInfo();
		TManagerIF tm = TManagerFactory.getInstance();
		if (null != tm) {
			int i, iEnd;
			iEnd = aSendInfo.size();
			for (i = 0; i < iEnd; i++) {
				// Attributes and op type 2 must be set before the write, which uses the object's
				// current op type and attributes.
				setAttributeSendInfo((SendInfo) aSendInfo.get(i));
				rc = DMLMaker.BizObjSetSql((SendInfo) aSendInfo.get(i), tm);
				if(0 != rc)
					break;
			}
		} else {
			rc = 3000;
		}

		if (0 == rc) {
			SendCtrlProc sendControl = SendCtrlProc.getInstance();
			rc = sendControl.sendTMToSendServer(tm, ulSendServerID);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.sendProcessResult] END. rc:" + rc);
		}
		return rc;
	}

	/**
	 * 발송 처리를 해야 하는 경우 처리한다.
	 *
	 * @param sendCtrlMetaInfo
	 * @return
	 */
	private static int processSendServer(SendCtrlMetaInfo sendCtrlMetaInfo) {
		int rc = 0;
		TManagerIF subtm = TManagerFactory.getInstance();

		if (null == subtm) {
			EL.DisplayErrorCode(4004, "tm is null", "[SendCtrlProc.processSendServer]");
			return 4004;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.processSendServer] START. SendSvID:" + sendCtrlMetaInfo.getSendServerID() + ", BroadSvID:" + sendCtrlMetaInfo.getBroadServerID()
					+ ", SendType:" + sendCtrlMetaInfo.getSendType());
		}

		if (!SendUtil.checkBroadType(sendCtrlMetaInfo.getSendType()))
			return rc;

		int sendServerID = sendCtrlMetaInfo.getSendServerID();

		// 발송서버가 있고 로컬서버가 아니고 발송서버와 브로드 서버가 동일하지 않은 경우...
		if (isValidServerID(sendServerID)) {
			if (!isSendServer(sendServerID) && !isEqualSendServerAndBroadServer(sendCtrlMetaInfo)) {
				// 발송정보를 INSERT한다.고로 OP_TYPE을 지정해야 한다.
				int sendInfoSize = sendCtrlMetaInfo.getSendInfoList().size();
				SendInfo sendInfo = null;
				for (int i = 0; i < sendInfoSize; i++) {
					sendInfo = (SendInfo) sendCtrlMetaInfo.getSendInfoList().get(i);
					// Each SendInfo is marked op type 1 before it is written into subtm. After
					// every write succeeds, that whole manager is shipped to the send server.
					sendInfo.setOPType(1);
					rc = DMLMaker.BizObjSetSql(sendInfo, subtm);
					if (0 != rc)
						break;
				}

				if (0 == rc) {
					SendCtrlProc sendControl = SendCtrlProc.getInstance();
					rc = sendControl.sendTMToSendServer(subtm, sendCtrlMetaInfo.getSendServerID());
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.processSendServer] END. rc:" + rc);
		}
		return rc;
	}

	private static boolean isSendServer(int sendServerID) {
		int localSvID = ConnectionSourceRepository.getLocalServerId();

		// 발송서버 여부를 결정하여 리턴한다.
		if (sendServerID == localSvID) {
			return true;
		}
		return false;
	}

	private static boolean isValidServerID(int serverID) {
		// Only negative IDs are rejected, so server ID 0 counts as valid.
		return (serverID >= 0) ? true : false;
	}

	// 브로드서버 여부와 발송서버를 비교한다.
	// 이구분은 브로드인 경우에만 처리를 하므로.
	private static boolean isEqualSendServerAndBroadServer(SendCtrlMetaInfo sendCtrlMetaInfo) {
		return (sendCtrlMetaInfo.getBroadServerID() == sendCtrlMetaInfo.getSendServerID());
	}

	/**
	 * SendInfo에 Attribute 값을 setting 한다.
	 *
	 * <p>
	 * <b> ▶ 처리순서 </b> <li>1. 기존 Attribute를 모두 삭제하고 UPDATE로 설정 <li>2. 아이콘 이름 Attribute 설정 <li>3.
	 * ulRecDocStatus가 2,4,8,16이면 그에 맞는 attribute 설정
	 * </p>
	 *
	 * @param sendInfo
	 */
	private static void setAttributeSendInfo(SendInfo sendInfo) {
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc] setAttributeSendInfo Start");
		}

		// 모든 Attr 삭제
		sendInfo.clearAttrs();
		sendInfo.forceOPType(2);
		sendInfo.setAttr(5);

		switch (sendInfo.ulRecDocStatus) {
		case 2:
			sendInfo.setAttr(13);
			break;
		case 4:
			sendInfo.setAttr(29);
			break;
		case 8:
			sendInfo.setAttr(15);
			break;
		case 16:
			sendInfo.setAttr(37);
			break;
		default:
			break;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc] setAttribteSendInfo End");
		}
	}

	/**
	 * 발송 전문으로 부터 들어온 결재 정보가 DB에 없으면 Insert한다.
	 *
	 * @param sendCtrlMetaInfo
	 * @param tm
	 * @return 성공시 0, 오류시 0이 아닌 값
	 */
	private static int processApprovalInfo(SendCtrlMetaInfo sendCtrlMetaInfo, TManagerIF tm) {
		int rc = 0;
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc] processApprovalInfo Start ApprID = " + sendCtrlMetaInfo.getApprovalInfo().hsApprID);
		}

		if (!checkApprovalExist(sendCtrlMetaInfo.getApprovalInfo(), tm)) {
			// The op type 1 flags must be set before ApprInfoSetSql, which writes according to
			// each object's op type.
			setAllInsertMode(sendCtrlMetaInfo.getApprovalInfo());
			rc = ApprDAO.ApprInfoSetSql(sendCtrlMetaInfo.getApprovalInfo(), tm);

			if (0 == rc) {
				// Documents are stored only after the approval row is written successfully.
				rc = setAllDocumentInfo(sendCtrlMetaInfo.getApprovalInfo(), tm);
				if(0 != rc)
					EL.DisplayErrorCode(rc, "setAllDocumentInfo() is failed.", "[SendCtrlProc.processApprovalInfo]");
			}
			else
				EL.DisplayErrorCode(rc, "ApprDAO.ApprInfoSetSql() is failed.", "[SendCtrlProc.processApprovalInfo]");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc] processApprovalInfo End rc = " + rc);
		}
		return rc;
	}

	/**
	 * 결재 정보와 결재 흐름, 참여자 정보에 Insert Flag를 설정한다.
	 *
	 * @param ai
	 */
	public static void setAllInsertMode(ApprovalInfo ai) {
		ai.setOPType(1);
		if (ai.aApprFlowInfo == null)
			return;

		ApprFlowInfo apprFlowInfo = null;
		ParticipantInfo participantInfo = null;
		int i, j, iEnd, jEnd;
		jEnd = 0;
		iEnd = ai.aApprFlowInfo.size();
		for (i = 0; i < iEnd; i++) {
			apprFlowInfo = (ApprFlowInfo) ai.aApprFlowInfo.get(i);
			apprFlowInfo.setOPType(1);
			jEnd = apprFlowInfo.aParticipantInfo.size();
			for (j = 0; j < jEnd; j++) {
				participantInfo = (ParticipantInfo) apprFlowInfo.aParticipantInfo.get(j);
				participantInfo.setOPType(1);
			}
		}
	}

	/**
	 * 결재 자료의  Document의 Flag(dirty, op)를 설정하고 저장한다.
	 *
	 * @param apprInfo
	 * @param tm
	 * @return 성공시 0, 오류시 0이 아닌 값
	 */

	private static int setAllDocumentInfo(ApprovalInfo apprInfo, TManagerIF tm) {
		int rc = 0;
		int i, iEnd;
		iEnd = apprInfo.aDocumentInfo.size();
		for (i = 0; i < iEnd; i++) {
			apprInfo.getDocumentInfo(i).uwDirtyFlag = 1;
			apprInfo.getDocumentInfo(i).setOPType(1);
			// The first failed per-document write stops here and its code is returned.
			rc = DMLMaker.BizObjSetSql(apprInfo.getDocumentInfo(i), tm);
			if (0 != rc)
				return rc;
		}

		// This is reached only when every per-document write returned 0. Its code becomes the
		// method's result.
		rc = ApprUtil.setAllDocument(apprInfo, tm);
		return rc;
	}

	/**
	 * Delegates to ApprUtil, keyed by the approval's hsApprID.
	 */
	private static boolean checkApprovalExist(ApprovalInfo apprInfo, TManagerIF tm) {
		return ApprUtil.isApprovalExist(tm, apprInfo.hsApprID);
	}

	/**
	 * Returns true only when the lookup by hsSendID returns 0 and finds at least one row. A failed
	 * lookup counts as "not existing".
	 */
	private static boolean checkSendExist(SendInfo sendInfo, TManagerIF tm) {
		ArrayList aSendInfo = new ArrayList();
		boolean isExist = false;

		if (DAOFactory.getDAOFactory().getSendFindDAO().getSendInfoBySendID(aSendInfo, sendInfo.hsSendID, tm) == 0) {
			if (aSendInfo.size() > 0) {
				isExist = true;
			}
		}

		return isExist;
	}

	/**
	 * For a send type other than 9, the approval's existing send records are loaded once. Each
	 * incoming SendInfo not found by send ID is marked op type 1, then merged through
	 * SendCtrlUtil.appendSendInfo against that loaded list. For type 9, each entry goes to
	 * appendRejectSendInfo with the target server ID. The loop stops at the first non-zero code.
	 */
	private static int processSendInfo(SendCtrlMetaInfo metaInfo, TManagerIF tm) {
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.processSendInfo] START. size:" + metaInfo.getSendInfoList().size());
		}

		int rc = 0;

		// A single timestamp is taken once and shared by every entry handled in this call.
		HDDate tCurTime = new HDDate(System.currentTimeMillis());

		// 현재 발송함에 존재하는 모든 결재과정의 발송문서 정보
		ArrayList aOldSendInfo = new ArrayList();

		if (9 != metaInfo.getSendType()) {
			// 발송 정보를 모두 읽어온다.
			rc = DAOFactory.getDAOFactory().getSendFindDAO().getSendInfoByApprID(aOldSendInfo, metaInfo.getApprovalInfo().hsApprID, tm);
		}

		SendInfo sendInfo = null;

		// 새로 받은 SendInfo 객체들중 현재 발송함에 존재하는 모든 결재과정 정보와 비교하여 발송함에 존재하지 않으면 Insert시킨다.
		int iEnd = metaInfo.getSendInfoList().size();
		for (int i = 0; i < iEnd; i++) {
			if (9 != metaInfo.getSendType()) {
				sendInfo = new SendInfo();

				sendInfo = (SendInfo) metaInfo.getSendInfoList().get(i);
				// Only records missing from the database get insert mode. Records already present
				// keep whatever op type they arrived with.
				if (!checkSendExist(sendInfo, tm)) {
					sendInfo.setOPType(1);
				}

				rc = SendCtrlUtil.appendSendInfo((short) 1, (SendInfo) metaInfo.getSendInfoList().get(i), aOldSendInfo, tm, tCurTime,
						(short) 1);
			} else {
				rc = SendCtrlUtil.appendRejectSendInfo((SendInfo) metaInfo.getSendInfoList().get(i), metaInfo.getTargetServerID(), tm, tCurTime);
			}

			if (0 != rc)
				break;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.processSendInfo] END. rc:" + rc);
		}

		return rc;
	}

	/**
	 * Marks every SendInfo with op type 3 and writes it into tm, stopping at the first non-zero
	 * code. An empty list returns 0.
	 */
	public static int removeDoc(SendCtrlMetaInfo sendMetaInfo, TManagerIF tm) {
		int rc = 0;
		int i, iEnd;
		SendInfo sendInfo = null;

		iEnd = sendMetaInfo.getSendInfoList().size();
		for (i = 0; i < iEnd; i++) {
			sendInfo = (SendInfo) sendMetaInfo.getSendInfoList().get(i);
			sendInfo.setOPType(3);
			rc = DMLMaker.BizObjSetSql(sendInfo, tm);
			if (0 != rc)
				break;
		}

		return rc;
	}

	/**
	 * LDAP 연동시 처리
	 *
	 * @param tm
	 * @param pi
	 */
	public static int procSendInfoByLDAP(TManagerIF tm, PackInfo pi) {
		DAOFactory dao = DAOFactory.getDAOFactory();

		int rc = 0;
		int ulRecDocStatus = pi.getRecDocStatus();
		String szXDocID = pi.getXDocID();
		String szXFromCode = pi.getXFromCode();
		// Takes the 20 characters at indices 2 to 21 of the document ID as the parent send ID. An
		// ID shorter than 22 characters throws StringIndexOutOfBoundsException.
		HS_ID hsParSendID = new HS_ID(szXDocID.substring(2, 22));
		String szReturnComment = pi.getText();
		HDDate tDate = new HDDate(pi.getDate().getTime());
		String szUserName = pi.getSenderName();

		String paramString = " ulRecDocStatus:" + ulRecDocStatus + ", hsParSendID:" + hsParSendID + ", szXFromCode:" + szXFromCode;

		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.getSendDeptIDByLDAP] START. " + paramString);
		}

		HS_ID hsSendID = new HS_ID(dao.getSendFindDAO().getSendIDByLDAP(tm, hsParSendID, szXFromCode.toString()));

		if (hsSendID.isNullID()) {
			EL.DisplayErrorCode(3202, "getSendIDByLDAP() failed." + paramString, "[SendCtrlProc.getSendDeptIDByLDAP]");

			return 3202;
		}

		HS_ID hsSendDeptID = new HS_ID(dao.getSendFindDAO().getSendDeptIDByLDAP(tm, hsParSendID, szXFromCode.toString()));

		if (hsSendDeptID.isNullID()) {
			EL.DisplayErrorCode(3202, "getSendDeptIDByLDAP() failed" + paramString, "[SendCtrlProc.getSendDeptIDByLDAP]");

			return 3202;
		}

		// Status 1024 passes op type 1 to manageSendFldr, and every other status passes 3.
		int opType = 3;
		if (ulRecDocStatus == 1024)
			opType = 1;

		HS_ID hsResendReqSendID = dao.getSendFindDAO().getRequestResendedSendIDByLDAP(tm, hsParSendID, szXFromCode.toString());
		// A resend-request send ID, when one is found, is used for the folder update in place of
		// hsSendID.
		if (!hsResendReqSendID.isNullID()) {
			SendUtil.manageSendFldr(opType, 5010, hsResendReqSendID, hsSendDeptID, tDate, tm);
		} else {
			SendUtil.manageSendFldr(opType, 5010, hsSendID, hsSendDeptID, tDate, tm);
		}

		// The send record itself is always updated under hsSendID, even when the folder update
		// used the resend-request ID.
		rc = dao.getSendDAO().updateSendInfoByLDAP(tm, ulRecDocStatus, szReturnComment.toString(), tDate, hsSendID, szUserName);
		if (rc != 0) {
			EL.DisplayErrorCode(rc, "updateSendInfoByLDAP() failed." + paramString, "[SendCtrlProc.updateSendInfoByLDAP]");

			return rc;
		}

		if (ulRecDocStatus == 4) {
			HS_ID hsApprID = dao.getSendFindDAO().getApprIDBySendID(tm, hsSendID);
			ApprovalInfo ai = new ApprovalInfo();
			ai.setAttr(13);
			ai.setAttr(15);
			ai.setAttr(4);
			ai.setAttr(42);
			ai.setAttr(0);
			// The attributes set above are set before the lookup fills ai. sendReceiptedNotify
			// runs whatever code this lookup returns, and that code becomes the method's result.
			rc = DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm, hsApprID, ai);

			ApprUtil.sendReceiptedNotify(ai, tm);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlProc.getSendDeptIDByLDAP] END. " + paramString);
		}

		return rc;
	}
}
