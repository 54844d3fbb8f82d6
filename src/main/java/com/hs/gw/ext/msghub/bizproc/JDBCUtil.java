package com.hs.gw.ext.msghub.bizproc;

import com.hs.gw.common.StringMaker;

import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Turns a query result into the message hub's XML: one &lt;sqlRecord&gt; per row, holding per
 * column an element named by the lower-case column label with its JDBC type name, e.g.
 * &lt;sqlRecord&gt;&lt;ldgr_no type="VARCHAR"&gt;A-1&lt;/ldgr_no&gt;&lt;/sqlRecord&gt;. NULL gives an
 * empty element.
 */
public class JDBCUtil {

	public static String toXML(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int cols = md.getColumnCount();
		// The arrays are sized cols + 1 so that index i matches the 1-based JDBC column number.
		// Slot 0 stays unused.
		String[] names = new String[cols + 1];
		String[] types = new String[cols + 1];
		for (int i = 1; i <= cols; i++) {
			// The label becomes an element name without escaping, so it must already be a valid
			// XML name.
			names[i] = md.getColumnLabel(i).toLowerCase();
			try {
				// Vendor type codes outside java.sql.Types make valueOf throw, and then the
				// driver's own type name is used.
				types[i] = JDBCType.valueOf(md.getColumnType(i)).getName();
			} catch (IllegalArgumentException e) {
				types[i] = md.getColumnTypeName(i);
			}
		}
		StringBuffer sb = new StringBuffer();
		// An empty result set gives an empty string.
		while (rs.next()) {
			sb.append("<sqlRecord>");
			for (int i = 1; i <= cols; i++) {
				String value = rs.getString(i);
				sb.append('<').append(names[i]).append(" type=\"").append(types[i]).append("\">");
				if (null != value)
					sb.append(StringMaker.escapeXml(value));
				sb.append("</").append(names[i]).append('>');
			}
			sb.append("</sqlRecord>");
		}
		return sb.toString();
	}
}
