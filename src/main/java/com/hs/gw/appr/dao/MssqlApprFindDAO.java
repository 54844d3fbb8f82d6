/*
 * Checks in SQL Server whether an approval has any participant with line type '3', fetching at
 * most one row through TOP(1).
 */
package com.hs.gw.appr.dao;

import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 전자결재 Select DAO(Transaction Manager 사용)
 * 
 */
public class MssqlApprFindDAO extends AnsiApprFindDAO
{
  public boolean isExistPublic(TManagerIF tm, HS_ID apprId)
	{
    final String sql = "select TOP(1) 1 from PARTICIPANT"
        + " where APPRID=?" + " and LINETYPE=?";

    PreparedStatement state = null;
    ResultSet rs = null;
    try
    {
      tm.openConnection();
      state = tm.prepareStatement(sql);

      state.setString(1, apprId.toString());
      // public-reading line type
      state.setString(2, String.valueOf('3'));

      rs = state.executeQuery();
      // True exactly when a matching row exists; a SQL error becomes a TaskFailException coded
      // 20000 plus the driver code, and finally closes rs and state either way.
      return rs.next();
    }
    catch (SQLException e)
    {
      throw new TaskFailException(20000 + e.getErrorCode(),e);
    }
    finally
    {
      tm.closeConnection(rs, state);
    }
	}
}
