/*
 * Contract for notification builders: each add overload records one process kind's receivers into
 * the caller's hNotifyList and returns a result code, differing in sender id or ApprovalInfo.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.HashMap;

public interface NotifyIF 
{
	public int add(TManagerIF tm, HS_ID hsApprID, int nProcKind, Object obj, HashMap hNotifyList) ;

	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID, ApprovalInfo ai, int nProcKind, Object obj, HashMap hNotifyList) ;
	
	public int add(TManagerIF tm, HS_ID hsApprID, HS_ID hsSenderID, int nProcKind, Object obj, HashMap hNotifyList) ;
}
