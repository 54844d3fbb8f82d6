package com.hs.gw.common.tools;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads a tool settings file (XML) and hands out its elements by name.
 */
public class ToolIniGenerator {

	private Element root = null;

	/**
	 * @throws FileNotFoundException when the file does not exist or cannot be parsed
	 */
	public ToolIniGenerator(String szPath) throws FileNotFoundException {
		File file = new File(szPath);
		// Directories and missing paths fail here, before any stream is opened.
		if (!file.isFile())
			throw new FileNotFoundException(szPath);
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
		try {
			Parser parser = new ParserImpl();
			parser.parse(bis, "UTF-8");
			root = parser.getDocumentElement();
		} catch (Exception e) {
			root = null;
		} finally {
			try {
				// The stream is closed whether or not parsing worked.
				bis.close();
			} catch (Exception e) {
				// nothing more to do
			}
		}
		if (null == root)
			throw new FileNotFoundException("cannot parse " + szPath);
	}

	/** The root element when it has this name, else the first element of that name below it, else null. */
	public Element getIniElment(String szName) {
		// szName must not be null. root is never null here, since the constructor throws
		// otherwise.
		if (szName.equals(root.getName()))
			return root;
		Element[] found = root.getElementsByTagName(szName);
		// When several elements share the name, only the first is returned.
		return (null == found || 0 == found.length) ? null : found[0];
	}
}
