// Replacement for the framework's settings reader, written for this project.
package com.hs.frmwk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Reads a properties file (UTF-8); by default ${jhoms.home}/conf/jhoms.properties. ${name} in
 * the path and in values is replaced by the System property; a System property of the same key
 * wins over the file. Files are cached and read again when they change.
 */
public class PropUtils {

	static Logger logger = Logger.getLogger(PropUtils.class);

	public static final String DEFAULT_PATH = "${jhoms.home}/conf/jhoms.properties";

	private static final Map cache = new HashMap();

	private final Properties props;

	public PropUtils() {
		this(DEFAULT_PATH);
	}

	public PropUtils(String path) {
		props = load(StringUtils.replaceByProperties(path));
	}

	private static synchronized Properties load(String path) {
		File file = new File(path);
		Long modified = Long.valueOf(file.lastModified());
		Object[] cached = (Object[]) cache.get(path);
		if (null != cached && modified.equals(cached[0])) return (Properties) cached[1];

		Properties p = new Properties();
		if (file.isFile()) {
			try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				p.load(r);
			} catch (IOException e) {
				logger.error("Cannot read property file " + path, e);
			}
		} else {
			logger.warn("Property file not found: " + path);
		}
		cache.put(path, new Object[] { modified, p });
		return p;
	}

	public String getProperty(String key) {
		String value = System.getProperty(key);
		if (null == value) value = props.getProperty(key);
		return StringUtils.replaceByProperties(value);
	}

	public String getProperty(String key, String defaultValue) {
		String value = getProperty(key);
		return null != value ? value : defaultValue;
	}

	public int getIntProperty(String key, int defaultValue) {
		String value = getProperty(key);
		if (null == value) return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			logger.warn("Not an int: " + key + "=" + value);
			return defaultValue;
		}
	}

	public boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = getProperty(key);
		if (null == value || "".equals(value.trim())) return defaultValue;
		return "true".equalsIgnoreCase(value.trim());
	}
}
