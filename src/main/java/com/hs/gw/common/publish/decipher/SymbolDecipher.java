package com.hs.gw.common.publish.decipher;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;
import com.hs.gw.util.ApprString;
import com.hs.gw.util.StringUtils;

/**
 * 심벌(부호) 필드 해독 관련 유틸리티 클래스
 */
public class SymbolDecipher {
	/**
	 * Flag bytes hold ASCII digit characters, so 0x31 is '1' and 0x30 is '0'. Every 0x3N case in
	 * the switches below matches the character N stored in a byte field.
	 */
	protected final static byte BYTE_FLAG_ON = 0x31;
	protected final static byte BYTE_FLAG_OFF = 0x30;
	/**
	 * Row order is the lookup key. decodeAVType maps the two-digit code NN to row NN-1, so "01"
	 * reads row 0 and "18" reads row 17. Inserting or reordering rows changes what every stored
	 * code decodes to.
	 */
	protected static String[][] saAVTypes = {
		{ "01", ApprString.getString("avtype_01") },
		{ "02", ApprString.getString("avtype_02") },
		{ "03", ApprString.getString("avtype_03") },
		{ "04", ApprString.getString("avtype_04") },
		{ "05", ApprString.getString("avtype_05") },
		{ "06", ApprString.getString("avtype_06") },
		{ "07", ApprString.getString("avtype_07") },
		{ "08", ApprString.getString("avtype_08") },
		{ "09", ApprString.getString("avtype_09") },
		{ "10", ApprString.getString("avtype_10") },
		{ "11", ApprString.getString("avtype_11") },
		{ "12", ApprString.getString("avtype_12") },
		{ "13", ApprString.getString("avtype_13") },
		{ "14", ApprString.getString("avtype_14") },
		{ "15", ApprString.getString("avtype_15") },
		{ "16", ApprString.getString("avtype_16") },
		{ "17", ApprString.getString("avtype_17") },
		{ "18", ApprString.getString("avtype_18") }
	};
	
	/**
	 * 전자문서대장 분류 ID를 분류명으로 해독
	 * @param ulApplID 전자문서대장 분류 ID
	 * @return 전자문서대장 분류명
	 */
	public static String decodeFldrApplID(int ulApplID) {
		// Only the four listed classification IDs have labels, and any other ID yields "".
		switch (ulApplID) {
			case 7000:
				return ApprString.getString("fd_applid_d2cabinet");
			case 7010:
				return ApprString.getString("fd_applid_cabinet");
			case 7020:
				return ApprString.getString("fd_applid_bucabinet");
			case 7040:
				return ApprString.getString("fd_applid_cabinet_to_move");
			default:
				return "";
		}
	}

	/**
	 * 전자문서대장 분류 접근 권한 플래그를 해독
	 * @param cFilingFlag 전자문서대장 분류 접근 권한 플래그
	 * @return 해독된 접근 권한 플래그
	 */
	public static String decodeFilingFlag(byte cFilingFlag) {
		switch (cFilingFlag) {
			case 0x30:
				return ApprString.getString("filingflag_filing_allowed");
			case 0x31:
				return ApprString.getString("filingflag_filing_notallowed");
			default:
				return "";
		}
	}
	
	/**
	 * 기록물 중분류 코드를 중분류명으로 해독
	 * @param cRecordingType	기록물 중분류 코드
	 * @return 기록문 중분류명
	 */
	public static String decodeRecordingType(byte cRecordingType) {
		switch (cRecordingType) {
			case 0x31:
				return ApprString.getString("recordtype_general");
			case 0x32:
				return ApprString.getString("recordtype_drawing");
			case 0x33:
				return ApprString.getString("recordtype_audio");
			case 0x34:
				return ApprString.getString("recordtype_video");
			case 0x35:
				return ApprString.getString("recordtype_card");
			default:
				return "";
		}
	}
	
	/**
	 * 이관 구분 플래그를 이관 구분명으로 해독
	 * @param cBizTransType 이관 구분 플래그
	 * @return 이관 구분명
	 */
	public static String decodeBizTransType(byte cBizTransType) {
		switch (cBizTransType) {
			// '0' returns "", the same as an unknown code, so callers cannot tell the two apart.
			case 0x30:
				return "";
			case 0x31:
				return ApprString.getString("biztrans_charge_by_closing");
			case 0x32:
				return ApprString.getString("biztrans_transfer_by_closing");
			case 0x33:
				return ApprString.getString("biztrans_charge_by_worktrans");
			case 0x34:
				return ApprString.getString("biztrans_transfer_by_worktrans");
			default:
				return "";
		}
	}

	/**
	 * 전자이관 연계 문서 상태를 해독
	 * @param cTransferFlag 전자이관 연계 문서 상태 코드
	 * @return 전자이관 연계 문서 상태를 나타내는 문자열
	 */
	public static String decodeTransferFlag(byte cTransferFlag) {
		switch (cTransferFlag) {
			case 0x30:
				return ApprString.getString("cTransferFlag_0");
			case 0x31:
				return ApprString.getString("cTransferFlag_1");
			case 0x32:
				return ApprString.getString("cTransferFlag_2");
			default:
				return "";
		}
	}

	/**
	 * 전자문서시스템 접수 후 등록 처리 상태 코드 해독
	 * @param cProcStatus 전자문서시스템 접수 후 등록 처리 상태 코드
	 * @return 처리상태 문자열
	 */
	public static String decodeProcStatus(byte cProcStatus) {
		switch (cProcStatus) {
			case 0x30:
				return ApprString.getString("procstatus_filing");
			case 0x31:
				return ApprString.getString("procstatus_confirm_close");
			case 0x32:
				return ApprString.getString("procstatus_close_fileing");
			case 0x33:
				return ApprString.getString("procstatus_report_proclist");
			case 0x34:
				return ApprString.getString("procstatus_delay_transfer");
			case 0x35:
				return ApprString.getString("procstatus_transfer_proclist");
			case 0x36:
				return ApprString.getString("procstatus_transfer_doc");
			case 0x37:
				return ApprString.getString("procstatus_del_transdocs");
			default:
				return "";
		}
	}

	/**
	 * 원문제공 필요 여부 플래그를 원문제공 필요 여부를 나타내는 문자열로 해독
	 * @param cProvFlag 원문제공 필요 여부 플래그  
	 * @return 원문제공 필요 여부 문자열
	 */
	public static String decodeProvisionFlag(byte cProvFlag) {
		// '1' means needed and '2' means not needed. '0' is not a valid value and decodes to "".
		switch (cProvFlag) {
			case 0x31:
				return ApprString.getString("provflag_need");
			case 0x32:
				return ApprString.getString("provflag_not_need");
			default:
				return "";
		}
	}
	
