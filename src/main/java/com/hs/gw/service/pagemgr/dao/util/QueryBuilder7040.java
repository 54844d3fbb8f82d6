/*
 * Orders approval list results by registration number descending, then detached document number.
 */
package com.hs.gw.service.pagemgr.dao.util;

public class QueryBuilder7040 extends QueryBuilderApproval {

	@Override
	public int setDefaultTail(int nSelMode, StringBuffer sbSql) {
		sbSql.append(" ORDER BY ai.REGNO desc, ai.DETACHEDDOCNO ");
		return 0;
	}
}
