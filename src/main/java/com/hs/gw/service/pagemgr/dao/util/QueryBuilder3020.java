/*
 * Builds the SQL pieces for a waiting-approval list that covers the logged-in user and the users
 * linked to that user in usr_auth with auth 'U1'. getUserList fills aUserIDList once. It puts the
 * user's own ID first and then the linked IDs read by getUserIDListForAdditionalJob. The _new body
 * methods repeat that list in several IN clauses and bind a copy of it for each clause, in the
 * order the placeholders appear. The plain setIDDefaultBody and setObjectBody bind only the single
 * user ID against LINETYPE '3'. Each body method appends SQL to sbSql and values to aParam, and
 * the two must stay aligned position by position.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *  대표 결재 대기
 */
public class QueryBuilder3020  extends QueryBuilderApprvPrtcp {

	/**
	 * Cached list of user ID strings. Null means it is not built yet; once built, every later body
	 * call on this instance reuses it.
	 */
	public ArrayList aUserIDList 	= null; 
	

	public QueryBuilder3020() {

	} // end public default constructor
	
	/**
	 * 로그인 사용자와 대결관계 사용자의 ID 목록을 한 번만 만든다.
	 */
	public void getUserList() {
		// The null check means the list is built only once, so a later call keeps whatever the
		// first build produced, including the fallback list after a failed lookup.
		if (null == aUserIDList) {
			aUserIDList = new ArrayList();
			// The own ID goes in first, so the list is never empty, even when the linked-user
			// lookup finds nothing or cannot get a statement.
			aUserIDList.add(listInfo.hsUserID.toString()); 
			getUserIDListForAdditionalJob(listInfo.hsUserID, aUserIDList);
		}
	} // end 

	
	/**
	 * Builds the ID-query body over folders of the current application owned by any listed user.
	 * It keeps rows where a listed user is the signer with participant status 4 or 512, or the
	 * approval has status 256 with a listed user as signer or original signer, or the approval has
	 * status 256 with participant type 4168 or 4098 in status 8. With the own ID and two linked
	 * IDs, each IN list gets three placeholders and twelve user values are bound.
	 */
	public int setIDDefaultBody_new(int nSelMode, StringBuffer sbSql, List aParam) {
		getUserList();
		// This size sets the placeholder count of every IN clause. It is at least one because
		// getUserList always seeds the own ID.
		int nCntUserIDList = aUserIDList.size();
		
		// Body 
		sbSql.append("  FROM ").append(szTblName).append(" fm, APPROVAL ai, PARTICIPANT pt, FOLDER f ")
			.append(" WHERE  f.APPLID = ").append(String.valueOf(listInfo.nApplID))
			.append("   AND  f.OWNERID IN (").append(DAOUtil.getInParamSQLString(nCntUserIDList)).append(") ")
			.append("   AND  f.FLDRID\t\t= fm.FLDRID ")
			.append("   AND  fm.FLDRMBRID \t= ai.APPRID ")
			.append("   AND  ai.APPRID \t= pt.APPRID ")
			.append("\t AND  (")
			// case 1. 결재 진행, 결재 반려
			.append("\t\t\t(pt.APPROVALSTATUS IN (").append(4).append(",").append(512)
			.append(" ) AND  pt.SIGNERID IN (").append(DAOUtil.getInParamSQLString(nCntUserIDList)).append(")) ")
			// case 1-1. 결재 종결 중에서 결재 대기
			.append("\t\t OR (ai.APPROVALSTATUS =").append(256).append(" AND pt.SIGNERID IN (").append(DAOUtil.getInParamSQLString(nCntUserIDList)).append(") )")
			// case 1-2. 결재 종결 중에서 원결재자 기준 대기
			.append("\t\t OR (ai.APPROVALSTATUS =").append(256).append(" AND pt.ORGSIGNERID IN (").append(DAOUtil.getInParamSQLString(nCntUserIDList)).append("))")
		.append("\t\tOR (ai.APPROVALSTATUS = ").
		  append(256).append(" AND pt.APPROVALTYPE in (").append(4168).
		  append(",").append(4098).append(") AND pt.APPROVALSTATUS=").append(8).append(")")
			.append("\t     ) ");	

		// IN 조건 네 곳에 사용자 ID 목록을 각각 바인딩
		if (nCntUserIDList > 0) {
			// The four identical additions match the four IN lists in text order: folder owner,
			// signer in case 1, signer in case 1-1, then original signer in case 1-2. Dropping one
			// would shift every later bind value.
			aParam.addAll(aUserIDList);
		} // end if
		
		if (nCntUserIDList > 0) {
			aParam.addAll(aUserIDList);
		} // end if
		
		if (nCntUserIDList > 0) {
			aParam.addAll(aUserIDList);
		} // end if
	
		if (nCntUserIDList > 0) {
			aParam.addAll(aUserIDList);
		} // end if
	
		// The default date window on fm.INDEXDATE is added only when the search condition is null
		// or blank.
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.3020.search_period");
		} // end 

