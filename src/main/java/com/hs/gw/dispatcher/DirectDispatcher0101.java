/*
 * Opens a document session: a name string is read from the transport, and
 * DocumentPublishImpl.openSession fills a return code and a session string. For command mark 0
 * both go back to the client, the session only when the fault check allows. A set proxy publisher
 * is reused and given the transport; without one a new publisher is created per call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.dm.impl.DocumentPublishImpl;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0101 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher0101.cachedClass == null ? (DirectDispatcher0101.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher0101")) : DirectDispatcher0101.cachedClass);
    /**
     * When set, it must be a DocumentPublishImpl that implements HNetTransportAware, or the casts
     * in dispatch fail with ClassCastException.
     */
    private Object proxyObject;
    static Class cachedClass;

    public DirectDispatcher0101() {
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
            logger.info("STARTS DISPATCHING: #0101");
        }
        String name = null;
        ReturnCode returnCode = new ReturnCode();
        // Output holder for the session value; it is not queued for receiving and is only added to
        // the reply.
        StringHolder sessionHolder = new StringHolder();
        trans.add(new StringHolder());
        trans.receiveAll(true);
        List params = trans.getParamList();
        name = ((StringHolder) params.get(0)).getValue();
        // Clearing keeps the received name off the list so the reply carries only the return code
        // and session.
        trans.clearParams();
        DocumentPublishImpl publisher = null;
        if (proxyObject != null) {
            publisher = (DocumentPublishImpl) proxyObject;
        } else {
            publisher = new DocumentPublishImpl();
        }
        if (proxyObject != null) {
            ((HNetTransportAware) proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware) publisher).setTransport(trans);
        }
        publisher.openSession(name, returnCode, sessionHolder);
        boolean canContinue = true;
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int returnValue = returnCode.getValue();
            int faultOption = returnCode.getFaultActionOption();
            // Fault option 1 makes a nonzero return value suppress the session; e.g. value 2 sends
            // the code only, while value 0 sends code then session.
            if (faultOption == 1) {
                canContinue = (0 == returnValue || 0 == returnValue);
            }
            if (canContinue) {
                trans.add(sessionHolder);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #0101 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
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
