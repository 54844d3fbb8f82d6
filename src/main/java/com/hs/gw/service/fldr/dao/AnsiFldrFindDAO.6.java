package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for folder membership, offspring/ancestor relations and folder authority rows. Every method
 * returns 0 on success, 3000 when a statement cannot be prepared or an argument is rejected, and
 * 20000 plus the vendor error code on SQLException, so callers must test the return code rather
 * than rely on exceptions.
 */
public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst
{
	/**
	 * SQL texts for the authority lists are held in static fields and appended as-is by the
	 * setSQLFor methods; each must carry exactly as many placeholders as the parameters those
	 * methods add for it.
	 */
	public static String szSQLGetAuthMngList1;
	public static String szSQLGetAuthMngList2;
	/**
	 * Used by getAuthList for single folder, list type 1; takes one parameter, the folder ID.
	 */
	public static String	szSQLGetAuthList1;
	/**
	 * Used for single folder, list type 2; takes the folder ID three times, so the text must hold
	 * three placeholders in that order.
	 */
	public static String	szSQLGetAuthList2;
	/**
	 * Used for subtree scope, list type 1; takes one parameter, the folder ID.
	 */
	public static String	szSQLGetAuthList3;
/**
 * FLDRMBR에 FolderID, FolderMemberID 가 존재하는지를 검사한다.
 * 
 * @param tm TManagerIF TManagerIF 
 * @param nApplID int 업무코드
 * @param nApplType int 응용그룹
 * @param hsFldrID HS_ID FolderID : 검사대상 FolderID 
 * @param hsFldrMbrID HS_ID FolderMemberID : 검사대상 FolderMemberID 
 * @param bExistFldrMbr BooleanHolder 결과를 리턴받기 위한 Holder
 * @return rc int : 리턴코드
 */
public int checkExistFldrMbr(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, BooleanHolder bExistFldrMbr)
{
	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] START, nApplID = "+nApplID+", nApplType = "+nApplType+", hsFldrID = "+hsFldrID+", hsFldrMbrID = "+hsFldrMbrID);

	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();

	// The member table is chosen per application type and ID, so the table name is concatenated
	// while the IDs stay bound parameters.
	sbSql.append(	"select FLDRID from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)).append(
					" where FLDRID = ? and FLDRMBRID = ?");

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail "); return 3000; }
	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] SQL = "+sbSql.toString()+", hsFldrID = "+hsFldrID.toString()+", hsFldrMbrID = "+hsFldrMbrID.toString());
	try
	{
		stmt.setString(1, hsFldrID.toString());
		stmt.setString(2, hsFldrMbrID.toString());
		
		rs = stmt.executeQuery();
		// Only the presence of a row matters; the holder is always set, so a stale value from a
		// previous call cannot leak through on success.
		if(rs.next()) {
			bExistFldrMbr.setValue(true);
			if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] bExistFldrMbr SET TRUE");
		} else {
			bExistFldrMbr.setValue(false);
			if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] bExistFldrMbr SET FALSE");
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (checkExistFldrMbr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		// Example: vendor error 942 becomes return code 20942; the holder is left untouched on
		// this path.
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] bExistFldrMbr.getValue() = "+ bExistFldrMbr.getValue());
	if (logger.isDebugEnabled()) logger.debug("[AnsiFldrFindDAO.checkExistFldrMbr] END, rc = "+rc);

	return rc;
}

/**
 * 폴더에 존재하는 Member수를 Return한다.
 * 
 * @param tm TManagerIF TManagerIF 
 * @param nApplID int 업무코드
 * @param nApplType int 응용그룹
 * @param hsFldrID HS_ID FolderID 
 * @param nMbrCnt IntHolder 결과를 Return받기 위한 IntHolder
 * @return rc int : 리턴코드
 */
