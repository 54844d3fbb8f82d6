/*
 * Serves command #8201. It binds an HS_ID department holder to the request, calls ForceClose on a
 * ReplyAssignMsgImpl with that ID and an approval ID list that no request value fills, and returns
 * the return code and a message string. The order receive, clear, attach transport, invoke, add
 * reply, send must hold, because the same transport carries both the request and the reply. The
 * service object is the injected proxy when set, or else a new instance for each request.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ReplyAssignMsgImpl;

import org.apache.log4j.Logger;

/**
 * 命令 #8201 的通信处理类：调用 ReplyAssignMsgImpl.ForceClose 并回送结果
 */
public class DirectDispatcher8201
  implements Dispatcher
{
  /**
   * Caches the class object in selfClass on first use. A ClassNotFoundException is rethrown as
   * NoClassDefFoundError with the original as its cause.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher8201.selfClass == null ? (selfClass = classForName("com.hs.gw.dispatcher.DirectDispatcher8201")) : DirectDispatcher8201.selfClass);
  
  /**
   * Optional service set through setServiceProxyObject. It must be a ReplyAssignMsgImpl that also
   * implements HNetTransportAware, or the casts in dispatch throw ClassCastException.
   */
  private Object proxyObject = null;
  
  public DirectDispatcher8201() {}
  
  public void setServiceProxyObject(Object proxy) {
    proxyObject = proxy;
  }
  
  public Object getServiceProxyObject() {
    return proxyObject;
  }
  
  /**
   * Reads the branch code, runs ForceClose, and replies only when commandMark is 0; any other value
   * sends nothing back.
   */
  public void dispatch(HNetTransport transport, CommandService svc, byte commandMark) {
    long startMS = 0L;
    long endMS = 0L;
    if (logger.isInfoEnabled()) {
      startMS = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #8201");
    }
    
    HS_ID _inputParam_deptID = new HS_ID();
    HNetMarshalArrayList _inputParam_apprIDList = new HNetMarshalArrayList();
    ReturnCode _retCode = new ReturnCode();
    StringHolder _inputOutputParam_message = new StringHolder();
    
    boolean _canContinue = true;
    // Registers the department holder before receiving, so the incoming request value is written
    // into it.
    transport.add(_inputParam_deptID);
    transport.receiveAll(true);
    
    transport.getParamList();
    // Drops the request holders so that the reply parameters added after ForceClose are the only
    // ones sent.
    transport.clearParams();
    
    ReplyAssignMsgImpl servObj = null;
    if (proxyObject != null) {
      servObj = (ReplyAssignMsgImpl)proxyObject;
    } else {
      servObj = new ReplyAssignMsgImpl();
    }
    // Both branches attach the transport to the object that is invoked next, because servObj is
    // the proxy whenever one is set.
    if (proxyObject != null) {
      ((HNetTransportAware)proxyObject).setTransport(transport);
    } else {
      ((HNetTransportAware)servObj).setTransport(transport);
    }
    servObj.ForceClose(_inputParam_deptID, _inputParam_apprIDList, _retCode, _inputOutputParam_message);
    
    // Any mark other than 0 skips the reply, and the client gets nothing back.
    if (0 == commandMark) {
      if (_canContinue) {
        transport.add(_retCode);
      }
      if (_canContinue)
      {
        int rc = _retCode.getValue();
        int faultAction = _retCode.getFaultActionOption();
        // Fault action 1 with rc 0 keeps the message in the reply. With rc 7 only the return code
        // is sent. Other fault actions always include the message.
        if (faultAction == 1) {
          _canContinue = (0 == rc) || (0 == rc);
        }
      }
      if (_canContinue) {
        transport.add(_inputOutputParam_message);
      }
      transport.sendAll();
    }
    
    if (logger.isInfoEnabled()) {
      endMS = System.currentTimeMillis();
      logger.info("END DISPATCHING: #8201 (laps: " + (endMS - startMS) + " ms)");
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
