/*
 * Sends a folder transfer request as command 7401. The parameters are the source folder and owner
 * IDs, the application number, the folder year, the target owner, the operator and a one-byte
 * transfer mode. The caller's ReturnCode is filled only over TCP, exceptions are passed to
 * handleException without rethrowing, and the transport is always released.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;

public class FldrTransStub extends StubBase
{
    /**
     * An invalid transport causes a silent return with returnCode unchanged; the finally block
     * still releases the transport.
     */
    public void onExecutionFldrTransfer(HS_ID hsSrcFldrID, HS_ID hsSrcOwnerID, int nSrcApplID,
            StringBuffer szSrcFldrYear, HS_ID hsTgtOwnerID, HS_ID hsOperatorID, byte bTransMode, ReturnCode returnCode)
    {
        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(7401);
            trans.add(hsSrcFldrID);
            trans.add(hsSrcOwnerID);
            trans.add(new IntHolder(nSrcApplID));
            // Folder year is sent as a fixed four-character field
            trans.add(new StringHolder(szSrcFldrYear.toString(), 4));
            trans.add(hsTgtOwnerID);
            trans.add(hsOperatorID);
            // The transfer mode is sent as a single byte after the operator ID, so it is the last
            // request parameter.
            trans.add(new ByteHolder(bTransMode));
            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                // The result is written into the caller's returnCode only over TCP; otherwise
                // nothing is received.
                trans.add(returnCode);
                trans.receiveAll();
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
    }
}
