/*
 * Handles a buildBizUnitCabinetFolders request. A target folder id, a processing department id, a
 * folders holder and a boolean are registered in that order and received from the client. The
 * boolean is copied out of the fourth received parameter. The other holders go unchanged to the
 * injected proxy object or a new FldrMsgImpl, which is handed this transport first. When
 * commandMark is 0, the reply is the return code alone.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7159: reads a target folder id, a processing dept id, a folders holder
 * and a boolean flag, then calls buildBizUnitCabinetFolders.
 */
public class DirectDispatcher7159 implements Dispatcher {
    static Logger logger = Logger.getLogger(DirectDispatcher7159.class);

    private Object proxyObject;

    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service,
        byte commandMark) {
        long t1 = 0;
        long t2 = 0;

        if (logger.isInfoEnabled()) {
            t1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7159");
        }

        boolean canContinue = true;

        HS_ID tgtFldrId = new HS_ID();
        HS_ID procDeptId = new HS_ID();
        ObjectHolder folders = new ObjectHolder();
        ReturnCode returnCode = new ReturnCode();

        trans.add(tgtFldrId);
        trans.add(procDeptId);
        trans.add(folders);
        // Created inline, so its value can be read back only from the parameter list after
        // receiving.
        trans.add(new BooleanHolder());

        trans.receiveAll(true);

        List params = trans.getParamList();

        // Index 3 matches the registration order above; adding a holder before the BooleanHolder
        // shifts this index.
        boolean insertAll = ((BooleanHolder) params.get(3)).getValue();

        // Comes after the flag is read, because the flag is taken from the parameter list that
        // this call clears.
        trans.clearParams();

        FldrMsgImpl proxy = null;

        if (proxyObject != null) {
            proxy = (FldrMsgImpl) proxyObject;
        } else {
            proxy = new FldrMsgImpl();
        }

        // When a proxy object is set, proxy refers to the same instance, so the transport reaches
        // the object that makes the call.
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) proxy).setTransport(trans);
        }

        proxy.buildBizUnitCabinetFolders(tgtFldrId, procDeptId, folders, insertAll,
            returnCode);

        // A nonzero commandMark builds the folders but sends nothing back.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }

            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();

            if (faultAction == 1) {
                canContinue = (0 == rc) || (0 == rc);
            }

            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            t2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7159 (laps: " + (t2 - t1) + " ms)");
        }
    }
}
