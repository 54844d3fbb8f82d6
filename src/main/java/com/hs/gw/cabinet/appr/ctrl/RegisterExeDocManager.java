package com.hs.gw.cabinet.appr.ctrl;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprLine;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.ApprovalCompleteUtil;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.idmgr.IDInfo;
import com.hs.gw.service.idmgr.IDManager;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 시행문 문서 등록 및 결재 정보 등록을 담당
 */
public class RegisterExeDocManager implements FldrConst, ApprCid  {
	/** log4j Category */
	static Logger logger = Logger.getLogger(RegisterExeDocManager.class);
	/** TManagerIF */
	private TManagerIF 	tm;
	/** Notify */
	private Notify 		notify;
	/** receivers String */
	private String receivers;
	
	/**
	 * 생성자
	 * @param tm - TManagerIF
	 * @param notify - Notify
	 */
	public RegisterExeDocManager(TManagerIF tm, Notify notify) {
		this.tm = tm;
		this.notify = notify;
	}
	
	/**
	 * hox 파일을 열어 결재 ID와 객체 ID를 교체하고 수신자 목록을 구한다.
	 * @param hsApprID - 결재문서 아이디
	 * @return 성공 : 0, 실패 : 오류번호  
	 */
	public int modifyHox(HS_ID hsApprID) {
		if (logger.isDebugEnabled()) logger.debug("[RegisterExeDocManager] modifyHox start");
		int rc = 0;
		StringHolder hoxPathHolder = new StringHolder();
		
		// A non-zero result throws here instead of being returned, so callers only ever see 0 from
		// this method.
		rc = tm.openFile( 1, 2, 2, 0, hsApprID, hoxPathHolder );
		if( rc != 0 ) {
			throw new TaskFailException(1001,"[RegisterExeDocManager] modifyHox @ open hox file : "+hsApprID);
		}
		
		HoxDomUtil.replaceApprID(hoxPathHolder.getValue(), hsApprID);
		HoxDomUtil.replaceObjectID(hoxPathHolder.getValue(), hsApprID.toString());
		
		// This is the only place the receivers field is set. setApprovalInfoForSend writes it into
		// the approval info, so modifyHox must run on this same instance before insertApprovalInfo
		// is called for an 8010 document.
		receivers = getReceiptList(hoxPathHolder.getValue(), hsApprID);
		
		if (logger.isDebugEnabled()) logger.debug("[RegisterExeDocManager] modifyHox end");
		return rc;
	}
	
	/**
	 * hox 파일에서 수신자 목록을 리턴한다.
	 * 
	 * @param hoxPath - Hox Path
	 * @param hsApprID - 문서 ID
	 * @return String - Receiver List
	 */
	private String getReceiptList(String hoxPath, HS_ID hsApprID){
		if( logger.isDebugEnabled() ) logger.debug("[RegisterExeDocManager] getReceiptList start hoxPath:"+hoxPath+", hsApprID:"+hsApprID.toString());
		
		Element originalHoxDomRoot = HoxDomUtil.getDomRoot(hoxPath);
		if( originalHoxDomRoot == null ) {
			throw new TaskFailException(1013, "[RegisterExeDocManager] modifyHox @ can not parse hox : "+hsApprID.toString());
		}
		
		String xpath = "/hox/docInfo/content/receiptInfo/recipient/rec"; 
		String cellName = "name";
		
		// With no rec elements the result is null and the method returns "".
		Element[] suspects = XPathUtil.selectElements(originalHoxDomRoot, xpath);
		if( suspects != null ){
			StringBuffer sbReceivers = new StringBuffer();
			String recipient = "";
			
			for(int i=0; i < suspects.length; i++){
				// Each rec is expected to have a name child; its text is the recipient shown in
				// the list.
				recipient = suspects[i].getChild(cellName).getText();
				// The length check adds the buffer and the next name but not the comma appended
				// after it. For example, 85 bytes already stored plus a 6-byte name is 91, which
				// is over 90, so "..." is appended and the loop stops. A 5-byte name gives exactly
				// 90, which is still accepted.
				if(!checkReceiverSize(sbReceivers, recipient))
					return sbReceivers.append("...").toString();
				// The comma goes before every name except the first, so the list has no leading or
				// trailing separator.
				if( i != 0)sbReceivers.append(",");
				sbReceivers.append(recipient);
			}
			
			return sbReceivers.toString();
			
		}else{
			if( logger.isDebugEnabled() ) logger.debug("[RegisterExeDocManager] getReceiptList objectID is null" );
		}
		
		if( logger.isDebugEnabled() ) logger.debug("[RegisterExeDocManager] getReceiptList end");
		
		return "";
	}
	
