package com.hs.gw.cabinet.fldr.dao;

/**
 * 결재(History) 문서 검색 DAO 클래스
 */
public class OracleApprFldrHistoryFindDAO extends AnsiApprFldrHistoryFindDAO {
}
