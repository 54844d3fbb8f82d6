/*
 * Handles command 6206. It receives user, draft approval and exam IDs plus two counts, forwards
 * them to ExamMsgImpl.OnSendMultiDocByExamID, and, when commandMark is 0, calls sendAll with no
 * reply values added here. The three IDs are filled in place by receiveAll, while the counts are
 * read from the parameter list. The service is the injected proxy or a new ExamMsgImpl and gets
 * the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ExamMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command 6206: reads user, draft approval and exam IDs plus two counts, and calls
 * OnSendMultiDocByExamID.
 */
public class DirectDispatcher6206 implements Dispatcher {

    static Logger logger;

    /**
     * A non-null value must implement both ExamMsgImpl and HNetTransportAware. A null value means
     * each dispatch creates a new ExamMsgImpl.
     */
    private Object proxyObject;

    public void setServiceProxyObject(Object serviceProxy) {
        proxyObject = serviceProxy;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
        long startTime = 0L;
        long endTime = 0L;
        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #6206");
        }
        HS_ID hsUserID = new HS_ID();

        HS_ID hsDraftApprID = new HS_ID();

        HS_ID hsExamID = new HS_ID();

        // Wire order is three IDs then the two counts; the ints are read from
        // indexes 3 and 4.
        trans.add(hsUserID);
        trans.add(hsDraftApprID);
        trans.add(hsExamID);
        trans.add(new IntHolder());
        trans.add(new IntHolder());
        trans.receiveAll(true);
        List list = trans.getParamList();
        // The list has five entries: indexes 0 to 2 are the IDs and 3 to 4 are the counts. Adding
        // an ID above would shift both counts by one.
        int ulCountOfSendApprID = ((IntHolder) list.get(3)).getValue();
        int ulCount = ((IntHolder) list.get(4)).getValue();
        // This must follow both reads, because clearing earlier would lose the counts.
        trans.clearParams();
        ExamMsgImpl exammessageserviceimpl = null;
        if (proxyObject != null) {
            exammessageserviceimpl = (ExamMsgImpl) proxyObject;
        } else {
            exammessageserviceimpl = new ExamMsgImpl();
        }
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) exammessageserviceimpl).setTransport(trans);
        }
        // The arguments follow the wire order, so hsExamID comes after the draft approval ID.
        exammessageserviceimpl.OnSendMultiDocByExamID(hsUserID, hsDraftApprID, hsExamID, ulCountOfSendApprID, ulCount);
        boolean canContinue = true;
        // A nonzero commandMark sends no reply. With 0, sendAll runs with nothing added by this
        // method.
        if (0 == commandMark)
            trans.sendAll();
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #6206 (laps: ").append(endTime - startTime).append(" ms)").toString());
        }
    }

    public DirectDispatcher6206() {
    }

    static {
        logger = Logger.getLogger(DirectDispatcher6206.class);
    }
}