	/**
	 * 문자열 길이를 체크한다.
	 * 
	 * @param sbReceivers - StringBuffer 
	 * @param szRecName - 수신처이름
	 * @return boolean - 체크결과 성공은 true, 실패는 false 
	 */
	private static boolean checkReceiverSize(StringBuffer sbReceivers, String szRecName){
		// 합하여 90 바이트 이하
		if(sbReceivers.toString().getBytes().length + szRecName.getBytes().length <= 90)
			return true;
		
		return false;
	}
	
	/**
	 * 시행문에 대한 결재 정보를 추가한다.
	 * 
	 * @param hsApprID - 결재 문서 아이디
	 * @param hsDeptID - 소속 부서
	 * @param nAppID - 문서 분야 구분
	 * @return 성공 : 0, 실패 : 오류번호  
	 */
	public int insertApprovalInfo(HS_ID hsApprID,HS_ID hsDeptID,int nAppID){
		if ( logger.isDebugEnabled() ) logger.debug("[RegisterExeDocManager] insertApprovalInfo start") ;
		int rc = 0;

		ApprovalInfo hoxAi = new ApprovalInfo();

		// The hox approval info is loaded first. Both registration paths read and modify this one
		// object.
		if( (rc = ApprUtil.getApprovalInfo(tm, hsApprID, hoxAi)) != 0 ){
			logger.error("[RegisterExeDocManager] insertApprovalInfo is faild @ getApprovalInfo error rc:"+rc);
			return rc;
		}

		// 8010 registers an outgoing document and 5010 an internal one.
		if(nAppID ==8010){ // 발신시행
			rc = insertDocumentForSend(hoxAi,hsDeptID,nAppID);

		}else if(nAppID ==5010){ // 내부시행

			rc = insertDocumentForReceive(hoxAi,hsDeptID,nAppID);

		}else{
			// Any other code is logged and rc is returned. rc is still 0 from getApprovalInfo
			// here, so nothing is registered.
			logger.error("[RegisterExeDocManager] insertApprovalInfo is faild nAppID:"+nAppID);
			return rc;
		}

		if ( logger.isDebugEnabled() ) logger.debug("[RegisterExeDocManager] insertApprovalInfo end");
		return rc;
	}
	
	/**
	 * 문서등록 (내부시행)
	 * 
	 * @param hoxAi - 결재정보
	 * @param hsDeptID - 소속 부서
	 * @param nAppID - 문서 구분
	 * @return 성공 : 0, 실패 : 오류번호  
	 */
	private int insertDocumentForReceive(ApprovalInfo hoxAi,HS_ID hsDeptID,int nAppID) {

		if ( logger.isDebugEnabled() ) logger.debug("[ApprMsgImpl] insertDocumentForReceive Start hsDeptID="+hsDeptID.toString()+", nAppID="+nAppID);
		int rc = 0;

		try {
			FMbrDeploy fmdeploy = new FMbrDeploy();
			/******************* 결재정보 등록 *******************/
			if( (rc =setApprovalInfoForReceive(hoxAi,hsDeptID)) != 0){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"setApprovalInfoForReceive is failed", "[RegisterExeDocManager] insertDocumentForReceive");
				return rc;
			}

			/******************* 발신 정보 등록 *******************/
			SendInfo si = new SendInfo();
			if(( rc = setSendInfoForReceive(si, hoxAi ,hsDeptID)) != 0 ){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"setSendInfoForReceive is failed", "[RegisterExeDocManager] insertDocumentForReceive");
				return rc;
			}

