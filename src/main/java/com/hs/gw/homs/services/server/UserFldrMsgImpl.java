/*
 * Serves the user-folder requests that arrive over an HNet connection: saving an approval document
 * temporarily, deleting temporarily saved documents, listing a user's stored documents, reporting
 * a user's storage limit and used size, and checking for a duplicate title. Each handler first
 * gets a transaction manager from TManagerFactory. It then passes that manager either to a
 * UserFldrCtrl or to the user-folder DAO, and hands the outcome back through its holder arguments.
 * The two handlers that change data commit with exeTransaction only when the control reports
 * success. Handlers that carry extra payload read it from this proxy's transport stream before
 * doing any other work.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.UserFldrMsgIF;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.userfldr.ctrl.UserFldrCtrl;
import com.hs.gw.userfldr.info.UserDocumentInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * <pre>
 * Handles the user folder messages received through the HNet server,
 * e.g. temporarily saving a document, deleting temporarily saved documents,
 * listing saved documents, etc.
 * </pre>
 */

public class UserFldrMsgImpl extends ProxyBase implements UserFldrMsgIF, CommonConst, FldrCid {
    /**
     * Logger (shares the ApprMsgImpl category) <br>
     */
    static Logger logger = Logger.getLogger(ApprMsgImpl.class);

