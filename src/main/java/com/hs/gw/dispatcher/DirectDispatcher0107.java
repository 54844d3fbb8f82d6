/*
 * Handles a document subscription request. Six parameters are read from the transport and passed
 * to DocumentPublishImpl.subscribeDocument, along with holders for the return code and
 * subscription id and an HNetFile bound to the transport's streams. For a synchronous request
 * (command mark 0), the reply carries the return code, then the subscription id and the file
 * unless the fault check stops them.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.dm.impl.DocumentPublishImpl;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.LongHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0107 implements Dispatcher {
	static Logger logger=
		Logger.getLogger(
		    com.hs.gw.dispatcher.DirectDispatcher0107.class);

    private Object proxyObject;
    public void setServiceProxyObject(Object obj) {
        this.proxyObject=obj;
    }
    public Object getServiceProxyObject() {
        return proxyObject;
    }
	/**
	 * 문서 구독요청
	 */
	public void dispatch(HNetTransport trans, CommandService service,
			byte commandMark) {
		long t1=0L,t2=0L;
		if(logger.isInfoEnabled()) {
		    t1=System.currentTimeMillis();
		    logger.info("STARTS DISPATCHING: #0107");
		}
		
		String publishName=null;
		String domain=null;
		String docId=null;
		String path=null;

		ReturnCode returnCode = new ReturnCode();
		LongHolder subscriptionId = new LongHolder();
		
		// Unlike the republish dispatcher, this file is never marked multicasted, whatever the
		// command mark.
		HNetFile file = new HNetFile();
		file.setInputStream(trans.getInputStream());
		file.setOutputStream(trans.getOutputStream());
        
		// Order matters: indices 0 to 3 are publication name, domain, document id and path, index
		// 4 is the int flags, and index 5 the long offset.
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.add(new StringHolder());
		trans.add(new IntHolder());
		trans.add(new LongHolder());
		trans.receiveAll(true);

		List params=trans.getParamList();
		publishName=((StringHolder)params.get(0)).getValue();
		domain=((StringHolder)params.get(1)).getValue();
		docId=((StringHolder)params.get(2)).getValue();
		path=((StringHolder)params.get(3)).getValue();
		int flags=((IntHolder)params.get(4)).getValue();
		long offset=((LongHolder)params.get(5)).getValue();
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
		dpi.subscribeDocument(
				publishName,
				domain,
				docId,
				path,
				flags,
				offset,
				returnCode,
				subscriptionId,
				file
				);

boolean canContinue=true;
if (0 == commandMark) {
		// 동기로 요청받은 경우
		if (canContinue)
			trans.add(returnCode);
		
		int rc=returnCode.getValue();
		int faultActionOption=returnCode.getFaultActionOption();
		// The same canContinue value gates both the subscription id and the file, so they are sent
		// together or not at all.
		if (1==faultActionOption)
			canContinue=(0==rc);
		
		if (canContinue)
			trans.add(subscriptionId);
		if (canContinue)
			trans.add(file);

		// Writes the collected reply values in the order they were added.
		trans.sendAll();
}

        if(logger.isInfoEnabled()) {
            t2=System.currentTimeMillis();
            logger.info("END DISPATCHING: #0107 (laps: "+(t2-t1)+" ms)");
        }
	}

}
