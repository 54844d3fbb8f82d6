// Replacement for the framework's row-set row, written for this project.
package com.hs.frmwk.sql;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Arrays;

/** One row: column values (1-based) and its status (1 = done, 2 = update, 4 = insert, 8 = delete). */
public class RowSetRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object[] values;
	private int status = 1;

	public RowSetRow(int columnCount) {
		values = new Object[columnCount];
	}

	/** A Blob or Clob is read into a byte[] or String at once, so the row outlives its ResultSet. */
	public void setObject(int column, Object value) throws SQLException {
		if (value instanceof Blob) value = ((Blob) value).getBytes(1, (int) ((Blob) value).length());
		else if (value instanceof Clob) value = ((Clob) value).getSubString(1, (int) ((Clob) value).length());
		values[column - 1] = value;
	}

	public Object getObject(int column) {
		return values[column - 1];
	}

	public int getColumnCount() {
		return values.length;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String toString() {
		return "RowSetRow[status=" + status + ", " + Arrays.toString(values) + "]";
	}
}
