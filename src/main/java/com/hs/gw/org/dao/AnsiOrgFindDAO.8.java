package com.hs.gw.org.dao;

import com.hs.frmwk.adapters.crypt.Crypt;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.UserAuthInfo;
import com.hs.gw.org.info.UserInfo;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {

    /**
     * Looks up the representative department of a user, or the department itself for a department ID.
     *
     * @param tm transaction manager
     * @param usr_ID user or department ID to look up
     * @param dept_ID receives the department ID found
     * @return the department name, or null if none was found
     */
    @Override
    public String getRepDeptName(TManagerIF tm, HS_ID usr_ID, HS_ID dept_ID) {
        ResultSet rs = null;
        dept_ID.ulSupID = 0;
        dept_ID.ulID = 0;
        String deptName = null;

        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            if (usr_ID.isUserID())
                pstmt = cn.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_USER);
            else
                // to check if deptID, return itself
                pstmt = cn.prepareStatement(SQL_DS_GET_REP_DEPT_NAME_DEPT);

            pstmt.setString(1, usr_ID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                dept_ID.ulSupID = 65537;
                dept_ID.ulID = Integer.parseInt(rs.getString("dept_id"));
                deptName = rs.getString("dept_name");
            }
        } catch (Exception e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);

        }
        return deptName;
    }

    /**
     * Maps an examiner flag to the column that holds it.
     * @param flag examiner flag
     * @return the column name, or null for an unknown flag
     */
    public String getExamColumnName(int flag) {
        switch (flag) {
        case 1024:
            return new StringBuffer("out_controller_f").toString();
        case 2048:
            return new StringBuffer("in_controller_f").toString();
        case 4096:
            return new StringBuffer("signer_f").toString();
        case 8192:
            return new StringBuffer("report_control_f").toString();
        case 32768:
            return new StringBuffer("law_control_f").toString();
        }
        return null;
    }

    /**
     * Finds the examiner of a department for the given examiner flag.
     *
     * @param deptID department
     * @param flag examiner flag
     * @param userID receives the examiner's user ID
     */
    @Override
    public void getExaminerID(TManagerIF tm, HS_ID deptID, int flag, HS_ID userID) {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            String column = getExamColumnName(flag);
            if (column == null) {
                return;
            }
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_EXAMINER_ID(column));

            pstmt.setString(1, deptID.toOrgString());
            rs = pstmt.executeQuery();

            if (rs.next() && rs.getString(column).equals("1")) {
                userID.set(1, Integer.parseInt(rs.getString("user_id")));
            }
        } catch (Exception e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
    }    
    
    public boolean isCorrectPassword(TManagerIF tm, HS_ID hsID, String password)  {
        boolean ret = false;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_SANC_PASSWORD);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                ret = internalCheckPassword(password, rs.getString(1));
                if (!ret) {
                    rs.close();
                    HS_ID hsAdminID = new HS_ID(1, 1);
                    pstmt.setString(1, hsAdminID.toOrgString());              
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        ret = internalCheckPassword(password, rs.getString(1));                
                    }
                }                
            }
        } catch (Exception e) {
            logger.error("Cannot check password: ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }        
        return ret;
    }    
  
    public int getLogin(ResultSet rs, Login login) {

        int rc = 0;

        try {
            // hsID
            login.hsID.ulSupID = 1;
            login.hsID.ulID = Integer.parseInt(rs.getString("user_id"));

            // ulServerID
            login.ulServerID = rs.getInt("sv_id");

            // uwLogCheck
            login.uwLogCheck = 0;
            String s = rs.getString("login_status");
            if (s != null && s.equals("1"))
                login.uwLogCheck = 1;

            // login
            login.tLoginTime = 0;
            login.tLogoutTime = 0;

            // password
            login.szPasswd = rs.getString("user_key");

            // ipaddr
            String ipAddr = rs.getString("client_name");
            login.inetAddr(ipAddr);

        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }

        return rc;
    }

    public int getLogin(TManagerIF tm, HS_ID hsID, Login login) {

        int rc = 1204;

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_LOGIN);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rc = getLogin(rs, login);
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return rc;
    }

    /**
     * Fills a UserInfo from the current row.
     * 
     * @param rs  result set positioned on the row
     * @param ui  UserInfo to fill
     * @return  rc
     */
    public int getUserInfo(ResultSet rs, UserInfo ui) {

        int rc = 0;

        try {
            // hsID
            ui.hsID.ulSupID = 1;
            ui.hsID.ulID = Integer.parseInt(DAOUtil.getString(rs, 1));

            ui.szField0 = DAOUtil.getString(rs, 2);
            ui.szField1 = DAOUtil.getString(rs, 3);
            ui.szField2 = DAOUtil.getString(rs, 4);
            ui.szField3 = DAOUtil.getString(rs, 5);
            ui.szField4 = DAOUtil.getString(rs, 6);            
            ui.szField5 = DAOUtil.getString(rs, 7);
          
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }

        return rc;
    }

    /**
     * Get User Info.
     * (SELECT USR_GLOBAL)
     * 
     * @param hsID <user_id, iID>
     * @param ui UserInfo to fill
     * @return rc
     */
    public int getUserInfo(TManagerIF tm, HS_ID hsID, UserInfo ui) {

        int rc = 1204;

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            if (hsID.isUserID()) {
                pstmt = cn.prepareStatement(SQL_DS_GET_USER_INFO());
            } else {
                pstmt = cn.prepareStatement(SQL_DS_GET_DEPT_INFO());
            }

            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rc = getUserInfo(rs, ui);
            }
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return rc;
    }
    
    /**
     * Collects the document administration rights of a user as bit flags.
     * @param tm
     * @param deptID department, or a null ID for any department
     * @param userID user
     * @return the combined right flags
     */
    public int checkIfDocAdmin(TManagerIF tm, HS_ID deptID, HS_ID userID) {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        int ret = 0;

        try {
            Connection cn = tm.getConnection(); // get connection from TManager

            if (deptID.isNullID()) {
                pstmt = cn.prepareStatement(SQL_DS_CHECK_IF_DOC_ADMIN_NULLID);
                pstmt.setString(1, userID.toOrgString());
                pstmt.setString(2, userID.toOrgString());
            } else {
                pstmt = cn.prepareStatement(SQL_DS_CHECK_IF_DOC_ADMIN);
                pstmt.setString(1, userID.toOrgString());
                pstmt.setString(2, deptID.toOrgString());
                pstmt.setString(3, userID.toOrgString());
                pstmt.setString(4, deptID.toOrgString());
                pstmt.setString(5, userID.toOrgString());
                pstmt.setString(6, deptID.toOrgString());
            }
            rs = pstmt.executeQuery();

            while (rs.next()) {

                String buf = rs.getString("auth");

                if (buf.equals("D1"))
                    ret |= 0x100;

                if (buf.equals("D4"))
                    ret |= 0x200;

                if (buf.equals("D5"))
                    ret |= 4;

                if (buf.equals("Da")) {
                    ret |= 0x800;
                }
                
                if ( buf.equals( "B2" ) ) {
                    ret |= 0x800000;
                }

            }
        } catch (Exception e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return ret;
    }

    /**
     * Lists the document administrators of a department (SELECT USR_AUTH).
     * 
     * @param deptID department
     * @param users receives the users found
     * @return rc
     */
    public int getDocAdminList(TManagerIF tm, HS_ID deptID, List users) {
        int rc = 0;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_DOC_ADMIN_LIST);
            pstmt.setString(1, deptID.toOrgString());
            rs = pstmt.executeQuery();
            rc = getUsers(rs, users);
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return rc;
    }

    /**
     * Reads the server ID of a user (USR_GLOBAL).
     * 
     * @param tm
     * @param hsID user
     * @return the server ID, 0 in single server mode, -1 if not found
     */
    public int getUserSvID(TManagerIF tm, HS_ID hsID) {
        // single server mode
        String singleserver = System.getProperty("singleserver");
        if (null != singleserver && "TRUE".equalsIgnoreCase(singleserver))
            return 0;

        int ret = -1;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            Connection cn = tm.getConnection(); // get connection from TM

            pstmt = cn.prepareStatement(SQL_DS_GET_USER_SVID);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                ret = rs.getInt(1);
            }
        } catch (SQLException e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return ret;
    }

    /**
     * Reads the name of a user (USR_GLOBAL).
     * 
     * @param tm
     * @param hsID user
     * @return the name, or null if not found or on error
     */
    public String getUserName(TManagerIF tm, HS_ID hsID) {

        String name = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_USER_NAME);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                name = rs.getString("name");
            }
        } catch (SQLException e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return name;
    }
    
    /**
     * Reads the status of a user from USR_GLOBAL.
     * 
     * @param tm
     * @param hsID user
     * @return the status, or an empty string if not found or on error
     */
    public String getUserStatus(TManagerIF tm, HS_ID hsID) {

        String status = "";
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement("SELECT status FROM usr_global WHERE user_id = ?");            
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();
            if(rs.next()) {
                status = DAOUtil.getString(rs, 1);
            }
            else {
                throw new SQLException("Cann't found data by user_id = " + hsID.toOrgString());
            }
        } catch (SQLException e) {
            int rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred. user_id = " + hsID.toOrgString(), 
                    "[AnsiOrgFindDAO.getUserStatus]", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        return status;
    }

    /**
     * Reads the manager type of a user (USR_GLOBAL).
     * 
     * @param tm
     * @param hsID user
     * @return the manager type, or null if not found or on error
     */
    public String getUserMngrType(TManagerIF tm, HS_ID hsID) {
        String mngrtype = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            Connection cn = tm.getConnection();
            pstmt = cn.prepareStatement(SQL_DS_GET_USER_MNGR_TYPE);
            pstmt.setString(1, hsID.toOrgString());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                mngrtype = rs.getString("mngr_type");
            }
        } catch (SQLException e) {
            logger.error("Error : ", e);
        } finally {
            tm.closeConnection(rs, pstmt);
        }

        return mngrtype;
    }

        
    public int getSignlessCode(TManagerIF tm, String szNotSancID, StringHolder shSignlessCode) {
        int rc = 0;
        PreparedStatement psmt = null;
        ResultSet rs = null;
        
        if( (psmt = tm.getPreparedStatement(SQL_SIGNLESS_CODE)) != null ) {
            try {
                logger.debug("[AnsiOrgFindDAO] getSinnlessCode sql : " + SQL_SIGNLESS_CODE + ":" + szNotSancID + ":");            
                psmt.setString(1, szNotSancID);
                rs = psmt.executeQuery();
                if(rs.next()){
                    shSignlessCode.setValue(DAOUtil.getString(rs, 1));
                } else {  // error
                    shSignlessCode.setValue("");
                    logger.error("[AnsiOrgFindDAO] getSignlessCode error : signless reason does not exist!");
                }            
            } catch( SQLException e ) {
                logger.error( "[AnsiOrgFindDAO] getSignlessCode error : ", e );
                rc = 20000 + e.getErrorCode();
            } finally {
                tm.closeConnection(rs, psmt);
            }
        } else {
            logger.error("[AnsiOrgFindDAO] getSignlessCode : tm.openConnection() Fail ");
            rc = 3000;            
        }

        return rc;
    }
    
    
    /**
    * Reads the signless reason registered for a user.
    *  
    * @param tm TManager
    * @param hsUserID user
    * @param shSignlessCode receives the signless reason
    * @return rc
    */
   public int getSignlessCode( TManagerIF tm, HS_ID hsUserID, StringHolder shSignlessCode )
   {
       if(logger.isDebugEnabled()) logger.debug( "[AnsiOrgFindDAO.getSignlessCode] START, hsUserID = " + hsUserID );
       
       int rc = 0;
       PreparedStatement psmt = null;
       ResultSet rs = null;

       /** Reason of the absence type assigned to the user. */
       final String SQL = 
           "SELECT NS.REASON " + 
           "FROM NOT_SANC NS, ABS_TYPE AT " +
           "WHERE NS.NOT_SANC_ID = AT.NOT_SANC_ID AND AT.USER_ID = ?";
       
       if( (psmt = tm.getPreparedStatement(SQL)) != null ) {
           try {
               psmt.setString(1, hsUserID.toOrgString());
               rs = psmt.executeQuery();
               if(rs.next()){
                   shSignlessCode.setValue(DAOUtil.getString(rs, 1));
                   if(logger.isDebugEnabled()) logger.debug( "[AnsiOrgFindDAO.getSignlessCode] signlesscode = " + shSignlessCode.getValue() );
               } else {  // error
                   shSignlessCode.setValue("");
                   rc = 3202;
                   EL.DisplayErrorCode(rc, "signless reason does not exist!, hsUserID = " + hsUserID, "[AnsiOrgFindDAO.getSignlessCode]");
               }
           } catch( SQLException e ) {
               rc = 20000 + e.getErrorCode();
               EL.DisplayErrorCode(rc, "SQLException occurred. hsUserID = " + hsUserID, "[AnsiOrgFindDAO.getSignlessCode]", e);
           } finally {
               tm.closeConnection(rs, psmt);
           }
       } else {
           rc = 3000;
           EL.DisplayErrorCode(rc, "tm.openConnection() Fail", "[AnsiOrgFindDAO.getSignlessCode]");
       }
       if(logger.isDebugEnabled()) logger.debug( "[AnsiOrgFindDAO.getSignlessCode] END, rc = " + rc );

       return rc;
   }
   
   /**
    * Compares a given password with the stored one, encoding it first when a crypt class is configured.
    * 
    * @param pwdArg given password
    * @param pwdStored stored password
    * @return true if they match
    */
   private boolean internalCheckPassword(String pwdArg, String pwdStored) {
       boolean valid = false;
       
       String cryptClassName = System.getProperty(Crypt.PROP_CODE_CRYPT_CLASS);               
       if(null == cryptClassName) {
           if(null != pwdArg) {
               valid = pwdArg.equals(pwdStored);
           }           
       } else {
           try {
               Crypt crypt = new Crypt();
               String encodedPwdArg = crypt.Encode(pwdArg);
               valid = encodedPwdArg.equals(pwdStored);
           } catch (Exception e) {
               logger.error("Cannot instantiate Crypt: ", e);
           }       
       }
       
       return valid;
   }

   /**
   * Reads USR_AUTH rows filtered by user, department and a comma separated list of rights.
   *  
   * @param tm
   * @param hsUserID user, or a null ID for any user
   * @param hsDeptID department, or a null ID for any department
   * @param szAuthList comma separated rights, or an empty string for all
   * @param aUserAuth receives UserAuthInfo entries
   * @return rc, 0 on success
   */
  public int getUserAuthList(TManagerIF tm, HS_ID hsUserID, HS_ID hsDeptID, String szAuthList, List aUserAuth) {
      int rc = 1204;

      ResultSet rs = null;
      PreparedStatement pstmt = null;
      
      ArrayList<String> aParam = new ArrayList<String>();        
      boolean bCond = false;
      UserAuthInfo uai = null;

      StringBuffer sbSql = new StringBuffer();
      sbSql.append( " select USER_ID, AUTH, REL_ID, REL_COMMUNITY_ID, AUTH_NUM " ).append( "\t" )  
          .append( " from USR_AUTH " );
      if( !hsUserID.isNullID()) {
          if( !bCond ) { sbSql.append( " where " ); bCond = true; } else { sbSql.append( " and " ); }
          sbSql.append( " USER_ID = ? " );
          aParam.add(hsUserID.toOrgString());
      }
      if( !hsDeptID.isNullID()) {
          if( !bCond ) { sbSql.append( " where " ); bCond = true; } else { sbSql.append( " and " ); }
          sbSql.append( " REL_ID = ? " );            
          aParam.add(hsDeptID.toOrgString());
      }
      // filter by the given rights
      if( !"".equals(szAuthList) ) {
          String[] authlist = StringUtils.split(szAuthList, ",");
          if (authlist.length > 0) {
              if (!bCond) {
                  sbSql.append(" where ");
                  bCond = true;
              } else {
                  sbSql.append(" and ");
              }
              sbSql.append(" AUTH in (").append(DAOUtil.getInParamSQLString(authlist.length)).append(")");            
              for (int i = 0; i < authlist.length; i++) {
                  aParam.add(authlist[i]);
              }
          }
      }                

      if( logger.isDebugEnabled()) {
          logger.debug( "[DsaFindDAO.getUserAuthList]---------" );                
          DAOUtil.dumpSQL( logger, "[DsaFindDAO]", sbSql.toString(), aParam );
      }
      pstmt = tm.getPreparedStatement(sbSql.toString());
      if( null == pstmt ) return 3000;
      try {
          if(aParam.size() > 0) DAOUtil.set(pstmt, aParam);
          rs = pstmt.executeQuery();
          while( rs.next() ) {
              uai = new UserAuthInfo();
              rc = fetchUSR_AUTH( rs, uai );
              if( 0 != rc ) break;
              aUserAuth.add(uai);
          }

      } catch(SQLException e) {
          logger.error("Error ", e);
          return 20000 + e.getErrorCode();
      } finally {
          tm.closeConnection(rs, pstmt);
      }
      
      return rc;
  }

    /** SQL statements. */
    public static String SQL_DS_GET_USER_SVID;
    public static String SQL_DS_GET_USER_NAME;
    public static String SQL_DS_GET_USER_MNGR_TYPE;
    public static String SQL_DS_GET_REP_DEPT_NAME_USER;
    public static String SQL_DS_GET_REP_DEPT_NAME_DEPT;
    public static String SQL_DS_GET_SANC_PASSWORD;
    public static String SQL_DS_GET_LOGIN;

    public static String SQL_DS_CHECK_IF_DOC_ADMIN_NULLID;

    public static String SQL_DS_CHECK_IF_DOC_ADMIN;

    public static String SQL_DS_GET_DOC_ADMIN_LIST;

    public static String SQL_SIGNLESS_CODE;
}
