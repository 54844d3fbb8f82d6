/*
 * Opens a file by name, by File or by descriptor and decodes its bytes as KSC5601 text. Each
 * constructor throws UnsupportedEncodingException if the runtime lacks that charset, and the name
 * and File forms throw FileNotFoundException when the file cannot be opened.
 */
package com.hs.gw.service.fmanager.util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class HDFileReader extends InputStreamReader {

	private static String enc = "KSC5601";
	
	public HDFileReader(String fileName) throws FileNotFoundException, UnsupportedEncodingException {
		super(new FileInputStream(fileName), enc);
	}
	
	public HDFileReader(File file) throws FileNotFoundException, UnsupportedEncodingException {
		super(new FileInputStream(file), enc);
	}
	
	public HDFileReader(FileDescriptor fd) throws UnsupportedEncodingException {
		super(new FileInputStream(fd), enc);
	}

}
