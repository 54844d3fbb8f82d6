/*
 * Generic client stub that forwards a class name, a method name and an input ObjectHolder to the
 * remote side as command 3939 and reads the outcome into returnCode and ohOutParm.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.homs.services.DAOServiceIF;

public class DAOServiceStub extends StubBase implements DAOServiceIF{
    public void execute(String szClassName, String szMethodName,
            ObjectHolder ohInParm, ReturnCode returnCode,
            ObjectHolder ohOutParm) {
        try {
            HNetTransport trans = createTransport();

            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                return;

            trans.setCommandId( 3939);

            trans.add(new StringHolder(szClassName));
            trans.add(new StringHolder(szMethodName));
            trans.add(ohInParm);

            trans.sendAll(true);

            // The reply is read with no isViaTcp check, so receiveAll runs whatever the connection
            // type.
            trans.add(returnCode);
            trans.add(ohOutParm);

            trans.receiveAll();
            trans.getParamList();

        } catch (Exception e) {
            handleException(e);

        } finally {
            releaseTransport();
        }
    }

}
