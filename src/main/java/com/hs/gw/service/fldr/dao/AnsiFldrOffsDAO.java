package com.hs.gw.service.fldr.dao;

import com.hs.gw.JhomsSqlResourcesUtil;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**********************************************************************
 * 북마크 DAO
 * 
 *
**********************************************************************/
public class AnsiFldrOffsDAO implements FldrOffsDAOIF, FldrConst, FldrAuthConst  {
	
	static Logger logger = Logger.getLogger(AnsiFldrOffsDAO.class);
	
	/**
	 * Rows copy every ancestor pair of the parent, then add the parent itself and the root, so the
	 * new folder gets one row per ancestor. The three SELECTs are joined with UNION, which drops
	 * duplicate rows, so a parent that is already the root yields one root row.
	 */
	private static final String szSQLInsertFldrOffs = 
	"INSERT INTO fldroffsprs (parfldrid,fldrid,userid) "+
	"SELECT parfldrid,?,?   FROM fldroffsprs  WHERE fldrid = ? UNION "+
	"SELECT ?,?,? FROM dual UNION "+
	"SELECT '00000000000000000000',?,? FROM dual";
    
	/**
	 * Removes the user's bookmark row unless a grant on the folder applies: authunit 1 covers
	 * everyone, 2 and 3 match one bound ID, and 4 matches a role key. The role key is rel_id and
	 * auth_num, each left-padded to ten digits with '0' and then concatenated.
	 */
	private static final String szSQLDeleteNoAuthBookmark =
		"DELETE FROM fldroffsprs  "+
		" WHERE userid = ?   "+
		" AND fldrid = ?   "+
		" AND 'have auth' NOT IN "+
		"     (SELECT 'have auth' "+
	    "         FROM fldrauth fa "+
		"         WHERE fa.fldrid = ? "+
		"           AND fa.granter <> 3"+
		"           AND ((fa.authunit = 1 "+
	    "                 OR (fa.authunit = 2 "+
		"                     AND fa.authperson = ?) "+
	    "                  OR (fa.authunit = 3 "+
		"                     AND fa.authperson = ?) "+
	    "                  OR (fa.authunit = 4 "+
		"                     AND fa.authperson IN "+
	    "						  (SELECT "+
		DAOUtil.getLPADSql()+
		"(rel_id,10,'0')"+
		DAOUtil.getConcatSql()+
		DAOUtil.getLPADSql()+
		"(auth_num,10,'0') "+
	    "                            FROM usr_auth ua "+
		"                           WHERE user_id = ?)))))";

	/**
	 * These statements are read from SQL resources when the class loads, so their placeholder
	 * counts must match the parameter lists built below.
	 */
	private static final String szSQLAllOffsprs = JhomsSqlResourcesUtil.getString(AnsiFldrOffsDAO.class, "szSQLAllOffsprs");
	
	private static final String szSQLAllOffsprsForMove = JhomsSqlResourcesUtil.getString(AnsiFldrOffsDAO.class, "szSQLAllOffsprsForMove");
	
	private static final String szSQLInsertOffsprsForMove = JhomsSqlResourcesUtil.getString(AnsiFldrOffsDAO.class, "szSQLInsertOffsprsForMove");
	
	/**
	 * The first argument is the quoted owner type and the second is the literal 2.
	 */
	private static final MessageFormat mfDeleteBookmarks = new MessageFormat(JhomsSqlResourcesUtil.getString(AnsiFldrOffsDAO.class, "szDeleteBookmarks"));
    
	/****************************************************
	 * 북마크를 추가한다.
	 *  
	 * @param hsFldrID 북마크 폴더 ID
	 * @param hsParFldrID 북마크 폴더의 부모 폴더 ID
	 * @param hsUserID 로그인 유저 ID
	 * @param tm
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrOffsDAOIF#insertFldrOffs(com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	 */
	public void insertFldrOffs(HS_ID hsFldrID, HS_ID hsParFldrID, HS_ID hsUserID, TManagerIF tm) {
		// The order must follow the placeholders: two for the first SELECT and its WHERE fldrid,
		// three for the parent row, and two for the root row.
		ArrayList parm = new ArrayList();
		parm.add  (hsFldrID.toString());
		parm.add  (hsUserID.toString());
		parm.add  (hsParFldrID.toString());
		parm.add  (hsFldrID.toString());
		parm.add  (hsFldrID.toString());
		parm.add  (hsUserID.toString());
		parm.add  (hsFldrID.toString());
		parm.add  (hsUserID.toString());
		tm.addTransaction(szSQLInsertFldrOffs, parm);		
	}

