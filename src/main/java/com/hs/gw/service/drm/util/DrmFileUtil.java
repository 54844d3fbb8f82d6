/*
 * Returns the text after the last dot of a file name, so "a.b.txt" gives "txt", or null when the
 * name is null or has no dot.
 */
package com.hs.gw.service.drm.util;

public class DrmFileUtil {

	public static String szGetExtention(String szFileName) {
		String szExt = null;
		int lastIndex = 0;
		
		if(szFileName != null && szFileName.indexOf(".") > -1) {
			lastIndex = szFileName.lastIndexOf(".");
			szExt = szFileName.substring(lastIndex+1);
		}
	return szExt;	
		
	}
	
}
