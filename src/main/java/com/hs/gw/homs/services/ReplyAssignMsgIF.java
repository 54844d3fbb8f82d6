/*
 * Declares two void calls that take an HNetMarshalArrayList of ids and a ReturnCode.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.HS_ID;

/**
 * 수신문서 강제종결 관련 MsgIF
 * 
 */
public interface ReplyAssignMsgIF {
	
	void GetForceClosableStatusMap(HNetMarshalArrayList replyIDList, ReturnCode returnCode, ObjectHolder objectInfoOUT);	

	/**
	 * This takes a department id first and a StringHolder message last.
	 */
	void ForceClose(HS_ID hsDeptID, HNetMarshalArrayList apprIDList, ReturnCode returnCode, StringHolder shMessage);
}
