/*
 * Handles an enableApprFldrs request for one folder id. The id holder is registered, received from
 * the client and passed to the injected proxy object or a new FldrMsgImpl, after that instance is
 * given this transport. When commandMark is 0, the reply holds only the return code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7158 implements Dispatcher {
    static Logger logger = Logger.getLogger(DirectDispatcher7158.class);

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
            logger.info("STARTS DISPATCHING: #7158");
        }

        boolean canContinue = true;

        HS_ID fldrId = new HS_ID();
        ReturnCode returnCode = new ReturnCode();

        // The single id holder is filled by receiveAll and then passed straight to the service.
        trans.add(fldrId);

        trans.receiveAll(true);

        trans.getParamList();

        // Removes the received id from the parameter list so the reply contains only what is added
        // after the call.
        trans.clearParams();

        FldrMsgImpl proxy = null;

        // Without an injected proxy object, each dispatch builds its own FldrMsgImpl.
        if (proxyObject != null) {
            proxy = (FldrMsgImpl) proxyObject;
        } else {
            proxy = new FldrMsgImpl();
        }

        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) proxy).setTransport(trans);
        }

        proxy.enableApprFldrs(fldrId, returnCode);

        // A nonzero commandMark runs enableApprFldrs and sends no reply.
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

        // Elapsed time is logged only when info logging is on, measured from the start time taken
        // at entry.
        if (logger.isInfoEnabled()) {
            t2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7158 (laps: " + (t2 - t1) + " ms)");
        }
    }
}
