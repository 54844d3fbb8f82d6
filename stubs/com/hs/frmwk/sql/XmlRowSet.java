// Replacement for the framework's XML row set, written for this project.
package com.hs.frmwk.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A CachedRowSet that is written to and read from XML:
 * <pre>
 * &lt;XmlRowSet table="T"&gt;
 *   &lt;metadata&gt;&lt;column name="ID" type="12" typeName="VARCHAR" precision="20" scale="0" nullable="1"/&gt;...&lt;/metadata&gt;
 *   &lt;data&gt;&lt;row status="1"&gt;&lt;col&gt;value&lt;/col&gt;&lt;col null="true"/&gt;...&lt;/row&gt;...&lt;/data&gt;
 * &lt;/XmlRowSet&gt;
 * </pre>
 * Values are text (dates as JDBC escape format, numbers plain); binary values and text that XML
 * cannot carry as is are Base64 (enc="b64"). Reading converts by the column's java.sql.Types.
 */
public class XmlRowSet extends CachedRowSet {

	private static final long serialVersionUID = 1L;

	public XmlRowSet() {
	}

	/** Writes all rows (whatever the cursor position) as UTF-8. */
	public void writeXml(OutputStream out) throws SQLException {
		try {
			XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			write(w);
			out.flush();
		} catch (Exception e) {
			throw wrap("Cannot write XmlRowSet", e);
		}
	}

	public void writeXml(Writer writer) throws SQLException {
		try {
			write(XMLOutputFactory.newInstance().createXMLStreamWriter(writer));
			writer.flush();
		} catch (Exception e) {
			throw wrap("Cannot write XmlRowSet", e);
		}
	}

	private void write(XMLStreamWriter w) throws XMLStreamException, SQLException {
		if (null == metaData) throw new SQLException("XmlRowSet has no columns");
		int n = metaData.getColumnCount();
		w.writeStartDocument("UTF-8", "1.0");
		w.writeCharacters("\n");
		w.writeStartElement("XmlRowSet");
		if (null != tableName) w.writeAttribute("table", tableName);
		w.writeCharacters("\n");
		w.writeStartElement("metadata");
		w.writeCharacters("\n");
		for (int i = 1; i <= n; i++) {
			w.writeEmptyElement("column");
			w.writeAttribute("name", metaData.getColumnName(i));
			w.writeAttribute("type", String.valueOf(metaData.getColumnType(i)));
			w.writeAttribute("typeName", String.valueOf(metaData.getColumnTypeName(i)));
			w.writeAttribute("precision", String.valueOf(metaData.getPrecision(i)));
			w.writeAttribute("scale", String.valueOf(metaData.getScale(i)));
			w.writeAttribute("nullable", String.valueOf(metaData.isNullable(i)));
			w.writeCharacters("\n");
		}
		w.writeEndElement();
		w.writeCharacters("\n");
		w.writeStartElement("data");
		w.writeCharacters("\n");
		for (Iterator it = rows.iterator(); it.hasNext(); ) {
			RowSetRow row = (RowSetRow) it.next();
			w.writeStartElement("row");
			w.writeAttribute("status", String.valueOf(row.getStatus()));
			for (int i = 1; i <= n; i++) {
				Object v = row.getObject(i);
				if (null == v) {
					w.writeEmptyElement("col");
					w.writeAttribute("null", "true");
					continue;
				}
				String text = toText(v);
				w.writeStartElement("col");
				if (v instanceof byte[]) {
					w.writeAttribute("enc", "b64");
				} else if (!isPlainXmlText(text)) {
					w.writeAttribute("enc", "b64");
					text = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
				}
				w.writeCharacters(text);
				w.writeEndElement();
			}
			w.writeEndElement();
			w.writeCharacters("\n");
		}
		w.writeEndElement();
		w.writeCharacters("\n");
		w.writeEndElement();
		w.writeCharacters("\n");
		w.writeEndDocument();
		w.flush();
	}

	/** Replaces table name, columns and rows by those of the XML. */
	public void readXml(InputStream in) throws SQLException {
		read(new InputSource(in));
	}

	public void readXml(Reader reader) throws SQLException {
		read(new InputSource(reader));
	}