	/****************************************************
	 * 북마크 삭제
	 * 
	 * @param hsFldrID 북마크 폴더 ID
	 * @param hsViewUserID 화면에 표시된 유저 ID
	 * @param tm
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrOffsDAOIF#deleteFldrOffs(com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	 */
	public void deleteFldrOffs(HS_ID hsFldrID, HS_ID hsViewUserID, TManagerIF tm) {
		ArrayList parm = new ArrayList();
		parm.add(hsFldrID.toString());
		parm.add(hsViewUserID.toString());
		// The bind order is the folder and then the user; the resource statement must expect the
		// same order.
		tm.addTransaction(szSQLAllOffsprs, parm);
	}	
	
	/****************************************************
	 * 공유 폴더 이동시 모든 북마크를 이동한다.
	 * 
	 * 하위 폴더 북마크들을 일단 삭제 후 이동 위치 기준으로
	 * 다시 설정한다.
	 * 
	 * @param hsSrcFldrID 이동할 폴더 ID
	 * @param hsTgtParFldrID 이동 위치
	 * @param hsViewUserID 북마크를 삭제할 때의 기준 사용자
	 * @param tm
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrOffsDAOIF#moveFldrOffs(com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	 */
	public void moveFldrOffs(HS_ID hsSrcFldrID, HS_ID hsTgtParFldrID, HS_ID hsViewUserID, TManagerIF tm) {
		// The delete must be queued before the insert, because the insert rebuilds the pairs from
		// the new parent's own ancestor rows.
		deleteFldrOffsForMove(hsSrcFldrID, hsViewUserID, tm);
		insertFldrOffsForMove(hsSrcFldrID, hsTgtParFldrID, hsViewUserID, tm);	
	}

	/****************************************************
	 * 공유폴더 이동시 북마크 삭제 Query Build
	 * 
	 * @param hsFldrID 이동할 폴더 ID
	 * @param hsViewUserID 사용자 ID
	 * @param tm
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrOffsDAOIF#deleteFldrOffsForMove(com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	 */
	public void deleteFldrOffsForMove(HS_ID hsFldrID, HS_ID hsViewUserID, TManagerIF tm) {
		// The five binds alternate folder and user in the order the resource statement expects.
		ArrayList parm = new ArrayList();
		parm.add(hsFldrID.toString());
		parm.add(hsViewUserID.toString());
		parm.add(hsFldrID.toString());
		parm.add(hsViewUserID.toString());
		parm.add(hsViewUserID.toString());
		tm.addTransaction(szSQLAllOffsprsForMove, parm);
	}	
	
	/****************************************************
	 * 공유폴더 이동시 북마크 추가 Query Build
	 * 
	 * @param hsSrcFldrID 이동할 폴더 ID
	 * @param hsTgtParFldrID 이동 위치 
	 * @param hsViewUserID
	 * @param tm
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrOffsDAOIF#insertFldrOffsForMove(com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	 */
	public void insertFldrOffsForMove(HS_ID hsSrcFldrID, HS_ID hsTgtParFldrID, HS_ID hsViewUserID, TManagerIF tm) {
		ArrayList parm = new ArrayList();
		parm.add(hsSrcFldrID.toString());
		parm.add(hsViewUserID.toString());
		parm.add(hsTgtParFldrID.toString());
		parm.add(hsViewUserID.toString());
		tm.addTransaction(szSQLInsertOffsprsForMove, parm);
	}		
	
	/**************************************************************
	 * 권한 없는 북마크를 삭제한다.
	 * 
	 * @param hsUserID
	 * @param hsDeptID
	 * @param hsFldrID 확인할 폴더 ID
	 * @param tm
	 */
	public int deleteNoAuthBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, TManagerIF tm) {
		// The bind order is: user, folder, folder, department as the authunit 2 person, user as
		// the authunit 3 person, and the user ID from index 11 as usr_auth.user_id.
		ArrayList parm = new ArrayList();

		parm.add(hsUserID.toString());
		parm.add  (hsFldrID.toString());
		parm.add  (hsFldrID.toString());
		parm.add  (hsDeptID.toString());
		parm.add(hsUserID.toString());
		// substring(11) assumes the ID string has at least 11 characters; a shorter one throws
		// StringIndexOutOfBoundsException.
		parm.add(hsUserID.toString().substring(11));
		tm.addTransaction(szSQLDeleteNoAuthBookmark, parm);
		
		// This always returns 0, whatever addTransaction returns.
		return 0;
	}
	
	/**************************************************************
	 * 북마크를 모두 삭제
	 * 
	 * @param tm
	 * @param cOwnerType 소유자 유형
	 * @param hsOwnerID
	 */
	public int delBookmark(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID) {
 		ArrayList parm = new ArrayList();
        // The owner ID is bound twice, so the resource statement must have exactly two
        // placeholders.
        parm.add(hsOwnerID.toString());
        parm.add(hsOwnerID.toString());
        
		// The owner type is inlined as a quoted character, not bound, so the byte is cast straight
		// to a char.
		String sql = mfDeleteBookmarks.format(new Object[]{
                      new StringBuffer().append("'").append((char)cOwnerType).append("'").toString()
                    , Integer.toString(2)
		});

        return tm.addTransaction(sql, parm);
	}	
}
