/*
 * A lighter row than the ledger one: just an approval document and its examination record, both
 * created empty on construction.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ExamInfo;

import java.io.Serializable;

public class ExamListObj implements Serializable
{
	static final long serialVersionUID = 6005002000L;
	
	public ExamListObj()
	{
		this.approval = new ApprovalInfo();
		this.examInfo = new ExamInfo();
	}
	
	public ApprovalInfo approval = null;
	
	public ExamInfo examInfo = null;
}