			/******************* DB 에 결재 정보 강제 등록 *******************/
			if((rc =makeApprovalSql(hoxAi)) != 0 ){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"makeApprovalSql is failed", "[RegisterExeDocManager] insertDocumentForReceive");
				return rc;
			}

			/******************* DB 에 발신 정보 강제 등록 *******************/
			if((rc =makeSendSql(si)) != 0 ){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"makeSendSql is failed", "[RegisterExeDocManager] insertDocumentForReceive");
				return rc;
			}

			/******************* 결재 기안부서 문서 배포 *******************/
			if(hoxAi.tApprovalDate.isNull()){
				// Internal documents are deployed with object type 2, keyed by the send ID, under
				// the fixed key "9999".
				rc = fmdeploy.deployFldrMbr(tm, 1, si.hsSendID, new HDDate(), 2, nAppID, (byte)50 , hsDeptID, "9999" ,true, true);
			} else {
				rc = fmdeploy.deployFldrMbr(tm, 1, si.hsSendID, hoxAi.tApprovalDate, 2, nAppID, (byte)50 , hsDeptID, "9999" ,true, true);
			}

			if( rc != 0) {
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"fmdeploy.deployFldrMbr is failed", "[RegisterExeDocManager] insertDocumentForReceive");
				return rc;
			}

		} catch (Exception e) {
			// An exception keeps any non-zero rc already set. Otherwise it is reported as 3000.
			// Either way the caller gets that code.
			rc = rc==0?3000:rc;
			com.hs.gw.common.log.EL.DisplayErrorCode(rc, "Exception occurred.", "[RegisterExeDocManager] insertDocumentForReceive", e);
		}

		if ( logger.isDebugEnabled() ) logger.debug("[ApprMsgImpl] insertDocumentForReceive End hsDeptID="+hsDeptID.toString()+", nAppID="+nAppID);
		return rc;
	}
	
	/**
	 * 문서등록 (시행)
	 * 
	 * @param hoxAi - 결재정보
	 * @param hsDeptID - 소속 부서
	 * @param nAppID - 문서 구분
	 * @return 성공 : 0, 실패 : 오류번호  
	 */
	private int insertDocumentForSend(ApprovalInfo hoxAi,HS_ID hsDeptID,int nAppID) {
		if ( logger.isDebugEnabled() ) logger.debug("[ApprMsgImpl] insertDocumentForSend Start hsDeptID="+hsDeptID.toString()+", nAppID="+nAppID);
		int rc = 0;
		FMbrDeploy fmdeploy = null;
		try {
			fmdeploy = new FMbrDeploy();
			/******************* 결재정보 등록 *******************/
			if( (rc =setApprovalInfoForSend(hoxAi, hsDeptID)) != 0){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"setApprovalInfoForSend error", "[RegisterExeDocManager] insertDocumentForSend");
				return rc;
			}

			/******************* DB에 결재 정보 강제 등록 *******************/
			if((rc =makeApprovalSql(hoxAi)) != 0 ){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"makeApprovalSql error", "[RegisterExeDocManager] insertDocumentForSend");
				return rc;
			}

			/******************* 발신 정보 등록 *******************/
			SendInfo si = new SendInfo();
			if(( rc = setSendInfoForSend(si,hoxAi,hsDeptID)) != 0 ){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"setSendInfoForSend error", "[RegisterExeDocManager] insertDocumentForSend");
				return rc;
			}

			/******************* DB 에 발신 정보 강제 등록 *******************/
			if((rc =makeSendSql(si)) != 0 ){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"makeSendSql error", "[RegisterExeDocManager] insertDocumentForSend");
				return rc;
			}

			//결재 기안부서 문서 배포
			rc = fmdeploy.deployFldrMbr(tm,1,hoxAi.hsApprID,hoxAi.tApprovalDate,3,nAppID,(byte)50 ,hsDeptID,Integer.toString(hoxAi.tApprovalDate.getFullYear()) ,true, false);

			if( rc != 0){
				com.hs.gw.common.log.EL.DisplayErrorCode(rc,"deployFldrMbr error", "[RegisterExeDocManager] insertDocumentForSend");
				return rc;
			}

		} catch (Exception e) {
			rc = rc==0?3000:rc;
			com.hs.gw.common.log.EL.DisplayErrorCode(rc, "Exception occurred.", "[RegisterExeDocManager] insertDocumentForSend", e);
		}

		if ( logger.isDebugEnabled() ) logger.debug("[ApprMsgImpl] insertDocumentForSend End rc="+rc);
		return rc;
	} 

	/**
	 * 결재 정보 설정(시행)
	 * 
	 * @param ai - 결재정보
	 * @param hsDeptID - 소속 부서
	 * @return 성공 : 0, 실패 : 오류번호 
	 */
	private int setApprovalInfoForSend(ApprovalInfo ai, HS_ID hsDeptID) {
		if ( logger.isDebugEnabled() ) logger.debug("[ApprMsgImpl] setApprovalInfoForSend Start hsDeptID="+hsDeptID.toString());		
		int rc = 0;
		try {
			// These setAttr calls mark attributes for update before the matching values are set
			// below.
			ai.setAttr(8);
			ai.setAttr(31);
			ai.setAttr(33);
			ai.setAttr(59);
			// The last signer supplies both the signer ID and the name looked up from it.
			ParticipantInfo emp = ApprovalCompleteUtil.getLastApprovalSigner(ai);
			SetField.setAttr(ai, 35, ApprUtil.getLastSignerName(tm,emp.hsSignerID,emp.szSignerName));
			SetField.setAttr(ai, 34, emp.hsSignerID);
			SetField.setAttr(ai, 38, ApprUtil.getRegStatusByApprovalType(ai.ulApprovalType));
			SetField.setAttr(ai, 54,(byte)48);
			SetField.setAttr(ai, 63,receivers);

			//분류 번호 획득
			ai.setAttr(6);
			// A classification number is fetched only when a folder is set. A failure returns its
			// rc before attribute 40 is written.
			if (!ai.hsFolderID.isNullID()) {
				if( (rc = ApprUtil.getClassficationNo(tm,ai)) != 0 ) return rc;
				SetField.setAttr(ai, 40, ai.szClassificationNo);
			}
			
			// When no original drafting department is recorded, the current drafter and department
			// fill attributes 65, 66, 18 and 19.
			if(ai.hsOrgDraftDeptID.isNullID()){
				SetField.setAttr(ai, 65, ai.hsDrafterID);
				SetField.setAttr(ai, 66, ai.szDrafterName);
				SetField.setAttr(ai, 18, ai.hsDraftDeptID);
				SetField.setAttr(ai, 19, ai.szDraftDeptName);
			}

		} catch (Exception e) {
			// Any exception becomes 3000.
			rc = 3000;
			com.hs.gw.common.log.EL.DisplayErrorCode(rc==0?3000:rc, "Exception occurred.", "[RegisterExeDocManager] insertDocumentForSend", e);
		}
		if ( logger.isDebugEnabled() ) logger.debug("[ApprMsgImpl] setApprovalInfoForSend End rc="+rc);
		return rc;
	}
	
	/**
	 * 결재 테이블 강제 등록
	 * 
	 * @param hoxAi - 결재 정보
	 * @return 성공 : 0, 실패 : 오류번호  
	 */
	public int makeApprovalSql(ApprovalInfo hoxAi){
		int rc = 0;
		
		// Operation type 1 is applied to the approval and to every line before the SQL is built.
		// The rc from setAllLineOPType is overwritten by the next call.
		hoxAi.setOPType(1);
		rc = new ApprLine(hoxAi,tm,notify).setAllLineOPType(1);
		
		// 결재정보 등록
		if((rc =ApprDAO.ApprInfoSetSql(hoxAi,tm)) != 0){
			logger.error("[RegisterExeDocManager] insertApprovalInfo is faild @ ApprInfoSetSql error rc:"+rc);
			return rc;
		}

		// 관련 문서 등록
		if( (rc =setAllDocumentInfo(hoxAi,tm)) != 0 ){
			logger.error("[RegisterExeDocManager] insertApprovalInfo is faild @ setAllDocumentInfo error rc:"+rc);
			return rc;
		}	
		
		return rc;
	}
	
	/**
	 * 발신 정보 강제 등록
	 * 
	 * @param si - 발신 정보
	 * @return 성공 : 0, 실패 : 오류번호  
	 */
	public int makeSendSql(SendInfo si){
		int rc = 0;
		// A new ID is taken before the insert. If getID fails, its code is returned and no SQL is
		// produced.
		IDInfo idinfo = new IDInfo(5, 1);

		if( (rc = IDManager.getID(idinfo)) == 0) {
			si.setOPType(1); // object Create
			// The send ID is assigned here. Deployment later reads it from the same SendInfo.
			si.hsSendID.set(idinfo.hsID);
			rc = DMLMaker.BizObjSetSql(si,tm);
			tm.dumpToLog();
		}
		
		return rc;
	}
	
	/**
	 * 결재 테이블에 관련 문서 등록
	 * 
	 * @param apprInfo - 결재 정보
	 * @param tm - TManagerIF
	 * @return 성공 : 0, 실패 : 오류번호  
	 */
	public int setAllDocumentInfo(ApprovalInfo apprInfo,TManagerIF tm) {
		int          idx, rc;

		for ( idx = 0 ; idx < apprInfo.aDocumentInfo.size() ; idx++ ) {
			// The dirty flag and operation type force every related document to be written,
			// whether or not it changed.
			apprInfo.getDocumentInfo(idx).uwDirtyFlag = 1;
			apprInfo.getDocumentInfo(idx).setOPType(1);
			// The first failed per-document write stops here and its code is returned.
			if ((rc = DMLMaker.BizObjSetSql(apprInfo.getDocumentInfo(idx),tm)) != 0)
				return rc;
		}		
		return ApprUtil.setAllDocument(apprInfo,tm);
	}
	
	/**
	 * 결재정보 설정(내부시행)
	 * 
	 * @param ai - 결재정보
	 * @param hsDeptID - 소속 부서
	 * @return 성공 : 0, 실패 : 오류번호 
	 */ 
	public int setApprovalInfoForReceive(ApprovalInfo ai,HS_ID hsDeptID){
		int rc = 0;
		// Original, rejected and form IDs are cleared, so the internal copy is not linked back to
		// the source approval.
		ai.hsOrgApprID.set(new HS_ID());
		ai.hsRejectedApprID.set(new HS_ID());
		ai.hsFormID.set(new HS_ID());

		// The original drafter fields are filled only when empty, so an existing original drafter
		// is kept.
		if(ai.hsOrgDraftDeptID.isNullID()){
			ai.hsOrgDraftDeptID.set(ai.hsDraftDeptID);
			ai.szOrgDraftDeptName = ai.szDraftDeptName;
			ai.hsOrgDrafterID.set(ai.hsDrafterID);
			ai.szOrgDrafterName = ai.szDrafterName;
		}
		
		// The EDMS, KMS and registration status flags are stored as the character code of '0', not
		// the number 0.
		ai.cEdmsFlag =(byte)"0".charAt(0);
		ai.cKmsFlag =(byte)"0".charAt(0);
		ai.hsSaveDeptID.set(hsDeptID);
		// Folder, last signer, classification and business unit are reset. With an empty folder,
		// no classification lookup happens.
		ai.hsFolderID.set(new HS_ID());
		ai.hsLastSignerID.set(new HS_ID());
		ai.szLastSignerName = "";
		ai.uwDetachedDocNo = 0;
		ai.szClassificationNo = "";
		ai.szBizUnitCD = "";
		ai.cDocRegStatus =(byte)"0".charAt(0);

		return rc;
	}
	
	/**
	 * 발신 정보 설정(시행)
	 * 
	 * @param si - 발신 정보
	 * @param ai - 결재 정보
	 * @param hsDeptID - 소속 부서
	 * @return 성공 : 0, 실패 : 오류번호 
	 */
	private int setSendInfoForSend(SendInfo si, ApprovalInfo ai,HS_ID hsDeptID) {
		int rc = 0;	
		if (logger.isDebugEnabled()) 
			logger.debug("[RegisterExeDocManager] setSendInfoForSend Start hsApprID "+ si.hsApprID );

		Date           now = new Date();		
		Dept            dept = new Dept();

		// The department name comes from the organization lookup, and its result code is not
		// checked.
		DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsDeptID, dept);

		si.setOPType(1);
		si.uwSendType = 2;
		si.hsApprID = ai.hsApprID;
		// A zero parent send ID marks this as a top-level send record.
		si.hsParSendID.set(0, 0);
		si.hsSendDeptID.set(hsDeptID);
		si.szSendDeptName =dept.szNodeName;
		// The send date is the registration time, not the approval date.
		si.tSendDate.set(now.getTime());

		if (logger.isDebugEnabled()) 
			logger.debug("[RegisterExeDocManager] setSendInfoForSend End rc "+ rc );	
		return rc;
	}
	
	/**
	 * 발신 정보 설정(내부시행)
	 * 
	 * @param si - 발신 정보
	 * @param ai - 결재 정보
	 * @param hsDeptID - 소속 부서
	 * @return 성공 : 0, 실패 : 오류번호 
	 */
	public int setSendInfoForReceive(SendInfo si, ApprovalInfo ai,HS_ID hsDeptID) {
		int rc = 0;

		Date           now = new Date();
		Dept            dept = new Dept();
		DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, hsDeptID, dept);
		// The receiving department is the given department, while the sender fields come from the
		// draft department and drafter.
		si.hsRecID.set(dept.hsID);
		si.hsSendDeptID.set(new HS_ID());
		si.hsApprID.set(ai.hsApprID);
		si.hsReceiptApprID.set(ai.hsApprID);
		si.uwSendType = 2;
		si.ulRecDocStatus = 2;
		si.hsRecID.set(dept.hsID);
		si.szRecName =dept.szNodeName;
		si.szSendDeptName =ai.szDraftDeptName;
		si.szSenderName =ai.szDrafterName;
		si.cSendMethod = 51;
		si.tSendDate =ai.tSendDate;
		// The receive date is the registration time.
		si.tDocReceiveDate.set(now.getTime());
		si.szNumAttr = "010";

		return rc;
	}
}