	/**
	 * 문서 보존 기간 코드 문자열을 해독
	 * @param szSymKeepPeriod 문서 보존 기간 코드 문자열
	 * @return 문서 보존 기간명 문자열
	 */
	public static String decodeKeepingPeriod(String szSymKeepPeriod) {
		int nKeepingPeriod = 0;
		
		// A null or empty code is treated as 0, which decodes to "". A non-numeric code makes
		// parseInt throw NumberFormatException to the caller.
		if (szSymKeepPeriod != null && szSymKeepPeriod.length() > 0) {
			nKeepingPeriod = Integer.parseInt(szSymKeepPeriod);
		}
		
		return decodeKeepingPeriod(nKeepingPeriod);
	}
	
	/**
	 * 문서 보존 기간 코드를 해독
	 * @param nKeepingPeriod 문서 보존 기간 코드
	 * @return 문서 보존 기간명 문자열
	 */
	public static String decodeKeepingPeriod(int nKeepingPeriod) {
		// 0 means no period and yields "". Only 30 and 40 have their own labels.
		switch (nKeepingPeriod) {
			case 0:
				return "";
			case 30:
				return ApprString.getString("keepingperiod_30");
			case 40:
				return ApprString.getString("keepingperiod_40");
			default:
				// Any other number is printed followed by the generic suffix. For example, 10
				// becomes "10" plus the keepingperiod_n text, and negative values are printed the
				// same way.
				return new StringBuffer().append(nKeepingPeriod).append(ApprString.getString("keepingperiod_n")).toString();
		}
	}
	
	/**
	 * 문서 보존 방법 코드를 해독
	 * @param cKeepingMethod 문서 보존 방법 코드
	 * @return 문서 보존 방법 해독 문자열
	 */
	public static String decodeKeepingMethod(byte cKeepingMethod) {
		switch (cKeepingMethod) {
			case 0x31:
				return ApprString.getString("keepmethod_both");
			case 0x32:
				return ApprString.getString("keepmethod_reproduction_only");
			case 0x33:
				return ApprString.getString("keepmethod_original_only");
			default:
				return "";
		}
	}
	
	/**
	 * 문서 보존 장소 코드를 해독
	 * @param cKeepingPlace 문서 보존 장소 코드
	 * @return 문서 보존 장소 해독 문자열
	 */
	public static String decodeKeepingPlace(byte cKeepingPlace) {
		switch (cKeepingPlace) {
			case 0x31:
				return ApprString.getString("keepplace_gov_org");
			case 0x32:
				return ApprString.getString("keepplace_speicalized_org");
			default:
				return "";
		}
	}
	
	/**
	 * 문서 공개 플래그를 해독
	 * @param cPublicationFlag 문서 공개 플래그
	 * @return 문서 공개 플래그 해독 문자열
	 */
	public static String decodePublicationFlag(byte cPublicationFlag) {
		switch (cPublicationFlag) {
			case 0x31:
				return ApprString.getString("publicflag_public");
			case 0x32:
				return ApprString.getString("publicflag_partial");
			case 0x33:
				return ApprString.getString("publicflag_private");
			default:
				return "";
		}
	}
	
	/**
	 * 비밀 여부 플래그를 해독
	 * @param cSecretFlag 비밀 여부 플래그
	 * @return 비밀 여부 해독 문자열
	 */
	public static String decodeSecretFlag(byte cSecretFlag) {
		switch (cSecretFlag) {
			case 0x30:
				return ApprString.getString("secretflag_false");
			case 0x31:
				return ApprString.getString("secretflag_true");
			default:
				return "";
		}
	}
	
	/**
	 * 수정 여부 플래그를 해독
	 * @param cModifyFlag 수정 여부 플래그
	 * @return 수정 여부 플래그 해독 문자열
	 */
	public static String decodeModifyFlag(byte cModifyFlag) {
		switch (cModifyFlag) {
			case 0x30:
				return ApprString.getString("modifyflag_new");
			case 0x31:
				return ApprString.getString("modifyflag_modified");
			default:
				return "";
		}
	}
	
	/**
	 * 특수 기록물 코드를 연결하여 해독
	 * @param szSP1 특수 기록물 코드 1
	 * @param szSP2 특수 기록물 코드 2
	 * @param szSP3 특수 기록물 코드 3
	 * @return 연결된 특수기록물 코드
	 */
	public static String decodeSpecialList(String szSP1, String szSP2, String szSP3) {
		// The array order fixes the output order, so code 1 always comes before codes 2 and 3 in
		// the joined result.
		String[] arrSpecialList = new String[3];
		arrSpecialList[0] = szSP1;
		arrSpecialList[1] = szSP2;
		arrSpecialList[2] = szSP3;
		return StringUtils.concatenateNonNulls(arrSpecialList, ",");
	}
	
	/**
	 * 분류/폐기 구분 플래그를 분류/폐기 구분값을 나타내는 문자열로 해독
	 * @param fAbolitionFlag 분류/폐기 구분 플래그
	 * @return 분류/폐기 구분값을 나타내는 문자열
	 */
	public static String decodeAbolitionFlag(byte fAbolitionFlag) {
		switch (fAbolitionFlag) {
			case 0x31:
				return ApprString.getString("abolition_openning");
			case 0x32:
				return ApprString.getString("abolition_discontinue");
			case 0x33:
				return ApprString.getString("abolition_modify");
			default:
				return "";
		}
	}
	
	/**
	 *  열람제안 구분 코드를 해독
	 * @param fReadPropose 열람제안 구분 코드
	 * @return 해독된 열람제안 구분 코드
	 */
	public static String decodeReadPropose(byte fReadPropose) {
		switch (fReadPropose) {
			case 0x31:
				return ApprString.getString("readpropose_research");
			case 0x32:
				return ApprString.getString("readpropose_administration");
			case 0x33:
				return ApprString.getString("readpropose_civilappeal");
			case 0x34:
				return ApprString.getString("readpropose_bizinfo");
			case 0x35:
				return ApprString.getString("readpropose_etc");
			default:
				return "";
		}
	}
	
