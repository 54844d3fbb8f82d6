/*
 * Handles one remote call: it reads a name string and an object argument from the transport,
 * passes both to SystemServiceImpl.updateRowSet, and sends the filled return code back when the
 * command mark is 0. An injected proxy service is reused across calls when set; otherwise each
 * dispatch builds its own service. Either one is given the transport before the call.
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

public class DirectDispatcher0025 implements Dispatcher {

    /**
     * The class is resolved once through classForName and cached in cachedClass; a missing class
     * fails static initialization with NoClassDefFoundError.
     */
    static Logger logger = Logger.getLogger(DirectDispatcher0025.cachedClass == null ? (DirectDispatcher0025.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher0025")) : DirectDispatcher0025.cachedClass);
    /**
     * Optional service; it must be a SystemServiceImpl implementing HNetTransportAware, or the
     * casts in dispatch throw ClassCastException.
     */
    private Object proxyObject;
    static Class cachedClass;

    public DirectDispatcher0025() {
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
        // startMillis is only set when info logging is on, which is also the only case where the
        // elapsed time is logged.
        if (logger.isInfoEnabled()) {
            startMillis = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #0025");
        }
        String name = null;
        ObjectHolder objectHolder = new ObjectHolder();
        ReturnCode returnCode = new ReturnCode();
        // Holders are queued in wire order, string then object, and receiveAll reads into them, so
        // this order must match what the client sends.
        trans.add(new StringHolder());
        trans.add(objectHolder);
        trans.receiveAll(true);
        List params = trans.getParamList();
        name = ((StringHolder) params.get(0)).getValue();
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
        service.updateRowSet(name, objectHolder, returnCode);
        boolean canContinue = true;
        // Only mark 0 gets a reply; for other marks the return code is dropped and nothing is
        // sent.
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int returnValue = returnCode.getValue();
            int faultOption = returnCode.getFaultActionOption();
            if (faultOption == 1) {
                canContinue = (0 == returnValue || 0 == returnValue);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #0025 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    static Class classForName(String className) {
        Class loaded;
        try {
            loaded = Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(notFound);
        }
        return loaded;
    }
}
