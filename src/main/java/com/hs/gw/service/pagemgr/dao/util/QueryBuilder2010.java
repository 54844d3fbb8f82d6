/*
 * Builds the FROM/WHERE and ORDER BY parts of the pending-approval list query. SQL is appended to
 * the caller's StringBuffer, and the matching bind values go into the caller's list in placeholder
 * order. There are two variants each for the folder-based query (setIDDefaultBody) and the
 * document-ID query (setObjectBody). The plain ones bind the user's own ID. The _new ones bind the
 * list in aUserIDList, which getUserList fills once with the user's ID plus IDs linked through
 * usr_auth auth 'U1'. When no search condition is set, a default date range on fm.INDEXDATE is
 * appended last so that its bind values follow all the others.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.appr.bizproc.ApprUtil;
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
 * class 설명 : 결재함(개인) - 결재대기 처리용 Builder
 *    					사용 테이블 
 *                       1) szTblName		fm
 *                       2) APPROVAL		ai
 *                       3) PARTICIPANT	pt
 */
public class QueryBuilder2010 extends QueryBuilderApprvPrtcp {
	/**
	 * Null until getUserList first runs. After that it holds the user's full-form ID first, then
	 * any linked IDs, and every _new builder on this instance reuses it.
	 */
	public ArrayList aUserIDList = null;
	
	/**
	 * 사용자 본인 ID와 겸직 사용자 ID 목록을 한 번만 구성한다.
	 */
	public void getUserList(){
		// The null check builds the list only once per instance. A later call does not query
		// again, even if the first lookup failed and left only the user's own ID.
		if ( null == aUserIDList ){
			aUserIDList = new ArrayList();
			
			aUserIDList.add(listInfo.hsUserID.toString()); 
	
			// Whatever happens in the lookup, the list keeps at least the user's own ID. A missing
			// statement returns early, and any exception resets the list to that ID.
			getUserIDListForAdditionalJob(listInfo.hsUserID, aUserIDList);
		}
	}
		
	/**
	 * Folder-based pending condition over the cached ID list. It covers folders of this
	 * application owned by any listed ID, joined through folder members to approvals and
	 * participants. Returns 0.
	 */
	public int setIDDefaultBody_new (int nSelMode, StringBuffer sbSql, java.util.List aParam)
	{
		int nIDListIdx = 0;
		
		getUserList();
		int nCntUserIDList = aUserIDList.size();
		
		// 사용자 ID 목록(본인 + 겸직) 기준 대기 조건
		sbSql.append ("  FROM ").append (szTblName).append (" fm, APPROVAL ai, PARTICIPANT pt, FOLDER f ")
			  .append (" WHERE  f.APPLID = ").append (String.valueOf(listInfo.nApplID))
			  .append ("   AND  f.OWNERID IN (").append (DAOUtil.getInParamSQLString(nCntUserIDList)).append (") ")
			  .append ("   AND  f.FLDRID\t\t= fm.FLDRID ")
			  .append ("   AND  fm.FLDRMBRID \t= ai.APPRID ")
			  .append ("   AND  ai.APPRID \t= pt.APPRID ")
			  .append ("\t AND  (")
			  .append ("\t\t\t(pt.APPROVALSTATUS IN (").append(4).append(",").append(512).append(" ) AND  pt.SIGNERID IN (").append (DAOUtil.getInParamSQLString (nCntUserIDList)).append (")) ")
			  .append ("\t\t OR (ai.APPROVALSTATUS =").append (256).append (" AND pt.SIGNERID IN (").append(DAOUtil.getInParamSQLString (nCntUserIDList)).append (") )")
			  .append ("\t\t OR (ai.APPROVALSTATUS =").append (256).append (" AND pt.ORGSIGNERID IN (").append(DAOUtil.getInParamSQLString (nCntUserIDList)).append ("))")
			  .append ("\t\tOR (ai.APPROVALSTATUS = ").append (256).append (" AND pt.APPROVALTYPE in (").append(4168).append(",").append(4098).append (") AND pt.APPROVALSTATUS=").append (8).append (")")
			  .append ("\t     ) ");
		
		// The SQL holds four IN lists of the same size (folder owner, signer twice, original
		// signer), so the list is bound four times in that order. With two IDs this adds eight
		// values.
		if (nCntUserIDList > 0)
			aParam.addAll (aUserIDList);

		if (nCntUserIDList > 0)
			aParam.addAll (aUserIDList);

		if (nCntUserIDList > 0)
			aParam.addAll (aUserIDList);
		
		if (nCntUserIDList > 0)
			aParam.addAll (aUserIDList);

		// 검색 조건이 없으면 기본 검색 기간을 조건으로 한다.
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			// The range is appended after every ID parameter, so its bind values land after them
			// in aParam and keep the placeholder order.
			setDefaultSearchTimeRange(sbSql,aParam, "fm.INDEXDATE", "jhoms.cabinet.2010.search_period");
		}