	/**
	 * 예상 열람 빈도 코드를 해독
	 * @param fExpectedReadFreq 예상 열랍 빈도 코드
	 * @return 예상 열람 빈도에 대한 해독 문자열
	 */
	public static String decodeExpectedReadFreq(byte fExpectedReadFreq) {
		switch (fExpectedReadFreq) {
			case 0x31:
				return ApprString.getString("expectedfreq_frequently");
			case 0x32:
				return ApprString.getString("expectedfreq_normally");
			case 0x33:
				return ApprString.getString("expectedfreq_rarely");
			default:
				return "";
		}
	}
	
	/**
	 * 특수 보관 장소 구분 코드를 해독
	 * @param fSpecialLoc 특수 보관 장소 구분 코드
	 * @return 해독된 특수 보관 장소 구분 문자열
	 */
	public static String decodeSpecialLoc(byte fSpecialLoc) {
		switch (fSpecialLoc) {
			case 0x31:
				return ApprString.getString("sploc_file");
			case 0x32:
				return ApprString.getString("sploc_case");
			default:
				return "";
		}
	}
	
	/**
	 * 문서 구분 코드를 해독
	 * @param cDocumentFlag 문서 구분 코드
	 * @return 해독된 문서 구분 문자열
	 */
	public static String decodeDocumentFlag(byte cDocumentFlag) {
		switch (cDocumentFlag) {
			case 0x31:
				return ApprString.getString("cDocumentFlag_0");
			case 0x32:
				return ApprString.getString("cDocumentFlag_1");
			default:
				return "";
		}
	}
	
	/**
	 * 문서 등록 상태 코드를 해독
	 * @param cDocRegStatus 문서 등록 상태 코드
	 * @return 해독된 문서 등록 상태 문자열
	 */
	public static String decodeDocRegStatus(byte cDocRegStatus) {
		switch (cDocRegStatus) {
			case 0x31:
				return ApprString.getString("rectype_genera");
			case 0x32:
				return ApprString.getString("rectype_general_receipt");
			case 0x33:
				return ApprString.getString("rectype_drawing");
			case 0x34:
				return ApprString.getString("rectype_drawing_receipt");
			case 0x35:
				return ApprString.getString("rectype_audio");
			case 0x36:
				return ApprString.getString("rectype_video");
			case 0x37:
				return ApprString.getString("rectype_card");
			case 0x38:
				return ApprString.getString("rectype_card_send");
			default:
				return "";
		}
	}

	/**
	 * 중요 문서 등록 상태 코드를 해독
	 * @param cDocRegStatus 등록 상태 코드
	 * @return 해독된 등록 상태명
	 */
	public static String decodeImportantDocRegStatus(byte cDocRegStatus) {
		switch (cDocRegStatus) {
			case 0x31:
				return ApprString.getString("rectype_important");
			case 0x32:
				return ApprString.getString("rectype_important_receipt");
			default:
				return "";
		}
	}
	
	/**
	 * 복합 공개 구분 코드를 해독
	 * @param szPublicFlagStr 복합 공개 구분 코드 문자열
	 * @return 해독된 복합 공개 구분 코드 문자열
	 */
	public static String decodeComposedPublicFlag(String szPublicFlagStr) {
		StringBuffer sbPublicFlag = new StringBuffer();
		
		// Only a 9-character string is decoded. Any other length returns "", and a null argument
		// throws. The first character is the publication flag and the remaining 8 go to the
		// translator.
		if (9 == szPublicFlagStr.length()) {
			// A char cast to byte keeps ASCII digits unchanged, so '1' becomes 0x31 and matches
			// decodePublicationFlag.
			sbPublicFlag.append(decodePublicationFlag((byte) szPublicFlagStr.charAt(0)));
			
			String szSymbolicPublicFlag = HOXElemTranslater.getSymbolicPublicFlagStr(szPublicFlagStr.substring(1));
			// The bracketed part is added only when the translator returns text. Otherwise the
			// result is just the publication label.
			if (szSymbolicPublicFlag.length() > 0) {
				sbPublicFlag.append(" (").append(szSymbolicPublicFlag).append(")");
			}
		}
		
		return sbPublicFlag.toString();
	}
	
	/**
	 * 공지 대상 문자열을 해독
	 * @param cPublication 공지 대상 코드
	 * @return 공지 대상 해독 문자열
	 */
	public static String decodePublication(byte cPublication) {
		return HOXElemTranslater.getPublicationStr(cPublication);
	}
	
	/**
	 * 특수 기록물 코드 해독
	 * @param szSpecialDoc 특수 기록물 코드
	 * @return 해독 문자열
	 */
	public static String decodeSpecialDoc(String szSpecialDoc) {
		return HOXElemTranslater.getSpecialDocStr(szSpecialDoc);
	}
	
	/**
	 * 결재 유형 문자열 해독
	 * @param ulApprovalType 결재 유형
	 * @return 결재 유형 해독 문자열
	 */
	public static String decodeApprovalTypeDocument(int ulApprovalType) {
		// The result is the approval-type label immediately followed by the word from the
		// "document" key, with no separator added.
		return new StringBuffer()
				.append(HOXElemTranslater.getApprovalTypeLanguageStr(ulApprovalType))
				.append(ApprString.getString("document"))
				.toString();
	}
	
	/**
	 * 결재 상태 문자열 해독
	 * @param ulApprovalStatus 결재 상태
	 * @return 결재 상태를 나타내는 해독된 문자열
	 */
	public static String decodeApprovalStatus(int ulApprovalStatus) {
		return HOXElemTranslater.getApprovalStatusStr(ulApprovalStatus);
	}
	
	/**
	 * 전송자/수신자 절차명 문자열 분석
	 * @param ai 결재정보
	 * @return 전송자/수신자 문자열
	 */
	public static String decodeSenderReceiverStr(ApprovalInfo ai) {
		String szSenderReceiver = "";
		
		// && binds tighter than ||, so this means type 3, or reg class '2' with detached number 0.
		// Type 3 alone is enough, regardless of the detached number.
		if (ai.ulApprovalType == 3 ||
				ai.cRegClass == 0x32 && ai.uwDetachedDocNo == 0) {
			szSenderReceiver = ai.szOrgDraftDeptName;	
		} else if (ai.szDocAttr.length() > 5 && ai.szDocAttr.charAt(5) == '0') {
			szSenderReceiver = ApprString.getString("enforcetype_not");
		} else {
			szSenderReceiver = ai.szReceivers;
		}
		
		return szSenderReceiver;
	}
	
