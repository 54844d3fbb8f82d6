/*
 * Runs a message-hub flow for one approval document stored as a hox file and maps its outcome to a
 * numeric return code. Callers set the task name, the approval or exam info and the task manager
 * through the setters before calling execute. execute converts the hox to a CTFlow file and hands
 * it to BIPCommand together with a package name looked up by form and event id. It then writes the
 * returned flow beside the hox and either replaces the hox with the returned hox part or reads the
 * SQL status from it. Error details gathered by BIPCommand stay in errorInfo, which getErrorInfo
 * exposes.
 */
package com.hs.gw.ext.msghub.ctrl;

import com.ct.common.CTFlow;
import com.hs.frmwk.util.PropUtils;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.frmwk.xml.dom.Serializer;
import com.hs.frmwk.xml.dom.SerializerImpl;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.ext.msghub.bizproc.BIPCommand;
import com.hs.gw.ext.msghub.bizproc.MsgHubUtil;
import com.hs.gw.ext.msghub.consts.MHConst;
import com.hs.gw.ext.msghub.dao.MsgHubDAOIF;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.MHConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;

/**
 * 연계장치와 hox간의 변환과 연계장치 실행을 담당
 *
 *
 */
public class BIPAdaptor implements MsgHubIF {
	static Logger logger = Logger.getLogger(BIPAdaptor.class);
	static boolean errortest;
	private ApprovalInfo apprInfo;
	private ExamInfo examInfo;
	private TManagerIF tm;
	private String taskName;
	/**
	 * Created lazily and kept on the instance, so getErrorInfo after execute sees what BIPCommand
	 * recorded.
	 */
	MHErrorInfo errorInfo = null;
	
	static{
		// Read once when the class loads; later changes to the property are not seen.
		PropUtils pu = new PropUtils();
		errortest = pu.getBooleanProperty("jhoms.msgHub.bip.errortest", false);
		pu = null;
	}
	public BIPAdaptor(){}

	public void setTm(TManagerIF tm) {
		this.tm = tm;
	}
	public void setApprInfo(ApprovalInfo apprInfo) {
		this.apprInfo = apprInfo;		
	}
	public void setExamInfo(ExamInfo examInfo) {
		this.examInfo = examInfo;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;		
	}
	
	/**
	 * Prefers apprInfo over examInfo; null when neither was set, which makes execute return -1 at
	 * once.
	 */
	private HS_ID getApprId(){
		if(apprInfo != null){
			return apprInfo.hsApprID;
		}else if(examInfo != null){
			return examInfo.hsApprID;
		}else{
			return null;
		}
	}

