/*
 * Handles a getAuthMngList request. One input holder is registered and received, then passed with
 * a fresh return code and result holder to the injected proxy object or a new FldrMsgImpl, which
 * gets this transport first. When commandMark is 0, the reply is the return code, followed by the
 * result holder unless fault action 1 meets a nonzero code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7160 implements Dispatcher {
    static Logger logger = Logger.getLogger(DirectDispatcher7160.class);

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
            logger.info("STARTS DISPATCHING: #7160");
        }

        boolean canContinue = true;

        // Input from the client, filled by receiveAll and passed straight on; unlike result, it is
        // never sent back.
        ObjectHolder list = new ObjectHolder();
        ReturnCode returnCode = new ReturnCode();
        ObjectHolder result = new ObjectHolder();

        trans.add(list);

        trans.receiveAll(true);

        trans.getParamList();

        // Empties the received parameters so the reply begins with the return code.
        trans.clearParams();

        FldrMsgImpl proxy = null;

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

        proxy.getAuthMngList(list, returnCode, result);

        // A nonzero commandMark runs getAuthMngList and sends no reply.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }

            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();

            // For example, fault action 1 with rc 2 leaves canContinue false, so the client gets
            // the return code but no result, while rc 0 lets the result through.
            if (faultAction == 1) {
                canContinue = (0 == rc) || (0 == rc);
            }

            if (canContinue) {
                trans.add(result);
            }

            trans.sendAll();
        }

        // Elapsed time is logged only when info logging is on, measured from the start time taken
        // at entry.
        if (logger.isInfoEnabled()) {
            t2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7160 (laps: " + (t2 - t1) + " ms)");
        }
    }
}
