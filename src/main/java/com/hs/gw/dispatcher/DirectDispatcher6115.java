/*
 * Fetches a receipt number: it receives a sender id, a save-department id and an int flag, calls
 * an approval service object, and when commandMark is 0 returns the return code, an approval id
 * and the receipt number. The ids are registered on the transport and received, then passed on as
 * the same objects; only the flag is read back from the parameter list by index. The service is
 * the injected proxy or a new instance, and it is given the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server-side dispatcher for command 6115: reads two ids and a flag, calls
 * OnGetReceiptNumber, and returns an approval id and a receipt number.
 */
public class DirectDispatcher6115
implements Dispatcher {
    /**
     * Logger for this class, taken from the cached static class field or, the first time, loaded
     * by name through class$.
     */
    static Logger logger = Logger.getLogger((DirectDispatcher6115.class$com$hs$gw$dispatcher$DirectDispatcher6115 == null) ? (class$com$hs$gw$dispatcher$DirectDispatcher6115 = DirectDispatcher6115.class$("com.hs.gw.dispatcher.DirectDispatcher6115")) : DirectDispatcher6115.class$com$hs$gw$dispatcher$DirectDispatcher6115);
    /**
     * Framework-supplied service object; if it is null, dispatch creates an ApprMsgImpl for each
     * call.
     */
    private Object proxyObject;
    static Class class$com$hs$gw$dispatcher$DirectDispatcher6115;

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
            logger.info((Object)"STARTS DISPATCHING: #6115");
        }
        HS_ID _hsSendID = new HS_ID();
        HS_ID _hsSaveDeptID = new HS_ID();
        ReturnCode _rc = new ReturnCode();
        HS_ID _hsApprID = new HS_ID();
        IntHolder _receiptNumber = new IntHolder();
        // The add order fixes the indexes: 0 sender id, 1 save-department id, 2 flag. Only index 2
        // is read below.
        trans.add(_hsSendID);
        trans.add(_hsSaveDeptID);
        trans.add(new IntHolder());
        trans.receiveAll(true);
        List _paramList = trans.getParamList();
        int _flag = ((IntHolder)_paramList.get(2)).getValue();
        // The list is cleared after the flag is copied, so the reply holds only the values added
        // later.
        trans.clearParams();
        ApprMsgImpl _msgImpl = null;
        // The proxy must be both an ApprMsgImpl and HNetTransportAware, or a ClassCastException is
        // raised here.
        if (this.proxyObject != null) {
            _msgImpl = (ApprMsgImpl)this.proxyObject;
        } else {
            _msgImpl = new ApprMsgImpl();
        }
        if (this.proxyObject != null) {
            HNetTransportAware transAware = (HNetTransportAware)this.proxyObject;
            transAware.setTransport(trans);
        } else {
            ((HNetTransportAware)_msgImpl).setTransport(trans);
        }
        _msgImpl.OnGetReceiptNumber(_hsSendID, _hsSaveDeptID, _flag, _rc, _hsApprID, _receiptNumber);
        boolean doSend = true;
        // A reply is produced only when commandMark is 0.
        if (0 == commandMark) {
            int faultInt;
            if (doSend) {
                trans.add(_rc);
            }
            int _retCode = _rc.getValue();
            // Both output adds test the same doSend, so the approval id and receipt number are
            // sent together or not at all. With option 1 and code 0 the reply is code, id, number;
            // with a code of 4, the code alone.
            if ((faultInt = _rc.getFaultActionOption()) == 1) {
                doSend = 0 == _retCode || 0 == _retCode;
            }
            if (doSend) {
                trans.add(_hsApprID);
            }
            if (doSend) {
                trans.add(_receiptNumber);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endMillis = System.currentTimeMillis();
            logger.info(new StringBuffer().append("END DISPATCHING: #6115 (laps: ").append(endMillis - startMillis).append(" ms)").toString());
        }
    }

    /**
     * Resolves a class by name, wrapping ClassNotFoundException as the cause of a
     * NoClassDefFoundError.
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
