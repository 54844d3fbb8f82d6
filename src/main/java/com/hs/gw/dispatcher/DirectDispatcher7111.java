/*
 * Handles request 7111. It reads a department ID and a folder ID as HS_ID holders that receiveAll
 * fills in place, calls getApprFldrInfo, and replies with the return code followed by the
 * ApprFldrInfo result. The service is the injected proxy object when one is set; otherwise a new
 * FldrMsgImpl is built for each request. Either way it gets the transport before the call. The
 * parameter list is cleared after receiving, so the reply starts from an empty list.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * 요청 파라미터를 받아 실제 서비스(FldrMsgImpl)를 호출하고 결과를 돌려주는 dispatcher 클래스.
 */
public class DirectDispatcher7111 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher7111.class);

    /**
     * When non-null, proxyObject must be both a FldrMsgImpl and HNetTransportAware, since dispatch
     * casts it to each; any other type throws ClassCastException.
     */
    private Object proxyObject;

    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    public Object getServiceProxyObject() {
        return this.proxyObject;
    }

    public DirectDispatcher7111() {
    }

    public void dispatch(HNetTransport trans, CommandService cs, byte commandMark) {
        long startTime = 0L;
        long endTime = 0L;
        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7111");
        }

        HS_ID hsDeptID = new HS_ID();
        HS_ID hsFldrID = new HS_ID();
        ReturnCode rc = new ReturnCode();
        // oApprFldrInfo is created empty and filled by getApprFldrInfo; it goes into the reply
        // directly, not wrapped in an ObjectHolder.
        ApprFldrInfo oApprFldrInfo = new ApprFldrInfo();
        // The add order fixes the request layout: slot 0 is hsDeptID and slot 1 is hsFldrID.
        trans.add(hsDeptID);
        trans.add(hsFldrID);

        trans.receiveAll(true);

        trans.getParamList();

        trans.clearParams();

        FldrMsgImpl service = null;
        if (proxyObject != null)
            service = (FldrMsgImpl) proxyObject;
        else
            service = new FldrMsgImpl();

        if (proxyObject != null)
            ((HNetTransportAware) proxyObject).setTransport(trans);
        else
            ((HNetTransportAware) service).setTransport(trans);
        // setTransport has already run, so the service holds the transport during this call, and
        // both IDs carry the received request values.
        service.getApprFldrInfo(hsDeptID, hsFldrID, rc, oApprFldrInfo);

        boolean canContinue = true;

        // A commandMark of 0 means a reply is expected; any other value runs the service with
        // nothing written back.
        if ((byte) 0 == commandMark) {
            if (canContinue)
                trans.add(rc);
            int ret = rc.getValue();
            int optn = rc.getFaultActionOption();

            // For example, optn 1 with ret 5 makes canContinue false, so the reply is rc alone;
            // optn 0 with ret 5 still sends oApprFldrInfo after rc.
            if (optn == 1/* fail and stop */) {
                canContinue = ((0 == ret) ? true : (0 == ret));
            }
            if (canContinue)
                trans.add(oApprFldrInfo);
            trans.sendAll();
        }
        // When info logging is off, none of the timing is taken or logged.
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7111 (laps: " + (endTime - startTime) + " ms)");
        }

    }
}
