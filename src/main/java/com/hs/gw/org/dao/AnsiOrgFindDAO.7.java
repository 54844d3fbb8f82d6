package com.hs.gw.org.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.org.info.User;
import com.hs.gw.service.tmanager.TManagerIF;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SQL_* strings are static and are never assigned here. They must be set before any method
 * runs, or prepareStatement receives null.
 */
public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {
  public static boolean useinternaldept;
  public static String SQL_DS_GET_USER;
  public static String SQL_DS_GET_USER_TYPE1;
  public static String SQL_DS_GET_USER_BY_CODE;
  public static String SQL_DS_GET_USER_LIST_BY_NAME;
  public static String SQL_DS_GET_INTERNAL_USER_LIST_BY_NAME;
  public static String SQL_DS_GET_USER_LIST_ONELEVEL;
  public static String SQL_DS_GET_USER_LIST_ONELEVEL_TYPE1;
  public static String SQL_DS_GET_USER_LIST_SUBTREE;
  public static String SQL_DS_GET_USER_LIST_SUBTREE_TYPE1;
  public static String SQL_DS_GET_USER_LIST_UPWARD;
  public static String SQL_DS_GET_USER_LIST_UPWARD_TYPE1;
  public static String SQL_DS_GET_USER_LIST_UPWARD2;
  public static String SQL_DS_GET_USER_LIST_ONELEVEL_WITH_HIDDEN;
  public static String SQL_DS_GET_DEPT_STAMPS;
  public static String SQL_DS_DELETE_DEPT_STAMPS;
  public static String SQL_DS_INSERT_DEPT_STAMP;
  public static String SQL_DS_GET_GYUMJIK_USER_LIST;
  public static String SQL_DS_GET_USER_NOTIFY_SET;
  public static String SQL_CHECK_SANC_PASSWD_F;

  private int getDeptStamp(TManagerIF tm, short type, HS_ID hsID, List stamps) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      pstmt = tm.getPreparedStatement(SQL_DS_GET_DEPT_STAMPS);
      if (null == pstmt) {
        logger.error("[AnsiOrgFindDAO]getDeptStamp Fail to get PreparedStatement");
        return 4002;
      }
      pstmt.setShort(1, type);
      pstmt.setString(2, hsID.toString());
      rs = pstmt.executeQuery();
      rc = getStampInfos(rs, stamps);
    } catch (SQLException sqle) {
      logger.error("[AnsiOrgFindDAO]getDeptStamp error", sqle);
      // Math.abs keeps the result at 20000 or above even when a driver reports a negative error
      // code. Other exceptions give 2005.
      rc = 20000 + Math.abs(sqle.getErrorCode());
    } catch (Exception ex) {
      logger.error("[AnsiOrgFindDAO]getDeptStamp error", ex);
      rc = 2005;
    } finally {
      tm.closeConnection(rs, pstmt);
    }

    return rc;
  }

  public void setDeptStamp(TManagerIF tm, HS_ID hsID, int i, short type, StampInfo stamp) {
    ArrayList param = new ArrayList(4);
    param.add(hsID.toString());
    param.add(new Integer(i));
    param.add(new Integer(type));
    param.add(stamp.szStampName);
    tm.addTransaction(SQL_DS_INSERT_DEPT_STAMP, param);
  }


  /**
   * The delete is queued before the inserts, so the stored stamps are fully replaced. Each stamp's
   * list index becomes its stored order. With an empty list, all stamps of this type are removed.
   */
  public int setDeptStamps(TManagerIF tm, HS_ID hsID, short type, ArrayList stamps) {
    ArrayList param = new ArrayList(2);

    param.add(hsID.toString());
    param.add(new Integer(type));
    tm.addTransaction(SQL_DS_DELETE_DEPT_STAMPS, param);

    for (int i = 0; i < stamps.size(); i++)
      setDeptStamp(tm, hsID, i, type, (StampInfo) stamps.get(i));
    return tm.exeTransaction();
  }


  /**
   * Columns 3–10 and 23 are '1'/'0' flags mapped to bits. Example: col 3 and col 9 set gives
   * 0x10|0x8000 = 0x8010. A null column throws a NullPointerException. That is caught and logged,
   * and the bits set so far are returned, which are only part of the result.
   */
  public int getUserFlag(ResultSet rs) {
    int ret = 0;
    try {
      if (rs.getString(3).equals("1")) ret |= 0x10;
      if (rs.getString(4).equals("1")) ret |= 0x20;
      if (rs.getString(5).equals("1")) ret |= 0x800;
      if (rs.getString(7).equals("1")) ret |= 0x1000;
      if (rs.getString(8).equals("1")) ret |= 0x2000;
      if (rs.getString(9).equals("1")) ret |= 0x8000;
      if (rs.getString(10).equals("1")) ret |= 0x10000;
      if (rs.getString(23).equals("1")) ret |= 0x2000000;
    } catch (Exception e) {
      logger.error("Error : ", e);
    }
    return ret;
  }

  /**
   * Reads the current row by column position, so the column order of every user query must match
   * these indexes. Both dept fields take column 16. A non-numeric id throws a
   * NumberFormatException, which is not caught here.
   */
  public int getUser(ResultSet rs, User user) {
    int rc = 0;
    try {
      user.hsID.ulSupID = 1;
      user.hsID.ulID = Integer.parseInt(rs.getString(1));
      user.uwNodeType = 0;
      user.ulFlag = getUserFlag(rs);
      user.ulServerID = rs.getInt(2);      // per_tmnl_id
      // 65537 marks a department id. User ids use 1.
      user.hsDID.ulSupID = 65537;           // default
      user.hsDID.ulID = Integer.parseInt(rs.getString(16)); // dept_id;
      user.ulPositionID = Integer.parseInt(rs.getString(18)); // pstn_id;
      user.uwSecurity = rs.getShort(14);   // secr_level;
      user.uwSancLevel = rs.getShort(21);  // sanc_level
      user.hsPID.ulSupID = 65537;           // default
      user.hsPID.ulID = Integer.parseInt(rs.getString(16)); // dept_id
      user.uwSeq = rs.getShort(17);        // seq
      user.uwDirty = 0;
      user.szNodeName = rs.getString(12);  // user_name
      user.szAlias = rs.getString(11);     // user_id
      user.szCode = rs.getString(13);      // empcode
      user.szDeptName = rs.getString(15);  // dept_name
      user.szPositionName = rs.getString(19);  // pstn_name
      user.szDutyName = rs.getString(20);  // dept_duty_name
      user.szRankName = rs.getString(22);  // duty_name
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      EL.DisplayErrorCode(rc, "SQLException..", "[AnsiOrgFindDAO.getUser]", e);
    }
    return rc;
  }

  /**
   * A failing row clears any users already collected, so callers never see a partial list from
   * this error path.
   */
  public int getUsers(ResultSet rs, List users) {
    int rc = 0;

    try {
      while (rs.next()) {
        User user = new User();
        if ((rc = getUser(rs, user)) != 0) {
          users.clear();
          return rc;
        }
        users.add(user);
      }
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    }
    return rc;
  }

  /**
   * Builds users holding only user id, rel_id as parent dept, and flag 64 when auth is "S3".
   * Column names user_id, rel_id and auth must be in the query.
   */
  protected int getUserIdPairs(ResultSet rs, List users) {
    int rc = 0;

    try {
      while (rs.next()) {
        User user = new User();

        user.hsID.ulSupID = 1;
        user.hsID.ulID = Integer.parseInt(rs.getString("user_id"));

        user.hsPID.ulSupID = 65537;
        user.hsPID.ulID = Integer.parseInt(rs.getString("rel_id"));
        // A null auth throws a NullPointerException here, and it is not caught by this method.
        if (rs.getString("auth").equals("S3")) user.ulFlag = 64;
        users.add(user);
      }
    } catch (SQLException e) {
      users.clear();
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    }
    return rc;
  }

  public int getUser(TManagerIF tm, HS_ID hsID, User user) {
    if (logger.isDebugEnabled())
      logger.debug(new StringBuffer().append("[AnsiOrgFindDAO.getUser] START. hsId:")
          .append(hsID).toString());

    // 1204 is returned when no row matches, so a missing user is different from 0 (success) and
    // from SQL errors.
    int rc = 1204;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    try {
      Connection cn = tm.getConnection();
      // The nTypeofDuty profile value selects the query. Any value other than 0 uses the TYPE1
      // variant.
      pstmt = cn.prepareStatement(InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
          ? SQL_DS_GET_USER : SQL_DS_GET_USER_TYPE1);
      pstmt.setString(1, hsID.toOrgString());
      rs = pstmt.executeQuery();
      // Only the first row is read. Any extra rows for the same id are ignored.
      if (rs.next()) rc = getUser(rs, user);
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("[AnsiOrgFindDAO] getUser error : ", e);
    } catch (Exception e2) {
      rc = 3000;
      logger.error("[AnsiOrgFindDAO] getUser error : ", e2);
    } finally {
      tm.closeConnection(rs, pstmt);
      if (logger.isDebugEnabled())
        logger.debug(new StringBuffer().append("[AnsiOrgFindDAO.getUser] END. rc:").append(rc).toString());
    }
    return rc;
  }


  public int getUserIDByCode(TManagerIF tm, String empcode, HS_ID hsID) {
    int rc = 1204;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    try {
      Connection cn = tm.getConnection();
      pstmt = cn.prepareStatement(SQL_DS_GET_USER_BY_CODE);
      pstmt.setString(1, empcode);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        hsID.ulSupID = 1;
        // When several users share the code, only the first row is used. hsID is left unchanged
        // when rc stays 1204.
        hsID.ulID = Integer.parseInt(rs.getString("user_id"));
        rc = 0;
      }
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  public int getUserListByName(TManagerIF tm, HS_ID hsBaseID, String name, List users) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {

      Connection cn = tm.getConnection();
      // The internal-dept query takes a second parameter, the base department.
      if (!useinternaldept) {
        pstmt = cn.prepareStatement(SQL_DS_GET_USER_LIST_BY_NAME);
        pstmt.setString(1, name);
      } else {
        pstmt = cn.prepareStatement(SQL_DS_GET_INTERNAL_USER_LIST_BY_NAME);
        pstmt.setString(1, name);
        pstmt.setString(2, hsBaseID.toOrgString());
      }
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

  public int getUserListByFlag(TManagerIF tm, HS_ID hsBaseID, int ulFlag, List users) {
    int rc = 0;
    String cond = "";
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      Connection cn = tm.getConnection();

      // The flag tests run in order and the first match wins. If no tested bit is set, pstmt stays
      // null, and executeQuery below throws a NullPointerException, which is not caught here.
      if ((ulFlag & 0x10) != 0) {
        cond = " AND u.audit_f = '1'";
        if (!useinternaldept) {
          pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
        } else {
          // With internal departments, the audit list is limited to the department tree under the
          // first representative (rep_f = '1') ancestor of the base department. Departments with
          // status 4 are skipped. The only bind parameter is the base id.
          cond = new StringBuffer().append(cond).append(" AND u.dept_id in (")
              .append("\tSELECT dept_id FROM dept_global WHERE status <> ")
              .append("4")
              .append("\tCONNECT BY PRIOR dept_id = par_id")
              .append("\tSTART WITH dept_id = ")
              .append("\t  (SELECT dept_id FROM dept_global WHERE rep_f = '1' AND ROWNUM = 1 AND status <> ")
              .append("4")
              .append("\t   CONNECT BY PRIOR par_id = dept_id")
              .append("\t   START WITH dept_id = ?))").toString();
          pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
          pstmt.setString(1, hsBaseID.toOrgString());
        }
      } else if ((ulFlag & 0x2000000) != 0) {
        cond = " AND u.compliance_f = '1'";
        // Compliance users are limited to departments whose tree parent is a department that is a
        // parent of the base department and whose own par_id is 101.
        cond = new StringBuffer().append(cond)
            .append(" AND u.dept_id IN (SELECT d.dept_id FROM DEPT_GLOBAL D, DEPT_TREE T")
            .append(" WHERE D.DEPT_ID = T.DEPT_ID")
            .append(" AND T.PAR_ID IN (select dept_id from dept_global where dept_id in ")
            .append("(select par_id from dept_tree where  dept_id=? ) and par_id=").append(101).append(")) ")
            .toString();
        pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
        logger.debug(new StringBuffer().append("getUserListByFlag ").append("hsBaseID.toOrgString()=")
            .append(hsBaseID.toOrgString()).append(" sql=")
            .append(SQL_DS_GET_USERLISTBYFLAG(cond)).toString());
        pstmt.setString(1, hsBaseID.toOrgString());
      } else if ((ulFlag & 0x80000) != 0 ||   // 임원
          (ulFlag & 0x100000) != 0 ||                // 대표이사
          (ulFlag & 0x200000) != 0 ||        // 그룹총괄
          (ulFlag & 0x400000) != 0 ||                // 과제책임자
          (ulFlag & 0x4000000) != 0) {       // 부서장
        // The same subquery serves all five flags. Only the auth code bound as parameter 2
        // differs.
        cond = " AND u.user_id IN (SELECT ua.user_id FROM usr_auth ua, " +
            " (SELECT dept_id FROM dept_global WHERE rep_f = '1' AND ROWNUM = 1 AND status <> " + "4" +
            "  CONNECT BY PRIOR par_id = dept_id" +
            " START WITH dept_id = ?) dg " +
            " WHERE ua.rel_id = dg.dept_id AND ua.auth = ? )";
        String auth = "";
        // If several of these bits are set, the highest-priority bit in this chain decides the
        // auth code. Example: 0x80000|0x4000000 gives "Ba". The final else cannot be reached.
        if ((ulFlag & 0x80000) != 0) {
          auth = "Ba";
        } else if ((ulFlag & 0x100000) != 0) {
          auth = "Bb";
        } else if ((ulFlag & 0x200000) != 0) {
          auth = "Bc";
        } else if ((ulFlag & 0x400000) != 0) {
          auth = "Bd";
        } else if ((ulFlag & 0x4000000) != 0) {
          auth = "Be";
        } else {
          auth = "Be";
        }
        pstmt = cn.prepareStatement(SQL_DS_GET_USERLISTBYFLAG(cond));
        pstmt.setString(1, hsBaseID.toOrgString());
        pstmt.setString(2, auth);
      }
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
   * 입력된 회사에서 겸직자는 제외된 규문직 사용자 리스트
   * 해당자가 없는 경우는 Exception이 아니라 0을 return.
   *
   * @param tm  TManagerIF
   * @param hsID  user의 회사값
   * @param users   List
   * @return  int : sql 오류 일 경우 에러값을 return.
   */
  public int getGyumjikUserByUserID(TManagerIF tm, HS_ID hsID, List users) {
    if (logger.isDebugEnabled())
      logger.debug(new StringBuffer().append("[getGyumjikUserByUserID] ")
          .append("hsID.toOrgString()=").append(hsID.toOrgString()).toString());

    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {

      Connection cn = tm.getConnection();

      pstmt = cn.prepareStatement(SQL_DS_GET_GYUMJIK_USER_LIST);

      // rc is always 0 at this point.
      if (0 == rc) {
        pstmt.setString(1, hsID.toOrgString());
        rs = pstmt.executeQuery();
        rc = getUsers(rs, users);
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
   * NOTY_TYPE(통보옵션)과 SANC_XXX_NOTY_F(통보유형)를 가져와 리턴해준다.
   *
   * @param tm TManagerIF
   * @param hsID  USER_ID
   * @param notifyset HashMap(key:NOTY_TYPE)
   * @return int(>0:error, =0:success)
   */
  public int getUserNotifySet(TManagerIF tm, HS_ID hsID, HashMap notifyset) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      Connection cn = tm.getConnection();
      pstmt = cn.prepareStatement(SQL_DS_GET_USER_NOTIFY_SET);
      if (logger.isDebugEnabled())
        logger.debug(new StringBuffer().append("[AnsiOrgFindDAO] ")
            .append("hsID.toOrgString()=").append(hsID.toOrgString()).toString());
      pstmt.setString(1, hsID.toOrgString());
      rs = pstmt.executeQuery();
      // Keys "1", "2", "3" and "5" hold the per-type notify flags, next to NOTY_TYPE. With no row
      // the map is left unchanged and rc is still 0.
      if (rs.next()) {
        notifyset.put("NOTY_TYPE", rs.getString("noty_type"));
        notifyset.put("3", rs.getString("sanc_ret_noty_f"));
        notifyset.put("5", rs.getString("sanc_end_noty_f"));
        notifyset.put("1", rs.getString("sanc_arv_noty_f"));
        notifyset.put("2", rs.getString("sanc_proc_noty_f"));
      }
      if (logger.isDebugEnabled())
        logger.debug(new StringBuffer().append("[AnsiOrgFindDAO] ")
            .append("notifyset=").append(notifyset).toString());
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  public boolean checkSancPasswd(TManagerIF tm, HS_ID hsID, boolean def) {
    // def is returned if there is no row or on an SQL error. A null flag column causes a
    // NullPointerException that is not caught.
    boolean ret = def;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try {
      Connection cn = tm.getConnection();

      pstmt = cn.prepareStatement(SQL_CHECK_SANC_PASSWD_F);
      pstmt.setString(1, hsID.toOrgString());
      rs = pstmt.executeQuery();
      if (rs.next()) {
        ret = rs.getString("sanc_passwd_chk_f").equals("1");
      }
    } catch (SQLException e) {
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return ret;
  }

  public int getUserList(TManagerIF tm, short scope, HS_ID hsBaseID, List users) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;

    String szSql = null;

    try {
      Connection cn = tm.getConnection();
      szSql = getQueryStringForUserList(scope);
      if (szSql != null) {
        pstmt = cn.prepareStatement(szSql);
        pstmt.setString(1, hsBaseID.toOrgString());
        rs = pstmt.executeQuery();
        if (7 == scope)
          rc = getUserIdPairs(rs, users);
        else
          rc = getUsers(rs, users);
      } else
        rc = 1225;
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

  private String getQueryStringForUserList(short scope) {
    // Scopes 1 and 6 share the one-level query. Scope 7 returns id pairs through getUserIdPairs
    // and ignores nTypeofDuty.
    switch (scope) {
      case 1:
      case 6:
        return InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
            ? SQL_DS_GET_USER_LIST_ONELEVEL : SQL_DS_GET_USER_LIST_ONELEVEL_TYPE1;
      case 2:
        return InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
            ? SQL_DS_GET_USER_LIST_SUBTREE : SQL_DS_GET_USER_LIST_SUBTREE_TYPE1;
      case 3:
        return InitProperty.getProfileInt("Sanction", "nTypeofDuty", 0) == 0
            ? SQL_DS_GET_USER_LIST_UPWARD : SQL_DS_GET_USER_LIST_UPWARD_TYPE1;
      case 7:
        return SQL_DS_GET_USER_LIST_UPWARD2;
      default:
        return null;
    }
  }

  public int getUserListWithHidden(TManagerIF tm, short scope, HS_ID hsBaseID, HS_ID hsUserDeptID, List users) {
    int rc = 0;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;

    // true when the base dept and the user's dept are ancestor and descendant of each other
    boolean bViewAuth = false;

    try {
      // The same pair test is run in both directions and joined with UNION. A row from either half
      // means one department is an ancestor of the other in dept_tree.
      String SQL_DS_IS_ANCESTORS_AND_DESCENDANT = " SELECT par_id, dept_id FROM dept_tree WHERE par_id = ? AND dept_id = ? ";

      Connection cn = tm.getConnection();
      pstmt2 = cn.prepareStatement(new StringBuffer().append(SQL_DS_IS_ANCESTORS_AND_DESCENDANT)
          .append(" UNION ").append(SQL_DS_IS_ANCESTORS_AND_DESCENDANT).toString());

      // Parameters 1 and 2 fill the first half with (base, user dept). Parameters 3 and 4 fill the
      // second half in reverse order, so the order of these four calls matters.
      pstmt2.setString(1, hsBaseID.toOrgString());
      pstmt2.setString(2, hsUserDeptID.toOrgString());
      pstmt2.setString(3, hsUserDeptID.toOrgString());
      pstmt2.setString(4, hsBaseID.toOrgString());
      rs = pstmt2.executeQuery();
      if (rs.next())
        bViewAuth = true;
    } catch (SQLException e) {
      // A failed ancestor check leaves rc nonzero. The second block then skips the query, so the
      // method returns this error instead of falling back to the hidden-user list.
      rc = 20000 + e.getErrorCode();
      logger.error("Error(Ancestors & Descendant) : ", e);
    } finally {
      tm.closeConnection(rs, pstmt2);
    }

    try {
      Connection cn = tm.getConnection();
      String sql = null;

      switch (scope) {
        case 1:
        case 6:
          // When the two departments are ancestor and descendant, the plain one-level list is
          // used. Otherwise the WITH_HIDDEN variant is used.
          if (bViewAuth)
            sql = SQL_DS_GET_USER_LIST_ONELEVEL;
          else
            sql = SQL_DS_GET_USER_LIST_ONELEVEL_WITH_HIDDEN;
          break;
        default:
          rc = 1225;
          break;
      }

      // rc is still 0 here only if the ancestor check succeeded and scope was 1 or 6.
      if (0 == rc) {
        if (logger.isDebugEnabled())
          logger.debug(new StringBuffer().append("AnsiOrgFindDAo.getUserListWithHidden-->").append(sql).toString());
        pstmt = cn.prepareStatement(sql);
        pstmt.setString(1, hsBaseID.toOrgString());
        rs = pstmt.executeQuery();
        // Scope 7 never reaches this point, because the switch above turns it into 1225. Only
        // getUsers actually runs.
        if (7 == scope)
          rc = getUserIdPairs(rs, users);
        else
          rc = getUsers(rs, users);
      }
    } catch (SQLException e) {
      rc = 20000 + e.getErrorCode();
      logger.error("Error : ", e);
    } finally {
      tm.closeConnection(rs, pstmt);
    }
    return rc;
  }

}
