/*
 * Client stub for two reply-assignment requests sent to a server over HNetTransport, each
 * following StubBase's create, validate, send and release sequence. Replies are read only when the
 * connection source is TCP; otherwise the caller's output holders keep their earlier values, and
 * exceptions go to handleException.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;

public class ReplyAssignMsgStub extends StubBase {

    /**
     * Sends the reply ID list under command 8200. Over TCP, it reads the return code and the
     * result object into returnCode and objectInfoOUT.
     */
    public void GetForceClosableStatusMap(HNetMarshalArrayList replyIDList,
            ReturnCode returnCode,
            ObjectHolder objectInfoOUT)
    {
        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;

            transport.setCommandId(8200);

            transport.add(replyIDList);
			
            transport.sendAll(true);
			
            if (getConnectionSource().isViaTcp()) {
            	transport.add(returnCode);
                transport.add(objectInfoOUT);

                transport.receiveAll();
            }
        } catch (Exception e) {	
            handleException(e);
            return;
        } finally {
        	releaseTransport();
        }
    }

    /**
     * Sends the department ID and the approval ID list under command 8201. Over TCP, the return
     * code and a message string come back in returnCode and shMessage.
     */
    public void ForceClose(HS_ID hsDeptID,
            HNetMarshalArrayList apprIDList,
            ReturnCode returnCode,
            StringHolder shMessage)
    {
        HNetTransport transport = null;
        try {
            transport = createTransport();
        	if (!isValidTransport(transport, ServerConstants.VALID_SERVER_MARKS)) return;

            transport.setCommandId(8201);

            transport.add(hsDeptID);
            transport.add(apprIDList);

            transport.sendAll(true);

            if (getConnectionSource().isViaTcp()) {
				transport.add(returnCode);
				transport.add(shMessage);
				
				transport.receiveAll();
            }
        } catch (Exception e) {
            handleException(e);
            return;
        } finally {
        	releaseTransport();
        }
    }
}
