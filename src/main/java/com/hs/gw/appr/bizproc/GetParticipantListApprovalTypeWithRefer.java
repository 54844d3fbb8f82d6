/*
 * Participant filter keeping user-id signers who are of approval type or are user referrers. Any
 * participant whose signer id is not a user id is dropped.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.appr.info.ParticipantInfo;

public class GetParticipantListApprovalTypeWithRefer extends GetParticipantList
{

    public GetParticipantListApprovalTypeWithRefer(ApprInfo info)
    {
        super(info);
    }

    boolean isTrue(ParticipantInfo pi)
    {
        if(pi.hsSignerID.isUserID() && (pi.isApprovalType() || pi.isUserRefer()))
            return true;
        else
            return false;
    }
}
