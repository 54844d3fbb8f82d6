package com.hs.gw.appr.dao;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InformixApprFindDAO extends AnsiApprFindDAO
{
	/**
	 * This takes the maximum of the numbers plus one, or 0 when none exist, as the Ansi query does.
	 * %Y is the Informix year format, so the year is compared as a four-digit string.
	 */
	public static String SQL_GET_MAX_DETACHEDDOCNO = "select nvl(max(DETACHEDDOCNO), -1) + 1 from APPROVAL where REGNO = ? and to_char(INDEXDATE, '%Y') = ?";

  /**
   * @param tm
   * @param szRegNo
   * @param tDate
   * @param uwDetachedDocNo
   * @return int
   */
  public int getMaxDetachedDocNo(TManagerIF tm, String szRegNo, HDDate tDate, ShortHolder uwDetachedDocNo)
  {
  	int rc = 0;

  	if(logger.isDebugEnabled())
    logger.debug(new StringBuffer().append("getMaxDetachedDocNo Start szRegNo =")
      .append(szRegNo).toString());

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    pstmt = tm.getPreparedStatement( SQL_GET_MAX_DETACHEDDOCNO );

    // 4002 means the transaction manager could not supply a statement.
    if( pstmt == null )
      return 4002;

    try
    {
			DAOUtil.set(pstmt, 1, szRegNo);
      // Binds the year as text to match the string produced by to_char in the query.
      DAOUtil.set(pstmt, 2, String.valueOf(tDate.getFullYear()));      
      rs = pstmt.executeQuery();
      if (rs.next() )
      {
      	// An empty match still returns one row holding 0, since the aggregate always returns a row.
      	uwDetachedDocNo.setValue( DAOUtil.getShort( rs, 1 ) );
      }
      else
      {
      	uwDetachedDocNo.setValue((short)0);
      }
    }
    catch( SQLException sqlex )
    {
      logger.error("DB Processing Error", sqlex);
      rc = 20000 + sqlex.getErrorCode();
    }
    catch( Exception ex )
    {
      logger.error( new StringBuffer()
        .append("Unknown Exception\t: ").append(ex.getMessage()).toString(), ex);
      // Non-SQL failures are logged but still return 0, so callers cannot tell them from success.
      rc = 0;
    }
    finally
    {
      tm.closeConnection( rs, pstmt );
    }

		if( logger.isDebugEnabled() )
		{
    	logger.debug(new StringBuffer().append("getMaxDetachedDocNo End szRegNo = ").append( szRegNo )
    			.append(" rc =").append(rc).toString());

    	if( rc == 0 )
    		logger.debug(new StringBuffer().append(">>MaxDetachedDocNo ==> ")
    			.append(uwDetachedDocNo.getValue()).toString());
    }

		return rc;
  }
}
