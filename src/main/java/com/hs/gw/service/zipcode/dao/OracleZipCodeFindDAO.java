/*
 * Adds nothing to the ANSI DAO; it reuses all of its queries and row mapping.
 */
package com.hs.gw.service.zipcode.dao;

public class OracleZipCodeFindDAO extends AnsiZipCodeFindDAO {
}
