/*
 * Writes text to a file or a descriptor, encoded as UTF-8 unless a charset is given. The file
 * constructors truncate the target unless the append flag is true, and closing the writer closes
 * the underlying stream.
 */
package com.hs.gw.service.fmanager.util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class HDFileWriter extends OutputStreamWriter {

	private static String enc = "UTF-8";
	
	public HDFileWriter(String fileName) throws IOException {
		super(new FileOutputStream(fileName), enc);
	}
	
	/**
	 * Only this constructor takes the charset name from the caller instead of using UTF-8.
	 */
	public HDFileWriter(String fileName, String ienc) throws IOException{
	    super(new FileOutputStream(fileName), ienc);
	}
	
	public HDFileWriter(String fileName, boolean append) throws IOException {
		super(new FileOutputStream(fileName, append), enc);
	}
	
	public HDFileWriter(File file) throws IOException {
		super(new FileOutputStream(file), enc);
	}
	
	public HDFileWriter(FileDescriptor fd) throws UnsupportedEncodingException {
		super(new FileOutputStream(fd), enc);
	}

}
