/*
 * Runs read-side queries on the USERDOCUMENT table through the caller's TManagerIF. They cover an
 * existence and a duplicate-title check by owner and title, a bulk fetch of rows by ID into
 * UserDocumentInfo objects, and a per-owner sum of stored sizes; a further method exports an
 * owner's rows to cached row-set files. The int results from the queries this class runs itself
 * use 0 for success, 3000 for a general failure and 20000 plus the vendor error code for a
 * SQLException, while getSavedDocumentSizeByUser throws instead. Every method that opens its own
 * statement releases it and its ResultSet through tm.closeConnection in a finally block.
 */
package com.hs.gw.userfldr.dao;

import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.userfldr.info.UserDocumentInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/** @desc 사용자 문서함 DAO
 *
 */
public class AnsiUserFldrFindDAO implements UserFldrFindDAOIF, FldrCid {

	static Logger logger = Logger.getLogger(com.hs.gw.userfldr.dao.AnsiUserFldrFindDAO.class.getName());

	/** @desc 문서 존재 여부 확인 : 같은 문서명의 문서가 있으면 hsDocInfoID 에 문서ID를 설정합니다
	 * 
	 * @param hsDocInfoID - [OUT]
	 * @param szTitle - [IN] 문서명
	 * @param hsOwnerID - [IN]
	 * @param tm - [IN]
	 * @return int - 0=성공, 3000=시스템오류, 20000+=DB오류
	 */
	 public int isUserDocument(HS_ID hsDocInfoID, String szTitle, HS_ID hsOwnerID, TManagerIF tm) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();

		sbSql.append("	SELECT ud.DOCINFOID ").append("	FROM USERDOCUMENT ud ").append(
				"	WHERE ud.TITLE=? and ud.OWNERID=?");
		// A null statement from the manager is reported as 3000 before any parameter is bound, so
		// there is nothing to close on this path.
		if ((stmt = tm.getPreparedStatement(sbSql.toString())) == null) {
			logger.error("[UserFldrFindDAO.isUserDocument] s() Fail ");
			return 3000;
		}