public int getFldrMbrCnt(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, IntHolder nMbrCnt)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();

	sbSql.append(	"select count(FLDRID) from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)).append(
					" where FLDRID = ? ");

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getFldrMbrCnt) getPreparedStatement() Fail "); return 3000; }
	try
	{
		stmt.setString(1, hsFldrID.toString());
		
		rs = stmt.executeQuery();
		// count() with no group by always yields exactly one row, so the unchecked next() is safe
		// to follow with getInt; an empty folder gives 0.
		rs.next();
		nMbrCnt.setValue(rs.getInt(1));
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getFldrMbrCnt) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * aIDs에 담긴 Folder별로 포함된 Member들의 개수를 Return한다.
 * 
 * @param tm TManagerIF TManagerIF 
 * @param nApplID int 업무코드
 * @param nApplType int 응용그룹
 * @param aIDs ArrayList : 개수를 구할 FolderIDs
 * @param mIDCnt HashMap : Folder별 개수를 return받기 위한 HashMap 
 * @return rc int : 리턴코드
 */
public int getFldrMbrCnt(TManagerIF tm, int nApplID, int nApplType, ArrayList aIDs, HashMap mIDCnt)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();

	// The IN list is sized from aIDs, so the placeholder count and the later DAOUtil.set must see
	// the same list.
	sbSql.append(	" select FLDRID, COUNT(FLDRMBRID)").append(
					" from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)).append(
					"  where FLDRID IN (").append(DAOUtil.getInParamSQLString(aIDs.size())).append(
					")").append(
					" group by FLDRID ");

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getFldrMbrCnt) getPreparedStatement() Fail "); return 3000; }
	try
	{
		// When aIDs is empty the statement is still executed with an empty IN list, which many
		// databases reject; the SQLException then surfaces as 20000 plus its code.
		if (aIDs.size() > 0)
			DAOUtil.set(stmt, aIDs);
		
		rs = stmt.executeQuery();
		// Folders with no members return no group, so they get no key in mIDCnt; callers must
		// treat a missing key as zero.
		while (rs.next())
			mIDCnt.put(DAOUtil.getString(rs, 1), new Integer(DAOUtil.getInt(rs, 2)));
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getFldrMbrCnt) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * 해당 폴더가 삽입되어질 상위폴더들을 return한다.<br>
 * 여기에는 자신의 폴더가 포함된다.
 * 
 * @param hsFldrID HS_ID 자신의 FolderID 
 * @param hsParFldrID HS_ID 자신의 입장에서 본 부모FolderID 
 * @param hsUserID HS_ID UserID 
 * @param aParFldrIDs ArrayList 삽입되어질 부모들을 return받기 위한 ArrayList<HS_ID>
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getOffsprsToInsert(HS_ID hsFldrID, HS_ID hsParFldrID, HS_ID hsUserID, ArrayList aParFldrIDs, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();
	ArrayList         parm          = new ArrayList();

	sbSql.append(	" select PARFLDRID ").append(
					"   from FLDROFFSPRS").append(
					" where FLDRID = ? and USERID = ? ");

	// 아래는 왔다갔다하니깐 주의해서 보기 바라란다.
	parm.add(hsParFldrID.toString());
	parm.add(hsUserID.toString());
	
	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getOffsprsToInsert) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);
		
		rs = stmt.executeQuery();
		while (rs.next())
		{
			HS_ID hsID = new HS_ID(); 
			hsID = DAOUtil.getHS_ID(rs, 1, hsID);
			aParFldrIDs.add(hsID);
		}
		
		// getOffsprs 와 달리 자신도 포함한다.
		aParFldrIDs.add(new HS_ID(hsFldrID));
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getOffsprsToInsert) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * hsFldrID가 상위부모로 가지는 Folder들의 리스트를 Return한다.<br>
 * 이때 자신의 Folder를 포함할수 있다..
 * 
 * @param hsFldrID HS_ID 자신의 UserFolderID 
 * @param hsViewUserID HS_ID 조회하려는 UserFolderID 
 * @param bGetSubroot boolan 자신을 포함하느냐 아니냐를 결정, true : 자신을 포함한 자손폴더들을 받는다. 
 * @param aFldrID ArrayList 자손 Folders 리스트를 담고 있을 ArrayList<HS_ID>
 * @param tm TmanagerIF TmanagerIF 
 * @return rc int : 리턴코드
 */
