// Replacement for the framework's XSLT transformer, written for this project.
package com.hs.frmwk.transform.impl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import com.hs.frmwk.transform.Result;
import com.hs.frmwk.transform.Source;
import com.hs.frmwk.transform.Transformer;
import com.hs.frmwk.transform.result.StreamResult;
import com.hs.frmwk.transform.source.StreamSource;

/**
 * Runs one XSLT file (compiled once, on first use) with the JDK's own javax.xml.transform
 * implementation (newDefaultInstance: the xalan jar on the class path lacks its serializer).
 * Parameters with a null value are not passed.
 */
public class XslTransformer implements Transformer {

	private final File xsl;
	private Templates templates;

	public XslTransformer(File xsl) {
		this.xsl = xsl;
	}

	private synchronized Templates getTemplates() throws TransformerException {
		if (null == templates) {
			templates = TransformerFactory.newDefaultInstance().newTemplates(new javax.xml.transform.stream.StreamSource(xsl));
		}
		return templates;
	}

	public void transform(Source source, Result result, Map params) throws Exception {
		File in = new File(((StreamSource) source).getPath());
		File out = new File(((StreamResult) result).getPath());
		javax.xml.transform.Transformer t = getTemplates().newTransformer();
		if (null != params) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry e = (Map.Entry) it.next();
				if (null != e.getValue()) t.setParameter(String.valueOf(e.getKey()), e.getValue());
			}
		}
		try (InputStream is = new BufferedInputStream(new FileInputStream(in));
				OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
			javax.xml.transform.stream.StreamSource src = new javax.xml.transform.stream.StreamSource(is, in.toURI().toString());
			t.transform(src, new javax.xml.transform.stream.StreamResult(os));
		}
	}
}
