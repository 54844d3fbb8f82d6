/*
 * Handles command 6199. It reads an approval ID and a department ID from the transport and passes
 * them to OnGetSendBroadIDByApprID on an ApprMsgImpl. When commandMark is 0, it replies with the
 * return code followed by a broadcast flag and a broadcast ID. The service is the injected proxy
 * when one is set, otherwise a new instance, and it is given the transport before the call. Every
 * holder is filled in place: the two IDs by receiveAll, the three outputs by the service call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6199 implements Dispatcher {

    /**
     * Set once in the static initializer when the class loads, so it is non-null before any
     * dispatch runs.
     */
    static Logger logger;

    /**
     * Optional service instance reused across calls. It must be both an ApprMsgImpl and an
     * HNetTransportAware, or dispatch throws ClassCastException. When null, each dispatch builds
     * its own ApprMsgImpl.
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
            logger.info("STARTS DISPATCHING: #6199");
        }
        HS_ID apprId = new HS_ID();

        HS_ID hsDeptID = new HS_ID();

        ReturnCode returnCode = new ReturnCode();

        IntHolder nSendBroadFlag = new IntHolder();

        HS_ID sendBroadId = new HS_ID();

        // Adding the empty holders before receiveAll fixes the wire order: the first incoming
        // value fills apprId and the second fills hsDeptID.
        trans.add(apprId);
        trans.add(hsDeptID);
        trans.receiveAll(true);
        trans.getParamList();
        // Empties the parameter list so the reply below starts with returnCode.
        trans.clearParams();
        ApprMsgImpl approvalmessageserviceimpl = null;
        if (proxyObject != null) {
            approvalmessageserviceimpl = (ApprMsgImpl) proxyObject;
        } else {
            approvalmessageserviceimpl = new ApprMsgImpl();
        }
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) approvalmessageserviceimpl).setTransport(trans);
        }
        approvalmessageserviceimpl.OnGetSendBroadIDByApprID(apprId, hsDeptID, returnCode, nSendBroadFlag, sendBroadId);
        boolean canContinue = true;
        // Any nonzero commandMark skips the reply entirely.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();
            // with fault action 1, the remaining out-params are only sent on success
            if (faultAction == 1) {
                // For example, rc 3 with fault action 1 sends returnCode alone, while rc 0 sends
                // all three values. Any other fault action sends all three values whatever rc is.
                canContinue = 0 == rc || 0 == rc;
            }
            if (canContinue) {
                trans.add(nSendBroadFlag);
            }
            if (canContinue) {
                trans.add(sendBroadId);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            // The lap is only valid because startTime was set under the same isInfoEnabled check.
            logger.info((new StringBuffer()).append("END DISPATCHING: #6199 (laps: ").append(endTime - startTime).append(" ms)").toString());
        }
    }

    public DirectDispatcher6199() {
    }

    static {
        logger = Logger.getLogger(DirectDispatcher6199.class);
    }
}
