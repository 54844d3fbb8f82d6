package com.hs.gw;

import com.hs.frmwk.ResourcesUtil;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourcesUtil 이 제공하는 기능이외의 기능을 위해 구당한 class<br>
 *
 */
public class JhomsResourcesUtil {
	/**
	 * Prefix used to build error-message keys: error number 1234 becomes "jhoms.err.1234".
	 */
	public static final String		JHOMS_ERR = "jhoms.err";
	public static final String		JHOMS_ERR_PREFIX = "jhoms.err.";
	public static final String  		resName = "com/hs/gw/JhomsResources";	//$NON-NLS-1$
	public static final char			DOT = '.';

	private static ResourceBundle	defBundle = null;
	private static Hashtable			locBundles = null;

	private JhomsResourcesUtil() {
	}

	/**
	 * @param	key	Resource Key<br>
	 * @return	Resource value
	 */
	public static String getString(String key) {
		String value = null;

		try {
			// The default bundle is loaded on the first call only and reused by every later call.
			if(null == defBundle) {
				defBundle = ResourceBundle.getBundle(resName);
			}

			// A missing bundle or missing key throws, and the catch below turns that into a null
			// return.
			value = defBundle.getString(key);
		} catch(Exception ex) {
			//ignore
		}
		return value;
	}

	/**
	 * Locale에 따른 Resource Bundle 에서 찾아오는 메소드<br>
	 * If there is no token in the default local, return null<br>
	 *
	 * @param	locale	for lanugage context<br>
	 * @param	key		for token<br>
	 * @return	해당 키에 대한 값을 넘겨준다<br>
	 */
	public static String getString(Locale locale, String key) {
		String value = null;
		ResourceBundle	bundle = null;

		try {
			// Bundles are cached per Locale. The first call creates the table and loads the bundle
			// for the locale it was given.
			if(null == locBundles) {
				locBundles = new Hashtable();
				bundle = ResourceBundle.getBundle(resName, locale);

				if(null != bundle) {
					locBundles.put(locale,bundle);
				}
			} else {
				// Later calls reuse a cached bundle. A locale seen for the first time is loaded
				// and added to the cache.
				bundle = (ResourceBundle)locBundles.get(locale);
				if(null == bundle) {
					bundle = ResourceBundle.getBundle(resName, locale);

					if(null != bundle) {
						locBundles.put(locale,bundle);
					}
				}
			}

			// If no locale bundle was found, the value comes from the default bundle. Either way,
			// any exception ends in a null return.
			if(null != bundle) {
				value = bundle.getString(key);
			} else {
				// 해당 Locale 에 대한 Bundle 이 없을 경우 default 로 가져옴
				if(null == defBundle) {
					defBundle = ResourceBundle.getBundle(resName);
				}

				if(null != defBundle) {
					value = defBundle.getString(key);
				}
			}
		} catch(Exception ex) {
			//ignore
		}
		return value;
	}

	/**
	 * @param	section	Resource Key<br>
	 * @param	subKey	Resource Key<br>
	 * @return	Resource value
	 */
	public static String getString(String section, String subKey) {
		// The key is section + '.' + subKey, so "mail" and "title" give "mail.title".
		return getString(new StringBuffer(section).append(DOT).append(subKey).toString());
	}

	/**
	 * @param	locale	for lanugage context<br>
	 * @param	section	Resource Key<br>
	 * @param	subKey	Resource Key<br>
	 * @return	Resource value
	 */
	public static String getString(Locale locale, String section, String subKey) {
		return getString(locale, new StringBuffer(section).append(DOT).append(subKey).toString());
	}

	/**
	 * 오류 번호에 대한 오류 메세지 리턴<br>
	 * 오류번호가 1000번 이상에서만 수행하고
	 * @param	errNum	고유 오류번호<br>
	 * @return	오류번호에 대한 오류메세지
	 * @see	com.hs.frmwk.ResourcesUtil
	 */
	public static String getErrorString(int errNum) {
		// Numbers 1000 and up are looked up here as "jhoms.err.<n>". 999 and below go to the
		// framework ResourcesUtil.
		if(999 < errNum) {
			return getString(new StringBuffer(JHOMS_ERR_PREFIX).append(errNum).toString());
		} else {
			return ResourcesUtil.getErrorString(errNum);
		}
	}

	/**
	 * Locale 에 따른 오류 메세지 리턴<br>
	 * If there is no token in the default local, return null<br>
	 *
	 * @param	errNum
	 * @return	locale 에 대한 오류메세지
	 * @see	com.hs.frmwk.ResourcesUtil
	 */
	public static String getErrorString(Locale locale, int errNum) {
		// Uses the same 1000 split as the single-argument version, but looks the key up in the
		// locale bundle.
		if(999 < errNum) {
			return getString(locale, new StringBuffer(JHOMS_ERR_PREFIX).append(errNum).toString());
		} else {
			return ResourcesUtil.getErrorString(locale, errNum);
		}
	}

}
