/*
 * Declares only an empty constructor, so all behaviour comes from AnsiSendDAO.
 */
package com.hs.gw.send.dao;

public class OracleSendDAO extends AnsiSendDAO {
    public OracleSendDAO() {
    }

    
}