	/**
	 * 인덱스 레코드의 문서번호 항목이 센더용 문자열 분석
	 * @param ai 결재정보
	 * @return 센더용 문자열
	 */
	public static String decodeIdxRecordSenderStr(ApprovalInfo ai, String szDeptName) {
		String szSender = "";
		
		// Unlike decodeSenderReceiverStr, reg class '2' alone is enough here, and the detached
		// document number is not checked.
		if (ai.ulApprovalType == 3 || ai.cRegClass == 0x32) {
			szSender = ai.szOrgDraftDeptName;	
		} else if (ai.szDocAttr.length() > 5 && ai.szDocAttr.charAt(5) == '0') {
			szSender = ApprString.getString("enforcetype_not");
		} else if (!ai.szOrgDraftDeptName.equals("")) {
			szSender = ai.szOrgDraftDeptName;
		} else {
			szSender = szDeptName;
		}
		
		return szSender;
	}

	/**
	 * 인덱스 레코드의 문서번호 항목이 수신자용 문자열 분석
	 * @param ai 결재정보
	 * @return 수신자용 문자열
	 */
	public static String decodeIdxRecordReceiverStr(ApprovalInfo ai, String szDeptName) {
		String szReceiver = "";
		
		// The first condition matches decodeIdxRecordSenderStr, so sender and receiver are chosen
		// under the same document conditions.
		if (ai.ulApprovalType == 3 || ai.cRegClass == 0x32) {
			// The caller's szDeptName is the fallback when the draft department name is empty.
			// szDraftDeptName must be non-null for equals.
			if (!ai.szDraftDeptName.equals("")) {
				szReceiver = ai.szDraftDeptName;
			} else {
				szReceiver = szDeptName;
			}
		} else if (ai.szDocAttr.length() > 5 && ai.szDocAttr.charAt(5) == '0') {
			szReceiver = "";
		} else {
			szReceiver = ai.szReceivers;
		}
		
		return szReceiver;
	}
	
	/**
	 * 전자 문서 여부 코드 해독
	 * @param cElectronicDocFlag 전자 문서 여부 코드
	 * @return 전자 문서 여부 해독 문자열
	 */
	public static String decodeElectronicDocFlag(byte cElectronicDocFlag) {
		switch (cElectronicDocFlag) {
			// The byte constants are compile-time constants, so they can serve as case labels.
			// They are the same values as the literal 0x30 and 0x31 used elsewhere.
			case BYTE_FLAG_OFF:
				return ApprString.getString("byte_flag_off");
			case BYTE_FLAG_ON:
				return ApprString.getString("byte_flag_on");
			default:
				return "";
		}
	}

	/**
	 * 전자 문서 여부 코드 해독
	 * @param cElecDocFlag 전자 문서 여부 코드
	 * @return 전자 문서 여부 해독 문자열
	 */
	public static String decodeElecDocFlag(byte cElecDocFlag) {
		switch (cElecDocFlag) {
			// This flag uses '1' for on and '2' for off, so '0' falls to the default "".
			// decodeElectronicDocFlag uses '0' for off instead.
			case BYTE_FLAG_ON:
				return ApprString.getString("byte_flag_on");
			case 0x32:
				return ApprString.getString("byte_flag_off");
			default:
				return "";
		}
	}
	
	/**
	 * 일반 플래그 해독
	 * @param cFlag 플래그 문자
	 * @return 해독된 플래그 문자열
	 */
	public static String decodeByteFlag(byte cFlag) {
		// Only '0' and '1' map to "N" and "Y". Any other byte gives "", not "N".
		switch (cFlag) {
			case BYTE_FLAG_OFF:
				return "N";
			case BYTE_FLAG_ON:
				return "Y";
			default:
				return "";
		}
	}
	
	/**
	 * 반려 여부 플래그 해독
	 * @param cRejectFlag 반려 여부 플래그
	 * @return 해독된 반려 여부 플래그
	 */
	public static String decodeRejectFlag(byte cRejectFlag) {
		switch (cRejectFlag) {
			case 0x30:
				return ApprString.getString("crejectflag_0");
			case 0x31:
				return ApprString.getString("crejectflag_1");
			default:
				return "";
		}
	}
	
	/**
	 * 시청각 기록물 종류 해독
	 * @param szAVType 시청각 기록물 종류 코드 문자열
	 * @return 후속 처리에 필요한 형식으로 해독된 시청각 기록물 종류
	 */
	public static String decodeAVType(String szAVType) {
		// The input is read as consecutive two-digit codes. For example, "0103" yields the labels
		// of rows 0 and 2, joined by a comma.
		StringBuffer sbAVTypes = new StringBuffer();
		boolean isFirst = true;
		try {
			if(null != szAVType) {
				int nLength = szAVType.length();
				// A null, empty or odd-length input yields "" without parsing anything. An odd
				// length such as "011" is rejected as a whole, and no pairs are read from it.
				if(nLength > 0 && nLength % 2 == 0) {
					String szEachAVType = null;
					int index = 0;
					for(int i = 0; i < nLength; i += 2) {
						szEachAVType = szAVType.substring(i, i + 2);
						// A pair that is not a number makes parseInt throw. The catch below then
						// clears everything decoded so far, so one bad pair such as "01x2" empties
						// the whole result.
						index = Integer.parseInt(szEachAVType);
						// Codes outside 1..saAVTypes.length, such as "00" or "99", are skipped
						// silently. Their neighbours still decode, so "0199" yields only the row 0
						// label.
						if(1 <= index && index <= saAVTypes.length) {
							// The comma goes before every label except the first, so the result
							// never starts or ends with a separator.
							if(isFirst) {
								isFirst = false;
							} else {
								sbAVTypes.append(",");
							}
							sbAVTypes.append(saAVTypes[index - 1][1]);
						}
					}
				}
			}
		} catch (Exception ex) {
			// Partial output is discarded on any failure, so callers get either the full list or
			// "".
			sbAVTypes.delete(0, sbAVTypes.length());
		}
		
		return sbAVTypes.toString();
	}
	
	/**
	 * 선제문서 문서 분류 해독
	 * @param cDocAttr 문서 분류 코드
	 * @return 해독된 문서 분류 문자열
	 */
	public static String decodeDraftType(char cDocAttr) {
		// This switches on a char, so it compares with '0' to '2' directly, with no byte
		// conversion.
		switch (cDocAttr) {
			case '0':
				return ApprString.getString("enforcetype_not");
			case '1':
				return ApprString.getString("sanction_internal");
			case '2':
				return ApprString.getString("sanction_normal");
			default:
				return "";
		}
	}

