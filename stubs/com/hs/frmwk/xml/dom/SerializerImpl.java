// Replacement for the framework's XML writer, written for this project.
package com.hs.frmwk.xml.dom;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes an XML declaration and the element tree, one element per line, indented by a tab per
 * level. Text that is already wrapped as "<![CDATA[...]]>" is written as it is; other text and
 * attribute values are escaped.
 */
public class SerializerImpl implements Serializer {

	private String encoding = "UTF-8";

	public SerializerImpl() {
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void serialize(OutputStream out, Element element) throws IOException {
		Writer w = new OutputStreamWriter(out, encoding);
		serialize(w, element);
		w.flush();
	}

	public void serialize(Writer writer, Element element) throws IOException {
		writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
		write(writer, element, 0);
		writer.flush();
	}

	private void write(Writer w, Element e, int depth) throws IOException {
		for (int i = 0; i < depth; i++) w.write('\t');
		w.write('<');
		w.write(e.getName());
		if (e instanceof ElementImpl) {
			for (Iterator it = ((ElementImpl) e).attributes.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry a = (Map.Entry) it.next();
				w.write(' ');
				w.write((String) a.getKey());
				w.write("=\"");
				w.write(escape((String) a.getValue(), true));
				w.write('"');
			}
		}
		String text = e.getText();
		int n = e.getChildCount();
		if (n == 0 && text.length() == 0) {
			w.write("/>\n");
			return;
		}
		w.write('>');
		if (text.startsWith("<![CDATA[") && text.endsWith("]]>")) w.write(text);
		else w.write(escape(text, false));
		if (n > 0) {
			w.write('\n');
			for (int i = 0; i < n; i++) write(w, e.childAt(i), depth + 1);
			for (int i = 0; i < depth; i++) w.write('\t');
		}
		w.write("</");
		w.write(e.getName());
		w.write(">\n");
	}

	private static String escape(String s, boolean attribute) {
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append(attribute ? "&quot;" : "\""); break;
			case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
			case '\r': sb.append("&#13;"); break;
			case '\t': sb.append(attribute ? "&#9;" : "\t"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
