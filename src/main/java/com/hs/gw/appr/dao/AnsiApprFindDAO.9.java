package com.hs.gw.appr.dao;

import com.hs.gw.GWConstants;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AnsiApprFindDAO implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst {

	//기결건 부서합의 상신함의 문서 ID 리스트 필요.
	static String SQL_COMPLETED_DEPT_AGREE_APPRID = "select APPRID from APPROVAL where ORGAPPRID =? and APPROVALTYPE = ?";

	private int fetchDocumentAuthInfo(ResultSet rs, ArrayList aDocumentAuthList)
	{
		int rc = 0;
		try {
			// The caller must already have advanced rs onto the first row; the do-while reads that
			// row before calling next(), so calling this on an unpositioned cursor fails.
			do
			{
				DocAuthInfo da = new DocAuthInfo();
				da.hsApprID = DAOUtil.getHS_ID(rs, 1, da.hsApprID);
				da.hsOwnerID = DAOUtil.getHS_ID(rs, 2);
				da.szOwnerName = DAOUtil.getString(rs, 3);
				da.cOwnerType = DAOUtil.getByte(rs, 4);
				da.cAuthMng = DAOUtil.getByte(rs, 5);
				da.cListView = DAOUtil.getByte(rs, 6);
				da.cBodyView = DAOUtil.getByte(rs, 7);
				da.cBodyModify = DAOUtil.getByte(rs, 8);
				da.cBodyDelete = DAOUtil.getByte(rs, 9);
				aDocumentAuthList.add(da);
			}
			while(rs.next());
		}
		catch (SQLException e) {
			// SQL errors are reported as 20000 plus the driver error code, e.g. vendor code 942
			// becomes 20942; rows added before the failure stay in the list.
			rc = (20000 + e.getErrorCode());
			logger.error("Cannot fetch documentauth info!", e);
		}
		return rc;
	}

	public int getDocumentAuthInfoByApprID(TManagerIF tm, HS_ID hsApprID, ArrayList aDocumentAuthList)
	{

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs            = null;
		ArrayList aParam        = new ArrayList();

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[getDocumentAuthInfoByApprID] Start hsApprID=").append(hsApprID.toString())
				.toString());
		}
		pstmt = tm.getPreparedStatement(SQL_GET_DOCUMENTAUHT_BY_APPRID);

		try {
			aParam.add(hsApprID.toString());
			DAOUtil.set(pstmt, aParam);

			rs = pstmt.executeQuery();
			// With no matching rows the list is left unchanged and rc stays 0, so an empty result
			// is not treated as an error.
			if(rs.next()) {
				rc = fetchDocumentAuthInfo(rs, aDocumentAuthList);
			}
		}
		catch (SQLException sqle) {
			logger.error("[getDocumentAuthInfoByApprID] DB Processing error", sqle);
			rc = 20000 + sqle.getErrorCode();
		}
		catch (Exception ex) {
			logger.error("[getDocumentAuthInfoByApprID] Exception", ex);
			rc = 3000;
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled())
		logger.debug(new StringBuffer()
			.append("[getDocumentAuthInfoByApprID] End hsApprID =").append(hsApprID.toString())
			.append(",rc =").append(rc).toString());
		return rc;
	}

	/**
	 * 문서권한 소유자 이름을 ';'로 이어 붙인 문자열로 돌려준다. (소유자 유형 50은 앞에 '$'를 붙인다)
	 */
	public String getDocumentAuthInfoNameStringByApprID(TManagerIF tm, HS_ID hsApprID)
	{

		int rc = 0;
		PreparedStatement pstmt = null;
		ResultSet rs            = null;
		ArrayList aParam        = new ArrayList();
		String DocAuthName      = "";
		ArrayList aDocumentAuthList =new ArrayList();

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[getDocumentAuthInfoNameStringByApprID] Start hsApprID=").append(hsApprID.toString())
				.toString());
		}
		pstmt = tm.getPreparedStatement(SQL_GET_DOCUMENTAUHT_BY_APPRID);

		try {
			aParam.add(hsApprID.toString());
			DAOUtil.set(pstmt, aParam);

			rs = pstmt.executeQuery();
			if(rs.next()) {
				rc = fetchDocumentAuthInfo(rs, aDocumentAuthList);
			}
		}
		catch (SQLException sqle) {
			logger.error("[getDocumentAuthInfoNameStringByApprID] DB Processing error", sqle);
			rc = 20000 + sqle.getErrorCode();
		}
		catch (Exception ex) {
			logger.error("[getDocumentAuthInfoNameStringByApprID] Exception", ex);
			rc = 3000;
		}
		finally {
			tm.closeConnection(rs, pstmt);
		}

		// The names are built even when the query failed, so the caller gets an empty or partial
		// string with no error code.
		int aSize=aDocumentAuthList.size();
		DocAuthInfo docAuthInfo= new DocAuthInfo();
	    for(int i=0; i<aSize; i++){
	    	 docAuthInfo=(DocAuthInfo)aDocumentAuthList.get(i);
             // Owners of type 50 are marked with a leading '$', e.g. a type-50 owner "A" followed
             // by an ordinary owner "B" gives "$A;B;". Every name, including the last, ends with
             // ';'.
             if(docAuthInfo.cOwnerType==50){
            	 DocAuthName += "$";
             }
             DocAuthName += docAuthInfo.szOwnerName+";";
        }

		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[getDocumentAuthInfoNameStringByApprID] End hsApprID =").append(hsApprID.toString())
				.append(" DocAuthname=").append(DocAuthName)
				.append(",rc =").append(rc).toString());
			return DocAuthName;

	}

	/**
	 * 문서 ID 목록의 순서대로 각 문서의 공개여부(PUBLICATION)를 results에 담는다.
	 */
	 public int getPublication(TManagerIF tm, ArrayList aHsApprID, ArrayList results) {

  		if(logger.isDebugEnabled()) {
  			logger.debug(new StringBuffer()
  				.append("[AnsiApprFindDAO.getPublication] START, aHsApprID.size() = ")
  				.append(aHsApprID.size()).toString()
  			);
  		}

		int rc = 0 ;

		ResultSet rs = null ;
		PreparedStatement pstmt = null ;

		try
		{
			// The IN list gets one placeholder per requested ID, so the bound parameters below
			// must be added in the same order and count as aHsApprID.
			String szSQL = MessageFormat.format(
								"SELECT APPRID, PUBLICATION FROM APPROVAL WHERE APPRID IN ( {0} )"
								, new Object[]{ DAOUtil.getInParamSQLString(aHsApprID.size()) }
					  );

			pstmt = tm.getPreparedStatement(szSQL);
			if(logger.isDebugEnabled()) logger.debug("[AnsiApprFindDAO.getPublication] sql = " + szSQL);

			if (pstmt != null)
			{
				HashMap map = new HashMap();

				HS_ID hsApprID = null ;
				for (int i = 0, iEnd = aHsApprID.size(); i < iEnd; i++)
				{
					hsApprID = (HS_ID) aHsApprID.get(i);
					if(logger.isDebugEnabled()) {
						logger.debug(new StringBuffer()
							.append("[AnsiApprFindDAO.getPublication] param add = ")
							.append(hsApprID.toString()).toString()
					    );
					}
					pstmt.setString(i+1, hsApprID.toString());
				}

				rs = pstmt.executeQuery();

				String rs_pub = null;
				HS_ID rs_apprid = null;
				while(rs.next())
				{
					rs_apprid = DAOUtil.getHS_ID(rs, 1) ;
					// The single-byte PUBLICATION code is turned into a one-character string
					// before being stored.
					rs_pub = String.valueOf( (char)DAOUtil.getByte(rs, 2) );

					// Rows are keyed by ID so results can be returned in request order rather than
					// query order; this lookup relies on HS_ID equality and hashing.
					map.put( rs_apprid, rs_pub);
				}

				for ( int k = 0, kEnd = aHsApprID.size(); k < kEnd; k++)
				{
					hsApprID = (HS_ID) aHsApprID.get(k);
					// An ID with no matching row adds null, which keeps results index-aligned with
					// aHsApprID.
					results.add( (String)map.get(hsApprID));
				}

				if (logger.isDebugEnabled())
				{
					DAOUtil.dumpSQL(logger, "AnsiApprFindDAO.getPublication" , szSQL, aHsApprID);
					for ( int j = 0, jEnd = results.size(); j < jEnd; j++)
					{
						logger.debug("[AnsiApprFindDAO.getPublication] RESULT["+ j + "] = " + (String)results.get(j));
					}
				}
			}
			else
			{
				// A null statement from getPreparedStatement is reported as 4002 and nothing is
				// added to results.
				rc = 4002 ;
				EL.DisplayErrorCode(
						rc,
						"tm.getPreparedStatement() is failed.",
						"[AnsiApprFindDAO.getPublication]"
				);
			}
		}
		catch (SQLException e)
		{
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(
					rc,
					"SQLException occurred.",
					"[AnsiApprFindDAO.getPublication]",
					e
			);
		}
		finally
		{
			tm.closeConnection(rs, pstmt);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO.getPublication] END, rc = ")
				.append(rc).toString());
		}

		return rc;
	}


	/**
	 * 발신결재의 원문문서의 기안일자를 가져오는 함수
	 * @param hsOrgApprID
	 */
	public HDDate getDraftDateByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID){

		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO] getDraftDateByOrgApprID Start hsApprID =").append(hsOrgApprID)
				.toString());	

		int rc = 0;
		HDDate tDraftDate = new HDDate();
		// The date comes from the parent row named by ORGAPPRID of the given document, not from
		// the given document itself, even though the parameter is named as the parent ID.
		String query =
					"select draftdate from approval where apprid in (select orgapprid from approval where apprid = ? )";

		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		try{
			rc = tm.openConnection();
			// If openConnection fails, or no row matches, or an SQLException occurs, a freshly
			// constructed HDDate is returned and the failure is visible only in the log.
			if(rc == 0){
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1,hsOrgApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					tDraftDate = DAOUtil.getHDDate(rs, 1);
				}
			}
		}
		catch(SQLException e){
			logger.error(new StringBuffer()
				.append("[AnsiApprFindDAO] SQLException occured..").append(query)
				.append(" , ").append(tDraftDate.toString())
				.toString());
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDraftDateByOrgApprID is End");

		return tDraftDate;
	}

	/**
	 * 기안자의 문서의 기안일자를 가져오는 함수
	 * @param hsApprID
	 */
	public HDDate getDraftDateByApprID(TManagerIF tm, HS_ID hsApprID){

		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO] getDraftDateByApprID Start hsApprID =").append(hsApprID)
				.toString());
		
		int rc = 0;
		HDDate tDraftDate = new HDDate();
		String query = "select draftdate from approval where apprid = ? ";
		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		try{
			rc = tm.openConnection();
			if(rc == 0){
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1,hsApprID.toString());
				rs = pstmt.executeQuery();
				if(rs.next()){
					tDraftDate = DAOUtil.getHDDate(rs, 1);
				}
			}
		}
		catch(SQLException e){
			logger.error(new StringBuffer()
				.append("[AnsiApprFindDAO] SQLException occured..").append(query)
				.append(" , ").append(tDraftDate.toString())
				.toString());
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled())
			logger.debug("[AnsiApprFindDAO] getDraftDateByApprID is End");

		return tDraftDate;
	}

	/**
	* 발신문서 ID로 부서합의(결재유형 4) 문서 ID 목록을 가져온다.
	* @param orgApprID	:	발신문서 ID
	* @param ids	:	부서합의 문서 ID 목록 (출력)
	* @return error code
	*/
    public int getCompletedDeptAgreeApprID(TManagerIF tm, HS_ID orgApprID, ArrayList ids)
    {

 		if(logger.isDebugEnabled())
   			logger.debug(new StringBuffer()
   						  .append("[AnsiApprFindDAO] getCompletedDeptAgreeApprID Start orgApprID =").append(orgApprID)
   						  .toString());

		int rc = 0;
		PreparedStatement pstmt	= null;
		ResultSet         rs    = null;

		try{
		    pstmt = tm.getPreparedStatement(SQL_COMPLETED_DEPT_AGREE_APPRID);
          		    
            if(null != pstmt){
        	    pstmt.setString(1, orgApprID.toString());
        	    // Approval type 4 selects department-agreement documents under the given parent.
        	    pstmt.setInt   (2, 4);
			    rs = pstmt.executeQuery();
			    while(rs.next()){
			    	// Each ID is normalised through HS_ID and stored as a String, not as an HS_ID.
			    	ids.add(new HS_ID(rs.getString(1)).toString());
			    }
			    // An empty result is reported as 3202 (no data); a null statement leaves rc at 0
			    // with an empty list.
			    if(ids.size()==0){
			    	rc = 3202;
			    }
            }
		}
		catch(SQLException e){
			// An SQLException here is only logged and rc stays 0, unlike other exceptions, which
			// return 3000.
			logger.error(new StringBuffer()
							.append("[AnsiApprFindDAO] SQLException occured..").append(SQL_COMPLETED_DEPT_AGREE_APPRID)
							.append(" , ").append(orgApprID.toString())
							.toString());
		} 
		catch(Exception e){
			logger.error(new StringBuffer()
							.append("[AnsiApprFindDAO] SQLException occured..").append(SQL_COMPLETED_DEPT_AGREE_APPRID)
							.append(" , ").append(orgApprID.toString())
							.toString(),e);
			rc = 3000;
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled())
          logger.debug("[AnsiApprFindDAO] getCompletedDeptAgreeApprID is End");

		return rc;
 	}

    /**
	 * 해당 ID가 소유자인 모든 DocAuth를 삭제한다.
	 * 사용자 ID이고 라이센스가 없으면 아무것도 하지 않고 true를 돌려준다.
	 * @param hsID
	 * @return 삭제 성공 여부
	 */
	public boolean deleteDocAuthByDeleteUser(HS_ID hsID){
		int rc = 0;
		boolean flag = true;
		
		// For a user ID without the license, nothing is deleted and true is returned, so callers
		// cannot tell a skipped delete from a successful one.
		if(!checkDocAuthLicense(hsID))
			return flag;
		
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser() START : hsID=").append(hsID)
				.toString());

		TManagerIF tm = TManagerFactory.getInstance();
		ArrayList aParam = new ArrayList();

		rc = tm.openConnection();
		if(rc != 0) {
			logger.error(new StringBuffer()
				.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser().openConnection() : rc =").append(rc)
				.toString());
			return false;
		}

		try {
			aParam.add(hsID.toString());

			// The delete is queued and then executed as one transaction; exeTransaction runs only
			// if queuing succeeded.
			rc = tm.addTransaction("DELETE FROM DOCAUTH WHERE OWNERID =?", aParam);
			if(rc == 0 ) {
				rc = tm.exeTransaction();
				if( rc != 0 ) {
					logger.error(new StringBuffer()
						.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser().exeTransaction() : rc =").append(rc)
						.toString());
					flag = false;
				}
			}
			else {
				logger.error(new StringBuffer()
					.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser().addTransaction : rc =").append(rc)
					.toString());
				flag = false;
			}
		}
		catch (Exception e) {
			// An exception sets rc to 3000 but leaves flag true, so the method still reports
			// success.
			rc = 3000;
			EL.DisplayErrorCode(rc,
								"SQL :DELETE FROM DOCAUTH WHERE OWNERID =?",
								"[AnsiApprFindDAO]deleteDocAuthByDeleteUser()",
								e);
		}
		finally {
			tm.closeConnection();
		}

		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO]deleteDocAuthByDeleteUser() END : rc =").append(rc)
				.toString());
		return flag;
	}
	
	/**
	 * 사용자 ID인 경우 ESN3 라이센스가 있는지 확인한다.
	 * @param hsID
	 * @return 라이센스가 없는 사용자 ID이면 false
	 */
	private boolean checkDocAuthLicense(HS_ID hsID) {
		// Only user IDs need the license; any other ID kind always passes.
		if(hsID.isUserID()) {
		    String useESN3 = (String)System.getProperty("jhoms.system.license.esn3");
		    if(logger.isDebugEnabled())
		    	logger.debug(new StringBuffer()
		    		.append("[AnsiApprFindDAO]checkDocAuthLicense : useESN3=").append(useESN3).toString()
		    		);
		    // The property must equal exactly "lic"; a missing property counts as no license.
		    if(!"lic".equals(useESN3)) {
		    	logger.debug("[AnsiApprFindDAO]checkDocAuthLicense : useESN3 END, 라이센스가 없습니다. (3430)");
		    	return false;
		    }
		}
	    return true;
	 }


	/**
	 * 문서의 결재 프로세스 변수를 변수명으로 가져오기
	 * @param tm
	 * @param hsApprID
	 * @param szVarName
	 * @return error code
	 */
	public int getApprProcVariableByVarName(TManagerIF tm, HS_ID hsApprID, String szVarName, ApprProcVariableInfo apvi)
	{
		// rc starts as the generic error 3000 and is cleared only when a row is found, so a
		// successful call always means apvi was filled.
		int rc = 3000;

		StringBuffer sbQuery = new StringBuffer();
	   
		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
			.append("[AnsiApprFindDAO.getApprProcVariableByVarName] START. hsApprID:").append(hsApprID)
			.append(", szVarName:").append(szVarName)
			.toString());
		}

		sbQuery.append("SELECT APPRID, VARNAME, VARVALUE FROM APPRPROCVARIABLE WHERE APPRID = ? AND VARNAME = ? ");

		try{
		   rc = tm.openConnection();
		   if(rc == 0) {
		   		pstmt = tm.prepareStatement(sbQuery.toString());
				pstmt.setString(1, hsApprID.toString());
				pstmt.setString(2, szVarName);
			
				rs = pstmt.executeQuery();
				if(rs.next()) {
					fetchApprProcVariableInfo(rs, apvi);
					rc = 0;
				}
				else {
					rc = 3202;
				}
			}
		}
		catch(SQLException e){
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(
				rc, 
				"Cannot get ApprProcVariableInfo by id!", 
				"[AnsiApprFindDAO.getApprProcVariableByVarName]", 
				e);
		}
		catch(Exception e)
		{
			rc = 3000;
			EL.DisplayErrorCode(
				rc, 
				"ApprProcVariable Table error", 
				"[AnsiApprFindDAO.getApprProcVariableByVarName]", 
				e);
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO.getApprProcVariableByVarName] END. rc:").append(rc)
				.toString());
		}

		return rc;
	}

	/**
	 * 원문기안에 대한 최종문서목록에서 기안형태가 최종문서인것만 APPRID를 가져온다.
	 * @param hsOrgApprID
	 * @param hsComplianceApprID (출력)
	 * @return error code
	 */
	public int getComplianceApprIDByOrgApprID(TManagerIF tm, HS_ID hsOrgApprID, HS_ID hsComplianceApprID)
	{
		if(logger.isDebugEnabled())
		logger.debug(new StringBuffer()
			.append("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] START, hsOrgApprID = ")
			.append(hsOrgApprID).toString());
		
		int rc = 0;
		// Approval type 16 selects the final (compliance) documents derived from the given
		// original.
		String query = "select apprid from approval where orgapprid = ? AND approvaltype = 16";

		PreparedStatement pstmt	= null;
		ResultSet rs = null;

		try{
			rc = tm.openConnection();
			if(GWConstants.isSuccess(rc)){
				pstmt = tm.prepareStatement(query);
				pstmt.setString(1, hsOrgApprID.toString());
				rs = pstmt.executeQuery();
		        if(rs.next()){
					// If several rows match, only the first one returned is used, and the order is
					// not specified.
					hsComplianceApprID.set(rs.getString(1)); // only first apprid is needed.
				}
				else{
					rc = 3202;
				}
			}
			else{
				// Any non-success result from openConnection is replaced by 4004, losing the
				// original code.
				rc = 4004;
			}
		}
		catch(SQLException e){
			// On SQLException rc keeps its earlier value, normally 0 from a successful open, so
			// the failure is only logged and hsComplianceApprID may be left unchanged.
			EL.DisplayErrorCode(
				rc,
				new StringBuffer().append("SQLException occured..").append(query).toString(),
				"[AnsiApprFindDAO.getComplianceApprIDByOrgApprID]"
			);
		}
		finally{
			tm.closeConnection(rs, pstmt);
		}

		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer()
				.append("[AnsiApprFindDAO.getComplianceApprIDByOrgApprID] END, rc = ")
				.append(rc).toString());
		}
		return rc;
	}	

}
