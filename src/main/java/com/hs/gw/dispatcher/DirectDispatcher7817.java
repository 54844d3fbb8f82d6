/*
 * Handles command #7817 by reading two HS_ID inputs from the transport and passing them to
 * OnDelSancLinkInfo on the proxy or on a new DrmMsgImpl. The call order matters: input holders are
 * registered, then filled by receiveAll, then cleared before the service call, and a reply is sent
 * only when the command mark is zero.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DrmMsgImpl;

import org.apache.log4j.Logger;

public class  DirectDispatcher7817 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher7817.class);

    /**
     * When set, this must be a DrmMsgImpl that also implements HNetTransportAware, or the casts in
     * dispatch throw ClassCastException; when null, each dispatch creates its own DrmMsgImpl.
     */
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

 
    public void dispatch(HNetTransport trans, 
            CommandService service, byte commandMark)  {
        
        long nb1, nb2;
        nb1=0;
        nb2=0;
        if (logger.isInfoEnabled()) {
            nb1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7817");
        }

        boolean continueProcess = true;

        HS_ID _hsMsgID = new HS_ID();
        HS_ID _hsSaveDeptID = new HS_ID();
        ReturnCode _ret = new ReturnCode();


        // Input in-line parameters
        trans.add(_hsMsgID);
        // The two inputs are registered in wire order, so the message ID must come before the save
        // dept ID.
        trans.add(_hsSaveDeptID);

        // Read the incoming message
        trans.receiveAll(true);
        trans.getParamList();

        // Clearing the inputs here means the reply holds only what is added after the call.
        trans.clearParams();

        // call the corresponding method
        DrmMsgImpl _obj = null;
        if (proxyObject != null) {
            _obj = (DrmMsgImpl) proxyObject;
        } else {
            _obj = new DrmMsgImpl();
        }

        // The transport is attached before the service call, so the service can use it during
        // OnDelSancLinkInfo.
        if (proxyObject != null){
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware)_obj).setTransport(trans);
        }
        _obj.OnDelSancLinkInfo(_hsMsgID, _hsSaveDeptID, _ret);

        int _nReturnValue = 0;
        int faultActionOption = 0;
        // after all, return to client
        if(0 == commandMark ) {
            if(continueProcess)
                trans.add(_ret);

            _nReturnValue = _ret.getValue();
            faultActionOption=_ret.getFaultActionOption();
            // fault action 1: continue only on a zero return code
            if(faultActionOption==1) {
                continueProcess = 0 == _nReturnValue;
            }

            // When commandMark is non-zero, nothing is sent back.
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            nb2 = System.currentTimeMillis();
            // nb1 is set only if info logging was on at the start; otherwise it stays 0 and the
            // printed laps equals the current clock value.
            logger.info("END DISPATCHING: #7817 (laps: "+(nb2-nb1)+" ms)");
        }

    }

}
