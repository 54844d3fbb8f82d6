package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command 6201: reads a withdrawal type byte, two IDs and a document attribute string, then
 * calls SeparateWithDrawal.
 */
public class DirectDispatcher6201 implements Dispatcher {

    static Logger logger;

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
            logger.info("STARTS DISPATCHING: #6201");
        }
        HS_ID hsApprID = new HS_ID();

        HS_ID hsUserID = new HS_ID();

        StringBuffer szDocAttr = new StringBuffer(100);

        HNetMarshalArrayList aRecvUserIDList = new HNetMarshalArrayList();

        ReturnCode returnCode = new ReturnCode();

        // Order fixes the wire layout: byte, approval ID, user ID, string; the list indexes 0
        // and 3 below depend on it.
        trans.add(new ByteHolder());
        trans.add(hsApprID);
        trans.add(hsUserID);
        // The string holder is sized 100, matching the StringBuffer capacity given to szDocAttr.
        trans.add(new StringHolder(100));
        trans.receiveAll(true);
        List list = trans.getParamList();
        // Primitive holders are read back from the list by position after receiveAll; the HS_ID
        // inputs were filled in place.
        byte byteHolder_EWithrawType = ((ByteHolder) list.get(0)).getValue();
        szDocAttr.append(((StringHolder) list.get(3)).getValue());
        // Params are cleared after reading so the reply is built on an empty list.
        trans.clearParams();
        ApprMsgImpl approvalmessageserviceimpl = null;
        // Reuse the proxy when set, else create a new ApprMsgImpl per request; a proxy of another
        // type fails the cast.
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
        approvalmessageserviceimpl.SeparateWithDrawal(byteHolder_EWithrawType, hsApprID, hsUserID, szDocAttr, aRecvUserIDList, returnCode);
        boolean canContinue = true;
        // With commandMark 0 the reply carries only returnCode; aRecvUserIDList is filled by the
        // call but never added to the reply.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();
            // with fault action 1, the remaining out-params are only sent on success
            if (faultAction == 1) {
                // canContinue is computed here but nothing after it reads the value.
                canContinue = 0 == rc || 0 == rc;
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #6201 (laps: ").append(endTime - startTime).append(" ms)").toString());
        }
    }

    public DirectDispatcher6201() {
    }

    static {
        logger = Logger.getLogger(DirectDispatcher6201.class);
    }
}
