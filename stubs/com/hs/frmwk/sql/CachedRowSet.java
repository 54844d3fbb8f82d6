// Replacement for the framework's disconnected row set, written for this project.
package com.hs.frmwk.sql;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.rowset.RowSetMetaDataImpl;

/**
 * Rows of one table held in memory (Serializable). acceptChanges writes every row by its status:
 * 4 = INSERT, 2 = UPDATE by key columns, 8 = DELETE by key columns; other rows are left alone.
 * It does not commit. Without a listener the first failing row throws; with one, the failure goes
 * to rowActionFailed and the other rows are still applied.
 */
public class CachedRowSet implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String tableName;
	protected RowSetMetaDataImpl metaData;
	protected List rows = new ArrayList();
	protected int cursor = -1;
	protected int[] keyColumns = new int[0];
	protected transient AcceptChangeAdapter listener;

	public CachedRowSet() {
	}

	public void setTableName(String tableName) throws SQLException {
		this.tableName = tableName;
	}

	/** Takes the column layout (the rows are kept). */
	public void populate(ResultSetMetaData md) throws SQLException {
		RowSetMetaDataImpl copy = new RowSetMetaDataImpl();
		int n = md.getColumnCount();
		copy.setColumnCount(n);
		for (int i = 1; i <= n; i++) {
			String name = md.getColumnName(i);
			copy.setColumnName(i, null == name || name.length() == 0 ? md.getColumnLabel(i) : name);
			copy.setColumnLabel(i, md.getColumnLabel(i));
			try {
				copy.setColumnType(i, md.getColumnType(i));
			} catch (SQLException e) {
				copy.setColumnType(i, Types.VARCHAR);
			}
			copy.setColumnTypeName(i, md.getColumnTypeName(i));
			copy.setPrecision(i, Math.max(0, md.getPrecision(i)));
			copy.setScale(i, Math.max(0, md.getScale(i)));
			copy.setNullable(i, md.isNullable(i));
		}
		metaData = copy;
	}

	/** Takes the layout and all remaining rows of rs; returns the number of rows read. */
	public int populate(ResultSet rs) throws SQLException {
		populate(rs.getMetaData());
		int n = metaData.getColumnCount(), count = 0;
		while (rs.next()) {
			RowSetRow row = new RowSetRow(n);
			for (int i = 1; i <= n; i++) row.setObject(i, rs.getObject(i));
			rows.add(row);
			count++;
		}
		cursor = -1;
		return count;
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		return metaData;
	}

	public void insertRow(RowSetRow row) throws SQLException {
		if (null != metaData && row.getColumnCount() != metaData.getColumnCount()) {
			throw new SQLException("Row has " + row.getColumnCount() + " columns, the row set " + metaData.getColumnCount());
		}
		rows.add(row);
	}

	public void beforeFirst() throws SQLException {
		cursor = -1;
	}

	public boolean next() throws SQLException {
		if (cursor < rows.size()) cursor++;
		return cursor < rows.size();
	}

	public void close() throws SQLException {
		rows.clear();
		cursor = -1;
	}

	public void setAllStatus(int status) throws SQLException {
		for (Iterator it = rows.iterator(); it.hasNext(); ) ((RowSetRow) it.next()).setStatus(status);
	}

	/** 1-based column indexes that identify a row for UPDATE and DELETE. */
	public void setKeyColumns(int[] keyColumns) throws SQLException {
		this.keyColumns = null == keyColumns ? new int[0] : keyColumns.clone();
	}

	public void setAcceptChangeListener(AcceptChangeAdapter listener) {
		this.listener = listener;
	}

	public void acceptChanges(Connection con) throws SQLException {
		acceptChanges(con, false);
	}

	/**
	 * With replace set, a row to insert whose key columns match an existing row updates that row
	 * instead (rows are matched only when key columns are set).
	 */
	public void acceptChanges(Connection con, boolean replace) throws SQLException {
		if (null == tableName || null == metaData) throw new SQLException("Row set has no table name or no columns");
		Map statements = new HashMap();
		try {
			for (Iterator it = rows.iterator(); it.hasNext(); ) {
				RowSetRow row = (RowSetRow) it.next();
				int status = row.getStatus();
				if (status != 2 && status != 4 && status != 8) continue;
				if (null != listener) {
					if (status == 4) listener.rowBeforeInsert(row);
					else if (status == 2) listener.rowBeforeUpdate(row);
					else listener.rowBeforeDelete(row);
				}
				try {
					if (status == 4) {
						if (replace && keyColumns.length > 0 && exists(con, statements, row)) update(con, statements, row);
						else insert(con, statements, row);
					} else if (status == 2) {
						update(con, statements, row);
					} else {
						delete(con, statements, row);
					}
				} catch (SQLException e) {
					if (null == listener) throw e;
					listener.rowActionFailed(row, e);
					continue;
				}
				row.setStatus(1);
				if (null != listener) {
					if (status == 4) listener.rowInserted(row);
					else if (status == 2) listener.rowUpdated(row);
					else listener.rowDeleted(row);
				}
			}
		} finally {
			for (Iterator it = statements.values().iterator(); it.hasNext(); ) {
				try {
					((PreparedStatement) it.next()).close();
				} catch (SQLException e) {
					// already failed or closed
				}
			}
		}
	}

	private void insert(Connection con, Map statements, RowSetRow row) throws SQLException {
		int n = metaData.getColumnCount();
		StringBuffer cols = new StringBuffer(), marks = new StringBuffer();
		for (int i = 1; i <= n; i++) {
			if (i > 1) {
				cols.append(", ");
				marks.append(", ");
			}
			cols.append(metaData.getColumnName(i));
			marks.append('?');
		}
		PreparedStatement ps = prepare(con, statements, "INSERT INTO " + tableName + " (" + cols + ") VALUES (" + marks + ")");
		for (int i = 1; i <= n; i++) bind(ps, i, i, row);
		ps.executeUpdate();
	}

	private int update(Connection con, Map statements, RowSetRow row) throws SQLException {
		requireKeys();
		int n = metaData.getColumnCount();
		List setCols = new ArrayList();
		StringBuffer sql = new StringBuffer("UPDATE ").append(tableName).append(" SET ");
		for (int i = 1; i <= n; i++) {
			if (isKey(i)) continue;
			if (!setCols.isEmpty()) sql.append(", ");
			sql.append(metaData.getColumnName(i)).append(" = ?");
			setCols.add(Integer.valueOf(i));
		}
		if (setCols.isEmpty()) return 0;
		PreparedStatement ps = prepare(con, statements, sql.append(where(row)).toString());
		int p = 1;
		for (int i = 0; i < setCols.size(); i++) bind(ps, p++, ((Integer) setCols.get(i)).intValue(), row);
		bindKeys(ps, p, row);
		return ps.executeUpdate();
	}

	private void delete(Connection con, Map statements, RowSetRow row) throws SQLException {
		requireKeys();
		PreparedStatement ps = prepare(con, statements, "DELETE FROM " + tableName + where(row));
		bindKeys(ps, 1, row);
		ps.executeUpdate();
	}

	private boolean exists(Connection con, Map statements, RowSetRow row) throws SQLException {
		PreparedStatement ps = prepare(con, statements, "SELECT COUNT(*) FROM " + tableName + where(row));
		bindKeys(ps, 1, row);
		ResultSet rs = ps.executeQuery();
		try {
			return rs.next() && rs.getInt(1) > 0;
		} finally {
			rs.close();
		}
	}

	private void requireKeys() throws SQLException {
		if (keyColumns.length == 0) throw new SQLException("Key columns are needed to update or delete rows of " + tableName);
	}

	private boolean isKey(int column) {
		for (int i = 0; i < keyColumns.length; i++) if (keyColumns[i] == column) return true;
		return false;
	}

	private String where(RowSetRow row) throws SQLException {
		StringBuffer sb = new StringBuffer(" WHERE ");
		for (int i = 0; i < keyColumns.length; i++) {
			if (i > 0) sb.append(" AND ");
			sb.append(metaData.getColumnName(keyColumns[i]));
			sb.append(null == row.getObject(keyColumns[i]) ? " IS NULL" : " = ?");
		}
		return sb.toString();
	}

	private void bindKeys(PreparedStatement ps, int p, RowSetRow row) throws SQLException {
		for (int i = 0; i < keyColumns.length; i++) {
			if (null != row.getObject(keyColumns[i])) bind(ps, p++, keyColumns[i], row);
		}
	}

	private void bind(PreparedStatement ps, int p, int column, RowSetRow row) throws SQLException {
		Object value = row.getObject(column);
		if (null == value) ps.setNull(p, metaData.getColumnType(column));
		else ps.setObject(p, value);
	}

	private static PreparedStatement prepare(Connection con, Map statements, String sql) throws SQLException {
		PreparedStatement ps = (PreparedStatement) statements.get(sql);
		if (null == ps) {
			ps = con.prepareStatement(sql);
			statements.put(sql, ps);
		}
		return ps;
	}
}
