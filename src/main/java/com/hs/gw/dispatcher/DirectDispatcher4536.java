/*
 * Handles one inbound request by reading a user id, a group id and a short type from the
 * transport, then calling a DsaImpl's OnAddGroupMember with those values, a member list and a
 * ReturnCode to fill. The service object is the injected proxy or a fresh DsaImpl, and it is
 * handed the transport before the call. When commandMark is 0 the filled return code is queued and
 * sent with sendAll; any other mark sends nothing. INFO logging enables the timing lines.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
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
 * Handles command 4536: reads user id, group id and a type short, then calls
 * OnAddGroupMember and returns its code when commandMark is 0.
 */
public class DirectDispatcher4536 implements Dispatcher {
   /**
    * Optional injected service; when not null it must be both a DsaImpl and HNetTransportAware.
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
         logger.info("STARTS DISPATCHING: #4536");
      }

      HS_ID userId = new HS_ID();
      HS_ID groupId = new HS_ID();
      // The members list starts empty and is not read from the transport; it is passed to
      // OnAddGroupMember as it is.
      HNetMarshalArrayList members = new HNetMarshalArrayList();
      ReturnCode returnValue = new ReturnCode();
      transport.add(userId);
      transport.add(groupId);
      transport.add(new ShortHolder());
      transport.receiveAll(true);

      List params = transport.getParamList();
      // The type is the third holder added, so it is read from index 2.
      short iType = ((ShortHolder) params.get(2)).getValue();

      // Clearing here keeps the received holders out of the reply list that sendAll writes.
      transport.clearParams();
      DsaImpl localProxyObject = null;

      if (this.proxyObject != null) {
         localProxyObject = (DsaImpl) this.proxyObject;
      } else {
         localProxyObject = new DsaImpl();
      }

      // The transport is set on the serving object before OnAddGroupMember is called.
      if (this.proxyObject != null) {
         ((HNetTransportAware) this.proxyObject).setTransport(transport);
      } else {
         ((HNetTransportAware) localProxyObject).setTransport(transport);
      }
      localProxyObject.OnAddGroupMember(userId, groupId, iType, members, returnValue);
      boolean isFollowed = true;

      // A commandMark of 0 is the only path that replies; the return code is queued because
      // isFollowed is still true here.
      if (0 == commandMark) {
         int returnCode;
         if (isFollowed) {
            transport.add(returnValue);
         }

         returnCode = returnValue.getValue();

         int nFaultOption = returnValue.getFaultActionOption();

         // Fault option 1 ties isFollowed to the return code: 0 keeps it true and 7 sets it false;
         // option 0 or any other value keeps it true.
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
         logger.info("END DISPATCHING: #4536 (laps: " + (endTimeMillis - startTimeMillis) + " ms)");
      }
   }

   /**
    * One logger shared by all instances.
    */
   static Logger logger = Logger.getLogger(DirectDispatcher4536.class);
}
