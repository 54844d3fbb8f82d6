package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command #6154. It reads two HS_ID values from the transport, passes them to
 * ApprMsgImpl.OnCheckingPublicReadByMultiServer, and sends back the ReturnCode only when
 * commandMark is 0.
 */
public class DirectDispatcher6154 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher6154.class);
    private Object  proxyObject;

    public DirectDispatcher6154()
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
            logger.info("STARTS DISPATCHING: #6154");
        }

        HS_ID hsApprID = new HS_ID();
        HS_ID hsUserID = new HS_ID();
        ReturnCode returnCode = new ReturnCode();
        // The holders are registered in wire order before receiveAll fills them, so adding,
        // removing or reordering them shifts every parameter after it.
        trans.add(hsApprID);
        trans.add(hsUserID);

        trans.receiveAll(true);
        // The returned list is not read here, because hsApprID and hsUserID are filled in place by receiveAll.
        trans.getParamList();
        // Parameters are cleared so the reply built later holds only the ReturnCode.
        trans.clearParams();

        // Use the injected service object, or a fresh one if none was set
        ApprMsgImpl serviceImpl = null;
        if (proxyObject!=null) {
            serviceImpl = (ApprMsgImpl)proxyObject;
        } else {
            serviceImpl = new ApprMsgImpl();
        }

        // The transport is set on whichever object is called, so the service can use the current
        // connection.
        if (proxyObject!=null) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) serviceImpl).setTransport(trans);
        }


        serviceImpl.OnCheckingPublicReadByMultiServer(hsApprID,hsUserID,returnCode);

        boolean doReturn = true;
        // With a nonzero commandMark nothing is sent, and the ReturnCode is not written back to
        // the caller.
        if (0 == commandMark) {
            if (doReturn) {
                trans.add(returnCode);
            }
            int value = returnCode.getValue();
            int fa = returnCode.getFaultActionOption();
            // doReturn is computed here but never read after trans.add, so the ReturnCode is sent
            // whatever its value.
            if (fa == 1) {
                if (0 != value) {
                    doReturn = false;
                }
                if (0 != value) {
                    doReturn = false;
                }
            }
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            // The elapsed time is only meaningful when info logging was on at the start, because
            // startTime stays 0 otherwise.
            logger.info(new StringBuffer().append("END DISPATCHING: #6154 (laps: ").append(endTime-startTime).append(" ms)").toString());
        }

    }
}
