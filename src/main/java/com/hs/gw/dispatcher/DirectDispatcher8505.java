/*
 * Serves command #8505. It drains a request that carries no bound values, calls OnSignFileConvert
 * on an ImportMsgImpl, and, when a reply is wanted, sends back the return code alone. The injected
 * proxy is used if present, or else a new instance is created for each call. Either way the
 * service gets the transport before it runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.ImportMsgImpl;

import org.apache.log4j.Logger;

/**
 * 命令 #8505 的通信处理类：调用 ImportMsgImpl.OnSignFileConvert 并回送返回码
 */
public class DirectDispatcher8505
  implements Dispatcher
{
  /**
   * Resolves this class once into selfClass for the logger. A missing class becomes
   * NoClassDefFoundError.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher8505.selfClass == null ? (selfClass = classForName("com.hs.gw.dispatcher.DirectDispatcher8505")) : DirectDispatcher8505.selfClass);
  
  /**
   * Null unless injected. A non-null value must be both an ImportMsgImpl and an
   * HNetTransportAware.
   */
  private Object proxyObject = null;
  
  public DirectDispatcher8505() {}
  
  public void setServiceProxyObject(Object proxy) {
    proxyObject = proxy;
  }
  
  public Object getServiceProxyObject() {
    return proxyObject;
  }
  
  /**
   * Takes no input, runs OnSignFileConvert, and sends back only the return code when commandMark is
   * 0.
   */
  public void dispatch(HNetTransport transport, CommandService svc, byte commandMark) {
    long startMS = 0L;
    long endMS = 0L;
    if (logger.isInfoEnabled()) {
      startMS = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #8505");
    }
    
    ReturnCode _retCode = new ReturnCode();
    
    boolean _canContinue = true;
    // No holders are registered, so the request is received without filling any parameter.
    transport.receiveAll(true);
    
    transport.getParamList();
    // Clears the request side so that only the return code is in the reply.
    transport.clearParams();
    
    ImportMsgImpl servObj = null;
    if (proxyObject != null) {
      servObj = (ImportMsgImpl)proxyObject;
    } else {
      servObj = new ImportMsgImpl();
    }
    if (proxyObject != null) {
      ((HNetTransportAware)proxyObject).setTransport(transport);
    } else {
      ((HNetTransportAware)servObj).setTransport(transport);
    }
    // The only result is the status written into _retCode. No payload holder exists for this
    // command.
    servObj.OnSignFileConvert(_retCode);
    
    // Mark 0 sends the return code. Any other mark sends nothing back.
    if (0 == commandMark) {
      if (_canContinue) {
        transport.add(_retCode);
      }
      if (_canContinue)
      {
        int rc = _retCode.getValue();
        int faultAction = _retCode.getFaultActionOption();
        if (faultAction == 1) {
          _canContinue = (0 == rc) || (0 == rc);
        }
      }
      transport.sendAll();
    }
    
    if (logger.isInfoEnabled()) {
      endMS = System.currentTimeMillis();
      logger.info("END DISPATCHING: #8505 (laps: " + (endMS - startMS) + " ms)");
    }
  }
  
  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
  
  static Class selfClass;
}
