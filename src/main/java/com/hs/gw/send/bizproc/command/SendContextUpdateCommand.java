package com.hs.gw.send.bizproc.command;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.MultiServerApprImpl;
import com.hs.gw.multiserver.MultiServerSynchronizeException;
import com.hs.gw.service.command.ReturnableCommand;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Sends a receive-document status change to another server; setContext must be called before
 * execute.
 */
public class SendContextUpdateCommand implements ReturnableCommand {
	/**
	 * Fixed serial ID that keeps serialized commands compatible across servers.
	 */
	private static final long serialVersionUID = 6005002000L;
	
	private short statusType;
	private HS_ID apprId, orgApprId, sendId, saveDeptId;
	private HDDate draftDate;
	private StringBuffer title; 
	private StringBuffer deptName;
	private StringBuffer attribute;  
	
	public Object execute(TManagerIF tm) {
		MultiServerApprImpl impl = new MultiServerApprImpl();
		// Unlike RejectCommand, the ReturnCode starts without 3000, so the value seen afterward
		// depends on what processOtherServerRecDocStatus sets.
		ReturnCode returnCode = new ReturnCode();
		impl.processOtherServerRecDocStatus(statusType, apprId, orgApprId, sendId, saveDeptId, draftDate, title, deptName, attribute, returnCode);
		code = returnCode.getValue();
		return this;
	}
	
	/**
	 * 발송진행상태 정보와 관련된 값을 설정하는 메소드
	 * 
	 * @param statusType 
	 *        발송문서 상태 종류
	 * @param apprId 
	 *        결재문서 ID
	 * @param orgApprId
	 *        반송시 원문서 결재문서 ID
	 * @param sendId  
	 *        발송 ID
	 * @param saveDeptId
	 *        문서 저장 부서
	 * @param draftDate 
	 *        기안일자
	 * @param title
	 *        문서 제목
	 * @param deptName
	 *        기안 부서명
	 * @param attribute
	 *        발송 문서 속성
	 */
	public void setContext(short statusType, HS_ID apprId, HS_ID orgApprId, HS_ID sendId, HS_ID saveDeptId, HDDate draftDate, StringBuffer title, StringBuffer deptName, StringBuffer attribute){
		// Buffers and IDs are stored by reference, so a caller changing them before execute
		// changes what is sent.
		this.statusType  = statusType;  
		this.apprId      = apprId;      
		this.orgApprId   = orgApprId;   
		this.sendId      = sendId;      
		this.saveDeptId  = saveDeptId;  
		this.draftDate   = draftDate;   
		this.title       = title;       
		this.deptName    = deptName;    
		this.attribute   = attribute;   
	}
	
	
	/**
	 * Defaults to 3000 so that a command that never executed reports failure.
	 */
	private int code = 3000;
	public void evaluateResult(TManagerIF tm) {
		if (code != 0) {
			String errorMessage = "[SendContextUpdateCommand] Exception occurred while update send context.";
			throw new MultiServerSynchronizeException(code, errorMessage);	
		}		
	}

	public int getReturnCode() {
		return code;
	}
}
