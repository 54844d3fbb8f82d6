package com.hs.gw.appr.dao;

/**
 * 전자결재 Update DAO(Transaction Manager 사용)
 * 
 */
public class OracleApprDAO extends AnsiApprDAO
{
}
