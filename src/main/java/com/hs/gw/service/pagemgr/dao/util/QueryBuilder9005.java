/*
 * Keeps QueryBuilder7010's query building and changes only row reading: each row maps into an
 * ApprovalInfo through fetchAPPROVAL from the first column, and a nonzero result yields null.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.info.ApprovalInfo;

import java.sql.ResultSet;

public class QueryBuilder9005 extends QueryBuilder7010
{
	public QueryBuilder9005()
	{
		super();
	}

	public Object fetchObject(ResultSet rs)
	{
		int rc = 0;
		ApprovalInfo approvalInfo = new ApprovalInfo();

		rc = this.RecordToInfo(rs,approvalInfo);

		if(0 != rc)
		{
			return null;
		}

		return approvalInfo;
	}

	protected int RecordToInfo(ResultSet rs, ApprovalInfo approvalInfo)
	{
		int rc = 0;

		fieldIdx.setValue(0);
		rc = fetchAPPROVAL(rs, approvalInfo, fieldIdx);
		if(0 != rc)
			return rc;

		return rc;
	}

}
