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

        HS_ID hsUserID = new HS_ID();
        HS_ID hsDeptID = new HS_ID();
        HS_ID hsFldrID = new HS_ID();
        ReturnCode returnCode = new ReturnCode();
        ObjectHolder objFldrHolder = new ObjectHolder();
        // The order of these adds fixes the request layout: slots 0 to 2 are HS_IDs and slots 3 to
        // 5 are ints. Reordering them shifts every index read below.
        trans.add(hsUserID);
        trans.add(hsDeptID);
        trans.add(hsFldrID);
        trans.add(new IntHolder());
        trans.add(new IntHolder());
        trans.add(new IntHolder());

        trans.receiveAll(true);

        List l = trans.getParamList();

        // Indices 3, 4 and 5 are the three IntHolders added after the three HS_IDs.
        int nApplCode = ((IntHolder) l.get(3)).getValue();

        int nApplID = ((IntHolder) l.get(4)).getValue();

        int nApplType = ((IntHolder) l.get(5)).getValue();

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

        service.getFldrInfoExt(hsUserID, hsDeptID, hsFldrID, nApplCode, nApplID, nApplType, returnCode, objFldrHolder);

        boolean canContinue = true;

        // A commandMark of 0 means a reply is expected; any other value runs the service with
        // nothing written back.
        if ((byte) 0 == commandMark) {
            if (canContinue)
                trans.add(returnCode);
            int ret = returnCode.getValue();
            int optn = returnCode.getFaultActionOption();

            // With option 1, a nonzero ret leaves only the return code in the reply and drops objFldrHolder.
            // With any other option, objFldrHolder is always sent.
            if (optn == 1/* fail and stop */) {
                canContinue = ((0 == ret) ? true : (0 == ret));
            }
            if (canContinue)
                trans.add(objFldrHolder);
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7104 (laps: " + (endTime - startTime) + " ms)");
        }

    }
}