public int getOffsprs(HS_ID hsFldrID, HS_ID hsViewUserID, boolean bGetSubroot, ArrayList aFldrID, TManagerIF tm)
{
	int        rc          = 0;
	PreparedStatement stmt = null;
	ResultSet  rs          = null;
	StringBuffer sbSql     = new StringBuffer();
	ArrayList  parm        = new ArrayList();

	sbSql.append(	" select fo.FLDRID ").append(
					"   from FLDROFFSPRS fo ").append(
					"  where fo.PARFLDRID = ? and fo.USERID = ? ");
	parm.add(hsFldrID.toString());
	parm.add(hsViewUserID.toString());

	// The table also stores a row where a folder is its own parent; excluding it drops the folder
	// itself from the offspring list.
	if (!bGetSubroot)
	{
		sbSql.append(
					" and fo.PARFLDRID <> fo.FLDRID ");
	}

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getOffsprs) getPreparedStatement() Fail "); return 3000; }

	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();
		while (rs.next())
		{
			HS_ID hsID = new HS_ID(); 
			hsID = DAOUtil.getHS_ID(rs, 1, hsID);
			aFldrID.add(hsID);
		}

		//얻는 데이터가 없다고 해서 err를 return하는 일은 없게 한다.
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getOffsprs) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		// The SQL dump runs in finally, so it is logged even when the query fails.
		DAOUtil.dumpSQL(logger, "getOffsprs", sbSql.toString(), parm);
		tm.closeConnection(rs, stmt);
	}
	return rc;
}

/**
 * fai.hsFldrID의 상위폴더 중에서
 * fai의 AuthPerson, AuthUnit에 해당하는 권한을 가지고 있는 폴더리스트를 얻는다.
 * 
 * @param fai FldrAuthInfo 조회하고자 하는 Auth info 
 * @param aParFldrIDs ArrayList 조회된 상위폴더들을 return해주기 위한 ArrayList<HS_ID>
 * @param tm TManagerIF 
 * @return rc int : 리턴코드
 */
