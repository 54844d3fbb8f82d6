/*
 * Serves one call to OnTemporarySaveApprDoc on a UserFldrMsgImpl. It registers six holders on the
 * transport, receives them in one step, copies the values out, clears the parameters, and calls
 * the service with them and a fresh ReturnCode. The service object is the one set through
 * setServiceProxyObject, or a new UserFldrMsgImpl when none was set, and it is given the transport
 * before the call. Only a commandMark of 0 sends a reply, which holds just the ReturnCode.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.UserFldrMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7200 implements Dispatcher {
    static Logger logger = Logger.getLogger(DirectDispatcher7200.class);
    private Object proxyObject;

    public void setServiceProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }

    public Object getServiceProxyObject() {
        return this.proxyObject;
    }

    /**
     * A commandMark of 0 means a reply is expected.
     */
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
        long startTime = 0L;
        long endTime = 0L;
        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #7200");
        }
        HS_ID docInfoId = new HS_ID();
        HS_ID ownerId = new HS_ID();
        StringBuffer title = new StringBuffer(200);
        ReturnCode returnCode = new ReturnCode();
        // Registration order fixes the order of the six incoming values: two HS_IDs, a string of
        // capacity 200, two ints and a short. The indexes 2 to 5 read below depend on it.
        trans.add(docInfoId);
        trans.add(ownerId);
        trans.add(new StringHolder(200));
        trans.add(new IntHolder());
        trans.add(new IntHolder());
        trans.add(new ShortHolder());
        trans.receiveAll(true);
        List params = trans.getParamList();
        // The HS_IDs at indexes 0 and 1 are read through docInfoId and ownerId directly; only the
        // other four values are copied out of the list.
        StringHolder stringHolder = (StringHolder) params.get(2);
        title.append(stringHolder.getValue());
        IntHolder intHolder = (IntHolder) params.get(3);
        int applType = intHolder.getValue();
        intHolder = (IntHolder) params.get(4);
        int count = intHolder.getValue();
        ShortHolder shortHolder = (ShortHolder) params.get(5);
        short wordType = shortHolder.getValue();
        // Clearing after the values are copied out empties the parameter list, so the later add
        // holds only the ReturnCode.
        trans.clearParams();
        UserFldrMsgImpl proxy = null;
        if (this.proxyObject != null) {
            proxy = (UserFldrMsgImpl) this.proxyObject;
        } else {
            proxy = new UserFldrMsgImpl();
        }
        if (this.proxyObject != null)
            ((HNetTransportAware) this.proxyObject).setTransport(trans);
        else {
            ((HNetTransportAware) proxy).setTransport(trans);
        }
        proxy.OnTemporarySaveApprDoc(docInfoId, ownerId, title, applType, count, wordType, returnCode);
        boolean keepOn = true;
        // 동기 호출(0)일 때만 결과를 회신
        if (0 == commandMark) {
            if (keepOn) {
                trans.add(returnCode);
            }
            int rc = returnCode.getValue();
            int fao = returnCode.getFaultActionOption();
            if (fao == 1) {
                keepOn = (0 == rc) || (0 == rc);
            }
            trans.sendAll();
        }
        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #7200 (laps: " + (endTime - startTime) + " ms)");
        }
    }
}
