/*
 * Hands folder-structure SQL and its bind values to the caller's TManagerIF through
 * addTransaction, and returns whatever that call returns. Each method fills an ArrayList in the
 * same order as the statement's ? markers. The SQL comes from three kinds of source: fixed strings
 * loaded once from JhomsSqlResourcesUtil when the class loads, MessageFormat templates whose {n}
 * slots are filled on each call before binding, and one inline DELETE built with DAOUtil padding
 * and concatenation fragments. The class keeps no per-call state, so the order in which statements
 * run follows the order the caller queues them on tm.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.JhomsSqlResourcesUtil;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/******************************************************************************
 * [FldrStr / AnsiFldrStr][공유 폴더 구성 Table] DAO
 * 
 * Ansi Query 사용
 *
******************************************************************************/

public class AnsiFldrStrDAO implements MessageConst, FldrStrDAOIF, FldrConst, FldrAuthConst {

	static Logger logger = Logger.getLogger(AnsiFldrStrDAO.class);
		  
	private static final String szSQLDeleteFldr = JhomsSqlResourcesUtil.getString(AnsiFldrStrDAO.class, "szSQLDeleteFldr");
    						
	/**
	 * Template used by expandWidth; slot 0 receives the view depth as text and slot 1 receives the
	 * step 10.
	 */
	private static final MessageFormat mfSQLExpandWidth = new MessageFormat(JhomsSqlResourcesUtil.getString(AnsiFldrStrDAO.class, "szSQLExpandWidth"));
														
	/**
	 * Removes the user's fldrstructure row for a folder unless fldrauth holds a matching grant for
	 * that folder with granter other than 3. The constant 'have auth' turns NOT IN into an
	 * existence test: one matching grant row makes NOT IN false and keeps the row, while an empty
	 * subquery makes it true and deletes it. A grant matches on authunit 1 alone, on unit 2 or 3
	 * with the bound person, or on unit 4 with a pair from usr_auth. For unit 4, rel_id 5 and
	 * auth_num 12 pad to '0000000005' and '0000000012' and join to a 20-character key.
	 */
	private static final String szSQLDeleteNoAuthBookmark = 
		" DELETE FROM fldrstructure "+ 
		" WHERE userid = ? "+  
		" AND fldrid = ? "+  
		" AND 'have auth' NOT IN " + 
	    "     (SELECT 'have auth' " +
	    "         FROM fldrauth fa " +
		"        WHERE fa.fldrid = ? " +
		"          AND fa.granter <> 3" +
		"         AND ((fa.authunit = 1 " +
	 	"                 OR (fa.authunit = 2 " +
		"                     AND fa.authperson = ?) "+
	  	"                  OR (fa.authunit = 3 "+
		"                     AND fa.authperson = ?) "+
	    "                  OR (fa.authunit = 4 "+
		"                     AND fa.authperson IN "+
	    "                         (SELECT "+
		DAOUtil.getLPADSql()+
		"(rel_id,10,'0')"+			
		DAOUtil.getConcatSql()+
		DAOUtil.getLPADSql()+
		"(auth_num,10,'0') "+
	    "                            FROM usr_auth ua "+
		"                           WHERE user_id = ?)))))";
  
	/**
	 * Filled by delBookmark: slot 0 gets the owner type as a quoted character literal and slot 1
	 * gets "2".
	 */
	private static final MessageFormat mfSQLDeleteBookmarks = new MessageFormat(JhomsSqlResourcesUtil.getString(AnsiFldrStrDAO.class, "szSQLDeleteBookmarks"));
	    
    /****************************************************
     * 폴더 삭제에 따른 폴더 구성 삭제  처리
     * 
     * @param hsViewUserID 사용자 ID
     * @param hsFldrID 삭제할 폴더 ID
     * @param tm
     * 
     * @see com.hs.gw.service.fldr.dao.FldrStrDAOIF#deleteForFldrDelete(com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
     */
	public int deleteForFldrDelete(HS_ID hsViewUserID, HS_ID hsFldrID, TManagerIF tm) {
		ArrayList parm = new ArrayList();
		// The bind order, user then folder, must match the ? order in the resource SQL
		// szSQLDeleteFldr.
		parm.add(hsViewUserID.toString());
		parm.add(hsFldrID.toString());	
		
		return tm.addTransaction(szSQLDeleteFldr, parm);
	}
	