public int getParFldrsWithAuth(FldrAuthInfo fai, ArrayList aParFldrIDs, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	String            szSql         = null;
	ArrayList         parm          = new ArrayList();

	// 상위폴더 관계는 시스템 사용자(USERID 0...0) 기준으로 조회한다.
	szSql = 
		" select /*+ ordered */ fo.PARFLDRID" +
		"    from FLDROFFSPRS fo, FLDRAUTH fa" +
		"   where fo.FLDRID = ?" +
		"         and fo.USERID = '00000000000000000000'" +
		"        and fo.FLDRID <> fo.PARFLDRID" +
		"         and fo.PARFLDRID = fa.FLDRID" +
		"         and fa.AUTHPERSON = ?" +
		"         and fa.AUTHUNIT = ?  ";

	parm.add(fai.hsFldrID.toString());
	parm.add(fai.hsAuthPerson.toString());
	// AUTHUNIT is stored as a single character, so the byte is widened to a char and bound as a
	// one-letter string; a byte value outside ASCII maps to a different char than it may have been
	// written with.
	parm.add(new Character((char) fai.cAuthUnit).toString());

	stmt = tm.getPreparedStatement(szSql);
	if (stmt == null) { logger.error("[FLDR] (getParFldrsWithAuth) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);
		
		rs = stmt.executeQuery();
		while (rs.next())
		{
			HS_ID hsID = new HS_ID();
			hsID = DAOUtil.getHS_ID(rs, 1, hsID);
			aParFldrIDs.add(hsID);
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getParFldrsWithAuth) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		DAOUtil.dumpSQL(logger, "getParFldrsWithAuth", szSql, parm);
		tm.closeConnection(rs, stmt);
	}

	return rc;
}

/**
 * 권한값을 구한다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param cAuthUnit byte Auth단위
 * @param hsAuthPerson HS_ID 실제사용자
 * @param fai FldrAuthInfo 권한을 담고 있을 FldrAuthInfo객체 
 * @param tm TanagerIF tm TanagerIF
 * @return rc int : 리턴코드
 */
public int getAuth(HS_ID hsFldrID, byte cAuthUnit, HS_ID hsAuthPerson, FldrAuthInfo fai, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();
	ArrayList         parm          = new ArrayList();

	// The column order here must match what fetchFLDRAUTH reads by index, starting at nIdx 0.
	sbSql.append(
		" select ").append(
		" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER, " +
		" fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE, " +
		" fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE, " +
		"  fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE, " +
		"  fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4, " +
		"  fa.APPAUTH5 ").append(
		"   from FLDRAUTH fa ").append(
		"  where fa.FLDRID = ? and fa.AUTHUNIT = ? and fa.AUTHPERSON = ? ");

	parm.add(hsFldrID.toString());
	parm.add(new Character((char)cAuthUnit).toString());
	parm.add(hsAuthPerson.toString());

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAuth) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();

		// Only the first matching row is read; the key columns are expected to make it unique.
		if (rs.next())
		{
			// DB 로 부터 데이터 얻기
            IntHolder nIdx = new IntHolder(0);
			rc = fetchFLDRAUTH(rs, fai, nIdx);
			if (rc != 0)
			{
				logger.error("[FLDR] (getAuth) fetchFLDRAUTH Fail");
				return rc;
			}
		}
		else
		{
			// 오류처리 : 조건에 만족하는게 없다.
			return 3202;
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAuth) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		DAOUtil.dumpSQL(logger, "getAuth", sbSql.toString(), parm);
		tm.closeConnection(rs, stmt);
	}
	return 0;
}

/**
 * AuthList 구할때 SQL 문을 구성
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param cScope byte 폴더범위, '1':단일폴더, '2':서브트리
 * @param nAuthListType int AuthList Type '1':전부얻기, '2':AuthPerson이 U 인 User들만 얻기
 * @param sbSql StringBuffer 구성한 SQL 문장을 return 받기위한 StringBuffer 
 * @param parm ArrayList SQL 문장에 사용될 PreparedStatement의 parameter
 * @return rc int : 리턴코드
 */
public int setSQLForGetAuthList(HS_ID hsFldrID, byte cScope, int nAuthListType, StringBuffer sbSql, ArrayList parm)
{
	int rc = 0;

	// cScope is compared against the character codes '1' and '2', not the numbers 1 and 2.
	if (cScope == '1')
	{
		switch (nAuthListType)
		{
			// 전부 얻기
			case 1:
			{
				sbSql.append(szSQLGetAuthList1);
				parm.add(hsFldrID.toString());
				break;					
			}

			// AuthPerson이 U 인 
			case 2:
			{
				sbSql.append(szSQLGetAuthList2);
				parm.add(hsFldrID.toString());
				// The same folder ID is bound three times because this SQL text holds three
				// placeholders for it.
				parm.add(hsFldrID.toString());
				parm.add(hsFldrID.toString());
				break;					
			}

			default :
			{
				logger.error("[FLDR] (setSQLForGetAuthList) SingleFldr, Unknown AuthListType("+nAuthListType+")");
				return 3000;
			}
		}				
	}
	else if (cScope == '2')
	{
		switch (nAuthListType)
		{
			// 전부 얻기
			case 1:
			{
				sbSql.append(szSQLGetAuthList3);
				parm.add(hsFldrID.toString());
				break;					
			}

			default :
			{
				logger.error("[FLDR] (setSQLForGetAuthList) SubTree, Unknown AuthListType("+nAuthListType+")");
				return 3000;
			}
		}
	}
	else 
	{
		logger.error("[FLDR] (setSQLForGetAuthList) Unknown ListScope("+cScope+")");
		return 3000;
	}

	return rc;
}

