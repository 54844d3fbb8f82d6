package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Dispatcher for command 7181: reads a business unit code and a processing dept id, calls
 * getBizUnitInfo2, and replies with the return code and, if allowed, the info.
 */
public class DirectDispatcher7181 implements Dispatcher {
    private Object proxyObject = null;

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#setServiceProxyObject(java.lang.Object)
     */
    public void setServiceProxyObject(Object proxyObject) {
        // When null, each dispatch creates its own BizUnit2MsgImpl; otherwise the object must be a
        // BizUnit2MsgImpl that also implements HNetTransportAware, or the casts in dispatch throw.
        this.proxyObject = proxyObject;
    }

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#getServiceProxyObject()
     */
    public Object getServiceProxyObject() {
        return proxyObject;
    }

    static Logger logger = Logger.getLogger(DirectDispatcher7181.class);
    		
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
    		long t1=0,t2=0;
		if(logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis(); 
			logger.info("STARTS DISPATCHING: #7181"); 
		}
        boolean result = true;
        StringBuffer bizUnitCode =new StringBuffer(9);

        HS_ID procDeptId =new HS_ID();

        ReturnCode returnCode =new ReturnCode();

        BizUnitInfo2 bizUnitInfo =new BizUnitInfo2();
        // Holders are read back by position, so this order must match the order the request sends
        // its parameters: the code first, then the id.
        trans.add(new StringHolder(9));
        trans.add(procDeptId);

        trans.receiveAll(true);

        List holders =trans.getParamList();
        // The code is copied out before clearParams, because the holder list is emptied after
        // this.
        bizUnitCode.append(((StringHolder)holders.get(0)).getValue());

        // The transport is cleared so that the reply parameters added below start from an empty
        // list.
        trans.clearParams();      
        BizUnit2MsgImpl proxy = null;
        if(proxyObject != null) {
        	proxy = (BizUnit2MsgImpl)proxyObject;
        } else {
        	proxy = new BizUnit2MsgImpl();
        }

        if(proxyObject != null) {
	        ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
	        ((HNetTransportAware)proxy).setTransport(trans);
        }

        proxy.getBizUnitInfo2(bizUnitCode, procDeptId, returnCode, bizUnitInfo);
        
        boolean canContinue = result;
        //For Exception Mark
        if(0 == commandMark){
                if(canContinue){
                    trans.add(returnCode);
                }

                int rc=returnCode.getValue();
                int faultAction=returnCode.getFaultActionOption();
     
                // With fault action 1, the payload is sent only when the return code is 0; any
                // other fault action always sends it.
                if(faultAction == 1) {
                    canContinue = ((0 == rc) || (0 == rc));
                }

                if(canContinue){
                    trans.add(bizUnitInfo);
                }

                trans.sendAll();
        }
		if(logger. isInfoEnabled()) {
			t2 = System.currentTimeMillis(); 
			logger.info("END DISPATCHING: #7181 (laps: "+(t2-t1)+" ms)"); 
		}
    }
}