	/**
	 * 심사 상태 해독
	 * @param ulExamStatus 심사 상태 코드
	 * @return 해독된 심사 상태 문자열
	 */
	public static String decodeExamStatus(int ulExamStatus) {
		// Exam statuses are decoded with the same translator as approval statuses, so both share
		// one code space.
		return HOXElemTranslater.getApprovalStatusStr(ulExamStatus);
	}
	
	/**
	 * 시행문서의 시행 유형 해독
	 * @param cEnforceType 시행 유형 코드
	 * @return 해독된 시행 유형 문자열
	 */
	public static String decodeEnforceType(byte cEnforceType) {
		switch (cEnforceType) {
			case 0x30:
				return ApprString.getString("enforcetype_not");
			case 0x31:
				return ApprString.getString("enforcetype_internal");
			case 0x32:
				return ApprString.getString("enforcetype_external");
			default:
				return "";
		}
	}

	/**
	 * 수/발신용 문서 상태 해독
	 * @param ulRecDocStatus 수발신용 문서 상태 코드
	 * @return 해독된 수/발신용 문서 상태 문자열
	 */
	public static String decodeRecDocStatus(int ulRecDocStatus) {
		// Each case is a single power of two. A value with several bits set, such as 6, falls to
		// the default and yields "".
		switch (ulRecDocStatus) {
			case 1:
				return ApprString.getString("recdocstatus_notyet");
			case 2:
				return ApprString.getString("recdocstatus_ready");
			case 4:
				return ApprString.getString("recdocstatus_receipt");
			case 8:
				return ApprString.getString("recdocstatus_finish");
			case 16:
				return ApprString.getString("recdocstatus_reject");
			case 32:
				return ApprString.getString("recdocstatus_send");
			case 64:
				return ApprString.getString("recdocstatus_fail=");
			case 128:
				return ApprString.getString("recdocstatus_delay");
			default:
				return "";
		}
	}

	/**
	 * 이첩함의 분류 해독
	 * @param cRaiStatus 이첩 발신 차수 코드
	 * @return 해독된 이첩 상태 문자열
	 */
	public static String decodeRaiType(byte cRaiStatus) {
		// Codes '0' to '6' map in order to the reply-status labels, and anything else yields "".
		switch (cRaiStatus) {
			case 0x30:
				return ApprString.getString("replystatus_notyet");
			case 0x31:
				return ApprString.getString("replystatus_wait");
			case 0x32:
				return ApprString.getString("replystatus_replysend");
			case 0x33:
				return ApprString.getString("replystatus_reject");
			case 0x34:
				return ApprString.getString("replystatus_withdrawal");
			case 0x35:
				return ApprString.getString("replystatus_replydraft");
			case 0x36:
				return ApprString.getString("replystatus_finish");
			default:
				return "";
		}
	}

	/**
	 * 문서함의 분류 및 상태 해독
	 * @param uwSendType 발신 방법 
	 * @param ulRecDocStatus 수신용 문서 상태
	 * @return 해독된 문서함의 분류 및 상태 문자열
	 */
	public static String decodeDocType(short uwSendType, int ulRecDocStatus) {
		// Send types 1 and 3 share labels, as do 2 and 4. A send type with no case, or a status
		// missing from its inner switch, reaches the final return "".
		switch (uwSendType) {
			case 1:
			case 3:
				switch (ulRecDocStatus) {
					// Every inner switch has no default, so an unmatched status falls to the break
					// after it and then to the final "".
					case 2:
						return ApprString.getString("sd_recdocstatus_ready");
					case 4:
						return ApprString.getString("sd_recdocstatus_receipt");
					case 16:
						return ApprString.getString("sd_recdocstatus_reject");
					// Statuses 1024 and 4096 share the resend label.
					case 1024:
					case 4096:
						return ApprString.getString("sd_recdocstatus_normal_resend");
					case 8192:
						return ApprString.getString("sd_recdocstatus_inner_reject");
				}
			break;
			case 2:
			case 4:
				switch (ulRecDocStatus) {
					case 2:
						return ApprString.getString("sf_recdocstatus_ready");
					case 4:
						return ApprString.getString("sf_recdocstatus_receipt");
					case 16:
						return ApprString.getString("sf_recdocstatus_reject");
					case 1024:
					case 4096:
						return ApprString.getString("sf_recdocstatus_normal_resend");
					case 8192:
						return ApprString.getString("sf_recdocstatus_inner_reject");
				}
			break;
			case 5:
				switch (ulRecDocStatus) {
					case 2:
						return ApprString.getString("sa_recdocstatus_ready");
					case 4:
						return ApprString.getString("sa_recdocstatus_receipt");
					// For send types 5, 6, 12 and 13, status 8 and status 16 decode to the same
					// finish label.
					case 8:
					case 16:
						return ApprString.getString("sa_recdocstatus_finish");
					case 8192:
						return ApprString.getString("sa_recdocstatus_inner_reject");
				}
			break;
			case 6:
				switch (ulRecDocStatus) {
					case 2:
						return ApprString.getString("st_recdocstatus_ready");
					case 4:
						return ApprString.getString("st_recdocstatus_receipt");
					case 8:
					case 16:
						return ApprString.getString("st_recdocstatus_finish");
					case 8192:
						return ApprString.getString("st_recdocstatus_inner_reject");
				}
			break;
			case 12:
				switch (ulRecDocStatus) {
					case 2:
						return ApprString.getString("se_recdocstatus_ready");
					case 4:
						return ApprString.getString("se_recdocstatus_receipt");
					case 8:
					case 16:
						return ApprString.getString("se_recdocstatus_finish");
					case 8192:
						return ApprString.getString("se_recdocstatus_inner_reject");
				}
			break;
			case 13:
				switch (ulRecDocStatus) {
					case 2:
						return ApprString.getString("sc_recdocstatus_ready");
					case 4:
						return ApprString.getString("sc_recdocstatus_receipt");
					case 8:
					case 16:
						return ApprString.getString("sc_recdocstatus_finish");
					case 8192:
						return ApprString.getString("sc_recdocstatus_inner_reject");
				}
			break;
		}
		return "";
	}

