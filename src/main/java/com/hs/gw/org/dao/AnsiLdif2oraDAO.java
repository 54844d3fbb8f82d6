/*
 * Clears and refills the UCORG2 organization table through the shared transaction manager from
 * TManagerFactory. deleteUCORG2 opens its own connection, queues a single DELETE of every row,
 * runs it and closes the connection, returning the manager's status code. insertUCORG2 opens
 * nothing and runs nothing: it only queues an INSERT on a manager the caller has already opened.
 * No row reaches the database until the caller executes that manager's transaction.
 */
package com.hs.gw.org.dao;

import com.hs.gw.org.info.UCORG2Info;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiLdif2oraDAO implements Ldif2oraDAOIF
{
	static Logger    logger    = Logger.getLogger(AnsiLdif2oraDAO.class);

	/**
	 * UCORG2 삭제 : SQL 수행
	 */	
	public int deleteUCORG2()
	{

		TManagerIF tm = TManagerFactory.getInstance();
		String     sql;
		int			rc = 3000;

		try
		{
			logger.debug("[AnsiLdif2oraDAO] 111111111111111");
			ArrayList parm = new ArrayList();

			sql = "DELETE FROM UCORG2";

            // connect to DB
			if( (rc = tm.openConnection()) == 0)
            {
                // A nonzero code from openConnection skips the DELETE and is returned as is. The
                // empty parameter list matches a statement with no placeholders.
                tm.addTransaction(sql, parm);
                rc = tm.exeTransaction();
            }
			
		}
		catch(Exception sqle)
		{
			logger.debug("[AnsiLdif2oraDAO] deleteUCORG2 SQLException");
			// Any exception, not only SQL errors, is reported as -1.
			rc = -1;
		}
		finally
		{
			// Runs even when openConnection failed or threw.
			tm.closeConnection();
		}

		return rc;
	}

	/**
	 * 조직정보를 INSERT
	 */	
	public void insertUCORG2(TManagerIF tm, UCORG2Info ucorg)
	{
		ArrayList parm = new ArrayList();

		// The fourteen column names, the fourteen placeholders and indices 0 to 13 below must stay
		// in the same order.
		String colNames = "ID, OUFULLNAME, OUNAME, TOPOUCODE, OUCODE, PARENTOUCODE, "
					+ "OULEVEL, OUORDER, FOUSENDOUTDOC, FOURECEIVEDOC, "
					+ "UCCHIEFTITLE, OUSMTPADDR, OUDOCRECSYMBOL, DN";
		
		String sql = new StringBuffer()
			.append("INSERT INTO UCORG2(").append(colNames)
			.append(") VALUES(?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)")
			.toString();


		// ID comes straight from MaxID, so the caller must give each row a distinct value.
		parm.add(0, new Integer(ucorg.MaxID));		
		parm.add(1, ucorg.szOuFullName);
		parm.add(2, ucorg.szOuName);
		parm.add(3, ucorg.szTopOuCode);
		parm.add(4, ucorg.szOuCode);
		parm.add(5, ucorg.szParentOuCode);
		parm.add(6, new Integer(ucorg.uwOuLevel));
		parm.add(7, new Integer(ucorg.uwOuOrder));
		parm.add(8, ucorg.fOuSendOutDoc);		
		parm.add(9, ucorg.fOuReceiveDoc);
		parm.add(10, ucorg.szUcChiefTitle);
		parm.add(11, ucorg.szOuSMTPAddr);
		parm.add(12, ucorg.szOuDocRecSymbol);
		parm.add(13, ucorg.szDn);
			
		// Only queued on the caller's tm; it runs when the caller executes that transaction.
		tm.addTransaction(sql, parm);
	}


}
