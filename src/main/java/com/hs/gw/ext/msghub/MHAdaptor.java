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
 * 모든 문서에 대해 MsgHub 연계시 Adaptor
 * @see ExtCtrlIF
 */

public class MHAdaptor implements ExtCtrlIF {

	/** logging utility */
	static Logger logger = Logger.getLogger(MHAdaptor.class);
	/** 에러가 발생되었을시 에러 정보가 저장됨 */
	MHErrorInfo errorInfo;
	/** 결재정보 */
	ApprovalInfo ai = null;
	/** 심사정보 */
	ExamInfo ei = null;
	/** HOX XML의 PATH */
	String hoxPath = null;
	
	/**
	 * constructor
	 */
	public MHAdaptor() { super(); } 
	
	/**
	 * HOX XML의 PATH 설정.
	 * @param hoxPath HOX XML의 PATH
	 */
	public void setHoxPath(String hoxPath){
		// Set before execution; a non-null value here skips path lookup, so the caller's path
		// wins.
		this.hoxPath = hoxPath;
	}
	
	/**
	 * Adaptor에서 실질적으로 작업을 수행한다.
	 * @param task 진행할 taskable 객체
	* @return int return code
	 */
	public int execution(Taskable task) {
		if(logger.isDebugEnabled())logger.debug("[MHAdaptor.execution] START");
		int rc = 0;
		
		PropUtils putils = new PropUtils();
		// Default 0 means linkage is off unless the property is set; any non-zero value also
		// selects the controller.
		int callMethod = putils.getIntProperty("jhoms.msgHub.linkage.method", 0);
		
		// Disabled linkage returns 0 without touching the task or controller.
		if(callMethod == 0 ) return rc;
		
		Object obj = task.getApprInfo();
		HS_ID hsApprID = null;
		// Any other info type leaves ai, ei and hsApprID null, and the controller is then called
		// with both infos null.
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
	
		
		// Once set, hoxPath is kept in the field, so a reused instance keeps the first document's
		// path.
		if(hoxPath == null){ // 문서 종류가 57이면 대장의 HOX 경로를, 아니면 결재 HOX 경로를 사용
			
			if(ai != null){
				if(logger.isDebugEnabled())logger.debug( "[MHAdaptor.execution] ai.cWordType :" + ai.cWordType);
				
				if(ai.cWordType == 57){
					
					hoxPath = FName.getSancFilePath(2, hsApprID,0);
				}else{
					hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				}
				
				if(logger.isDebugEnabled())logger.debug("[MHAdaptor.execution] ApprovalInfo hoxPath :"+ hoxPath);
				
			}	
			// If both ai and ei are set from earlier calls, this overwrites the path chosen above.
			if(ei != null){
				hoxPath = HoxDomUtil.getHoxPath(tm, hsApprID);
				if(logger.isDebugEnabled())logger.debug("[MHAdaptor.execution] ExamInfo hoxPath :"+ hoxPath);
			}
		}
		
		MsgHubIF mhCtrl = MHCtrlFactory.getInstance(callMethod);
		mhCtrl.setTm(tm);
		mhCtrl.setApprInfo(ai);
		mhCtrl.setExamInfo(ei);
		rc = mhCtrl.execute(hoxPath);
		// Kept so getErrorInfo reports the last run; it stays from the previous run when linkage
		// is disabled.
		errorInfo = mhCtrl.getErrorInfo();
		if(logger.isDebugEnabled())logger.debug("[MHAdaptor.execution] END errorInfo="+errorInfo + " rc :"+ rc);
		return rc;
		
	}
	
	
	
	public MHErrorInfo getErrorInfo(){
		return errorInfo;
	}
}
