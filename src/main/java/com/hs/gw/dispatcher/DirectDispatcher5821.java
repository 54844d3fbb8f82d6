/*
 * Handles a request carrying only a requestor id: it passes the id to the login lookup of a DSA
 * service object and, when commandMark is 0, returns the return code followed by a Login result.
 * The id holder is registered on the transport and received, then passed on as is. The service is
 * either the injected proxy or one built for this call, and it gets the transport before the
 * lookup runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;
import com.hs.gw.org.info.Login;

import org.apache.log4j.Logger;

/**
 * Server-side dispatcher for command 5821: it maps one incoming id onto OnGetLogin and sends back
 * the Login the service fills in.
 */
public class DirectDispatcher5821
implements Dispatcher {
    static Logger logger = Logger.getLogger((DirectDispatcher5821.class$com$hs$gw$dispatcher$DirectDispatcher5821 == null) ? (class$com$hs$gw$dispatcher$DirectDispatcher5821 = DirectDispatcher5821.class$("com.hs.gw.dispatcher.DirectDispatcher5821")) : DirectDispatcher5821.class$com$hs$gw$dispatcher$DirectDispatcher5821);
    /**
     * Injected service object; when it is null, a new DsaImpl is made on every dispatch.
     */
    private Object proxyObject;
    static Class class$com$hs$gw$dispatcher$DirectDispatcher5821;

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
            logger.info((Object)"STARTS DISPATCHING: #5821");
        }
        HS_ID _requestorId = new HS_ID();
        ReturnCode _rc = new ReturnCode();
        Login _return = new Login();
        trans.add(_requestorId);
        trans.receiveAll(true);
        trans.getParamList();
        // Clearing empties the received parameters, so the reply starts from an empty list.
        trans.clearParams();
        DsaImpl _msgImpl = null;
        // The proxy must be both a DsaImpl and HNetTransportAware, or one of the casts throws
        // ClassCastException.
        if (this.proxyObject != null) {
            _msgImpl = (DsaImpl)this.proxyObject;
        } else {
            _msgImpl = new DsaImpl();
        }
        if (this.proxyObject != null) {
            HNetTransportAware transAware = (HNetTransportAware)this.proxyObject;
            transAware.setTransport(trans);
        } else {
            ((HNetTransportAware)_msgImpl).setTransport(trans);
        }
        _msgImpl.OnGetLogin(_requestorId, _rc, _return);
        boolean doSend = true;
        // Only a commandMark of 0 produces a reply.
        if (0 == commandMark) {
            int faultInt;
            if (doSend) {
                trans.add(_rc);
            }
            int _retCode = _rc.getValue();
            // Under fault-action option 1, a nonzero return code such as 3 drops the Login and
            // only the code is sent; code 0 sends both, in that order.
            if ((faultInt = _rc.getFaultActionOption()) == 1) {
                doSend = 0 == _retCode || 0 == _retCode;
            }
            if (doSend) {
                trans.add(_return);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #5821 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    /**
     * Resolves a class by name; a ClassNotFoundException surfaces as NoClassDefFoundError with the
     * original as its cause.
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
