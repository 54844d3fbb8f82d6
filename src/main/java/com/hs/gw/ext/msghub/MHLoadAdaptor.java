package com.hs.gw.ext.msghub;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.ext.msghub.ctrl.MHCtrlFactory;
import com.hs.gw.ext.msghub.ctrl.MsgHubIF;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.taskmanager.interfaces.ExtCtrlIF;
import com.hs.gw.service.taskmanager.interfaces.Taskable;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * 상신시 MsgHub 연계시 Adaptor
 * @see ExtCtrlIF
 */

public class MHLoadAdaptor implements ExtCtrlIF {

	/** logging utility */
	static Logger logger = Logger.getLogger(MHLoadAdaptor.class);
	/** 에러가 발생되었을시 에러 정보가 저장됨 */
	MHErrorInfo errorInfo;
	/** 작업명 */
	final static String taskName="LOAD";
	/** 결재정보 */
	ApprovalInfo ai = null;
	/** 심사정보 */
	ExamInfo ei = null;
	/** HOX XML의 PATH */
	String hoxPath = null;
	
	/**
	 * constructor
	 */
	public MHLoadAdaptor() { super(); } 
	
	/**
	 * HOX XML의 PATH 설정.
	 * @param hoxPath HOX XML의 PATH
	 */
	public void setHoxPath(String hoxPath){
		// Setting this skips the type-57 and HOX path lookup in execution.
		this.hoxPath = hoxPath;
	}
	
	/**
	 * Adaptor에서 실질적으로 작업을 수행한다.
	 * @param task 진행할 taskable 객체
	* @return int return code
	 */
	public int execution(Taskable task) {
		if(logger.isDebugEnabled())logger.debug("[MHLoadAdator.execution] START");
		int rc = 0;
		
		PropUtils putils = new PropUtils();
		// Defaults to 0, so load linkage stays off unless configured.
		int callMethod = putils.getIntProperty("jhoms.msgHub.linkage.method", 0);
		
		// Off means return 0 without resolving a path or calling the controller.
		if(callMethod == 0 ) return rc;
		
		Object obj = task.getApprInfo();
		HS_ID hsApprID = null;
		// Any other info type leaves ai, ei and hsApprID null for the controller.
		if(obj instanceof ApprovalInfo){
			ai = (ApprovalInfo)task.getApprInfo();
			hsApprID = ai.hsApprID;
		}
		//심사 또는 감사정보 	
		else if( obj instanceof ExamInfo){
			ei = (ExamInfo)task.getApprInfo();
			hsApprID = ei.hsApprID;
		}
		
		TManagerIF tm = task.getTM();
		
		// The path is cached in the field, so a reused adaptor keeps its first path.
		if(hoxPath == null){ // 문서 종류가 57이면 대장의 HOX 경로를, 아니면 결재 HOX 경로를 사용
			
			if(ai != null){
				if(logger.isDebugEnabled())logger.debug( "[MHLoadAdator.execution] ai.cWordType :" + ai.cWordType);
				
				if(ai.cWordType == 57){
					
					hoxPath = FName.getSancFilePath(2, hsApprID,0);
				}else{
					hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				}
				
				if(logger.isDebugEnabled())logger.debug("[MHLoadAdator.execution] ApprovalInfo hoxPath :"+ hoxPath);
			}		
			// Runs after the approval branch, so a stale ei replaces that path.
			if(ei != null){
				hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				if(logger.isDebugEnabled())logger.debug("[MHLoadAdator.execution] ExamInfo hoxPath :"+ hoxPath);
			}
		}
		
		MsgHubIF mhCtrl = MHCtrlFactory.getInstance(callMethod);
		mhCtrl.setTm(tm);
		mhCtrl.setApprInfo(ai);
		mhCtrl.setExamInfo(ei);
		// Tells the controller this call is the load step.
		mhCtrl.setTaskName(taskName);
		rc = mhCtrl.execute(hoxPath);
		// Only updated when the controller ran; a disabled call keeps the old value.
		errorInfo = mhCtrl.getErrorInfo();
		logger.debug("MHLoadAdaptor"+errorInfo);
		if(logger.isDebugEnabled())logger.debug("[MHLoadAdator.execution] errorInfo="+errorInfo + " END rc :"+ rc);
		return rc;
		
	}
	
	
	
	public MHErrorInfo getErrorInfo(){
		return errorInfo;
	}
}
