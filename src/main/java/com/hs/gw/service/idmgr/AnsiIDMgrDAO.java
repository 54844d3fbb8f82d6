package com.hs.gw.service.idmgr;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiIDMgrDAO implements IDMgrDAOIF, CommonConst {

	static Logger logger = Logger.getLogger(AnsiIDMgrDAO.class);
	
	private static String SQL_ADDID = 
		"update IDTABLE set LAST_ID = LAST_ID + ? " +
		"where ID_KIND = ? and ID_FORMAT = ?";
		
	private static String SQL_SELECTID =
		"select LAST_ID ID from IDTABLE " +
		"where ID_KIND = ? and ID_FORMAT = ?";

	private static String SQL_SELECTIDFORMAT =
		"select ID_FORMAT from IDTABLE " +
		"where ID_KIND = ?";
	private static String SQL_INSERT_TEMPTABLE =
		"insert into IDTEMPTABLE(ID_KIND, ID_FORMAT, CUR_ID, CREATEDATE, LOCKFLAG) "
		+ "values (?,?,?," + DAOUtil.getSYSDATESql() + ",'N')";
	private static String SQL_SELECTIDFROMTEMP =
		"select CUR_ID ID from IDTEMPTABLE " +
		"where ID_KIND = ? and ID_FORMAT = ? and CREATEDATE < (" + DAOUtil.getSYSDATESql() +"-1/24) "
		+ "order by CUR_ID";
		
	/**
	 * The update stamps matched rows with LOCKFLAG 'Y' and keeps their CREATEDATE, so the
	 * select that follows still finds them.
	 */
	private static String SQL_TEMPTABLE_LOCKING = 
		"update IDTEMPTABLE set LOCKFLAG = 'Y' "
		+ " where ID_KIND = ? and ID_FORMAT = ? "
		+ "and CREATEDATE < (" + DAOUtil.getSYSDATESql() + "-1/24)";

	private static String SQL_DELETE_TEMPTABLE="delete from IDTEMPTABLE where ID_KIND = ? and ID_FORMAT = ? and CUR_ID = ?";

	/**
	 * The ID taken from the temp table gets the current time, so like a newly issued one it is not
	 * handed out again for one hour.
	 */
	private static String SQL_TEMPTABLE_RESERVE =
		"update IDTEMPTABLE set CREATEDATE = " + DAOUtil.getSYSDATESql()
		+ " where ID_KIND = ? and ID_FORMAT = ? and CUR_ID = ?";
	
	private static String SQL_INITIALIZEID = 
		"update IDTABLE set LAST_ID = ? " + 
		"where ID_KIND = ? and ID_FORMAT = ?";

    private static String SQL_INSERT = "insert into IDTABLE(ID_KIND, ID_FORMAT, LAST_ID) values (?,?,?)";

	/**
	 * ID Table에서 해당 ID Kind의 Backup한ID를 본다.
	 * @param tm TManager
	 * @param nIDKind ID종류
	 * @param nIDSubType : SubType
	 * @param szIDFormat : Format Value
	 * @param inID : 조회된 ID
	 * @return 리턴 코드
	 */
	public int selectBackupID(TManagerIF tm, int nIDKind, int nIDSubType, String szIDFormat, IntHolder inID) {

		int rc = 0;
		
		ResultSet rs = null;
		PreparedStatement stmt = null;
		// tm를 통해 연결을 얻는다.
		rc = tm.openConnection();

		if (rc == 0) {
			// 미리 설정한 preparedStatement를 얻어온다.
			stmt = tm.prepareStatement(SQL_SELECTID);
			if (stmt == null) {
				// close
				tm.closeConnection();
				rc = 3000;
			} else {
				try {
					// prepareStatement에 파라메터를 셋팅한다.
					stmt.setInt(1, nIDKind);
					stmt.setString(2, szIDFormat);

					rs = stmt.executeQuery();
					if (rs.next()) {
						// 실행결과 추출
						inID.setValue(rs.getInt(1));
						rc = 0;
					} else {
						// 3202 means no IDTABLE row matched, and inID is left unchanged.
						rc = 3202;
					}
				} catch (SQLException e) {
					// SQL errors are reported as 20000 plus the driver's vendor code, e.g. vendor
					// code 942 gives 20942.
					rc = 20000 + e.getErrorCode();
					logger.error("Cannot select ID!", e);
				} finally {
					tm.closeConnection(rs, stmt);
				}
			}
		}

		return rc;
	}

	/**
	 * ID Table에서 해당 ID Kind의 ID값을 ID Count만큼 증가시킨다.
	 * @param tm TManager
	 * @param nIDKind ID종류
	 * @param nIDCnt 증가시키고자 하는 ID count 수
	 * @param IDFormat Format Value
	 * @param recCnt result count
	 * @return 리턴 코드
	 */
	public int addID(TManagerIF tm, int nIDKind, int nIDCnt, String IDFormat,
			IntHolder recCnt) {
		
		int rc = 3000;
		ArrayList parm = null;
		
		try {
					
			// ParameterCapacity를 세개로 정해서 생성한다.
			parm = new ArrayList(3);
				
				// 파라메터 설정
				parm.add(new Integer(nIDCnt));		// 1						
				// The order must follow SQL_ADDID placeholders: increment, kind, format.
				parm.add(new Integer(nIDKind));		// 2
				parm.add(IDFormat); 				// 3
				// rc is the update's result; the updated row count is reported through recCnt.
				if((rc = tm.openConnection()) == 0){				
					if((rc = tm.execute(SQL_ADDID, parm, recCnt)) == 0){				
					}
					tm.closeConnection();
				}
		} catch (Exception e)
		{
			rc = 3000;
			logger.error("[AnsiIDMgrDAO] addID error : " + e.getMessage());
		}
		return rc;
	}

	/**
	 * ID를 하나 가져온다.
	 * @param tm TManager
	 * @param nIDKind ID종류
	 * @param IDFormat Format Value
	 * @param inID 조회된 ID
	 * @return 리턴 코드
	 */
	public int selectID(TManagerIF tm, int nIDKind, String IDFormat,
			IntHolder inID) {

		if (logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("[AnsiIDMgrDAO.selectID] START. nIDKind:").append(nIDKind)
			.append(", IDFormat:").append(IDFormat);
			logger.debug(sb.toString());;
		}
		
		int rc = 0;
		
		ResultSet rs = null;
		PreparedStatement stmt = null;
		// tm를 통해 연결을 얻는다.
		rc = tm.openConnection();

		if (rc == 0) {
			// 미리 설정한 preparedStatement를 얻어온다.
			stmt = tm.prepareStatement(SQL_SELECTID);
			if (stmt == null) {
				// close
				tm.closeConnection();
				rc = 3000;
			} else {
				try {
					// prepareStatement에 파라메터를 셋팅한다.
					stmt.setInt(1, nIDKind);
					stmt.setString(2, IDFormat);

					rs = stmt.executeQuery();
					if (rs.next()) {
						// 실행결과 추출
						inID.setValue(rs.getInt(1));
						rc = 0;
					} else {
						// 3202 means no row exists for this kind and format, and inID is left
						// unchanged.
						rc = 3202;
					}
				} catch (SQLException e) {
					rc = 20000 + e.getErrorCode();
					EL.DisplayErrorCode(rc, "Cannot select ID!", "[AnsiIDMgrDAO.selectID]", e);
				} finally {
					tm.closeConnection(rs, stmt);
				}
			}
		}

		if (logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("[AnsiIDMgrDAO.selectID] END. inID:").append(inID.getValue())
			.append(", rc:").append(rc);
			logger.debug(sb.toString());;
		}
		
		return rc;
	}

	
	/**
	 * ID Format을 받아온다.
	 * @param tm TManager
	 * @param nIDKind ID종류
	 * @param sbIDFormat : 리턴용 Format Value
	 * @return 리턴 코드
	 */
	public int selectIDFormat(TManagerIF tm, int nIDKind, StringBuffer sbIDFormat) {
		
		if (logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("[AnsiIDMgrDAO.selectIDFormat] START. nIDKind:").append(nIDKind);
			logger.debug(sb.toString());; 
		}
		
		int rc = 0;
		
		ResultSet rs = null;
		PreparedStatement stmt = null;
		// tm를 통해 연결을 얻는다.
		rc = tm.openConnection();

		if (rc == 0) {
			// 미리 설정한 preparedStatement를 얻어온다.
			stmt = tm.prepareStatement(SQL_SELECTIDFORMAT);
			if (stmt == null) {
				// close
				tm.closeConnection();
				rc = 3000;

			} else {
				try {
					// prepareStatement에 파라메터를 셋팅한다.
					stmt.setInt(1, nIDKind);

					rs = stmt.executeQuery();
					if (rs.next()) {
						// 실행결과 추출
						sbIDFormat.append(DAOUtil.getString(rs, 1));		// 1 : ID_FORMAT

						// A kind should map to one format. With a second row the first format is
						// still appended, but 3205 is returned.
						if(rs.next()) {
							rc = 3205;
						} else {
							rc = 0;
						}
					} else {
						rc = 3202;
					}
				} catch (SQLException e) {
					rc = 20000 + e.getErrorCode();
					EL.DisplayErrorCode(rc, "Cannot select IDFormat!", "[AnsiIDMgrDAO.selectIDFormat]", e);
				} finally {
					tm.closeConnection(rs, stmt);
				}
			}
		}

		if (logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("[AnsiIDMgrDAO.selectIDFormat] END. inID:").append(sbIDFormat.toString())
			.append(", rc:").append(rc);
			logger.debug(sb.toString());; 
		}		
		
		return rc;
	}	
	
	
	/**
	 * ID Temp Table에서 해당 ID Kind의 ID를 보고 존재하면 증가하지 않고 가져온다.
	 * @param tm TManager
	 * @param nIDKind ID종류
	 * @param IDFormat : Format Value
	 * @param inID : 조회된 ID
	 * @return 리턴 코드
	 */
	public int selectIDFromTempTable(TManagerIF tm, int nIDKind, String IDFormat,
			IntHolder inID) {

		int rc = 3000;
		int nRecCnt = 0;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		

		// tm를 통해 연결을 얻는다.
		rc = tm.openConnection();

		if (rc == 0) {
			try {
				// 미리 설정한 preparedStatement를 얻어온다.
				stmt = tm.prepareStatement(SQL_TEMPTABLE_LOCKING);

				stmt.setInt(1, nIDKind);
				stmt.setString(2, IDFormat);
				
				// The transaction opened here is neither committed nor rolled back on success, so
				// the caller must finish it. It is rolled back only when the locking update fails.
				tm.beginTransaction();

				nRecCnt = stmt.executeUpdate();
			} catch (SQLException se) {
				rc = 20000 + se.getErrorCode();
				logger.error("Cannot TempTable Locking!", se);
			} catch (Exception e)
			{
				rc = 3000;
				logger.error("[AnsiIDMgrDAO] TempTable Locking error : " + e.getMessage());
			} finally {
				// Only the statement is closed here, because the connection still carries the open
				// transaction for the select that follows.
				tm.closeConnection(stmt);
				stmt = null;

				if(rc != 0) {
					tm.rollback();
					tm.closeConnection(rs, stmt);			
					return rc;
				}
			}

			// When no row is locked, rc stays 0 and inID is left unchanged, so a 0 return does not
			// by itself mean an ID was supplied.
			if(nRecCnt > 0) {
				try {
					// 미리 설정한 preparedStatement를 얻어온다.
					stmt = tm.prepareStatement(SQL_SELECTIDFROMTEMP);
					
					stmt.setInt(1, nIDKind);
					stmt.setString(2, IDFormat);

					rs = stmt.executeQuery();
					if (rs.next()) {
						// 실행결과 추출
						inID.setValue(rs.getInt(1));
						ArrayList parm = new ArrayList(3);
						parm.add(new Integer(nIDKind));
						parm.add(IDFormat);
						parm.add(new Integer(inID.getValue()));
						rc = tm.execute(SQL_TEMPTABLE_RESERVE, parm);
					} else {
						rc = 3202;
					}
				} catch (SQLException se) {
					rc = 20000 + se.getErrorCode();
					logger.error("Cannot SelectID from TempTable!", se);
				} catch (Exception e) {
					rc = 3000;				
					logger.error("[AnsiIDMgrDAO] selectID From TempTable error : " + e.getMessage());
				} finally {
					// On failure the locked rows stay pending in the open transaction, and the
					// caller decides their fate.
					if(rc != 0) {
						tm.closeConnection(rs, stmt);					
						return rc;
					}				
				}			
			}
							
			tm.closeConnection(rs, stmt);					
		}

		return rc;
	}	

	
	public int insertIDToTempTable(TManagerIF tm, int nIDKind, String szIDFormat, int nID) {

		int rc = 3000;
		ArrayList parm = new ArrayList(3);

		if((rc = tm.openConnection()) == 0){				

			// 파라메터 설정
			parm.add(new Integer(nIDKind));		// 1						
			parm.add(szIDFormat);		
			parm.add(new Integer(nID)); 		
							
			// The new row starts with LOCKFLAG 'N' and the current time, so it cannot be reused
			// for one hour.
			rc = tm.execute(SQL_INSERT_TEMPTABLE, parm);

			tm.closeConnection();
		}

		return rc;
	}
	
	public int deleteIDFromTempTable(TManagerIF tm, int nIDKind, String szIDFormat, int nID) {
		
		int rc = 3000;
		ArrayList parm = new ArrayList(3);
		
			// 파라메터 설정
			parm.add(new Integer(nIDKind));		// 1						
			parm.add(szIDFormat);		
			parm.add(new Integer(nID)); 		

			// 트랜잭션에 추가
			rc = tm.addTransaction(SQL_DELETE_TEMPTABLE, parm);
			
		return rc;
	}
	
	/**
	 * ID Table에 해당 ID의 값을 변경한다.
	 * @param tm TManager
	 * @param nIDKind ID종류
	 * @param IDFormat Format Value
	 * @param nIDCnt 설정하고자 하는 ID count 수
	 * @return 리턴 코드
	 */
	public int initializeID(TManagerIF tm, int nIDKind, String IDFormat, int nIDCnt)
	{
		int rc = 3000;

		ArrayList parm = new ArrayList(2);
		
		rc = tm.openConnection();
		if(0 == rc)
		{
			// Unlike addID, this overwrites LAST_ID with an absolute value. The order follows
			// SQL_INITIALIZEID: value, kind, format.
			parm.add(new Integer(nIDCnt));
			parm.add(new Integer(nIDKind));
			parm.add(IDFormat);

			rc = tm.execute(SQL_INITIALIZEID, parm);
			tm.closeConnection();
		}

		return rc;
	}

	
	public int insert(TManagerIF tm, int nIDKind, String IDFormat, int seq) {
		
		int rc = 3000;
		ArrayList parm = new ArrayList(3);
		
		if((rc = tm.openConnection()) == 0){				

			// 파라메터 설정
			parm.add(new Integer(nIDKind));		// 1						
			parm.add(IDFormat);		
			parm.add(new Integer(seq)); 		

			rc = tm.execute(SQL_INSERT, parm);
			tm.closeConnection();
		}
			
		return rc;
	}
	
	/**
	 * 부서에 해당하는 ID Table 레코드를 CachedRowSet 파일로 내보낸다.
	 * @param tm TManager
	 * @param deptCode 부서 코드
	 * @param hsSrcDeptID 원본 부서 ID
	 * @param szBaseDir 파일 저장 경로
	 * @param hfi 파일 정보
	 * @return 리턴 코드
	 */
    public int exportIDTABLE(TManagerIF tm, String deptCode, HS_ID hsSrcDeptID, String szBaseDir, HRSFileInfo hfi){
    	int rc = 0;
    	String szSql = null;
    	ArrayList lstApprID = new ArrayList();
    	
    	// ID_FORMAT에 부서 ID 또는 부서 코드가 포함된 레코드
    	szSql = new StringBuffer()
    		.append(" select ID_KIND,ID_FORMAT,ID_LEN,LAST_ID ")
    		.append("   from IDTABLE ")
    		.append("   where ID_FORMAT like '%").append(escapeLiteral(hsSrcDeptID.toOrgString())).append("%'")
    		.append("     or ID_FORMAT like '%").append(escapeLiteral(deptCode)).append("%'")
    		.toString();
		// A row is selected when its format contains either the source department ID or the
		// department code.
		hfi.setTableName("IDTABLE");
		// Columns 1 and 2 of the select, ID_KIND and ID_FORMAT, form the row key of the exported
		// file.
		hfi.setKeyCols("1;2");
		hfi.setCommitMode(2);
			
		rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
    	return rc;
    }	

    // SQL 문자열 리터럴 안에 넣을 값의 작은따옴표를 이스케이프한다.
    private static String escapeLiteral(String value) {
    	// Quotes are doubled so the value stays inside the literal, e.g. O'K becomes O''K. A null
    	// value passes through unchanged.
    	return value == null ? null : value.replace("'", "''");
    }
}
