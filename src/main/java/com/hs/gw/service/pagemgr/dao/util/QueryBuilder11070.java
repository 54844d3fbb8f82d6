package com.hs.gw.service.pagemgr.dao.util;

/**
 * QueryBuilder11070(공인전자문서센터)
 * 
 */
public class QueryBuilder11070 extends QueryBuilderDocBox {
	
}
