/*
 * Records which row action is under way during a row set's accept-changes callbacks, so that when
 * an insert fails the rejected row is copied into a second row set supplied at construction.
 */
package com.hs.gw.common.dao.xrs;

import com.hs.frmwk.sql.AcceptChangeAdapter;
import com.hs.frmwk.sql.RowSetRow;
import com.hs.frmwk.sql.XmlRowSet;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class XRSAcceptChangeAdapter extends AcceptChangeAdapter {
	
	static Logger logger = Logger.getLogger(XRSAcceptChangeAdapter.class);
	
	// row status codes: 1 = done, 2 = update, 4 = insert, 8 = delete
	private int _status = 0;
	private XmlRowSet _backupXrs = null;
	
	public XRSAcceptChangeAdapter(XmlRowSet xrs) {
		super();
		_status = 1;
		_backupXrs = xrs;
	}
	
	public void rowBeforeInsert(RowSetRow row) {
		_status = 4;
	}
	
	public void rowBeforeUpdate(RowSetRow row) {
		_status = 2;
	}
	
	public void rowBeforeDelete(RowSetRow row) {
		_status = 8;
	}
	
	public void rowInserted(RowSetRow row) {
		_status = 1;
	}
	
	public void rowUpdated(RowSetRow row) {
		_status = 1;
	}
	
	public void rowDeleted(RowSetRow row) {
		_status = 1;
	}
	
	/**
	 * Only a failed insert is saved. Failed updates and deletes, or a failure while the status is
	 * 1, leave the backup untouched. An error while copying the row is logged and swallowed, so
	 * the caller never sees it.
	 */
	public void rowActionFailed(RowSetRow row, SQLException e) {
		switch (_status) {
		case 4:
			// keep rows whose insert failed in the backup row set
			try {
				_backupXrs.insertRow(row);
				if (logger.isDebugEnabled()) logger.debug("[XRSAcceptChangeAdapter](rowActionFailed)");
			} catch (SQLException ex) {
				logger.error(new StringBuffer()
				.append("[MoveOrg](rowActionFailed) _backupXrs.insertRow Failed [")
				.append(row.toString())
				.append("]").toString()
				);
			}
			break;
		case 8 : 
		case 2 : break;
		}
	}

}
