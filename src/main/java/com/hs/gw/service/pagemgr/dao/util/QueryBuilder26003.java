/*
 * Inherits all queries and row fetching unchanged from QueryBuilder25003.
 */
package com.hs.gw.service.pagemgr.dao.util;

/**
 * PRIMARY KEY -> REPORT.JOBNO
 *
 */
public class QueryBuilder26003 extends QueryBuilder25003 {
	public QueryBuilder26003() {
		super();
	}
}
