/*
 * Client stub for report requests. Each method sends its input under a fixed command number over
 * HNetTransport and, only when the connection source is TCP, reads back the return code and one
 * output object. The transport is released in finally, and exceptions go to StubBase's
 * handleException, after which the method returns.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.ReportMsgIF;
import com.hs.gw.linkage.info.ErrorInfo;

public class ReportMsgStub extends StubBase implements ReportMsgIF {

	/**
	 * Sends the query info under command 7301. Over TCP, returnCode and ohGenFileList receive the
	 * server's reply; on any other link both keep the caller's values.
	 */
	public void generateReport(ObjectHolder ohQueryInfo, ReturnCode returnCode,	ObjectHolder ohGenFileList) {
        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;		

            transport.setCommandId(7301);

            transport.add(ohQueryInfo);

            transport.sendAll(true);
			
            if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);
                transport.add(ohGenFileList);

                transport.receiveAll();

                transport.getParamList();
            }
        } catch (Exception e) {	
            handleException(e);
            return;
        } finally {
        	releaseTransport();
        }
	}

    /**
     * Sends the folder ID under command 7304. Over TCP, the reply fills returnCode and errInfo,
     * and nothing else is returned to the caller.
     */
    public void OnGetDocumentCount(HS_ID hsFldrID, ReturnCode returnCode, ErrorInfo errInfo) {
        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;		

            transport.setCommandId(7304);

            transport.add(hsFldrID);

            transport.sendAll(true);

            if (getConnectionSource().isViaTcp()) {
                transport.add(returnCode);
                transport.add(errInfo);

                transport.receiveAll();

                transport.getParamList();
            }
        } catch (Exception e) {	
            handleException(e);
            return;
        } finally {
        	releaseTransport();
        }
    }
}
