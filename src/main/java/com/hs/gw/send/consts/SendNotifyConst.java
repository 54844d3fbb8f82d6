package com.hs.gw.send.consts;

/**
 * Ways of resolving who receives a send notification.
 */
public class SendNotifyConst {

	/** 알림자: 기안자 */
	public static final int RESOLVE_DRAFTER = 0;

	/** 알림자결정방법: 발송일시  */
	public static final int RESOLVE_SENDDATE = 1;

	/** 알림자결정방법: 결재문서ID */
	public static final int RESOLVE_APPRID = 2;	
}