		return nIDListIdx;
	}

	/**
	 * 폴더 기준으로 사용자가 처리할 결재선이 있는 문서를 대기로 본다.
	 */
	public int setIDDefaultBody(int nSelMode, StringBuffer sbSql, java.util.List aParam) {
		int nIDListIdx = 0;

			sbSql.append (" FROM ").append (szTblName).append (" fm, APPROVAL ai, PARTICIPANT pt ")
				.append (" WHERE  fm.FLDRID = ?  AND  fm.FLDRMBRID = ai.APPRID ")
				.append ("   AND  ai.APPRID = pt.APPRID ")
				.append ("\t AND  (")
				.append ("\t\t\t(pt.APPROVALSTATUS IN (").append (4).append (",").append (512).append (" ) AND  pt.SIGNERID = ?) ")
				
				.append ("\t\t OR (ai.APPROVALSTATUS IN ( ").append (256).append (", ").append (4096).append (" ) ")
					.append (" AND pt.LINETYPE = '").append ('3').append ("'")
					.append (" AND pt.SIGNERID = ? AND pt.APPROVALSTATUS = ").append(4).append(")")
				
				.append ("\t\t OR (ai.APPROVALSTATUS =").append (256)
					.append (" AND pt.ORGSIGNERID = ?)")
				
				.append ("\t\t OR (ai.APPROVALSTATUS =").append (256).append (" AND ")
					.append(DAOUtil.getLengthSql()).append("(pt.SIGNLESSCODE) > 0 AND pt.SIGNERID = ?)")
				
				.append ("\t\tOR (ai.APPROVALSTATUS = ").append (256).append (" AND pt.APPROVALTYPE in (").append(4168).append(")" )
					.append ("  AND  pt.SIGNERID = ?) ")			

				.append ("\t     ) ");
			
			// Order matches the six placeholders above. The folder ID comes first. The user's ID
			// then fills the status 4/512 signer, the line type '3' signer with status 4, the
			// original signer, the signer with a non-empty SIGNLESSCODE, and the signer on
			// approval type 4168.
			aParam.add(listInfo.hsFldrID.toString());
			aParam.add(listInfo.hsUserID.toString());
			aParam.add(listInfo.hsUserID.toString());
			aParam.add(listInfo.hsUserID.toString());
			aParam.add(listInfo.hsUserID.toString());
			aParam.add(listInfo.hsUserID.toString());
			
			// 공공 대기함을 사용하면 LINETYPE '1' 결재선만 대상으로 한다.
			if(ApprUtil.usePublicListWaitFolder()){
				// Appended after the closing parenthesis of the OR group, so it narrows every
				// branch. It uses a literal and adds no bind value.
				sbSql.append("AND pt.LINETYPE = '").append ('1').append ("' ");
			}
			
			// 검색 조건이 없으면 기본 검색 기간을 조건으로 한다.
			if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
				// Comes after the six bindings above, so the range values follow them.
				setDefaultSearchTimeRange(sbSql,aParam, "fm.INDEXDATE", "jhoms.cabinet.2010.search_period");
			}
			return nIDListIdx;
	}
	
	/**
	 * 겸직 사용자(usr_auth 'U1')를 포함한 폴더 기준 대기 조건
	 */
	private void setIDDefaultBodyForPlural(StringBuffer sbSql, java.util.List aParam) {

		String userID = listInfo.hsUserID.toString();
		String orgUserID = listInfo.hsUserID.toOrgString();

		sbSql.append ("\tFROM ").append (szTblName).append (" fm, APPROVAL ai, PARTICIPANT pt ")
			.append ("\t\t( SELECT distinct f.FLDRID, f.OWNERID ")
			.append ("\t\tFROM folder f, (SELECT ?||u.user_id userid , name ")
			.append ("\t\t\t\t\t\tFROM usr_global u, pos p, (SELECT rel_id FROM usr_auth WHERE user_id = ? AND auth = 'U1') ua ")
			.append ("\t\t\t\t\t\tWHERE u.pos_id=p.pos_id ")
	        .append ("\t\t\t\t\t\tAND u.user_id in (ua.rel_id, ?)) u ")	
			
			.append ("\t\tWHERE f.APPLID = ? and f.OWNERID = u.userid) fu ")
			.append ("\tWHERE\tfm.FLDRID = fu.FLDRID  AND  fm.FLDRMBRID = ai.APPRID ")
			.append ("\tAND\tai.APPRID = pt.APPRID ")
			.append ("\tAND\t(")
			.append ("\t\t(pt.APPROVALSTATUS IN (").append (4).append (",").append (512).append (" ) AND  pt.SIGNERID = fu.OWNERID ) ")
			.append ("\t\tOR (ai.APPROVALSTATUS =").append (256).append (" AND pt.SIGNERID = fu.OWNERID )")
			.append ("\t\tOR (ai.APPROVALSTATUS =").append (256).append (" AND pt.ORGSIGNERID = fu.OWNERID)")
			.append ("\t\tOR (ai.APPROVALSTATUS = ").append (256).append (" AND pt.APPROVALTYPE in (").append(4168).append(",").append(4098).append(") AND pt.APPROVALSTATUS=").append (8).append (")")
			.append ("\t) ");
		
		// The prefix is the part of toString() that toOrgString() lacks. For example, a
		// 10-character full ID with a 6-character org ID gives its first 4 characters. It binds to
		// ?||u.user_id, which turns each usr_global user_id into a full-form ID comparable with
		// f.OWNERID. The org ID is then bound twice (the usr_auth lookup and the user's own row),
		// and the application ID last for f.APPLID.
		aParam.add (userID.substring(0, userID.length() - orgUserID.length()) );
		aParam.add (orgUserID);
		aParam.add (orgUserID);
		aParam.add (new Integer (listInfo.nApplID));
		
		// 검색 조건이 없으면 기본 검색 기간을 조건으로 한다.
		if (listInfo.szSQLCond == null || listInfo.szSQLCond.trim().length() == 0) {
			setDefaultSearchTimeRange(sbSql,aParam, "fm.INDEXDATE", "jhoms.cabinet.2010.search_period");
		}
	}	

	/**
	 * Document-ID variant of the _new builder. It keeps approvals whose APPRID is in aKeyList and
	 * matches participants against the cached ID list. Returns 0.
	 */
	public int setObjectBody_new (int nSelMode, StringBuffer sbSql, java.util.List aParam)
	{
		int nIDListIdx = 0;
		
		getUserList();
		// The size of aKeyList sets how many key placeholders the IN list gets.
		int nCntKeyList = aKeyList.size(); 
		int nCntUserIDList = aUserIDList.size();
		
		// 사용자 ID 목록(본인 + 겸직) 기준 대기 조건
		sbSql.append (" FROM \tAPPROVAL ai, PARTICIPANT pt ")
			  .append (" WHERE \tai.APPRID IN (").append (DAOUtil.getInParamSQLString(nCntKeyList)).append (") ")
			  .append ("   AND  ai.APPRID = pt.APPRID ")
			  .append ("\t AND  (")
			  .append ("\t\t\t(pt.APPROVALSTATUS IN (").append(4).append(",").append(512).append(" ) AND  pt.SIGNERID IN (").append (DAOUtil.getInParamSQLString (nCntUserIDList)).append (")) ")
			  .append ("\t\t OR (ai.APPROVALSTATUS =").append (256).append (" AND pt.LINETYPE = '").append('3').append("' AND pt.SIGNERID IN(").append (DAOUtil.getInParamSQLString (nCntUserIDList)).append ("))")
			  .append ("\t\t OR (ai.APPROVALSTATUS =").append (256).append (" AND pt.ORGSIGNERID IN(").append (DAOUtil.getInParamSQLString (nCntUserIDList)).append ("))")
			  .append ("\t\tOR (ai.APPROVALSTATUS = ").append (256).append (" AND pt.APPROVALTYPE in (").append(4168).append(",").append(4098).append(") AND pt.APPROVALSTATUS=").append (8).append (")")
			  .append ("\t     ) ");
		
		// Binding follows the SQL: the key list first, then the ID list three times for the
		// signer, the line type '3' signer and the original signer. The fourth OR branch has no
		// placeholders.
		if (nCntKeyList > 0)
			aParam.addAll (aKeyList);
		
		if (nCntUserIDList > 0)
			aParam.addAll (aUserIDList);

		if (nCntUserIDList > 0)
			aParam.addAll (aUserIDList);

		if (nCntUserIDList > 0)
			aParam.addAll (aUserIDList);
		
		return nIDListIdx;
	}
	
	
	/**
	 * 문서 ID 목록 중 사용자가 처리할 결재선이 있는 문서를 대기로 본다.
	 */
	public int setObjectBody(int nSelMode, StringBuffer sbSql, java.util.List aParam) {
		int nIDListIdx = 0;
		int nCntKeyList = aKeyList.size(); 
			sbSql.append (" FROM \tAPPROVAL ai, PARTICIPANT pt ")
			.append (" WHERE \tai.APPRID IN (").append (DAOUtil.getInParamSQLString(nCntKeyList)).append (") ")
			.append ("   AND  ai.APPRID = pt.APPRID ")
			.append ("\t AND  (")
			.append ("\t\t\t(pt.APPROVALSTATUS IN (").append (4).append (",").append (512).append (" ) AND  pt.SIGNERID = ?) ")
			
			.append ("\t\t OR (ai.APPROVALSTATUS =").append (256)
			.append (" AND pt.LINETYPE = '").append('3').append("'")
			.append (" AND pt.SIGNERID = ? )")
			
			.append ("\t\t OR (ai.APPROVALSTATUS =").append (256).append (" AND pt.ORGSIGNERID = ?)")
			
			.append ("\t\t OR (ai.APPROVALSTATUS =").append (256).append (" AND ")
				.append(DAOUtil.getLengthSql()).append("(pt.SIGNLESSCODE) > 0 AND  pt.SIGNERID = ?)")
			
			.append ("\t\tOR (ai.APPROVALSTATUS = ").append (256).append (" AND pt.APPROVALTYPE in (").append(4168).append(") AND  pt.SIGNERID = ?) ")
			
			.append ("\t     ) ");
			
			// 공공 대기함을 사용하면 LINETYPE '1' 결재선만 대상으로 한다.
			if(ApprUtil.usePublicListWaitFolder()){
				// As in the folder variant, this literal filter applies to the whole OR group and
				// binds nothing.
				sbSql.append("AND pt.LINETYPE = '").append ('1').append ("' ");
			}


			// Keys go first, then the user's ID five times for the five "= ?" placeholders in the
			// OR group. The LINETYPE '1' clause adds none, so the order holds either way.
			if (nCntKeyList > 0)
				aParam.addAll (aKeyList);
			
			aParam.add (listInfo.hsUserID.toString());
			aParam.add (listInfo.hsUserID.toString());
			aParam.add (listInfo.hsUserID.toString());
			aParam.add (listInfo.hsUserID.toString());
			aParam.add (listInfo.hsUserID.toString());
		return nIDListIdx;
	}
	
	
	/**
	 * 겸직 사용자(usr_auth 'U1')를 포함한 문서 ID 목록 기준 대기 조건
	 */
	private void setObjectBodyForPlural(int nCntKeyList, StringBuffer sbSql, java.util.List aParam) {
		
		String userID = listInfo.hsUserID.toString();
		String orgUserID = listInfo.hsUserID.toOrgString();
		
		sbSql.append ("\tFROM ").append (szTblName).append (" fm, APPROVAL ai, PARTICIPANT pt ")
		.append ("\t\t( SELECT ?||u.user_id OWNERID")
		.append ("\t\t\t\t\t\tFROM usr_global u, pos p, (SELECT rel_id FROM usr_auth WHERE user_id = ? AND auth = 'U1') ua ")
		.append ("\t\t\t\t\t\tWHERE u.pos_id=p.pos_id ")
        .append ("\t\t\t\t\t\tAND u.user_id in (ua.rel_id, ?)) fu ")	
		
		.append ("\tWHERE \tai.APPRID IN (").append (DAOUtil.getInParamSQLString(nCntKeyList)).append (") ")
		.append ("\tAND\tai.APPRID = pt.APPRID ")
		.append ("\tAND\t(")
		.append ("\t\t(pt.APPROVALSTATUS IN (").append (4).append (",").append (512).append (" ) AND  pt.SIGNERID = fu.OWNERID ) ")
		.append ("\t\tOR (ai.APPROVALSTATUS =").append (256).append (" AND pt.SIGNERID = fu.OWNERID )")
		.append ("\t\tOR (ai.APPROVALSTATUS =").append (256).append (" AND pt.ORGSIGNERID = fu.OWNERID)")
		.append ("\t\tOR (ai.APPROVALSTATUS = ").append (256).append (" AND pt.APPROVALTYPE in (").append(4168).append(",").append(4098).append(") AND pt.APPROVALSTATUS=").append (8).append (")")
		.append ("\t) ");
		
		// Uses the same derived prefix and org-ID values as the folder variant, followed by the
		// application ID and then the key list, in that order.
		aParam.add (userID.substring(0, userID.length() - orgUserID.length()) );
		aParam.add (orgUserID);
		aParam.add (orgUserID);
		aParam.add (new Integer (listInfo.nApplID));

		if (nCntKeyList > 0)
			aParam.addAll (aKeyList);
	}	
	
	/**
	 * 긴급 여부, 등록일 역순, 결재 상태 순으로 정렬한다.
	 */
	public int setDefaultTail (int nSelMode, StringBuffer sbSql) {
			// Urgent documents come first (URGENTFLAG descending), then the newest INDEXDATE, then
			// approval status ascending.
			sbSql.append (" ORDER BY ai.URGENTFLAG desc, ai.INDEXDATE DESC, ai.APPROVALSTATUS  " );
		return 0;
	}
	
	/**
	 * 겸직(usr_auth 'U1') 사용자 ID를 목록에 추가한다. 실패하면 목록을 본인 ID만으로 되돌린다.
	 */
	public void getUserIDListForAdditionalJob(HS_ID hsUserID, ArrayList aUserIDList)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		TManagerIF tmgr = TManagerFactory.getInstance();

		StringBuffer sbSql = new StringBuffer();

		// Each rel_id gets the user's own ID prefix, which turns it into a full-form ID string so
		// that it can go in the same IN list as hsUserID.toString().
		sbSql.append (" SELECT ?||rel_id ")
			 .append ("   FROM usr_auth ")
			 .append ("  WHERE user_id = ? AND auth = 'U1' ");

		// If no statement is available, the method returns before the try and leaves the list as
		// the caller passed it. In getUserList, that is just the user's own ID.
		pstmt = tmgr.getPreparedStatement(sbSql.toString());
		if( null == pstmt) {
			logger.error("[QUERYBUILDER : APPRWAIT] (getUserIDListForAdditionalJob) Fail to tm.getPreparedStatement()");
			return;
		}
       
		try {
			String userID = hsUserID.toString();
			String orgUserID = hsUserID.toOrgString();
			// Parameter 1 is the prefix, so each rel_id comes back in full form. Parameter 2 is
			// the org-form ID matched against usr_auth.user_id.
			DAOUtil.set(pstmt, 1, userID.substring(0, userID.length() - orgUserID.length()));
			DAOUtil.set(pstmt, 2, orgUserID);
			
			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Rows are appended after whatever the list already holds, and duplicates are not
				// filtered out.
				aUserIDList.add( DAOUtil.getString(rs, 1) );
			}
		} catch (SQLException sqle){
			logger.error(new StringBuffer().append("[QUERYBUILDER : APPRWAIT] (getUserIDListForAdditionalJob) SQLException(")
										   .append(sqle.getErrorCode()).append(",")
										   .append(sqle.getMessage()).append(")").toString(), sqle);
			// Clearing and re-adding the user's ID drops any rows read before the failure, so the
			// caller ends up with exactly one ID.
			aUserIDList.clear();
			aUserIDList.add(hsUserID.toString());
			return ;
		} catch (Exception ex) {
			logger.error(new StringBuffer().append("[QUERYBUILDER : APPRWAIT] (getUserIDListForAdditionalJob) Exception(")
			   							  .append(ex.getMessage()).append(")").toString(), ex);
			aUserIDList.clear();
			aUserIDList.add(hsUserID.toString());
			return ;
		}finally {
			// Runs on every path once a statement was obtained. It logs the SQL and releases the
			// result set and statement through the transaction manager.
			DAOUtil.dumpSQL(logger, "[QUERYBUILDER : APPRWAIT] getUserIDListForAdditionalJob", sbSql.toString(), aKeyList);
			tmgr.closeConnection(rs, pstmt);
		}
	}
}
