/*
 * Holds one lookup result row: a zip code and its address text.
 */
package com.hs.gw.service.zipcode;

public class AddressInfo {
	public String  szCode    = "";
	public String  szAddress = "";
	
}