	public int execute(String hoxPath) {
		if(logger.isDebugEnabled()){
			logger.debug("[BIPAdaptor.execute] START ");
			logger.debug("[BIPAdaptor.execute] hsApprID = " + getApprId());
			logger.debug("[BIPAdaptor.execute] hoxPath = " + hoxPath);
		}
			
		if(getApprId() == null){
			return -1;
		}
			
		int rc = 0;

		File hf = new File(hoxPath);
		Element srcHoxRoot = HoxDomUtil.getDomRoot(hoxPath);
		// Only hox files that pass checkMsgHub are processed; any other file returns 0 untouched.
		if(MsgHubUtil.checkMsgHub(srcHoxRoot)){
			// The run goes on after the reload attempt whether or not it succeeded.
			if(!MHConnection.mhInitialized){
	            logger.error("MHConnection was not initialized!!!!");
	            MHConnection.reloadMHConnection();
	        }
			String eventId = "";
			String formid = "";
			String misKey = "";
			
			// When the file is missing the ids stay empty strings, so Integer.parseInt(eventId)
			// below throws and the catch returns 40001.
			if(hf.exists()){
				eventId = MsgHubUtil.getEventId(srcHoxRoot);
				formid = MsgHubUtil.getFormId(srcHoxRoot);
				misKey = MsgHubUtil.getMISKey(srcHoxRoot);
				logger.debug("[BIPAdaptor.execution] taskName = "+taskName+" eventId :"+eventId+" formid="+formid+" misKey="+misKey);
			}else{
				if(logger.isDebugEnabled()){
					logger.debug("[BIPAdaptor.execution] "+srcHoxRoot+" does not exists");
				}
			}
			
			if(taskName == null){
				logger.error("[BIPAdaptor.execution] taskName is null check gwtaskdefs.xml");
			}
			
			// LOAD tasks never skip. For DRAFT or APPROVAL with ulApprovalStatus 0x0100 on the
			// last flow, 0 is returned without running the hub.
			if(apprInfo != null && !"LOAD".equals(taskName)){
				logger.debug("[BIPAdaptor.execution] apprInfo.isLastFlow() =" + apprInfo.isLastFlow());
				if("DRAFT".equals(taskName) && apprInfo.ulApprovalStatus == 0x0100 && apprInfo.isLastFlow()){
					if(logger.isDebugEnabled()){
						logger.debug("[BIPAdaptor.execution] SKIP Process");
					}
					return rc;
				}else if("APPROVAL".equals(taskName) && apprInfo.ulApprovalStatus == 0x0100 && apprInfo.isLastFlow()){
					if(logger.isDebugEnabled()){
						logger.debug("[BIPAdaptor.execution] SKIP Process");
					}
					return rc;
				}
			}
			
			try{
				// Intermediate files sit next to the hox: the .ctf file holds the converted input
				// and the .result file holds the returned flow.
				String ctfHox = hoxPath+".ctf";
				MsgHubUtil.hox2ctflow(hoxPath, ctfHox);
				CTFlow inflow = CTFlow.loadCTFlow(new File(ctfHox));
				BIPCommand bipCmd = new BIPCommand();
				if(errorInfo == null){
					errorInfo = new MHErrorInfo();
				}				
				CTFlow returnflow = bipCmd.excute(inflow, getExecutePackage(formid, eventId, tm),errorInfo);
				
				if(logger.isDebugEnabled()){
					logger.debug("BIPAdaptor errCode() "+(errorInfo == null));
				}
				// A recorded error code is parsed as an int and mapped into the local range; a
				// non-numeric code throws and ends in 40001.
				if(errorInfo.getErrorCode() != null){
					rc = Integer.parseInt(errorInfo.getErrorCode().toString());
					rc = convertErrCode(rc);
				}				
				String resultHox = hoxPath+".result";
				returnflow.saveToFile(resultHox);

 				Parser p = new ParserImpl();
				FileInputStream fis = new FileInputStream(resultHox);
				try{
					p.parse(fis);
				}finally{
					fis.close();
				}
				Element root = p.getDocumentElement();
				// For EVENT_INITDRAFT (0x1000, i.e. 4096) the returned hox element replaces the
				// original file. It is serialized to sanc_box_path/approval id with its namespace
				// attributes set, copied over hoxPath, and the temp file is deleted. In this
				// branch rc keeps any converted error code.
				if(MHConst.EVENT_INITDRAFT == Integer.parseInt(eventId)){
					String tempPath = getFileDirPath(); 
					String tempFile = tempPath+"/"+getApprId().toString();
					logger.debug("BIPAdaptor getApprId() "+ getApprId().toString());
					Element hox = XPathUtil.selectSingleElement(root, "/CTFlow/hox");
					hox.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
					hox.setAttribute("xmlns","http://www.handysoft.com/xsd/2002/04/HOX/1.0");
					FileOutputStream fos= new FileOutputStream(tempFile);
					Serializer ser = new SerializerImpl();
					ser.serialize(fos, hox);
					fos.close();
					logger.debug("BIPAdaptor copy from "+tempFile + " to "+hoxPath);
					HDFile.copy(tempFile, hoxPath);
					logger.debug("BIPAdaptor delete tempFile "+tempFile);
					HDFile.delete(tempFile);

				}else{
				
					// Other events read /CTFlow/sqlStatus: Success forces rc to 0, overriding any
					// error code; any other status, or a missing element, leaves rc as it was.
					String xpath = "/CTFlow/sqlStatus";
					Element elm = XPathUtil.selectSingleElement(root, xpath);
					String resultStatus ="";
					if(elm != null){
						resultStatus = elm.getText();
						if("Success".equals(resultStatus)){
							rc = 0;
						}else{
							logger.error("SQLError resultStatus"+resultStatus);
						}
					}

				}

			}catch(Exception e){
				e.printStackTrace();
				// Any exception during conversion, execution, parsing or file handling turns into
				// 40001.
				rc=40001;
				logger.error("MsgHubAdaptor error" + e.getMessage());
			}			
		}else{
			logger.debug("[BIPAdaptor.execute] NOT MSGHUB FILE hoxPath = " + hoxPath);
		}
		if(logger.isDebugEnabled()){
			logger.debug("BIPAdaptor execute() rc : "+rc);
		}
		return rc;
	}
	
	//연계모듈 rc값을 JHOMS 오류코드 범위로 변환
	private int convertErrCode(int rc) {
		if(logger.isDebugEnabled()){
			logger.debug("[BIPAdaptor.convertErrCode] START before convert rc = "+rc);
		}
		// Codes 300000 to 399999 become 50000 to 59999 and 100000 to 199999 become 40000 to 49999;
		// for example 100123 becomes 40123 and 300005 becomes 50005. Any other value passes
		// through unchanged.
		if(rc>=300000 && rc < 400000){
			rc = rc - 300000 + 50000;
		}else if(rc>=100000 && rc<200000){
			rc = rc - 100000 + 40000;			
		} 
		
		if(logger.isDebugEnabled()){
			logger.debug("[BIPAdaptor.convertErrCode] after convert rc = "+rc);
		}

		return rc;
	}
	
	private String getExecutePackage(String formid, String eventid, TManagerIF tm){
		if(logger.isDebugEnabled()){
			logger.debug("[BIPAdaptor.getExecutePackage] START FORMID="+formid+ " EVENTID="+eventid);
		}
		MsgHubDAOIF linkageDAO = DAOFactory.getDAOFactory().getMsgHubDAO();
		// The message-hub DAO looks up the package by form id and event id, using the task manager
		// set on this adaptor.
		String packageName = linkageDAO.getExecutePackage(formid, eventid, tm);
		if(logger.isDebugEnabled()){
			logger.debug("[BIPAdaptor.getExecutePackage] packageName : "+packageName);
		}
		return packageName;
	}
	
	private String getFileDirPath(){
        PropUtils putils = new PropUtils();
        // With no property set the default is an empty string, so the temp path becomes "/"
        // followed by the approval id.
        return putils.getProperty("jhoms.system.sancbox.sanc_box_path", "");
	}
	public MHErrorInfo getErrorInfo() {
		if(errorInfo ==null){
			errorInfo =new MHErrorInfo();
		}
		// When errortest was set at class load, every call overwrites errorInfo with the fixed
		// test code and message.
		if(errortest){
			errorInfo.setErrorCode("111111111");
			errorInfo.setErrorMessage("Error Message");
		}
		return errorInfo;
	}
}
