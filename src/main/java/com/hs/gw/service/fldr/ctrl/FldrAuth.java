/*
 * Grants, copies, revokes and resolves folder access entries, returning 0 or an error code and
 * stopping at the first failure. Each FldrAuthInfo becomes a queued statement through
 * DMLMaker.setSql on the caller's TManagerIF, and several paths then call tm.exeTransaction.
 * Folder create, delete and move hooks call insert, copyAuth and delete. insert and delete funnel
 * each entry through insertSingleAuth or deleteSingleAuth. Default grants come from AuthMap keyed
 * by application ID, and each grantee is resolved from the creating user's and department's IDs. A
 * move must call procBeforeFldrMove and then procAfterFldrMove with the same list, which removes
 * the subtree's entries and grants them again.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.service.fldr.consts.AuthMap;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrAuthDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.info.AuthData;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.UserNameInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * TODO 1. insertDefaultAuth : Display Granter Type 가 first, doc-up 인 경우에는 u/d 권한을 부여받지 못하도록 수정 2.
 * getDefaultAuthSet : 그룹에 관한 처리 수정
 * 
 */
public class FldrAuth implements CommonConst, MessageConst, FldrConst, FldrAuthConst, FldrCid {

  static Logger logger = Logger.getLogger(FldrAuth.class);
  /**
   * Both DAOs are fetched once when the class loads and are shared by every static method.
   */
  private static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
  private static FldrAuthDAOIF fldrAuthDAO = DAOFactory.getDAOFactory().getFldrAuthDAO();

  /**
   * Applies each entry in aAuth in list order through one reused FldrAuthInfo. An empty list
   * returns 0 and touches nothing.
   */
  public static int insert(final int nTreeType, final byte cInherit, final ArrayList aAuth,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.insert) ");

    int rc = 0;

    FldrAuthInfo fai = new FldrAuthInfo();

    ArrayList aFldrs = null;

