/*
 * Combines approval, examination, examiner detail and extra list field records into one
 * serializable row for an examination ledger list.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;

import java.io.Serializable;

public class ExamLedgerListObj implements Serializable
{
	static final long serialVersionUID = 6005002000L;
	
	public ExamLedgerListObj()
	{
		// All four parts start as empty objects rather than null.
		this.approval = new ApprovalInfo();
		this.examInfo = new ExamInfo();
		this.examdetailInfo = new ExaminerDetailInfo();
		this.listaddInfo = new ListAdditionInfo();
	}
	
	public ApprovalInfo approval = null;
	
	public ExamInfo examInfo = null;
	
	public ExaminerDetailInfo examdetailInfo = null;
	
	public ListAdditionInfo listaddInfo = null;
}
