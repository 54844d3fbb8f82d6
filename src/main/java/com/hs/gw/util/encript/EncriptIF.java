/*
 * Declares file encoding and decoding in matching overloads: one file, given as a File or a path,
 * or a source written to a destination. Each can throw IOException.
 */
package com.hs.gw.util.encript;

import java.io.File;
import java.io.IOException;

public interface  EncriptIF {
	public void encode(File file) throws IOException;
	public void encode(String filePath) throws IOException;
	public void encode(String inFilePath, String outFilePath) throws IOException;
	
	public void encode(File src , File dest) throws IOException;
	
	public void decode(File file) throws IOException;
	public void decode(String filePath) throws IOException;
	public void decode(File src, File dest) throws IOException ;
	public void decode(String inFilePath, String outFilePath) throws IOException ;
	
}
