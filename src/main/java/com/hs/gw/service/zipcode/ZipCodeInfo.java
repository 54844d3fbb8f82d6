/*
 * Carries the search criteria for a zip code lookup; which of the first three address parts are
 * non-empty picks the query.
 */
package com.hs.gw.service.zipcode;

public class ZipCodeInfo {
	public String szCode = "";
	public String szAddr1;
	public String szAddr2;
	public String szAddr3;
	public String szAddr4;
	
	public ZipCodeInfo () {
		szAddr1 = "";
		szAddr2 = "";
		szAddr3 = "";
		szAddr4 = "";
	}
	
	/**
	 * Every part must be non-null, since the DAO calls length() on szAddr1 to szAddr3.
	 */
	public ZipCodeInfo(String addr1, String addr2, String addr3) {
		szAddr1 = addr1;
		szAddr2 = addr2;
		szAddr3 = addr3;
		szAddr4 = "";	
	}
}
