/*
 * Uses the ANSI UCORG2 delete and insert unchanged for Oracle.
 */
package com.hs.gw.org.dao;

public class OracleLdif2oraDAO extends AnsiLdif2oraDAO
{
}
