/*
 * Saves and removes a user's temporarily saved approval documents, each a document-info id linked
 * to one or more document records, a user-document row and a folder member. temporarySaveApprDoc
 * checks the user's size limit, inserts the documents and their member links, the user-document
 * row and the folder member, then deletes the saved document that isUserDocument finds for the
 * same title and owner. delete removes the folder member, member links, document records, stored
 * files and user-document row in that order. Methods return an int result code and stop at the
 * first failure. The transaction manager and the file transaction object taken from it in the
 * constructor are shared by every method.
 */
package com.hs.gw.userfldr.ctrl;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;
import com.hs.gw.userfldr.dao.UserFldrDAOIF;
import com.hs.gw.userfldr.dao.UserFldrFindDAOIF;
import com.hs.gw.userfldr.info.UserDocumentInfo;
import com.hs.gw.util.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class UserFldrCtrl implements CommonConst, FldrCid
{
    static Logger logger = Logger.getLogger(UserFldrCtrl.class);

    public TManagerIF      tm;
    public Object          objFileTransaction;

    public UserFldrCtrl(TManagerIF tm)
    {
        this.tm = tm;
        // Held for the whole object's life; getCurrentDocSize and makeDocumentObject treat it as
        // an ArrayList of TMgrFileInfo and check it for null first.
        objFileTransaction = tm.getTMObject(4);
    }

    public int temporarySaveApprDoc(UserDocumentInfo udi, List documentInfos)
    {
        int rc = 0;
        // The parameter slots are read by fixed index and cast directly, so a slot holding another
        // type throws ClassCastException.
        HS_ID hsDocInfoID = new HS_ID((String)udi.getParamValue(0));
        HS_ID hsOwnerID = new HS_ID((String)udi.getParamValue(6));
        int nApplType = ((Integer)udi.getParamValue(2)).intValue();
        String szTitle = (String)udi.getParamValue(1);

        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl] temporarySaveApprDoc is start");

        // The size on disk of the current upload is added to the user's stored total inside
        // checkSaveSize, so the limit covers both old and new data.
        long nowDocSize = getCurrentDocSize(hsOwnerID);
        if ((rc = checkSaveSize(nowDocSize, hsOwnerID)) != 0) {
            logger.error("[UserFldrCtrl] temporarySaveApprDoc @ cannot save document rc=" + rc);
            return rc;
        }

        // The measured size is narrowed to int and written into udi before the row is inserted, so
        // it is stored with the row.
        SetField.setAttr(udi, 5, (int)nowDocSize);

        // Documents are inserted before the udi row, so attributes that makeDocumentObject sets on
        // udi reach the database.
        rc = makeDocumentObject(hsDocInfoID, hsOwnerID, nApplType, udi, documentInfos);
        if (rc != 0) {
            logger.error("[UserFldrCtrl] temporarySaveApprDoc @ makeDocumentObject is failed rc=" + rc);
            return rc;
        }

        // Table id and operation type must be set on udi before DMLMaker.setSql, which uses them
        // to build the statement.
        udi.setTableID(16);
        udi.setOPType(1);
        rc = DMLMaker.setSql(udi, tm);
        if (rc != 0) {
            logger.error("[UserFldrCtrl] temporarySaveApprDoc @ insert userDocument is failed rc=" + rc);
            return rc;
        }

        FMbrDeploy fmbrDeploy = new FMbrDeploy();
        // Same arguments as the call in delete except the leading code, 1 here and 3 there.
        rc = fmbrDeploy.deployFldrMbr(tm, 
                                      1, 
                                      hsDocInfoID, 
                                      new HDDate(), 
                                      2, 
                                      6010, 
                                      (byte)51, 
                                      hsOwnerID);
        if (rc != 0) {
            logger.error("[UserFldrCtrl] temporarySaveApprDoc @ insert fldrmbr is failed rc=" + rc);
            return rc;
        }

        HS_ID hsTempDocInfoID = new HS_ID();
        UserFldrFindDAOIF ufd = DAOFactory.getDAOFactory().getUserFldrFindDAO();
        // isUserDocument fills hsTempDocInfoID with the id it finds for this title and owner.
        rc = ufd.isUserDocument(hsTempDocInfoID, szTitle, hsOwnerID, tm);
        if (rc != 0) {
            logger.error("[UserFldrCtrl] temporarySaveApprDoc @ isUserDocument is rc=" + rc);
            return rc;
        }

        // The found document is removed unless its id equals the constant string; the result of
        // delete is discarded, so the method returns the rc of isUserDocument.
        if (!hsTempDocInfoID.equals("00000000000000000000"))
            delete(hsTempDocInfoID, hsOwnerID);

        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl] temporarySaveApprDoc is end");

        return rc;
    }

    /**
     * Inserts each DocumentInfo in list order and links it to hsDocInfoID, returning the first
     * nonzero code at once; an empty list inserts nothing and returns 0, and a null file
     * transaction object returns 3000 before any insert.
     */
    private int makeDocumentObject(HS_ID hsDocInfoID, HS_ID hsOwnerID, int applType, UserDocumentInfo udi, List documentInfos)
    {
        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl] makeDocumentObject is start");

        int rc = 0;
        TMgrFileInfo tfi = null;
        DocumentInfo di = null;
        // One HS_ID object is reset with set for each entry, so it always holds the current
        // document's id.
        HS_ID hsFileID = new HS_ID();
        DocMbrDAOIF fdocmbrdao = DAOFactory.getDAOFactory().getDocMbrDAO();
        DocumentDAOIF documentdao = DAOFactory.getDAOFactory().getDocumentDAO();
        PropUtils putils = new PropUtils();
        // Save mode comes from the property, defaulting to 1 when it is unset.
        int nFileMode = putils.getIntProperty("jhoms.system.file_save_mode", 1);

        if (null == objFileTransaction) {
            logger.error("[UserFldrCtrl] temporarySaveApprDoc @ makeDocumentObject is null");
            return 3000;
        }

        // i counts entries from 0 and is stored as each member's position; as a short it wraps
        // past 32767 entries.
        short i = 0;
        for (Iterator iter = documentInfos.iterator(); iter.hasNext(); i++) {
            di = (DocumentInfo)iter.next();
            hsFileID.set(di.hsObjectID);
            di.ulSaveMode = nFileMode;
            di.fCheckOutFlag = 0;
            di.tCheckOutDate = new HDDate();

            // Each document records the owner as entry user and a fresh date for entry and
            // checkout.
            di.hsEntryUserID = hsOwnerID;
            di.tEntryDate = new HDDate();
            di.ulSaveMode = nFileMode;

            // Reads the one character at index 18 of the id string; a '5' there sets udi attribute
            // 9 to 1. For example a 20-character id ending in "50" matches. An id string shorter
            // than 19 characters throws StringIndexOutOfBoundsException.
            if (hsFileID.toString().substring(18, 19).equals("5"))
                SetField.setAttr(udi, 9, (byte)1);
                
            
            if ((rc = documentdao.insertDocument(tm, di)) != 0) {
                EL.DisplayErrorCode(rc, 
                                    "insertDocument is failed. fileID:" + hsFileID.toString(),
                                    "[UserFldrCtrl.makeDocumentObject]");
                return rc;
            }

            // The link stores the position i and applType narrowed to short.
            if ((rc = fdocmbrdao.insert(tm, true, hsDocInfoID, hsFileID, i, (short)applType)) != 0) {
                EL.DisplayErrorCode(rc, 
                                    "fdocmbrdao.insert is failed. fileID:" + hsFileID.toString(),
                                    "[UserFldrCtrl.makeDocumentObject]");
                return rc;
            }
        }

        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl] makeDocumentObject is end");

        return rc;
    }

    /**
     * Undoes a temporary save; each step returns its failing code at once except the per-document
     * loop below.
     */
    private int delete(HS_ID hsDocInfoID, HS_ID hsOwnerID)
    {
        int rc = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[UserFldrCtrl.delete] START. " + 
                         "hsDocInfoID:" + hsDocInfoID + ", " + 
                         "hsOwnerID:" + hsOwnerID);
        }

        FMbrDeploy fmbrDeploy = new FMbrDeploy();
        rc = fmbrDeploy.deployFldrMbr(tm, 
                                      3, 
                                      hsDocInfoID, 
                                      new HDDate(), 
                                      2, 
                                      6010, 
                                      (byte)51, 
                                      hsOwnerID);
        if (!GWConstants.isSuccess(rc)) {
            EL.DisplayErrorCode(rc, 
                                "fmbrDeploy.deployFldrMbr is faild. hsDocInfoID = " + hsDocInfoID,
                                "[UserFldrCtrl.delete]");
            return rc;
        }

        ArrayList aDocumentID = new ArrayList();
        DocFindDAOIF docFindDAOIF = DAOFactory.getDAOFactory().getDocFindDAO();
        // The document ids are collected before dmd.delete removes the member links, since the
        // list is looked up by hsDocInfoID.
        rc = docFindDAOIF.getDocMbrList(tm, hsDocInfoID, aDocumentID);
        if (!GWConstants.isSuccess(rc)) {
            EL.DisplayErrorCode(rc, 
                                "docFindDAOIF.getDocMbrList is faild. hsDocInfoID = " + hsDocInfoID,
                                "[UserFldrCtrl.delete]");
            return rc;
        }

        DocMbrDAOIF dmd = DAOFactory.getDAOFactory().getDocMbrDAO();
        rc = dmd.delete(tm, hsDocInfoID);
        if (!GWConstants.isSuccess(rc)) {
            EL.DisplayErrorCode(rc, 
                                "DocMbrDAOIF.delete is faild. hsDocInfoID = " + hsDocInfoID,
                                "[UserFldrCtrl.delete]");
            return rc;
        }

        HS_ID hsDocumentID = null;
        DocumentDAOIF dd = DAOFactory.getDAOFactory().getDocumentDAO();
        Iterator iterForDoc = aDocumentID.iterator();
        // A failure in deleteDocument or deleteFile stops the loop with break, leaving later
        // documents in place; rc then holds that failure, so deleteUserDocument is skipped and the
        // code is returned.
        while (iterForDoc.hasNext()) {
            hsDocumentID = (HS_ID)iterForDoc.next();
            rc = dd.deleteDocument(tm, hsDocumentID);
            if (!GWConstants.isSuccess(rc)) {
                EL.DisplayErrorCode(rc, 
                                    "DocumentDAOIF.deleteDocument is faild. hsDocumentID = " + hsDocumentID,
                                    "[UserFldrCtrl.delete]");
                break;
            }

            // The stored file is removed only after its database record is deleted.
            rc = tm.deleteFile(hsDocumentID);
            if (!GWConstants.isSuccess(rc)) {
                EL.DisplayErrorCode(rc, 
                                    "tm.deleteFile is faild. hsDocumentID = " + hsDocumentID,
                                    "[UserFldrCtrl.delete]");
                break;
            }

            hsDocumentID = null;
        }

        if (GWConstants.isSuccess(rc)) {
            UserFldrDAOIF userFldrDAOIF = DAOFactory.getDAOFactory().getUserFldrDAO();
            rc = userFldrDAOIF.deleteUserDocument(tm, hsDocInfoID);
            if (!GWConstants.isSuccess(rc)) {
                EL.DisplayErrorCode(rc, 
                                    "userFldrDAOIF.deleteUserDocument is failed. hsDocInfoID = " + hsDocInfoID,
                                    "[UserFldrCtrl.delete]");
                return rc;
            }
        }

        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl.delete] END. " + "rc:" + rc);

        return rc;
    }

    public int deleteTemporarySavedDoc(HS_ID hsUserID, int nApplType, int nApplID, HS_ID hsFldrID, ObjectHolder ohDocInfoID)
    {
        int rc = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("[UserFldrCtrl.deleteTemporarySavedDoc] START. " + 
                         "hsUserID:" + hsUserID + ", " + 
                         "nApplType:" + nApplType + ", " + 
                         "hsFldrID:" + hsFldrID);
        }

        // ohDocInfoID must hold an ArrayList of HS_ID; each id is passed to delete with hsUserID
        // as owner, in list order.
        ArrayList aDocInfoID = (ArrayList)ohDocInfoID.getValue();
        HS_ID hsDocInfoID = null;
        for (Iterator iter = aDocInfoID.iterator(); iter.hasNext();) {
            hsDocInfoID = (HS_ID)iter.next();
            // A failed delete does not stop the remaining ids, and rc stays 0, so the method
            // returns 0.
            delete(hsDocInfoID, hsUserID);

            hsDocInfoID = null;
        }

        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl.deleteTemporarySavedDoc] END.");

        return rc;
    }

    /**
     * Returns the byte size of the upload backup directory of the first file transaction entry, or
     * 0 when the list is empty. A null transaction object is logged and also gives 0.
     */
    public long getCurrentDocSize(HS_ID hsOwnerID)
    {
        if (null == objFileTransaction) {
            logger.error("[UserFldrCtrl] temporarySaveApprDoc.checkSaveSize @ objFileTransaction is null");
            return 0;
        }

        long nowDocSize = 0;
        // only the first file transaction entry is measured
        Iterator iter = ((ArrayList)objFileTransaction).iterator();
        if (iter.hasNext()) {
            TMgrFileInfo tmfi = (TMgrFileInfo)iter.next();
            // FileUtils.sizeOfDirectory measures the files on disk in the entry's upload backup
            // directory.
            nowDocSize = (int)FileUtils.sizeOfDirectory(tmfi.getUpBackupFileDir());
        }

        return nowDocSize;
    }

    /**
     * Returns 2003 when a positive limit is set and nowDocSize plus the user's stored total
     * exceeds it, else 0; a limit of 0, the default when UserSaveLimitSize is unset, turns the
     * check off. Example: limit 10 with unit MB gives 10,000,000; 4,000,000 plus 6,500,000 is
     * 10,500,000, which exceeds it, so rc is 2003, while a total of exactly 10,000,000 passes.
     */
    public int checkSaveSize(long nowDocSize, HS_ID hsOwnerID)
    {
        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl] checkSaveSize is start");

        int rc = 0;
        long SavedSize = DAOFactory.getDAOFactory().getUserFldrFindDAO().getSavedDocumentSizeByUser(tm, hsOwnerID);
        long size = InitProperty.getProfileInt("Sanction", "UserSaveLimitSize", 0);
        logger.debug("[UserFldrCtrl] size:" + size);

        long unitValue = getSizeUnit();
        logger.debug("[UserFldrCtrl] unitValue:" + unitValue);

        size = size * unitValue;
        logger.debug("[UserFldrCtrl] size:" + size);

        if (size > 0 && size < nowDocSize + SavedSize)
            rc = 2003;

        if (logger.isDebugEnabled())
            logger.debug("[UserFldrCtrl] checkSaveSize is end");

        return rc;
    }

    /**
     * Maps the configured unit, upper-cased first so case does not matter, to a decimal
     * multiplier: GB 1,000,000,000, KB 1000, and MB or any other value 1,000,000. The GB product
     * fits in int, so it does not overflow before widening to long.
     */
    private long getSizeUnit()
    {
        String unit = InitProperty.getProfileString("Sanction", "UserSaveLimitSizeUnit", "MB").toUpperCase();
        if (unit.equals("GB"))
            return 1000*1000*1000;

        if (unit.equals("KB"))
            return 1000;

        return 1000*1000; // MB
    }
}
