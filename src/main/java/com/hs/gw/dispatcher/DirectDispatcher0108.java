/*
 * Acknowledges a subscription. The publication name, domain, document id and subscriber are read
 * as four strings and passed to DocumentPublishImpl.acknowledgeSubscription, which reports only
 * through a return code. When the command mark is 0, that return code is the whole reply; for
 * other marks nothing is written back.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.dm.impl.DocumentPublishImpl;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0108 implements Dispatcher {
	static Logger logger=Logger.getLogger(
	    com.hs.gw.dispatcher.DirectDispatcher0108.class);

    /**
     * When set, this object handles every dispatch and receives the current transport before each
     * call; otherwise a new DocumentPublishImpl is built per request.
     */
    private Object proxyObject;
    public void setServiceProxyObject(Object obj) {
        this.proxyObject=obj;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }
    
	/**
	 * 구독 응답
	 */    
	public void dispatch(HNetTransport trans, CommandService service,
			byte commandMark) {
		// The start time is taken only when info logging is on, and the end log uses it under the
		// same check.
		long t1=0L,t2=0L;
		if(logger.isInfoEnabled()) {
		    t1=System.currentTimeMillis();
		    logger.info("STARTS DISPATCHING: #0108");
		}
		
		String publishName=null;
		String domain=null;
		String docId=null;
		String subscriber=null;

		ReturnCode returnCode = new ReturnCode();
		
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		
		// Reads all four string parameters; index 3 is the subscriber name.
		trans.receiveAll(true);

		List params=trans.getParamList();
		publishName=((StringHolder)params.get(0)).getValue();
		domain=((StringHolder)params.get(1)).getValue();
		docId=((StringHolder)params.get(2)).getValue();
		subscriber=((StringHolder)params.get(3)).getValue();

		// Cleared so the reply sent below holds just the return code.
		trans.clearParams();

DocumentPublishImpl dpi=null;
if (null!=proxyObject)
    dpi=(DocumentPublishImpl)proxyObject;
else
    dpi=new DocumentPublishImpl();
if (null!=proxyObject)
    ((HNetTransportAware)proxyObject).setTransport(trans);
else
    ((HNetTransportAware)dpi).setTransport(trans);
		dpi.acknowledgeSubscription(
				publishName,
				domain,
				docId,
				subscriber,
				returnCode
				);

boolean canContinue=true;
if (0 == commandMark) {
		// 동기로 요청받은 경우
		if (canContinue)
			trans.add(returnCode);
		
		int rc=returnCode.getValue();
		int faultActionOption=returnCode.getFaultActionOption();
		if (1==faultActionOption)
			canContinue=(0==rc);
		
		trans.sendAll();
}

        if(logger.isInfoEnabled()) {
            t2=System.currentTimeMillis();
            logger.info("END DISPATCHING: #0108 (laps: "+(t2-t1)+" ms)");
        }
	}
}
