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
 * 완료시 MsgHub 연계시 Adaptor
 * @see ExtCtrlIF
 */

public class MHCompleteAdaptor implements ExtCtrlIF {

	/** logging utility */
	static Logger logger = Logger.getLogger(MHCompleteAdaptor.class);
	/** 에러가 발생되었을시 에러 정보가 저장됨 */
	MHErrorInfo errorInfo;
	/** 작업명 */
	final static String taskName="COMPLETE";
	/** 결재정보 */
	ApprovalInfo ai = null;
	/** 심사정보 */
	ExamInfo ei = null;
	/** HOX XML의 PATH */
	String hoxPath = null;
	
	/**
	 * constructor
	 */
	public MHCompleteAdaptor() { super(); } 
	
	/**
	 * HOX XML의 PATH 설정.
	 * @param hoxPath HOX XML의 PATH
	 */
	public void setHoxPath(String hoxPath){
		// A caller-supplied path bypasses the document-type lookup below.
		this.hoxPath = hoxPath;
	}
	
	/**
	 * Adaptor에서 실질적으로 작업을 수행한다.
	 * @param task 진행할 taskable 객체
	* @return int return code
	 */
	public int execution(Taskable task) {
		if(logger.isDebugEnabled())logger.debug("[MHCompleteAdaptor.execution] START");
		int rc = 0;
		
		PropUtils putils = new PropUtils();
		// Defaults to 1, so completion linkage runs unless the property is set to 0.
		int callMethod = putils.getIntProperty("jhoms.msgHub.linkage.method", 1);
		
		// With linkage off, return 0 before reading the task so no controller is created.
		if(callMethod == 0 ) return rc;
		
		Object obj = task.getApprInfo();
		HS_ID hsApprID = null;
		// Other info types leave ai, ei and hsApprID null and pass nulls on to the controller.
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
		
		// The resolved path is stored in the field and reused on later calls to this instance.
		if(hoxPath == null){ // 문서 종류가 57이면 대장의 HOX 경로를, 아니면 결재 HOX 경로를 사용
			
			if(ai != null){
				if(logger.isDebugEnabled())logger.debug( "[MHCompleteAdaptor.execution] ai.cWordType :" + ai.cWordType);
				
				if(ai.cWordType == 57){
					
					hoxPath = FName.getSancFilePath(2, hsApprID,0);
				}else{
					hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				}
				
				if(logger.isDebugEnabled())logger.debug("[MHCompleteAdaptor.execution] ApprovalInfo hoxPath :"+ hoxPath);
			}		
			// Not an else branch: stale ai and ei from earlier runs let the exam path replace the
			// approval path.
			if(ei != null){
				hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				if(logger.isDebugEnabled())logger.debug("[MHCompleteAdaptor.execution] ExamInfo hoxPath :"+ hoxPath);
			}
		}
		
		MsgHubIF mhCtrl = MHCtrlFactory.getInstance(callMethod);
		mhCtrl.setTm(tm);
		mhCtrl.setApprInfo(ai);
		mhCtrl.setExamInfo(ei);
		// Marks this as the completion step for the controller.
		mhCtrl.setTaskName(taskName);
		rc = mhCtrl.execute(hoxPath);
		// Error info is only refreshed when the controller actually ran.
		errorInfo = mhCtrl.getErrorInfo();
		if(logger.isDebugEnabled())logger.debug("[MHCompleteAdaptor.execution] errorInfo="+errorInfo +" END rc :" + rc);
		return rc;
		
	}
	
	
	public MHErrorInfo getErrorInfo(){
		return errorInfo;
	}
}
