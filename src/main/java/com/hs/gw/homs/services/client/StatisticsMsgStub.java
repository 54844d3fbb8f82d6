/*
 * Client side of StatisticsMsgIF. Each method sends its ObjectHolder inputs as one command through
 * a StubBase transport and, when the connection is via TCP, receives the reply into the caller's
 * holders. Exceptions go to handleException, and the transport is released in finally on every
 * path.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.homs.services.StatisticsMsgIF;

public class StatisticsMsgStub extends StubBase implements StatisticsMsgIF {

	/**
	 * On TCP the reply fills returnCode and then ohResult; otherwise both keep the caller's
	 * values.
	 */
	public void getStatistics(ObjectHolder ohQueryInfo, ReturnCode returnCode, ObjectHolder ohResult) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x170D);
			trans.add(ohQueryInfo);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.add(ohResult);
				trans.receiveAll();
				trans.getParamList();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Both ObjectHolders are inputs; returnCode is the only output.
	 */
	public void actionLogPrint(ObjectHolder ohListInfo, ObjectHolder ohFldrInfo, ReturnCode returnCode) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
				return;
			trans.setCommandId(0x170E);
			trans.add(ohListInfo);
			trans.add(ohFldrInfo);
			trans.sendAll(true);
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.receiveAll();
				trans.getParamList();
			}
		} catch (Exception exception) {
			handleException(exception);
		} finally {
			releaseTransport();
		}
	}
}
