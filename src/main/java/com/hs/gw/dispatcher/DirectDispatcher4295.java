/*
 * Serves command #4295: it reads a department ID from the request, calls OnGetDeptMapForPubCabinet
 * on a DsaImpl service object, and, when the command mark is 0, writes back the return code and
 * then the department map. The service object is either the proxy passed to setServiceProxyObject
 * or a new DsaImpl made for each call, and it is given the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for OnGetDeptMapForPubCabinet(..)
 *
 */
public class DirectDispatcher4295 implements Dispatcher {

    public void setServiceProxyObject(Object proxy) {
        proxyObject = proxy;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service , byte commandMark) {
        // st and et are only set when info logging is on; for example, a start of 1000 ms and an
        // end of 1042 ms logs "laps: 42 ms".
        long st = 0, et = 0;

        if (logger.isInfoEnabled()) {
            st = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #4295");
        }

        HS_ID hsDeptID = new HS_ID();
        ReturnCode retCode = new ReturnCode();
        ObjectHolder deptMap = new ObjectHolder();

        // Only the input holder is added before receiveAll(true); retCode and deptMap are added
        // after the service call, in reply order.
        trans.add(hsDeptID);

        trans.receiveAll(true);

        /* process the method in the service's proxy class */
        trans.getParamList();
        trans.clearParams();
        DsaImpl serviceProxy = null;

        // A proxy that is not a DsaImpl fails here with ClassCastException, and a new DsaImpl is
        // not stored in proxyObject, so the next call makes another one.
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

        serviceProxy.OnGetDeptMapForPubCabinet( hsDeptID, retCode, deptMap);
        boolean bSend = true;
        // Only commandMark 0 writes a reply; any other value runs the service call and sends
        // nothing back.
        if( 0 == commandMark) {
            if(bSend) trans.add(retCode);
            int nRet = retCode.getValue();
            int faultOption = retCode.getFaultActionOption();
            // With fault option 1, a nonzero code such as 5 sends the return code alone; any other
            // option sends the map whatever the code is.
            if(faultOption == 1) {
                if( 0 == nRet || 0 == nRet )
                    bSend = true;
                else
                    bSend = false;
            }
            if(bSend) trans.add(deptMap);
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            et = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4295 (laps: " + (et - st) + " ms)");
        }
    }
    private Object proxyObject;
    static Logger logger = Logger.getLogger(DirectDispatcher4295.class);
}
