/*
 * Handles one getApprFldrHistoryList request. It registers two id holders on the transport,
 * receives them filled from the client, passes them to the service, and writes the return code and
 * history holder back. The service is either the injected proxy object or a FldrMsgImpl built for
 * this call, and it is given this transport before the call. A reply is sent only when commandMark
 * is 0.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7155: reads a department and a folder id, calls getApprFldrHistoryList
 * and, when commandMark is 0, replies with the return code and the history holder.
 */
public class DirectDispatcher7155 implements Dispatcher {
    static Logger logger = Logger.getLogger(DirectDispatcher7155.class);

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
            logger.info("STARTS DISPATCHING: #7155");
        }

        boolean canContinue = true;

        HS_ID deptId = new HS_ID();
        HS_ID fldrId = new HS_ID();
        ReturnCode returnCode = new ReturnCode();
        // Filled by the service and sent back only when the fault check below lets it through.
        ObjectHolder history = new ObjectHolder();

        // Registration order fixes the wire order: the department id comes first, then the folder
        // id.
        trans.add(deptId);
        trans.add(fldrId);

        trans.receiveAll(true);

        trans.getParamList();

        // Empties the parameter list so the reply built below starts with the return code rather
        // than the received ids.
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

        proxy.getApprFldrHistoryList(deptId, fldrId, returnCode, history);

        // A nonzero commandMark still runs the service call but sends nothing back, not even the
        // return code.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }

            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();

            // With fault action 1, a failed call withholds the data. For example, rc 3 gives
            // canContinue false, so only the return code is sent, while rc 0 also sends the
            // history. Any other fault action sends both.
            if (faultAction == 1) {
                canContinue = (0 == rc) || (0 == rc);
            }

            if (canContinue) {
                trans.add(history);
            }

            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            t2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7155 (laps: " + (t2 - t1) + " ms)");
        }
    }
}
