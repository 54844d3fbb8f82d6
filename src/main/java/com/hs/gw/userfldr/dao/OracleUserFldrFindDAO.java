/*
 * Oracle user document queries, inheriting every ANSI query and export unchanged.
 */
package com.hs.gw.userfldr.dao;

public class OracleUserFldrFindDAO extends AnsiUserFldrFindDAO {
 
}
