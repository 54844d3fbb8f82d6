/*
 * Participant filter that keeps only signers whose id is a user id and whose participant is of
 * approval type.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ParticipantInfo;

public class GetParticipantListApprovalType extends GetParticipantList
{

    public GetParticipantListApprovalType(ApprInfo info)
    {
        super(info);
    }

    boolean isTrue(ParticipantInfo pi)
    {
        return pi.hsSignerID.isUserID() && pi.isApprovalType();
    }
}
