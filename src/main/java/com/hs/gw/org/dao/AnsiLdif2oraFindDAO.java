/*
 * Reads the largest ID in UCORG2 through a connection it opens and closes itself. It returns the
 * openConnection code when the connection fails, and -1 when no statement can be prepared or an
 * SQLException occurs.
 */
package com.hs.gw.org.dao;

import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class AnsiLdif2oraFindDAO implements Ldif2oraFindDAOIF
{
	static Logger	logger	= Logger.getLogger(AnsiLdif2oraFindDAO.class);

	// 조직정보 테이블의 ID의 Max 값을 가져온다.
	public int selectUCORG2MaxID()
	{
		TManagerIF tm = TManagerFactory.getInstance();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		int rc = -1;
		String sql = "SELECT MAX(ID) FROM UCORG2";
		try
		{
			if ((rc = tm.openConnection()) == 0)
			{
				if ((pstmt = tm.getPreparedStatement(sql)) != null)
				{
					rs = pstmt.executeQuery();
					if (rs.next())
					{
						// MAX(ID) on an empty table is SQL NULL, which getInt reads as 0, so 0
						// means either no rows or a largest ID of 0.
						rc = rs.getInt(1);
					}
				}
				else
				{
					logger.debug("[AnsiLidf2oraFindDAO] " + "(getFileAnalysis) selectUCORG2MaxID Fail ");
					rc = -1;
				}
			}
		}
		catch(SQLException js)
		{
			rc = -1;
		}
		finally
		{
			try
			{
				// Errors while closing are swallowed, so the value already read is still returned.
				tm.closeConnection(rs, pstmt);
			}
			catch(Exception ignored)
			{
			}
		}

		return rc;
	}
}
