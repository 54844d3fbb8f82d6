/*
 * Serves a statistics request: it receives one object holder, passes it to a statistics service
 * object, and returns the return code and an output holder when commandMark is 0. The input holder
 * is registered and received, then passed on as is. The service is either the injected proxy or
 * one built for this call, and it receives the transport before getStatistics runs.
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
 * Server-side dispatcher for command 5901, which connects one received object to getStatistics and
 * sends back its output.
 */
public class DirectDispatcher5901
implements Dispatcher {
    static Logger logger = Logger.getLogger((DirectDispatcher5901.class$com$hs$gw$dispatcher$DirectDispatcher5901 == null) ? (class$com$hs$gw$dispatcher$DirectDispatcher5901 = DirectDispatcher5901.class$("com.hs.gw.dispatcher.DirectDispatcher5901")) : DirectDispatcher5901.class$com$hs$gw$dispatcher$DirectDispatcher5901);
    /**
     * Framework-injected service object; if it is null, every dispatch builds its own
     * StatisticsMsgImpl.
     */
    private Object proxyObject;
    static Class class$com$hs$gw$dispatcher$DirectDispatcher5901;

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
            logger.info((Object)"STARTS DISPATCHING: #5901");
        }
        // _input is the only incoming parameter; _output starts empty and is filled by
        // getStatistics.
        ObjectHolder _input = new ObjectHolder();
        ReturnCode _rc = new ReturnCode();
        ObjectHolder _output = new ObjectHolder();
        trans.add(_input);
        trans.receiveAll(true);
        trans.getParamList();
        // The received parameters are cleared so that only the reply values added below are sent.
        trans.clearParams();
        StatisticsMsgImpl _msgImpl = null;
        // The proxy has to be both a StatisticsMsgImpl and HNetTransportAware, or a
        // ClassCastException is thrown here.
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
        _msgImpl.getStatistics(_input, _rc, _output);
        boolean doSend = true;
        if (0 == commandMark) {
            int faultInt;
            if (doSend) {
                trans.add(_rc);
            }
            int _retCode = _rc.getValue();
            // With fault-action option 1 and a return code of, say, 2, the output is dropped and
            // only the code is sent; code 0 sends both. Other options always send both.
            if ((faultInt = _rc.getFaultActionOption()) == 1) {
                doSend = 0 == _retCode || 0 == _retCode;
            }
            if (doSend) {
                trans.add(_output);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #5901 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    /**
     * Resolves a class by name; a missing class is rethrown as NoClassDefFoundError with the
     * lookup failure as its cause.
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
