/*
 * Picks the SendIF implementation that handles a recipient list, based on the list's type code
 * and, for type 1, on whether the list's server is the local server.
 */
package com.hs.gw.send.ctrl;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.TaskFailException;
import com.hs.gw.send.info.RecipientList;

import org.apache.log4j.Logger;

/**
 *  발송 타입에 따라 수역자 리스트 처리를 하는 클래스를 결정하고 제공한다.
 *
 */
public class SendCtrlFactory {
	static Logger logger = Logger.getLogger(SendCtrlFactory.class);

	public static SendIF getInstance(RecipientList recipientList) {
		if (logger.isDebugEnabled()) {
			logger.debug("[SendCtrlFactory] getInstance start recType=" + recipientList.getType() + ", serverId=" + recipientList.getSvrID());
		}

		// Types 3, 5, 7, 11 and 12 map directly to a class. Any other type, such as 2, throws
		// TaskFailException with code 3000 rather than returning null.
		switch (recipientList.getType()) {
		case 1:
			// For type 1, a list whose server ID equals the local server ID goes to DeptSend, and
			// any other goes to OtherServerSend.
			if (recipientList.getSvrID() == ConnectionSourceRepository.getLocalServerId()) {
				return new DeptSend();
			} else {
				return new OtherServerSend();
			}
		case 3:
			return new DeptSend();
		case 7:
			return new OtherOfficeSend();
		case 5:
			return new LDAPSend();
		case 12:
			return new LDAPSend();
		case 11:
			return new OtherOfficeSend();
		default:
			throw new TaskFailException(3000, "Receipt Code Error");
		}
	}

}
