/*
 * Uses the ANSI largest-ID query unchanged for Oracle.
 */
package com.hs.gw.org.dao;

public class OracleLdif2oraFindDAO extends AnsiLdif2oraFindDAO
{
}
