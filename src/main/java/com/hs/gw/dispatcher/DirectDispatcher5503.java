/*
 * Unpacks one four-value request from the transport, passes it to a department-folder service
 * object, and writes the return code and result holder back when commandMark is 0. The input
 * holders are registered on the transport in a fixed order, received in one call, read back by
 * position, and cleared before any reply is added. The service is either the injected proxy or a
 * new instance built for this call, and it is handed the transport before it runs. The return
 * code's fault-action option decides whether the result follows the code in the reply.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DeptFldrsMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server-side dispatcher for command 5503: reads a requestor id, an auth set string, an application
 * id and a folder year, calls getDeptNFldrPairListByAuth, and replies only when commandMark is 0.
 */
public class DirectDispatcher5503
implements Dispatcher {
    /**
     * Logger for this class; the class object is taken from the cached static field, or loaded by
     * name through class$ the first time.
     */
    static Logger logger = Logger.getLogger((DirectDispatcher5503.class$com$hs$gw$dispatcher$DirectDispatcher5503 == null) ? (class$com$hs$gw$dispatcher$DirectDispatcher5503 = DirectDispatcher5503.class$("com.hs.gw.dispatcher.DirectDispatcher5503")) : DirectDispatcher5503.class$com$hs$gw$dispatcher$DirectDispatcher5503);
    /**
     * Service object set by the framework; while it is null, each dispatch creates its own
     * DeptFldrsMsgImpl.
     */
    private Object proxyObject;
    static Class class$com$hs$gw$dispatcher$DirectDispatcher5503;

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
            logger.info((Object)"STARTS DISPATCHING: #5503");
        }
        HS_ID _requestorId = new HS_ID();
        StringBuffer _sbAuthSet = new StringBuffer(20);
        ReturnCode _rc = new ReturnCode();
        ObjectHolder _return = new ObjectHolder();
        // These add calls fix the wire order: index 0 id, 1 auth set string, 2 application id, 3
        // folder year. The get calls below must use the same indexes.
        trans.add(_requestorId);
        trans.add(new StringHolder(20));
        trans.add(new IntHolder());
        trans.add(new IntHolder());
        trans.receiveAll(true);
        List _paramList = trans.getParamList();
        // The id is never read from the list; the object added at index 0 is the one passed to the
        // service.
        _sbAuthSet.append(((StringHolder)_paramList.get(1)).getValue());
        int _nApplID = ((IntHolder)_paramList.get(2)).getValue();
        int _nFldrYear = ((IntHolder)_paramList.get(3)).getValue();
        // Clearing happens only after the values are copied out, so the reply is built from an
        // empty parameter list.
        trans.clearParams();
        DeptFldrsMsgImpl _msgImpl = null;
        // Both branches cast the proxy, so a proxy that is not both a DeptFldrsMsgImpl and
        // HNetTransportAware fails here with ClassCastException.
        if (this.proxyObject != null) {
            _msgImpl = (DeptFldrsMsgImpl)this.proxyObject;
        } else {
            _msgImpl = new DeptFldrsMsgImpl();
        }
        if (this.proxyObject != null) {
            HNetTransportAware transAware = (HNetTransportAware)this.proxyObject;
            transAware.setTransport(trans);
        } else {
            ((HNetTransportAware)_msgImpl).setTransport(trans);
        }
        _msgImpl.getDeptNFldrPairListByAuth(_requestorId, _sbAuthSet, _nApplID, _nFldrYear, _rc, _return);
        boolean doSend = true;
        if (0 == commandMark) {
            int faultInt;
            if (doSend) {
                trans.add(_rc);
            }
            int _retCode = _rc.getValue();
            // With fault-action option 1, the result goes out only when the return code is 0; a
            // code of 5 gives a reply holding the return code alone. Any other option leaves
            // doSend true whatever the code.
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
            logger.info(new StringBuffer().append("END DISPATCHING: #5503 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    /**
     * Loads a class by name and rethrows a missing class as NoClassDefFoundError, keeping the
     * ClassNotFoundException as its cause.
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
