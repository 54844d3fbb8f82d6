/*
 * Receives a relayed document XML file and either registers it as a new approval document on the
 * receiving department's server or updates the receive status of a document already sent,
 * depending on whether its PackInfo is a send type. processRelayDoc parses the file into a
 * PackInfo and dispatches to registerRelayDoc or updateSingleRecvInfo. Both paths look the
 * receiving department up by code, then call a SendMsgStub RPC, pointing it at the department's
 * server when that is not the local one. When registration cannot find the department, a failure
 * notice is built through a Pack from PackFactory. Every path returns an int result code where 0
 * means success.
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
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.SendMsgStub;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.apache.log4j.Logger;

public class OfficeRelay {
    /**
     * The category class is resolved through classForName and cached in relayClass; a missing
     * class surfaces as NoClassDefFoundError while this class is being initialized.
     */
    static Logger logger = Logger.getLogger(
			(com.hs.gw.xqueue.OfficeRelay.relayClass == null) ? (com.hs.gw.xqueue.OfficeRelay.relayClass = classForName("com.hs.gw.xqueue.Relay")) : com.hs.gw.xqueue.OfficeRelay.relayClass);
	static Class relayClass;
    
	/**
	 * Holds only static methods, so it is never instantiated.
	 */
	private OfficeRelay(){}
	
    /**
     * 부서코드로 부서정보 읽기
     * @param code - 부서코드
     * @param dept - 부서정보
     * @return 결과코드 (0 : 성공)
     */
    private static int getDeptByCode(String code, Dept dept)
    {
    	if (logger.isDebugEnabled()) {
			logger.debug("[OfficeRelay.getDeptByCode] START. code:" + code);
		}
    	
        TManagerIF tm = TManagerFactory.getInstance();     
        
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

        // The DAO fills the caller's Dept in place and its return code is passed back unchanged;
        // callers treat 0 as found.
        int rc = orgDao.getDeptByCode(tm, code.toString(), dept);        
        
        if (logger.isDebugEnabled()) {
			// Reads dept fields even when rc is nonzero, so the logged values may be those of an
			// empty Dept.
			logger.debug("[OfficeRelay.getDeptByCode] END. DeptID:" + dept.hsID.toString() + ", DeptName:" + dept.szNodeName + ", rc:" + rc);
		}

		return rc;
    }    
    
    /**
     * registerRelayDoc
     * 		B2B Relay 문서를 수신부서 서버에 등록함.
     * 
     * @param pi - PackInfo 
     * @param file - 수신된 XML 파일
     * @return 0 : 성공
     * @return 0이 아닌 값 : 실패
     */
    private static int registerRelayDoc(PackInfo pi, File file)
    {
        if (logger.isDebugEnabled()) {
			logger.debug("[officeRelay.registerRelayDoc] START. "); 
		}

        Dept dept = new Dept();

        /** 
         * 부서코드로 부서정보를 읽음 
         */
        int result = getDeptByCode(pi.getRecvDeptCode(), dept);
        /**
         * 부서정보를 찾지 못하면, 에러처리함.
         */
        if ( result != 0 ) {
            // On a failed lookup a failure notice is sent back before returning, so the sender
            // learns the receiving department code is unknown.
            EL.DisplayErrorCode(result, "수신기관에 수신 부서코드가 등록되어있지 않습니다. : " + "getDeptByCode("+pi.getRecvDeptCode()+") error",
                                "[officeRelay.registerRelayDoc]");
            /** 에러 응답 전송 */
			sendFailNotifyXML(pi, "수신기관에 수신 부서코드(코드:"+pi.getRecvDeptCode()+"))가 등록되어있지 않습니다.");
            // Returns the DAO's own code rather than a fixed error value.
            return result;
        }

        /** 결재정보를 설정함. */
        ApprovalInfo ai = createApprovalInfo(pi, dept);
        
        /** 발송정보를 설정함. */
        SendInfo si = createSendInfo(ai, pi, dept);
        
        /** 문서정보를 설정함. */
        DocumentInfo di = createDocumentInfo(ai, file.getName());
 
        // The list is reset first so the RPC carries exactly this one document entry.
        ai.initDocumentInfoList();
        ai.addDocumentInfo(di);        
        
        /** 첨부문서정보  */        
		HNetFileArrayList fileList = new HNetFileArrayList();
		// The received XML file itself is sent as the attached file, wrapped in a file-backed
		// store.
		fileList.add(new HNetFile(new HNetFileStoreToFile(file)));
        
		/** HNet extended information */
		ObjectHolder listHolder = new ObjectHolder();
		// The list carries approval info at index 0 and send info at index 1.
		ArrayList al = new ArrayList(2);
		al.add(ai); al.add(si);
		listHolder.setValue(al);
		
        /** Perform RPC for registering approval-document. */        
        ReturnCode rc = new ReturnCode();		
        SendMsgStub stub = new SendMsgStub();

        stub.setActionOnException(5);

        try {
            // Without a connection source the stub uses its default connection; it is redirected
            // only when the department lives on another server.
            if (dept.ulServerID != ConnectionSourceRepository.getLocalServerId()) {
                stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(dept.ulServerID, false));
            }
		
            // The PackInfo date is sent in whole seconds: 1,234,567,890,123 ms becomes
            // 1,234,567,890 after dividing by 1000 and casting to int.
            stub.OnRegisterApprDoc2(5010, (short)1, listHolder, new HS_ID(), new StringBuffer(""), (int) (pi.getDate().getTime()/1000), pi.getFileType(), new StringBuffer(pi.getRecvDeptCode()), fileList, rc);
        }
        catch (HNetException ne) { 
            // A remote fault keeps its own code; any other exception is reported as 3000, so the
            // caller always receives a code rather than an exception.
            rc.setValue(ne.getFaultCode());
            EL.DisplayErrorCode(ne.getFaultCode(), "registerRelayDoc() error", "[officeRelay.registerRelayDoc]", ne);            
        }
        catch (Exception e) { 
            rc.setValue(3000);
            EL.DisplayErrorCode(3000, "registerRelayDoc() error", "[officeRelay.registerRelayDoc]", e);                 
        }
 
        if (logger.isDebugEnabled()) {
			logger.debug("[officeRelay.registerRelayDoc] END."); 
		}
        
        return rc.getValue();
    }
    
	/**
	 * sendFailNotifyXML
	 * 문서 접수 실패에 대한 회신정보를 작성한다.
	 * @param oldPi - 수신된 문서의 PackInfo
	 * @param szContent - 회신내용
	 */
	public static void sendFailNotifyXML(PackInfo oldPi, String szContent) 
	{
		TManagerIF tm = TManagerFactory.getInstance();
		// Builds a new failure-acknowledgement PackInfo from the received one, leaving the
		// original untouched.
		PackInfo pi = PackInfoMaker.createPackInfoForFailACK(tm, oldPi, szContent);		
		// Draft source '5' makes PackFactory fall back to an office or education Pack when the
		// transmission type selects none, so pack is not null here; the makeNotifyXML result is
		// ignored.
		Pack pack = PackFactory.getInstance(oldPi.getTransmissionType(), (byte)'5');

		pack.makeNotifyXML(tm, pi);
	}     
    
    private static DocumentInfo createDocumentInfo(ApprovalInfo ai, String fileName)
    {
        DocumentInfo di = new DocumentInfo();
        
    	di.szFileName = fileName; 
    	di.uwDocumentType = 21;
    	di.uwDirtyFlag = 1;
    	    
		// The object ID reuses the approval's parent ID and offsets its ID by the document type,
		// e.g. ulID 1000 gives 1021.
		di.hsObjectID.set(ai.hsApprID.ulSupID, ai.hsApprID.ulID + di.uwDocumentType);
		di.hsSrcObjectID.set(ai.hsApprID);
                
        return di;
    }
    
    private static SendInfo createSendInfo(ApprovalInfo ai, PackInfo pi, Dept dept)
    {
        SendInfo si = new SendInfo();
        
		// The receiving department is recorded as both recipient and sender, while the
		// sending-department ID is left as an empty HS_ID.
		si.hsRecID.set(dept.hsID);
		si.hsSenderID.set(dept.hsID);
		si.hsSendDeptID.set(new HS_ID());
		si.hsApprID.set(ai.hsApprID);
		si.hsReceiptApprID.set(ai.hsApprID);
		
		si.uwSendType       = 2;
		si.ulRecDocStatus   = 2;
		si.szRecName        = dept.szNodeName;
		si.szSendDeptName   = ai.szDraftDeptName;
		si.szSenderName     = ai.szDrafterName;
		si.cSendMethod      = (byte)'1';
		si.tSendDate        = ai.tSendDate;
		si.tDocReceiveDate.set(pi.getDate().getTime());
		si.szNumAttr        = "010";
		si.szXDocID         = pi.getXDocID();
		si.szXFromCode      = pi.getXFromCode();
		
		// Position 0 of the send attribute is '1' for a public document type and '2' otherwise.
		if (pi.isPubDocType())
			si.setSzSendAttr(0, '1');
		else
			si.setSzSendAttr(0, '2');        
        
        return si;        
    }
    
    private static ApprovalInfo createApprovalInfo(PackInfo pi, Dept dept)
    {    	
    	byte[] b1 = null;
        ApprovalInfo ai = new ApprovalInfo();
    	
    	// Each text field goes through StringUtils.subbytes with fixed byte bounds and is then
    	// trimmed, keeping it within the size those bounds allow.
    	b1 = StringUtils.subbytes(pi.getTitle(), 0, 199, true);  
        ai.szTitle        = (new String(b1)).trim();
    	
    	b1 = StringUtils.subbytes(pi.getSenderName(), 0, 30, true);        
        ai.szDrafterName = (new String(b1)).trim();
        ai.szOrgDrafterName = (new String(b1)).trim();
    	
        // When the organization code and name equal the department's, the name is used once;
        // otherwise both are joined with a space, e.g. org "A" and dept "B" give "A B".
        if ((pi.getSendOrgCode().equals(pi.getSendDeptCode()) && pi.getSendOrgName().equals(pi.getSendDeptName())))
        {
        	b1 = StringUtils.subbytes(pi.getSendOrgName(), 0, 98, true);                	
        }
        else
        {
        	b1 = StringUtils.subbytes(pi.getSendOrgName()+" "+pi.getSendDeptName(), 0, 98, true);                	        	
        }
        
        ai.szDraftDeptName = (new String(b1)).trim();
        ai.szOrgDraftDeptName = (new String(b1)).trim();
    	
    	ai.cWordType     = (byte)pi.getWordType();
    	ai.szDocRegNo    = pi.getDocRegNo(); 
    	ai.tDraftDate.set(pi.getDate().getTime());
    	// All four fields now refer to the same date object as tDraftDate, and SendInfo later
    	// shares it too, so changing one changes all.
    	ai.tEnforceDate = ai.tSendDate = ai.tApprovalDate = ai.tDraftDate;  
    	ai.cExternalDocFlag = '1';
    
    	ai.hsSaveDeptID.set(dept.hsID);
    	ai.hsDraftDeptID.set(dept.hsID);
    	ai.ulApprovalType = 1;
    	ai.ulApprovalStatus = 256;       	
        ai.cDraftSrc = (byte)'5';
        ai.cRegClass = '1';
        ai.szNumAttr = "010";
       
        return ai;        
    }    
 
    /**
     * updateSingleRecvInfo
     * 이미 전송된 단건 문서의 수신정보를
     * XML 전문에 기입된 값으로 업데이트한다.
     * 
     * @param pi - PackInfo
     * @return 결과코드 (0 : 성공)
     */
    private static int updateSingleRecvInfo(PackInfo pi)
    {        
        if (logger.isDebugEnabled()) {
			logger.debug("[officeRelay.updateSingleRecvInfo] START. \n" + pi.toString()); 
		}
        
        String szXDocID = pi.getXDocID();        
        
        //XDocID는 "HO"로 시작하는 42자리
        if (!szXDocID.startsWith("HO") || szXDocID.length() != 42) {
        	EL.DisplayErrorCode(3414, "Illegal doc-id. \n" + pi.toString(), "[officeRelay.updateSingleRecvInfo]");
            return 3414;
        }
        else if (3414 == pi.getRecDocStatus()) {
        	EL.DisplayErrorCode(3414, "Illegal doc-type. \n" + pi.toString(), "[officeRelay.updateSingleRecvInfo]");
            return 3414;
		}        
        
        Dept dept = new Dept();
        /** 부서코드로 부서정보를 읽음 */
        if (0 != getDeptByCode(pi.getRecvDeptCode(), dept)) {
        	EL.DisplayErrorCode(3408, "수신기관에 수신 부서코드가 등록되어있지 않습니다. : " + "getDeptByCode("+pi.getRecvDeptCode()+") error." + " \n" + pi.toString(),
                    			"[officeRelay.updateSingleRecvInfo]");
            return 3408;        	
        }
        
		ObjectHolder objHolder = new ObjectHolder();
		objHolder.setValue(pi);        
		
		ReturnCode code = new ReturnCode();
		SendMsgStub stub = new SendMsgStub();
		
		stub.setActionOnException(5);

		// Only HNetException is caught here; other exceptions propagate to processRelayDoc, which
		// reports them.
		try {
			if (dept.ulServerID != ConnectionSourceRepository.getLocalServerId())
				stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(dept.ulServerID, false));

			stub.OnUpdateSendInfoByLDAP(objHolder, code);
		}	
		catch (HNetException ne) {	
			EL.DisplayErrorCode(ne.getFaultCode(), "HNetException caught. \n" + pi.toString(), "[officeRelay.updateSingleRecvInfo]", ne);
			code.setValue(ne.getFaultCode());
		}    	                     
            
        if (logger.isDebugEnabled()) {
			logger.debug("[officeRelay.updateSingleRecvInfo] END. rc:" + code.getValue()); 
		}
        
        return code.getValue();         
    }
    
    /**
     * processRelayDoc
     * B2B Relay로 발/수신된 문서 전문 XML파일을 로딩하고, 발송문서이면 등록하고
     * 그 외에는 수신정보를 업데이트하여 결과를 반환한다.
     * 
     * @param filePath - 전송받은 XML 파일의 경로
     * @param fields - 전송받은 zip파일내 XML파일의 압축을 푼후, 파일명에 대한 데이터항목들
     * @return - 0 : 정상
     * 			 0이 아닌 값 : 오류
     * 
     */
    public static int processRelayDoc(String filePath, Map fields)
    {
        if (logger.isDebugEnabled()) {
			logger.debug("[OfficeRelay.processRelayDoc] START. filePath:" + filePath); 
		}
        
        // Stays 3000 if the dispatched call throws, because rc is only assigned when the call
        // returns.
        int rc = 3000;
        
        PackInfo pi = PackInfoMaker.createPackInfoByXMLFile(filePath, fields);

		pi.setLogText("성공(" + rc + ")");

        try {
    		// Send-type documents are registered as new documents; all other types only update the
    		// receive information of an existing one.
    		if (pi.isSendType())
    			rc = registerRelayDoc(pi, new File(filePath));
    		else
    			rc = updateSingleRecvInfo(pi);
    		
            if (0 != rc) {
				pi.setLogText("실패(" + rc + ")");
            	EL.DisplayErrorCode(rc, "processRelayDoc is fail.", "[OfficeRelay.processRelayDoc]");	            	
            }
		}
		catch (Exception e) {
			// The exception message replaces the log text, which the finally block then writes at
			// info level.
			pi.setLogText("실패(" + e.getLocalizedMessage() + ")");
			EL.DisplayErrorCode(3000, "processRelayDoc error.", "[OfficeRelay.processRelayDoc]", e);
		}    
        finally { if (logger.isInfoEnabled()) logger.info("[OfficeRelay]" + pi.toLogString()); }
        
        if (logger.isDebugEnabled()) {
			logger.debug("[OfficeRelay.processRelayDoc] END. rc:" + rc); 
		}
        
        return rc;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the original exception kept as
     * its cause, so it can be used in static initializers without a checked exception.
     */
    static Class classForName(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException e) { 
			throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
		}	
    }	
}
