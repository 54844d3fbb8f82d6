// Replacement for the framework's XML parser interface, written for this project.
package com.hs.frmwk.xml.dom;

import java.io.InputStream;
import java.io.Reader;

public interface Parser {

	/** Parses the stream; a malformed document throws ParseException. */
	void parse(InputStream in);

	void parse(InputStream in, String encoding);

	void parse(Reader reader);

	/** The root element of the last parse, or null when it failed. */
	Element getDocumentElement();
}
