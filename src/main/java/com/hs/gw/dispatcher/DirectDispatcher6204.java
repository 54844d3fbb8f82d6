/*
 * Handles command 6204. It receives an approval ID and a file count, passes them to
 * ExamMsgImpl.OnOtherServerProcessExam, and, when commandMark is 0, calls sendAll without adding
 * reply values of its own. The service is the injected proxy when one is set, otherwise a new
 * ExamMsgImpl, and it receives the transport before the call.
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
 * Handles command 6204: reads an approval ID and a file count and calls
 * OnOtherServerProcessExam.
 */
public class DirectDispatcher6204 implements Dispatcher {

    static Logger logger;

    /**
     * A non-null value must implement both ExamMsgImpl and HNetTransportAware. A null value means
     * a new ExamMsgImpl is created for each dispatch.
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
            logger.info("STARTS DISPATCHING: #6204");
        }
        HS_ID apprId = new HS_ID();

        // Wire order is approval ID then int; the file count is read from index 1.
        trans.add(apprId);
        trans.add(new IntHolder());
        trans.receiveAll(true);
        List list = trans.getParamList();
        // The count is copied into a plain int, so the service gets the value as received.
        int fileCount = ((IntHolder) list.get(1)).getValue();
        // The list must be read before this clear, because afterwards index 1 no longer holds the
        // count.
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
        // apprId was filled in place by receiveAll.
        exammessageserviceimpl.OnOtherServerProcessExam(apprId, fileCount);
        boolean canContinue = true;
        // A nonzero commandMark sends nothing back.
        if (0 == commandMark)
            trans.sendAll();
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #6204 (laps: ").append(endTime - startTime).append(" ms)").toString());
        }
    }

    public DirectDispatcher6204() {
    }

    static {
        logger = Logger.getLogger(DirectDispatcher6204.class);
    }
}
