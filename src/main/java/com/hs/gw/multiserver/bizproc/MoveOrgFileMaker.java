/*
 * Exports the database rows that belong to one department or user, named by mInfo.hsID, into
 * record files under mInfo.szBaseDir. Each table written gets exactly one HRSFileInfo entry in
 * mInfo.aRecordFileInfo, and every method finds or creates that entry through getRSFileInfo. There
 * are two families of export methods: one passes the DAOs an explicit list of IDs, and the other
 * passes a SQL select string that the DAOs use to pick the rows. Every method returns an int code,
 * and a nonzero code from one table's export skips the tables that come after it. When
 * mInfo.nMoveMode is 1, flow, participant, business-unit and folder-history exports are left out.
 */
package com.hs.gw.multiserver.bizproc;

import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnitFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrHistoryFindDAOIF;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.userfldr.dao.UserFldrFindDAOIF;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MoveOrgFileMaker {
    /**
     * The DAOs are fetched once, when the class is initialised, and are then shared by all static
     * calls.
     */
    static Logger logger = Logger.getLogger(MoveOrgFileMaker.class);
    static ApprFindDAOIF apprFindDAO = DAOFactory.getDAOFactory().getApprFindDAO();
    static SendFindDAOIF sendFindDAO = DAOFactory.getDAOFactory().getSendFindDAO();
    static FldrFindDAOIF fldrFindDAO = DAOFactory.getDAOFactory().getFldrFindDAO();
    static FldrMbrDAOIF fldrMbrDAO = DAOFactory.getDAOFactory().getFldrMbrDAO();
    static ApprFldrFindDAOIF apprFldrFindDAO = DAOFactory.getDAOFactory().getApprFldrFindDAO();
    static BizUnitFindDAOIF bizUnitFindDAO = DAOFactory.getDAOFactory().getBizUnitFindDAO();
    static ApprFldrHistoryFindDAOIF historyFindDAO = DAOFactory.getDAOFactory().getApprFldrHistoryFindDAO();

    /**
     * Finds the entry for a table by a case-sensitive linear search on szTableName. If there is
     * none, it creates one and appends it, so each table name appears at most once in the list.
     * For example, with FOLDER and FLDRAUTH already in the list, asking for FLDRMBR adds a third
     * entry, and asking for FLDRAUTH returns the existing one. The list must be non-null and must
     * hold only HRSFileInfo objects with non-null names.
     */
    public static HRSFileInfo getRSFileInfo(ArrayList aRSFileInfos, String szTableName) {
        HRSFileInfo hfi = null;

        for (int i = 0; i < aRSFileInfos.size(); i++) {
            hfi = (HRSFileInfo) aRSFileInfos.get(i);

            if (hfi.szTableName.equals(szTableName))
                return hfi;
        }

        hfi = new HRSFileInfo(szTableName);
        aRSFileInfos.add(hfi);

        return hfi;
    }

    /**
     * Exports every folder owned by mInfo.hsID. It turns the owner into a subquery and hands it to
     * makeRSFilesForFldr2.
     */
    public static int makeRSFilesForFldr(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        if (logger.isDebugEnabled()) {
            logger.debug("makeRSFilesForFldr Start");
        }

        int rc = 0;
        byte cOwnerType = 0;

        // owner type codes: '2' for a department, '3' for a user
        if (mInfo.hsID.isDeptID())
            cOwnerType = 50;
        else if (mInfo.hsID.isUserID())
            cOwnerType = 51;
        else {
            logger.error("[makeRSFilesForFldr] Unknown Ownerid " + mInfo.hsID);
            // Neither a department nor a user. Nothing is exported, and 3000 is returned.
            return 3000;
        }

        // The string is a select of folder IDs that the DAOs use as a subquery, not an ID list.
        String szListSql = " select f.FLDRID from FOLDER f where f.OWNERTYPE = " + (char) cOwnerType
                + " and f.OWNERID = '" + mInfo.hsID.toString() + "'";

        if (logger.isDebugEnabled()) {
            logger.debug("makeRSFilesForFldr szListSql : " + szListSql);
        }

        rc = makeRSFilesForFldr2(tm, mInfo, szListSql);

        if (rc != 0) {
            logger.error("[FLDR] (makeMvOrgExportFiles) makeMvOrgExportFiles Fail ");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("makeRSFilesForFldr End rc " + rc);
        }

        return rc;
    }

    /**
     * This is the ID-list form of makeRSFilesForFldr2 and runs the same sequence of tables, except
     * that it has no FLDRMBR3 export. Six folder tables are written for any owner. Department
     * owners also get APPRFOLDER, and, unless nMoveMode is 1, BIZUNIT and APPRFLDRHISTORY as well.
     * The method returns at the first nonzero code.
     */
    public static int makeRSFilesForFldr(TManagerIF tm, MoveOrgMetaInfo mInfo, List lstFldrID) {
        logger.info("->(makeXRSFilesForFldr)");

        int rc = 0;
        HRSFileInfo hfi = null;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FOLDER");
        rc = fldrFindDAO.exportFOLDER(tm, lstFldrID, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRSTRUCTURE");
        rc = fldrFindDAO.exportFLDRSTRUCTURE(tm, lstFldrID, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDROFFSPRS");
        rc = fldrFindDAO.exportFLDROFFSPRS(tm, lstFldrID, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRAUTH");
        rc = fldrFindDAO.exportFLDRAUTH(tm, lstFldrID, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRMBR");
        rc = fldrFindDAO.exportFLDRMBR(tm, lstFldrID, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRMBR2");
        rc = fldrFindDAO.exportFLDRMBR2(tm, lstFldrID, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        // These approval-folder tables apply only to department owners, so user owners stop after
        // FLDRMBR2.
        if (mInfo.hsID.isDeptID()) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPRFOLDER");
            rc = apprFldrFindDAO.exportResultSet(tm, lstFldrID, mInfo.szBaseDir, hfi);

            if (rc != 0)
                return rc;

            if (mInfo.nMoveMode != 1) {
                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "BIZUNIT");
                // BIZUNIT is selected by the owner ID rather than by the folder list.
                rc = bizUnitFindDAO.exportResultSet(tm, mInfo.hsID, mInfo.szBaseDir, hfi);

                if (rc != 0)
                    return rc;

                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPRFLDRHISTORY");
                rc = historyFindDAO.exportResultSet(tm, lstFldrID, mInfo.szBaseDir, hfi);

                if (rc != 0)
                    return rc;
            }

        }
        return rc;
    }

    /**
     * Selects the folders with the given SQL instead of an ID list. It writes the same tables as
     * the list version and adds FLDRMBR3 for departments.
     */
    public static int makeRSFilesForFldr2(TManagerIF tm, MoveOrgMetaInfo mInfo, String szSql) {
        logger.info("->(makeXRSFilesForFldr)");

        int rc = 0;
        HRSFileInfo hfi = null;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FOLDER");
        rc = fldrFindDAO.exportFOLDER(tm, szSql, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRSTRUCTURE");
        rc = fldrFindDAO.exportFLDRSTRUCTURE(tm, szSql, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDROFFSPRS");
        rc = fldrFindDAO.exportFLDROFFSPRS(tm, szSql, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRAUTH");
        rc = fldrFindDAO.exportFLDRAUTH(tm, szSql, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRMBR");
        rc = fldrFindDAO.exportFLDRMBR(tm, szSql, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRMBR2");
        rc = fldrFindDAO.exportFLDRMBR2(tm, szSql, mInfo.szBaseDir, hfi);

        if (rc != 0)
            return rc;

        if (mInfo.hsID.isDeptID()) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPRFOLDER");
            rc = apprFldrFindDAO.exportResultSet(tm, szSql, mInfo.szBaseDir, hfi);

            if (rc != 0)
                return rc;

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLDRMBR3");
            // The return code of this call is not assigned to rc, so it does not stop the
            // sequence.
            fldrFindDAO.exportFLDRMBR3(tm, szSql, mInfo.szBaseDir, hfi);

            if (mInfo.nMoveMode != 1) {
                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "BIZUNIT");
                rc = bizUnitFindDAO.exportResultSet(tm, mInfo.hsID, mInfo.szBaseDir, hfi);

                if (rc != 0)
                    return rc;

                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPRFLDRHISTORY");
                rc = historyFindDAO.exportResultSet(tm, szSql, mInfo.szBaseDir, hfi);

                if (rc != 0)
                    return rc;
            }

        }
        return rc;
    }

    /**
     * Runs only for department IDs; for any other ID it returns 0 and writes nothing. It collects
     * the department's approval IDs into lstApprID and then exports them in "Approval" mode.
     */
    public static int makeXRSFilesForApproval(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        logger.info("->(makeXRSFilesForApproval)");

        int rc = 0;
        List lstApprID = new ArrayList();

        if (mInfo.hsID.isDeptID()) {
            rc = apprFindDAO.getMoveApprList(tm, mInfo.hsID, lstApprID);

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForApproval) getOwnedFldrList Fail ");
                return rc;
            }

            rc = makeXRSFilesForApproval(tm, mInfo, lstApprID, "Approval");

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForApproval) makeXRSFilesForApproval Fail ");
            }
        }

        return rc;
    }

    /**
     * Builds the approval-ID subquery for the SQL form of the export. For a department, it selects
     * approvals whose SAVEDEPTID is the department. For a user, it selects approvals listed as
     * folder members in folders whose OWNERID is the user. Any other ID returns 0.
     */
    public static int makeXRSFilesForApproval2(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        logger.info("->(makeXRSFilesForApproval2)");

        int rc = 0;

        if (mInfo.hsID.isDeptID()) {
            String szSql = "select ai.APPRID from APPROVAL ai where ai.SAVEDEPTID = '"
                    + mInfo.hsID.toString() + "'";

            rc = makeXRSFilesForApproval(tm, mInfo, "Approval", szSql);

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForApproval2) makeXRSFilesForApproval Fail ");
            }
        } else if (mInfo.hsID.isUserID()) {
            // This nested query filters only on OWNERID, not on OWNERTYPE.
            String szSql = "select apprid from approval where apprid in (select fldrmbrid from fldrmbr where fldrid in (select fldrid from folder where ownerid = '"
                    + mInfo.hsID.toString() + "'" + "))";

            rc = makeXRSFilesForApproval(tm, mInfo, "Approval", szSql);

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForApproval2) makeXRSFilesForApproval Fail ");
            }
        }

        return rc;
    }

    /**
     * Collects exam approval IDs through the request department and exports them in
     * "ExamByRequestDeptID" mode. Non-department IDs return 0 untouched.
     */
    public static int makeXRSFilesForExamByRequestDeptID(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        logger.info("->(makeXRSFilesForExam)");

        int rc = 0;
        List lstApprID = new ArrayList();

        if (mInfo.hsID.isDeptID()) {
            rc = apprFindDAO.getMoveExamListByRequestDeptID(tm, mInfo.hsID, lstApprID);

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForExam) getMoveExamListByRequestDeptID Fail ");
                return rc;
            }

            rc = makeXRSFilesForApproval(tm, mInfo, lstApprID, "ExamByRequestDeptID");

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForExam) makeXRSFilesForApproval Fail ");
            }
        }

        return rc;
    }

    /**
     * The SQL form of the request-department exam export. It selects APPRID from EXAM rows whose
     * REQUESTDEPTID is the department.
     */
    public static int makeXRSFilesForExamByRequestDeptID2(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        logger.info("->(makeXRSFilesForExamByRequestDeptID2)");

        int rc = 0;

        if (mInfo.hsID.isDeptID()) {
            String szSql = "select ex.APPRID "
                    + " from EXAM ex where ex.REQUESTDEPTID = '" + mInfo.hsID.toString() + "'";

            rc = makeXRSFilesForApproval(tm, mInfo, "ExamByRequestDeptID", szSql);

            if (rc != 0) {
                logger.error("[FLDR] makeXRSFilesForExamByRequestDeptID2 Fail ");
            }
        }

        return rc;
    }

    /**
     * Collects exam approval IDs in which the department took part as org signer, then exports
     * them in "ExamByOrgSignerID" mode. This happens only for department IDs.
     */
    public static int makeXRSFilesForExamByOrgSignerID(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        logger.info("->(makeXRSFilesForExamByOrgSignerID)");

        int rc = 0;
        List lstApprID = new ArrayList();

        if (mInfo.hsID.isDeptID()) {
            rc = apprFindDAO.getMoveExamListByOrgSignerID(tm, mInfo.hsID, lstApprID);

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForExamByOrgSignerID) getMoveExamListByOrgSignerID Fail ");
                return rc;
            }

            rc = makeXRSFilesForApproval(tm, mInfo, lstApprID, "ExamByOrgSignerID");

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForExamByOrgSignerID) makeXRSFilesForExamByOrgSignerID Fail ");
            }
        }

        return rc;
    }

    public static int makeXRSFilesForExamByOrgSignerID2(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        logger.info("->(makeXRSFilesForExamByOrgSignerID)");

        int rc = 0;

        if (mInfo.hsID.isDeptID()) {
            // The join picks exams whose flow step, matched on APPRID, LINETYPE and SEQ, has a
            // participant whose ORGSIGNERID is the department.
            String szSql = " select ex.APPRID"
                    + " from EXAM ex, FLOW fl, PARTICIPANT p where p.ORGSIGNERID = '" + mInfo.hsID.toString()
                    + "' and "
                    + "(   p.APPRID = fl.APPRID  and p.LINETYPE = fl.LINETYPE  and p.SEQ = fl.SEQ ) and fl.APPRID = ex.APPRID ";

            rc = makeXRSFilesForApproval(tm, mInfo, "ExamByOrgSignerID", szSql);

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForExamByOrgSignerID) makeXRSFilesForExamByOrgSignerID Fail ");
            }
        }

        return rc;
    }

    /**
     * Exports the tables for an explicit approval-ID list, and szMode chooses which ones. With
     * nMoveMode not 1, the outputs are: "Approval" writes FLOW, PARTICIPANT, APPROVAL, DOCMBR and
     * DOCUMENT; "ExamByRequestDeptID" writes FLOW, PARTICIPANT, APPRHISTORY, DOCMBR, DOCUMENT and
     * EXAM; "ExamByOrgSignerID" writes FLOW, PARTICIPANT, APPROVAL and EXAM. Any other mode writes
     * only FLOW and PARTICIPANT.
     */
    public static int makeXRSFilesForApproval(TManagerIF tm, MoveOrgMetaInfo mInfo, List lstApprID, String szMode) {
        logger.info("->(makeXRSFilesForApproval)");

        int rc = 0;
        HRSFileInfo hfi = null;

        if (mInfo.nMoveMode != 1) {

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLOW");
            // FLOW and PARTICIPANT take szMode too, so the DAO can tell which kind of list it is
            // handling.
            rc = apprFindDAO.exportFLOW(tm, lstApprID, szMode, mInfo.szBaseDir, hfi);
            if (rc != 0)
                return rc;

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "PARTICIPANT");
            rc = apprFindDAO.exportPARTICIPANT(tm, lstApprID, szMode, mInfo.szBaseDir, hfi);
            if (rc != 0)
                return rc;
        }

        // The request-department mode skips APPROVAL and instead writes APPRHISTORY below.
        if ("Approval".equals(szMode) || "ExamByOrgSignerID".equals(szMode)) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPROVAL");
            rc = apprFindDAO.exportAPPROVAL(tm, lstApprID, mInfo.szBaseDir, hfi);

            if (rc != 0)
                return rc;
        }

        if ("Approval".equals(szMode)) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCMBR");
            rc = apprFindDAO.exportDOCMBR(tm, lstApprID, mInfo.szBaseDir, hfi);
            if (rc != 0)
                return rc;

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCUMENT");
            rc = apprFindDAO.exportDOCUMENT(tm, lstApprID, mInfo.szBaseDir, hfi);

            if (rc != 0)
                return rc;

        }

        if ("ExamByRequestDeptID".equals(szMode)) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPRHISTORY");
            rc = apprFindDAO.exportAPPRHISTORY(tm, lstApprID, mInfo.szBaseDir, hfi);
            if (rc != 0)
                return rc;

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCMBR");
            rc = apprFindDAO.exportDOCMBR(tm, lstApprID, mInfo.szBaseDir, hfi);
            if (rc != 0)
                return rc;

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCUMENT");
            rc = apprFindDAO.exportDOCUMENT(tm, lstApprID, mInfo.szBaseDir, hfi);

            if (rc != 0)
                return rc;

        }

        if ("ExamByRequestDeptID".equals(szMode)
                || "ExamByOrgSignerID".equals(szMode)) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "EXAM");
            rc = apprFindDAO.exportEXAM(tm, lstApprID, mInfo.szBaseDir, hfi);

            if (rc != 0)
                return rc;
        }

        return rc;
    }

    /**
     * The SQL-select form of the approval export. Unlike the list form, DOCMBR and DOCUMENT sit
     * inside the nMoveMode check, so they are written for every mode when nMoveMode is not 1, and
     * for no mode when it is 1. SEND is added for "Approval" mode, and IDTABLE for department IDs.
     * The mode-specific APPROVAL, APPRHISTORY and EXAM tables follow outside that check.
     */
    public static int makeXRSFilesForApproval(TManagerIF tm, MoveOrgMetaInfo mInfo, String szMode, String szSql) {
        logger.info("->(makeXRSFilesForApproval)");

        int rc = 0;
        HRSFileInfo hfi = null;

        if (mInfo.nMoveMode != 1) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "FLOW");
            rc = apprFindDAO.exportFLOW(tm, szMode, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0)
                return rc;

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "PARTICIPANT");
            rc = apprFindDAO.exportPARTICIPANT(tm, szMode, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0)
                return rc;

            if ("Approval".equals(szMode)) {
                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "SEND");
                // SEND is selected by the owner ID, not by szSql, so it covers the whole unit
                // whichever approvals the query picks.
                rc = sendFindDAO.exportSend(tm, mInfo.hsID, mInfo.szBaseDir, hfi);

                if (rc != 0)
                    return rc;
            }

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCMBR");
            rc = apprFindDAO.exportDOCMBR(tm, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0)
                return rc;

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCUMENT");
            rc = apprFindDAO.exportDOCUMENT(tm, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0)
                return rc;

            if (mInfo.hsID.isDeptID()) {
                // This lookup only makes sure the IDTABLE entry exists. makeRSFilesForIDTable
                // looks it up again and gets the same object back.
                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "IDTABLE");
                rc = makeRSFilesForIDTable(tm, mInfo);

                if (rc != 0)
                    return rc;
            }

        }

        if ("Approval".equals(szMode) || "ExamByOrgSignerID".equals(szMode)) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPROVAL");
            rc = apprFindDAO.exportAPPROVAL(tm, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0)
                return rc;
        }

        if ("ExamByRequestDeptID".equals(szMode)) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "APPRHISTORY");
            rc = apprFindDAO.exportAPPRHISTORY(tm, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0)
                return rc;
        }

        if ("ExamByRequestDeptID".equals(szMode)
                || "ExamByOrgSignerID".equals(szMode)) {
            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "EXAM");
            rc = apprFindDAO.exportEXAM(tm, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0)
                return rc;
        }

        return rc;
    }

    /**
     * Looks up the department for mInfo.hsID and exports its IDTABLE rows using the department
     * code. If getDept returns nonzero, that code is returned and nothing is written. Any
     * exception becomes 3000 after logging.
     */
    public static int makeRSFilesForIDTable(TManagerIF tm, MoveOrgMetaInfo mInfo) {
        logger.info("->(makeRSFilesForIDTable) mInfo.hsID : " + mInfo.hsID.toString());

        int rc = 0;
        HRSFileInfo hfi = null;
        OrgFindDAOIF orgfind = null;
        Dept dept = null;
        IDMgrDAOIF idfind = null;

        try {
            orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();
            dept = new Dept();
            rc = orgfind.getDept(tm, mInfo.hsID, dept);

            // The IDMgr DAO is needed only after the department lookup succeeds, because
            // dept.szCode is filled in by getDept.
            if (rc == 0) {
                idfind = DAOFactory.getDAOFactory().getIDMgrDAO();
                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "IDTABLE");
                rc = idfind.exportIDTABLE(tm, dept.szCode, mInfo.hsID, mInfo.szBaseDir, hfi);
            }
        } catch (Exception e) {
            rc = 3000;
            logger.error("[MoveOrgFileMaker]makeRSFilesForIDTable error : " + e.getMessage(), e);
        } finally {
            orgfind = null;
            dept = null;
            idfind = null;
        }

        return rc;
    }

    /**
     * For a department, it exports DOCBOX rows saved by the department. If that succeeds, it also
     * exports CONTROLBOX rows the department controls. A failed DOCBOX export skips CONTROLBOX.
     * Users get nothing.
     */
    public static int makeXRSFilesForImportTable(TManagerIF tm, MoveOrgMetaInfo mInfo) {

        if (logger.isDebugEnabled()) {
            logger.debug("->(makeXRSFilesForImportTable)");
        }

        int rc = 0;
        HRSFileInfo hfi = null;

        if (mInfo.hsID.isDeptID()) {
            String szSql = "select hsapprid from docbox where hsSaveDeptID = '"
                    + mInfo.hsID.toString() + "'";

            hfi = getRSFileInfo(mInfo.aRecordFileInfo, "DOCBOX");
            rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().exportDOCBOX(tm, mInfo.szBaseDir, hfi, szSql);

            if (rc != 0) {
                logger.error("[FLDR] (makeXRSFilesForImportTable) exportDOCBOX Fail ");
            } else {
                szSql = "select hsapprid from controlbox where hsControlDeptID = '"
                        + mInfo.hsID.toString() + "'";

                hfi = getRSFileInfo(mInfo.aRecordFileInfo, "CONTROLBOX");
                rc = DAOFactory.getDAOFactory().getDocBoxFindDAO().exportControlBox(tm, mInfo.szBaseDir, hfi, szSql);

                if (rc != 0) {
                    logger.error("[FLDR] (makeXRSFilesForImportTable) wkexportDOCBOX Fail ");
                }
            }
        }

        // Export failures above are only logged. The value returned here is 0 on every path.
        return 0;
    }
    
    /**
     * Exports USERDOCUMENT rows for mInfo.hsID with no department or user check, so it runs for
     * any ID type and returns the DAO's code.
     */
    public static int makeXRSFilesForUserDocumentTable(TManagerIF tm, MoveOrgMetaInfo mInfo) {

    	if (logger.isDebugEnabled()) {
            logger.debug("[MoveOrgFileMaker]makeXRSFilesForUserDocumentTable start");
        }

        int rc = 0;
        HRSFileInfo rsInfo = null;
        UserFldrFindDAOIF userFldrDAO = DAOFactory.getDAOFactory().getUserFldrFindDAO();  
                
        rsInfo = getRSFileInfo(mInfo.aRecordFileInfo, "USERDOCUMENT");
        rc = userFldrDAO.export(tm, mInfo.hsID,  mInfo.szBaseDir, rsInfo);

        if (rc != 0) {
        	 logger.error("[MoveOrgFileMaker] makeXRSFilesForUserDocumentTable error : " + rc);
            return rc;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("[MoveOrgFileMaker]makeXRSFilesForUserDocumentTable end");
        }
        return rc;
    }

}
