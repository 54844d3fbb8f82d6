/*
 * Handles one inbound request by reading a user id and a group from the transport, then passing
 * them to a DsaImpl's OnModifyGroup together with an empty ReturnCode for it to fill. The DsaImpl
 * is the injected proxy object when one is set, otherwise a new instance; either way it gets the
 * transport before the call. Only a commandMark of 0 leads to a reply, made of the filled return
 * code and flushed with sendAll. Timing is measured only while INFO logging is enabled.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;
import com.hs.gw.org.info.Group;

import org.apache.log4j.Logger;

/**
 * Handles command 4411 by reading a user id and group from the transport, passing them to
 * DsaImpl.OnModifyGroup and, when commandMark is 0, sending back the return code.
 */
public class DirectDispatcher4411 implements Dispatcher {
   /**
    * Service object injected through the setter; when null, each dispatch builds its own DsaImpl.
    * A non-null value must be a DsaImpl that also implements HNetTransportAware, or the casts in
    * dispatch throw ClassCastException.
    */
   private Object proxyObject;

   public void setServiceProxyObject(Object proxyObject) {
      this.proxyObject = proxyObject;
   }

   public Object getServiceProxyObject() {
      return this.proxyObject;
   }

   public void dispatch(HNetTransport transport, CommandService service, byte commandMark) {
      // Both stay 0 when INFO is off; the end log reads them only under the same check.
      long startTimeMillis = 0L;
      long endTimeMillis = 0L;
      if (logger.isInfoEnabled()) {
         startTimeMillis = System.currentTimeMillis();
         logger.info("STARTS DISPATCHING: #4411");
      }

      HS_ID userId = new HS_ID();
      Group group = new Group();
      ReturnCode returnValue = new ReturnCode();

      // Holders are added in wire order and filled in place by receiveAll, so userId and group
      // hold the received values afterwards.
      transport.add(userId);
      transport.add(group);
      transport.receiveAll(true);

      transport.getParamList();

      // Clearing before the service call keeps the received holders out of the parameter list that
      // sendAll writes later.
      transport.clearParams();
      DsaImpl localProxyObject = null;

      if (this.proxyObject != null) {
         localProxyObject = (DsaImpl) this.proxyObject;
      } else {
         localProxyObject = new DsaImpl();
      }

      // Whichever object serves the call receives the transport first, so it is set before
      // OnModifyGroup runs.
      if (this.proxyObject != null) {
         ((HNetTransportAware) this.proxyObject).setTransport(transport);
      } else {
         ((HNetTransportAware) localProxyObject).setTransport(transport);
      }
      localProxyObject.OnModifyGroup(userId, group, returnValue);
      boolean isFollowed = true;

      // Any non-zero commandMark skips the reply entirely; OnModifyGroup still runs.
      if (0 == commandMark) {
         int returnCode;
         if (isFollowed) {
            transport.add(returnValue);
         }

         returnCode = returnValue.getValue();

         int nFaultOption = returnValue.getFaultActionOption();

         // Fault option 1 makes isFollowed depend on the return code: code 0 gives true, code 5
         // gives false; option 0 or any other value leaves it true.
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
         logger.info("END DISPATCHING: #4411 (laps: " + (endTimeMillis - startTimeMillis) + " ms)");
      }
   }

   /**
    * One logger shared by every instance of this dispatcher.
    */
   static Logger logger = Logger.getLogger(DirectDispatcher4411.class);
}
