/*
 * Handles a request carrying three IDs: an approval ID, an original signer ID and a signer ID. It
 * passes them to ApprMsgImpl.ReturnOrgSigner and sends the resulting ReturnCode back when
 * commandMark is 0. All three values are HS_ID objects that receiveAll fills in place, so no list
 * lookups are needed. The steps run in order: register, receive, clear, attach the transport, call
 * the service, reply. proxyObject, when set, is reused as the service object on every call instead
 * of a new ApprMsgImpl.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6175 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher6175.class);
    private Object  proxyObject;

    public DirectDispatcher6175()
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
            logger.info("STARTS DISPATCHING: #6175");
        }

        HS_ID hsApprID = new HS_ID();
        HS_ID hsOrgSignerID = new HS_ID();
        HS_ID hsSignerID = new HS_ID();
        ReturnCode returnCode = new ReturnCode();
        // The registration order must match the order the three IDs arrive on the wire, because
        // each holder is filled by position.
        trans.add(hsApprID);
        trans.add(hsOrgSignerID);
        trans.add(hsSignerID);

        trans.receiveAll(true);
        // The parameter list is not needed here, because hsApprID, hsOrgSignerID and hsSignerID are already
        // populated.
        trans.getParamList();
        trans.clearParams();

        // Use the injected service object, or a fresh one if none was set
        ApprMsgImpl serviceImpl = null;
        // A non-null proxyObject is cast to ApprMsgImpl and then to HNetTransportAware. Both casts
        // must succeed, or dispatch throws a ClassCastException.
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


        // The service receives the same HS_ID objects that were registered with the transport, so
        // they carry the received values.
        serviceImpl.ReturnOrgSigner(hsApprID,hsOrgSignerID,hsSignerID,returnCode);

        boolean doReturn = true;
        // The ReturnCode is sent only for commandMark equal to 0.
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
            // Only returnCode has been queued since clearParams, and sendAll transmits it to the
            // caller.
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #6175 (laps: ").append(endTime-startTime).append(" ms)").toString());
        }

    }
}
