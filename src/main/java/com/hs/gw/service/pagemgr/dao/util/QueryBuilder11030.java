package com.hs.gw.service.pagemgr.dao.util;

/**
 * QueryBuilder11030
 * 
 */
public class QueryBuilder11030 extends QueryBuilderDocBox {
}
