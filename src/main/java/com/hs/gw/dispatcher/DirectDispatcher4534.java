/*
 * Handles one inbound request by reading a user id, a group id, a short type and a string from the
 * transport, then passing them to a DsaImpl's OnGetGroupMember. The string is copied into a
 * StringBuffer before the received parameters are cleared. The service object is the injected
 * proxy or a new DsaImpl, and it gets the transport before the call. With commandMark 0 the
 * dispatcher calls sendAll without adding anything of its own.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles command 4534: reads user id, group id, a short type and a string of up to 128 characters,
 * then calls OnGetGroupMember.
 */
public class DirectDispatcher4534 implements Dispatcher {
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
         logger.info("STARTS DISPATCHING: #4534");
      }

      HS_ID userId = new HS_ID();
      HS_ID groupId = new HS_ID();
      // Only the initial capacity is set to 128; the buffer still grows if the received string is
      // longer.
      StringBuffer name = new StringBuffer(128);
      transport.add(userId);
      transport.add(groupId);
      transport.add(new ShortHolder());
      // The string holder is sized to 128, matching the capacity of the name buffer above.
      transport.add(new StringHolder(128));
      transport.receiveAll(true);

      List params = transport.getParamList();
      // Holders were added as user id, group id, short, string, so the short is at index 2 and the
      // string at index 3.
      short iType = ((ShortHolder) params.get(2)).getValue();
      // The string is appended into the buffer now because the holder list is cleared just below.
      name.append(((StringHolder) params.get(3)).getValue());

      transport.clearParams();
      DsaImpl localProxyObject = null;

      if (this.proxyObject != null) {
         localProxyObject = (DsaImpl) this.proxyObject;
      } else {
         localProxyObject = new DsaImpl();
      }

      // The serving object gets the transport before OnGetGroupMember runs.
      if (this.proxyObject != null) {
         ((HNetTransportAware) this.proxyObject).setTransport(transport);
      } else {
         ((HNetTransportAware) localProxyObject).setTransport(transport);
      }
      localProxyObject.OnGetGroupMember(userId, groupId, iType, name);
      boolean isFollowed = true;

      // The reply is sent only when commandMark is 0; nothing is added here before sendAll.
      if (0 == commandMark) {
         transport.sendAll();
      }

      if (logger.isInfoEnabled()) {
         endTimeMillis = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4534 (laps: " + (endTimeMillis - startTimeMillis) + " ms)");
      }
   }

   static Logger logger = Logger.getLogger(DirectDispatcher4534.class);
}
