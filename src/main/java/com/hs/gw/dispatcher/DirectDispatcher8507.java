/*
 * Serves command #8507. It reads a department identifier, a message identifier and two shorts, a
 * file type and an order, then asks ImportMsgImpl.OnGetMultiServerImportFile to fill an HNetFile.
 * The HNetFile is bound to the transport's own streams, so the file goes out over the same
 * connection as the reply. A non-null proxy object replaces a fresh ImportMsgImpl and is given the
 * transport before the call. When commandMark is 0, the return code is sent first and then the
 * file.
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

public class DirectDispatcher8507 implements Dispatcher {

  static Logger logger = Logger.getLogger(DirectDispatcher8507.class);

  /**
   * Replaces the per-call ImportMsgImpl when set. It must be both an ImportMsgImpl and
   * HNetTransportAware, or the casts in dispatch fail.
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
      logger.info("STARTS DISPATCHING: #8507");
    }

    HS_ID hsDeptID = new HS_ID();
    HS_ID hsMsgID = new HS_ID();
    ReturnCode returnCode = new ReturnCode();
    HNetFile hnetFile = new HNetFile();

    // Both streams come from this transport, so when the HNetFile is later added and sent it
    // travels on the connection that carried the request.
    hnetFile.setInputStream(trans.getInputStream());
    hnetFile.setOutputStream(trans.getOutputStream());

    trans.add(hsDeptID);
    trans.add(hsMsgID);
    // Two anonymous ShortHolders sit at indexes 2 and 3 and carry the file type, then the order.
    // Swapping these adds would swap the two values read below.
    trans.add(new ShortHolder());
    trans.add(new ShortHolder());
    trans.receiveAll(true);

    List paramList = trans.getParamList();

    short uwFType = ((ShortHolder) paramList.get(2)).getValue();
    short uwOrder = ((ShortHolder) paramList.get(3)).getValue();
    // Both shorts are read first because clearParams empties the list that the index lookups rely
    // on.
    trans.clearParams();

    ImportMsgImpl impl = null;

    if (proxyObject != null) {
      impl = (ImportMsgImpl) proxyObject;
    } else {
      impl = new ImportMsgImpl();
    }

    if (proxyObject != null) {
      ((HNetTransportAware) proxyObject).setTransport(trans);
    } else {
      ((HNetTransportAware) impl).setTransport(trans);
    }

    impl.OnGetMultiServerImportFile(hsDeptID, hsMsgID, uwFType, uwOrder, returnCode, hnetFile);

    boolean isOKSent = true;

    // Only commandMark 0 gets a reply; any other mark still runs the service call but sends
    // nothing.
    if (0 == commandMark) {
      if (isOKSent) {
        trans.add(returnCode);
      }
      int rc = returnCode.getValue();
      int faultOption = returnCode.getFaultActionOption();
      // With fault action option 1, a nonzero code such as 5 makes isOKSent false, so only the
      // return code is sent and the file is omitted. Any other option sends both.
      if (faultOption == 1) {
        isOKSent = (0 == rc) || (0 == rc);
      }
      if (isOKSent) {
        trans.add(hnetFile);
      }
      trans.sendAll();
    }

    if (logger.isInfoEnabled()) {
      endTime = System.currentTimeMillis();
      logger.info(new StringBuffer().append("END DISPATCHING: #8507 (laps: ").append((endTime - startTime)).append(" ms)").toString());
    }
  }
}
