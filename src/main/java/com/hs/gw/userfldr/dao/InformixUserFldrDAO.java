/*
 * Informix user document deletion, inheriting the ANSI delete statement without changes.
 */
package com.hs.gw.userfldr.dao;

public class InformixUserFldrDAO extends AnsiUserFldrDAO {
	 
}
