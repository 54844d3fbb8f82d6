/*
 * Decides, for a list of approval document IDs, which ones a user may open, writing one Boolean
 * per document into a parallel result list that the caller passes in and reads back.
 * checkDocViewPermission runs the security stage of checkSecureDocPermission and, only if that
 * returns 0, the shared-document stage of checkDocumentAuthPermission on the same list. Each step
 * either fills the list, ORs grants into it, or turns entries false, so index i of the result must
 * always match the ID at index i. Methods report failure through an int code, with 0 meaning
 * success, and log errors through EL.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Holds only static helpers and a shared logger, so calls share no state beyond the lists passed
 * in.
 */
public class ApprDocAuth {
    /**
     * Debug text is built only after isDebugEnabled, which keeps the string building off the
     * normal path.
     */
    static Logger logger = Logger.getLogger(ApprDocAuth.class.getName());

    /**
     * <pre>
     * 발행되지 않은 문서는 열람 불가로 표시합니다.
     * </pre>
     *
     * @param tm
     * @param aApprIDList
     * @param aResultList
     * @return
     */
    public static int checkDocPublication(TManagerIF tm,
            ArrayList aApprIDList, ArrayList aResultList) {

        // The result list must already hold one non-null Boolean per ID in the same order. This
        // method only narrows it, turning true entries false, and never grants access. Example:
        // results [true, false, true] with publication values ["1", "1", "0"] become [true, false,
        // false].
        int rc = 0;
        HS_ID apprID = null;
        Boolean bResult = null;
        String szPublication = null;
        ArrayList aPublicationList = new ArrayList();

        // 1. 결재문서테이블에서 발행여부 값을 구한다.
        rc = DAOFactory.getDAOFactory().getApprFindDAO().getPublication(tm,
                aApprIDList, aPublicationList);

        // If the publication lookup fails, every result entry is left as it was and the DAO's code
        // is returned.
        if (0 == rc) {

            // 2. 발행되지 않는 문서에 대해서 제거처리한다.
            int iEnd = aApprIDList.size();
            for (int i = 0; i < iEnd; i++) {

                // Entries that are already false are skipped, so only documents still open are
                // checked against the publication value.
                bResult = (Boolean) aResultList.get(i);

                // 1) 이미 열람 불가인 문서는 pass..
                if (bResult) {

                    // 2) 발행여부 확인..
                    szPublication = (String) aPublicationList.get(i);

                    // Calling equals on the constant means a null publication value also counts as
                    // unpublished, so that entry becomes false.
                    if (!"1".equals(szPublication)) {
                        aResultList.set(i, Boolean.FALSE);
                    }

                }
            }
        } else {
            EL.DisplayErrorCode(rc,
                    "getPublication() is failed.",
                    "[ApprDocAuth.checkDocPublication]");
        }

        // 디버깅 시 사용
        if (logger.isDebugEnabled()) {

            int jEnd = aApprIDList.size();
            for (int j = 0; j < jEnd; j++) {

                apprID = (HS_ID) aApprIDList.get(j);
                bResult = (Boolean) aResultList.get(j);
                szPublication = (String) aPublicationList.get(j);

                logger.debug("[ApprDocAuth.checkDocPublication] apprID = "
                        + apprID.toString() + ", bResult = "
                        + bResult.booleanValue() + ", szPublication = "
                        + szPublication);

            }
        }

        return rc;
    }

    /**
     * sbCheckLineType is a comma-separated list whose pieces are reduced to their first characters
     * (see checkExistApprLine). aResultList should arrive empty, because the line check appends
     * one entry per ID, and the later drafter check returns 3000 if the list then holds more
     * entries than there are IDs.
     */
    public static int checkDocViewPermission(TManagerIF tm, ArrayList aApprIDList, HS_ID hsUserID,
                                         HS_ID hsDeptID, int nApplID, StringBuffer sbCheckLineType, ArrayList aResultList) {

        int rc = 0;

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.checkDocViewPermission] START");

