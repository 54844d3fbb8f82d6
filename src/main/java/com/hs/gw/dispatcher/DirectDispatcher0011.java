/*
 * Handles command 0x0011 by reading a document name, a cache flag and a language code. It asks
 * SystemServiceImpl.getDocumentProperties for a return code and a list of properties, and returns
 * both when commandMark is 0. The property list is created here as an HNetMarshalArrayList, filled
 * by the service, then queued on the transport for sending. Service lookup and transport binding
 * follow the same proxy-or-new pattern as the other dispatchers.
 */
package com.hs.gw.dispatcher;

import java.util.List;

/* Dispatcher for command 0X0011
 * 
 *        + 0X0011   method:getDocumentProperties */
public class DirectDispatcher0011 implements com.hs.frmwk.server.commands.Dispatcher {
    static org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(DirectDispatcher0011.class);
    private Object proxyObject;
   
    public void setServiceProxyObject(Object obj) {
        this.proxyObject = obj;
    }
    
    public Object getServiceProxyObject() {
        return this.proxyObject;
    }
    
    public void dispatch(com.hs.frmwk.hnet.transport.HNetTransport trans,
            com.hs.frmwk.server.commands.CommandService binder, byte commandMark) {

        long dateBegin = 0, dateEnd = 0;
        if (logger.isInfoEnabled()) {
            dateBegin = System.currentTimeMillis(); 
            logger.info("STARTS DISPATCHING: #0011");
        }

        String docName = null;
        boolean needCache;
        String codeLang = null;
        com.hs.frmwk.hnet.ReturnCode codeReturn = new com.hs.frmwk.hnet.ReturnCode();
        // Created empty and handed to the service as an output. It is sent only in a mark-0 reply,
        // and only if the fault check leaves the success flag true.
        com.hs.frmwk.hnet.HNetMarshalArrayList docProps = new com.hs.frmwk.hnet.HNetMarshalArrayList();
        
        // The name, flag and language holders are registered in that order, matching indices 0, 1
        // and 2 read below.
        com.hs.frmwk.hnet.StringHolder docNameHdl = new com.hs.frmwk.hnet.StringHolder();
        trans.add(docNameHdl);

        com.hs.frmwk.hnet.BooleanHolder needCacheHdl = new com.hs.frmwk.hnet.BooleanHolder();
        trans.add(needCacheHdl);

        com.hs.frmwk.hnet.StringHolder codeLangHdl = new com.hs.frmwk.hnet.StringHolder();
        trans.add(codeLangHdl);

        trans.receiveAll(true);
        List hParams = trans.getParamList();
        docName = ((com.hs.frmwk.hnet.StringHolder)hParams.get(0)).getValue();
        needCache = ((com.hs.frmwk.hnet.BooleanHolder)hParams.get(1)).getValue();
        codeLang = ((com.hs.frmwk.hnet.StringHolder)hParams.get(2)).getValue();
        trans.clearParams();
        
        com.hs.frmwk.server.services.impl.SystemServiceImpl sImpl = null;
        if (null != proxyObject) {
            sImpl = (com.hs.frmwk.server.services.impl.SystemServiceImpl) proxyObject;
        } else {
            sImpl = new com.hs.frmwk.server.services.impl.SystemServiceImpl();
        }
        if (null != proxyObject) {
            ((com.hs.frmwk.hrmi.HNetTransportAware)proxyObject).setTransport(trans);
        } else {
            ((com.hs.frmwk.hrmi.HNetTransportAware)sImpl).setTransport(trans);
        }
        // The service fills the return code and the property list in place; its results come back
        // through these objects.
        sImpl.getDocumentProperties(docName, needCache, codeLang, codeReturn, docProps);
        
        boolean requestSuccess = true;
        // a reply is sent back only for commandMark 0
        if (0 == commandMark) {
            if (requestSuccess) trans.add(codeReturn); 
            int codeReturnValue = codeReturn.getValue();
            int faultOption = codeReturn.getFaultActionOption();
            // Fault option 1 with a nonzero code withholds the property list, so code 3, for
            // example, yields a reply of just the code. With code 0, or any other option, the list
            // follows the code.
            if(faultOption == 1) {
                requestSuccess = (0 == codeReturnValue) || (0 == codeReturnValue);
            }
            if (requestSuccess) trans.add(docProps); 
            // For marks other than 0, the properties are gathered by the service but never written
            // to the client.
            trans.sendAll();
        }
        
        if (logger.isInfoEnabled()) {
            dateEnd = System.currentTimeMillis();
            logger.info("END DISPATCHING: #0011 (". concat("laps: ").concat(String.valueOf(dateEnd - dateBegin)).concat(" ms)"));
        }
    }
}
