package com.hs.gw.service.pagemgr.dao;

/**
 * [PAGE] 페이지 페이징 처리 DAO
 * 
 */
public class OraclePageDAO extends AnsiPageDAO {
}
