/*
 * Serves command #4316: it reads a request with no input parameters and calls
 * OnGetPositionList4Web on a DsaImpl service object that holds the transport. For command mark 0
 * it replies with the return code and then the position list. The service object is the proxy set
 * through setServiceProxyObject, or a new DsaImpl made for each call when none is set.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

/**
 * Dispatcher for OnGetPositionList4Web(..)
 *
 */
public class DirectDispatcher4316 implements Dispatcher {

    public void setServiceProxyObject(Object proxy) {
        proxyObject = proxy;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService service , byte commandMark) {
        long st = 0, et = 0;

        if (logger.isInfoEnabled()) {
            st = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #4316");
        }

        // Neither holder is added to the transport before receiveAll; both are passed to the
        // service call and are read for the reply after it.
        ReturnCode retCode = new ReturnCode();
        ObjectHolder retPosList = new ObjectHolder();

        trans.receiveAll(true);

        /* process the method in the service's proxy class */
        trans.getParamList();
        trans.clearParams();
        DsaImpl serviceProxy = null;

        // A new DsaImpl is not kept in proxyObject, so getServiceProxyObject still returns null
        // afterwards.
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

        serviceProxy.OnGetPositionList4Web( retCode, retPosList);
        boolean bSend = true;
        // Only commandMark 0 writes a reply; the return code always goes first.
        if( 0 == commandMark) {
            if(bSend) trans.add(retCode);
            int nRet = retCode.getValue();
            int faultOption = retCode.getFaultActionOption();
            // With fault option 1, a nonzero code such as 3 sends the return code alone, while
            // code 0 also sends retPosList; any other option always sends both.
            if(faultOption == 1) {
                if( 0 == nRet || 0 == nRet )
                    bSend = true;
                else
                    bSend = false;
            }
            if(bSend) trans.add(retPosList);
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            et = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4316 (laps: " + (et - st) + " ms)");
        }
    }
    private Object proxyObject;
    static Logger logger = Logger.getLogger(DirectDispatcher4316.class);
}
