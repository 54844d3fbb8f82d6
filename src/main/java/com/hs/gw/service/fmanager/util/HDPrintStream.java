/*
 * Buffered PrintWriter over a stream or a writer. Its printStackTrace variants print an
 * exception's message, in some cases after an HTML fragment with back and exit links, and then
 * flush.
 */
package com.hs.gw.service.fmanager.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class HDPrintStream extends PrintWriter {

	/**
	 * The OutputStreamWriter uses the platform default charset, unlike the UTF-8 default of
	 * HDFileWriter, and the BufferedWriter holds output until a flush.
	 */
	public HDPrintStream(OutputStream out, boolean autoFlush) throws UnsupportedEncodingException {
		super(
				new BufferedWriter(
						new OutputStreamWriter(out)), 
				autoFlush);
	}

	public HDPrintStream(OutputStream out) throws UnsupportedEncodingException {
		this(out, false);
	}
	
	public HDPrintStream(FileOutputStream out) throws UnsupportedEncodingException {
		super(
				new BufferedWriter(
						new OutputStreamWriter(out)), 
				false);
	}
	
	public HDPrintStream(Writer writer) {
	    super(writer, false);
	}
	
	   
	public HDPrintStream(Writer writer, boolean autoFlush) {
        super(writer, autoFlush);
    }
	
	public void flush(boolean bClose) throws Exception
	{
		super.flush();
	}
	
	/**
	 * When bExitColse is true, the back and exit script block is printed before the message; flush
	 * then pushes both out of the buffer.
	 */
	public void printStackTrace(Exception e, boolean bExitColse) throws Exception {
		if( bExitColse ) {
			println("<SCRIPT language='javascript'>\n" +
							"function Exit(){\n" + "self.close();\n" +
							"}\n</SCRIPT><P><CENTER><A HREF=\"javascript:history.back()\"> <IMG BORDER=0 SRC=\"/img/BACK.GIF\"> </A><A HREF=\"javascript:Exit()\"><IMG BORDER=0 SRC=\"/img/EXIT.GIF\"></A><P>");
		}
		
		super.println(e.getMessage());
		
		flush();
	}
	
	public void printStackTrace(Exception e) throws Exception {
		// Prints only getMessage and not the stack trace, so a null message prints as the text
		// null.
		super.println(e.getMessage());
		super.flush();
	}
	
	public void printStackTrace(Error e) throws Exception
	{
		// Errors always get the HTML block, without the CENTER tag that the Exception variant
		// uses.
		super.println("<SCRIPT language='javascript'>\n" +
				"function Exit(){\n" + "self.close();\n" +
				"}\n</SCRIPT><P><A HREF=\"javascript:history.back()\"> <IMG BORDER=0 SRC=\"/img/BACK.GIF\"> </A><A HREF=\"javascript:Exit()\"><IMG BORDER=0 SRC=\"/img/EXIT.GIF\"></A><P>");
		super.println(e.getMessage());
		super.flush();
	}
}