	/**
	 * 메시지 분류 해독
	 * @param uwMsgType 메시지 분류 코드
	 * @param uwBoxType 박스 종류 코드
	 * @return 해독된 메시지 분류 문자열
	 */
	public static String decodeMsgType(short uwMsgType, short uwBoxType) {
		// The default branch is written first but is still taken only when the box type is neither
		// 5030 nor 5080. The same message code, such as 5021, therefore decodes differently per
		// box type.
		switch (uwBoxType) {
		default:
			// 대기함/공람함 이외의 문서함
			switch (uwMsgType) {
			case 5011:
				return ApprString.getString("df_draft_sanction");
			case 5012:
				return ApprString.getString("df_draft_sihaeng");
			case 5013:
				return ApprString.getString("df_draft_report");
			case 5014:
				return ApprString.getString("df_draft_sihaenged");
			case 5021:
				return ApprString.getString("df_receipt_doc");
			case 5022:
				return ApprString.getString("df_receipt_ref");
			case 5023:
				return ApprString.getString("df_ready_sancing");
			case 5024:
				return ApprString.getString("df_receipt_foreign");
			case 5025:
				return ApprString.getString("df_receipt_gongram");
			case 5027:
				return ApprString.getString("df_ready_foreign");
			case 5031:
				return ApprString.getString("df_receipt_ready");
			case 5041:
				return ApprString.getString("df_send_doc");
			case 5043:
				return ApprString.getString("df_send_broad");
			case 5044:
				return ApprString.getString("df_send_foreign");
			case 5045:
				return ApprString.getString("df_send_broad_foreign");
			case 5046:
				return ApprString.getString("df_send_rec_broad");
			case 5047:
				return ApprString.getString("df_send_rec_broad_foreign");
			case 5051:
				return ApprString.getString("df_p_agree_doc");
			case 5052:
				return ApprString.getString("df_s_agree_doc");
			case 5053:
				return ApprString.getString("df_pass_doc");
			case 5081:
				return ApprString.getString("df_audit_doc_before");
			case 5082:
				return ApprString.getString("df_audit_doc_after");
			case 5083:
				return ApprString.getString("df_audit_doc_both");
			case 5111:
				return ApprString.getString("df_draft_sanctioning_r");
			case 5112:
				return ApprString.getString("df_draft_sihaenging_r");
			case 5113:
				return ApprString.getString("df_draft_reporting_r");
			case 5121:
				return ApprString.getString("df_receipt_docing_r");
			case 5124:
				return ApprString.getString("df_receipt_foreigning_r");
			case 5125:
				return ApprString.getString("df_receipt_gongraming_r");
			case 5141:
				return ApprString.getString("df_send_docing_r");
			case 5142:
				return ApprString.getString("df_send_sihaenging_r");
			case 5151:
				return ApprString.getString("df_p_agree_docing_r");
			case 5152:
				return ApprString.getString("df_s_agree_docing_r");
			case 5181:
				return ApprString.getString("df_audit_doc_b_ing_r");
			case 5182:
				return ApprString.getString("df_audit_doc_a_ing_r");
			case 5183:
				return ApprString.getString("df_audit_doc_bo_ing_r");
			case 5211:
				return ApprString.getString("df_draft_con_ing");
			case 5212:
				return ApprString.getString("df_draft_con_rej");
			case 5213:
				return ApprString.getString("df_draft_con_fin");
            case 5221:
                return ApprString.getString("df_receipt_doc_r");
            case 5222:
            	return ApprString.getString("df_receipt_refing_r");
            case 5224:
                return ApprString.getString("df_receipt_foreign_r");
            case 5227:
            	return ApprString.getString("df_ready_foreign_in");
            case 5251:
				return ApprString.getString("df_p_agree_doc_r");
			case 5252:
				return ApprString.getString("df_s_agree_doc_r");
			case 5281:
				return ApprString.getString("df_audit_doc_before_r");
			case 5282:
				return ApprString.getString("df_audit_doc_after_r");
			case 5283:
				return ApprString.getString("df_audit_doc_both_r");
			case 5321:
				return ApprString.getString("df_receipt_docing_c");
			case 5352:
				return ApprString.getString("df_pass_doc_r");
			}
			break;
		case 5030:
			// In box 5030, codes that also appear in the default branch get the rb_ labels
			// instead.
			switch (uwMsgType) {
			case 5021:
				return ApprString.getString("rb_ready_doc");
			case 5022:
				return ApprString.getString("rb_ready_agree");
			case 5023:
				return ApprString.getString("rb_ready_sancing");
			case 5024:
				return ApprString.getString("rb_ready_agree_in");
			case 5025:
				return ApprString.getString("rb_ready_agree_out");
			case 5026:
				return ApprString.getString("rb_ready_ref");
			case 5027:
				return ApprString.getString("rb_ready_foreign");
			case 5028:
				return ApprString.getString("rb_ready_audit");
			case 5029:
				return ApprString.getString("rb_ready_audit_in");
			case 5121:
				return ApprString.getString("rb_ready_doc_r");
			case 5122:
				return ApprString.getString("rb_ready_agree_r");
			case 5123:
				return ApprString.getString("rb_ready_doc_back");
			case 5126:
				return ApprString.getString("rb_ready_ref_r");
			case 5127:
				return ApprString.getString("rb_ready_foreign_r");
			case 5128:
				return ApprString.getString("rb_ready_audit_r=");
			case 5129:
				return ApprString.getString("rb_ready_audit_out");
			case 5226:
				return ApprString.getString("rb_ready_ref_in");
			case 5227:
				return ApprString.getString("rb_ready_foreign_in");
			case 5321:
				return ApprString.getString("rb_ready_doc_c");
			case 5426:
				return ApprString.getString("rb_ready_gongram");
			case 5526:
				return ApprString.getString("rb_ready_gongram_in");
			case 5626:
				return ApprString.getString("rb_ready_gongram_r");
			case 5726:
				return ApprString.getString("rb_ready_pass");
			case 5826:
				return ApprString.getString("rb_ready_foreign_back");
			}
			break;
		case 5080:
			// In box 5080, only the audit message codes are decoded, and every other code yields
			// "".
			switch (uwMsgType) {
			case 5081:
				return ApprString.getString("ab_audit_doc_before");
			case 5082:
				return ApprString.getString("ab_audit_doc_after");
			case 5083:
				return ApprString.getString("ab_audit_doc_both");
			case 5181:
				return ApprString.getString("ab_audit_doc_b_ing_r");
			case 5182:
				return ApprString.getString("ab_audit_doc_a_ing_r");
			case 5183:
				return ApprString.getString("ab_audit_doc_bo_ing_r");
			case 5281:
				return ApprString.getString("ab_audit_doc_before_r");
			case 5282:
				return ApprString.getString("ab_audit_doc_after_r");
			case 5283:
				return ApprString.getString("ab_audit_doc_both_r");
			case 5381:
				return ApprString.getString("ab_audit_doc_b_origin_r");
			case 5382:
				return ApprString.getString("ab_audit_doc_a_origin_r");
			case 5383:
				return ApprString.getString("ab_audit_doc_bo_origin_r");
			}
			break;
		}
		return "";
	}

