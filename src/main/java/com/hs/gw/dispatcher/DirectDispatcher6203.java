/*
 * Handles command 6203. It receives two IDs and a count, hands them to ExamMsgImpl.OnProcessExam,
 * and, when commandMark is 0, calls sendAll without adding any reply values. The IDs are filled in
 * place by receiveAll, while the count is read back from the parameter list. The service is the
 * injected proxy or a new ExamMsgImpl and gets the transport before the call.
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
 * Handles command 6203: reads a user ID, an approval ID and a count, and calls
 * OnProcessExam.
 */
public class DirectDispatcher6203 implements Dispatcher {

    static Logger logger;

    /**
     * When non-null, this object must implement both ExamMsgImpl and HNetTransportAware. When
     * null, each dispatch creates a new ExamMsgImpl.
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
            logger.info("STARTS DISPATCHING: #6203");
        }
        HS_ID hsUserID = new HS_ID();

        HS_ID hsApprID = new HS_ID();

        // Wire order is user ID, approval ID, int; index 2 below relies on the int being third.
        trans.add(hsUserID);
        trans.add(hsApprID);
        trans.add(new IntHolder());
        trans.receiveAll(true);
        List list = trans.getParamList();
        // The IntHolder was added as an anonymous object, so its value can only be reached through
        // the list, unlike the two IDs.
        int ulCount = ((IntHolder) list.get(2)).getValue();
        // This must follow the read above, because clearing first would lose the count.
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
        exammessageserviceimpl.OnProcessExam(hsUserID, hsApprID, ulCount);
        boolean canContinue = true;
        // After clearParams this method adds nothing, so the reply sent here carries no values of
        // its own.
        if (0 == commandMark)
            trans.sendAll();
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #6203 (laps: ").append(endTime - startTime).append(" ms)").toString());
        }
    }

    public DirectDispatcher6203() {
    }

    static {
        logger = Logger.getLogger(DirectDispatcher6203.class);
    }
}
