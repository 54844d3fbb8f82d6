/*
 * Checks a password for a requestor: it receives an id, a password string and a short password
 * type, passes them to a DSA service object, and returns the return code when commandMark is 0.
 * Holders are registered on the transport in wire order, received together, copied out by index,
 * and cleared. The service is the injected proxy or a fresh instance, and it is given the
 * transport before the check.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server-side dispatcher for command 5865: reads a requestor id, a password string and a short
 * password type, and calls OnCheckPassword.
 */
public class DirectDispatcher5865
implements Dispatcher {
    /**
     * Logger for this class, built from the class object cached in the static field or loaded by
     * name through class$.
     */
    static Logger logger = Logger.getLogger((DirectDispatcher5865.class$com$hs$gw$dispatcher$DirectDispatcher5865 == null) ? (class$com$hs$gw$dispatcher$DirectDispatcher5865 = DirectDispatcher5865.class$("com.hs.gw.dispatcher.DirectDispatcher5865")) : DirectDispatcher5865.class$com$hs$gw$dispatcher$DirectDispatcher5865);
    /**
     * Service object supplied by the framework; when it is null, dispatch creates a DsaImpl for
     * that call only.
     */
    private Object proxyObject;
    static Class class$com$hs$gw$dispatcher$DirectDispatcher5865;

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
            logger.info((Object)"STARTS DISPATCHING: #5865");
        }
        HS_ID _requestorId = new HS_ID();
        // The buffer starts with capacity 32, the same figure given to the holder at index 1;
        // StringBuffer grows if the received text is longer.
        StringBuffer _userPassword = new StringBuffer(32);
        ReturnCode _rc = new ReturnCode();
        trans.add(_requestorId);
        trans.add(new StringHolder(32));
        trans.add(new ShortHolder());
        trans.receiveAll(true);
        List _paramList = trans.getParamList();
        // Index 1 is the password and index 2 the password type, following the order of the add
        // calls; the id at index 0 is filled in place.
        _userPassword.append(((StringHolder)_paramList.get(1)).getValue());
        short _pwdType = ((ShortHolder)_paramList.get(2)).getValue();
        // The parameters are cleared only after the password and type are copied into locals, so
        // nothing received is left in the outgoing list.
        trans.clearParams();
        DsaImpl _msgImpl = null;
        // A proxy that is not both a DsaImpl and HNetTransportAware causes a ClassCastException in
        // one of these casts.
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
        // The service reports its outcome only through _rc, and that code is the whole reply.
        _msgImpl.OnCheckPassword(_requestorId, _userPassword, _pwdType, _rc);
        boolean doSend = true;
        // The reply consists of the return code alone, sent only when commandMark is 0.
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
            logger.info(new StringBuffer().append("END DISPATCHING: #5865 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError with the
     * original exception as its cause.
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
