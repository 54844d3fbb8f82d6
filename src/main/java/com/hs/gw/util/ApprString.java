/*
 * Looks up message strings by key. If no Spring context is held when the class loads, it loads the
 * messages_appr resource bundle; while a context is held, lookups go to the context's messages in
 * the locale from jhoms.server.locale or the JVM default. A failed lookup returns a "[!NotFound
 * Key=...]" placeholder and does not throw.
 */
package com.hs.gw.util;

import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class ApprString {

	static Logger logger = Logger.getLogger(ApprString.class);

	static ResourceBundle bundle = null;
	static Locale locale = null;

	static {
		if(ApplicationContextHolder.getContext() == null){
			try {
				bundle = ResourceBundle.getBundle("messages_appr");
			} catch (Exception e) {
				logger.error("bundle loading error try jhoms bundle",e);
			}
		}		
		
		String localeProp = System.getProperty("jhoms.server.locale");		
		if (localeProp != null) {			
			if (localeProp.indexOf("_") > 0 ) {
				// A value such as "ko_KR" becomes language "ko" and country "KR"; a leading
				// underscore fails the > 0 test and takes the single-argument branch.
				String[] loc = localeProp.split("_");
				locale = new Locale(loc[0], loc[1]);
			} else {
				locale = new Locale(localeProp);
			}
		}else
		    locale = Locale.getDefault();
		
	}

	public static String getString(String key) {

		String value = null;

		try {
			if(ApplicationContextHolder.getContext()== null) value = bundle.getString(key);
			else value = ApplicationContextHolder.getContext().getMessage(key,new String[]{},locale);

			if (value == null) {
				logger.warn("!NotFound value of Key=" + key	+ " check messages_appr properties file");
				value = "[!NotFound Key=" + key + "]";
			}

			if (logger.isDebugEnabled()) {
				logger.debug("[ApprString.getString] key=" + key + " value=" + value);
			}
		} catch (Exception e) {
			value = "[!NotFound Key=" + key + "]";
			logger.error("getString Error",e);
		}

		return value;
	}	
	
}