        // 1. 보안등급 체크 루틴
        rc = ApprDocAuth.checkSecureDocPermission(hsUserID, hsDeptID, nApplID,
                aApprIDList, sbCheckLineType.toString(), aResultList, tm);

        // The shared-document stage runs only after a successful security stage, so it sees a list
        // already holding one entry per ID, and its skipping of false entries depends on that.
        if (0 == rc) {

            // 2. 공유문서함 체크 루틴
            rc = ApprDocAuth.checkDocumentAuthPermission(hsUserID, hsDeptID,
                    nApplID, aApprIDList, aResultList, tm);

            if (0 == rc) {
                if (logger.isDebugEnabled())
                    logger.debug("[ApprDocAuth.checkDocViewPermission] SUCCESS!!!");

            } else {
                EL.DisplayErrorCode(rc,
                        "checkDocumentAuthPermission() is failed.",
                        "[ApprDocAuth.checkDocViewPermission]");
            }
        } else {
            EL.DisplayErrorCode(rc, "checkSecureDocPermission() is failed.",
                    "[ApprDocAuth.checkDocViewPermission]");
        }
        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.checkDocViewPermission] END, rc = " + rc);

        return rc;
    }

    /**
     * Checks in this order and stops at the first one that decides: admin user, document admin in
     * one of the listed application IDs, application 5020, then per-document line membership,
     * drafter or last signer, and security level. Each early pass replaces the whole result list
     * with true, so any earlier content is discarded.
     */
    public static int checkSecureDocPermission(HS_ID hsUserID, HS_ID hsDeptID,
            int nApplID, ArrayList aApprIDList, String szCheckLineType,
            ArrayList aResultList, TManagerIF tm) {

        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprDocAuth.checkSecureDocPermission] START"
                    + ", hsUserID = " + hsUserID + ", hsDeptID = " + hsDeptID
                    + ", nApplID = " + nApplID + ", aApprIDList = "
                    + aApprIDList + ", szCheckLineType = " + szCheckLineType);
        }
        // 0. 관리자일 경우에는 무조건 패스
        if (hsUserID.isAdminID()) {

            // setAllEnable clears the list before refilling it, so this works whether or not the
            // caller passed an empty list.
            rc = ApprDocAuth.setAllEnable(aApprIDList.size(), aResultList);
            return rc;
        }

        // 1. 문서관리자는 지정된 문서함에 대해서만 바로 패스.
        if (ApprDocAuth.checkDocAdmin(hsUserID, hsDeptID, tm)) {

            // Document admin status alone is not enough; for any other nApplID the user falls
            // through to the per-document checks below.
            if (   nApplID == 8020
                || nApplID == 8540
                || nApplID == 5010
                || nApplID == 4010) {

                rc = ApprDocAuth.setAllEnable(aApprIDList.size(), aResultList);
                return rc;
            }
        }

        // 2. 5020 문서함은 무조건 패스
        if (nApplID == 5020) {

            rc = ApprDocAuth.setAllEnable(aApprIDList.size(), aResultList);
            return rc;
        }

        // 3. 자신의 결재라인이 아닌 경우에는 열람 불가능
        // (보안기간이 만료된 문서는 열람 가능)
        rc = ApprDocAuth.checkExistApprLine(hsUserID, aApprIDList,
                szCheckLineType, aResultList, tm);
        // A nonzero code here is the code of the last document's participant lookup. The list has
        // still been filled, with false for each document whose lookup failed.
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "checkExistApprLine failed.",
                    "[ApprDocAuth.checkSecureDocPermission]");
            return rc;
        }
        // 4. 이 사용자가 기안자거나 최종결재자이면 바로 패스
        rc = ApprDocAuth.checkThisUserIsDrafterOrLastSigner(tm, aApprIDList, hsUserID, aResultList);
        // The drafter check only raises entries to true, so a document denied by the line check
        // becomes viewable again when the user drafted it or signed it last.
        if (0 != rc) {

            EL.DisplayErrorCode(rc,
                    "checkThisUserIsDrafterOrLastSigner failed.",
                    "[ApprDocAuth.checkSecureDocPermission]");
            return rc;
        }

        // 5. 2020, 2010, 4010 문서함은 보안등급 검토 없이 바로 패스...
        if (2020 == nApplID)
            ;
        else if (2010 == nApplID)
            ;
        else if (nApplID == 4010)
            ;
        else {

            // 6. 보안등급 비교
            rc = ApprDocAuth.checkSecurityLevel(tm, aApprIDList, hsUserID,
                    aResultList, nApplID);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "checkSecurityLevel() is failed.",
                        "[ApprDocAuth.checkSecureDocPermission]");
                return rc;
            }

        }

        // Reaching here with nApplID 2020, 2010 or 4010 means the security level comparison was
        // skipped, so the results of the line and drafter checks stand unchanged.
        if (logger.isDebugEnabled())
            logger
                    .debug("[ApprDocAuth.checkSecureDocPermission] End rc = "
                            + rc);

        return rc;

    }

    /**
     * Reads the document-admin flag for the user in the given department from the organisation DAO
     * and returns true when either of two bits is set. Example: a flag of 0x900 has both bits and
     * gives true, while 0x200 alone gives false, since that bit is read only by checkDocManager.
     */
    private static boolean checkDocAdmin(HS_ID hsUserID, HS_ID hsDeptID,
            TManagerIF tm) {

        boolean bDocAdmin = false;

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkDocAdmin Start hsUserID ="
                    + hsUserID.toOrgString() + " hsDeptID ="
                    + hsDeptID.toOrgString());

        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

        // 문서관리자 권한 플래그를 조회한다.
        int nDocAdminFlag = orgDao.checkIfDocAdmin(tm, hsDeptID, hsUserID);

        if (logger.isDebugEnabled()) {
            logger.debug("nDocAdminFlag = " + nDocAdminFlag);
        }

        // A zero flag skips the bit tests and leaves the result false.
        if (nDocAdminFlag != 0) {

            // 0x100 또는 0x800 권한 비트가 있으면 문서관리자
            if ((nDocAdminFlag & 0x100) == 0x100)
                bDocAdmin = true;

            if ((nDocAdminFlag & 0x800) == 0x800)
                bDocAdmin = true;
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkDocAdmin End nDocAdminFlag ="
                    + nDocAdminFlag + " bDocAdmin =" + bDocAdmin);

        return bDocAdmin;
    }

    /**
     * Uses the same lookup as checkDocAdmin but tests a different bit, so one flag can satisfy
     * either method, neither, or both; 0x300, for instance, gives true here and true in
     * checkDocAdmin. Its log lines carry the checkDocAdmin tag.
     */
    private static boolean checkDocManager(HS_ID hsUserID, HS_ID hsDeptID,
            TManagerIF tm) {

        boolean bDocAdmin = false;

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.checkDocAdmin] START. hsUserID:"
                    + hsUserID + ", hsDeptID:" + hsDeptID);

        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        // 문서관리자 권한 플래그를 조회한다.
        int nDocAdminFlag = orgDao.checkIfDocAdmin(tm, hsDeptID, hsUserID);

        if (logger.isDebugEnabled())
            logger
                    .debug("[ApprDocAuth.checkDocAdmin] nDocAdminFlag:"
                            + nDocAdminFlag);

        if (nDocAdminFlag != 0) {

            // 0x200 권한 비트가 있으면 문서담당자
            if ((nDocAdminFlag & 0x200) == 0x200)
                bDocAdmin = true;
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.checkDocAdmin] END. nDocAdminFlag:"
                    + nDocAdminFlag + ", bDocAdmin:" + bDocAdmin);

        return bDocAdmin;
    }

    /**
     * <pre>
     * 결과 Array를 모두 true로 설정합니다.
     * </pre>
     *
     * @param size
     * @param aResultList
     * @return
     */
    public static int setAllEnable(int size, ArrayList aResultList) {

        // This starting code is always replaced by the value setAllResult returns before anything
        // is returned.
        int rc = 3000;

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.setAllEnable] START, size = " + size);

        // Enable set
        rc = ApprDocAuth.setAllResult(size, aResultList, true);
        if (0 != rc) {
            EL.DisplayErrorCode(rc, "setAllResult Failed.",
                    "[ApprDocAuth.setAllEnable]");
            return rc;
        }
        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.setAllEnable] END, size = " + size);
        return rc;
    }

    /**
     * Splits szLineType on commas and keeps the first character of each piece as a byte code. For
     * each ID it then loads the participants on those line types and appends true when checkLine
     * accepts the user, or false when the lookup fails.
     */
    private static int checkExistApprLine(HS_ID hsUserID,
            ArrayList aApprIDList, String szLineType, ArrayList aResultList,
            TManagerIF tm) {

        int rc = 0;

        HS_ID hsApprID; // 결재ID
        ApprFindDAOIF apprFind = null;

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkExistApprLine Start");

        String[] szArrLineType = StringUtils.split(szLineType, ",");
        byte[] lstLineType = new byte[szArrLineType.length];
        // Only the first character of each token is kept, and the cast to byte keeps only the low
        // eight bits of that char.
        for (int i = 0; i < szArrLineType.length; i++)
            lstLineType[i] = (byte) szArrLineType[i].charAt(0);

        // DB Access 준비
        apprFind = DAOFactory.getDAOFactory().getApprFindDAO();

        // 자신의 결재라인 포함 여부 체크
        for (int i = 0; i < aApprIDList.size(); i++) {
            hsApprID = (HS_ID) aApprIDList.get(i);
            ArrayList aParticipantInfo = new ArrayList();

            if (logger.isDebugEnabled())
                logger.debug(i + "-th hsApprID" + hsApprID);
            // 결재선 정보조회(결재선 타입에 맞는)
            rc = apprFind.getParticipantInfoByLineType(tm, hsApprID,
                    lstLineType, aParticipantInfo);

            if (rc == 0) {
                // Entries are appended rather than set, so the list grows from its current size;
                // the rc returned after the loop is the one from the final iteration.
                aResultList.add(new Boolean(checkLine(hsUserID, hsApprID,
                        aParticipantInfo, tm)));
            } else
                aResultList.add(new Boolean(false));
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkExistApprLine End");

        return rc;
    }

    /**
     * Accepts the user if any participant's signer ID or original signer ID equals hsUserID,
     * stopping at the first match. If none matches, access falls back to whether the document's
     * security period has expired, so an expired document passes this check for any user.
     */
    private static boolean checkLine(HS_ID hsUserID, HS_ID hsApprID,
            ArrayList aParticipantInfo, TManagerIF tm) {

        boolean bExist = false;
        ParticipantInfo participant;

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkLine Start");

        for (int i = 0; i < aParticipantInfo.size(); i++) {
            participant = (ParticipantInfo) aParticipantInfo.get(i);
            if (participant.hsSignerID.equals(hsUserID)
                    || participant.hsOrgSignerID.equals(hsUserID)) {
                bExist = true;
                break;
            }
        }

        if (!bExist)
            bExist = checkSecurityPeriod(hsApprID, tm);

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkLine End bExist =" + bExist);

        return bExist;
    }

    /**
     * Loads the approval record with attribute 8 requested and returns true only when its security
     * expiry date lies strictly before the current time. A failed lookup returns false, which
     * keeps the document closed.
     */
    private static boolean checkSecurityPeriod(HS_ID hsApprID, TManagerIF tm) {
        boolean bExist = false;

        int rc = 0;
        // The current time is taken before the database lookup, so the comparison uses the moment
        // this check began.
        HDDate tCurTime = new HDDate();
        ApprovalInfo apprInfo = new ApprovalInfo();

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkSecurityPeriod Start ");

        apprInfo.hsApprID = hsApprID;
        apprInfo.setAttr(8);

        rc = DAOFactory.getDAOFactory().getApprFindDAO().getApprovalInfoByApprID(tm,
                hsApprID, apprInfo);
        if (rc == 0) {

            if (apprInfo.tSecurityExpireDate.before(tCurTime)) // tSecurityExpireDate < tCurTime 가 만료
                bExist = true;
        }

        return bExist;
    }

    /**
     * A null or null-valued ID in either argument is logged with code 3000 and answered false.
     * Otherwise the approval record is loaded with attributes 14 and 34 requested, and the user is
     * matched first against the drafter and then against the last signer; a failed lookup also
     * gives false.
     */
    public static boolean isDrafterOrLastSigner(TManagerIF tm, HS_ID apprID, HS_ID userID) {
        if ((null == apprID) || (apprID.isNullID())) {
            EL.DisplayErrorCode(3000,
                    "apprID is null or null value. apprID = " + apprID,
                    "[ApprDocAuth.isDrafterOrLastSigner]");
            return false;
        }
        if ((null == userID) || (userID.isNullID())) {
            EL.DisplayErrorCode(3000,
                    "userID is null or null value. userID = " + userID,
                    "[ApprDocAuth.isDrafterOrLastSigner]");
            return false;
        }
        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.isDrafterOrLastSigner] START, apprID = "
                    + apprID + ", userID = " + userID);

        int rc = 3000;
        ApprovalInfo ai = new ApprovalInfo();
        ai.setAttr(14);
        ai.setAttr(34);
        ApprFindDAOIF finder = DAOFactory.getDAOFactory().getApprFindDAO();
        rc = finder.getApprovalInfoByApprID(tm, apprID, ai);
        if (0 == rc) {
            if (ai.hsDrafterID.equals(userID)) {
                if (logger.isDebugEnabled())
                    logger.debug(
                            "[ApprDocAuth.isDrafterOrLastSigner] This user("
                                    + userID + ") was drafter!!!");
                return true;
            }
            if (ai.hsLastSignerID.equals(userID)) {
                if (logger.isDebugEnabled())
                    logger.debug(
                            "[ApprDocAuth.isDrafterOrLastSigner] This user("
                                    + userID + ") was last signer!!!");
                return true;
            }
            return false;
        }
        EL.DisplayErrorCode(rc, "getApprovalInfoByApprID failed. apprID = "
                + apprID, "[ApprDocAuth.isDrafterOrLastSigner]");
        return false;
    }

    /**
     * Both arguments are unboxed, so neither may be null; the result is always one of the two
     * shared Boolean constants.
     */
    public static Boolean mergeBooleanResultToOR(Boolean boolean1,
            Boolean boolean2) {
        if (boolean1 || boolean2)
            return Boolean.TRUE;
        return Boolean.FALSE;
    }

    /**
     * Accepts a result list that is either empty, in which case it is first filled with false for
     * every ID, or already holds exactly one entry per ID; any other size returns 3000 with no
     * change. Each entry is then ORed with the drafter or last-signer test, so true entries stay
     * true and false ones turn true only on a match.
     */
    public static int checkThisUserIsDrafterOrLastSigner(TManagerIF tm, ArrayList apprIDList,
            HS_ID userID, ArrayList result) {
        int rc = 3000;

        if (0 == result.size()) {
            // 결과 배열 초기화
            // 자신의 결재선이 아닌 것에 대해서는 전체적으로 false로 처리해 놓는다.
            if (logger.isDebugEnabled())
                logger
                        .debug("[ApprDocAuth.checkThisUserIsDrafterOrLastSigner] INIT, result.size() == 0, result false initialize.");
            // false initialize
            rc = setAllResult(apprIDList.size(), result, false);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "setAllResult Failed.",
                        "[ApprDocAuth.checkThisUserIsDrafterOrLastSigner]");
                return rc;
            }
        }

        // Example: three IDs with an existing list of two entries fails here, while an empty list
        // would already have been sized to three by the branch above.
        if (apprIDList.size() != result.size()) {
            EL.DisplayErrorCode(3000,
                    "Index size invalid, apprIDList.size() = "
                            + apprIDList.size() + ", result.size() = "
                            + result.size(),
                    "[ApprDocAuth.checkThisUserIsDrafterOrLastSigner]");
            return 3000;
        }
        if (logger.isDebugEnabled())
            logger
                    .debug("[ApprDocAuth.checkThisUserIsDrafterOrLastSigner] START, apprIDList.size() = "
                            + apprIDList.size()
                            + ", userID = "
                            + userID
                            + ", result.size() = " + result.size());

        HS_ID apprID = null;
        Boolean bResult = null;

        int iEnd = apprIDList.size();
        for (int i = 0; i < iEnd; i++) {
            apprID = (HS_ID) apprIDList.get(i);
            bResult = (Boolean) result.get(i);

            // isDrafterOrLastSigner does its own database lookup, so this loop makes one query per
            // ID. A failure there counts as no match and does not change the 0 returned at the
            // end.
            if (isDrafterOrLastSigner(tm, apprID, userID)) {
                result.set(i, mergeBooleanResultToOR(bResult, Boolean.TRUE));
            } else {
                result.set(i, mergeBooleanResultToOR(bResult, Boolean.FALSE));
            }
        }
        if (logger.isDebugEnabled())
            logger
                    .debug("[ApprDocAuth.checkThisUserIsDrafterOrLastSigner] END");
        return 0;
    }

    /**
     * Loads the user's security value once, then fetches attributes 7 and 25 of each document
     * through ApprUtil. Only documents marked important are compared, or every document when
     * nApplID is 15100, and only entries that are already true; false entries are never raised.
     */
    public static int checkSecurityLevel(TManagerIF tm, ArrayList apprIDList, HS_ID hsUserID,
            ArrayList result, int nApplID) {
        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.checkSecurityLevel] START, hsUserID = "
                    + hsUserID);
        int rc = 0;
        User user = new User();
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        rc = orgDao.getUser(tm, hsUserID, user);
        if (0 == rc) {
            HS_ID hsApprID = null;
            Boolean bResult = null;
            ApprovalInfo ai = null;
            new HDDate();

            int iEnd = apprIDList.size();

            for (int i = 0; i < iEnd; i++) {

                hsApprID = (HS_ID) apprIDList.get(i);
                ai = new ApprovalInfo();
                short[] attrs = {7, 25};
                rc = ApprUtil.getApprovalInfoBySetAttr(tm, hsApprID, attrs, ai);
                // On a failed fetch the loop stops, leaving this entry and all later ones
                // untouched, and the nonzero code is returned.
                if (0 != rc) {
                    EL.DisplayErrorCode(rc,
                            "ApprUtil.getApprovalInfoBySetAttr() is failed. hsApprID = "
                                    + hsApprID + ", attrs = " + attrs,
                            "[ApprDocAuth.checkSecurityLevel]");
                    break;
                }

                if (ai.isImportantDoc() || nApplID == 15100) {

                    // ① 이전이 true인 경우,
                    bResult = (Boolean) result.get(i);
                    if (bResult) {
                        // 문서 보안등급 값이 사용자 보안등급 값보다 작으면 열람 불가
                        if (ai.uwSecurityLevel < user.uwSecurity) {
                            if (logger.isDebugEnabled())
                                logger
                                        .debug("[ApprDocAuth.checkSecurityLevel] ("
                                                + hsApprID
                                                + ") 는 보안등급 제한으로 열람불가한 문서입니다.");

                            result.set(i, Boolean.FALSE);
                        } else {
                            if (logger.isDebugEnabled())
                                logger
                                        .debug("[ApprDocAuth.checkSecurityLevel] ("
                                                + hsApprID
                                                + ") 는 보안등급을 통과한 열람가능한 문서입니다.");

                            // Setting TRUE here restates the entry's value, since only true
                            // entries reach this branch.
                            result.set(i, Boolean.TRUE);
                        }
                    }
                }
            }
        } else
            EL.DisplayErrorCode(rc, "orgDao.getUser() is failed. hsUserID = "
                    + hsUserID, "[ApprDocAuth.checkSecurityLevel]");
        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.checkSecurityLevel] END, rc = " + rc);
        return rc;
    }

    /**
     * <pre>
     *  - true 또는 false 로 결과 Array를 초기화하려고 할 때.
     * </pre>
     *
     * @param size
     * @param result
     * @param bValue
     * @return
     */
    public static int setAllResult(int size, ArrayList result, boolean bValue) {
        // A null list gets code 3000 and nothing else. Otherwise the list is cleared and refilled
        // with size copies of the chosen constant, so earlier content is lost. Example: size 3
        // with bValue true gives [TRUE, TRUE, TRUE].
        if (null == result) {
            EL.DisplayErrorCode(3000,
                    "Input parameter invalid. result == null",
                    "[ApprDocAuth.setAllResult]");
            return 3000;
        }
        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.setAllResult] START, size = " + size
                    + ", result.size() = " + result.size());
        // 안에 있는 값 지우고..
        result.clear();
        // 여기서 다시 value 설정
        for (int i = 0; i < size; i++) {
            if (bValue) {
                result.add(Boolean.TRUE);
            } else {
                result.add(Boolean.FALSE);
            }
        }

        // A negative size adds nothing, so this check fails and 3000 is returned with the list
        // left empty.
        if (size != result.size()) {
            EL.DisplayErrorCode(3000,
                    "Index wasn't matched. Requested size = " + size
                            + ", result.size() = " + result.size(),
                    "[ApprDocAuth.setAllResult]");
            return 3000;
        }
        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth.setAllResult] END, size = " + size
                    + ", result.size() = " + result.size());
        return 0;
    }

    /**
     * Replaces each true entry with the shared-document authorisation result for the user and the
     * department ID read from the user's organisation record. False entries are skipped, so this
     * method can only revoke access. The returned code comes from the user lookup, not from the
     * per-document checks.
     */
    private static int checkExistDocumentAuth(HS_ID hsUserID,
            ArrayList aApprIDList, ArrayList aResultList, TManagerIF tm) {

        int rc = 0;

        HS_ID hsApprID; // 결재ID
        ApprFindDAOIF apprFind = null;

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkExistDocumentAuth Start");

        User user = new User();
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        rc = orgDao.getUser(tm, hsUserID, user);

        // DB Access 준비
        apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
        // 열람 가능한 문서에 대해서 공유문서 권한 여부 체크
        for (int i = 0; i < aApprIDList.size(); i++) {
            // Unboxing requires the result list to be at least as long as the ID list, with no
            // null entries in that range.
            if (!(Boolean) aResultList.get(i))
                continue;

            hsApprID = (HS_ID) aApprIDList.get(i);
            if (logger.isDebugEnabled())
                logger.debug(i + "-th hsApprID" + hsApprID);

            aResultList.set(i, new Boolean(apprFind.isDocumentAuthByID(tm,
                    hsApprID, hsUserID, user.hsDID)));
        }

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth] checkExistDocumentAuth End");

        return rc;
    }

    /**
     * Applies only when nApplID is 8900 and the system property jhoms.system.license.esn3 equals
     * "lic". In every other case the results stay as given and 0 is returned, and an unset
     * property never equals the string, so it also disables the check.
     */
    public static int checkDocumentAuthPermission(HS_ID hsUserID, HS_ID hsDeptID,
            int nApplID, ArrayList aApprIDList, ArrayList aResultList, TManagerIF tm) {

        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[ApprDocAuth.checkDocumentAuthPermission] START, "
                    + "hsUserID = " + hsUserID + ", hsDeptID = " + hsDeptID
                    + ", nApplID = " + nApplID + ", aApprIDList = "
                    + aApprIDList + ", aResultList = " + aResultList);
        }

        // 공유문서함 해당 기능 사용 유무
        String useDocumentAuth = System
                .getProperty("jhoms.system.license.esn3");

        if (nApplID == 8900 && "lic".equals(useDocumentAuth)) {

            // 내 부서이면 무조건 패스
            HS_ID hsMySaveDeptID = new HS_ID();

            OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
            // The parent found with flag 1 above the user is compared with hsDeptID; on a match
            // the method returns 0 at once and leaves every entry as it was.
            rc = orgDao.getParentIDByFlag(tm, 1,
                    hsUserID, hsMySaveDeptID);

            // If the parent lookup fails, its nonzero rc is overwritten by the per-document check
            // below, so that failure alone does not end the method.
            if (rc == 0 && hsDeptID.equals(hsMySaveDeptID))
                return rc;
            
            rc = checkExistDocumentAuth(hsUserID, aApprIDList, aResultList, tm);
            if (0 != rc) {
                EL.DisplayErrorCode(rc, "checkDocumentAuthPermission failed.",
                        "[ApprDocAuth.checkDocumentAuthPermission]");
                return rc;
            }
            if (logger.isDebugEnabled())
                logger
                        .debug("[ApprDocAuth.checkDocumentAuthPermission] End rc = "
                                + rc + ", aResultList = " + aResultList);
        }
        else {
            if (logger.isDebugEnabled()) {
                if (nApplID == 8900)
                    logger
                            .debug("[ApprDocAuth.checkDocumentAuthPermission] END, 공유문서함 기능을 사용하지 않습니다.");
                else
                    logger
                            .debug("[ApprDocAuth.checkDocumentAuthPermission] END, 공유문서함이 아닙니다.");
            }
        }
        return rc;
    }

    /**
     * <pre>
     * 공유문서공개정보를 Update한다.
     * </pre>
     *
     * @param tm
     * @param ai
     * @return int
     */
    public static int ModifySharedAuth(TManagerIF tm, ApprovalInfo ai) {

        int rc = 0;

        if (logger.isDebugEnabled())
            logger
                    .debug("[ApprDocAuth]ModifySharedAuth Start: "
                            + ai.hsApprID + " ai.bModifiedSharedInfo="
                            + ai.bModifiedSharedInfo);

        // When the record's shared information is unchanged, 0 is returned and nothing is touched.
        if (!ai.bModifiedSharedInfo)
            return rc;
        ApprDAOIF apprDao = DAOFactory.getDAOFactory().getApprDAO();

        // All stored document authorisations for the approval ID are deleted first, and then each
        // DocAuthInfo in ai.aDocAuthInfo is marked with operation type 1.
        rc = apprDao.deleteAllDocAuthByApprID(tm, ai.hsApprID);
        // The else branch also runs when the delete succeeded but aDocAuthInfo is null, so an
        // error line with code 0 is logged while the method still returns 0.
        if (rc == 0 && ai.aDocAuthInfo != null) {

            DocAuthInfo ada = null;

            int fiSize = ai.aDocAuthInfo.size();
            for (int i = 0; i < fiSize; i++) {
                ada = (DocAuthInfo) ai.aDocAuthInfo.get(i);
                ada.setOPType(1);
            }
        }
        else
            EL.DisplayErrorCode(rc, "ModifySharedAuth is failed.(null || rc)","[ApprDocAuth.ModifySharedAuth]");

        // A failed delete is logged twice, once by the else branch above and once here.
        if (0 != rc)
            EL.DisplayErrorCode(rc, "ModifySharedAuth is failure",
                    "[ApprDocAuth]ModifySharedAuth");

        if (logger.isDebugEnabled())
            logger.debug("[ApprDocAuth]ModifySharedAuth End:  "
                    + ai.hsApprID + " rc=" + rc);

        return rc;
    }
}