		try {
			stmt.setString(1, szTitle);
			stmt.setString(2, hsOwnerID.toString());

			if (logger.isDebugEnabled()) {
				logger.debug("[UserFldrFindDAO.isUserDocument] QUERY[" + sbSql.toString() + "]");
				logger.debug(" Param [szTitle]:" + szTitle);
				logger.debug(" Param [hsOwnerID]:" + hsOwnerID.toString());
			}
			rs = stmt.executeQuery();
			// Only the first matching row is used. With no match, hsDocInfoID keeps its prior
			// value and the result is still 0, so the outcome is seen in the ID, not the code.
			if (rs.next()) {
				hsDocInfoID.set(DAOUtil.getString(rs, "DOCINFOID"));
			}
		} catch (SQLException e) {
			logger.error("[UserFldrFindDAO.isUserDocument] SQLException(" + e.getErrorCode() + ","
					+ e.getMessage() + ")");
			// For example, a SQLException with vendor code 1 yields 20001.
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, stmt);
		}

		return rc;
	}

	/** @desc 대상 문서함 정보를 얻어냅니다
	 * 
	 * @param aDocInfoIDs - [IN]
	 * @param tm - [IN]
	 * @param aUserDocInfo - [OUT] 
	 * @return int
	 */
	 public int getUserDocumentList(ArrayList aDocInfoIDs, TManagerIF tm, ArrayList aUserDocInfo) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String strIDLsit = "";
		// ID 리스트가 없으면 에러가 되었습니다.
		if (aDocInfoIDs.size() < 1) {
			logger.error("[UserFldrFindDAO.getUserDocumentList] aDocInfoIDs.size() : "
					+ aDocInfoIDs.size());
			return 3000;
		}

		// Document ID 리스트를 문자로 한다.
		strIDLsit = getIDList(aDocInfoIDs);

		if (logger.isDebugEnabled()) {
			logger.debug("[UserFldrFindDAO.getUserDocumentList] start strIDLsit:"
					+ strIDLsit);
		}

		//-------------------------------------------------------------------------------------
		// 사용자 문서함 정보를 가져온다.
		//-------------------------------------------------------------------------------------
		StringBuffer sbSQLUserDocument = new StringBuffer();
		// The IN clause text is produced from the ID count by DAOUtil.getInParamSQLString, and
		// DAOUtil.set applies the same list to the prepared statement, so both must see the same
		// list.
		sbSQLUserDocument
				.append(" select ud.DOCINFOID, ud.TITLE, ud.APPLTYPE, ud.REMARK, ud.DOCCNT, ud.TOTALSIZE, ")
				.append(" ud.OWNERID, ud.CREDATE, ud.WORDTYPE, ud.ATTACHFLAG ")
				.append(" from userdocument ud ")
				.append(" where ud.DOCINFOID in (").append(
						DAOUtil.getInParamSQLString(aDocInfoIDs.size())).append(")");

		try {
			stmt = tm.getPreparedStatement(sbSQLUserDocument.toString());
			DAOUtil.set(stmt, aDocInfoIDs);
			rs = stmt.executeQuery();
			// 사용자 문서함을 찾았을때
			if (rs.next()) {
				rc = fetchUserDocument(rs, aUserDocInfo);

				logger.debug("[UserFldrFindDAO.getUserDocumentList] aUserDocInfo.size() : "
						+ aUserDocInfo.size());
			} // 찾은 사용자 문서이 없을때
			else {
				// Finding no rows is not an error: rc stays 0 and aUserDocInfo is left as it was
				// passed in.
				logger.debug("[UserFldrFindDAO.getUserDocumentList] " + strIDLsit
						+ "is not fount at UserDocument Table");
			}
		} catch (SQLException e) {
			logger.error("[UserFldrFindDAO.getUserDocumentList] DB Processing error", e);
			rc = 20000 + e.getErrorCode();
		} catch (Exception ex) {
			logger.error("[UserFldrFindDAO.getUserDocumentList] Exception(" + ex.getMessage()
					+ ")", ex);
			// Any non-SQL exception raised while preparing, binding or reading is mapped to 3000.
			rc = 3000;
		} finally {
			tm.closeConnection(rs, stmt);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[UserFldrFindDAO.getUserDocumentList] End strIDLsit:" + strIDLsit);
		}
		return rc;
	}

	/**
	 * Joins the IDs as single-quoted, comma-separated text: for IDs X and Y the loop builds
	 * 'X','Y', and the closing substring drops the trailing comma. The list must be non-empty and
	 * hold HS_ID objects, or the substring or the cast throws.
	 */
	private String getIDList(ArrayList aDocInfoIDs) {
		String strIDList = "";
		HS_ID hsDocInfoID = new HS_ID();
		Iterator iter = aDocInfoIDs.iterator();
		while (iter.hasNext()) {
			hsDocInfoID = (HS_ID) iter.next();
			strIDList = strIDList + "'" + hsDocInfoID.toString() + "',";
		}
		return strIDList.substring(0, strIDList.length() - 1);
	}

	/**
	 * Adds one UserDocumentInfo per row, starting from the row the cursor is already on and
	 * stopping when rs.next() returns false. Columns are read by position, so they must follow the
	 * select order in getUserDocumentList.
	 */
	private int fetchUserDocument(ResultSet rs, ArrayList aUserDocInfo) {
		int rc = 0;
		try {
			do {
				UserDocumentInfo udi = new UserDocumentInfo();

				udi.hsDocInfoID = DAOUtil.getHS_ID(rs, 1, udi.hsDocInfoID); // 문서ID
				udi.szTitle = DAOUtil.getString(rs, 2); // 문서명
				udi.nApplType = DAOUtil.getInt(rs, 3); // 분류번호
				udi.szRemark = DAOUtil.getString(rs, 4); // 비고
				udi.nDocCnt = DAOUtil.getInt(rs, 5); // 문서수
				udi.nTotalSize = DAOUtil.getInt(rs, 6); // 파일크기
				udi.hsOwnerID = DAOUtil.getHS_ID(rs, 7, udi.hsOwnerID); // 소유자ID
				udi.tCreDate = DAOUtil.getHDDate(rs, 8); // 생성일자
				// The word type and attach flag are read as text and parsed to byte. A null or
				// non-numeric value, or one outside -128..127, throws NumberFormatException, which
				// becomes 3000 below.
				udi.cWordType = Byte.parseByte(DAOUtil.getString(rs, 9)); // 문서형식
				udi.cAttachFlag = Byte.parseByte(DAOUtil.getString(rs, 10)); // 부가정보

				aUserDocInfo.add(udi);
			} while (rs.next());
		} catch (SQLException e) {
			// A failure partway through leaves the rows already added in aUserDocInfo.
			rc = 20000 + e.getErrorCode();
			logger.error("[UserFldrFindDAO.fetchUserDocument] SQLException(" + rc + ")");
		} catch (Exception ex) {
			logger.error("[UserFldrFindDAO.fetchUserDocument] Exception(" + ex.getMessage() + ")",
					ex);
			rc = 3000;
		}
		return rc;
	}

	 /** 사용자가 저장한 문서정보 총 크기를 리턴한다. */
	public long getSavedDocumentSizeByUser(TManagerIF tm, HS_ID hsOwnerID) {
		StringBuffer sbuff = new StringBuffer().append(
				"SELECT sum(totalsize) totalsize FROM userdocument WHERE ownerid = ?");

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = tm.getPreparedStatement(sbuff.toString());
			stmt.setString(1, hsOwnerID.toString());
			rs = stmt.executeQuery();
			// An aggregate query returns one row, so this branch is a fallback. When the owner has
			// no documents the SUM is SQL NULL, and getLong turns that into 0.
			if (!rs.next())
				return 0;

			return rs.getLong(1);

		} catch (SQLException e) {
			// Failures surface as a TaskFailException carrying 20000 plus the vendor code, so
			// callers get no numeric return code here.
			throw new TaskFailException(20000 + e.getErrorCode(), e);

		} finally {
			tm.closeConnection(rs, stmt);
		}
	}

	/**
	 * 사용자 보관문서의 정보를 내보낸다.
	 * 
	 * @param tm
	 * @param hsID
	 *            소유자ID
	 * @param szBaseDir
	 *            내보내기를 위한 디렉토리
	 * @param hfi
	 *            TABLE_NAME 및 COMMIT_MODE 값 지정
	 * 
	 * @return int <br> 
	 * 0==성공, <br> 
	 * 그 외의 값은 실패를 의미한다.
	 */
	public int export(TManagerIF tm, HS_ID hsID, String szBaseDir, HRSFileInfo hfi) {
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiUserFldrFindDAO]export start ");
		}
		ArrayList lstApprID = new ArrayList();
		String szSql = null;
		// The owner ID is written into the SQL text itself, and the parameter list passed
		// alongside, lstApprID, stays empty.
		szSql = new StringBuffer().append(" select * from USERDOCUMENT ")
				.append("  where OWNERID =").append(hsID.toString()).toString();
		// The table name, key-column setting and commit mode must be set on hfi before
		// makeCachedRowSetFiles is called, because hfi is passed to it with the query.
		hfi.setTableName("USERDOCUMENT"); // 테이블 명 설절
		hfi.setKeyCols("1");
		hfi.setCommitMode(2);
		// JDBC 추출 --> 내보내기
		int rc = CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstApprID, szBaseDir, hfi);
		// A non-zero code from the row-set utility is logged and returned unchanged.
		if (rc != 0) {
			logger.error("[AnsiUserFldrFindDAO] export error : " + rc);
			return rc;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiUserFldrFindDAO]export end");
		}
		return rc;
	}
	
	/**
	 * Returns 3403 when the owner already has a document with exactly this title, 0 when none
	 * exists, and 3000 after logging through EL for any exception. The returns inside try still
	 * run the finally block, so the statement and result set are closed either way.
	 */
	public int checkSameTitle(TManagerIF tm, HS_ID hsOwnerID, StringBuffer szTitle) {	
		String szSql=null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiUserFldrFindDAO] checkSameTitle");
		}
		
		szSql = " select DOCINFOID from USERDOCUMENT where OWNERID=? and TITLE=?";
	
		try {
			stmt = tm.getPreparedStatement(szSql);
			stmt.setString(1, hsOwnerID.toString());
			stmt.setString(2, szTitle.toString());
			rs = stmt.executeQuery();
			if(rs.next())
				return 3403;
	    } catch(Exception e) {
	    	EL.DisplayErrorCode(3000, "checkSameTitle error",
	    			"[AnsiUserFldrFindDAO.checkSameTitle]", e);
	    	return 3000;
	    	
	    } finally{
	    	tm.closeConnection(rs, stmt);
	    }
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiUserFldrFindDAO]checkSameTitle end");
		}
		return 0;
	}
}
