/*
 * Finishes the data a HOX parse has gathered, at the end of an element, for four handler types.
 * For approval data, it groups participants into approval flows and replaces the document list
 * with two default documents. It also stamps the approval ID on the process variables, swaps the
 * registration numbers of type-3 approvals, and copies the shared and public-show lists in. For
 * content data, it stamps the approval ID and links attachment documents to their contents; for
 * exam data, it builds one flow per examiner. The approval, content and exam paths check a done
 * flag, so each runs at most once per handler info; the examiner-detail path fills fields from
 * keys in a config file.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.appr.info.PubShowInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.xml.hox.info.AttachIDHolder;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EXDHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;
import com.hs.gw.service.xml.hox.util.HOXUtil;
import com.hs.gw.util.FileUtils;
import com.hs.gw.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

class HOXElemProcPostProcess extends DefaultHOXElemProc {

	protected void executeEndElement(final String xPath, final HOX2AIHandlerInfo hox2aiInfo)
			throws Exception {
		// Once the flag is set, later end-element calls return here, so the rebuilding steps below
		// run at most once per handler info.
		if (hox2aiInfo.isPostProcessDone()) {
			return;
		}
		// The attachment count in generateDefaultDocumentInfoList reads the document list before
		// that method resets it.
		generateApprFlowList(hox2aiInfo);
		generateDefaultDocumentInfoList(hox2aiInfo);
		setApprIDToApprProcVarList(hox2aiInfo);
		ApprovalInfo ai = hox2aiInfo.getApprInfo();
		// 수신문서의 경우 현재번호와 원본번호를 서로 바꾼다.
		if (3 == ai.ulApprovalType) {
			String temp = new String(ai.szOrgRegNo);
			ai.szOrgRegNo = new String(ai.szRegNo);
			ai.szRegNo = temp;
			
			temp = new String(ai.szOrgDocRegNo);
			ai.szOrgDocRegNo = new String(ai.szDocRegNo);
			ai.szDocRegNo = temp;
		}
		// Both lists are optional; when the handler collected none, these calls return early and
		// leave the ApprovalInfo's lists as they were.
		generateSharedInfoList(hox2aiInfo);
		generatePubShowInfoList(hox2aiInfo);
		hox2aiInfo.setPostProcessDone();
	}
	/**
	 * Replaces the ApprovalInfo's public-show list with the entries gathered while parsing, in
	 * parse order.
	 */
	protected void generatePubShowInfoList(final HOX2AIHandlerInfo hox2aiInfo) {
		LinkedList	pubShowInfoList = hox2aiInfo.aPubShowInfoList;
		if (null == pubShowInfoList) {		// 옵션 요소이므로 교정처리 하지 않음.
			return;
		}
		ApprovalInfo	ai = hox2aiInfo.getApprInfo();
		ai.initPubShowInfoList();
		PubShowInfo		psi = null;
		int iEnd = pubShowInfoList.size();
		for (int i = 0; i < iEnd; i ++) {
			psi = (PubShowInfo)pubShowInfoList.get(i);
			ai.addPubShow(psi);
		}
	}
	/**
	 * Replaces the ApprovalInfo's document-authority list with the shared entries gathered while
	 * parsing, in parse order.
	 */
	protected void generateSharedInfoList(final HOX2AIHandlerInfo hox2aiInfo) {
		LinkedList	sharedInfoList = hox2aiInfo.aSharedInfoList;
		if (null == sharedInfoList) {		// 옵션 요소이므로 교정처리 하지 않음.
			return;
		}
		ApprovalInfo	ai = hox2aiInfo.getApprInfo();
		ai.initDocAuthList();
		DocAuthInfo		dai = null;
		int iEnd = sharedInfoList.size();
		for (int i = 0; i < iEnd; i ++) {
			dai = (DocAuthInfo)sharedInfoList.get(i);
			ai.addDocAuth(dai);
		}
	}

	/**
	 * Walks the participants in order, giving each the approval ID and line type 49, and either
	 * opens a new flow or joins the last one. nApprType holds the previous participant's effective
	 * type, which is 4354 when its type is 4098 with backup 4354. Example with types 4354, 4354,
	 * 8194: the first opens flow 0 (uwSeq 0, signer 0), the second joins flow 0 as signer 1, and
	 * the third opens flow 1 because 8194 differs from 4354.
	 */
	protected void generateApprFlowList(final HOX2AIHandlerInfo hox2aiInfo) {
		HS_ID hsApprID = hox2aiInfo.getApprID();
		int nApprType = 0;
		short shSignerSeq = 0;
		short shSeq = 0;
		LinkedList	aPrtcpList = hox2aiInfo.aParticipantList;
		// Without a participant list it returns before initApprFlowInfoList, so existing flows are
		// kept.
		if (null == aPrtcpList) {
			return;
		}
		ApprovalInfo	apprinfo = hox2aiInfo.getApprInfo();
		apprinfo.initApprFlowInfoList();
		int nLen = aPrtcpList.size();
		ParticipantInfo		pi  = null;
		ApprFlowInfo		apflowinfo = null;
		for (int i = 0; i < nLen; i ++) {
			pi = (ParticipantInfo)aPrtcpList.get(i);
			// Each participant gets its own HS_ID built from the approval ID rather than sharing
			// one object.
			pi.hsApprID = new HS_ID(hsApprID);		
			pi.cLineType = 49;
			// 같은 유형의 연속 결재자는 앞 결재 흐름에 묶는다.
			if (((pi.ulApprovalType == nApprType 
					&& (pi.ulApprovalType == 4354 || pi.ulApprovalType == 8194))
					|| (pi.ulApprovalType == 4098
							&& pi.ulBackupApprovalType == 4354))
					&& apprinfo.getApprFlowInfoSize() > 0) {
				// Shares the last flow's uwSeq and takes the next signer number; the first
				// participant can never take this branch since no flow exists yet.
				apflowinfo = apprinfo.getLastApprFlowInfo();
				pi.uwSeq = shSeq;
				pi.uwSignerSeq = ++ shSignerSeq;
				apflowinfo.addParticipantInfo(pi);
			}
			else {
				apflowinfo = new ApprFlowInfo();
				// A new flow's sequence equals the number of flows before it is added, so flows
				// are numbered 0, 1, 2 in order.
				pi.uwSeq = (short)apprinfo.aApprFlowInfo.size();
				pi.uwSignerSeq = 0;
				apflowinfo.hsApprID.set(pi.hsApprID);
				apflowinfo.cLineType = pi.cLineType;
				apflowinfo.uwLineSeq = pi.uwSeq;
				apflowinfo.uwSeq = pi.uwSeq;
				apflowinfo.ulApprovalStatus = pi.ulApprovalStatus;
				apflowinfo.ulApprovalType = pi.ulApprovalType;
				apflowinfo.initParticipantList();
				apflowinfo.addParticipantInfo(pi);
				apprinfo.addApprFlowInfo(apflowinfo);
				// Resets the signer counter to 0 and remembers this flow's sequence, so
				// participants that join it continue at signer 1 with the same uwSeq.
				shSignerSeq = pi.uwSignerSeq;
				shSeq = pi.uwSeq;
			}
			// Sets the type that the next participant is compared against; a 4098 with backup 4354
			// counts as 4354.
			if (pi.ulApprovalType == 4098
					&& pi.ulBackupApprovalType == 4354) {
				nApprType = pi.ulBackupApprovalType;
			}
			else {
				nApprType = pi.ulApprovalType;
			}
			// The current participant was just added at the end of the last flow, so both current
			// indexes point at the last positions.
			if (i == hox2aiInfo.nCurPrtptIdx) {
				apflowinfo = apprinfo.getLastApprFlowInfo();
				apprinfo.setCurParticipantIndex(apflowinfo.getParticipantInfoSize() - 1);
				apprinfo.setCurApprFlowIndex(apprinfo.getApprFlowInfoSize() - 1);
			}
		}
	}
	
	/**
	 * Counts attachments (document type 50 whose dirty flag is not 3) in the existing list, then
	 * replaces the list with two new documents of types 2 and 1. Both new documents carry the
	 * approval ID as their source object.
	 */
	protected void generateDefaultDocumentInfoList(final HOX2AIHandlerInfo hox2aiInfo) {
		ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();
		@SuppressWarnings("unchecked")
		ArrayList<DocumentInfo>	aDocList = null;
		byte wordType = apprinfo.cWordType;
		apprinfo.uwAttachCnt = 0;
		if (null != apprinfo.aDocumentInfo) {
			for (int i = 0;i < apprinfo.aDocumentInfo.size(); i++) {
				DocumentInfo di = (DocumentInfo)apprinfo.aDocumentInfo.get(i);
				if(50 == di.uwDocumentType
						&& 3 != di.uwDirtyFlag ){	
					apprinfo.uwAttachCnt ++; 
				}
			}
		}
		// The attachment count above must be taken before this reset discards the parsed entries.
		apprinfo.initDocumentInfoList();
		apprinfo.addDocumentInfo(getNewDocumentInfo(2, wordType, hox2aiInfo.getApprID()));
		apprinfo.addDocumentInfo(getNewDocumentInfo(1, wordType, hox2aiInfo.getApprID()));
		
		DocumentInfo documentInfo = null;
		aDocList = apprinfo.aDocumentInfo;
		int nCnt = aDocList.size();
		for (int i = 0; i < nCnt; i ++) {
			documentInfo = aDocList.get(i);
			documentInfo.hsSrcObjectID.set(hox2aiInfo.getApprID());
		}
	}
	/**
	 * The object ID is the approval ID with the file type added to ulID; for example, ulID 1000
	 * gives 1002 for type 2 and 1001 for type 1, so the two default documents never share an ID.
	 */
	protected DocumentInfo getNewDocumentInfo(final int nFileType, final byte cWordType, final HS_ID hsApprID) {
		DocumentInfo documentInfo = new DocumentInfo();
		documentInfo.hsObjectID.set(hsApprID);
		documentInfo.hsObjectID.ulID += nFileType;
		documentInfo.uwDocumentType = (short)nFileType;
		documentInfo.szFileName = HOXElemTranslater.getFileName(nFileType, cWordType, null);
		return documentInfo;
	}
	
	/**
	 * Stamps the approval ID on each process variable; a null list is skipped.
	 */
	protected void setApprIDToApprProcVarList(final HOX2AIHandlerInfo hox2aiInfo) {
		@SuppressWarnings("unchecked")
		ArrayList<ApprProcVariableInfo>	aApprProcVarList = hox2aiInfo.getApprInfo().aApprProcVarInfo;
		HS_ID	hsID = hox2aiInfo.getApprID();
		if (null != aApprProcVarList) {
			ApprProcVariableInfo	apvi = null;
			for (int i = 0; i < aApprProcVarList.size(); i ++) {
				apvi = aApprProcVarList.get(i);
				apvi.hsApprID.set(hsID);
			}
		}
	}
	
	protected void executeEndElement(final String xPath, final HOX2CIHandlerInfo hox2ciInfo)
			throws Exception {
		if (hox2ciInfo.isPostProcessDone()) {
			return;
		}
		setApprIDToContentInfoList(hox2ciInfo);
		setAttachInfoToEachContentInfo(hox2ciInfo);
		hox2ciInfo.setPostProcessDone();
	}
	
	/**
	 * Stamps the approval ID on every content, the sender and each attachment document. A content
	 * whose ID HOXUtil.isNull reports as unset takes the approval ID as its content ID.
	 */
	protected void setApprIDToContentInfoList(final HOX2CIHandlerInfo hox2ciInfo) {
		int nCnt = 0;
		ContentInfo contentInfo = null;
		
		HS_ID hsApprID = hox2ciInfo.getApprID();
		nCnt = hox2ciInfo.getContentInfoList().size();
		for (int i = 0; i < nCnt; i ++) {
			contentInfo = hox2ciInfo.getContentInfoList().getContentInfo(i);
			contentInfo.hsApprID.set(hsApprID);
			if (HOXUtil.isNull(contentInfo.hsContentID)) {
				contentInfo.hsContentID.set(hsApprID);
			}
		}

		hox2ciInfo.getContentInfoList().getSenderInfo().hsApprID.set(hsApprID);
		nCnt = hox2ciInfo.getAttachInfoSize();
		DocumentInfo documentInfo = null;
		for (int i = 0; i < nCnt; i ++) {
			documentInfo = hox2ciInfo.getDocumentInfo(i);
			documentInfo.hsSrcObjectID.set(hsApprID);
		}
	}
	
	/**
	 * Each holder names a content index and a list of document IDs. Every ID is resolved through
	 * getDocumentInfo, and each found document is added to that content; IDs with no match are
	 * skipped.
	 */
	protected void setAttachInfoToEachContentInfo(final HOX2CIHandlerInfo hox2ciInfo) {
		int numAttchIDHolder = hox2ciInfo.getAttachIDHolderListSize();
		AttachIDHolder	holder = null;
		for (int i = 0; i < numAttchIDHolder; i ++) {
			holder = hox2ciInfo.getAttachIDHolder(i);
			ContentInfo contentInfo = hox2ciInfo.getContentInfo(holder.getIndex());
			for (int j = 0; j < holder.getSize(); j ++) {
				DocumentInfo documentInfo = hox2ciInfo.getDocumentInfo(holder.getID(j));
				if (null != documentInfo) {
					contentInfo.addDocumentInfo(documentInfo);
				}
			}
		}
	}
	
	protected void executeEndElement(final String xPath, final HOX2EIHandlerInfo hox2eiInfo)
			throws Exception {
		if (hox2eiInfo.isPostProcessDone()) {
			return;
		}
		// The exam keeps the approval ID, while examiners below take the exam ID instead.
		hox2eiInfo.getExamInfo().hsApprID.set(hox2eiInfo.getApprID());
		generateApprFlowList(hox2eiInfo);
		generateDefaultDocumentInfoList(hox2eiInfo);
		hox2eiInfo.setPostProcessDone();
	}

	/**
	 * Builds one flow per examiner with line type 50, so examiners are never grouped, and pairs
	 * examiner i with detail entry i; the detail list must be at least as long as the examiner
	 * list. nCompleted counts examiners with status 2. The current index is that count minus one,
	 * floored at 0: with 3 examiners and 2 completed the index is 1, and with none completed it is
	 * 0.
	 */
	protected void generateApprFlowList(final HOX2EIHandlerInfo hox2eiInfo) 
	{
		if (logger.isDebugEnabled()) {
			logger.debug("[IHOXElemProc.generateApprFlowList] START.");
		}
		LinkedList	aExaminerList = hox2eiInfo.aExaminerList;
		LinkedList	aExaminerDetailList = hox2eiInfo.aExaminerDetailList;
		
		if (null != aExaminerList) {
			ExamInfo	examInfo = hox2eiInfo.getExamInfo();
			examInfo.initApprFlowInfoList();
			examInfo.initExaminerDetailInfoList();
			int nLen = aExaminerList.size();
			ParticipantInfo		examiner  = null;
			ApprFlowInfo		apflowinfo = null;
			ExaminerDetailInfo		edi= null;
			int		nCompleted = 0;
			for (int i = 0; i < nLen; i ++) {
				examiner = (ParticipantInfo)aExaminerList.get(i);
				if (logger.isDebugEnabled()) {
					logger.debug("[IHOXElemProc.generateApprFlowList] hsExamID = " + hox2eiInfo.examInfo.hsExamID);
				}
				examiner.hsApprID.set(hox2eiInfo.examInfo.hsExamID); 
				examiner.cLineType = 50;

				apflowinfo = new ApprFlowInfo();
				examiner.uwSeq = (short)examInfo.aApprFlowInfo.size();
				examiner.uwSignerSeq = 0;		// Inspect not use.
				apflowinfo.hsApprID.set(examiner.hsApprID);
				apflowinfo.cLineType = examiner.cLineType;
				apflowinfo.uwLineSeq = examiner.uwSeq;
				apflowinfo.uwSeq = examiner.uwSeq;
				apflowinfo.ulApprovalStatus = examiner.ulApprovalStatus;
				apflowinfo.ulApprovalType = examiner.ulApprovalType;
				// 완료된 건 이면 완료된 건수를 증가.
				if (2 == examiner.ulApprovalStatus) {
					nCompleted ++;
				}
				apflowinfo.initParticipantList();
				apflowinfo.addParticipantInfo(examiner);
				// 검수 담당자 설정
				edi = (ExaminerDetailInfo)aExaminerDetailList.get(i);
				edi.setExaminerInfo(examiner);
				examInfo.addApprFlowInfo(apflowinfo);
				// Every examiner gets a flow, but its detail entry is kept only when isValidInfo
				// accepts it.
				if (edi.isValidInfo()) {
					examInfo.addExaminerDetailInfo(edi);
				}
			}
			// 검수 담당자 완료 수가 정상인지 확인 후 설정.
			examInfo.setCurApprFlowIndex(--nCompleted < 0 ? 0 : nCompleted);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[IHOXElemProc.generateApprFlowList] END.");
		}
	}

	
	/**
	 * Gives the exam the same two default documents as approvals, using the handler's word type;
	 * no attachments are counted here.
	 */
	protected void generateDefaultDocumentInfoList(final HOX2EIHandlerInfo hox2eiInfo) {
		@SuppressWarnings("unchecked")
		ArrayList<DocumentInfo>	aDocList = null;
		
		ExamInfo	examInfo = hox2eiInfo.getExamInfo();
		examInfo.initDocumentInfoList();
		examInfo.addDocumentInfo(getNewDocumentInfo(2, hox2eiInfo.getWordType(), hox2eiInfo.getApprID()));
		examInfo.addDocumentInfo(getNewDocumentInfo(1, hox2eiInfo.getWordType(), hox2eiInfo.getApprID()));
		DocumentInfo documentInfo = null;
		
		aDocList = examInfo.aDocumentInfo;
		int nCnt = aDocList.size();
		for (int i = 0; i < nCnt; i ++) {
			documentInfo = aDocList.get(i);
			documentInfo.hsSrcObjectID.set(hox2eiInfo.getApprID());
		}
	}

	
	/**
	 * Writes one field per configured key: key i takes its value from the attribute map, looked up
	 * by the trimmed key, and goes to field ID 13 + i, with an empty string when the value is
	 * missing. For example, three keys fill fields 13, 14 and 15. No keys (null) means nothing is
	 * written.
	 */
	protected void executeEndElement(final String xPath, final HOX2EXDHandlerInfo hox2exdi)
			throws Exception {
		String[] aKeys = getExamDetailKeyList(hox2exdi.getExaminerDetailInfo());
		final int baseCid = 13;
		String value = null;
		if (null != aKeys) {
			HashMap<String, String> mKeyValue = hox2exdi.getAttrPair();
			for (int i = 0; i < aKeys.length; i ++) {
				value = mKeyValue.get(aKeys[i].trim());
				if (null == value) {
					value = "";
				}
				SetField.setAttr(hox2exdi.getExaminerDetailInfo(), (short)(baseCid + i), value);
			}
		}
	}
	
	/**
	 * Reads JHOMS_HOME/conf/examdetail.conf and finds the first non-blank trimmed line that starts
	 * with the exam header. The text after the header, such as a/b/c, is split on '/' into keys.
	 * It returns null when there is no header, the file is missing, reading fails or no line
	 * matches.
	 */
	protected String[] getExamDetailKeyList(final ExaminerDetailInfo exdi) {
		String[] aKeySet = null;
		String filepath = FileUtils.adjustPathname(FileUtils.JHOMS_HOME) + "/conf/examdetail.conf";
		String szExamHeader = getExamHeader(exdi);
		String separator = "/";
		if (null != szExamHeader) {
			String keyLine = null;
			File confFile = new File(filepath);
			BufferedReader bfr = null;
			boolean isFound = false;
			try {
				bfr = new BufferedReader(new FileReader(confFile));
				while (null != (keyLine = bfr.readLine())) {
					keyLine = keyLine.trim();
					if (HOXUtil.isNull(keyLine)) {
						continue;
					}
					if (keyLine.startsWith(szExamHeader)) {
						isFound = true;
					}
					if (isFound) {
						break;
					}
				}
				// Without a match, the loop has read to end of file and keyLine is already null;
				// with a match, only the header prefix is cut off.
				keyLine = isFound ? keyLine.substring(szExamHeader.length()) : null;
				aKeySet = (null != keyLine) ? StringUtils.split(keyLine, separator) : null;
			}
			catch (FileNotFoundException fex) {
				aKeySet = null;
			}
			catch (IOException iex) {
				aKeySet = null;
			}
			finally {
				// Close errors are ignored, so a failed close never replaces the keys already
				// read.
				if (null != bfr) {
					try {
						bfr.close();
					}
					catch (Exception ex) {
					}
				}
			} 
		}
		return aKeySet;
	}
	/**
	 * Type 12292 uses the report ID as given, while type 12294 maps IDs outside 1..9 to 1; for
	 * example, 0 or 10 becomes 1. Any other type gets null, so no keys are read and no fields are
	 * written.
	 */
	protected String getExamHeader(final ExaminerDetailInfo exdi) {
		String header = null;
		switch (exdi.ulApprovalType) {
		case 12292:
			header = "[보고" + String.valueOf(exdi.ulReportEtcTypeID) + "]";
			break;
		case 12294:
			int report_etc_type = exdi.ulReportEtcTypeID;
			if ((report_etc_type <= 0) || (report_etc_type >= 10)) {
				report_etc_type = 1;
			}
			header = "[법규" + String.valueOf(report_etc_type) + "]";
			break;
		default:
			break;
		}
		return header;
	}
}
