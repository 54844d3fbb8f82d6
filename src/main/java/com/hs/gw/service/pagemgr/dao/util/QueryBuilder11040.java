package com.hs.gw.service.pagemgr.dao.util;

/**
 * QueryBuilder11040
 * 
 */
public class QueryBuilder11040 extends QueryBuilderDocBox {
}
