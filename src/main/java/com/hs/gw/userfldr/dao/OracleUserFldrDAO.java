/*
 * Oracle user document deletion, inheriting the ANSI delete statement without changes.
 */
package com.hs.gw.userfldr.dao;

public class OracleUserFldrDAO extends AnsiUserFldrDAO {
	 
}
