package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.HandOverWasteMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Same layout as #7901 but routed to OnWasteApproval: a dept ID, a target folder application ID and
 * a year in, a return code out when the command mark is zero.
 */
public class  DirectDispatcher7911 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher7911.class);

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
     * Positions matter: index 0 is the response ID, 1 the weight, 2 the message text.
     */
    public void dispatch(HNetTransport trans, 
            CommandService service, byte commandMark)  {
        
        long nb1, nb2;
        nb1=0;
        nb2=0;
        if (logger.isInfoEnabled()) {
            nb1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7911");
        }

        boolean continueProcess = true;

        HS_ID _hsDeptID = new HS_ID();
        int _nTgtFldrApplID = 0;
        String _szYear = null;
        HNetMarshalArrayList _arrayApprID = new HNetMarshalArrayList();
        ReturnCode _ret = new ReturnCode();


        // Input in-line parameters
        trans.add(_hsDeptID);

        // Empty holders reserve slots 1 and 2 for the values receiveAll fills in.
        trans.add(new IntHolder());
        trans.add(new StringHolder());

        // Read the incoming message
        trans.receiveAll(true);
        List _inputs = trans.getParamList();

        // Read the parameter values by their position in _inputs
        _nTgtFldrApplID = (int) ((IntHolder)(_inputs.get(1))).getValue();
        // Both casts fail with ClassCastException if the sender's types at these positions differ.
        _szYear = (String) ((StringHolder)(_inputs.get(2))).getValue();
        // Values must be read before clearParams empties the list.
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
        // _arrayApprID is created empty here and is not returned to the client.
        _obj.OnWasteApproval(_hsDeptID, _nTgtFldrApplID, _szYear, _arrayApprID, _ret);

        int _nReturnValue = 0;
        int faultActionOption = 0;
        // after all, return to client
        if(0 == commandMark ) {
            // Always true here; the return code is the only output.
            if(continueProcess)
                trans.add(_ret);

            _nReturnValue = _ret.getValue();
            faultActionOption=_ret.getFaultActionOption();
            // fault action 1: continue only on a zero return code
            if(faultActionOption==1) {
                // No later add depends on this, so the reply content does not change.
                continueProcess = 0 == _nReturnValue;
            }

            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            nb2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7911 (laps: "+(nb2-nb1)+" ms)");
        }

    }

}
