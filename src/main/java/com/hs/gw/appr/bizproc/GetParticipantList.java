/*
 * Collects the distinct signer ids of the participants in every approval flow of an ApprInfo.
 * getParticipantIDSet walks each flow's participant list and asks the subclass's isTrue whether to
 * keep each participant. Kept ids are stored as org strings in a HashMap, so an id repeated across
 * flows appears once.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ParticipantInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

abstract public class GetParticipantList
{
    static Logger logger = Logger.getLogger(com.hs.gw.appr.bizproc.GetParticipantList.class);
    private ApprInfo info;

    public GetParticipantList(ApprInfo info)
    {
        this.info = info;
    }

    public Set getParticipantIDSet()
    {
        if(logger.isDebugEnabled())
            logger.debug("[GetParticipantList.getParticipantIDSet] START.");
        HashMap result = new HashMap();
        ApprFlowInfo flow = null;
        ParticipantInfo participant = null;
        Iterator iter = info.aApprFlowInfo.iterator();
        while(iter.hasNext())
        {
            flow = (ApprFlowInfo)iter.next();
            Iterator participantIter = flow.aParticipantInfo.iterator();
            while(participantIter.hasNext())
            {
                participant = (ParticipantInfo)participantIter.next();
                if(isTrue(participant))
                {
                    if(logger.isDebugEnabled())
                        logger.debug((new StringBuffer()).append("[GetParticipantList.getParticipantIDSet] ").append(participant.szSignerName).append("(").append(participant.hsSignerID.toOrgString()).append(") \uB97C \uCD94\uAC00\uD569\uB2C8\uB2E4.").toString());
                    // Keying by the org string drops duplicate signers; the value is unused.
                    result.put(participant.hsSignerID.toOrgString(), participant.hsSignerID.toOrgString());
                }
            }

        }

        if(logger.isDebugEnabled())
            logger.debug((new StringBuffer()).append("[GetParticipantList.getParticipantIDSet] END, receivers.size() = ").append(result.size()).toString());
        // Returns the map's key view. Its order is HashMap's, not flow order.
        return result.keySet();
    }

    /**
     * Package-private, so implementations must live in this package.
     */
    abstract boolean isTrue(ParticipantInfo participantinfo);
}
