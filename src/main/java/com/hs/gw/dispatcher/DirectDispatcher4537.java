/*
 * Handles one inbound request by reading a group id and a short type from the transport, then
 * calling a DsaImpl's OnGetGroupMember4Web, which fills a ReturnCode and an ObjectHolder. The
 * service object is the injected proxy or a fresh DsaImpl, and it gets the transport before the
 * call. When commandMark is 0 the reply always carries the return code. Whether the object holder
 * follows it depends on the fault option and the return code. INFO logging controls the timing
 * messages.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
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
 * Handles command 4537: reads a group id and a type, calls OnGetGroupMember4Web, and replies
 * with a return code and object holder when commandMark is 0.
 */
public class DirectDispatcher4537 implements Dispatcher {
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
         logger.info("STARTS DISPATCHING: #4537");
      }

      HS_ID groupId = new HS_ID();
      ReturnCode returnValue = new ReturnCode();
      ObjectHolder objectHolder = new ObjectHolder();
      transport.add(groupId);
      transport.add(new ShortHolder());
      transport.receiveAll(true);

      List params = transport.getParamList();
      // Only two holders were added, so the short type is at index 1.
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
      // Both result holders are filled by this call and are read only in the reply block below.
      localProxyObject.OnGetGroupMember4Web(groupId, iType, returnValue, objectHolder);
      boolean isFollowed = true;

      if (0 == commandMark) {
         int returnCode;
         // isFollowed is still true at this point, so the return code is always the first reply
         // entry.
         if (isFollowed) {
            transport.add(returnValue);
         }

         returnCode = returnValue.getValue();

         int nFaultOption = returnValue.getFaultActionOption();

         // With fault option 1, isFollowed is true only for return code 0; option 0 and any other
         // option value leave it true.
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

         // The object holder goes after the return code only when isFollowed holds. With option 1
         // and code 3, only the return code is sent. With option 0, or with option 1 and code 0,
         // both are sent.
         if (isFollowed) {
            transport.add(objectHolder);
         }

         transport.sendAll();
      }

      if (logger.isInfoEnabled()) {
         endTimeMillis = System.currentTimeMillis();
         logger.info("END DISPATCHING: #4537 (laps: " + (endTimeMillis - startTimeMillis) + " ms)");
      }
   }

   static Logger logger = Logger.getLogger(DirectDispatcher4537.class);
}
