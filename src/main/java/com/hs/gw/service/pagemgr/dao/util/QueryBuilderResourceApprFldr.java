/*
 * Reuses QueryBuilder8030 but replaces its ID query body with the approval-folder filter for a
 * department and transfer year. That filter uses application id 7010, binds OWNERTYPE to "2",
 * excludes volume sequence '000' and allows BIZTRANSTYPE '0', '1' or '4'.
 */
package com.hs.gw.service.pagemgr.dao.util;

import java.util.List;

public class QueryBuilderResourceApprFldr extends QueryBuilder8030 {

	public QueryBuilderResourceApprFldr() {
		super();
	}

	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		//제출대상기록물철
		StringBuffer sbBizTransType = new StringBuffer();
		// Builds the text '0','1','4' for the IN list.
		sbBizTransType.append("'").append('0').append("'").append(",")
									.append("'").append('1').append("'").append(",")
									.append("'").append('4').append("'");
		
		sbSql.append(" FROM\t\tFOLDER  fd,  APPRFOLDER  afd ")
			 .append(" WHERE \tfd.FLDRID = afd.FLDRID ")
			 .append("   AND \tfd.APPLID = ").append(7010)
			 .append("\t AND \tfd.OWNERTYPE = ?  AND  fd.OWNERID = ? ")
			 .append("\t AND \tafd.VOLUMESEQ <> '000' ")
			 .append(" \t AND\tafd.BIZTRANSTYPE\tIN (").append(sbBizTransType).append(") ")
			 .append("\t AND\tafd.TRANSFERYEAR = ? ");
		
		// Binds follow the placeholder order OWNERTYPE, OWNERID, TRANSFERYEAR, and no further
		// conditions are appended after them.
		aParam.add(new Character('2').toString());
		aParam.add(listInfo.hsDeptID.toString());
		aParam.add(listInfo.szYear);
				
		return 0;
	}
}
