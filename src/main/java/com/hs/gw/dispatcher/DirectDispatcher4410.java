/*
 * Serves command #4410: it reads an ID and a Group from the request and calls OnAddGroup on a
 * DsaImpl service object that has been handed the transport. For command mark 0 it replies with
 * the return code, followed by the new group ID unless that is held back. The service object is
 * the proxy set through setServiceProxyObject, or a new DsaImpl built for each call when none is
 * set.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;
import com.hs.gw.org.info.Group;

import org.apache.log4j.Logger;

/**
 * Dispatcher for OnAddGroup(..)
 *
 */
public class DirectDispatcher4410 implements Dispatcher {

    public void setServiceProxyObject(Object proxy) {
        proxyObject = proxy;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service , byte commandMark) {
        // Elapsed time is measured and logged only with info logging on; for example, a start of
        // 5000 ms and an end of 5010 ms logs "laps: 10 ms".
        long st = 0, et = 0;

        if (logger.isInfoEnabled()) {
            st = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #4410");
        }

        HS_ID hsID = new HS_ID();
        Group group = new Group();
        ReturnCode retCode = new ReturnCode();
        HS_ID hsGrpID = new HS_ID();

        // The inputs are added in the same order as OnAddGroup's arguments, hsID then group,
        // before receiveAll(true); retCode and hsGrpID are added only after the call.
        trans.add(hsID);
        trans.add(group);

        trans.receiveAll(true);

        /* process the method in the service's proxy class */
        trans.getParamList();
        trans.clearParams();
        DsaImpl serviceProxy = null;

        // A set proxy must be both a DsaImpl and an HNetTransportAware, or these casts throw
        // ClassCastException; a new DsaImpl is not stored in proxyObject.
        if  (proxyObject != null) {
            serviceProxy = (DsaImpl) proxyObject;
        }
        else {
            serviceProxy = new DsaImpl();
        }

        if (proxyObject != null) {
            ((HNetTransportAware)proxyObject).setTransport(trans);   
        }
        else {
            ((HNetTransportAware)serviceProxy).setTransport(trans);   
        }

        serviceProxy.OnAddGroup( hsID, group, retCode, hsGrpID);
        boolean bSend = true;
        // Only commandMark 0 writes a reply; the return code always goes first.
        if( 0 == commandMark) {
            if(bSend) trans.add(retCode);
            int nRet = retCode.getValue();
            int faultOption = retCode.getFaultActionOption();
            // With fault action option 1, a nonzero return code leaves hsGrpID out of the
            // reply.
            if(faultOption == 1) {
                if( 0 == nRet || 0 == nRet )
                    bSend = true;
                else
                    bSend = false;
            }
            if(bSend) trans.add(hsGrpID);
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            et = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4410 (laps: " + (et - st) + " ms)");
        }
    }
    private Object proxyObject;
    static Logger logger = Logger.getLogger(DirectDispatcher4410.class);
}
