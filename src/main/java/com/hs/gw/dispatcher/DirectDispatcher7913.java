package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.HandOverWasteMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads command #7913 and passes two IDs and a waste action to OnRecoverClearApproval, replying
 * with its return code when the command mark is zero.
 */
public class  DirectDispatcher7913 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher7913.class);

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
     * The wire order is response ID, document response ID, then weight; reordering the adds
     * changes which value lands where.
     */
    public void dispatch(HNetTransport trans, 
            CommandService service, byte commandMark)  {
        
        long nb1, nb2;
        nb1=0;
        nb2=0;
        if (logger.isInfoEnabled()) {
            nb1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7913");
        }

        boolean continueProcess = true;

        HS_ID _hsDeptID = new HS_ID();
        HS_ID _hsFldrID = new HS_ID();
        int _nWasteAction = 0;
        HNetMarshalArrayList _arrayApprID = new HNetMarshalArrayList();
        ReturnCode _ret = new ReturnCode();


        // Input in-line parameters
        trans.add(_hsDeptID);
        // Both HS_ID objects are filled in place by receiveAll and passed on directly.
        trans.add(_hsFldrID);

        trans.add(new IntHolder());

        // Read the incoming message
        trans.receiveAll(true);
        List _inputs = trans.getParamList();

        // Read the parameter value by its position in _inputs
        _nWasteAction = (int) ((IntHolder)(_inputs.get(2))).getValue();
        // Read before clearing, which discards the received list.
        trans.clearParams();

        // call the corresponding method
        HandOverWasteMsgImpl _obj = null;
        if (proxyObject != null) {
            _obj = (HandOverWasteMsgImpl) proxyObject;
        } else {
            _obj = new HandOverWasteMsgImpl();
        }

        if (proxyObject != null){
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware)_obj).setTransport(trans);
        }
        _obj.OnRecoverClearApproval(_hsDeptID, _hsFldrID, _nWasteAction, _arrayApprID, _ret);

        int _nReturnValue = 0;
        int faultActionOption = 0;
        // after all, return to client
        if(0 == commandMark ) {
            // Always true at this point; the return code is the sole output.
            if(continueProcess)
                trans.add(_ret);

            _nReturnValue = _ret.getValue();
            faultActionOption=_ret.getFaultActionOption();
            // fault action 1: continue only on a zero return code
            if(faultActionOption==1) {
                // Has no effect on the reply since nothing is added afterwards.
                continueProcess = 0 == _nReturnValue;
            }

            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            nb2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7913 (laps: "+(nb2-nb1)+" ms)");
        }

    }

}
