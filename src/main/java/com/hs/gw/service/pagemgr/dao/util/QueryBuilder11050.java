package com.hs.gw.service.pagemgr.dao.util;

/**
 * QueryBuilder11050
 * 
 */
public class QueryBuilder11050 extends QueryBuilderDocBox {
}
