/*
 * Sends an action log request to a statistics service object, passing two received object holders
 * (an input and folder information), and returns only the return code when commandMark is 0. Both
 * holders are registered in wire order, received together, and passed on directly without being
 * read from the parameter list. The service is the injected proxy or one made per call, and it
 * gets the transport before actionLogPrint runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.StatisticsMsgImpl;

import org.apache.log4j.Logger;

/**
 * Server-side dispatcher for command 5902, which maps two received objects onto actionLogPrint.
 */
public class DirectDispatcher5902
implements Dispatcher {
    static Logger logger = Logger.getLogger((DirectDispatcher5902.class$com$hs$gw$dispatcher$DirectDispatcher5902 == null) ? (class$com$hs$gw$dispatcher$DirectDispatcher5902 = DirectDispatcher5902.class$("com.hs.gw.dispatcher.DirectDispatcher5902")) : DirectDispatcher5902.class$com$hs$gw$dispatcher$DirectDispatcher5902);
    /**
     * Service object injected by the framework; while it is null, each dispatch constructs its own
     * StatisticsMsgImpl.
     */
    private Object proxyObject;
    static Class class$com$hs$gw$dispatcher$DirectDispatcher5902;

    @Override
    public void setServiceProxyObject(Object _serviceProxyObject) {
        this.proxyObject = _serviceProxyObject;
    }

    @Override
    public Object getServiceProxyObject() {
        return this.proxyObject;
    }

    @Override
    public void dispatch(HNetTransport trans, CommandService cmdService, byte commandMark) {
        long startMillis = 0L;
        long endMillis = 0L;
        if (logger.isInfoEnabled()) {
            startMillis = System.currentTimeMillis();
            logger.info((Object)"STARTS DISPATCHING: #5902");
        }
        ObjectHolder _input = new ObjectHolder();
        ObjectHolder _fldrInfo = new ObjectHolder();
        ReturnCode _rc = new ReturnCode();
        // The add order is the wire order: the input comes first and the folder info second, and
        // each is filled and passed on as the same object.
        trans.add(_input);
        trans.add(_fldrInfo);
        trans.receiveAll(true);
        trans.getParamList();
        // Clearing before the reply ensures that the received holders are not sent back with the
        // return code.
        trans.clearParams();
        StatisticsMsgImpl _msgImpl = null;
        // Both casts require the proxy to be a StatisticsMsgImpl that is also HNetTransportAware;
        // otherwise a ClassCastException is thrown.
        if (this.proxyObject != null) {
            _msgImpl = (StatisticsMsgImpl)this.proxyObject;
        } else {
            _msgImpl = new StatisticsMsgImpl();
        }
        if (this.proxyObject != null) {
            HNetTransportAware transAware = (HNetTransportAware)this.proxyObject;
            transAware.setTransport(trans);
        } else {
            ((HNetTransportAware)_msgImpl).setTransport(trans);
        }
        // The outcome of the log call comes back only through _rc, which is the whole reply.
        _msgImpl.actionLogPrint(_input, _fldrInfo, _rc);
        boolean doSend = true;
        // Only the return code is sent back, and only when commandMark is 0.
        if (0 == commandMark) {
            int faultInt;
            if (doSend) {
                trans.add(_rc);
            }
            int _retCode = _rc.getValue();
            if ((faultInt = _rc.getFaultActionOption()) == 1) {
                doSend = 0 == _retCode || 0 == _retCode;
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #5902 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError carrying
     * it as its cause.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classNotFoundException);
        }
    }
}
