package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;

/**
 * Client stub of the business unit service (BizUnitMsgImpl): each method sends its arguments in
 * the order the dispatcher of its command id reads them.
 */
public class BizUnitMsgStub extends StubBase {

    /** 7169: registers the given global business units for a new department. */
    public void autoLoadGlobalBizUnit(HS_ID hsDeptID, StringBuffer sbDeptName, ObjectHolder ohBizUnitList,
                                      ReturnCode returnCode)
    {
        try
        {
            HNetTransport trans = createTransport();

            // Without a valid server mark, the method returns without sending and returnCode keeps
            // the caller's value.
            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;

            trans.setCommandId( 7169 );
            trans.add( hsDeptID );
            // sbDeptName must not be null, since toString is called on it directly.
            trans.add( new StringHolder(sbDeptName.toString(), 50));
            trans.add( ohBizUnitList );
            trans.sendAll(true);

            // A reply is read into returnCode only over TCP. Otherwise returnCode keeps its value.
            if (getConnectionSource().isViaTcp())
            {
                trans.add( returnCode );
                trans.receiveAll();
                trans.getParamList();
            }
        }
        catch(Exception e)
        {
            handleException(e);
        }
        finally
        {
            // releaseTransport runs on every path, including the early return after
            // isValidTransport.
            releaseTransport();
        }
    }

    /** 7180: sends one load file to be applied; there is no reply. */
    public void broadcastToapplyBizUnitList(StringBuffer sbFilename, HNetFileArrayList aHNetBizUnitFile)
    {
        try
        {
            HNetTransport trans = createTransport();

            if (!isValidTransport(trans,ServerConstants.VALID_SERVER_MARKS)) return;

            trans.setCommandId( 7180 );
            trans.add( new StringHolder(sbFilename.toString(), 50));
            trans.add( aHNetBizUnitFile );
            // No reply is read, so the caller cannot tell whether the file was applied.
            trans.sendAll(true);
        }
        catch(Exception e)
        {
            handleException(e);
        }
        finally
        {
            releaseTransport();
        }
    }
}
