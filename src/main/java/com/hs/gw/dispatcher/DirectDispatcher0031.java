/*
 * Receives a name string and an object from the transport, binds them through
 * SystemServiceImpl.bindNamingObject, and answers with the return code when the command mark is 0.
 * The service is the injected proxy if one was set, otherwise a new instance per call; either way
 * it is handed the transport before the service call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0031 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher0031.cachedClass == null ? (DirectDispatcher0031.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher0031")) : DirectDispatcher0031.cachedClass);
    /**
     * Set by the owner through setServiceProxyObject; when null, dispatch creates a fresh service
     * each time. A value that is not both a SystemServiceImpl and HNetTransportAware makes
     * dispatch throw ClassCastException.
     */
    private Object proxyObject;
    static Class cachedClass;

    public DirectDispatcher0031() {
    }

    public void setServiceProxyObject(Object serviceProxy) {
        proxyObject = serviceProxy;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService command, byte commandMark) {
        long startMillis = 0L;
        long endMillis = 0L;
        if (logger.isInfoEnabled()) {
            startMillis = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #0031");
        }
        String name = null;
        ObjectHolder objectHolder = new ObjectHolder();
        ReturnCode returnCode = new ReturnCode();
        trans.add(new StringHolder());
        trans.add(objectHolder);
        // Reads the string and object arguments into the two queued holders, in queue order; index
        // 0 is the string, and objectHolder is passed on directly rather than fetched from the
        // list.
        trans.receiveAll(true);
        List params = trans.getParamList();
        name = ((StringHolder) params.get(0)).getValue();
        // Clearing the received parameters lets the same transport list carry the reply built
        // below.
        trans.clearParams();
        SystemServiceImpl service = null;
        if (proxyObject != null) {
            service = (SystemServiceImpl) proxyObject;
        } else {
            service = new SystemServiceImpl();
        }
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) service).setTransport(trans);
        }
        service.bindNamingObject(name, objectHolder, returnCode);
        boolean canContinue = true;
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int returnValue = returnCode.getValue();
            int faultOption = returnCode.getFaultActionOption();
            if (faultOption == 1) {
                canContinue = (0 == returnValue || 0 == returnValue);
            }
            // Sends the queued return code; nothing is written when commandMark is not 0.
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #0031 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    static Class classForName(String className) {
        Class loaded;
        try {
            loaded = Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            // Wraps the checked exception so the static logger initializer can fail without a
            // throws clause, keeping the original cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(notFound);
        }
        return loaded;
    }
}
