/*
 * Handles a request carrying an approval ID, a user ID and a document attribute string of up to
 * 100 characters, and forwards them to ApprMsgImpl.WithDraw. dispatch registers the holders in
 * wire order and receives into them. It copies the string out of its StringHolder before clearing
 * the parameters, then attaches the transport to the service object and calls it. The ReturnCode
 * filled by the service is queued and sent only when commandMark is 0. proxyObject is the only
 * state kept across calls, and when it is null each call creates a new ApprMsgImpl.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6176 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher6176.class);
    private Object  proxyObject;

    public DirectDispatcher6176()
    {
    }

    public void setServiceProxyObject(Object object) {
        this.proxyObject = object;
    }

    public Object getServiceProxyObject() {
        return this.proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
        long startTime=0;
        long endTime=0;

        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #6176");
        }

        HS_ID hsApprID = new HS_ID();
        HS_ID hsUserID = new HS_ID();
        // szDocAttr starts empty, and only the received string is appended to it, so it holds
        // exactly that value when passed to the service.
        StringBuffer szDocAttr = new StringBuffer(100);
        ReturnCode returnCode = new ReturnCode();
        trans.add(hsApprID);
        trans.add(hsUserID);
        // The 100-character limit here matches the capacity of szDocAttr, and the holder's third position
        // is the one read as index 2.
        trans.add(new StringHolder(100));

        // receiveAll(true) fills the three holders in registration order. The HS_ID objects are
        // ready afterwards, and the string is read from list position 2.
        trans.receiveAll(true);
        java.util.List list = trans.getParamList();
        // The received string is copied into szDocAttr before the holder list is cleared.
        szDocAttr.append(((StringHolder)(list.get(2))).getValue());
        trans.clearParams();

        // Use the injected service object, or a fresh one if none was set
        ApprMsgImpl serviceImpl = null;
        // When set, proxyObject must be an ApprMsgImpl that implements HNetTransportAware, or a
        // ClassCastException is thrown.
        if (proxyObject!=null) {
            serviceImpl = (ApprMsgImpl)proxyObject;
        } else {
            serviceImpl = new ApprMsgImpl();
        }

        if (proxyObject!=null) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) serviceImpl).setTransport(trans);
        }


        // The service gets the transport before this call, so it can use the same connection while
        // it runs.
        serviceImpl.WithDraw(hsApprID,hsUserID,szDocAttr,returnCode);

        boolean doReturn = true;
        // When commandMark is nonzero, no reply is written.
        if (0 == commandMark) {
            if (doReturn) {
                trans.add(returnCode);
            }
            int value = returnCode.getValue();
            int fa = returnCode.getFaultActionOption();
            if (fa == 1) {
                if (0 != value) {
                    doReturn = false;
                }
                if (0 != value) {
                    doReturn = false;
                }
            }
            // Because clearParams emptied the list after receiving, sendAll transmits only
            // returnCode.
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #6176 (laps: ").append(endTime-startTime).append(" ms)").toString());
        }

    }
}
