package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import org.apache.log4j.Logger;

/**
 * 요청 파라미터를 받아 실제 서비스(FldrMsgImpl)를 호출하고 결과를 돌려주는 dispatcher 클래스.
 */
public class DirectDispatcher7105 implements Dispatcher {

    /**
     * One logger is shared by all instances; the timing lines below are written at INFO level.
     */
    static Logger logger = Logger.getLogger(DirectDispatcher7105.class);

    /**
     * When set, this object is used as the service and must be both a FldrMsgImpl and an
     * HNetTransportAware, or the casts in dispatch throw ClassCastException.
     */
    private Object proxyObject;

    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    public Object getServiceProxyObject() {
        return this.proxyObject;
    }

    public DirectDispatcher7105() {
    }

    /**
     * Receives two object parameters, calls mngFldr, and replies with the return code alone.
     */
    public void dispatch(HNetTransport trans, CommandService cs, byte commandMark) {
        long startTime = 0L;
        long endTime = 0L;
        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7105");
        }

        ObjectHolder iFldrMngInfo = new ObjectHolder();
        ObjectHolder iFldrHolder = new ObjectHolder();
        ReturnCode rc = new ReturnCode();
        // The add order fixes the request layout: slot 0 is iFldrMngInfo and slot 1 is iFldrHolder. The
        // holders are filled in place by receiveAll.
        trans.add(iFldrMngInfo);
        trans.add(iFldrHolder);

        trans.receiveAll(true);

        trans.getParamList();

        // The request slots are cleared so the reply holds only what is added after this point.
        trans.clearParams();

        // Without a proxy, a new FldrMsgImpl is created on every call.
        FldrMsgImpl service = null;
        if (proxyObject != null)
            service = (FldrMsgImpl) proxyObject;
        else
            service = new FldrMsgImpl();

        if (proxyObject != null)
            ((HNetTransportAware) proxyObject).setTransport(trans);
        else
            ((HNetTransportAware) service).setTransport(trans);
        service.mngFldr(iFldrMngInfo, iFldrHolder, rc);

        boolean canContinue = true;

        // A commandMark of 0 means a reply is expected. The reply is only rc, whatever the fault
        // option.
        if ((byte) 0 == commandMark) {
            if (canContinue)
                trans.add(rc);
            int ret = rc.getValue();
            int optn = rc.getFaultActionOption();

            if (optn == 1/* fail and stop */) {
                canContinue = ((0 == ret) ? true : (0 == ret));
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7105 (laps: " + (endTime - startTime) + " ms)");
        }

    }
}
