/*
 * Handles command 6205. It receives a user ID, a draft approval ID and two counts, forwards them
 * to ExamMsgImpl.OnProcessExamMultiDoc, and, when commandMark is 0, calls sendAll with no reply
 * values added here. The two IDs are filled in place, while the counts are read from the parameter
 * list by position. The service is the injected proxy or a new ExamMsgImpl and gets the transport
 * first.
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
 * Handles command 6205: like 6203 but with a draft approval ID and a second count, passed to
 * OnProcessExamMultiDoc.
 */
public class DirectDispatcher6205 implements Dispatcher {

    static Logger logger;

    /**
     * A non-null value must implement both ExamMsgImpl and HNetTransportAware. A null value means
     * a new ExamMsgImpl is created per call.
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
            logger.info("STARTS DISPATCHING: #6205");
        }
        HS_ID hsUserID = new HS_ID();

        HS_ID hsDraftApprID = new HS_ID();

        // Wire order is user ID, draft approval ID, and the two counts; indexes 2 and 3 below
        // depend on it.
        trans.add(hsUserID);
        trans.add(hsDraftApprID);
        trans.add(new IntHolder());
        trans.add(new IntHolder());
        trans.receiveAll(true);
        List list = trans.getParamList();
        // The list holds four entries: indexes 0 and 1 are the IDs, 2 is the count of send
        // approval IDs, and 3 is the plain count. Swapping the two add calls above would swap
        // these values.
        int ulCountOfSendApprID = ((IntHolder) list.get(2)).getValue();
        int ulCount = ((IntHolder) list.get(3)).getValue();
        // Both ints are read before the clear, because clearing first would empty the list.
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
        // The argument order matches the wire order, with ulCountOfSendApprID before ulCount.
        exammessageserviceimpl.OnProcessExamMultiDoc(hsUserID, hsDraftApprID, ulCountOfSendApprID, ulCount);
        boolean canContinue = true;
        // Only commandMark 0 triggers a reply, and it carries no values added by this method.
        if (0 == commandMark)
            trans.sendAll();
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #6205 (laps: ").append(endTime - startTime).append(" ms)").toString());
        }
    }

    public DirectDispatcher6205() {
    }

    static {
        logger = Logger.getLogger(DirectDispatcher6205.class);
    }
}
