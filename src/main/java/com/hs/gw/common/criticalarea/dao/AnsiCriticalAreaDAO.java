/*
 * Reads and writes CRITICALAREA rows, keyed by CRITICALAREAKEY, through the given TManagerIF.
 * insert, updateForLock, updateLogger and select each open a connection, run one statement and
 * return a code where 0 means success. delete only queues its statement on the manager's
 * transaction, so it takes effect when the caller executes that transaction. CriticalAreaMgr calls
 * updateForLock first and inserts when no row was touched; otherwise it polls select before
 * calling updateLogger.
 */
package com.hs.gw.common.criticalarea.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.criticalarea.info.CriticalAreaInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * DAO(Data Access Object) AnsiCriticalAreaDAO 
 * CRITICALAREA 테이블에 대한 DB Access를 담당한다.  
 *
 */
public class AnsiCriticalAreaDAO implements CriticalAreaDAOIF, CommonConst
{
	static Logger logger = Logger.getLogger(AnsiCriticalAreaDAO.class); 
	
	/**
	 * A newly inserted row starts with LOCKING 'Y', so its creator holds the area from the start.
	 */
	private static String _SQL_INSERT_CRIRICALAREA = 
							"insert into CRITICALAREA(CRITICALAREAKEY, LOGINTIME, LOGERID,LOCKING) values (?,?,?,\'Y\')";
	private static String _SQL_SELECT_CRIRICALAREA = 
							"select CRITICALAREAKEY, LOGINTIME, LOGERID,LOCKING from CRITICALAREA where CRITICALAREAKEY = ?";
	private static String _SQL_UPDATE_LOCK = 
							"update CRITICALAREA set LOCKING = \'Y\'  where CRITICALAREAKEY = ?";
	private static String _SQL_UPDATE_LOGGER = 
							"update CRITICALAREA set LOGERID = ?  where CRITICALAREAKEY = ?";
	private static String _SQL_DELETE_CRIRICALAREA = 
							"delete from CRITICALAREA where CRITICALAREAKEY = ?";
	/* (non-Javadoc)
	 * @see com.hs.gw.common.criticalarea.dao.CriticalAreaDAOIF#insert(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.criticalarea.info.CriticalAreaInfo)
	 */
	public int insert(TManagerIF tm, CriticalAreaInfo cai)
	{
		int rc = 3000;
		ArrayList parm = new ArrayList(3);

		rc = tm.openConnection();
		// If openConnection fails, its nonzero code is returned and nothing is executed or closed.
		if (rc == 0)
		{
			parm.add(cai.getCriticalAreaKey());
			parm.add(cai.getLoginTime().toSqlDate());
			parm.add(cai.getLoggerID().toString());
			rc = tm.execute(_SQL_INSERT_CRIRICALAREA,parm);
			tm.closeConnection();
		}
		return rc;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.hs.gw.common.criticalarea.dao.CriticalAreaDAOIF#updateForLock(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.criticalarea.info.CriticalAreaInfo, com.hs.frmwk.hnet.IntHolder)
	 */
	public int updateForLock(TManagerIF tm, CriticalAreaInfo cai, IntHolder recCnt)
	{
		int rc = 3000;
		ArrayList parm = new ArrayList(1);
		
		rc = tm.openConnection();
		if (rc == 0)
		{
			parm.add(cai.getCriticalAreaKey());
			// recCnt receives the number of updated rows. A value of 0 tells the caller that no
			// row exists yet for this key.
			rc = tm.execute(_SQL_UPDATE_LOCK,parm,recCnt);
			tm.closeConnection();
		}
		return rc;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.hs.gw.common.criticalarea.dao.CriticalAreaDAOIF#updateLogger(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.criticalarea.info.CriticalAreaInfo)
	 */
	public int updateLogger(TManagerIF tm, CriticalAreaInfo cai)
	{
		int rc = 3000;
		ArrayList parm = new ArrayList(2);

		rc = tm.openConnection();
		if (rc == 0)
		{
			// Parameters are added in placeholder order: the logger ID first, then the key.
			parm.add(cai.getLoggerID().toString());
			parm.add(cai.getCriticalAreaKey());
			rc = tm.execute(_SQL_UPDATE_LOGGER,parm);
			tm.closeConnection();
		}
		return rc;
	}
	
	public int delete(TManagerIF tm, CriticalAreaInfo cai)
	{
		int rc = 0;
		ArrayList parm = new ArrayList(1);
		parm.add(cai.getCriticalAreaKey());
		// Nothing is run here. The delete only happens when the caller executes the transaction,
		// and this method always returns 0.
		tm.addTransaction(_SQL_DELETE_CRIRICALAREA,parm);
		
		return rc;
	}
	
	/* (non-Javadoc)
	 * @see com.hs.gw.common.criticalarea.dao.CriticalAreaDAOIF#select(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.criticalarea.info.CriticalAreaInfo)
	 */
	public int select(TManagerIF tm, CriticalAreaInfo cai) 
	{
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement  stmt = null;
		
		rc = tm.openConnection();
		if(rc == 0)
		{
			stmt = tm.getPreparedStatement(_SQL_SELECT_CRIRICALAREA);
			if (stmt != null)
			{
				try
				{
					stmt.setString(1, cai.getCriticalAreaKey());
					rs = stmt.executeQuery();
	
					if (rs.next())
					{
						// Only columns 2 and 3 are copied into cai, into its loginTime and
						// loggerID fields.
						DAOUtil.getHDDate(rs, 2, cai.loginTime);
						DAOUtil.getHS_ID(rs, 3, cai.loggerID);
						rc = 0;
					}
					else
					{
						// When no row matches the key, the method returns 3202.
						rc = 3202;
					}
				} 
				catch (SQLException e)
				{
					// The vendor error code is offset by 20000. For example, code 942 gives 20942.
					rc = 20000  + e.getErrorCode();
					logger.error("Cannot select ID!", e);
				}
				finally
				{
					tm.closeConnection(rs, stmt);
				}
			}
		}
		return rc;
	}
}