	/**
	 * 발신 방법을 해독
	 * @param uwSendMethod 발신 방법 코드
	 * @return 해독된 발신 방법 문자열
	 */
	public static String decodeSendMethod(short uwSendMethod) {
		// Only 1 to 7 are known, and any other short value yields "".
		switch (uwSendMethod) {
			case 1:
				return ApprString.getString("sendmethod_1");
			case 2:
				return ApprString.getString("sendmethod_2");
			case 3:
				return ApprString.getString("sendmethod_3");
			case 4:
				return ApprString.getString("sendmethod_4");
			case 5:
				return ApprString.getString("sendmethod_5");
			case 6:
				return ApprString.getString("sendmethod_6");
			case 7:
				return ApprString.getString("sendmethod_7");
			default:
				return "";
		}
	}
	
	/**
	 * 업무 구분 플래그를 해독
	 * @param fBizCl 업무 구분 플래그
	 * @return 해독된  업무 구분 문자열
	 */
	public static String decodeBizClFlag(byte fBizCl) {
		switch (fBizCl) {
			case 0x31:
				return ApprString.getString("bizcl_own");
			case 0x32:
				return ApprString.getString("bizcl_common");
			default:
				return "";
		}
	}
	
	/**
	 * 공개구분 플래그를 해독
	 * @param fOpenFl OpenFl 공개구분 플래그
	 * @return 해독된  공개구분 문자열
	 */
	public static String decodeOpenFlag(byte fOpenFl) {
		switch(fOpenFl){
			case 0x31:
				return ApprString.getString("openfl_open");
			case 0x32:
				return ApprString.getString("openfl_ltdopen");
			case 0x33:
				return ApprString.getString("openfl_close");
			case 0x34:
				return ApprString.getString("openfl_inneropen");
			default:
				return "";
		}
	}
	
	/**
	 * 경고 구분 플래그를 해독
	 * @param fWarMngCl 경고 구분 플래그
	 * @return 해독된  경고 구분 문자열
	 */
	public static String decodeWarMngClFlag(byte fWarMngCl) {
		 switch(fWarMngCl){
		 	case 0x31:
		 		return ApprString.getString("warmngcl_carry");
		 	case 0x32:
		 		return ApprString.getString("warmngcl_transfer");
		 	case 0x33:
		 		return ApprString.getString("warmngcl_destroy");
		 	case 0x34:
		 		return ApprString.getString("warmngcl_leave");
		 	default:
		 		return "";
		 }
	}
	
	/**
	 * 영구보존 플래그를 해독
	 * @param fPrsrv 영구보존 플래그
	 * @return 해독된 영구보존 플래그 문자열
	 */
	 public static String decodePrsrvFlag(byte fPrsrv) {
		 switch(fPrsrv){
		 	case 0x31:
		 		return ApprString.getString("prsrvfl_need");
		 	case 0x32:
		 		return ApprString.getString("prsrvfl_noneed");
		 	default:
		 		return "";
		 }
	 }

	/**
	 * 로그의 보고 유형을 해독
	 * @param reportType 보고 유형 코드
	 * @return 해독된 보고 유형 문자열
	 */
	 public static String decodeReportTypeOfLog(int reportType) {
		 String szReportType = "";
		 // An unknown report type leaves the result as "".
		 switch(reportType) {
		 	case 100: // 문서이송
		 		szReportType = ApprString.getString("workcode_prod_root");
		 		break;
		 	case 200: // 양방향사용기관간 이관
		 		szReportType = ApprString.getString("workcode_trans_root");
		 		break;
		 	case 301: // 업무단위 설정
		 		szReportType = ApprString.getString("workcode_class_setunit");
		 		break;
		 	case 302: // 업무단위 이동
		 		szReportType = ApprString.getString("workcode_class_movunit");
		 		break;
		 	case 303: // 업무단위 삭제
		 		szReportType = ApprString.getString("workcode_class_delunit");
		 		break;
		 	case 304: // 업무단위 추가
		 		szReportType = ApprString.getString("workcode_class_newunit");
		 		break;
		 	case 305: // 업무단위 수정
		 		szReportType = ApprString.getString("workcode_class_modunit");
		 		break;
		 	case 320: // 업무단위 파일이동
		 		szReportType = ApprString.getString("workcode_new_unit_file");
		 		break;
		 } 
		 return szReportType;
	 }
	 
	/**
	 * 로그의 처리 유형을 해독
	 * @param proctype 처리 유형 코드
	 * @param returncode 처리 결과 코드
	 * @return 해독된 처리 유형 문자열
	 */
	 public static String decodeProcTypeOfLog(int proctype, int returncode) {
		 String szProcType = "";
		 // 201 and 204 share a label, as do 202 and 205. An unknown type leaves the result ""
		 // before any result-code handling.
		 switch( proctype )
			{
			case 101: // 문서이송
				szProcType = ApprString.getString("workcode_prod_report");
				break;

			case 102: // 재이송
				szProcType = ApprString.getString("workcode_prod_rereport");
				break;

			case 110: // 공문반송
				szProcType = ApprString.getString("workcode_prod_return");
				break;

			case 120: // 공문접수
				szProcType = ApprString.getString("workcode_prod_accept");
				break;

			case 201:
			case 204: // 이관문서이송
				szProcType = ApprString.getString("workcode_trans_list");
				break;

			case 202:
			case 205: // 이관목록추가이송
				szProcType = ApprString.getString("workcode_trans_efile");
				break;

			case 203: // 생산폐쇄 이관요청 확인 신청
				szProcType = ApprString.getString("workcode_trans_end");
				break;

			case 210: // 양방향 사용기관간 이관 목록 반송
				szProcType = ApprString.getString("workcode_trans_return");
				break;

			case 220: // 양방향 사용기관간 이관 목록 접수
				szProcType = ApprString.getString("workcode_trans_accept");
				break;

			case 410: // 업무단위 관련 기록물철번호 생산기관 변경 Groupware -> R
				szProcType = ApprString.getString("bizunit_gw2r");
				break;

			case 420: // 업무단위 관련 기록물철번호 생산기관 변경 R -> Groupware
				szProcType = ApprString.getString("bizunit_r2gw");
				break;
			}

			if( returncode != 0 )
			{
				if( returncode == 9999 )
					szProcType += ApprString.getString("");
				else
				szProcType += ApprString.getString("");
			}
		 return szProcType;
	 }
	 
