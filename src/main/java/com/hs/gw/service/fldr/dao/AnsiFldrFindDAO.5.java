package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class reads folder rows for FOLDER, FLDROFFSPRS, FLDRSTRUCTURE and APPROVAL. Most methods
 * return 0 on success, 3000 when a statement cannot be prepared, and the SQL error code plus 20000
 * when a query fails.
 */
public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst {
  /**
   * This base query is copied into a new buffer for each call before clauses are appended, so the
   * shared text is never modified.
   */
  public static StringBuffer sbSQLSelectSysFldrInfo;
  public static StringBuffer sbSQLSelectSysFldrID;
  public static String szSQLGetBookmarkUsers;
  
  /**
   * 기본 부 운영을 위한 해당 부서 FOLDER 정보를 가져온다.
   * 
   * 1) 입력 : nApplicationID, cOwnerType, hsOwnerID, hsFldrID, szYear
   * 2) 출력 : 해당 FOLDER의 hsFldrID
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param nApplicationID int [IN] 응용 ID
   * @param cOwnerType byte [IN] OWNERTYPE. H를 입력한다.
   * @param hsOwnerID HS_ID [IN] 부서 ID
   * @param hsFldrID HS_ID [OUT] 해당 FOLDER의 ID
   * @param szYear String [IN] YEAR (조회에는 항상 "9999"가 사용된다)
   * @return int 0, 3000, 3202 or SQL error code + 20000
   */
  public int getFldrIDForBasicDeployment(TManagerIF tm, int nApplicationID, byte cOwnerType, HS_ID hsOwnerID, HS_ID hsFldrID, String szYear) {
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO.getFldrIDForBasicDeployment] START, nApplicationID = " + nApplicationID + ", cOwnerType = " + cOwnerType + ", hsOwnerID = " + hsOwnerID + ", hsFldrID = " + hsFldrID + ", szYear = " + szYear);
    
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String szSql = "select FLDRID from FOLDER where APPLID = ? and OWNERTYPE = ? and OWNERID = ? ";
    // The year is always replaced with "9999" before querying, so the value passed in only shows
    // up in the log messages.
    szYear = "9999";
    szSql += " and YEAR = ? ";
    // application 14000 is restricted to APPLTYPE '3'
    if(nApplicationID == 14000) 
      szSql += "and APPLTYPE = '3' ";
    
    if((stmt = tm.getPreparedStatement(szSql)) == null){
      logger.error("[FLDR] (getFldrIDForBasicDeployment) getPreparedStatement() Fail ");
      return 3000;
    }
      
    try {
      stmt.setInt(1, nApplicationID);
      // The single-byte owner type is bound as a one-character string, for example 'H' becomes
      // "H".
      stmt.setString(2, new Character((char)cOwnerType).toString());
      stmt.setString(3, hsOwnerID.toString());
      stmt.setString(4, "9999");
      rs = stmt.executeQuery();
      // Only the first matching row is used, and extra matches are ignored here, unlike
      // getSysFldrID, which rejects them.
      if(rs.next()) {
        hsFldrID.set(rs.getString(1));
      }
      else {
        rc = 3202;
        EL.DisplayErrorCode(rc, 
          "해당 폴더ID를 찾지 못했습니다. nApplicationID = " + nApplicationID + ", cOwnerType = " + cOwnerType + ", hsOwnerID = " + hsOwnerID 
          + ", hsFldrID = " + hsFldrID + ", szYear = " + szYear, "[AnsiFldrFindDAO.getFldrIDForBasicDeployment]");
      }
    }
    catch(SQLException e) {
      // SQL errors are shifted by 20000 so they cannot collide with the 3000, 3202 and 7xxx codes
      // returned here; for example, vendor error 942 becomes 20942.
      rc = e.getErrorCode() + 20000;
      EL.DisplayErrorCode(rc,  
        "SQLException occurred. nApplicationID = " + nApplicationID + ", cOwnerType = " + cOwnerType + ", hsOwnerID = " + hsOwnerID 
        + ", hsFldrID = " + hsFldrID + ", szYear = " + szYear, "[AnsiFldrFindDAO.getFldrIDForBasicDeployment]", e);
      return rc;
    }
    finally {
      // The SQL is dumped on every path, including early returns from the try block, because it
      // sits in finally.
      DAOUtil.dumpSQL(logger, "AnsiFldrFindDAO.getFldrIDForBasicDeployment", szSql, null);
      if(logger.isDebugEnabled()){
        logger.debug("getFldrIDForBasicDeployment 1st="+nApplicationID+" 2nd="+cOwnerType+" 3rd="+hsOwnerID.toString()+" 4th="+szYear);
      }
      tm.closeConnection(rs, stmt);
    }
    
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO.getFldrIDForBasicDeployment] END, rc = " + rc);
    
    return rc;
  }
  
  /**
   * 하위(마지막) 폴더 여부를 조사한다. 
   * 
   * 1) 입력 : hsViewUserID, hsFldrID
   * 2) 출력 : rc
   * 3) 선수 : FOLDER TABLE 존재
   * 4) 후처리 : 
   * 
   * @param hsViewUserID HS_ID [IN] 공개 폴더 트리 보기 USERID
   * @param hsFldrID HS_ID [IN] 해당 폴더ID
   * @param tm TManagerIF [IN] TManagerFactory
   * @return int 0: 하위 폴더가 없음, 7106: 하위 폴더가 있음, 3000, SQL error code + 20000
   */
  public int isTerminalFldr(HS_ID hsViewUserID, HS_ID hsFldrID, TManagerIF tm) {
    int rc = 0;
    
    BooleanHolder bhDelGarbage = new BooleanHolder(false);
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    // FLDRID is excluded from matching PARFLDRID so that a folder listed as its own child does not
    // count as having children.
    String szSql = "select FLDRID, USERID " 
                 + "  from FLDROFFSPRS "
                 + " where USERID = ? and PARFLDRID = ? and FLDRID <> ? ";
    
    if((stmt = tm.getPreparedStatement(szSql)) == null){
      logger.error("[FLDR] (isTerminalFldr) getPreparedStatement() Fail ");
      return 3000;
    }
    
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO.isTerminalFldr]parameters :"+hsViewUserID.toString()+":"+hsFldrID.toString()+":"+hsFldrID.toString());
      
    try {
      stmt.setString(1, hsViewUserID.toString());
      stmt.setString(2, hsFldrID.toString());
      stmt.setString(3, hsFldrID.toString());
      
      rs = stmt.executeQuery();
        
      if(rs.next()) {
        HS_ID hsGarabageCheckFldrID = DAOUtil.getHS_ID(rs, 1);
        HS_ID hsGarabageCheckUserID = DAOUtil.getHS_ID(rs, 2);
        // The cleanup runs before deciding the result, because a child row whose folder no longer
        // exists in FOLDER must not make this folder count as non-terminal.
        deleteGarbageFldrOffsprs(hsGarabageCheckFldrID, hsGarabageCheckUserID, bhDelGarbage);
        
        if(bhDelGarbage.getValue() == false) {
          rc = 7106;
          return rc;
        }
        else {
          // the stale offspring row was removed, so check again
          rc = isTerminalFldr(hsViewUserID, hsFldrID, tm);
          return rc;
        }
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (isTerminalFldr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
      return rc;
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * FLDROFFSPRS 테이블에 불필요한 로우가 삽입되었을 경우를 체크하여 삭제한다. 
   * 
   * 1) 입력 : hsFldrID, hsUserID
   * 2) 출력 : 
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param hsFldrID In FLDROFFSPRS table
   * @param hsUserID In FLDROFFSPRS table
   * @param bhDelGarbage If true, You may continue the proc.  
   * @return int 0, 3000 or SQL error code + 20000
   */
  public int deleteGarbageFldrOffsprs(HS_ID hsFldrID, HS_ID hsUserID, BooleanHolder bhDelGarbage) {
    // This uses its own transaction manager from the factory rather than the caller's, so the
    // delete is committed apart from the caller's work.
    TManagerIF tm = TManagerFactory.getInstance();
    
    int rc = 0;
    int iCount = 0;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    StringBuffer sbSql = new StringBuffer();
    sbSql.append(" select count(fldrID) ")
       .append("   from FOLDER f")
       .append("  where f.FLDRID = ? ");
    
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (deleteGarbageFldrOffsprs) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      stmt.setString(1, hsFldrID.toString());
      rs = stmt.executeQuery();
      
      if(rs.next()) {
        iCount = DAOUtil.getInt(rs, 1);
      }
      
      // A zero count means the FLDROFFSPRS row points at a folder missing from FOLDER, which makes
      // it orphaned; the flag is set before the delete so the caller re-checks the folder.
      if(iCount == 0) {
        bhDelGarbage.setValue(true);
        FldrOffsDAOIF fldrOffsDAO = DAOFactory.getDAOFactory().getFldrOffsDAO();
        fldrOffsDAO.deleteFldrOffs(hsFldrID, hsUserID, tm);
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (deleteGarbageFldrOffsprs) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      // exeTransaction runs in the finally block on every path, including the SQLException path
      // and the case where nothing was deleted; the statement and result set are not passed to
      // closeConnection here.
      tm.exeTransaction();
    }
    
    return rc;
  }
  
  /**
   * 글이 오직 하나도 없는 폴더 여부를 조사한다. 
   * 
   * 1) 입력 : fldrInfo, tm
   * 2) 출력 : rc
   * 3) 선수 : FOLDER TABLE 존재
   * 4) 후처리 : 
   * 
   * @param fldrInfo FldrInfo [IN] 해당 FldrInfo
   * @param tm TManagerIF [IN] TManagerFactory
   * @return int 글이 존재하지 않으면 0, 하나라도 존재하면 7107
   */
  public int isEmptyFldr(FldrInfo fldrInfo, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer();
    ArrayList param = new ArrayList(1);
    
    sbSql.append(" select fm.FLDRMBRID ")
       .append(" from APPROVAL ai, ").append(FldrMngUtil.getFldrmbrTableName(fldrInfo.ulApplType, fldrInfo.ulApplID)).append(" fm ")
       .append(" WHERE fm.FLDRID = ? AND fm.FLDRMBRID = ai.APPRID AND ROWNUM = 1");
       
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (isEmptyFldr) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      param.add(fldrInfo.hsFldrID.toString());
      DAOUtil.set(stmt, param);
      
      rs = stmt.executeQuery();
      if(rs.next())
        rc = 7107;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (isEmptyFldr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      if(logger.isDebugEnabled())
        DAOUtil.dumpSQL(logger, "isEmptyFldr", sbSql.toString(), param);
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 북마크 여부를 체크한다. 
   * 
   * 1) 입력 : 
   * 2) 출력 : 
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param hsUserID In FLDRSTRUCTURE table
   * @param hsFldrID In FLDRSTRUCTURE table
   * @param bFlag <b>True</b> means that the given user has bookmarked this folder
   * @return int 0, 3000 or SQL error code + 20000
   */
  public int isBookmarkedFldr(HS_ID hsUserID, HS_ID hsFldrID, BooleanHolder bFlag, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer();
    
    sbSql.append(" select fs.FLDRID ")
       .append("   from FLDRSTRUCTURE fs ")
       .append("  where fs.FLDRID = ? and fs.USERID = ? ");
    
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (isBookmarkedFldr) getPreparedStatement() Fail ");
      return 3000;
    }   
    
    try {
      stmt.setString(1, hsFldrID.toString());
      stmt.setString(2, hsUserID.toString());
      
      rs = stmt.executeQuery();
      // Any row at all means the folder is bookmarked, and the flag is always written on success
      // so the caller's old value never leaks through.
      if(rs.next()) {
        bFlag.setValue(true); 
      }
      else {
        bFlag.setValue(false);
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (isBookmarkedFldr) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 폴더내에 승인중인 결재문서 존재 여부를 체크한다. 
   * 
   * 1) 입력 : FLDRID
   * 2) 출력 : 
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param fldrInfo In FOLDER table
   * @return int 0 or 3000, 7112
   */
  public int isDoingApproval(FldrInfo fldrInfo, TManagerIF tm) {
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO] isDoingApproval is Start");
    
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer();
    ArrayList param = new ArrayList(2);
    
    sbSql.append(" select count(FOLDERID) ")
       .append("   from APPROVAL a ")
       .append("  where a.FOLDERID = ? and a.APPROVALSTATUS != ? and ROWNUM = 1");
    
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      EL.DisplayErrorCode(3000,"[AnsiFldrFindDAO.isDoingApproval()] tm.prepareStatement() Fail",
      "[AnsiFldrFindDAO.isDoingApproval()]");
      return 3000;
    }
    
    try {
      param.add(fldrInfo.hsFldrID.toString());
      // This is bound as an Integer, so the APPROVALSTATUS comparison is numeric.
      param.add(new Integer(32));
      DAOUtil.set(stmt, param);
      
      rs = stmt.executeQuery();
      // count() always yields one row; only a positive count means an approval is in progress
      if(rs.next() && DAOUtil.getInt(rs, 1) > 0) {
        rc = 7112;
      }
    }
    catch (SQLException e) {
      rc = e.getErrorCode() + 20000;
      EL.DisplayErrorCode(rc,
      "[AnsiFldrFindDAO.isDoingApproval()] SQLException("+e.getErrorCode()+","+e.getMessage()+")","[AnsiFldrFindDAO.isDoingApproval()]");
      return rc;
    }
    finally {
      if(logger.isDebugEnabled())
        DAOUtil.dumpSQL(logger, "isTerminalFldr", sbSql.toString(), param);
        
      tm.closeConnection(rs, stmt);
    }
    
    if(logger.isDebugEnabled())
      logger.debug("[AnsiFldrFindDAO] isDoingApproval is End. rc =" + rc);
    
    return rc;
  }
  
  /**
   * 특정 폴더를 북마크 한 user name들를 조회한다. 
   * 
   * 1) 입력 : hsFldrID, tm
   * 2) 출력 : aBookmarkUsers
   * 3) 선수 : 
   * 4) 후처리 : 
   * 
   * @param hsFldrID In 폴더ID
   * @param aBookmarkUsers Out UserName
   * @param tm In TManager
   * @return int 0, 3000 or SQL error code + 20000
   */
  public int getBookmarkUsers(HS_ID hsFldrID, ArrayList aBookmarkUsers, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String szSql = szSQLGetBookmarkUsers;
   
    if((stmt = tm.getPreparedStatement(szSql)) == null){
      logger.error("[FLDR] (getBookmarkUsers) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      stmt.setString(1, hsFldrID.toString());
      rs = stmt.executeQuery();
      // Rows are appended to the caller's list, so a list that is not empty keeps its earlier
      // entries.
      rc = fetchMultiRowUserNameInfo(rs, aBookmarkUsers);
      if(rc != 0) {
        logger.error("[FLDR] (getBookmarkUsers) fetchMultiRowUserNameInfo Fail ");
        return rc;
      }
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getBookmarkUsers) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000; 
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 
   * 사용자 로그인시 해당 사용자 부서의 
   * 업무관리,결재,전자문서(구현예정),부 운영(예외처리) FldrID를 조회한다.
   * 
   * 1) 입력 : (HS_ID 사용자ID, HS_ID 부서ID, int 응용ID, String 조회년도)
   * 2) 출력 : HS_ID, rc(int)
   * 3) 선수 : FldrID가 입력되는 FOLDER TABLE
   * 4) 후처리 : 
   * 
   * @param aInParm In 사용자ID, 부서ID, 응용ID, 조회년도
   * @param aOutParm Out FldrID
   * @return int 0 or 3000, 3202
   */
  public int getSysFldrID(TManagerIF tm, ArrayList aInParm, ArrayList aOutParm) {
    int rc = 0;
    
    HS_ID hsUserID = (HS_ID)aInParm.get(1);
    HS_ID hsDeptID = (HS_ID)aInParm.get(2);
    // The application ID is read from index 3, the same slot the year is read from in the next
    // line, so one element is cast to both IntHolder and StringHolder.
    int nApplID = ((IntHolder)aInParm.get(3)).getValue();
    // The year comes from index 3 as well, and index 0 is never read here; the caller's list
    // layout decides which casts succeed.
    String szYear = ((StringHolder)aInParm.get(3)).getValue();
    
    HS_ID hsFldrID = new HS_ID();
    
    rc = getSysFldrID(hsUserID, hsDeptID, nApplID, szYear, hsFldrID, tm);
    if(rc != 0)
      return rc;
      
    aOutParm.add(hsFldrID);
    
    return rc;
  }
  
  public int getSysFldrID(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, HS_ID hsFldrID, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt  = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer(sbSQLSelectSysFldrID.toString());
    
    // Supplying both IDs is rejected, because the query has only one OWNERID placeholder;
    // supplying neither leaves the owner unfiltered.
    if(hsUserID != null && hsDeptID != null) {
      logger.error("[FLDR] (getSysFldrID) both UserID & DeptID are not null");
      return 3000;
    }
    // Bind position 3 exists only when exactly one ID is given, and the setString calls below
    // follow the same test.
    if(hsUserID != null || hsDeptID != null)
      sbSql.append(" and f.OWNERID = ? ");
      
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
      return 3000;
    }
      
    try {
      stmt.setInt(1, nApplID);
      stmt.setString(2, szYear);
      if(hsUserID != null)
        stmt.setString(3, hsUserID.toString());
      else if(hsDeptID != null) 
        stmt.setString(3, hsDeptID.toString());
      
      rs = stmt.executeQuery();
      if(rs.next()) {
        // The folder ID is passed back through the HS_ID the caller supplied; reassigning the
        // local parameter has no effect on the caller.
        hsFldrID = DAOUtil.getHS_ID(rs, 1, hsFldrID);
        // More than one matching folder is treated as an error instead of choosing one of them.
        if(rs.next()) {
          logger.error("[FLDR] (getSysFldrID) : multiple rows selected");
          return 3000;
        }
      }
      else
        return 3202;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getSysFldrID) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  public int getSysFldrID(int nApplID, String szYear, HS_ID hsFldrID, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt  = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer(sbSQLSelectSysFldrID.toString())
      .append(" and f.OWNERID = ? ");
      
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
      return 3000;
    }
      
    try {
      stmt.setInt(1, nApplID);
      stmt.setString(2, szYear);
      // HS_ID(0, 0) is used as the owner value that marks a folder with no particular user or
      // department owner.
      stmt.setString(3, new HS_ID(0, 0).toString());
      
      rs = stmt.executeQuery();
      if(rs.next()) {
        hsFldrID = DAOUtil.getHS_ID(rs, 1, hsFldrID);
        if(rs.next()) {
          logger.error("[FLDR] (getSysFldrID) : multiple rows selected");
          return 3000;
        }
      }
      else
        return 3202;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getSysFldrID) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
    }
    finally {
      tm.closeConnection(rs, stmt);
    }
    
    return rc;
  }
  
  /**
   * 
   * 사용자 로그인시 해당 사용자 부서의 
   * 업무관리,결재,전자문서(구현예정),부 운영(예외처리) FldrInfo를 조회한다.
   * 
   * 1) 입력 : (HS_ID 사용자ID, HS_ID 부서ID, int 응용ID, String 조회년도)
   * 2) 출력 : FldrInfo, rc(int)
   * 3) 선수 : FLDRID가 입력되는 FOLDER TABLE
   * 4) 후처리 : 
   * 
   * @param aInParm In UserID, DeptID, ApplID, Year
   * @param aOutParm Out FldrInfo
   * @return int 0 or 3000, 3202
   */
  public int getSysFldrInfo(TManagerIF tm, ArrayList aInParm, ArrayList aOutParm) {
    int rc = 0;
  
    HS_ID hsUserID = (HS_ID)aInParm.get(1);
    HS_ID hsDeptID = (HS_ID)aInParm.get(2);
    int nApplID = ((IntHolder)aInParm.get(3)).getValue();
    // The year and the application ID share index 3 here too, so the list element at that slot is
    // cast to both IntHolder and StringHolder.
    String szYear = ((StringHolder)aInParm.get(3)).getValue();
    
    FldrInfo fldrInfo = new FldrInfo();
    
    
    rc = getSysFldrInfo(hsUserID, hsDeptID, nApplID, szYear, fldrInfo, tm);
    if(rc != 0)
      return rc;
    
    aOutParm.add(fldrInfo);
      
    return rc;
  }
  
  public int getSysFldrInfo(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, String szYear, FldrInfo fldrInfo, TManagerIF tm) {
    int rc = 0;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer sbSql = new StringBuffer(sbSQLSelectSysFldrInfo.toString());
    
    // This follows the same rule as getSysFldrID: at most one of the user ID and the department ID
    // may be given.
    if(hsUserID != null && hsDeptID != null) {
      logger.error("[FLDR] (getSysFldrInfo) both UserID & DeptID are not null");
      return 3000;
    }
    if(hsUserID != null || hsDeptID != null)
      sbSql.append(" and f.OWNERID = ? ");
      
    if((stmt = tm.getPreparedStatement(sbSql.toString())) == null){
      logger.error("[FLDR] (getSysFldrID) getPreparedStatement() Fail ");
      return 3000;
    }
    
    try {
      stmt.setInt(1, nApplID);
      stmt.setString(2, szYear);
      if(hsUserID != null)
        stmt.setString(3, hsUserID.toString());
      else if(hsDeptID != null) 
        stmt.setString(3, hsDeptID.toString());
        
      rs = stmt.executeQuery();
      if(rs.next()) {
        IntHolder idx = new IntHolder(0);
      
        // idx starts at 0 and tracks the column read position inside fetchFOLDER; only the first
        // row fills fldrInfo.
        rc = fetchFOLDER(rs, fldrInfo, idx);
        if(rc != 0) {
          logger.error("[FLDR] (getSysFldrInfo) fetchFOLDER Fail");
          return rc;
        }
        
        // applications 1010..1090 may legitimately return several rows
        if(rs.next() && !(1010 <= nApplID && nApplID <= 1090)) {
          logger.error("[FLDR] (getSysFldrInfo) : multiple rows selected");
          return 3000;
        }
      }
      else
        return 3202;
    }
    catch(SQLException e) {
      logger.error("[FLDR] (getSysFldrInfo) SQLException("+e.getErrorCode()+","+e.getMessage()+")");
      rc = e.getErrorCode() + 20000;
    }
    finally {
      // The SQL is dumped with no parameter list, so the bound values are not shown in the log.
      DAOUtil.dumpSQL(logger, "getSysFldrInfo", sbSql.toString(), null);
      tm.closeConnection(rs, stmt);
    }
  
    return rc;
  }
};
