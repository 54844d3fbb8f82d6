/*
 * Handles a closeDeptApprFldrs request. User and department ids plus a string holder are
 * registered and received, and the year is taken from the third received parameter. The ids and
 * year go to the injected proxy object or a new FldrMsgImpl, which is given this transport first.
 * When commandMark is 0, the reply is the return code, followed by the result holder unless the
 * fault check withholds it.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7157: reads a user id, department id and year, calls
 * closeDeptApprFldrs and replies with the return code and result holder.
 */
public class DirectDispatcher7157 implements Dispatcher {
    static Logger logger = Logger.getLogger(DirectDispatcher7157.class);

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
            logger.info("STARTS DISPATCHING: #7157");
        }

        boolean canContinue = true;

        HS_ID userId = new HS_ID();
        HS_ID deptId = new HS_ID();
        String year = null;
        ReturnCode returnCode = new ReturnCode();
        // Output holder filled by the service; the client reads it after the return code.
        ObjectHolder result = new ObjectHolder();

        trans.add(userId);
        trans.add(deptId);
        // The index 2 used below depends on this holder being registered third.
        trans.add(new StringHolder());

        trans.receiveAll(true);

        List params = trans.getParamList();

        // year may be whatever the holder produced, including null; it is passed on unchecked.
        year = ((StringHolder) params.get(2)).getValue();

        // Runs after year is read and before the reply holders are added, so the reply starts with
        // the return code.
        trans.clearParams();

        FldrMsgImpl proxy = null;

        if (proxyObject != null) {
            proxy = (FldrMsgImpl) proxyObject;
        } else {
            proxy = new FldrMsgImpl();
        }

        // The transport is attached to whichever instance runs the call, which is the shared proxy
        // object when one is injected.
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) proxy).setTransport(trans);
        }

        proxy.closeDeptApprFldrs(userId, deptId, year, returnCode, result);

        // A nonzero commandMark runs the close but sends no reply.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }

            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();

            // Under fault action 1 the result is sent only when rc is 0. With rc 5, the client
            // receives just the return code.
            if (faultAction == 1) {
                canContinue = (0 == rc) || (0 == rc);
            }

            if (canContinue) {
                trans.add(result);
            }

            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            t2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7157 (laps: " + (t2 - t1) + " ms)");
        }
    }
}
