/*
 * Serves command #8502. It reads two HS_ID values and two shorts from the request, calls
 * OnGetImportFile on an ImportMsgImpl, and returns the return code followed by an HNetFile. The
 * HNetFile is bound to the transport's own input and output streams before the call, so the file
 * object and the command share one connection. Request values are picked out of the parameter list
 * by position, matching the order in which holders were added before receiveAll. The service is
 * the injected proxy when set, or else a new instance for each call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.ImportMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 命令 #8502 的通信处理类：调用 ImportMsgImpl.OnGetImportFile 并回送结果
 */
public class DirectDispatcher8502
  implements Dispatcher
{
  /**
   * Resolves and caches this class in selfClass during static initialisation.
   * ClassNotFoundException is converted to NoClassDefFoundError.
   */
  static Logger logger = Logger.getLogger(DirectDispatcher8502.selfClass == null ? (selfClass = classForName("com.hs.gw.dispatcher.DirectDispatcher8502")) : DirectDispatcher8502.selfClass);
  
  /**
   * Injected service. It must be an ImportMsgImpl that implements HNetTransportAware, or the casts
   * in dispatch fail.
   */
  private Object proxyObject = null;
  
  public DirectDispatcher8502() {}
  
  public void setServiceProxyObject(Object proxy) {
    proxyObject = proxy;
  }
  
  public Object getServiceProxyObject() {
    return proxyObject;
  }
  
  /**
   * Reads branch code, user ID and two packet numbers, runs OnGetImportFile, and replies only when
   * commandMark is 0.
   */
  public void dispatch(HNetTransport transport, CommandService svc, byte commandMark) {
    long startMS = 0L;
    long endMS = 0L;
    if (logger.isInfoEnabled()) {
      startMS = System.currentTimeMillis();
      logger.info("STARTS DISPATCHING: #8502");
    }
    
    HS_ID _inputParam_deptID = new HS_ID();
    HS_ID _inputParam_msgID = new HS_ID();
    short _inputParam_fType = 0;
    short _inputParam_order = 0;
    ReturnCode _retCode = new ReturnCode();
    HNetFile _outputParam_importFile = new HNetFile();
    // Attaches both transport streams before anything is received or sent, so the file object is
    // wired up by the time the service fills it and the reply writes it.
    _outputParam_importFile.setInputStream(transport.getInputStream());
    _outputParam_importFile.setOutputStream(transport.getOutputStream());
    
    boolean _canContinue = true;
    // Request layout by add order: department ID at index 0, message ID at 1, file type at 2,
    // order at 3.
    transport.add(_inputParam_deptID);
    transport.add(_inputParam_msgID);
    transport.add(new ShortHolder());
    transport.add(new ShortHolder());
    transport.receiveAll(true);
    
    List paramList = transport.getParamList();
    // Indices 2 and 3 follow the ShortHolder adds above. Swapping those adds would swap fType and
    // order silently, since both are shorts.
    _inputParam_fType = ((ShortHolder)paramList.get(2)).getValue();
    _inputParam_order = ((ShortHolder)paramList.get(3)).getValue();
    // Cleared only after both shorts are copied out, so the reply list holds only what is added
    // after the call.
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
    // The service writes its status into _retCode and its result into the HNetFile.
    servObj.OnGetImportFile(_inputParam_deptID, _inputParam_msgID, _inputParam_fType, _inputParam_order, _retCode, _outputParam_importFile);
    
    // The file is sent back only for mark 0. Other marks produce no reply at all.
    if (0 == commandMark) {
      if (_canContinue) {
        transport.add(_retCode);
      }
      if (_canContinue)
      {
        int rc = _retCode.getValue();
        int faultAction = _retCode.getFaultActionOption();
        if (faultAction == 1) {
          // Fault action 1 with rc 4 sends only the return code. With rc 0 the file follows the
          // code.
          _canContinue = (0 == rc) || (0 == rc);
        }
      }
      if (_canContinue) {
        transport.add(_outputParam_importFile);
      }
      transport.sendAll();
    }
    
    if (logger.isInfoEnabled()) {
      endMS = System.currentTimeMillis();
      logger.info("END DISPATCHING: #8502 (laps: " + (endMS - startMS) + " ms)");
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
