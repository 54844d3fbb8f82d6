/*
 * Implements EncriptIF by passing every encode to FileUtils.compressToHC20File and every decode to
 * FileUtils.uncompressFromHC20File. Path-string overloads build File objects first, so each
 * one-argument and two-argument form ends in a single FileUtils call.
 */
package com.hs.gw.util.encript;

import com.hs.frmwk.hnet.util.FileUtils;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class SimpleEncriptedImpl implements EncriptIF {

	static Logger logger = Logger.getLogger(SimpleEncriptedImpl.class);
	
	public void encode(File file) throws IOException {
		FileUtils.compressToHC20File(file);
	}

	public void encode(String filePath) throws IOException {
		File file = new File(filePath);
		FileUtils.compressToHC20File(file);
	}

	public void encode(String inFilePath, String outFilePath) throws IOException {
		File src = new File(inFilePath);
		File dest = new File(outFilePath);
		// Both two-path forms convert their strings and defer to the File, File overload, so
		// two-file behaviour is changed in one place only.
		encode(src, dest);
	}
	
	public void encode(File src , File dest) throws IOException{
		FileUtils.compressToHC20File(src, dest);
	}
	
	public void decode(File file) throws IOException {
		FileUtils.uncompressFromHC20File(file);
	}

	public void decode(String filePath) throws IOException {
		File file = new File(filePath);
		decode(file);
	}

	public void decode(String inFilePath, String outFilePath) throws IOException {
		File src = new File(inFilePath);
		File dest = new File(outFilePath);
		decode(src, dest);
	}
	
	public void decode(File src, File dest) throws IOException {
		FileUtils.uncompressFromHC20File(src, dest);
	}

	private boolean isEncripted(File file)
	{
		return false;
	}
	
	/**
	 * Encodes one file into a second, then decodes that second file into a third, giving a round
	 * trip whose output can be compared with the input.
	 */
	public static void main(String[] args) throws Exception {
		EncriptIF et = new SimpleEncriptedImpl();
		et.encode("f:\\psk2.txt", "f:\\psk.txt");
		et.decode("f:\\psk.txt", "f:\\psk3.txt");
		
	}

}
