/*
 * Builds SQL for an application's folder-member table, whose name FldrMngUtil.getFldrmbrTableName
 * picks from the application type and ID. copyFldrMbr queues an insert that copies one folder's
 * member rows to another folder. deleteFldrMbrByIndexDate queues a delete of a folder's rows that
 * have its earliest INDEXDATE. Both add their statements to the caller's TManagerIF transaction
 * without running them. Only getMinIndexDate queries the database directly, and it must succeed
 * before the delete is queued.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 폴더멤버 관리<br><p/>
 */
public class InformixFldrMbrDAO
	extends AnsiFldrMbrDAO {

	public static String SQL_COPY_FLDRMBR  = new StringBuffer()
	 .append("insert into {0} (FLDRID,FLDRMBRID,INDEXDATE) ")
	 .append(" select ?, fm.FLDRMBRID, fm.INDEXDATE ")
	 .append("\tfrom {0} fm ")
	 .append("\twhere fm.FLDRID = ?" )
	 .toString();
	/**
	 * Only the source folder ID is bound, to the single ? placeholder. The target ID goes into the
	 * select list as a quoted literal. The method always returns 0 because it only queues the
	 * statement.
	 */
	public int copyFldrMbr(TManagerIF tm, int nApplID, int nApplType, HS_ID hsSrcFldrID, HS_ID hsTargetFldrID) {
	   ArrayList param = new ArrayList(2);
	   param.add( hsSrcFldrID.toString());
	   // MessageFormat puts {0} in both places with the same table name. Quotes inside an argument
	   // are not parsed, so "'" + target + "'" reaches the SQL unchanged.
	   final String lSQL_COPY_FLDRMBR = new StringBuffer()
		  .append("insert into {0} (FLDRID,FLDRMBRID,INDEXDATE) ")
		  .append(" select {1} , fm.FLDRMBRID, fm.INDEXDATE ")
		  .append("\tfrom {0} fm ")
		  .append("\twhere fm.FLDRID = ?" )
		  .toString();
		
		tm.addTransaction(
						MessageFormat.format(lSQL_COPY_FLDRMBR, new Object[]{ FldrMngUtil.getFldrmbrTableName(nApplType,nApplID),"'" + hsTargetFldrID.toString() + "'"}),
						param);
		return 0;
	}

    /** ********************************************************************* <br>기    능 : 인덱스 기준값을 기준으로 폴더멤버 테이블에서 폴더멤버를
        삭제한다  <br>Parameters : TManagerIF tm
        트랜잭션관리자  ( 1 ) <br>return     : int 0 : 성공, 3000 : 실패 *
        ***********************************************************************
        */
	public int deleteFldrMbrByIndexDate(TManagerIF tm, int nApplID, int nApplType,  HS_ID hsFldrID) {

	    // Any failure from getMinIndexDate, including a 20000-range SQL code, is reported here as
	    // 3000.
	    int rc = 3000;
	    HDDate minDate = new HDDate();

	    if (0 != this.getMinIndexDate(tm, nApplID, nApplType, hsFldrID, minDate)) {
		return rc;
	    }

	    StringBuffer sbSql = new StringBuffer(100);
	    ArrayList parm = new ArrayList(1);

	    sbSql.append("delete from ");
	    sbSql.append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID));
	    sbSql.append(" where INDEXDATE = ?");
	    sbSql.append(" and  FLDRID = ? ");

	    // Values are bound in placeholder order: INDEXDATE first, then FLDRID.
	    parm.add(minDate.toSqlDate());
	    parm.add(hsFldrID.toString());
	    
	    // Only rows whose date equals the minimum are removed. For dates d1 < d2, only the d1 rows
	    // go.
	    tm.addTransaction( sbSql.toString(), parm );
	    rc = 0;
	    return rc;
	}

	 // 최소값 구하기
	 private int getMinIndexDate(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HDDate minDate) {

		  int rc = 0;
		  PreparedStatement stmt = null;
		  ResultSet rs  = null;
		  StringBuffer sbSql = new StringBuffer(100);

		  ArrayList parm = new ArrayList(1);

		  // An aggregate query returns one row even when the folder has no rows, and its minimum
		  // is then null.
		  sbSql.append("select min(INDEXDATE) INDEXDATE from ");
		  sbSql.append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID));
		  sbSql.append(" where FLDRID = ?");

		  // Returning here skips the try block, so its finally does not run.
		  if ( null == (stmt = tm.getPreparedStatement( sbSql.toString() ))) {
				logger.error("[FLDR] (getMinIndexDate) getPreparedStatement() Fail ");
				return 3000;
		  }
		  try {
				if ( null == hsFldrID )
					  logger.error("[FLDR] (getMinIndexDate) hsFldrID == null ");
				stmt.setString(1, hsFldrID.toString());
				rs = stmt.executeQuery();
				if ( rs.next() ) {
					  // The date is written into the caller's HDDate, which is how
					  // deleteFldrMbrByIndexDate receives it.
					  minDate.set(DAOUtil.getHDDate(rs, 1));
				}else{
					System.out.println("[DEBUG]-[rs is null]");
					minDate = new HDDate();
				}
		  } catch (SQLException e) {
				e.printStackTrace();
				logger.error( new StringBuffer().append("[FLDR] (getMinIndexDate) SQLException(")
															.append( e.getErrorCode() )
															.append(",").append( e.getMessage() )
															.append(")")
															.toString());
				return  20000 + e.getErrorCode();
		  } finally {
				DAOUtil.dumpSQL(logger, "getMinIndexDate", sbSql.toString(), parm);
				tm.closeConnection(rs, stmt);
		  }
		  return rc;
	 }

}
