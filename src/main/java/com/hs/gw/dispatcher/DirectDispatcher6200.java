/*
 * Handles command 6200. It reads one approval ID, asks ApprMsgImpl.OnGetAppovalInfo for that
 * approval's information, and, when commandMark is 0, replies with the return code and the info
 * held in an ObjectHolder. The info is sent only when the fault-action rule allows it. The service
 * is the injected proxy or a new ApprMsgImpl, and it receives the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6200 implements Dispatcher {

    static Logger logger;

    /**
     * When set, this object is reused for every call and must implement both ApprMsgImpl and
     * HNetTransportAware. When null, a new ApprMsgImpl is created per dispatch.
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
            logger.info("STARTS DISPATCHING: #6200");
        }
        HS_ID approvalId = new HS_ID();

        ReturnCode returnCode = new ReturnCode();

        ObjectHolder approvalInfo = new ObjectHolder();

        // receiveAll fills approvalId itself, so no parameter-list index needs to be read.
        trans.add(approvalId);
        trans.receiveAll(true);
        trans.getParamList();
        // Clearing the list makes returnCode the first reply value.
        trans.clearParams();
        ApprMsgImpl approvalmessageserviceimpl = null;
        if (proxyObject != null) {
            approvalmessageserviceimpl = (ApprMsgImpl) proxyObject;
        } else {
            approvalmessageserviceimpl = new ApprMsgImpl();
        }
        // The transport is handed over before OnGetAppovalInfo runs, so the service holds it for
        // the whole call.
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) approvalmessageserviceimpl).setTransport(trans);
        }
        approvalmessageserviceimpl.OnGetAppovalInfo(approvalId, returnCode, approvalInfo);
        boolean canContinue = true;
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();
            // with fault action 1, the remaining out-params are only sent on success
            if (faultAction == 1) {
                // For example, rc 0 keeps canContinue true and approvalInfo follows returnCode,
                // while a nonzero rc under fault action 1 sends returnCode alone.
                canContinue = 0 == rc || 0 == rc;
            }
            if (canContinue) {
                trans.add(approvalInfo);
            }
            // sendAll runs only when commandMark is 0. Otherwise no reply goes out.
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #6200 (laps: ").append(endTime - startTime).append(" ms)").toString());
        }
    }

    public DirectDispatcher6200() {
    }

    static {
        logger = Logger.getLogger(DirectDispatcher6200.class);
    }
}
