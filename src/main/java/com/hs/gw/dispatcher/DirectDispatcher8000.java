package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.SimpleApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads command #8000 and passes two IDs and a count to OnDraftDocumentSend; there is no
 * return code.
 */
public class  DirectDispatcher8000 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher8000.class);

    private Object proxyObject;

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#setServiceProxyObject(java.lang.Object)
     */
    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    /**
     * Gets service proxy object.
     * @return proxy The proxy object used to delegate invocations on service interface
     */
    public Object getServiceProxyObject() {
        return proxyObject;
    }

 
    /**
     * Positions: 0 document ID, 1 response ID, 2 document flag.
     */
    public void dispatch(HNetTransport trans, 
            CommandService service, byte commandMark)  {
        
        long nb1, nb2;
        nb1=0;
        nb2=0;
        if (logger.isInfoEnabled()) {
            nb1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #8000");
        }

        boolean continueProcess = true;

        HS_ID _hsUserID = new HS_ID();
        HS_ID _hsApprID = new HS_ID();
        int _nCount = 0;


        // Input in-line parameters
        trans.add(_hsUserID);
        trans.add(_hsApprID);

        trans.add(new IntHolder());

        // Read the incoming message
        trans.receiveAll(true);
        List _inputs = trans.getParamList();

        // Read the parameter value by its position in _inputs
        _nCount = (int) ((IntHolder)(_inputs.get(2))).getValue();
        // The flag must be read before the list is cleared.
        trans.clearParams();

        // call the corresponding method
        SimpleApprMsgImpl _obj = null;
        if (proxyObject != null) {
            _obj = (SimpleApprMsgImpl) proxyObject;
        } else {
            _obj = new SimpleApprMsgImpl();
        }

        if (proxyObject != null){
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware)_obj).setTransport(trans);
        }
        // The method has no output parameter, so the reply carries no values.
        _obj.OnDraftDocumentSend(_hsUserID, _hsApprID, _nCount);

        // after all, return to client
        if(0 == commandMark ) {
            // With a zero command mark an empty reply is still sent; with any other mark nothing
            // is sent.
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            nb2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #8000 (laps: "+(nb2-nb1)+" ms)");
        }

    }

}
