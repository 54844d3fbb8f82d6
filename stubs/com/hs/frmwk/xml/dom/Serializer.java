// Replacement for the framework's XML writer interface, written for this project.
package com.hs.frmwk.xml.dom;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public interface Serializer {

	/** Encoding named in the XML declaration and used for OutputStreams (default UTF-8). */
	void setEncoding(String encoding);

	void serialize(Writer writer, Element element) throws IOException;

	void serialize(OutputStream out, Element element) throws IOException;
}
