/*
 * Fills the caller's list from the criteria and returns a status code; callers treat zero as
 * success.
 */
package com.hs.gw.service.zipcode.dao;

import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.zipcode.ZipCodeInfo;

import java.util.ArrayList;

public interface ZipCodeFindDAOIF
{
	public int getZipCodeList( TManagerIF tm, ZipCodeInfo zipCodeInfo, ArrayList aAddressList );

}
