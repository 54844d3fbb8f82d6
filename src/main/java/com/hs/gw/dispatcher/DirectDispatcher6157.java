/*
 * Handles a request that carries a list of approval IDs, a user ID and an integer type, and
 * forwards them to ApprMsgImpl.OnActionPublicRead. The approval ID list arrives in an ObjectHolder
 * and is passed on without unwrapping, and the type is read as an int from an IntHolder. Calls run
 * in a fixed order: register holders, receive, extract nType, clear parameters, attach the
 * transport, call the service, and reply only when commandMark is 0. Between calls the class keeps
 * only proxyObject, which takes the place of a newly created ApprMsgImpl when it is set.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher6157 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher6157.class);
    private Object  proxyObject;

    public DirectDispatcher6157()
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
            logger.info("STARTS DISPATCHING: #6157");
        }

        // ohApprIDList goes to the service as the holder object itself, so the service reads
        // whatever receiveAll stored in it.
        ObjectHolder ohApprIDList = new ObjectHolder();
        HS_ID hsUserID = new HS_ID();
        ReturnCode returnCode = new ReturnCode();
        trans.add(ohApprIDList);
        trans.add(hsUserID);
        trans.add(new IntHolder());

        trans.receiveAll(true);
        java.util.List list = trans.getParamList();
        // nType is read before clearParams. Index 2 is the IntHolder, because it was registered
        // third.
        int nType = ((IntHolder)(list.get(2))).getValue();
        trans.clearParams();

        // Use the injected service object, or a fresh one if none was set
        ApprMsgImpl serviceImpl = null;
        // When proxyObject is set, it must be an ApprMsgImpl that also implements
        // HNetTransportAware. Otherwise a ClassCastException is thrown.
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


        serviceImpl.OnActionPublicRead(ohApprIDList,hsUserID,nType,returnCode);

        boolean doReturn = true;
        // Nothing is sent back unless commandMark is 0.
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
            // The parameter list was cleared after receiving, so sendAll transmits only
            // returnCode.
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #6157 (laps: ").append(endTime-startTime).append(" ms)").toString());
        }

    }
}
