package com.hs.gw.userfldr.dao;

/**
 * 개인 보관문서함  
 */
public class InformixUserFldrFindDAO extends AnsiUserFldrFindDAO {

}
