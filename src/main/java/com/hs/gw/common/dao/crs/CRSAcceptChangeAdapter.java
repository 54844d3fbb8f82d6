/*
 * Records which row action is in progress from the change callbacks. When an action fails while
 * the status is 4 (insert), it copies the failing row into the CachedRowSet given at construction.
 * Each before-callback sets the status to its action, and each completion callback sets it back to
 * 1. Failed updates and deletes are not copied.
 */
package com.hs.gw.common.dao.crs;

import com.hs.frmwk.sql.AcceptChangeAdapter;
import com.hs.frmwk.sql.CachedRowSet;
import com.hs.frmwk.sql.RowSetRow;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * AcceptChangesHandler에서 ChangeEvent를 발생하여 CachedRowSet에 대한 후처리를 수행한다.
 *
 */
public class CRSAcceptChangeAdapter extends AcceptChangeAdapter
{
	  static Logger logger                  = Logger.getLogger(CRSAcceptChangeAdapter.class);
  	  
	  // 상태값: 1=대기, 2=update, 4=insert, 8=delete
	  private int _status                   		= 0;
	  private CachedRowSet _backupCrs                     = null;
	  
	  public CRSAcceptChangeAdapter(CachedRowSet crs)
	  {
		_status = 1;
		_backupCrs = crs;
	  }

	  public void rowBeforeInsert(RowSetRow row)
	  {
		_status = 4;
	  }

	  public void rowBeforeUpdate(RowSetRow row)
	  {
		_status = 2;
	  }

	  public void rowBeforeDelete(RowSetRow row)
	  {
		_status = 8;
	  }
	  
	  public void rowInserted(RowSetRow row)
	  {
		_status = 1;
	  }

	  public void rowUpdated(RowSetRow row)
	  {
		_status = 1;
	  }
	  
	  public void rowDeleted(RowSetRow row)
	  {
		_status = 1;
	  }
	  
	  // Insert에 실패한 Row를 Backup CachedRowSet에 보관한다.
	  public void rowActionFailed(RowSetRow row, SQLException e)
	  {
			switch(_status)
			{
				case 4 :
					try{
						_backupCrs.insertRow(row);
					}catch(SQLException ex){
						// Twice failure
						logger.error("[MoveOrg](rowActionFailed) _backupCrs.insertRow Failed ["+row.toString()+"]");
						// A second failure only logs the row, which is then not kept anywhere.
						return;
					}
					break;
				case 2 :
					break;
				case 8 :
					break;
				default:
			}
	  }
}