	private void read(InputSource source) throws SQLException {
		Element root;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setExpandEntityReferences(false);
			Document doc = f.newDocumentBuilder().parse(source);
			root = doc.getDocumentElement();
		} catch (Exception e) {
			throw wrap("Cannot read XmlRowSet", e);
		}
		if (!"XmlRowSet".equals(root.getTagName())) throw new SQLException("Not an XmlRowSet document: " + root.getTagName());
		NodeList cols = root.getElementsByTagName("column");
		javax.sql.rowset.RowSetMetaDataImpl md = new javax.sql.rowset.RowSetMetaDataImpl();
		int n = cols.getLength();
		md.setColumnCount(n);
		for (int i = 1; i <= n; i++) {
			Element c = (Element) cols.item(i - 1);
			md.setColumnName(i, c.getAttribute("name"));
			md.setColumnLabel(i, c.getAttribute("name"));
			md.setColumnType(i, Integer.parseInt(c.getAttribute("type")));
			md.setColumnTypeName(i, c.getAttribute("typeName"));
			md.setPrecision(i, Integer.parseInt(c.getAttribute("precision")));
			md.setScale(i, Integer.parseInt(c.getAttribute("scale")));
			md.setNullable(i, Integer.parseInt(c.getAttribute("nullable")));
		}
		tableName = root.hasAttribute("table") ? root.getAttribute("table") : null;
		metaData = md;
		rows.clear();
		cursor = -1;
		NodeList rowNodes = root.getElementsByTagName("row");
		for (int r = 0; r < rowNodes.getLength(); r++) {
			Element rowElement = (Element) rowNodes.item(r);
			RowSetRow row = new RowSetRow(n);
			if (rowElement.hasAttribute("status")) row.setStatus(Integer.parseInt(rowElement.getAttribute("status")));
			int i = 0;
			for (Node node = rowElement.getFirstChild(); null != node; node = node.getNextSibling()) {
				if (node.getNodeType() != Node.ELEMENT_NODE) continue;
				Element col = (Element) node;
				if (++i > n) throw new SQLException("Row " + (r + 1) + " has more than " + n + " columns");
				if ("true".equals(col.getAttribute("null"))) continue;
				row.setObject(i, fromText(col.getTextContent(), "b64".equals(col.getAttribute("enc")), md.getColumnType(i)));
			}
			if (i != n) throw new SQLException("Row " + (r + 1) + " has " + i + " columns, expected " + n);
			rows.add(row);
		}
	}

	private static String toText(Object v) {
		if (v instanceof byte[]) return Base64.getEncoder().encodeToString((byte[]) v);
		if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
		if (v instanceof Timestamp || v instanceof Date || v instanceof Time) return v.toString();
		if (v instanceof java.util.Date) return new Timestamp(((java.util.Date) v).getTime()).toString();
		if (v instanceof LocalDateTime) return Timestamp.valueOf((LocalDateTime) v).toString();
		if (v instanceof LocalDate) return Date.valueOf((LocalDate) v).toString();
		return v.toString();
	}

	private static boolean isPlainXmlText(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c < 0x20 && c != '\t' && c != '\n') || c == 0xFFFE || c == 0xFFFF) return false;
			if (Character.isSurrogate(c) && !(Character.isHighSurrogate(c) && i + 1 < s.length() && Character.isLowSurrogate(s.charAt(++i)))) return false;
		}
		return true;
	}

	private static Object fromText(String text, boolean base64, int type) {
		if (base64) {
			byte[] bytes = Base64.getDecoder().decode(text.trim());
			switch (type) {
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
				return bytes;
			default:
				return new String(bytes, StandardCharsets.UTF_8);
			}
		}
		try {
			switch (type) {
			case Types.NUMERIC: case Types.DECIMAL:
				return new BigDecimal(text.trim());
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
				return Integer.valueOf(text.trim());
			case Types.BIGINT:
				return Long.valueOf(text.trim());
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
				return Double.valueOf(text.trim());
			case Types.BIT: case Types.BOOLEAN:
				return Boolean.valueOf("true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
			case Types.DATE:
				return text.trim().length() <= 10 ? Date.valueOf(text.trim()) : Timestamp.valueOf(text.trim());
			case Types.TIME:
				return Time.valueOf(text.trim());
			case Types.TIMESTAMP:
				return text.trim().length() <= 10 ? new Timestamp(Date.valueOf(text.trim()).getTime()) : Timestamp.valueOf(text.trim());
			default:
				return text;
			}
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	private static SQLException wrap(String message, Exception e) {
		if (e instanceof SQLException) return (SQLException) e;
		return new SQLException(message + ": " + e.getMessage(), e);
	}
}