	/**
	 * 보고 유형과 처리 유형을 조합하여 로그의 상세 처리 유형을 해독
	 * @param reportType 보고 유형 코드
	 * @param proctype 처리 유형 코드
	 * @param returncode 처리 결과 코드
	 * @return 해독된 상세 처리 유형 문자열
	 */
	 public static String decodeDetailedProcTypeOfLog(int reportType, int proctype, int returncode) {
		 String szDetailedProcType = "";
		 // An unknown report type returns "" whatever the proc type and result code are. Each
		 // branch decodes proc types only within its own report type.
		 switch(reportType) {
		 	case 100: // 문서이송
		 		// Report types 100 and 200 replace the text with the proc type label. A proc type
		 		// that does not belong to the report type leaves the text empty.
		 		switch( proctype )
				{
				case 101: // 문서이송
					szDetailedProcType = ApprString.getString("workcode_prod_report");
					break;

				case 102: // 재이송
					szDetailedProcType = ApprString.getString("workcode_prod_rereport");
					break;

				case 110: // 공문반송
					szDetailedProcType = ApprString.getString("workcode_prod_return");
					break;

				case 120: // 공문접수
					szDetailedProcType = ApprString.getString("workcode_prod_accept");
					break;
				}

				if( returncode == 9999 )
					szDetailedProcType += ApprString.getString("return_9999");

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("return_3000");
		 		break;
		 	case 200: // 양방향사용기관간 이관
		 		switch( proctype )
				{
				case 201:
				case 204: // 이관문서이송
					szDetailedProcType = ApprString.getString("workcode_trans_list");
					break;

				case 202:
				case 205: // 이관목록추가이송
					szDetailedProcType = ApprString.getString("workcode_trans_efile");
					break;

				case 203: // 생산폐쇄 이관요청 확인 신청
					szDetailedProcType = ApprString.getString("workcode_trans_end");
					break;

				case 210: // 양방향 사용기관간 이관 목록 반송
					szDetailedProcType = ApprString.getString("workcode_trans_return");
					break;

				case 220: // 양방향 사용기관간 이관 목록 접수
					szDetailedProcType = ApprString.getString("workcode_trans_accept");
					break;
				}

				if( returncode == 9999 )
					szDetailedProcType += ApprString.getString("return_9999");

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("return_3000");
		 		break;
		 	case 301: // 업무단위 설정
		 		// Report types 301 to 320 start with their own label, and proc types 410 and 420
		 		// are appended to it. Any other proc type leaves only the report label.
		 		szDetailedProcType = ApprString.getString("workcode_class_setunit");
		 		switch( proctype )
				{
				case 410: // 업무단위 관련 기록물철번호 생산기관 변경 Groupware -> R
					szDetailedProcType += ApprString.getString("bizunit_gw2r");
					break;

				case 420: // 업무단위 관련 기록물철번호 생산기관 변경 R -> Groupware
					szDetailedProcType += ApprString.getString("bizunit_r2gw");
					break;
				}

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("");
		 		break;
		 	case 302: // 업무단위 이동
		 		szDetailedProcType = ApprString.getString("workcode_class_movunit");
		 		switch( proctype )
				{
				case 410: // 업무단위 관련 기록물철번호 생산기관 변경 Groupware -> R
					szDetailedProcType += ApprString.getString("bizunit_gw2r");
					break;

				case 420: // 업무단위 관련 기록물철번호 생산기관 변경 R -> Groupware
					szDetailedProcType += ApprString.getString("bizunit_r2gw");
					break;
				}

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("return_3000");
		 		break;
		 	case 303: // 업무단위 삭제
		 		szDetailedProcType= ApprString.getString("workcode_class_delunit");
		 		switch( proctype )
				{
				case 410: // 업무단위 관련 기록물철번호 생산기관 변경 Groupware -> R
					szDetailedProcType += ApprString.getString("bizunit_gw2r");
					break;

				case 420: // 업무단위 관련 기록물철번호 생산기관 변경 R -> Groupware
					szDetailedProcType += ApprString.getString("bizunit_r2gw");
					break;
				}

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("return_3000");
		 		break;
		 	case 304: // 업무단위 추가
		 		szDetailedProcType = ApprString.getString("workcode_class_newunit");
		 		switch( proctype )
				{
				case 410: // 업무단위 관련 기록물철번호 생산기관 변경 Groupware -> R
					szDetailedProcType += ApprString.getString("bizunit_gw2r");
					break;

				case 420: // 업무단위 관련 기록물철번호 생산기관 변경 R -> Groupware
					szDetailedProcType += ApprString.getString("bizunit_r2gw");
					break;
				}

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("return_3000");
		 		break;
		 	case 305: // 업무단위 수정
		 		szDetailedProcType = ApprString.getString("workcode_class_modunit");
		 		switch( proctype )
				{
				case 410: // 업무단위 관련 기록물철번호 생산기관 변경 Groupware -> R
					szDetailedProcType += ApprString.getString("bizunit_gw2r");
					break;

				case 420: // 업무단위 관련 기록물철번호 생산기관 변경 R -> Groupware
					szDetailedProcType += ApprString.getString("bizunit_r2gw");
					break;
				}

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("return_3000");
		 		break;
		 	case 320: // 업무단위 파일이동
		 		szDetailedProcType = ApprString.getString("workcode_new_unit_file");
		 		switch( proctype )
				{
				case 410: // 업무단위 관련 기록물철번호 생산기관 변경 Groupware -> R
					szDetailedProcType += ApprString.getString("bizunit_gw2r");
					break;

				case 420: // 업무단위 관련 기록물철번호 생산기관 변경 R -> Groupware
					szDetailedProcType += ApprString.getString("bizunit_r2gw");
					break;
				}

				if( returncode != 0 )
					szDetailedProcType += ApprString.getString("return_3000");
		 		break;
		 }

		 return szDetailedProcType;
	 }
}
