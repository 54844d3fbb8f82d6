/*
 * Serves command #9001. It receives one object holder, passes it to PageMsgImpl.getList, and
 * replies with the return code and the output holder that the call fills. A proxy object set
 * through setServiceProxyObject takes the place of a fresh PageMsgImpl on each call. Because that
 * object receives the transport before getList runs, it must also implement HNetTransportAware.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.PageMsgImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher9001 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher9001.class);

  /**
   * When null, each dispatch creates a new PageMsgImpl. Otherwise this single object serves every
   * call and is cast to PageMsgImpl and HNetTransportAware.
   */
  private Object proxyObject;

  public void setServiceProxyObject(Object obj) {
    proxyObject = obj;
  }

  public Object getServiceProxyObject() {
    return proxyObject;
  }

  public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
    long startTime = 0;
    long endTime = 0;

    if (logger.isInfoEnabled()) {
      startTime = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #9001");
    }

    ObjectHolder ohListInfoIN = new ObjectHolder();
    ReturnCode returnCode = new ReturnCode();
    ObjectHolder ohListInfoOUT = new ObjectHolder();

    // Exactly one parameter is expected on the wire. The holder is registered before receiveAll so
    // that it is filled in place.
    trans.add(ohListInfoIN);
    trans.receiveAll(true);

    // The list is not read; ohListInfoIN itself holds the received value, so it stays usable after
    // clearParams.
    trans.getParamList();
    trans.clearParams();

    PageMsgImpl impl = null;

    if (proxyObject != null) {
      impl = (PageMsgImpl) proxyObject;
    } else {
      impl = new PageMsgImpl();
    }

    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware) impl).setTransport(trans);
    }

    // getList reads the input holder and writes its result into returnCode and ohListInfoOUT, and
    // the reply below reads both.
    impl.getList(ohListInfoIN, returnCode, ohListInfoOUT);

    boolean isOKSent = true;

    // Zero means a reply is sent; any other mark skips sending, although the call above has
    // already run.
    if (0 == commandMark) {
      if (isOKSent) {
        // The return code always goes onto the wire ahead of any payload.
        trans.add(returnCode);
      }
      int rc = returnCode.getValue();
      int faultOption = returnCode.getFaultActionOption();
      // With fault action option 1, a nonzero return code drops ohListInfoOUT and only the code is sent.
      if (faultOption == 1) {
        isOKSent = (0 == rc) || (0 == rc);
      }
      if (isOKSent) {
        trans.add(ohListInfoOUT);
      }
      trans.sendAll();
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      // With info logging on at both checks, this is the wall-clock milliseconds spent in
      // dispatch, including the service call and the send.
      logger.info(new StringBuffer().append("END DISPATCHING: #9001 (laps: ").append((endTime - startTime)).append(" ms)").toString());
    }
  }
}
