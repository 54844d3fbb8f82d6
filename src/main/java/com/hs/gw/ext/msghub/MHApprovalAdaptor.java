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
 * 결재시 MsgHub 연계시 Adaptor
 * @see ExtCtrlIF
 */

public class MHApprovalAdaptor implements ExtCtrlIF {

	/** logging utility */
	static Logger logger = Logger.getLogger(MHApprovalAdaptor.class);
	/** 에러가 발생되었을시 에러 정보가 저장됨 */
	MHErrorInfo errorInfo;
	/** 결제작업의 TASK명 */
	final static String taskName = "APPROVAL";
	/** 결재정보 */
	ApprovalInfo ai = null;
	/** 심사정보 */
	ExamInfo ei = null;
	/** HOX XML의 PATH */
	String hoxPath = null;
	
	/**
	 * constructor
	 */
	public MHApprovalAdaptor() { super(); } 
	
	/**
	 * HOX XML의 PATH 설정.
	 * @param hoxPath HOX XML의 PATH
	 */
	public void setHoxPath(String hoxPath){
		// A path given here is used as is and no lookup by document type is done.
		this.hoxPath = hoxPath;
	}
	
	/**
	 * Adaptor에서 실질적으로 작업을 수행한다.
	 * @param task 진행할 taskable 객체
	* @return int return code
	 */
	public int execution(Taskable task) {
		if(logger.isDebugEnabled())logger.debug("[MHApprovalAdaptor.execution] START");
		int rc = 0;
		
		PropUtils putils = new PropUtils();
		// Unlike the base adaptor, a missing property defaults to 1, so linkage runs unless set to
		// 0.
		int callMethod = putils.getIntProperty("jhoms.msgHub.linkage.method", 1);
		// Only an explicit 0 turns linkage off; the result is 0 with no error info set.
		if(callMethod == 0 ) return rc;
		
		Object obj = task.getApprInfo();
		HS_ID hsApprID = null;
		// The task may carry either type; anything else leaves both null and hsApprID null.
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
		
		// hoxPath is a field, so after the first run a reused instance never recomputes it.
		if(hoxPath == null){ // 문서 종류가 57이면 대장의 HOX 경로를, 아니면 결재 HOX 경로를 사용
			
			if(ai != null){
				if(logger.isDebugEnabled())logger.debug( "[MHApprovalAdaptor.execution] ai.cWordType :" + ai.cWordType);
				
				if(ai.cWordType == 57){
					hoxPath = FName.getSancFilePath(2, hsApprID,0);
				}else{
					hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				}
				
				if(logger.isDebugEnabled())logger.debug("[MHApprovalAdaptor.execution] ApprovalInfo hoxPath :"+ hoxPath);
				
			}		
			// Checked separately, not as else; if ai and ei were both left from earlier runs, the
			// exam path wins.
			if(ei != null){
				hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				if(logger.isDebugEnabled())logger.debug("[MHApprovalAdaptor.execution] ExamInfo hoxPath :"+ hoxPath);
			}
		}
		
		MsgHubIF mhCtrl = MHCtrlFactory.getInstance(callMethod);
		mhCtrl.setTm(tm);
		mhCtrl.setApprInfo(ai);
		mhCtrl.setExamInfo(ei);
		// The task name tells the controller this call comes from an approval step.
		mhCtrl.setTaskName(taskName);
		rc = mhCtrl.execute(hoxPath);
		// Read after execute so it reflects this run; an early return leaves the old value.
		errorInfo = mhCtrl.getErrorInfo();
		if(logger.isDebugEnabled())logger.debug("[MHApprovalAdaptor.execution] END errorInfo="+errorInfo + " rc :"+ rc);
		return rc;
		
	}
	
	
	public MHErrorInfo getErrorInfo(){
		return errorInfo;
	}
}
