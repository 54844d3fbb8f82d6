package com.hs.gw.service.pagemgr.dao.util;

/**
 * 시행문양식(1030) 쿼리 생성 클래스
 * 
 */
public class QueryBuilder1030
    extends QueryBuilderApprForm {
}
