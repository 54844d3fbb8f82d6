package com.hs.gw.util;

import com.hs.gw.common.StringMaker;
import com.hs.gw.service.fmanager.util.HDFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * File and directory helpers.
 */
public class FileUtils {
	static Logger logger = Logger.getLogger(FileUtils.class);

	/**
	 * Read once when the class loads; null when the property is not set.
	 */
	public static final String JHOMS_HOME = System.getProperty("jhoms.home");

	/** '\' becomes '/' and a trailing '/' is dropped, so a name can be appended as "/x". */
	public static String adjustPathname(String szPath) {
		if (null == szPath)
			return szPath;
		String s = szPath.replace('\\', '/');
		// The length check keeps a lone "/" as it is; "a/b//" gives "a/b".
		while (s.length() > 1 && s.endsWith("/"))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	public static String concatenatePathname(String szDir, String szName) {
		return StringMaker.concatDirName(szDir, szName);
	}

	/** The part before the last separator ("a/b/c.txt" gives "a/b"); "" when there is none. */
	public static String getPath(String szPath, char separator) {
		int idx = (null == szPath) ? -1 : szPath.lastIndexOf(separator);
		// A separator at index 0 also gives "": "/x" yields "".
		return (idx < 0) ? "" : szPath.substring(0, idx);
	}

	/** 0 when the directory exists or was made (with its parents), else 3000. */
	public static int makeDir(String szDir) {
		File dir = new File(szDir);
		// isDirectory is tested first because mkdirs returns false for a directory that already
		// exists.
		if (dir.isDirectory() || dir.mkdirs())
			return 0;
		logger.error("[FileUtils.makeDir] cannot make directory " + szDir);
		return 3000;
	}

	public static void copyFile(File src, File dst) throws Exception {
		HDFile.copy(src.getPath(), dst.getPath());
	}

	/** Deletes a file or a whole directory tree; throws when something is left. */
	public static void forceDelete(String szPath) throws IOException {
		File file = new File(szPath);
		deleteTree(file);
		// deleteTree ignores failures on single entries; a leftover child keeps its parent alive,
		// so checking the top entry catches it.
		if (file.exists())
			throw new IOException("cannot delete " + szPath);
	}

	/** Deletes a temporary directory tree; failures are only logged. */
	public static void clearTempDirectory(String szDir) {
		if (null == szDir)
			return;
		File dir = new File(szDir);
		deleteTree(dir);
		if (dir.exists())
			logger.error("[FileUtils.clearTempDirectory] cannot delete " + szDir);
	}

	/** Total size in bytes of the files below the directory (or of the file). */
	public static long sizeOfDirectory(String szDir) {
		return sizeOf(new File(szDir));
	}

	/** Writes the object serialized to the file; 0 on success, else 3000. */
	public static int writeFile(Serializable obj, String szPath) {
		ObjectOutputStream oos = null;
		try {
			// FileOutputStream creates or truncates the file, and its parent directory must
			// already exist.
			oos = new ObjectOutputStream(new FileOutputStream(szPath));
			oos.writeObject(obj);
			oos.flush();
			return 0;
		} catch (IOException e) {
			logger.error("[FileUtils.writeFile] cannot write " + szPath, e);
			return 3000;
		} finally {
			try {
				// A failed close after a successful flush still returns 0.
				if (null != oos)
					oos.close();
			} catch (IOException e) {
				// nothing more to do
			}
		}
	}

	public static void closeStream(InputStream in) {
		try {
			if (null != in)
				in.close();
		} catch (IOException e) {
			// nothing more to do
		}
	}

	private static void deleteTree(File file) {
		// a symbolic link is removed itself, never followed
		File[] children = java.nio.file.Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		for (int i = 0; null != children && i < children.length; i++)
			deleteTree(children[i]);
		file.delete();
	}

	private static long sizeOf(File file) {
		// A missing path, or an unreadable directory, counts as 0.
		if (file.isFile())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		for (int i = 0; null != children && i < children.length; i++)
			size += sizeOf(children[i]);
		return size;
	}
}