/**
 * getAuthMngList에서 쓰일 SQL문장을 만들어준다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param cScope byte 폴더범위 '1':단일폴더
 * @param nAuthListType int AuthMng List Type '1':전부얻기, '2':AuthPerson이 U 인 User들만 얻기
 * @param sbSql StringBuffer SQL 문장을 return 받기 위한 StringBuffer
 * @param parm ArrayList SQL 문장에 사용될 PreparedStatement의 Parameter
 * @return rc int : 리턴코드
 */
public int setSQLForGetAuthMngList(HS_ID hsFldrID, byte cScope, int nAuthListType, StringBuffer sbSql, ArrayList parm)
{
	int rc = 0;

	// Only single-folder scope is handled; any other scope falls through with rc 0, an empty SQL
	// buffer and no parameters, which then fails at prepare or execute time in getAuthMngList.
	if (cScope == '1')
	{
		switch (nAuthListType)
		{
			// 전부 얻기
			case 1:
			{
				sbSql.append(szSQLGetAuthMngList1);
				parm.add(hsFldrID.toString());
				break;					
			}

			// AuthPerson이 U 인 
			case 2:
			{
				sbSql.append(szSQLGetAuthMngList2);
				parm.add(hsFldrID.toString());
				parm.add(hsFldrID.toString());
				break;					
			}

			default :
			{
				logger.error("[FLDR] (setSQLForGetAuthMngList) SingleFldr, Unknown AuthListType("+nAuthListType+")");
				return 3000;
			}
		}				
	}

	return rc;
}

/**
 * 지정된 폴더에 대해 사용자별 권한리스트를 얻는다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param nAuthListType int AuthList type '1':AuthPerson이 사용자에 대해 전부얻기, '2':AuthPerson이 User(사용자)인것만 
 * @param cScope byte 폴더범위 '1':단일 폴더 '2':서브트리:자신의 폴더까지 포함
 * @param aAuth ArrayList 조회된 권한정보를 retrun받기 위한 ArrayList<유저별 권한정보>
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getAuthList(HS_ID hsFldrID, byte cScope, int nAuthListType, ArrayList aAuth, TManagerIF tm)
{
	int               rc          = 0;
	PreparedStatement stmt        = null;
	ResultSet         rs          = null;
	StringBuffer      sbSql       = new StringBuffer();
	ArrayList         parm        = new ArrayList();
	
	rc = setSQLForGetAuthList(hsFldrID, cScope, nAuthListType, sbSql, parm);
	if (rc != 0)
	{
		logger.error("[FLDR] (getAuthList) setSQLForGetAuthList Fail ");
		return rc;
	}

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAuth) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();

		// fetchAuthList receives the list type because the type 1 and type 2 queries may return
		// different column sets.
		rc = fetchAuthList(rs, nAuthListType, aAuth);
		if (rc != 0)
		{
			logger.error("[FLDR] (getAuthDataList) fetchAuthList Fail");
			return rc;
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAuthDataList) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}
	return rc;
}

/**
 * 지정된 폴더의 권한관리 리스트를 얻는다.
 * 
 * @param hsFldrID HS_ID Folder ID 
 * @param nAuthListType int AuthList type '1':AuthPerson이 사용자에 대해 전부얻기, '2':AuthPerson이 User(사용자)인것만 
 * @param cScope byte 폴더범위 '1':단일 폴더
 * @param aAuth ArrayList 권한정보 ArrayList
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getAuthMngList(HS_ID hsFldrID, byte cScope, int nAuthListType, ArrayList aAuth, TManagerIF tm)
{
	int               rc          = 0;
	PreparedStatement stmt        = null;
	ResultSet         rs          = null;
	StringBuffer      sbSql       = new StringBuffer();
	ArrayList         parm        = new ArrayList();
	
	rc = setSQLForGetAuthMngList(hsFldrID, cScope, nAuthListType, sbSql, parm);
	if (rc != 0)
	{
		logger.error("[FLDR] (getAuthMngList) setSQLForGetAuthMngList Fail ");
		return rc;
	}

	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAuthMngList) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);

		rs = stmt.executeQuery();

		rc = fetchAuthList(rs, nAuthListType, aAuth);
		if (rc != 0)
		{
			logger.error("[FLDR] (getAuthMngList) fetchAuthList Fail");
			return rc;
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAuthMngList) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}
	return rc;
}

/**
 * hsViewUserID 자신의 폴더측면에서 볼때 특정 폴더 상위폴더들의 정보를 얻는다.
 * 
 * @param hsViewUserID HS_ID 조회 사용자
 * @param hsFldrID HS_ID Folder ID
 * @param nDepth int 폴더 Depth, 이 Depth 보다 큰 폴더가 조회된다.
 * @param bAscending boolean true이면 상위 폴더가 하위폴더 보다 먼저 조회된다. 
 * @param bSelfAncestor boolean 자신의 폴더를 포함하느냐를 결정, true -> 자신의 폴더를 포함한다. 
 * @param aParFldrs ArrayList 상위폴더의 ID로 구성된 ArrayList<HS_ID>
 * @param tm TManagerIF TManagerIF 
 * @return rc int : 리턴코드
 */
