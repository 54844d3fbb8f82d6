package com.hs.gw.service.pagemgr.dao.util;

/**
 * QueryBuilder11010
 * 
 */
public class QueryBuilder11010 extends QueryBuilderDocBox {
}
