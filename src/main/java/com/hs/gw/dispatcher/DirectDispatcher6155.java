/*
 * Handles one request by reading an approval ID, a user ID and a comment of up to 2000 characters
 * from the transport, passing them to ApprMsgImpl.OnUpdateEnrollPublicComment, and sending the
 * resulting ReturnCode back when commandMark is 0. dispatch runs in a fixed order: it registers
 * the receive holders, calls receiveAll, copies out the values, calls clearParams, attaches the
 * transport to the service object, calls the service, and then queues and sends the reply. The
 * only state kept between calls is proxyObject. When it is set, every dispatch reuses it instead
 * of creating a new ApprMsgImpl.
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

public class DirectDispatcher6155 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher6155.class);
    /**
     * Holds the injected service instance. When it is set, it must be an ApprMsgImpl that also
     * implements HNetTransportAware, or dispatch throws a ClassCastException.
     */
    private Object  proxyObject;

    public DirectDispatcher6155()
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
            logger.info("STARTS DISPATCHING: #6155");
        }

        HS_ID hsApprID = new HS_ID();
        HS_ID hsUserID = new HS_ID();
        StringBuffer szCommonComment = new StringBuffer(2000);
        ReturnCode returnCode = new ReturnCode();
        // Holders are registered in the order the values arrive. List positions 0, 1 and 2
        // therefore map to the approval ID, the user ID and the comment.
        trans.add(hsApprID);
        trans.add(hsUserID);
        trans.add(new StringHolder(2000));

        trans.receiveAll(true);
        java.util.List list = trans.getParamList();
        // The received text is copied into szCommonComment before clearParams, because the holder list is
        // dropped afterwards.
        szCommonComment.append(((StringHolder)(list.get(2))).getValue());
        trans.clearParams();

        // Use the injected service object, or a fresh one if none was set
        ApprMsgImpl serviceImpl = null;
        if (proxyObject!=null) {
            serviceImpl = (ApprMsgImpl)proxyObject;
        } else {
            serviceImpl = new ApprMsgImpl();
        }

        // The transport is attached before the service call, so the service object has it while it
        // handles the request.
        if (proxyObject!=null) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) serviceImpl).setTransport(trans);
        }


        serviceImpl.OnUpdateEnrollPublicComment(hsApprID,hsUserID,szCommonComment,returnCode);

        boolean doReturn = true;
        // A reply is sent only when commandMark is 0, and any other value sends nothing.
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
            // After clearParams, returnCode is the only parameter queued, so it is what sendAll
            // transmits.
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #6155 (laps: ").append(endTime-startTime).append(" ms)").toString());
        }

    }
}
