package com.hs.gw;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Gives static access to SQL text kept in a resource bundle. Formatted statements are built with
 * cached MessageFormat objects.
 */
public class JhomsSqlResourcesUtil
{
	static Class jhomsSqlResourcesUtilClass;

	/**
	 * The Class is resolved once through classForName and kept in the static field, so the logger
	 * is named after this class.
	 */
	static Logger logger = 
	Logger.getLogger(jhomsSqlResourcesUtilClass == null ? (jhomsSqlResourcesUtilClass = classForName("com.hs.gw.JhomsSqlResourcesUtil")) : jhomsSqlResourcesUtilClass); //$NON-NLS-1$

	public static final String  	resName = "com/hs/gw/JhomsSqlResources"; //$NON-NLS-1$
	private static	ResourceBundle	sqlBundle = null;
	private static	Hashtable		msgFmtTable = new Hashtable();

	private JhomsSqlResourcesUtil() {
	}

	/**
	 * The bundle is loaded once, at class load. If loading fails, sqlBundle stays null and the
	 * error is only logged. After that, every getString call fails inside its own catch and
	 * returns null.
	 */
	static
	{
		try {
			sqlBundle = ResourceBundle.getBundle(resName);

			// At debug level, every key and its SQL text is written to the log once.
			if(logger.isDebugEnabled()) {
				logger.debug("[JhomsSqlResources] properties list starts........................"); //$NON-NLS-1$
				Enumeration enumeration = sqlBundle.getKeys();
				while(enumeration.hasMoreElements()) {
					String key = (String)enumeration.nextElement();
					String value = sqlBundle.getString(key);
					logger.debug(""+key+": "+value); //$NON-NLS-1$
				}
				logger.debug("[JhomsSqlResources] properties list ends........................"); //$NON-NLS-1$
			}
		} catch (Exception ex) {
			if(logger.isEnabledFor(Priority.ERROR)) {
				if(logger.isDebugEnabled()) {
					logger.error("Cannot load sql properties: " + ex.getMessage(), ex); //$NON-NLS-1$
				} else {
					logger.error("Cannot load sql properties: " + ex.getMessage()); //$NON-NLS-1$
				}		
			}
		}
	}

	/**
	 * @param	key	Resource Key<br>
	 * @return	Resource value
	 */
	public static String getString(String key)
	{
		String value = null;
		try {
			// A missing key throws, and the catch logs it and returns null. The full stack trace
			// is logged only when debug is enabled.
			value = sqlBundle.getString(key);

			if(logger.isDebugEnabled()) {
				logger.debug("[JhomsSqlResourcesUtil] key: " + key + ", value: " + value); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (Exception ex) {
			if(logger.isEnabledFor(Priority.ERROR)) {
				if(logger.isDebugEnabled()) {
					logger.error("Cannot query property named " + key + ": " + ex.getMessage(), ex); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					logger.error("Cannot query property named " + key + ": " + ex.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
				}		
			}
		}
		return value;
	}

	/**
	 * 지정된 클래스이름과 상수이름으로 KEY 생성하고 Resource Bundle 에서 검색함.
	 *
	 * @param	clazz		클래스 이름<br>
	 * @param	constName	상수이름<br>
	 * @return	Resource value
	 */
	public static String getString(Class clazz, String constName)
	{
		// The key is the fully qualified class name + '.' + constName, e.g. com.hs.gw.Foo and
		// SELECT_USER give "com.hs.gw.Foo.SELECT_USER".
		String key = new StringBuffer(clazz.getName()).append('.').append(constName).toString();
		return getString(key);
	}

	/**
	 * 지정된 토큰이름에 대한 Resource Bundle 에 셋팅 된 Format에 매개변수를 적용하여 가져옴.
	 *
	 * @param	key		Resource Key<br>
	 * @param	operant	Format Parameter<br>
	 * @return	Resource value
	 */
	public static String formatString(String key, Object[] operant)
	{
		String value = null;

		if(null != key) {
			try {
				String formatString = getString(key);

				// The cache is keyed by the pattern text, not by the resource key, so keys with
				// identical text share one MessageFormat. Entries are never removed. If the lookup
				// returned null, this get throws, and the catch returns null.
				MessageFormat msgFmt = (MessageFormat)msgFmtTable.get(formatString);
				if(null == msgFmt) {
					msgFmt = new MessageFormat(formatString);
					msgFmtTable.put(formatString, msgFmt);
				}

				// operant fills {0}, {1}, and so on in order. Pattern "id = ''{0}''" with {"7"}
				// gives "id = '7'".
				value = msgFmt.format(operant);
			} catch(Exception ex) {
				if(logger.isEnabledFor(Priority.ERROR)) {
					if(logger.isDebugEnabled()) {
						logger.error("Cannot formatString property named " + key + ": " + ex.getMessage(), ex); //$NON-NLS-1$ //$NON-NLS-2$
					} else {
						logger.error("Cannot formatString property named " + key + ": " + ex.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}

		return value;
	}

	/**
	 * 지정된 클래스이름과 상수이름으로 KEY 생성하고 Resource Bundle 의 Format에 매개변수를 적용하여 가져옴.
	 *
	 * @param	clazz		클래스 이름<br>
	 * @param	constName	상수이름<br>
	 * @param	params		포매팅에 사용할 문자변수<br>
	 * @return	Resource value
	 */
	public static String formatString(Class clazz, String constName, Object[] params)
	{
		String key = new StringBuffer(clazz.getName()).append('.').append(constName).toString();
		return formatString(key, params);
	}

	/**
	 * A ClassNotFoundException is wrapped in NoClassDefFoundError and rethrown unchecked, so it
	 * can be used in a static field initializer.
	 */
	static Class classForName(String s) {
		try {
			try {
				return Class.forName(s);
			}
			catch (ClassNotFoundException classNotFoundException) {
				throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classNotFoundException);
			}
		}
		catch (Throwable t) {
			throw JhomsSqlResourcesUtil.sneakyThrow(t);
		}
	}
	
	/**
	 * T is erased at runtime, so any Throwable passes through without being declared. The
	 * RuntimeException return type lets callers write "throw".
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
}
