/*
 * Handles command #0023 by reading a session id from the transport and asking a SystemServiceImpl
 * to dispatch a multicast message for that session. The service is the injected proxy when set,
 * otherwise a new instance, and it gets the transport before the call. A reply holding only the
 * return code is sent when the command mark is 0.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.frmwk.server.services.impl.SystemServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher0023
  implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher0023.class);
  /**
   * Optional service; a non-null value must be a SystemServiceImpl that implements
   * HNetTransportAware, or dispatch fails on the cast.
   */
  private Object proxyObject;
  
  public void setServiceProxyObject(Object obj)
  {
    this.proxyObject = obj;
  }
  
  public Object getServiceProxyObject()
  {
    return this.proxyObject;
  }
  
  public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
  {
    long StartTimeInMSec = 0L;
    long TimeInMSec = 0L;
    if (logger.isInfoEnabled())
    {
      StartTimeInMSec = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #0023");
    }
    String sessionId = null;
    
    ReturnCode returnCode = new ReturnCode();
    
    // receiveAll fills this holder, which becomes index 0 of the parameter list.
    trans.add(new StringHolder());
    
    trans.receiveAll(true);
    
    List params = trans.getParamList();
    StringHolder sessionId_holder = (StringHolder)params.get(0);
    sessionId = sessionId_holder.getValue();
    
    // Emptying the list here keeps the received session id out of the reply.
    trans.clearParams();
    
    SystemServiceImpl impl = null;
    if (this.proxyObject != null) {
      impl = (SystemServiceImpl)this.proxyObject;
    } else {
      impl = new SystemServiceImpl();
    }
    if (this.proxyObject != null) {
      ((HNetTransportAware)this.proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware)impl).setTransport(trans);
    }
    // The service reports its outcome only through returnCode.
    impl.dispatchMulticastMessage(sessionId, returnCode);
    
    boolean bContinue = true;
    // With a non-zero mark the message is still dispatched, but the caller gets no return code.
    if (0 == commandMark)
    {
      if (bContinue) {
        trans.add(returnCode);
      }
      int returnCodeValue = returnCode.getValue();
      int faultActionOption = returnCode.getFaultActionOption();
      if (faultActionOption == 1) {
        bContinue = (0 == returnCodeValue) || (0 == returnCodeValue);
      }
      trans.sendAll();
    }
    if (logger.isInfoEnabled())
    {
      TimeInMSec = System.currentTimeMillis();
      logger.info("END DISPATCHING: #0023 (laps: " + (TimeInMSec - StartTimeInMSec) + " ms)");
    }
  }
}
