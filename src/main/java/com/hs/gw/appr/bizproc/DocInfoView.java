/*
 * Static lookup helpers that read approval, send, broadcast, history and document data through
 * DAOs from DAOFactory. Results are filled into caller-supplied objects or lists, and an int code
 * is returned. Zero means success and 3000 is returned when a DAO is missing. Most methods also
 * turn 3202 into 0. When the "MunHam"/"deptfullname" profile flag is on, receiving-department
 * names are replaced with full-path names built from the "DeptPathLength" setting.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.send.info.BroadInfo;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class DocInfoView
{
    static Logger logger = Logger.getLogger(com.hs.gw.appr.bizproc.DocInfoView.class);

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private DocInfoView()
    {
    }

    public static String getFolderPath(TManagerIF tm, HS_ID hsApprID)
    {
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("[DocInfoView] getFolderPath start with ").append(hsApprID.toString()).toString());
        SendFindDAOIF finder = DAOFactory.getDAOFactory().getSendFindDAO();
        return finder.getFolderPath(tm, hsApprID);
    }

    /**
     * Fills approvalInfo, then sendInfo, skipping each step whose id equals (0, 0). A nonzero
     * approval result, including 3202, is returned at once. So the 3202-to-0 mapping at the end
     * applies only to the send lookup's code. For example, with both ids at (0, 0), nothing is
     * read and 0 is returned.
     */
    public static int getDocInfo(ApprovalInfo approvalInfo, SendInfo sendInfo, TManagerIF tm)
    {
        int rc = 0;
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("getDocInfo Start hsApprID = ").append(approvalInfo.hsApprID).append(" hSendID = ").append(sendInfo.hsSendID).toString());
        if(!approvalInfo.hsApprID.equals(0, 0))
        {
            ApprFindDAOIF apprDAO = DAOFactory.getDAOFactory().getApprFindDAO();
            if(apprDAO != null)
            {
                for(int i = 0; i < 83; i++)
                    approvalInfo.setAttr(i);

                // The DAO fills approvalInfo in place, keyed by its own hsApprID.
                rc = apprDAO.getApprovalInfoByApprID(tm, approvalInfo.hsApprID, approvalInfo);
            } else
            {
                rc = 3000;
            }
            if(rc != 0)
                return rc;
        }
        if(!sendInfo.hsSendID.equals(0, 0))
        {
            SendFindDAOIF sendDAO = DAOFactory.getDAOFactory().getSendFindDAO();
            if(sendDAO != null)
            {
                sendInfo.setAttr(0);
                rc = sendDAO.getOneSendInfo(sendInfo, sendInfo.hsSendID, tm);
                if(rc == 0)
                {
                    // The full-path name is looked up only after a successful send read. Flag
                    // default is false and path-length default is 0. A null lookup keeps the name
                    // already read.
                    boolean bFullPathDeptName = InitProperty.getProfileBool("MunHam", "deptfullname", false);
                    if(bFullPathDeptName)
                    {
                        int deptPathLength = InitProperty.getProfileInt("MunHam", "DeptPathLength", 0);
                        String szRecName = "";
                        szRecName = SendUtil.getRecDeptFullName(sendInfo.hsRecID, deptPathLength, tm);
                        if(szRecName != null)
                            sendInfo.szRecName = szRecName;
                    }
                }
            } else
            {
                rc = 3000;
            }
        }
        // 3202 from the send lookup is reported as success.
        if(rc == 3202)
            rc = 0;
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("getDocInfo End hsApprID = ").append(approvalInfo.hsApprID).append(" hSendID = ").append(sendInfo.hsSendID).append(" rc = ").append(rc).toString());
        return rc;
    }

    /**
     * nIDKind 2 treats hsID as an approval id. Any other kind treats it as a send id, which is
     * first mapped to another send id. Folder type 5060 maps it via getMinSendIDByReplyID, and
     * other types via getParSendIDBySendID. Errors are logged and still returned.
     */
    public static int getBroadInfoList(short uwFldrType, HS_ID hsID, int nIDKind, ArrayList aBroadInfoList, TManagerIF tm)
    {
        int rc = 0;
        SendFindDAOIF sendFind = DAOFactory.getDAOFactory().getSendFindDAO();
        boolean bFullPathDeptName = InitProperty.getProfileBool("MunHam", "deptfullname", false);
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("[DocInfoView.getBroadInfoList] START. hsID:").append(hsID).append(", uwFldrType:").append(uwFldrType).append(", nIDKind:").append(nIDKind).toString());
        if(doGetBroadInfoByApprID(nIDKind))
        {
            rc = sendFind.getBroadInfoByApprID(aBroadInfoList, hsID, tm);
            if(0 != rc)
                logger.error((new StringBuffer()).append("[DocInfoView.getBroadInfoList] sendFind.getBroadInfoByApprID error, hsID = ").append(hsID).append(", rc = ").append(rc).toString());
        } else
        {
            // hsID is reassigned here, so the END debug line logs the mapped id, not the caller's.
            if(5060 == uwFldrType)
                hsID = sendFind.getMinSendIDByReplyID(hsID, tm);
            else
                hsID = sendFind.getParSendIDBySendID(hsID, tm);
            rc = sendFind.getBroadInfoBySendID(aBroadInfoList, hsID, tm);
            if(0 != rc)
                logger.error((new StringBuffer()).append("[DocInfoView.getBroadInfoList] sendFind.getBroadInfoBySendID error, hsID = ").append(hsID).append(", rc = ").append(rc).toString());
        }
        // Renaming runs only for rc 0. A 3202 result therefore skips it, yet 0 is returned below.
        // Each BroadInfo keeps its szDeptName when the full-name lookup gives null.
        if(rc == 0 && bFullPathDeptName)
        {
            int deptPathLength = InitProperty.getProfileInt("MunHam", "DeptPathLength", 0);
            String szRecName = "";
            for(int i = 0; i < aBroadInfoList.size(); i++)
            {
                BroadInfo bi = (BroadInfo)aBroadInfoList.get(i);
                szRecName = SendUtil.getRecDeptFullName(bi.hsRecID, deptPathLength, tm);
                if(szRecName != null)
                    bi.szDeptName = szRecName;
            }

        }
        if(rc == 3202)
            rc = 0;
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("[DocInfoView.getBroadInfoList] End hsID =").append(hsID).append(" uwFldrType =").append(uwFldrType).append(" rc =").append(rc).toString());
        return rc;
    }

    /**
     * True only for kind 2, which selects the lookup by approval id.
     */
    private static boolean doGetBroadInfoByApprID(int nIDKind)
    {
        if(2 == nIDKind)
            return true;
        else
            return false;
    }

    public static int getApprHistoryInfoList(HS_ID hsApprID, ArrayList aApprHistoryList, TManagerIF tm)
    {
        int rc = 0;
        ApprFindDAOIF apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("getApprHistoryInfoList Start hsApprID =").append(hsApprID).toString());
        rc = apprFind.getApprHistoryByApprID(tm, hsApprID, aApprHistoryList);
        // 3202 from the history lookup is reported as success.
        if(rc == 3202)
            rc = 0;
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("getApprHistoryInfoList End rc =").append(rc).append("count + ").append(aApprHistoryList.size()).toString());
        return rc;
    }

    /**
     * Unlike the other list methods, the DAO's code is returned unchanged, 3202 included.
     */
    public static int getDocumentInfoList(HS_ID hsApprID, ArrayList aDocumentInfoList, TManagerIF tm)
    {
        int rc = 0;
        ApprFindDAOIF apprFind = DAOFactory.getDAOFactory().getApprFindDAO();
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("getDocumentInfoList Start hsApprID =").append(hsApprID).toString());
        rc = apprFind.getDocumentInfoByApprID(tm, hsApprID, aDocumentInfoList);
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("getDocumentInfoList End rc =").append(rc).toString());
        return rc;
    }
}
