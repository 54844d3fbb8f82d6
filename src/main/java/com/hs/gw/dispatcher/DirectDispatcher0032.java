/*
 * Looks up an object by path: it reads one string, calls SystemServiceImpl.lookupNamingObject, and
 * for command mark 0 replies with the return code followed, when allowed, by the found object. The
 * service instance is the injected proxy or a new one per call, and it receives the transport
 * before the lookup.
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

public class DirectDispatcher0032 implements Dispatcher {

    /**
     * cachedClass is filled on first use by classForName, so the logger is bound to this class
     * during static initialization.
     */
    static Logger logger = Logger.getLogger(DirectDispatcher0032.cachedClass == null ? (DirectDispatcher0032.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher0032")) : DirectDispatcher0032.cachedClass);
    private Object proxyObject;
    static Class cachedClass;

    public DirectDispatcher0032() {
    }

    public void setServiceProxyObject(Object serviceProxy) {
        proxyObject = serviceProxy;
    }

    public Object getServiceProxyObject() {
        return proxyObject;
    }

    public void dispatch(HNetTransport trans, CommandService command, byte commandMark) {
        long startMillis = 0L;
        long elapsedMillis = 0L;
        if (logger.isInfoEnabled()) {
            startMillis = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #0032");
        }
        String nativePath = null;
        ReturnCode returnCode = new ReturnCode();
        // Only one holder is queued for receiving; objectHolder is an output filled by the lookup
        // and sent back afterwards.
        ObjectHolder objectHolder = new ObjectHolder();
        trans.add(new StringHolder());
        trans.receiveAll(true);
        List params = trans.getParamList();
        nativePath = ((StringHolder) params.get(0)).getValue();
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
        // The lookup writes its status into returnCode and its result into objectHolder; both are
        // read only after this call.
        service.lookupNamingObject(nativePath, returnCode, objectHolder);
        boolean canContinue = true;
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int intValue = returnCode.getValue();
            int faultOption = returnCode.getFaultActionOption();
            // With fault option 1, a nonzero return value clears canContinue, so the object is
            // withheld; e.g. option 1 and value 3 sends only the return code, while option 0 sends
            // both regardless of value.
            if (faultOption == 1) {
                canContinue = (0 == intValue || 0 == intValue);
            }
            if (canContinue) {
                trans.add(objectHolder);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            elapsedMillis = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #0032 (laps: ").append(elapsedMillis - startMillis).append(" ms)").toString());
        }
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError carrying the original
     * ClassNotFoundException as its cause.
     */
    static Class classForName(String className) {
        Class loaded = null;
        try {
            loaded = Class.forName(className);
            return loaded;
        } catch (ClassNotFoundException notFound) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(notFound);
        }
    }
}
