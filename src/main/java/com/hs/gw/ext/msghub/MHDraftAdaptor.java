/*
 * Hands a draft-stage task to a MsgHub controller. execution reads the linkage method property,
 * picks approval or exam info from the task and resolves the HOX XML path unless setHoxPath
 * supplied one. It then passes everything to the controller that MHCtrlFactory returns and stores
 * that controller's error info for getErrorInfo, so read it only after execution. The ai, ei and
 * hoxPath fields stay set between calls on the same instance.
 */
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
 * 기안시 MsgHub 연계시 Adaptor
 * @see ExtCtrlIF   
 */

public class MHDraftAdaptor implements ExtCtrlIF {

	/** logging utility */
	static Logger logger = Logger.getLogger(MHDraftAdaptor.class);
	/** 에러가 발생되었을시 에러 정보가 저장됨 */
	MHErrorInfo errorInfo;
	/** 기안작업의 TASK명 */
	final static String taskName = "DRAFT";
	/** 결재정보 */
	ApprovalInfo ai = null;
	/** 심사정보 */
	ExamInfo ei = null;
	/** HOX XML의 PATH */
	String hoxPath = null;
	
	/**
	 * constructor
	 */
	public MHDraftAdaptor() { super(); } 
	
	/**
	 * HOX XML의 PATH 설정.
	 * @param hoxPath HOX XML의 PATH
	 */
	public void setHoxPath(String hoxPath){
		this.hoxPath = hoxPath;
	}
	
	/**
	 * Adaptor에서 실질적으로 작업을 수행한다.
	 * @param task 진행할 taskable 객체
	* @return int return code
	 */
	public int execution(Taskable task) {
		if(logger.isDebugEnabled())logger.debug("[MHDraftAdaptor.execution] START");
		int rc = 0;
		
		PropUtils putils = new PropUtils();
		// The default of 0 leaves linkage off unless the property sets a nonzero method.
		int callMethod = putils.getIntProperty("jhoms.msgHub.linkage.method", 0);
		
		// Returning here leaves errorInfo untouched.
		if(callMethod == 0 ) return rc;
		
		// If the info is neither type, hsApprID stays null and ai and ei keep their previous
		// values.
		Object obj = task.getApprInfo();
		HS_ID hsApprID = null;
		if(obj instanceof ApprovalInfo){
			ai = (ApprovalInfo)task.getApprInfo();
			hsApprID = ai.hsApprID;
		}
		
		else if( obj instanceof ExamInfo){
			ei = (ExamInfo)task.getApprInfo();
			hsApprID = ei.hsApprID;
		}
		
		TManagerIF tm = task.getTM();
		
		if(hoxPath == null){ // 문서 종류가 57이면 대장의 HOX 경로를, 아니면 결재 HOX 경로를 사용
			
			if(ai != null){
				if(logger.isDebugEnabled())logger.debug( "[MHDraftAdaptor.execution] ai.cWordType :" + ai.cWordType);
				
				if(ai.cWordType == 57){
					hoxPath = FName.getSancFilePath(2, hsApprID,0);
				}else{
					hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				}
				
				if(logger.isDebugEnabled())logger.debug("[MHDraftAdaptor.execution] ApprovalInfo hoxPath :"+ hoxPath);	
			}		
			// This branch is independent of the ai branch, so when both fields are set the exam
			// path is the one kept.
			if(ei != null){
				hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				if(logger.isDebugEnabled())logger.debug("[MHAdaptor.execution] ExamInfo hoxPath :"+ hoxPath);
			}
		}
		
		// The same property value selects the controller; whichever of ai or ei is null is passed
		// on as null.
		MsgHubIF mhCtrl = MHCtrlFactory.getInstance(callMethod);
		mhCtrl.setTm(tm);
		mhCtrl.setApprInfo(ai);
		mhCtrl.setExamInfo(ei);
		mhCtrl.setTaskName(taskName);
		rc = mhCtrl.execute(hoxPath);
		// Copied after execute so that getErrorInfo reports this run.
		errorInfo = mhCtrl.getErrorInfo();
		if(logger.isDebugEnabled())logger.debug("[MHDraftAdaptor.execution] errorInfo="+errorInfo + " END rc :"+rc);
		return rc;
		
	}
	
	
	
	public MHErrorInfo getErrorInfo(){
		return errorInfo;
	}
}