	/****************************************************
	 * 폴더(문서분류체계) 구성에 따른 폴더 확장거리 조정
	 * 
	 * @param fmi
	 * @param ulPrevSibSeq
	 * @param ulNextSibSeq
	 * @param tm
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrStrDAOIF#expandWidth(com.hs.gw.service.fldr.info.FldrMngInfo, com.hs.frmwk.hnet.IntHolder, com.hs.frmwk.hnet.IntHolder, com.hs.gw.service.tmanager.TManagerIF)
	 */
	public int expandWidth(FldrMngInfo fmi, IntHolder ulPrevSibSeq, IntHolder ulNextSibSeq, TManagerIF tm) {

		ArrayList parm = new ArrayList();
		parm.add(fmi.getViewUserID().toString());
		parm.add(fmi.viewParFldrInfo.hsFldrID.toString());
		parm.add(fmi.hsDeptID.toString());
		// The previous sibling sequence is bound as an Integer value, not as text.
		parm.add(new Integer(ulPrevSibSeq.getValue()));

		// For uwViewDepth 3 the template receives "3" and "10".
		String sql = mfSQLExpandWidth.format(new Object[]{Short.toString(fmi.uwViewDepth), Integer.toString(10)});

		// The guard keeps the query and parameter strings from being built when debug logging is
		// off.
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("[FLDR]***-->(FldrStrDAO.expandWidth) QUERY[")
										   .append(sql)
										   .append("]")
										   .toString());

			for (int i=0; i<parm.size(); i++) {
				logger.debug(new StringBuffer().append(" Param [")
											   .append(i)
											   .append("]:")
											   .append(parm.get(i).toString())
											   .toString());
			}
		}  // if (logger.isDebugEnabled()) END....... [DEBUG]

		return tm.addTransaction(sql, parm);		
	}


	/**************************************************************
	 * 권한 없는 북마크를 삭제한다.
	 * 
	 * @param hsUserID
	 * @param hsDeptID
	 * @param hsFldrID 확인할 폴더 ID
	 * @param tm
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrStrDAOIF#deleteNoAuthBookmark(com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.common.HS_ID, com.hs.gw.service.tmanager.TManagerIF)
	 */
	public int deleteNoAuthBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, TManagerIF tm) {
		ArrayList parm = new ArrayList();
		// The values bind in this order: row userid, row fldrid, subquery fldrid, the unit 2
		// person (the department), the unit 3 person (the user), and the usr_auth user_id.
		parm.add(hsUserID.toString());
		parm.add  (hsFldrID.toString());
		parm.add  (hsFldrID.toString());
		parm.add  (hsDeptID.toString());
		parm.add(hsUserID.toString());
		// Drops the first 11 characters of the user ID to get the usr_auth user_id; an ID string
		// shorter than 11 characters throws StringIndexOutOfBoundsException.
		parm.add(hsUserID.toString().substring(11));
		
		return tm.addTransaction(szSQLDeleteNoAuthBookmark, parm);
	}	
	
	/**************************************************************
	 * 북마크를 삭제한다.
	 * 
	 * @param cOwnerType 소유자 유형
	 * @param hsOwnerID
	 * 
	 * @see com.hs.gw.service.fldr.dao.FldrStrDAOIF#delBookmark(com.hs.gw.service.tmanager.TManagerIF, byte, com.hs.gw.common.HS_ID)
	 */
	public int delBookmark(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID) {
 		ArrayList parm = new ArrayList();
        parm.add(hsOwnerID.toString());
        
		// The owner type goes into the SQL text, not a bind slot. A byte of 68 becomes the literal
		// 'D', which leaves only the owner ID to bind.
		String sql = mfSQLDeleteBookmarks.format(new Object[]{
                      new StringBuffer().append("'").append((char)cOwnerType).append("'").toString()
                    , Integer.toString(2)
		});

        return tm.addTransaction(sql, parm);
	}	
}
