/*
 * Handles a transferApprFldrListTree request. Six holders are registered in wire order and
 * received from the client. The byte and the year string are copied out of the received list
 * before it is cleared. The remaining holders go unchanged to the service, which is the injected
 * proxy object or a new FldrMsgImpl and is handed this transport first. When commandMark is 0, the
 * reply carries only the return code.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7156: reads a transfer reason byte, user, source dept and target dept
 * ids, a folder id list holder and a four-character year string, then calls
 * transferApprFldrListTree.
 */
public class DirectDispatcher7156 implements Dispatcher {
    static Logger logger = Logger.getLogger(DirectDispatcher7156.class);

    private Object proxyObject;

    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service,
        byte commandMark) {
        long t1 = 0;
        long t2 = 0;

        if (logger.isInfoEnabled()) {
            t1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7156");
        }

        boolean canContinue = true;

        byte transferReason;
        HS_ID userId = new HS_ID();
        HS_ID srcDeptId = new HS_ID();
        ObjectHolder fldrIdList = new ObjectHolder();
        HS_ID tgtDeptId = new HS_ID();
        // The 4 is only the starting capacity; append below grows the buffer if the received
        // string is longer.
        StringBuffer year = new StringBuffer(4);
        ReturnCode returnCode = new ReturnCode();

        // The byte and string holders are created inline, so their received values can be reached
        // only through the parameter list.
        trans.add(new ByteHolder());
        trans.add(userId);
        trans.add(srcDeptId);
        trans.add(fldrIdList);
        trans.add(tgtDeptId);
        trans.add(new StringHolder(4));

        trans.receiveAll(true);

        List params = trans.getParamList();

        // Index 0 is the transferReason byte and index 5 the string; inserting a holder before either
        // changes these indexes.
        transferReason = ((ByteHolder) params.get(0)).getValue();
        year.append(((StringHolder) params.get(5)).getValue());

        // Runs after the two reads above, which need the received list, and before the reply
        // holders are added.
        trans.clearParams();

        FldrMsgImpl proxy = null;

        // Without an injected proxy object, each dispatch builds its own FldrMsgImpl.
        if (proxyObject != null) {
            proxy = (FldrMsgImpl) proxyObject;
        } else {
            proxy = new FldrMsgImpl();
        }

        // When a proxy object is set, it is the same instance as proxy, so either branch attaches
        // the transport to the object that makes the call.
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) proxy).setTransport(trans);
        }

        proxy.transferApprFldrListTree(transferReason, userId, srcDeptId, fldrIdList,
            tgtDeptId, year, returnCode);

        // A nonzero commandMark performs the transfer without sending any reply.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }

            int rc = returnCode.getValue();
            int faultAction = returnCode.getFaultActionOption();

            if (faultAction == 1) {
                canContinue = (0 == rc) || (0 == rc);
            }

            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            t2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7156 (laps: " + (t2 - t1) + " ms)");
        }
    }
}
