/*
 * Holds the data for a send/receive status mail: drafter, send date, approval ID, title,
 * registration number, recipient name and received-document status code.
 */
package com.hs.gw.send.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.util.ApprString;

/**
 * 발송 수신 상태 메일 정보
 * 
 */
public class SendRelayStatusMailInfo {
	
	public HS_ID hsDrafterID;	   	// 기안자ID
	public String szDrafterName = "";	// 기안자명
	public HDDate tSendDate;
	public HS_ID hsApprID;
	public String szTitle = "";
	public String szRegNo = "";
	public String szRecName = "";
	public String szXFromCode = "";
	public int ulRecDocStatus = 0;


	public SendRelayStatusMailInfo() {
		hsDrafterID = new HS_ID();		// 기안자 ID
	   	szDrafterName = "";	// 기안자명		
		tSendDate = new HDDate();
		hsApprID = new HS_ID();
		szTitle = "";
		szRegNo = "";
		szRecName = "";
		szXFromCode = "";
		ulRecDocStatus = 0;
	}	
	
	/**
	 * Only status codes 1 and 64 have a label from ApprString; any other code, including the
	 * default 0, gives an empty string.
	 */
	public String getRecDocStatusString() {
		String szRecDocStatus = "";
		
		switch(ulRecDocStatus) {
		 case 1:
			 szRecDocStatus = ApprString.getString("recdocstatus_notyet");
			 break;
        case 64:
            szRecDocStatus = ApprString.getString("sendfail");
            break;
		 default:
		     break;
		}
		return szRecDocStatus;
	}
	
}