    for (int i = 0; i < aAuth.size(); i++) {
      rc = fai.set((FldrAuthInfo) aAuth.get(i));
      // The op type is reset after the copy so that insertSingleAuth chooses the statement kind
      // from the stored row, not from the caller's entry.
      fai.forceOPType(0);

      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.insert) set SingleAuth Fail ");
        return rc;
      }

      rc = insertSingleAuth(nTreeType, fai, tm);

      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.insert) insertSingleAuth Fail ");
        return rc;
      }

      // Only the cInherit codes 50 and 52 repeat the grant on every offspring folder. Other codes,
      // such as the 49 passed by insertDefaultAuth, affect only the named folder.
      if (cInherit == 50 || cInherit == 52) {

        if (nTreeType == 4) {
          logger.error("[FLDR] (FldrAuth.insert) cannot inherit auth in Bookmark Tree ");
          return 3000;
        }

        aFldrs = new ArrayList();

        rc = fldrFindDAO.getOffsprs(fai.hsFldrID, new HS_ID("00000000000000000000"), false, aFldrs, tm);
        if (rc != 0) {
          logger.error("[FLDR] (FldrAuth.insert) getOffsprs Fail ");
          return rc;
        }

        for (int j = 0; j < aFldrs.size(); j++) {
          // The entry is copied again for each offspring because insertSingleAuth changes fai
          // through setUnion, BITSET and setOPType. Without this, the second offspring would get
          // the first one's merged result instead of the caller's entry.
          fai.set((FldrAuthInfo) aAuth.get(i));
          fai.forceOPType(0);
          fai.hsFldrID.set((HS_ID) aFldrs.get(j));
          rc = insertSingleAuth(nTreeType, fai, tm);
          if (rc != 0) {
            logger.error("[FLDR] (FldrAuth.insert) insertSingleAuth to a offspring Fail ");
            return rc;
          }
        }
      }
    }

    return rc;
  }

  /**
   * Writes one entry, choosing the statement from the row already stored for the same folder, unit
   * and person. No row (3202): queue op type 1. Stored granter 51: overwrite with op type 2.
   * Incoming granter not 49: OR with the stored flags and write op type 2. Otherwise nothing is
   * queued. Every successful path ends in tm.exeTransaction.
   */
  private static int insertSingleAuth(final int nTreeType, final FldrAuthInfo fai,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.insertSingleAuth) [" + fai.hsFldrID.toString() + ","
        + fai.hsAuthPerson.toString() + "," + (char) fai.cAuthUnit + "]");

    int rc = 0;

    FldrAuthInfo preSetFai = new FldrAuthInfo();

    rc = fldrFindDAO.getAuth(fai.hsFldrID, fai.cAuthUnit, fai.hsAuthPerson, preSetFai, tm);

    if (logger.isDebugEnabled()) {
      logger.debug("[FLDR] (FldrAuth.insert) fai.cGranter = " + (char) fai.cGranter
          + " preSetFai.cGranter=" + preSetFai.cGranter);
    }

    // 3202 means the lookup found no row, so only codes other than 0 and 3202 abort here.
    if (rc != 0 && rc != 3202) {
      logger.error("[FLDR] (FldrAuth.insert) isAuthExist Fail ");
      return rc;
    }

    if (rc == 3202) {
      // Not Exist

      fai.setOPType(1);
      rc = DMLMaker.setSql(fai, tm);
      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.insert) DMLMaker.setSql Fail");
        return rc;
      }

      // A new grant also reaches the parent folders through grantParFldrView, except in tree type
      // 4 and for granter code 52. deleteTerminalAuth later removes view entries from the
      // ancestors.
      if (nTreeType != 4 && fai.cGranter != 52) {
        rc = fldrAuthDAO.grantParFldrView(fai, tm);
        if (rc != 0) {
          logger.error("[FLDR] (FldrAuth.insert) grantParFldrView Fail");
          return rc;
        }
      }

    } else if (preSetFai.cGranter == 51) {
      // Bits 0 through 22 are all set before the op type 2 write. The same loop appears before
      // every op type 2 write in this class except update.
      for (int j = 0; j < 23; j++) {
        fai.BITSET(j);
      }

      fai.setOPType(2);
      rc = DMLMaker.setSql(fai, tm);
      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.insert) DMLMaker.setSql Fail");
        return rc;
      }

    } else if (fai.cGranter != 49) {
      // bitOr
      fai.setUnion(preSetFai);

      for (int j = 0; j < 23; j++) {
        fai.BITSET(j);
      }

      fai.setOPType(2);
      rc = DMLMaker.setSql(fai, tm);

      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.insert) DMLMaker.setSql Fail");
        return rc;
      }
    }

    return tm.exeTransaction(false, true);
  }

  /**
   * Copies the source folder's stored entries to one target, or to all of the source's offspring
   * when the target is null or equals (0,0). Rows with granter 51 are skipped. Tree type 4 is
   * refused with 3000.
   */
  public static int copyAuth(final int nTreeType, final HS_ID hsSrcFldrID, final HS_ID hsTgtFldrID,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.copy) ");

    int rc = 0;

    if (nTreeType == 4) {
      logger.error("[FLDR] (copyAuth) cannot manage auth in BOOKMARK tree!! ");
      return 3000;
    }

    ArrayList aFldrs = new ArrayList();

    if (hsTgtFldrID != null && !hsTgtFldrID.equals(0, 0)) {
      aFldrs.add(hsTgtFldrID);
    } else {
      rc =
          fldrFindDAO.getOffsprs(hsSrcFldrID, new HS_ID("00000000000000000000"), false, aFldrs, tm);
      if (rc != 0) {
        logger.error("[FLDR] (copyAuth) getOffsprs Fail ");
        return rc;
      }
    }

    ArrayList aAuth = new ArrayList();
    rc =
        fldrFindDAO.getAuthList(hsSrcFldrID, (byte) 49, 1, aAuth, tm);
    if (rc != 0) {
      logger.error("[FLDR] (procFldrInsert) getAuthList Fail");
      return rc;
    }

    FldrAuthInfo fai = new FldrAuthInfo();

    for (int i = 0; i < aAuth.size(); i++) {

      rc = fai.set((FldrAuthInfo) aAuth.get(i));
      fai.forceOPType(0);

      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.copy) set SingleAuth Fail ");
        return rc;
      }

      if (fai.cGranter == 51) {
        continue;
      }

      for (int j = 0; j < aFldrs.size(); j++) {
        // Re-copied for each target, for the same reason as in insert: insertSingleAuth changes
        // fai.
        fai.set((FldrAuthInfo) aAuth.get(i));
        fai.forceOPType(0);
        fai.hsFldrID.set((HS_ID) aFldrs.get(j));
        rc = insertSingleAuth(nTreeType, fai, tm);
        if (rc != 0) {
          logger.error("[FLDR] (FldrAuth.insert) insertSingleAuth Fail ");
          return rc;
        }
      }
    }

    return tm.exeTransaction(false, true);
  }

  /**
   * Revokes each entry in aAuth. Any cInherit of 50 or 52 fails with 3000 at the first entry,
   * before anything is deleted. An empty list still returns 0.
   */
  public static int
      delete(final int nTreeType, final byte cInherit, final ArrayList aAuth, final TManagerIF tm) {

    logger.info("->(FldrAuth.delete) ");

    int rc = 0;

    FldrAuthInfo fai = new FldrAuthInfo();

    for (int i = 0; i < aAuth.size(); i++) {
      rc = fai.set((FldrAuthInfo) aAuth.get(i));
      fai.forceOPType(0);

      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.delete) set SingleAuth Fail ");
        return rc;
      }

      if (cInherit == 50 || cInherit == 52) {
        logger.error("[FLDR] (FldrAuth.delete) delete inherit is not implemnted!!! ");
        return 3000;
      }

      rc = deleteSingleAuth(nTreeType, fai, tm);
      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.delete) deleteSingleAuth Fail ");
        return rc;
      }
    }

    return rc;
  }

  /**
   * Tree type 4 rows are deleted directly and return without a transaction or bookmark cleanup.
   * Other trees ask isTerminalAuth how to classify the row: 7141 removes it, 7142 rewrites it, and
   * any other code, 0 included, is returned as a failure.
   */
  private static int deleteSingleAuth(final int nTreeType, final FldrAuthInfo fai,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.deleteSingleAuth) [" + fai.hsFldrID.toString() + ","
        + (char) fai.cAuthUnit + "," + fai.hsAuthPerson.toString() + "]");

    int rc = 0;

    if (nTreeType == 4) {
      rc = deleteBookmarkAuth(fai, tm);
      if (rc != 0) {
        logger.error("[FLDR] (deleteSingleAuth) deleteBookmarkAuth Fail");
      }
      return rc;
    }

    rc = fldrFindDAO.isTerminalAuth(new HS_ID("00000000000000000000"), fai, tm);

    if (rc == 7141) {
      rc = deleteTerminalAuth(fai, tm);
      if (rc != 0) {
        logger.error("[FLDR] (deleteSingleAuth) deleteTerminalAuth ");
        return rc;
      }

    } else if (rc == 7142) {
      rc = deleteNonTerminalAuth(fai, tm);
      if (rc != 0) {
        logger.error("[FLDR] (deleteSingleAuth) deleteNonTerminalAuth ");
        return rc;
      }
    } else {
      logger.error("[FLDR] (deleteSingleAuth) isTerminalAuth Fail");
      return rc;
    }

    // The queued delete or rewrite is executed before bookmark users are cleaned up, so the
    // cleanup works on committed data.
    rc = tm.exeTransaction(false, true);
    if (rc != 0) {
      logger.error("[FLDR] ");
      return rc;
    }

    ArrayList aBUsers = new ArrayList();
    rc = fldrFindDAO.getBookmarkUsers(fai.hsFldrID, aBUsers, tm);
    if (rc != 0) {
      logger.error("[FLDR] (deleteSingleAuth) getBookmarkUsers Fail ");
      return rc;
    }

    // For every bookmark user of the folder, FldrStr and then FldrOffs are told that the access is
    // gone. If there are no users, the transaction's 0 is returned.
    for (int i = 0; i < aBUsers.size(); i++) {
      UserNameInfo uni = (UserNameInfo) aBUsers.get(i);
      rc = FldrStr.procAuthDelete(uni.hsUserID, uni.hsDeptID, fai.hsFldrID, tm);
      if (rc != 0) {
        logger.error("[FLDR] (deleteSingleAuth) FldrStr.procAuthDelete Fail ");
        return rc;
      }

      rc = FldrOffs.procAuthDelete(uni.hsUserID, uni.hsDeptID, fai.hsFldrID, tm);
      if (rc != 0) {
        logger.error("[FLDR] (deleteSingleAuth) FldrOffs.procAuthDelete Fail ");
        return rc;
      }
    }

    return rc;
  }

  private static int deleteTerminalAuth(final FldrAuthInfo fai, final TManagerIF tm) {

    logger.info("->(FldrAuth.deleteTerminalAuth) [" + fai.hsFldrID.toString() + ","
        + (char) fai.cAuthUnit + "," + fai.hsAuthPerson.toString() + "]");

    int rc = 0;

    // Op type 3 is the statement kind this class queues for removal; deleteBookmarkAuth uses it
    // too.
    fai.setOPType(3);
    rc = DMLMaker.setSql(fai, tm);

    if (rc != 0) {
      logger.error("[FLDR] (deleteTerminalAuth) DMLMaker.setSql Fail");
      return rc;
    }

    ArrayList aParFldrs = new ArrayList();

    // Collects ancestors of the folder with these flags and strips view entries from each one.
    // This is the reverse of grantParFldrView, which insertSingleAuth calls for a new grant.
    rc = fldrFindDAO.getAncestors(new HS_ID("00000000000000000000"), fai.hsFldrID, 2, false,
        false, aParFldrs, tm);

    if (rc != 0) {
      logger.error("[FLDR] (deleteSingleAuth) getAncestors Fail");
      return rc;
    }

    for (int i = 0; i < aParFldrs.size(); i++) {
      rc = fldrAuthDAO.deleteLowFldrViewAuthOfAncestor((HS_ID) aParFldrs.get(i), fai, tm);
      if (rc != 0) {
        logger.error("[FLDR] (deleteSingleAuth) deleteLowFldrViewAuthOfAncestor Fail ");
        return rc;
      }
    }

    return rc;
  }

  /**
   * Keeps the row instead of removing it: it is rewritten through op type 2 as granter 51 with the
   * last set argument 3 and all 23 bits marked. insertSingleAuth fully overwrites a row with
   * granter 51, and copyAuth skips such rows.
   */
  private static int deleteNonTerminalAuth(final FldrAuthInfo fai, final TManagerIF tm) {

    logger.info("->(FldrAuth.deleteNonTerminalAuth) []");

    int rc = 0;

    FldrAuthInfo faiTmp = new FldrAuthInfo();

    faiTmp.setOPType(2);
    faiTmp.set(fai.hsFldrID, (byte) 51, fai.cAuthUnit, fai.hsAuthPerson,
        3);

    for (int i = 0; i < 23; i++) {
      faiTmp.BITSET(i);
    }

    rc = DMLMaker.setSql(faiTmp, tm);
    if (rc != 0) {
      logger.error("[FLDR] (deleteNonTerminalAuth) DMLMaker.setSql Fail");
      return rc;
    }

    return rc;
  }

  private static int deleteBookmarkAuth(final FldrAuthInfo fai, final TManagerIF tm) {

    logger.info("->(FldrAuth.deleteBookmarkAuth) [" + fai.hsFldrID.toString() + ","
        + (char) fai.cAuthUnit + "," + fai.hsAuthPerson.toString() + "]");

    // The initial 3000 is replaced by the setSql result, which is returned whether or not it
    // failed.
    int rc = 3000;

    fai.setOPType(3);
    rc = DMLMaker.setSql(fai, tm);

    if (rc != 0) {
      logger.error("[FLDR] (deleteTerminalAuth) DMLMaker.setSql Fail");
    }

    return rc;
  }

  /**
   * Builds the application's default entries for the new folder, then grants them with cInherit
   * 49, so offspring are not touched.
   */
  public static int insertDefaultAuth(final HS_ID hsUserID, final HS_ID hsDeptID,
      final int nTreeType, final HS_ID hsFldrID, final int nApplID, final TManagerIF tm) {

    logger.info("->(FldrAuth.insertDefaultAuth) ");

    int rc = 0;

    ArrayList aAuth = new ArrayList();

    rc = getDefaultAuthSet(hsUserID, hsDeptID, hsFldrID, nApplID, aAuth);
    if (rc != 0) {
      logger.error("[FLDR] (insertDefaultAuth) getDefaultAuthSet Fail");
      return rc;
    }

    return FldrAuth.insert(nTreeType, (byte) 49, aAuth, tm);
  }

  public static int procFldrInsert(final FldrMngInfo fmi, final FldrInfo fldrInfo,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.procFldrInsert) ");

    int rc = 0;

    // A bookmark folder whose type code is not 50 gets no entries at all, and 0 is returned.
    if (fmi.isBookmark() && fldrInfo.cFldrType != 50) {
      if (logger.isDebugEnabled())
        logger.debug("[FLDR] (FldrAuth.procFldrInsert) enroll bookmark. no auth inserted ");

      return rc;
    }

    // Auth mode 51 grants only the defaults, 50 only copies from the parent, and 52 does both with
    // the defaults first. Any other mode adds nothing and returns 0.
    if (fmi.cAuthMode == 51 || fmi.cAuthMode == 52) {

      rc =
          insertDefaultAuth(fmi.hsUserID, fmi.hsDeptID, fmi.nTreeType, fldrInfo.hsFldrID,
              fldrInfo.ulApplID, tm);
      if (rc != 0) {
        logger.error("[FLDR] (procFldrInsert) insertDefaultAuth Fail");
        return rc;
      }
    }

    if (fmi.cAuthMode == 50 || fmi.cAuthMode == 52) {
      rc = copyAuth(fmi.nTreeType, fldrInfo.hsParFldrID, fldrInfo.hsFldrID, tm);
      if (rc != 0) {
        logger.error("[FLDR] (procFldrInsert) copyAuth Fail");
        return rc;
      }
    }

    return rc;
  }

  public static int procFldrDelete(final FldrMngInfo fmi, final FldrInfo fldrInfo,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.procFldrDelete) [" + fmi.toString() + "]");

    int rc = 0;

    // Entries are read with scope code 49 and removed with cInherit 49. The cInherit check in
    // delete therefore cannot reject them.
    ArrayList aAuth = new ArrayList();

    rc =
        fldrFindDAO.getAuthList(fldrInfo.hsFldrID, (byte) 49, 1, aAuth,
            tm);
    if (rc != 0) {
      logger.error("[FLDR] (procFldrDelete) fldrFindDAO.getAuth Fail");
      return rc;
    }

    if (logger.isDebugEnabled()) {
      for (int i = 0; i < aAuth.size(); i++) {
        FldrAuthInfo ai = (FldrAuthInfo) aAuth.get(i);
        logger.debug("(procFldrDel) Auth[" + i + "] : " + ai.hsFldrID + ", " + ai.hsAuthPerson);
      }
    }

    return delete(fmi.nTreeType, (byte) 49, aAuth, tm);
  }

  /**
   * Fills the caller's aAuth with entries read using scope code 50, then deletes them. The caller
   * must keep that list and pass it to procAfterFldrMove, which grants it again. Bookmark trees do
   * neither step and return 0.
   */
  public static int procBeforeFldrMove(final FldrMngInfo fmi, final FldrInfo fldrInfo,
      final ArrayList aAuth, final TManagerIF tm) {

    logger.info("->(FldrAuth.procBeforeFldrMove) []");

    int rc = 0;

    if (fmi.isBookmark())
      return rc; // not supported in bookmark tree

    rc =
        fldrFindDAO.getAuthList(fldrInfo.hsFldrID, (byte) 50, 1, aAuth,
            tm);
    if (rc != 0) {
      logger.error("[FLDR] (procBeforeFldrMove) getAuthListOfSubTree Fail ");
      return rc;
    }

    if (logger.isDebugEnabled()) {
      for (int i = 0; i < aAuth.size(); i++) {
        FldrAuthInfo ai = (FldrAuthInfo) aAuth.get(i);
        logger.debug("(beforeMove) Auth[" + i + "] : " + ai.hsFldrID + ", " + ai.hsAuthPerson);
      }
    }

    return delete(fmi.nTreeType, (byte) 49, aAuth, tm);
  }

  /**
   * Grants again the list filled by procBeforeFldrMove with cInherit 49, so each entry goes back
   * only to the folder it names.
   */
  public static int
      procAfterFldrMove(final FldrMngInfo fmi, final ArrayList aAuth, final TManagerIF tm) {

    logger.info("->(FldrAuth.procAfterFldrMove) []");

    int rc = 0;

    if (fmi.isBookmark())
      return rc; // not supported in bookmark tree

    if (logger.isDebugEnabled()) {
      for (int i = 0; i < aAuth.size(); i++) {
        FldrAuthInfo ai = (FldrAuthInfo) aAuth.get(i);
        logger.debug("(afterMove) Auth[" + i + "] : " + ai.hsFldrID + ", " + ai.hsAuthPerson);
      }
    }

    return insert(fmi.nTreeType, (byte) 49, aAuth, tm);
  }

  /**
   * Turns each AuthData template for nApplID into a FldrAuthInfo aimed at hsFldrID and appends it
   * to aAuth. A null or empty template set returns 3000. On a failure partway through, entries
   * appended so far stay in aAuth.
   */
  public static int getDefaultAuthSet(final HS_ID hsUserID, final HS_ID hsDeptID,
      final HS_ID hsFldrID, final int nApplID, final ArrayList aAuth) {

    logger.info("->(FldrAuth.getDefaultAuthSet) [" + hsUserID.toString() + ","
        + hsDeptID.toString() + "]");

    int rc = 0;
    ArrayList authSet = null;

    authSet = AuthMap.getAuthSet(nApplID);

    if (authSet == null) {
      logger.error("[FLDR] (getDefaultAuthSet) authSet is null : ApplID(" + nApplID + ")");
      return 3000;
    }
    if (authSet.size() == 0) {
      logger.error("[FLDR] (getDefaultAuthSet) authSet is not defined : ApplID(" + nApplID + ")");
      return 3000;
    }

    FldrAuthInfo fai = null;
    AuthData ad = null;

    for (int i = 0; i < authSet.size(); i++) {
      ad = (AuthData) authSet.get(i);
      fai = new FldrAuthInfo(ad.fldrAuthInfo);

      fai.hsFldrID.set(hsFldrID);
      rc = getAuthPerson(hsUserID, hsDeptID, ad.nGrpType, fai);

      if (rc != 0) {
        logger.error("[FLDR] (getDefaultAuthSet) setAuth Fail ");
        return rc;
      }

      aAuth.add(fai);
    }

    return 0;
  }

  /**
   * The tens digit of nGrpType picks the sup ID: 1 takes the department's ID, 2 takes 0, 3 takes
   * the user's ID. For example, 23 gives tens digit 2, so ulSupID is 0 and ulID is 23. Values such
   * as 5 (digit 0) or 41 (digit 4) return 3000 and leave hsAuthPerson unchanged.
   */
  public static int getGrpAuthPerson(final HS_ID hsUserID, final HS_ID hsDeptID, final int nGrpType,
      final HS_ID hsAuthPerson) {

    int rc = 0;

    switch (nGrpType / 10) {
      case 1:
        hsAuthPerson.ulSupID = hsDeptID.ulID;
        break;
      case 2:
        hsAuthPerson.ulSupID = 0;
        break;
      case 3:
        hsAuthPerson.ulSupID = hsUserID.ulID;
        break;
      default:
        logger.error("[FLDR] (getGrpAuthPerson) Unknown Group Type : (" + nGrpType + ")");
        return 3000;
    }

    // The group type itself is stored as the ID, so the same type under different sup IDs gives
    // distinct persons.
    hsAuthPerson.ulID = nGrpType;
    return rc;
  }

  /**
   * Fills fai.hsAuthPerson from the unit code. 49 gives (0,0), 50 the department, 51 the user, and
   * 52 a group person from getGrpAuthPerson. Any other unit returns 3000.
   */
  public static int getAuthPerson(final HS_ID hsUserID, final HS_ID hsDeptID, final int nGrpType,
      final FldrAuthInfo fai) {

    int rc = 0;

    switch (fai.cAuthUnit) {
      case 49:
        fai.hsAuthPerson.set(0, 0);
        break;
      case 50:
        fai.hsAuthPerson.set(hsDeptID);
        break;
      case 51:
        fai.hsAuthPerson.set(hsUserID);
        break;
      case 52:
        rc = getGrpAuthPerson(hsUserID, hsDeptID, nGrpType, fai.hsAuthPerson);
        if (rc != 0) {
          logger.error("[FLDR] (setAuthPerson) getGrpAuthPerson Fail");
          return rc;
        }
        break;
      default:
        logger.error("[FLDR] (setAuthPerson) Unknown OwnerType ");
        return 3000;
    }

    return rc;
  }

  /**
   * Queues an op type 2 statement for each entry, in order. The caller must execute the
   * transaction, because this method never calls exeTransaction. An empty list returns 0.
   */
  public static int update(final int nTreeType, final byte cInherit, final ArrayList aAuth,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.update) ");

    int rc = 0;

    FldrAuthInfo fai = new FldrAuthInfo();

    for (int i = 0; i < aAuth.size(); i++) {
      rc = fai.set((FldrAuthInfo) aAuth.get(i));
      fai.forceOPType(2);

      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.update) set SingleAuth Fail ");
        return rc;
      }

      rc = DMLMaker.setSql(fai, tm);

      if (rc != 0) {
        logger.error("[FLDR] (FldrAuth.update) updateSingleAuth Fail ");
        return rc;
      }
    }

    return rc;
  }

  /**
   * Changes the folder view setting through the DAO, then executes the transaction and returns its
   * code.
   */
  private static int updateSingleAuth(final int nTreeType, final FldrAuthInfo fai,
      final TManagerIF tm) {

    logger.info("->(FldrAuth.updateSingleAuth) [" + fai.hsFldrID.toString() + ","
        + (char) fai.cFldrView + "," + fai.hsAuthPerson.toString() + "]");

    int rc = 0;

    rc = fldrAuthDAO.updateFldrView(fai, tm);
    if (rc != 0) {
      logger.error("[FLDR] (updateSingleAuth) updateSingleAuth error ");
      return rc;
    }

    rc = tm.exeTransaction(false, true);

    if (rc != 0) {
      logger.error("[FLDR] updateSingleAuth");
      return rc;
    }

    return rc;
  }

}
