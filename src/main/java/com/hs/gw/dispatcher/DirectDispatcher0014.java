/*
 * Handles command #0014 by reading a session id and a table name from the transport and asking a
 * SystemServiceImpl to remove the document they name. The service is the injected proxy object if
 * one is set, otherwise a new instance per call, and it receives the transport before it runs. The
 * filled-in return code is sent back only when the command mark is 0.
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

public class DirectDispatcher0014
  implements Dispatcher
{
  static Logger logger = Logger.getLogger(DirectDispatcher0014.class);
  /**
   * When null, each dispatch builds its own SystemServiceImpl; when set, it must also implement
   * HNetTransportAware, because dispatch casts it to both types.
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
      logger.info("STARTS DISPATCHING: #0014");
    }
    String sessionId = null;
    String tableName = null;
    
    ReturnCode returnCode = new ReturnCode();
    
    // The empty holders are filled by receiveAll in the order they were added: index 0 becomes the
    // session id and index 1 the table name.
    trans.add(new StringHolder());
    trans.add(new StringHolder());
    
    trans.receiveAll(true);
    
    List params = trans.getParamList();
    StringHolder sessionId_holder = (StringHolder)params.get(0);
    sessionId = sessionId_holder.getValue();
    StringHolder tableName_holder = (StringHolder)params.get(1);
    tableName = tableName_holder.getValue();
    
    // Clearing the received parameters empties the list, so the reply carries only what is added
    // afterwards.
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
    impl.removeDocument(sessionId, tableName, returnCode);
    
    boolean bContinue = true;
    // A mark other than 0 still performs the removal but writes nothing back to the client.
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
      logger.info("END DISPATCHING: #0014 (laps: " + (TimeInMSec - StartTimeInMSec) + " ms)");
    }
  }
}
