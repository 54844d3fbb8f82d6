/*
 * Paging manager contract: list by a ListInfo, with or without a TManagerIF, and fetch an original
 * approval, each returning an int status.
 */
package com.hs.gw.service.pagemgr.ctrl;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerIF;

public interface PageIF
{
    public int getList(ListInfo li);

    public int getList(ListInfo li, TManagerIF tm);
    public int getOrgApprInfo(ApprovalInfo apprvalInfo, TManagerIF tm, ApprovalInfo orgApprovalInfo);
}
