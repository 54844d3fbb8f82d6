/*
 * Handles one inbound request by reading a user id and a short type from the transport and passing
 * them to a DsaImpl's OnGetGroupList. The service object is the injected proxy or a new DsaImpl,
 * and it receives the transport before the call. Unlike its siblings, this dispatcher builds no
 * ReturnCode and adds nothing to the reply itself; with commandMark 0 it only calls sendAll.
 * Timing is logged only under INFO.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command 4414: reads a user id and a type, then calls OnGetGroupList, which adds no
 * return code here.
 */
public class DirectDispatcher4414 implements Dispatcher {
   private Object proxyObject;

   public void setServiceProxyObject(Object proxyObject) {
      this.proxyObject = proxyObject;
   }

   public Object getServiceProxyObject() {
      return this.proxyObject;
   }

   public void dispatch(HNetTransport transport, CommandService service, byte commandMark) {
      long startTimeMillis = 0L;
      long endTimeMillis = 0L;
      if (logger.isInfoEnabled()) {
         startTimeMillis = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #4414");
      }

      HS_ID userId = new HS_ID();
      transport.add(userId);
      transport.add(new ShortHolder());
      transport.receiveAll(true);

      List params = transport.getParamList();
      // The short holder was the second one added, so its value is at index 1.
      short iType = ((ShortHolder) params.get(1)).getValue();

      transport.clearParams();
      DsaImpl localProxyObject = null;

      if (this.proxyObject != null) {
         localProxyObject = (DsaImpl) this.proxyObject;
      } else {
         localProxyObject = new DsaImpl();
      }

      if (this.proxyObject != null) {
         ((HNetTransportAware) this.proxyObject).setTransport(transport);
      } else {
         ((HNetTransportAware) localProxyObject).setTransport(transport);
      }
      // No return code is passed, so this call has no result slot for the dispatcher to send.
      localProxyObject.OnGetGroupList(userId, iType);
      boolean isFollowed = true;

      // After clearParams this method queues nothing itself; the service object holds the same
      // transport when sendAll is called.
      if (0 == commandMark) {
         transport.sendAll();
      }

      if (logger.isInfoEnabled()) {
         endTimeMillis = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4414 (laps: " + (endTimeMillis - startTimeMillis) + " ms)");
      }
   }

   static Logger logger = Logger.getLogger(DirectDispatcher4414.class);
}
