package com.hs.gw.ext.msghub.ctrl;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Contract for one message hub task; the setters supply approval, exam and transaction manager
 * context before execute runs it.
 */
public interface MsgHubIF {

	public abstract int execute(String hoxPath);

	public abstract void setApprInfo(ApprovalInfo apprInfo);

	public abstract void setExamInfo(ExamInfo examInfo);

	public abstract void setTm(TManagerIF tm);

	/**
	 * <p>
	 * Title : setTaskName
	 * </p>
	 * <p>
	 * Description : task name 값 설정
	 * </p>
	 * @param taskName : task name 값
	 */
	public void setTaskName(String taskName);

	/**
	 * Error details recorded by the last execute.
	 */
	public MHErrorInfo getErrorInfo();

}
