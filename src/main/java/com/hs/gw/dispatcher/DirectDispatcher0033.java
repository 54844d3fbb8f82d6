/*
 * Removes a named object: one string argument is read from the transport and passed to
 * SystemServiceImpl.removeNamingObject, and the return code alone is sent back when the command
 * mark is 0. The proxy service, if set, is reused and given the transport; otherwise a new service
 * is made for this call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0033 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher0033.cachedClass == null ? (DirectDispatcher0033.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher0033")) : DirectDispatcher0033.cachedClass);
    private Object proxyObject;
    static Class cachedClass;

    public DirectDispatcher0033() {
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
            logger.info("STARTS DISPATCHING: #0033");
        }
        String name = null;
        ReturnCode returnCode = new ReturnCode();
        // Only the name is expected from the client, so a single string holder is queued before
        // receiveAll.
        trans.add(new StringHolder());
        trans.receiveAll(true);
        List params = trans.getParamList();
        name = ((StringHolder) params.get(0)).getValue();
        // The received arguments are cleared so that only the return code is on the list when
        // sendAll runs.
        trans.clearParams();
        SystemServiceImpl service = null;
        if (proxyObject != null) {
            service = (SystemServiceImpl) proxyObject;
        } else {
            service = new SystemServiceImpl();
        }
        // The transport is set on whichever object runs the removal, so the service call runs with
        // this request's transport.
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) service).setTransport(trans);
        }
        service.removeNamingObject(name, returnCode);
        boolean canContinue = true;
        // Nonzero marks get no reply; the removal still runs, but its return code is never sent.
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
        // The elapsed time is end minus start, both measured only when info logging is enabled;
        // e.g. 1005 - 1000 logs 5 ms.
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #0033 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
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
