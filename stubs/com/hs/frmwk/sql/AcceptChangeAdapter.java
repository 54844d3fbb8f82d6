// Replacement for the framework's acceptChanges listener, written for this project.
package com.hs.frmwk.sql;

import java.sql.SQLException;

/**
 * Callbacks of CachedRowSet.acceptChanges, all empty. When a listener is set, a failed row is
 * reported to rowActionFailed and the remaining rows are still applied.
 */
public class AcceptChangeAdapter {

	public AcceptChangeAdapter() {
	}

	public void rowBeforeInsert(RowSetRow row) {
	}

	public void rowBeforeUpdate(RowSetRow row) {
	}

	public void rowBeforeDelete(RowSetRow row) {
	}

	public void rowInserted(RowSetRow row) {
	}

	public void rowUpdated(RowSetRow row) {
	}

	public void rowDeleted(RowSetRow row) {
	}

	public void rowActionFailed(RowSetRow row, SQLException e) {
	}
}
