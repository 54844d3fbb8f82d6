/*
 * Handles a received relay package file. processRelayDoc builds a PackInfo from the XML and
 * dispatches on its type. Send-type packages go to registerRelayDoc, which resolves the receiving
 * department, builds ApprovalInfo, SendInfo and DocumentInfo records and registers the document on
 * that department's server. Return-type packages are only logged. Every other type goes to
 * updateSingleRecvInfo, which checks the doc ID and pushes a status update. If registerRelayDoc
 * cannot find the department, it sends a failure notice back through sendFailNotifyXML. Outcomes
 * are numeric codes, with 0 meaning success.
 */
package com.hs.gw.xqueue;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.StringUtils;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.homs.services.client.SendMsgStub;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Relay {

	static Logger	logger	= Logger.getLogger(Relay.class);

	///////////////////////////////////////////////////////////////////////////////
	//	수신패키지를 처리한다.
	///////////////////////////////////////////////////////////////////////////////
	public static int processRelayDoc(String filePath, Map fields) {

		if ( logger.isDebugEnabled() ) logger.debug("[Relay.processRelayDoc] START. filePath:" + filePath);

		int rc = 0;
		// Runs before the try, so a failure while parsing the file is not turned into a return
		// code here.
		PackInfo pi		= PackInfoMaker.createPackInfoByXMLFile(filePath, fields);
		// rc is still 0, so the log text starts as "SUCCESS(0)". It is replaced only on a nonzero
		// rc or an exception.
		pi.setLogText("SUCCESS(" + rc + ")");

		try {

			if ( pi.isSendType() ) {
				rc = registerRelayDoc(pi, new File(filePath));
			} else if ( pi.isReturnType() ) {
				logger.warn("[Relay.processRelayDoc] " + pi.getFileName() + "'s doc type is return!!");
			} else {
				// Covers every type that is neither send nor return. Exceptions it does not catch
				// itself, such as those other than HNetException, end up in the catch below as rc
				// 3000.
				rc = updateSingleRecvInfo(pi);
			}

			if ( 0 != rc ) {
				pi.setLogText("FAILURE(" + rc + ")");
				EL.DisplayErrorCode(rc, "processRelayDoc is fail.", "[Relay.processRelayDoc]");
			}

		} catch ( Exception e ) {
			pi.setLogText("FAILURE(" + e.getMessage() + ")");
			// An exception sets rc to 3000, matching the FAILURE log text.
			rc = 3000;
			EL.DisplayErrorCode(3000, "processRelayDoc error.", "[Relay.processRelayDoc]", e);
		} finally {
			// Runs on success and failure alike, so every processed package leaves one info line.
			if ( logger.isInfoEnabled() ) logger.info("[Relay]" + pi.toLogString());
		}

		if ( logger.isDebugEnabled() ) logger.debug("[Relay.processRelayDoc] END. rc:" + rc);

		return rc;
	}


	/**
	 * 코드로 부서를 얻는다. Relay 가상부서가 설정되어 있을 경우 그 부서로 수행한다.
	 */
	private static int getDeptByCode(String code, Dept dept) {

		if ( logger.isDebugEnabled() ) logger.debug("[Relay.getDeptByCode] START. code:" + code);

		DsaStub dsaStub			= new DsaStub();
		ReturnCode rc 	= new ReturnCode();

		// Relay설정으로 사용하는 경우.
		int RelayVirtualDeptID	= SendUtil.getRelayVirtualDeptID();
		// When a relay virtual department ID is configured, the code argument is ignored and every
		// document resolves to that one department. Otherwise the department is looked up by code,
		// and the lookup fills rc itself.
		if ( RelayVirtualDeptID != 0 ) {
			rc.setValue(dsaStub.OnWhatIsIt(new HS_ID(65537, RelayVirtualDeptID), dept));
		} else {	// 일반적으로 사용하는 경우.
			dsaStub.OnSeekDeptByCode(new StringBuffer(code), rc, dept);
		}

		if ( logger.isDebugEnabled() )
			logger.debug("[Relay.getDeptByCode] END. DeptID:"+dept.hsID.toString()
					+", DeptName:"+dept.szNodeName
					+", DeptSvID:"+dept.ulServerID
			);

		return rc.getValue();

	}


	///////////////////////////////////////////////////////////////////////////////
	//	개인결재함에 수신문서를 등록한다.
	///////////////////////////////////////////////////////////////////////////////
	private static int registerRelayDoc(PackInfo packInfo, File file) {

		if ( logger.isDebugEnabled() ) logger.debug("[Relay.registerRelayDoc] START. \n" + packInfo.toString());

		int rc;

		Dept dept = new Dept();

		// registerRelayDoc resolves the department through this alias, while updateSingleRecvInfo
		// uses the raw receiving code.
		String alias = SendUtil.getAliasCode(packInfo.getRecvDeptCode(), 0, 1);

		// Any nonzero lookup result is turned into 3408 after a failure notice is sent back to the
		// sender. The lookup's own code appears only in the messages.
		if ( 0 != (rc = getDeptByCode(alias, dept)) ) {
			EL.DisplayErrorCode(3408,
					"수신기관에 수신 부서코드가 등록되어있지 않습니다. : getDeptByCode2(" + packInfo.getRecvDeptCode() + ") error. rc:" + rc,
					"[Relay] registerRelayDoc");
			sendFailNotifyXML(packInfo, "수신기관에 수신 부서코드("+packInfo.getRecvDeptCode() +")가 등록되어있지 않습니다. rc:" + rc);
			return 3408;
		}

		ApprovalInfo ai	= createApprovalInfo(packInfo, dept);
		SendInfo si		= createSendInfo(packInfo, ai, dept);
		DocumentInfo di	= createDocumentInfo(file.getName(), ai);

		// The list is reset before the single document is added, so the approval record carries
		// exactly this one file.
		ai.initDocumentInfoList();
		ai.addDocumentInfo(di);

		HNetFileArrayList files	= new HNetFileArrayList();
		HNetFile hnFile			= new HNetFile(new HNetFileStoreToFile(file));

		files.add(hnFile);

		ObjectHolder listHolder	= new ObjectHolder();
		// The ApprovalInfo and SendInfo travel together in one holder, in that order.
		ArrayList al 			= new ArrayList(2);
		al.add(ai);
		al.add(si);

		listHolder.setValue(al);

		///////////////////////////////////////////////////////////////////////////////
		//	수신문서 등록
		///////////////////////////////////////////////////////////////////////////////
		ReturnCode code = new ReturnCode();
		SendMsgStub stub = new SendMsgStub();

		//Exception 발생 시 Client에서 Exception Handling을 한다.
		stub.setActionOnException(5);
		try {
			// The default connection of the stub is kept when the department lives on the local
			// server. Otherwise the stub connects to the department's server.
			if ( dept.ulServerID != ConnectionSourceRepository.getLocalServerId() ) {
				stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(dept.ulServerID, false));
			}
			// The package date is passed in whole seconds. For example, 5,500 ms becomes 5.
			stub.OnRegisterApprDoc2(5010
					, (short) 1
					, listHolder
					, new HS_ID()
					, new StringBuffer("")
					, (int)(packInfo.getDate().getTime()/1000)
					, 6
					, new StringBuffer(alias)
					, files
					, code
					);
		} catch (HNetException ne) {
			// Fault codes from HNetException are returned as they are. Any other exception becomes
			// 3000.
			code.setValue(ne.getFaultCode());
			EL.DisplayErrorCode(ne.getFaultCode(), "registerRelayDoc HNetException.", "[Relay.registerRelayDoc]", ne);
		} catch ( Exception e ) {
			code.setValue(3000);
			EL.DisplayErrorCode(3000, "registerRelayDoc Exception.", "[Relay.registerRelayDoc]", e);
		}
		return code.getValue();
	}


	///////////////////////////////////////////////////////////////////////////////
	//	실패 노티를 전송한다.
	///////////////////////////////////////////////////////////////////////////////
	public static void sendFailNotifyXML(PackInfo oldPi, String szContent) {
		// Builds a failure-ACK PackInfo from the original package and the message, then picks a
		// Pack implementation by the original transmission type. makeNotifyXML writes and handles
		// the notice.
		TManagerIF tm = TManagerFactory.getInstance();

		PackInfo pi = PackInfoMaker.createPackInfoForFailACK(tm, oldPi, szContent);

		Pack pack = PackFactory.getInstance(oldPi.getTransmissionType(), (byte) 50);

		/////////////////////////////////////////////////////////////////////////////
		//	Header, Content, Notify를 임시파일로 기록한다.
		/////////////////////////////////////////////////////////////////////////////
		pack.makeNotifyXML(tm, pi);
	}


	private static DocumentInfo createDocumentInfo(String fileName,
			ApprovalInfo ai) {

		DocumentInfo di = new DocumentInfo();
		di.szFileName		= fileName;
		di.uwDirtyFlag		= 1;
		di.uwDocumentType	= 6;

		// The document's object ID reuses the approval's sup ID and adds the document type to its
		// ID. For example, ulID 1000 with type 6 gives 1006.
		di.hsObjectID.set(ai.hsApprID.ulSupID, ai.hsApprID.ulID + di.uwDocumentType);
		di.hsSrcObjectID.set(ai.hsApprID);

		return di;
	}

	/**
	 * Both the recipient and the sender are the resolved local department, and the send department
	 * is left as an empty HS_ID.
	 */
	private static SendInfo createSendInfo(PackInfo pi, ApprovalInfo ai, Dept dept) {
		SendInfo si		= new SendInfo();
		si.hsRecID.set(dept.hsID);
		si.hsSenderID.set(dept.hsID);
		si.hsSendDeptID.set(new HS_ID());
		si.hsApprID.set(ai.hsApprID);
		si.hsReceiptApprID.set(ai.hsApprID);
		si.uwSendType			= 2;
		si.ulRecDocStatus		= 2;
		si.hsRecID.set(dept.hsID);
		si.szRecName			= dept.szNodeName;
		si.szSendDeptName		= ai.szDraftDeptName;
		si.szSenderName			= ai.szDrafterName;
		si.cSendMethod			= 51;
		si.tSendDate			= ai.tSendDate;
		si.tDocReceiveDate.set(new HDDate());
		si.szNumAttr			= "010";
		si.szXDocID				= pi.getXDocID();
		si.szXFromCode			= pi.getXFromCode();

		// The first send attribute character is '1' for public documents and '2' otherwise.
		if ( pi.isPubDocType() ) {
			si.setSzSendAttr(0, '1');
		} else {
			si.setSzSendAttr(0, '2');
		}

		return si;
	}

	private static ApprovalInfo createApprovalInfo(PackInfo pi, Dept dept) {

		byte[] b1 = null;

		ApprovalInfo ai	= new ApprovalInfo();

		// title
		b1	= StringUtils.subbytes(pi.getTitle(), 0, 199, true);
		// The title is cut by StringUtils.subbytes to the 0..199 byte range. The bytes are then
		// rebuilt with the platform default charset and trimmed.
		ai.szTitle	= new String(b1).trim();

		// drafter name
		b1 = StringUtils.subbytes(pi.getSenderName(), 0, 30, true);
		ai.szDrafterName	= new String(b1).trim();
		ai.szOrgDrafterName	= new String(b1).trim();

		// The organisation name is used alone when both its code and its name match the
		// department's. Otherwise the two are joined, so org "A" and dept "B" give "A B", cut to
		// the 0..98 byte range.
		if ( pi.getSendOrgCode().equals(pi.getSendDeptCode())
				&& pi.getSendOrgName().equals(pi.getSendDeptName()) ) {

			b1	= StringUtils.subbytes(pi.getSendOrgName(), 0, 98, true);

		} else {

			b1 = StringUtils.subbytes(pi.getSendOrgName() + " " + pi.getSendDeptName(), 0, 98, true);

		}


		// draft depart name
		ai.szDraftDeptName	= new String(b1).trim();
		ai.szOrgDraftDeptName	= new String(b1).trim();

		// draft date
		ai.tDraftDate.set(pi.getDate().getTime());
		// The enforce, send and approval dates refer to the same object as the draft date, not to
		// copies.
		ai.tEnforceDate		= ai.tDraftDate;
		ai.tSendDate		= ai.tDraftDate;
		ai.tApprovalDate	= ai.tDraftDate;

		// externalDocFlag
		ai.cExternalDocFlag	= 49;

		// draft depart id
		ai.hsSaveDeptID.set(dept.hsID);
		ai.hsDraftDeptID.set(dept.hsID);

		ai.ulApprovalType	= 1;
		ai.ulApprovalStatus	= 256;
		ai.cDraftSrc		= 50;
		ai.cRegClass		= 49;
		ai.cWordType		= (byte)pi.getWordType();

		ai.szNumAttr			= "010";

		return ai;
	}






	///////////////////////////////////////////////////////////////////////////////
	//	수신문서 상태값을 등록한다.
	///////////////////////////////////////////////////////////////////////////////
	public static int updateSingleRecvInfo(PackInfo pi) {

		if ( logger.isDebugEnabled() ) logger.debug("[Relay.updateSingleRecvInfo] START. \n" + pi.toString());

		// doc_id 의 validation을 check한다.
		String szXDocID = pi.getXDocID();
		// A valid doc ID is exactly 42 characters and starts with "HO". Anything else is rejected
		// with 3414 before any lookup.
		if ( !szXDocID.startsWith("HO") || szXDocID.length() != 42 ) {
			EL.DisplayErrorCode(3414,
					"Illegal doc-id. \n" + pi.toString(),
					"[Relay.updateSingleRecvInfo]");
			return 3414;
		}

		int ulDocRecStatus = pi.getRecDocStatus();
		// A receive status equal to 3414 is treated the same way as a bad doc ID and returned as
		// is.
		if ( 3414 == ulDocRecStatus ) {
			EL.DisplayErrorCode(ulDocRecStatus,
					"Illegal doc-id. \n" + pi.toString(),
					"[Relay.updateSingleRecvInfo]");
			return ulDocRecStatus;
		}


		Dept dept = new Dept();
		String recvCode = pi.getRecvDeptCode();

		int rc;
		if ( 0 != (rc = getDeptByCode(recvCode, dept)) ) {
			EL.DisplayErrorCode(3408,
					"수신기관에 수신 부서코드가 등록되어있지 않습니다. : getDeptByCode(" + recvCode + ") error",
					"[Relay] updateSingleRecvInfo");
			return 3408;
		}



		ObjectHolder objHolder = new ObjectHolder();
		objHolder.setValue(pi);

		SendMsgStub stub = new SendMsgStub();
		ReturnCode code = new ReturnCode();
		//Exception 발생 시 Client에서 Exception Handling을 한다.
		stub.setActionOnException(5);
		// Only HNetException is caught here. Other exceptions propagate to processRelayDoc.
		try {
			if ( dept.ulServerID != ConnectionSourceRepository.getLocalServerId() ) {
				stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(dept.ulServerID, false));
			}
			stub.OnUpdateSendInfoByLDAP(objHolder, code);
		} catch (HNetException ne) {
			EL.DisplayErrorCode(ne.getFaultCode()
					,"HNetException caught. \n" + pi.toString()
					,"[Relay.updateSingleRecvInfo]", ne);
			code.setValue(ne.getFaultCode());
		}

		if ( logger.isDebugEnabled() ) logger.debug("[Relay.updateSingleRecvInfo] END : " + code.getValue());
		return code.getValue();
	}



	/**
	 * Stand-alone check of storing boxed values in a Map and reading them back. The byte '1' is
	 * 49, so it prints "21, 49, 1".
	 */
	public static void main(String[] args) {
		Map fields = new HashMap();

		int fileType = 21;
		byte transmissionType = '1';

		fields.put("filetype", new Integer(fileType));
		fields.put("transmissiontype", new Byte(transmissionType));

		int fileTypeValue = ((Integer)fields.get("filetype")).intValue();
		byte transmissionTypeValue = ((Byte)fields.get("transmissiontype")).byteValue();

		System.out.println(""+fileTypeValue+", "+transmissionTypeValue+", "+(char)transmissionTypeValue);
	}
}
