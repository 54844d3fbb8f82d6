/*
 * Retrieves information about published documents for a publication name and domain, through
 * DocumentPublishImpl.getPublishedDocumentInfos, which fills a return code and a marshalable list.
 * The request is read fully before the call. The reply is sent only for command mark 0 and carries
 * the return code, followed by the list unless the fault check stops it.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.dm.impl.DocumentPublishImpl;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0106 implements Dispatcher {
	static Logger logger=
		Logger.getLogger(
		    com.hs.gw.dispatcher.DirectDispatcher0106.class);

    private Object proxyObject;
    public void setServiceProxyObject(Object obj) {
        this.proxyObject=obj;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }
	/**
	 * 퍼블리시된 문서 정보확인
	 */    
	public void dispatch(HNetTransport trans, CommandService service,
			byte commandMark) {
		long t1=0L,t2=0L;
		if(logger.isInfoEnabled()) {
		    t1=System.currentTimeMillis();
		    logger.info("STARTS DISPATCHING: #0106");
		}
		
		String publishName=null;
		String domain=null;

		ReturnCode returnCode = new ReturnCode();
		HNetMarshalArrayList documentInfos = new HNetMarshalArrayList();
        
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		
		// Reads both string parameters into the holders before any service work starts.
		trans.receiveAll(true);

		List params=trans.getParamList();
		publishName=((StringHolder)params.get(0)).getValue();
		domain=((StringHolder)params.get(1)).getValue();

		// Clears the received holders so the reply built below holds only the return code and, if
		// allowed, the document infos.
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
		dpi.getPublishedDocumentInfos(
				publishName,
				domain,
				returnCode,
				documentInfos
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
		
		if (canContinue)
			trans.add(documentInfos);

		// Nothing is sent for nonzero command marks, so the caller then gets no return code.
		trans.sendAll();
}

        if(logger.isInfoEnabled()) {
            t2=System.currentTimeMillis();
            logger.info("END DISPATCHING: #0106 (laps: "+(t2-t1)+" ms)");
        }
	}

}
