/*
 * Re-sends an existing document to a new recipient list. It refreshes the sender and department
 * names on the passed SenderInfo, loads draft data through SendUtil.getDraftInfo, requests new
 * send IDs, and then appends send records built from the draft. Each step returns an int code
 * where 0 means success, and the first nonzero code is logged and returned without running the
 * later steps.
 */
package com.hs.gw.send.bizproc;

import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.User;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;

import org.apache.log4j.Logger;

public class ReSendDoc extends SendProc
{
    static Logger logger = Logger.getLogger(ReSendDoc.class);
    
    
    public ReSendDoc()
    {
    }

    @SuppressWarnings("rawtypes")
	public int createSendInfo(List recipientList, SenderInfo senderInfo, TManagerIF tm)
    {
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer("[ReSendDoc] createSendInfo Start, sendtype:")).append(senderInfo.uwSendType).append(",hsApprID:").append(senderInfo.hsApprID).append(",hsSendID:").append(senderInfo.hsSendID).toString());
        
        int rc = 0;
        // draftInfo and readyDocInfo start empty and are filled by getDraftInfo; only draftInfo is
        // used after that call.
        SenderInfo draftInfo = new SenderInfo();
        SendInfo readyDocInfo = new SendInfo();
        
        // This runs first so the names copied onto senderInfo are current before senderInfo is
        // passed to getDraftInfo and AppendSendInfoSQL.
        rc = setSenderInfo(senderInfo, tm);//reset senderInfo
        if(rc != 0)
        {
            EL.DisplayErrorCode(rc, "setSenderInfo failed", "[ReSendDoc] createSendInfo");
            return rc;
        }
        rc = SendUtil.getDraftInfo(draftInfo, senderInfo, readyDocInfo, tm);
        if(rc != 0)
        {
            EL.DisplayErrorCode(rc, "getDraftInfo failed", "[ReSendDoc] createSendInfo");
            return rc;
        }
        
        //new sendid for recipients
        rc = getNewSendIDList((short) 0);
        if(rc != 0)
        {
            EL.DisplayErrorCode(rc, "can not get new sendid", "[ReSendDoc] createSendInfo");
            return rc;
        }

        // Type 7 appends with no sender info. Type 11 sets the draft's parent send ID to the
        // re-sent record's ID and then falls through to the default, which appends with
        // senderInfo.
        switch (senderInfo.uwSendType)
        {
            case 7: // '\007'
                rc = AppendSendInfoSQL(recipientList, draftInfo, null, tm);
                break;
            case 11: // '\013'
                draftInfo.hsParSendID = senderInfo.hsSendID;
            default:
                rc = AppendSendInfoSQL(recipientList, draftInfo, senderInfo, tm);
                break;
        }

        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer("[ReSendDoc] createSendInfo End rc is ")).append(rc).toString());

        return rc;
    }
    
    /**
     * Overwrites the sender and department names only for IDs that are not null IDs, and only when
     * that lookup returns 0. rc holds the result of the last lookup that ran, so with both IDs set
     * the department lookup's code is returned, and with neither set the method returns 0.
     */
    private int setSenderInfo(SenderInfo senderInfo, TManagerIF tm)
    {
        if(logger.isDebugEnabled())
            logger.debug("[ReSendDoc] setSenderInfo start");

        int rc = 0;
        
        if(!senderInfo.hsSenderID.isNullID())
        {
            User userInfo = new User();
            rc = DAOFactory.getDAOFactory().getOrgFindDAO().getUser(tm, senderInfo.hsSenderID, userInfo);
            if(rc == 0)
                senderInfo.szSenderName = userInfo.szNodeName;
        }
        if(!senderInfo.hsSendDeptID.isNullID())
        {
            Dept dept = new Dept();
            rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDept(tm, senderInfo.hsSendDeptID, dept);
            if(rc == 0)
                senderInfo.szSendDeptName = dept.szNodeName;
        }
        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer("[ReSendDoc] setSenderInfo End szSenderName=")).append(senderInfo.szSenderName).append(", szSendDeptName=").append(senderInfo.szSendDeptName).toString());
        
        return rc;
    }
	
}
