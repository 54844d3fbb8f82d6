/*
 * Groups an approval document, its circulation record and a separate completed-document approval
 * record as one serializable list row.
 */
package com.hs.gw.service.pagemgr.info;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.reply.info.ReplyAssignInfo;

import java.io.Serializable;

public class ReplyAssignObj implements Serializable
{
	private static final long serialVersionUID = 6005002000L;
	/*
     * Object 조합정보
	 */

	// 결재문서 Object
    public ApprovalInfo approval = null;

	// 회람문서 Object
    public ReplyAssignInfo raInfo = null;

	// 완료문서 Object
    public ApprovalInfo orgapproval = null;
    
    public ReplyAssignObj()
    {
        // Two separate ApprovalInfo instances are created, so the current and completed approval
        // records are distinct objects.
        this.approval = new ApprovalInfo();
        this.orgapproval = new ApprovalInfo();
        this.raInfo = new ReplyAssignInfo();
    }
}
