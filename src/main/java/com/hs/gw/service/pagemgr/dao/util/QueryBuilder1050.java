package com.hs.gw.service.pagemgr.dao.util;

/**
 * 연차등록양식(1050) 쿼리 생성 클래스
 * 
 */
public class QueryBuilder1050
    extends QueryBuilderApprForm {
}
