/*
 * Requests files by ID from the server and receives their contents into caller-supplied holders.
 * Both methods validate the transport, send one request (command 5100 for a single ID, 5110 for a
 * holder of IDs), and, over TCP only, register the caller's ReturnCode and file holder as reply
 * slots before receiveAll. Exceptions go to handleException and are not rethrown, and the
 * transport is released in finally.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;

import org.apache.log4j.Logger;

public class FileMsgStub extends StubBase
{
    Logger logger = Logger.getLogger(ApprMsgStub.class);

    /**
     * Over TCP, returnCode is filled first and then hnf with the file named by hsFileID. Off TCP,
     * both are left as passed in.
     */
    public void openFile(HS_ID hsFileID, ReturnCode returnCode, HNetFile hnf)
    {
        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(5100);
            trans.add(hsFileID);
            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
                trans.add(hnf);
                trans.receiveAll();
                trans.getParamList();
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

    /**
     * The IDs travel inside one ObjectHolder, and hnfal receives the returned files after
     * returnCode.
     */
    public void openFiles(ObjectHolder ohFileIDArray, ReturnCode returnCode, HNetFileArrayList hnfal)
    {
        try
        {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) return;
            trans.setCommandId(5110);
            trans.add(ohFileIDArray);
            trans.sendAll(true);
            if (getConnectionSource().isViaTcp())
            {
                trans.add(returnCode);
                trans.add(hnfal);
                trans.receiveAll();
                trans.getParamList();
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
