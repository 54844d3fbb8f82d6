package com.hs.gw.service.pagemgr.dao.util;

/**
 * QueryBuilder11020
 * 
 */
public class QueryBuilder11020 extends QueryBuilderDocBox {
}
