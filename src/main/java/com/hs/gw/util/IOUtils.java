package com.hs.gw.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

/**
 * File creation and quiet closing of streams.
 */
public class IOUtils {
	static Logger logger = Logger.getLogger(IOUtils.class);

	/** Creates the file and its missing parent directories; returns the File even if creation failed. */
	public static File createFile(String szPath) {
		File file = new File(szPath);
		try {
			// getParentFile is null for a bare name, which is made in the working directory.
			if (null != file.getParentFile())
				file.getParentFile().mkdirs();
			// The result is ignored: an existing file is returned unchanged, with no error.
			file.createNewFile();
		} catch (IOException e) {
			logger.error("[IOUtils.createFile] cannot create " + szPath, e);
		}
		return file;
	}

	/** A new empty file in szDir (made if missing). */
	public static File createTempFile(String szPrefix, String szSuffix, String szDir) throws IOException {
		File dir = new File(szDir);
		// The mkdirs result is ignored; if it fails, createTempFile throws the IOException.
		dir.mkdirs();
		return File.createTempFile(szPrefix, szSuffix, dir);
	}

	/** A new empty file in java.io.tmpdir. */
	public static File createTempFile(String szPrefix, String szSuffix) throws IOException {
		return File.createTempFile(szPrefix, szSuffix);
	}

	public static void shutdownReader(BufferedReader reader) {
		try {
			if (null != reader)
				reader.close();
		} catch (IOException e) {
			// nothing more to do
		}
	}

	public static void shutdownStream(BufferedInputStream in) {
		try {
			if (null != in)
				in.close();
		} catch (IOException e) {
			// nothing more to do
		}
	}

	public static void shutdownWriter(PrintWriter writer) {
		// PrintWriter.close throws no IOException, so nothing is caught here.
		if (null != writer)
			writer.close();
	}
}
