/*
 * Handles one inbound request by reading a user id, a group id and a short type from the
 * transport, then asking a DsaImpl's OnDeleteGroup to act on them and fill a ReturnCode. The
 * service object is the injected proxy or, when none is set, a fresh DsaImpl, and it is handed the
 * transport before the call. When commandMark is 0 the return code is queued and sent with
 * sendAll; otherwise nothing is sent back. Start and end times are taken only with INFO logging
 * enabled.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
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
 * Handles command 4412: reads user id, group id and a short type, then calls OnDeleteGroup and
 * returns its code when commandMark is 0.
 */
public class DirectDispatcher4412 implements Dispatcher {
   /**
    * Optional injected service; must be castable to both DsaImpl and HNetTransportAware when not
    * null.
    */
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
         logger.info("STARTS DISPATCHING: #4412");
      }

      HS_ID userId = new HS_ID();
      HS_ID groupId = new HS_ID();
      ReturnCode returnValue = new ReturnCode();
      transport.add(userId);
      transport.add(groupId);
      // The short has no named local, so its value is read back from the received list by
      // position.
      transport.add(new ShortHolder());
      transport.receiveAll(true);

      List params = transport.getParamList();
      // The short holder was the third one added, so it sits at index 2; it is read here, before
      // clearParams runs.
      short iType = ((ShortHolder) params.get(2)).getValue();

      transport.clearParams();
      DsaImpl localProxyObject = null;

      if (this.proxyObject != null) {
         localProxyObject = (DsaImpl) this.proxyObject;
      } else {
         localProxyObject = new DsaImpl();
      }

      // The transport goes to the serving object before OnDeleteGroup is called.
      if (this.proxyObject != null) {
         ((HNetTransportAware) this.proxyObject).setTransport(transport);
      } else {
         ((HNetTransportAware) localProxyObject).setTransport(transport);
      }
      localProxyObject.OnDeleteGroup(userId, groupId, iType, returnValue);
      boolean isFollowed = true;

      // Only a commandMark of 0 produces a reply; the return code filled by OnDeleteGroup is
      // queued and flushed.
      if (0 == commandMark) {
         int returnCode;
         if (isFollowed) {
            transport.add(returnValue);
         }

         returnCode = returnValue.getValue();

         int nFaultOption = returnValue.getFaultActionOption();

         // With fault option 1, a return code of 0 keeps isFollowed true and any other code, such
         // as 3, sets it false; other options keep it true.
         switch (nFaultOption) {
            case 0:
               isFollowed = true;
               break;
            case 1:

               if ((0 == returnCode) || (0 == returnCode)) {
                  isFollowed = true;
               } else {
                  isFollowed = false;
               }

               break;
         }

         transport.sendAll();
      }

      if (logger.isInfoEnabled()) {
         endTimeMillis = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4412 (laps: " + (endTimeMillis - startTimeMillis) + " ms)");
      }
   }

   static Logger logger = Logger.getLogger(DirectDispatcher4412.class);
}
