package com.hs.gw.cabinet.fldr.dao;

/**
 * 결재히스토리(결재) 문서 검색 DAO 클래스
 */
public class OracleApprFldrFindDAO extends AnsiApprFldrFindDAO {
}