public int getAncestors(HS_ID hsViewUserID, HS_ID hsFldrID, int nDepth, boolean bAscending, boolean bSelfAncestor, ArrayList aParFldrs, TManagerIF tm)
{
	int       rc                    = 0;
	PreparedStatement stmt          = null;
	ResultSet rs                    = null;
	StringBuffer      sbSql         = new StringBuffer();
	ArrayList         parm          = new ArrayList();

	sbSql.append(	" select f.FLDRID ").append(
					"   from FOLDER f, FLDROFFSPRS fo ").append(
					"  where fo.FLDRID = ? ").append( 
					"        and fo.USERID = ? ").append( 
					"        and fo.PARFLDRID = f.FLDRID ");
	// Each folder also has a self row in FLDROFFSPRS; this excludes it unless the caller wants the
	// folder counted among its ancestors.
	if (!bSelfAncestor) sbSql.append( " and fo.PARFLDRID <> fo.FLDRID ");
	sbSql.append(	"        and f.FLDRDEPTH > ? ").append(
					" order by f.FLDRDEPTH ");
	if (!bAscending) sbSql.append(" desc ");

	parm.add(hsFldrID.toString());
	parm.add(hsViewUserID.toString());
	// The depth is bound as a string, relying on the database to convert it for the numeric
	// comparison; example: nDepth 0 keeps every ancestor with FLDRDEPTH 1 or more.
	parm.add(new Integer(nDepth).toString());
	
	stmt = tm.getPreparedStatement(sbSql.toString());
	if (stmt == null) { logger.error("[FLDR] (getAncestors) getPreparedStatement() Fail "); return 3000; }
	try
	{
		DAOUtil.set(stmt, parm);
		
		rs = stmt.executeQuery();
		HS_ID hsParFldrID = null;
		while (rs.next())
		{
			hsParFldrID = new HS_ID();
			hsParFldrID = DAOUtil.getHS_ID(rs, 1, hsParFldrID); 
			aParFldrs.add(hsParFldrID);
		}
	}
	catch (SQLException e)
	{
		logger.error("[FLDR] (getAncestors) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
		return 20000 + e.getErrorCode();
	}
	finally
	{
		tm.closeConnection(rs, stmt);
	}

	return rc;
}
}