		return 0;
	} // end public int setIDDefaultBody_new(int nSelMode, StringBuffer sbSql, List aParam)

	/**
	 * Simpler body for a single folder. It keeps rows whose approval has a LINETYPE '3'
	 * participant signed by the current user alone, with no linked users. The folder ID is bound
	 * first and the user ID second, matching the two placeholders.
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, List aParam) {
		// Columns
		sbSql.append(" FROM ").append(szTblName).append(" fm, APPROVAL ai, PARTICIPANT pt ")
			.append(" WHERE  fm.FLDRID = ?  ")
			.append(" AND fm.FLDRMBRID = ai.APPRID ")
			.append(" AND ai.APPRID = pt.APPRID ")
			.append(" AND pt.LINETYPE = '").append('3')
			.append("' AND pt.SIGNERID = ?");

		
		aParam.add(listInfo.hsFldrID.toString()); 
		aParam.add(listInfo.hsUserID.toString());

		// Conditions
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.3020.search_period");
		} // end 

		return 0;
	}

	/**
	 * 
	 * @param sbSql
	 * @param aParam
	 */
	private void setIDDefaultBodyForPlural(StringBuffer sbSql, List aParam) {
		// The prefix bound below is the leading part of the full ID string that the org form does
		// not cover.
		String userID = listInfo.hsUserID.toString();
		String orgUserID = listInfo.hsUserID.toOrgString();
				
		// Columns
		sbSql.append("\tFROM ").append(szTblName).append(" fm, APPROVAL ai, PARTICIPANT pt ")
			.append("\t\t( SELECT distinct f.FLDRID, f.OWNERID ")
			.append("\t\tFROM folder f, (SELECT ?||u.user_id userid , name ")	
			.append("\t\t\t\t\t\tFROM usr_global u, pos p, (SELECT rel_id FROM usr_auth WHERE user_id = ? AND auth = 'U1') ua ")
			.append("\t\t\t\t\t\tWHERE u.pos_id=p.pos_id ")
			.append("\t\t\t\t\t\tAND u.user_id in (ua.rel_id, ?)) u ")
			.append("\t\tWHERE f.APPLID = ? and f.OWNERID = u.userid) fu ")
			.append("\tWHERE\tfm.FLDRID = fu.FLDRID  AND  fm.FLDRMBRID = ai.APPRID ")
			.append("\tAND\tai.APPRID = pt.APPRID ")
			.append("\tAND\t(")
			// case 1. 결재 진행, 결재 반려
			.append("\t\t(pt.APPROVALSTATUS IN (").append(4).append(",").append(512)
			.append(" ) AND  pt.SIGNERID = fu.OWNERID ) ")
			// case 1-1. 결재 종결 중에서 결재 대기
			.append("\t\tOR (ai.APPROVALSTATUS =").append(256).append(" AND pt.SIGNERID = fu.OWNERID )")
			// case 1-2. 결재 종결 중에서 원결재자 기준 대기
			.append("\t\tOR (ai.APPROVALSTATUS =").append(256).append(" AND pt.ORGSIGNERID = fu.OWNERID)")
			.append("\t\tOR (ai.APPROVALSTATUS = ").
			  append(256).append(" AND pt.APPROVALTYPE in (").append(4168).
			  append(",").append(4098).append(") AND pt.APPROVALSTATUS=").append(8).append(")")
			.append("\t) ");
		// For example, a 10-character full ID with a 6-character org form yields its first 4
		// characters. The SQL prepends them to each u.user_id, so the derived OWNERID values take
		// the full-ID form used for comparison with f.OWNERID.
		aParam.add(userID.substring(0, userID.length()-orgUserID.length()));
		aParam.add(orgUserID); 
		aParam.add(orgUserID);
		aParam.add(new Integer(listInfo.nApplID));	// folder의 appl_id		

		// Conditions
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			setDefaultSearchTimeRange(sbSql, aParam, "fm.INDEXDATE", "jhoms.cabinet.3020.search_period");
		} // end 
	} // end private void setIDDefaultBodyForPlural(StringBuffer sbSql, List aParam)

	/**
	 * Object-query body for the keys in aKeyList. It uses the same status branches as
	 * setIDDefaultBody_new, but without the folder join, and case 1-1 also requires LINETYPE '3'.
	 * The placeholders run keys first and then three user lists, and the bind calls follow that
	 * order.
	 */
	public int setObjectBody_new(int nSelMode, StringBuffer sbSql, List aParam) {
		getUserList();
		
		int nCntKeyList = aKeyList.size();
		int nCntUserIDList = aUserIDList.size();
		
		sbSql.append(" FROM \tAPPROVAL ai, PARTICIPANT pt ")
		.append(" WHERE \tai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
		.append("   AND  ai.APPRID = pt.APPRID ") 
			.append("\t AND  (")
			// case 1. 결재 진행, 결재 반려
			.append("\t\t\t(pt.APPROVALSTATUS IN (").append(4).append(",").append(512)
			.append(" ) AND  pt.SIGNERID IN (").append(DAOUtil.getInParamSQLString(nCntUserIDList)).append(")) ")
			// case 1-1. 결재 종결 중에서 결재 대기
			.append("\t\t OR (ai.APPROVALSTATUS =").append(256).append(" AND pt.LINETYPE = '").append('3').append("' AND pt.SIGNERID IN(").append(DAOUtil.getInParamSQLString(nCntUserIDList)).append("))")
			// case 1-2. 결재 종결 중에서 원결재자 기준 대기
			.append("\t\t OR (ai.APPROVALSTATUS =").append(256).append(" AND pt.ORGSIGNERID IN(").append(DAOUtil.getInParamSQLString(nCntUserIDList)).append("))")
			.append("\t\tOR (ai.APPROVALSTATUS = ").append(256).append(" AND pt.APPROVALTYPE in (").append(4168).
				append(",").append(4098).append(") AND pt.APPROVALSTATUS=").append(8).append(")")
			.append("\t     ) ");	

		// Keys must go before the user IDs because the APPRID IN list is the first placeholder
		// group in the text.
		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		} // end if
		
		if (nCntUserIDList > 0) {
			aParam.addAll(aUserIDList);
		} // end if
		
		if (nCntUserIDList > 0) {
			aParam.addAll(aUserIDList);
		} // end if
		
		if (nCntUserIDList > 0) {
			aParam.addAll(aUserIDList);
		} // end if
	
		return 0;
	} // end public int setObjectBody_new(int nSelMode, StringBuffer sbSql, List aParam)
	

	/**
	 * Object-query body that pairs with setIDDefaultBody. It selects the keyed approvals joined to
	 * a LINETYPE '3' participant whose signer is the current user. Keys are bound first and the
	 * user ID last.
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam) {
		int nCntKeyList = aKeyList.size();
		
		// Columns
		sbSql.append(" FROM\tAPPROVAL ai, PARTICIPANT pt ")
		.append(" WHERE ai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
		.append(" AND ai.APPRID = pt.APPRID ")
		.append(" AND pt.LINETYPE = '").append('3')
		.append("' AND pt.SIGNERID = ?");
		
		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		} // end if
		
		aParam.add(listInfo.hsUserID.toString()); 

		return 0;
	} // end public int setObjectBody(int nSelMode, StringBuffer sbSql, List aParam)

	/**
	 * 
	 * @param nCntKeyList
	 * @param sbSql
	 * @param aParam
	 */
	private void setObjectBodyForPlural(int nCntKeyList, StringBuffer sbSql, List aParam) {
		String userID = listInfo.hsUserID.toString();
		String orgUserID = listInfo.hsUserID.toOrgString();
				
		// Columns
		sbSql.append("\tFROM ").append(szTblName).append(" fm, APPROVAL ai, PARTICIPANT pt ")
			.append("\t\t( SELECT ?||u.user_id OWNERID")
			.append("\t\t\t\t\t\tFROM usr_global u, pos p, (SELECT rel_id FROM usr_auth WHERE user_id = ? AND auth = 'U1') ua ")
			.append("\t\t\t\t\t\tWHERE u.pos_id=p.pos_id ")
			.append("\t\t\t\t\t\tAND u.user_id in (ua.rel_id, ?)) fu ")		
			.append("\tWHERE \tai.APPRID IN (").append(DAOUtil.getInParamSQLString(nCntKeyList)).append(") ")
			.append("\tAND\tai.APPRID = pt.APPRID ")
			.append("\tAND\t(")
			// case 1. 결재 진행, 결재 반려
			.append("\t\t(pt.APPROVALSTATUS IN (").append(4).append(",").append(512)
			.append(" ) AND  pt.SIGNERID = fu.OWNERID ) ")
			// case 1-1. 결재 종결 중에서 결재 대기
			.append("\t\tOR (ai.APPROVALSTATUS =").append(256).append(" AND pt.SIGNERID = fu.OWNERID )")
			// case 1-2. 결재 종결 중에서 원결재자 기준 대기
			.append("\t\tOR (ai.APPROVALSTATUS =").append(256).append(" AND pt.ORGSIGNERID = fu.OWNERID)")
			.append("\t\tOR (ai.APPROVALSTATUS = ").
			  append(256).append(" AND pt.APPROVALTYPE in (").append(4168).
			  append(",").append(4098).append(") AND pt.APPROVALSTATUS=").append(8).append(")")
			.append("\t) ");
	
		// The prefix is derived as in setIDDefaultBodyForPlural: the leading characters of the
		// full ID that the org form does not cover.
		aParam.add(userID.substring(0, userID.length()-orgUserID.length()));
		aParam.add(orgUserID); 
		aParam.add(orgUserID);
		aParam.add(new Integer(listInfo.nApplID));	// folder의 appl_id		

		if (nCntKeyList > 0) {
			aParam.addAll(aKeyList);
		} // end if
	}
	
    /**
     * Urgent items come first, then rows are sorted by approval status ascending, and within a
     * status the newest index date comes first.
     */
    public  int setDefaultTail(int nSelMode, StringBuffer sbSql) {
            sbSql.append(" ORDER BY ai.URGENTFLAG desc, ai.APPROVALSTATUS, ai.INDEXDATE DESC ");
            return 0;
    }       



    /**
	 * 대표결재자에 대한 대결관계(usr_auth)의 사용자 ID를 목록에 추가한다.
	 * 오류가 나면 목록을 사용자 본인 ID 하나로 되돌린다.
	 */
	public void getUserIDListForAdditionalJob(HS_ID hsUserID, ArrayList aUserIDList) {
		// Reads the rel_id of each usr_auth row with auth 'U1' for the user's org-form ID. Each
		// result is prefixed with the same leading part of the full ID that the plural methods
		// use, and appended to the caller's list.
		TManagerIF tmgr = TManagerFactory.getInstance();
		StringBuffer sbSql = new StringBuffer();
		sbSql.append(" SELECT ?||rel_id ")
			.append("   FROM usr_auth ")
			.append("  WHERE user_id = ? AND auth = 'U1' ");
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		pstmt = tmgr.getPreparedStatement(sbSql.toString());
		// Without a statement the method returns early and leaves the list as the caller passed
		// it, which from getUserList is the own ID alone.
		if (null == pstmt) {
			logger.error("[QUERYBUILDER : APPRWAIT] (getUserIDListForAdditionalJob) Fail to tm.getPreparedStatement()");
			return; 
		} // end if
		
		try{
			String userID = hsUserID.toString();
			String orgUserID = hsUserID.toOrgString();
			DAOUtil.set(pstmt, 1, userID.substring(0, userID.length()-orgUserID.length()));
			DAOUtil.set(pstmt, 2, orgUserID);
			
			rs = pstmt.executeQuery(); 
			
			while (rs.next()) {
				aUserIDList.add(DAOUtil.getString(rs, 1));
			} // end while
		} catch (SQLException sqle) {
			logger.error(new StringBuffer()
				.append("[QUERYBUILDER : APPRWAIT] (getUserIDListForAdditionalJob) SQLException(")
				.append(sqle.getErrorCode()).append(",").append(sqle.getMessage()).append(")")
				.toString(), sqle);
			
			// On failure, any IDs already appended are discarded and the list goes back to the own
			// ID, so the list query can still show the user's own items.
			aUserIDList.clear();
			aUserIDList.add(hsUserID.toString());
		} catch (Exception ex) {
			logger.error(new StringBuffer()
				.append("[QUERYBUILDER : APPRWAIT] (getUserIDListForAdditionalJob) Exception(")
				.append(ex.getMessage()).append(")")
				.toString(), ex);
			
			aUserIDList.clear();
			aUserIDList.add(hsUserID.toString());
		} finally {
			DAOUtil.dumpSQL(logger, "[QUERYBUILDER : APPRWAIT] getUserIDListForAdditionalJob", sbSql.toString(), aKeyList);
			// closeConnection runs on every path once a statement was obtained, including
			// failures.
			tmgr.closeConnection(rs, pstmt);
		}
	} // end getUserIDListForAdditionalJob
}
