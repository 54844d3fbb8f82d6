/*
 * Handles command 7183 by receiving a management record and an object holder, passing both to
 * mngTmpBizUnit, and replying with the return code only. Both inputs are registered as holders and
 * filled by receiveAll. After the parameter list is cleared for the reply, they are handed to the
 * service as the same objects. The service is the injected proxy if one was set, otherwise a new
 * BizUnit2MsgImpl, and it is given the transport before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.cabinet.bizunit.info.BizUnitMngInfo;
import com.hs.gw.homs.services.server.BizUnit2MsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher7183 implements Dispatcher {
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
    
    static Logger logger = Logger.getLogger(DirectDispatcher7183.class);
	
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
		long t1=0,t2=0;
		if(logger.isInfoEnabled()) {
			t1 = System.currentTimeMillis(); 
			logger.info("STARTS DISPATCHING: #7183"); 
		}

        BizUnitMngInfo bizUnitMngInfo =new BizUnitMngInfo();
        ObjectHolder objBizUnitInfo2 =new ObjectHolder();

        ReturnCode returnCode =new ReturnCode();
 
        // Order matters: the management info is filled first, then the objBizUnitInfo2 holder, both in place
        // by receiveAll.
        trans.add(bizUnitMngInfo);
        trans.add(objBizUnitInfo2);

        trans.receiveAll(true);
 
        trans.getParamList();

        trans.clearParams();

        // An injected object has to be a BizUnit2MsgImpl that also implements HNetTransportAware.
        // Any other type fails with ClassCastException at one of these casts.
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
        
    	proxy.mngTmpBizUnit(bizUnitMngInfo, objBizUnitInfo2, returnCode);
        
    	boolean canContinue = true;
        //For Exception Mark
        if(0 == commandMark){
                // With commandMark nonzero the service call still happens but no reply is sent.
                // With it zero, the reply carries just the return code.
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

		if(logger.isInfoEnabled()) {
			t2 = System.currentTimeMillis(); 
			logger.info("END DISPATCHING: #7183 (laps: "+(t2-t1)+" ms)"); 
		}
    }
}
