/*
 * Handles command 7182 by reading a management record, a business unit record and three strings
 * from the transport, passing all five to manageBizUnitInfo2, and replying with the return code
 * alone. The transport is used in two phases: holders are registered and filled by receiveAll, the
 * parameter list is cleared, and the same transport then carries the reply. The service comes from
 * the injected proxy when one is set; otherwise a fresh BizUnit2MsgImpl is built for this one
 * call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7182 implements Dispatcher {
    private Object proxyObject = null;

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#setServiceProxyObject(java.lang.Object)
     */
    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    /* (non-Javadoc)
     * @see com.hs.frmwk.server.commands.Dispatcher#getServiceProxyObject()
     */
    public Object getServiceProxyObject() {
        return proxyObject;
    }
    
    static Logger logger = Logger.getLogger(DirectDispatcher7182.class);
		
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
		long t1=0,t2=0;
		if(logger. isInfoEnabled()) {
			t1 = System.currentTimeMillis(); 
			logger.info("STARTS DISPATCHING: #7182"); 
		}

        BizUnitMngInfo bizUnitMngInfo =new BizUnitMngInfo();

        BizUnitInfo2 bizUnitInfo =new BizUnitInfo2();

        String bindNm =null;
        String userId =null;
        String userName =null;

        ReturnCode returnCode =new ReturnCode();
      
        // Registration order fixes the positions read below. Positions 0 and 1 are the two
        // records, which go to the service as these same objects. Positions 2 to 4 are the bind
        // name, user id and user name.
        trans.add(bizUnitMngInfo);
        trans.add(bizUnitInfo);
        trans.add(new StringHolder());
        trans.add(new StringHolder());
        trans.add(new StringHolder());

        trans.receiveAll(true);
 
        List holders = trans.getParamList();
        // The three strings are taken out by index before clearParams resets the list for the
        // reply.
        bindNm =((StringHolder)holders.get(2)).getValue();
        userId =((StringHolder)holders.get(3)).getValue();
        userName =((StringHolder)holders.get(4)).getValue();

        trans.clearParams();


        BizUnit2MsgImpl proxy = null;
        if(proxyObject != null) {
        	proxy = (BizUnit2MsgImpl)proxyObject;
        } else {
        	proxy = new BizUnit2MsgImpl();
        }

    	// In both branches the object must implement HNetTransportAware, or the cast throws
    	// ClassCastException. It gets the transport before the service call.
    	if(proxyObject != null) {
            ((HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((HNetTransportAware)proxy).setTransport(trans);
        }
    	
    	proxy.manageBizUnitInfo2(bizUnitMngInfo, bizUnitInfo, bindNm, userId, userName, returnCode);
        
    	boolean canContinue = true;
        //For Exception Mark
        if(0 == commandMark){
                // When commandMark is nonzero the service still runs but nothing is sent. When it
                // is zero the reply holds only the return code, whatever rc and the fault option
                // are.
                if(canContinue){
                    trans.add(returnCode);
                }

                int rc=returnCode.getValue();
                int faultAction=returnCode.getFaultActionOption();
     
                if(faultAction == 1) {
                    canContinue = ((0 == rc) || (0 == rc));
                }

                trans.sendAll();
        }
		if(logger. isInfoEnabled()) {
			t2 = System.currentTimeMillis(); 
			logger.info("END DISPATCHING: #7182 (laps: "+(t2-t1)+" ms)"); 
		}
        
    }
}
