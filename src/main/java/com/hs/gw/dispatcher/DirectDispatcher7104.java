package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 요청 파라미터를 받아 실제 서비스(FldrMsgImpl)를 호출하고 결과를 돌려주는 dispatcher 클래스.
 */
public class DirectDispatcher7104 implements Dispatcher {

    /**
     * One logger is shared by all instances; the timing lines below are written at INFO level.
     */
    static Logger logger = Logger.getLogger(DirectDispatcher7104.class);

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

    public DirectDispatcher7104() {
    }

    /**
     * Same request layout as 7103, but calls getFldrInfoExt. The return code and result are
     * written only when commandMark is 0.
     */
    public void dispatch(HNetTransport trans, CommandService cs, byte commandMark) {
        long startTime = 0L;
        long endTime = 0L;
        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7104");
        }

        HS_ID hs00 = new HS_ID();
        HS_ID hs01 = new HS_ID();
        HS_ID hs02 = new HS_ID();
        ReturnCode rc0 = new ReturnCode();
        ObjectHolder is0 = new ObjectHolder();
        // The order of these adds fixes the request layout: slots 0 to 2 are HS_IDs and slots 3 to
        // 5 are ints. Reordering them shifts every index read below.
        trans.add(hs00);
        trans.add(hs01);
        trans.add(hs02);
        trans.add(new IntHolder());
        trans.add(new IntHolder());
        trans.add(new IntHolder());

        trans.receiveAll(true);

        List l = trans.getParamList();

        // Indices 3, 4 and 5 are the three IntHolders added after the three HS_IDs.
        int param3 = ((IntHolder) l.get(3)).getValue();

        int param4 = ((IntHolder) l.get(4)).getValue();

        int param5 = ((IntHolder) l.get(5)).getValue();

        // The request slots are cleared so the reply is built from an empty list.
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

        service.getFldrInfoExt(hs00, hs01, hs02, param3, param4, param5, rc0, is0);

        boolean canContinue = true;

        // A commandMark of 0 means a reply is expected; any other value runs the service with
        // nothing written back.
        if ((byte) 0 == commandMark) {
            if (canContinue)
                trans.add(rc0);
            int ret = rc0.getValue();
            int optn = rc0.getFaultActionOption();

            // With option 1, a nonzero ret leaves only the return code in the reply and drops is0.
            // With any other option, is0 is always sent.
            if (optn == 1/* fail and stop */) {
                canContinue = ((0 == ret) ? true : (0 == ret));
            }
            if (canContinue)
                trans.add(is0);
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7104 (laps: " + (endTime - startTime) + " ms)");
        }

    }
}
