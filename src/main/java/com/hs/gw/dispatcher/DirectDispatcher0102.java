/*
 * Publishes a document: it reads a publish name, a domain and a length, binds an HNetFile to the
 * transport's streams, and calls DocumentPublishImpl.publish, which fills a return code and a
 * DocumentInfo. For command mark 0 it replies with the code and, if the fault check passes, the
 * document info. The proxy publisher is reused when set; otherwise a new one is created, and
 * either is given the transport before publishing.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.dm.DocumentInfo;
import com.hs.frmwk.dm.impl.DocumentPublishImpl;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.LongHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0102 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher0102.cachedClass == null ? (DirectDispatcher0102.cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher0102")) : DirectDispatcher0102.cachedClass);
    private Object proxyObject;
    static Class cachedClass;

    public DirectDispatcher0102() {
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
            logger.info("STARTS DISPATCHING: #0102");
        }
        String publishName = null;
        String domain = null;
        // The file object is wired to the transport's input and output streams before any argument
        // is received, so the publisher gets the same connection that carries the request.
        HNetFile file = new HNetFile();
        file.setInputStream(trans.getInputStream());
        file.setOutputStream(trans.getOutputStream());
        // A command mark of 2 flags the file as multicast; the same mark skips the reply below,
        // since only mark 0 sends one.
        file.setMulticasted(2 == commandMark);
        ReturnCode returnCode = new ReturnCode();
        DocumentInfo documentInfo = new DocumentInfo();
        // Queue order is publish name, domain, then length, matching indices 0, 1 and 2 read after
        // receiveAll.
        trans.add(new StringHolder());
        trans.add(new StringHolder());
        trans.add(new LongHolder());
        trans.receiveAll(true);
        List params = trans.getParamList();
        publishName = ((StringHolder) params.get(0)).getValue();
        domain = ((StringHolder) params.get(1)).getValue();
        // The length arrives as a LongHolder and is passed to publish unchanged.
        long length = ((LongHolder) params.get(2)).getValue();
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
        publisher.publish(publishName, domain, length, file, returnCode, documentInfo);
        boolean canContinue = true;
        if (0 == commandMark) {
            if (canContinue) {
                trans.add(returnCode);
            }
            int returnValue = returnCode.getValue();
            int faultOption = returnCode.getFaultActionOption();
            if (faultOption == 1) {
                // With fault option 1, a nonzero return value withholds documentInfo; e.g. value 4
                // sends only the code.
                canContinue = (0 == returnValue || 0 == returnValue);
            }
            if (canContinue) {
                trans.add(documentInfo);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info((new StringBuffer()).append("END DISPATCHING: #0102 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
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
