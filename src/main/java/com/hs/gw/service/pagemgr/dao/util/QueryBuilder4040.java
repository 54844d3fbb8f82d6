package com.hs.gw.service.pagemgr.dao.util;

/**
 * 
 *4040 시행문 결재된문서함
 *
 */
public class QueryBuilder4040  extends QueryBuilder4010 {
	
}
