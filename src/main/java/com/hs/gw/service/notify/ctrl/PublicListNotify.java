/*
 * Turns a list of participant records into one NotifyInfo per participant and stores each in a
 * caller-supplied map keyed by signer ID. The six-argument add loads the approval named by the
 * first participant, then looks up the sender and the drafter through the org DAO. It fills each
 * notification from the approval, participant and user data. The other two add overloads do no
 * work and return 3000. Each call to the working add overwrites the instance fields, which carry
 * its arguments and the loaded approval into the loop.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class PublicListNotify  implements NotifyConst, ApprConst, ApprCid, NotifyIF{

    static Logger logger = Logger.getLogger(ApprovalNotify.class);

    TManagerIF tm;

    /**
     * Set at the start of add: aPublicList is the caller's obj cast to a list of ParticipantInfo,
     * and hNotifyList is the caller's map that receives the results.
     */
    ArrayList   aPublicList;
    HashMap     hNotifyList;
    ApprovalInfo ai ; 
    HS_ID       hsApprID;
    HS_ID       hsSenderID;

    @Override
    public int add(TManagerIF tm, HS_ID hsApprID, int nProcKind, Object obj, HashMap hNotifyList) {
        // Leaves hNotifyList untouched and reports 3000 without reading any argument.
        return 3000;   
    }

    @Override
    public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID,
            ApprovalInfo ai, int nProcKind, Object obj, HashMap hNotifyList) {
        return 3000;   
    }

    @Override
    public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID,
            int nProcKind, Object obj, HashMap hNotifyList) {
        if(logger.isDebugEnabled()) { 
            logger.debug("[PublicListNotify] add Start");
        }
        int rc = 3000;

        ParticipantInfo pi = null;
        this.hNotifyList  =  hNotifyList;
        this.aPublicList = (ArrayList)obj;
        this.hsApprID  = hsApprID;
        this.hsSenderID = hsSenderID;

        // A new ApprovalInfo is built on every call, so nothing loaded by an earlier call carries
        // over.
        ai = new ApprovalInfo();
        ai.BITSET(4);
        ai.BITSET(14);
        ai.BITSET(15);
        ai.BITSET(12);
        ai.BITSET(33);
        ai.BITSET(22);
        ai.BITSET(23);
        ai.BITSET(63);
        ai.BITSET(42);
        ai.BITSET(32);

        OrgFindDAOIF orgfind = null;
        User drafter = new User();
        User sender = new User();
        ApprFindDAOIF apprfind = null;

        try {
            // The approval is loaded by the first participant's hsApprID, not by the hsApprID
            // argument, which is only copied into each notification. An empty list throws here and
            // ends in the catch with rc 3000.
            pi = (ParticipantInfo)this.aPublicList.get(0);
            if(logger.isDebugEnabled()) { 
                logger.debug(new StringBuffer().append("[PublicListNotify] pi.hsApprID=").append(pi.hsApprID).toString());
                logger.debug(new StringBuffer().append("[PublicListNotify] this.aPublicList.size()=").append(this.aPublicList.size()).toString());
            }
            apprfind = DAOFactory.getDAOFactory().getApprFindDAO();
            // Only a zero result continues; any other code is returned as is, with no
            // notifications added.
            if( (rc = apprfind.getApprovalInfoByApprID( tm, pi.hsApprID, ai )) == 0) {

                orgfind = DAOFactory.getDAOFactory().getOrgFindDAO();

                if(logger.isDebugEnabled()) { 
                    logger.debug("[PublicListNotify] DAOFactory.getDAOFactory().getOrgFindDAO()");
                    logger.debug(new StringBuffer().append("[PublicListNotify] this.ai.hsDrafterID=").append(this.ai.hsDrafterID).toString());
                }

                // look up the sender
                rc = orgfind.getUser( tm, this.hsSenderID, sender );
                // Returning here still runs the finally block but skips the closing debug log.
                if( rc  != 0 ) return rc;

                // look up the drafter
                rc = orgfind.getUser( tm, this.ai.hsDrafterID, drafter );
                // A non-zero drafter lookup leaves the map unchanged and returns that code.
                if( rc  == 0 ) {

                    // build one notification per public-list participant
                    int nPublicListCnt = this.aPublicList.size();

                    for(int i=0; i<nPublicListCnt; i++){
                        pi = (ParticipantInfo)this.aPublicList.get(i);

                        if(logger.isDebugEnabled()) { 
                            logger.debug(new StringBuffer().append("[PublicListNotify]41. pi.szPosition=").append(pi.szPosition).append(", pi.szSignerName=").append(pi.szSignerName).append(", pi.nServerID=").append(pi.nServerID).toString());
                        }

                        NotifyInfo ni = new NotifyInfo();
                        ni.set(pi.nServerID,
                                10,
                                new HS_ID(),
                                pi.ulApprovalStatus,        // status
                                (char)ai.cWordType,         // word type
                                this.hsApprID,
                                this.ai.hsDrafterID,
                                "4",
                                new HDDate(),               //  yymmddhhmiss
                                "F",
                                "1",
                                new StringBuffer().append(drafter.szPositionName).append(" ").append(this.ai.szDrafterName).toString(),       // drafter
                                new StringBuffer().append(sender.szPositionName).append(" ").append(sender.szNodeName).toString(),              // sender
                                this.ai.szTitle,
                                pi.hsSignerID,              // recipient
                                "",
                                "500",
                                "",                                  
                                "",
                                new Character((char)this.ai.cUrgentFlag).toString(), // urgent flag
                                NotifyInfo.nPasswordFlag(this.ai.cPasswordFlag),     // password flag
                                this.ai.getMenuMask(), // menu mask
                                pi.ulApprovalType,
                                this.ai.ulApprovalType,     
                                getApplID());

                        // Keyed by the signer ID string, so a signer listed twice keeps only the
                        // last notification built for it.
                        this.hNotifyList.put(pi.hsSignerID.toString(), ni);
                    }
                }
            }
        } catch(Exception e) {
            // Any exception, including a failed cast of obj or a failed put, replaces rc with
            // 3000. Entries put before the failure stay in the map.
            rc = 3000;
            EL.DisplayErrorCode(rc, "add Error", "[PublicListNotify.add]", e);
        } finally {
            orgfind = null;
            drafter = null;
            apprfind = null;
        }

        if(logger.isDebugEnabled()) { 
            // Prints the whole map, including entries the caller put there before this call.
            logger.debug(new StringBuffer().append("ni Flag =[").append(this.hNotifyList.toString()).append("]").toString());
            logger.debug(new StringBuffer().append("[PublicListNotify] add End rc=").append(rc).toString());
        }

        return rc;   
    }

    private int getApplID() {
        // Returns 3020 when usePublicListWaitFolder is true and 2010 otherwise. The result is
        // passed as the last argument of NotifyInfo.set.
        if( ApprUtil.usePublicListWaitFolder() ) {
            return 3020;
        }
        return 2010;
    }
}
