/*
 * Holds shared deploy-XML formatting state: a MessageFormat built once from the XML declaration
 * string, a default encoding name, and a per-instance list of event infos.
 */
package com.hs.gw.service.fldr.info;

import java.text.MessageFormat;
import java.util.ArrayList;

public class FMbrDeployXmlInfo {
	public static String formatString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"; 
	public static MessageFormat msgformat = null;
	public static MessageFormat msgformatExchange = null;
	public static String 	defaultEncoding 	 = "utf-8";
	
	static {
		if( null== msgformat ) {
			msgformat = new MessageFormat(formatString);
		}
	}
	
	public ArrayList aFMEventInfos 	 = null;

}