    /**
     * 임시저장 문서 처리
     *
     * @param hsDocInfoID
     * @param hsOwnerID
     * @param szTitle
     * @param nApplType
     * @param nCount
     * @param uwWordType
     * @param returnCode
     */
    public void OnTemporarySaveApprDoc(HS_ID hsDocInfoID, HS_ID hsOwnerID, StringBuffer szTitle, final int nApplType,
            final int nCount, final short uwWordType, ReturnCode returnCode) {
        // rc starts at the same value the error branches assign, so any path that never gets a
        // result from a callee still reports failure to the caller.
        int rc = 3000;
        // The transport is the connection that delivered this call; the document files sent with
        // the request are read from it below.
        HNetTransport trans = getTransport();
        TManagerIF tm = null;
        UserFldrCtrl userFldr = null;

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[UserFldrMsgImpl.OnTemporarySaveApprDoc]").append(
                    "[7200 | CMDID_TEMPORARY_SAVE]").append(" hsDocInfoID = ").append(
                    hsDocInfoID).append(", hsOwnerID = ").append(hsOwnerID).append(", szTitle = ").append(szTitle)
                    .append(", nApplType = ").append(nApplType).append(", nCount = ").append(nCount).append(
                            ", uwWordType = ").append(uwWordType).toString());
        }

        tm = TManagerFactory.getInstance();

        if (null != tm) {

            // The nCount files that come with the request are received from the transport before
            // anything else; if this fails, no approval info is loaded and nothing is saved.
            rc = tm.receiveFiles(4, nCount, trans);

            if (GWConstants.isSuccess(rc)) {
                ApprovalInfo hoxAi = new ApprovalInfo();

                // Loads the approval information for the document; its aDocumentInfo list is
                // handed to the save together with the user document record.
                rc = ApprUtil.getApprovalInfo(tm, hsDocInfoID, hoxAi);
                if (GWConstants.isSuccess(rc)) {
                    try {
                        UserDocumentInfo udi = new UserDocumentInfo();
                        // Copies the request arguments into the user document record by attribute
                        // index.
                        SetField.setAttr(udi, 0, hsDocInfoID);
                        SetField.setAttr(udi, 6, hsOwnerID);
                        SetField.setAttr(udi, 2, nApplType);
                        SetField.setAttr(udi, 4, nCount);
                        SetField.setAttr(udi, 1, szTitle.toString());
                        // The word type is narrowed from short to byte, so a value above 127
                        // wraps, e.g. 300 is stored as 44.
                        SetField.setAttr(udi, 8, (byte) uwWordType);

                        userFldr = new UserFldrCtrl(tm);

                        rc = userFldr.temporarySaveApprDoc(udi, hoxAi.aDocumentInfo);

                        if (GWConstants.isSuccess(rc)) {
                            // The commit runs only after the save reports success; on a failed
                            // save or an exception nothing is committed here.
                            tm.exeTransaction();
                        } else {
                            logger.error(new StringBuffer().append("[UserFldrMsgImpl.OnTemporarySaveApprDoc]").append(
                                    " temporarySaveApprDoc is failed rc = ").append(rc).toString());
                        }
                    } catch (java.lang.Exception e) {
                        // An exception while building or saving the record replaces whatever rc
                        // the save returned.
                        rc = 3000;
                        EL.DisplayErrorCode(rc, "Exception occurred.", "[UserFldrMsgImpl.OnTemporarySaveApprDoc]", e);
                    }
                } else {
                    EL.DisplayErrorCode(rc, new StringBuffer().append("ApprUtil.getApprovalInfo failed. hsDocInfoID = ")
                            .append(hsDocInfoID).toString(), "[UserFldrMsgImpl.OnTemporarySaveApprDoc]");
                }
            } else {
                logger.error(new StringBuffer().append("[UserFldrMsgImpl.OnTemporarySaveApprDoc]").append(
                        " receiveFiles is failed rc = ").append(rc).toString());
            }
        } else {
            logger.error("[UserFldrMsgImpl.OnTemporarySaveApprDoc] Can't get TManager");
            rc = 3000;
        }

        // The caller gets the rc from whichever step ran last, so a receiveFiles or
        // getApprovalInfo failure is reported as it is.
        returnCode.setValue(rc);

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[UserFldrMsgImpl.OnTemporarySaveApprDoc]").append(" END").append(
                    ", hsDocInfoID = ").append(hsDocInfoID).append(", rc = ").append(rc).toString());
        }
    }

    /**
     * 임시저장 문서 삭제 처리
     *
     * @param hsUserID
     * @param nApplType
     * @param nApplID
     * @param hsFldrID
     * @param ohDocInfoID
     * @param returnCode
     */
    public void deleteTemporarySavedDoc(final HS_ID hsUserID, final int nApplType, final int nApplID,
            final HS_ID hsFldrID, ObjectHolder ohDocInfoID, ReturnCode returnCode) {

        int rc = 3000;
        TManagerIF tm = null;
        UserFldrCtrl userFldr = null;

        if (logger.isDebugEnabled()) {
            ArrayList aDocInfoID = null;
            Iterator iter = null;
            HS_ID hsDocInfoID = null;

            logger.debug("[7201 | CMDID_DELETE_TEMPORARY_SAVE]------------------");
            logger.debug("\t\t\thsUserID = " + hsUserID);
            logger.debug("\t\t\tnApplType = " + nApplType);
            logger.debug("\t\t\tnApplID = " + nApplID);
            logger.debug("\t\t\thsFldrID = " + hsFldrID.toString());

            // The holder carries an ArrayList of HS_ID values naming the documents to delete; this
            // loop only logs them.
            aDocInfoID = (ArrayList) ohDocInfoID.getValue();
            iter = aDocInfoID.iterator();
            while (iter.hasNext()) {
                hsDocInfoID = (HS_ID) iter.next();
                logger.debug("\t\t\thsDocInfoID = " + hsDocInfoID);
                hsDocInfoID = null;
            }
            logger.debug("------------------------------------------------------");
        }

        tm = TManagerFactory.getInstance();
        if (null == tm) {
            logger.error("[UserFldrMsgImpl] Can't get TManager");
            rc = 3000;
        } else {
            userFldr = new UserFldrCtrl(tm);

            // The control gets the holder itself rather than the unpacked list, together with the
            // user, application and folder that select the saved documents.
            rc = userFldr.deleteTemporarySavedDoc(hsUserID, nApplType, nApplID, hsFldrID, ohDocInfoID);
            // Unlike the save handler, success here is tested as rc == 0 rather than through
            // GWConstants.isSuccess.
            if (0 != rc) {
                logger.error("[UserFldrMsgImpl] temporarySaveApprDoc is failed rc=" + rc);
            }

            // exeTransaction runs only when the delete succeeded, so partial work done by the
            // control is not committed together with an error code.
            if (0 == rc) {
                tm.exeTransaction();
            }
        }

        // When no transaction manager is available, the initial failure value is reported.
        returnCode.setValue(rc);

        if (logger.isDebugEnabled()) {
            logger.debug("End OnTemporarySaveApprDoc ohDocInfoID =" + ohDocInfoID + " rc = " + rc);
        }
    }

    /**
     * 사용자가 보관한 결재문서 메시지 처리
     *
     * @param ahsDocInfoIDList
     * @param returnCode
     * @param objUserDocumentList
     */
    public void getUserDocumentList(HNetMarshalArrayList ahsDocInfoIDList, ReturnCode returnCode,
            ObjectHolder objUserDocumentList) {
        int rc = 3000;
        TManagerIF tm = null;
        ArrayList aUserDocumentInfo = null;
        HNetTransport trans = getTransport();
        InputStream in = trans.getInputStream();
        // The item count is read from the transport stream first. The list is then filled with
        // that many empty HS_IDs so that unmarshal has objects to read into; for example, a count
        // of 3 gives three blank IDs, which the next read fills in stream order.
        int nDocInfoCnt = ahsDocInfoIDList.unmarshalItemCount(in);

        // A count of zero skips the lookup entirely and reports the failure value.
        if (nDocInfoCnt != 0) {
            for (int i = 0; i < nDocInfoCnt; i++) {
                ahsDocInfoIDList.add(new HS_ID());
            }
            ahsDocInfoIDList.unmarshal(in);

            try {
                // If no transaction manager is available, rc keeps its failure value and nothing
                // is logged.
                if ((tm = TManagerFactory.getInstance()) != null) {
                    aUserDocumentInfo = new ArrayList();
                    rc = DAOFactory.getDAOFactory().getUserFldrFindDAO().getUserDocumentList(ahsDocInfoIDList, tm,
                            aUserDocumentInfo);
                    if (rc == 0) {
                        // The result list is handed to the caller only when the DAO returns 0;
                        // otherwise the holder is left untouched.
                        objUserDocumentList.setValue(aUserDocumentInfo);
                    } else {
                        logger.error(new StringBuffer().append("[UserFldrMsgImpl.getUserDocumentList]").append(
                                " getUserDocumentList is faild rc=").append(rc).toString());
                    }
                }

            } catch (Exception e) {
                logger.error(new StringBuffer().append("[UserFldrMsgImpl.getUserDocumentList] error : ").append(
                        e.getMessage()).toString());
                // Any exception during the lookup overrides the DAO's rc with the failure value.
                rc = 3000;
            }
        } else {
            rc = 3000;
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[UserFldrMsgImpl.getUserDocumentList]").append(" End rc =")
                    .append(rc).toString());
        }
        returnCode.setValue(rc);
    }

    /**
     * 사용자 임시보관 최대용량/사용용량을 알아 온다.
     *
     * @param hsOwnerID
     * @param originalSize
     * @param savedSize
     */
    public void getUserDiskSize(HS_ID hsOwnerID, IntHolder originalSize, IntHolder savedSize) {

        TManagerIF tm = null;
        // size stays 0 when no transaction manager is available, so originalSize then reports 0
        // and savedSize is never set.
        int size = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[7203 | getUserDiskSize]" + " hsOwnerID = " + hsOwnerID);
        }

        tm = TManagerFactory.getInstance();

        if (null != tm) {

            // The limit comes from the UserSaveLimitSize entry of the Sanction section, default 0;
            // the used size is the byte total of the user's saved documents.
            size = InitProperty.getProfileInt("Sanction", "UserSaveLimitSize", 0);
            // The DAO's size total is cast to int before it is stored in the holder.
            savedSize.setValue((int) DAOFactory.getDAOFactory().getUserFldrFindDAO().getSavedDocumentSizeByUser(tm, hsOwnerID));
        } else {
            logger.error("[UserFldrMsgImpl] Can't get TManager");
        }

        // This handler has no ReturnCode; a missing manager is only logged, not reported to the
        // caller.
        originalSize.setValue(size);

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("End getUserDiskSize hsOwnerID =").append(hsOwnerID).toString());
        }

    }

    /**
     * 제목 중복 체크를 한다.
     *
     * @param hsOwnerID
     * @param szTitle
     * @param returnCode
     */
    public void checkSameTitle(HS_ID hsOwnerID, StringBuffer szTitle, ReturnCode returnCode) {

        TManagerIF tm = null;
        int rc = 3000;

        if (logger.isDebugEnabled()) {
            logger.debug("[7204 | checkSameTitle]" + " szTitle = " + szTitle
                    + ", hsOwnerID = " + hsOwnerID);
        }

        tm = TManagerFactory.getInstance();

        if (null != tm) {
            // The DAO's return value is passed back unchanged; without a manager, the initial
            // failure value is returned instead.
            rc = DAOFactory.getDAOFactory().getUserFldrFindDAO().checkSameTitle(tm, hsOwnerID, szTitle);
        } else {
            logger.error("[UserFldrMsgImpl] Can't get TManager");
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("End checkSameTitle rc : ").append(rc).toString());
        }
        returnCode.setValue(rc);
    }
}
