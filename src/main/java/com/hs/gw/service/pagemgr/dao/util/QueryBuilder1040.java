package com.hs.gw.service.pagemgr.dao.util;

/**
 * 일반양식(1040) 쿼리 생성 클래스
 * 
 */
public class QueryBuilder1040
    extends QueryBuilderApprForm {
}
