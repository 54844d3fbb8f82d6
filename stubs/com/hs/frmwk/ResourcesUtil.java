// Replacement for the framework's error message lookup, written for this project.
package com.hs.frmwk;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the framework error numbers (below 1000): key "frmwk.err.<n>" of the bundle
 * com/hs/frmwk/FrmwkResources. Returns null when the bundle or the key is missing.
 */
public class ResourcesUtil {

	public static final String resName = "com/hs/frmwk/FrmwkResources";
	public static final String FRMWK_ERR_PREFIX = "frmwk.err.";

	public static String getErrorString(int errNum) {
		return getErrorString(Locale.getDefault(), errNum);
	}

	public static String getErrorString(Locale locale, int errNum) {
		try {
			return ResourceBundle.getBundle(resName, locale).getString(FRMWK_ERR_PREFIX + errNum);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
