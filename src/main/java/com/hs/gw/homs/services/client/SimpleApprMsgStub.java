/*
 * Client stub with two requests sent through a StubBase transport. One sends data and reads
 * nothing back. The other, on a TCP connection, fills three caller holders from the reply.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;

public class SimpleApprMsgStub extends StubBase {

	/**
	 * Nothing is received after sendAll on any connection, so the caller gets no status for this
	 * request.
	 */
	public void OnDraftDocumentSend(HS_ID hsUserID, HS_ID hsApprID, int ulCount) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1F40);
			trans.add(hsUserID);
			trans.add(hsApprID);
			trans.add(new IntHolder(ulCount));
			trans.sendAll(true);
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * hsApprID and ulNumber are outputs even though they sit among the parameters. On TCP the
	 * reply fills rc, hsApprID and ulNumber in that order.
	 */
	public void OnGetDocNumber(int ulActionType, int ulDocType, HS_ID hsDeptID, HS_ID hsID, int ulDocNumber, ReturnCode rc, HS_ID hsApprID, IntHolder ulNumber) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x1F41);
			trans.add(new IntHolder(ulActionType));
			trans.add(new IntHolder(ulDocType));
			trans.add(hsDeptID);
			trans.add(hsID);
			trans.add(new IntHolder(ulDocNumber));
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(rc);
				trans.add(hsApprID);
				trans.add(ulNumber);
				trans.receiveAll();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}
}
