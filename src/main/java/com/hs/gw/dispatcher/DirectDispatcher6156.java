/*
 * Handles a request carrying an approval ID, a user ID and a comment of up to 2000 characters, and
 * forwards them to ApprMsgImpl.OnUpdateEnrollPublicCommentByMultiServer. dispatch registers the
 * holders in wire order and receives into them. It copies the comment out of its StringHolder,
 * clears the parameters, gives the transport to the service object and then calls it. Only when
 * commandMark is 0 does it queue the ReturnCode and send it. proxyObject is the only state kept
 * between calls, and when it is null each call builds a fresh ApprMsgImpl.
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

public class DirectDispatcher6156 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher6156.class);
    private Object  proxyObject;

    public DirectDispatcher6156()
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
            logger.info("STARTS DISPATCHING: #6156");
        }

        HS_ID hsApprID = new HS_ID();
        HS_ID hsUserID = new HS_ID();
        // szCommonComment starts empty with room for 2000 characters, which matches the
        // StringHolder limit registered below.
        StringBuffer szCommonComment = new StringBuffer(2000);
        ReturnCode returnCode = new ReturnCode();
        trans.add(hsApprID);
        trans.add(hsUserID);
        trans.add(new StringHolder(2000));

        // receiveAll(true) fills the registered holders in place. The two HS_ID objects can then
        // be used directly, while the string has to be read from the parameter list.
        trans.receiveAll(true);
        java.util.List list = trans.getParamList();
        // The string value is copied into szCommonComment here, because clearParams discards the holders.
        szCommonComment.append(((StringHolder)(list.get(2))).getValue());
        trans.clearParams();

        // Use the injected service object, or a fresh one if none was set
        ApprMsgImpl serviceImpl = null;
        // A non-null proxyObject must be an ApprMsgImpl, or the cast throws a ClassCastException.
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


        serviceImpl.OnUpdateEnrollPublicCommentByMultiServer(hsApprID,hsUserID,szCommonComment,returnCode);

        boolean doReturn = true;
        // The ReturnCode goes back to the caller only when commandMark is 0.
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
            // returnCode is the only parameter queued since clearParams, so sendAll transmits just
            // that.
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #6156 (laps: ").append(endTime-startTime).append(" ms)").toString());
        }

    }
}
