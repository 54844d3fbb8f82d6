package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.SimpleApprMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads command #8001 and calls OnGetDocNumber, returning the return code and, depending on fault
 * action, an approval ID and a number.
 */
public class  DirectDispatcher8001 implements Dispatcher {

    static Logger logger = Logger.getLogger(DirectDispatcher8001.class);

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
     * Input order: two ints, dept ID, ID, document number; outputs are return code, approval ID,
     * number.
     */
    public void dispatch(HNetTransport trans, 
            CommandService service, byte commandMark)  {
        
        long nb1, nb2;
        nb1=0;
        nb2=0;
        if (logger.isInfoEnabled()) {
            nb1 = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #8001");
        }

        boolean continueProcess = true;

        HS_ID _hsDeptID = new HS_ID();
        HS_ID _hsID = new HS_ID();
        ReturnCode _ret = new ReturnCode();
        HS_ID _hsApprID = new HS_ID();
        IntHolder _ulNumber = new IntHolder();


        // Input in-line parameters
        trans.add(new IntHolder());
        trans.add(new IntHolder());
        trans.add(_hsDeptID);
        trans.add(_hsID);

        trans.add(new IntHolder());

        // Read the incoming message
        trans.receiveAll(true);
        List _inputs = trans.getParamList();

        // Read the parameter values by their position in _inputs
        int _ulActionType = ((IntHolder)(_inputs.get(0))).getValue();
        int _ulDocType = ((IntHolder)(_inputs.get(1))).getValue();
        // Index 4 because the two IDs occupy positions 2 and 3.
        int _ulDocNumber = ((IntHolder)(_inputs.get(4))).getValue();
        // All three ints must be read before clearParams discards the list.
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
        // _ret, _hsApprID and _ulNumber are output holders filled by the call.
        _obj.OnGetDocNumber(_ulActionType, _ulDocType, _hsDeptID, _hsID, _ulDocNumber, _ret, _hsApprID, _ulNumber);

        int _nReturnValue = 0;
        int faultActionOption = 0;
        // after all, return to client
        if(0 == commandMark ) {
            // Always true here, so the return code is always sent first.
            if(continueProcess)
                trans.add(_ret);

            _nReturnValue = _ret.getValue();
            faultActionOption=_ret.getFaultActionOption();
            // fault action 1: the remaining outputs are sent only on a zero return code
            if(faultActionOption==1) {
                // With fault action 1 and a non-zero code, only the return code is sent; any other
                // option always sends all three outputs.
                continueProcess = 0 == _nReturnValue;
            }

            if(continueProcess)
                trans.add(_hsApprID);
            if(continueProcess)
                trans.add(_ulNumber);
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            nb2 = System.currentTimeMillis();
            logger.info("END DISPATCHING: #8001 (laps: "+(nb2-nb1)+" ms)");
        }

    }

}
