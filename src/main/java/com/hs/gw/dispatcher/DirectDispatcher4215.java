/*
 * Receives one HS_ID from the transport and passes that same object to DsaImpl.OnGetUserInfo. No
 * ReturnCode is created or sent. When commandMark is 0 the transport's sendAll runs after the
 * parameters have been cleared, so this method adds nothing to the reply itself. The handler is
 * the injected proxy if set, otherwise a new DsaImpl, and it holds the transport through
 * setTransport.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DsaImpl;

import org.apache.log4j.Logger;

public class DirectDispatcher4215 implements Dispatcher
{
   /**
    * The class is looked up by name only while cachedClass is null.
    */
   static Logger logger = Logger.getLogger
      ( ( DirectDispatcher4215.cachedClass == null
          ? (cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher4215"))
          : DirectDispatcher4215.cachedClass
        ) );

    private Object proxyObject;
    public void setServiceProxyObject( final Object proxyObj )
    {
        proxyObject = proxyObj;
    }

    public Object getServiceProxyObject()
    {
        return proxyObject;
    }

   /**
    * Execute a command.
    */
   public void dispatch(HNetTransport trans, CommandService service, byte commandMark) {
      long            t1 = 0;
      long            t2 = 0;
      if( logger.isInfoEnabled() ) { t1 = System.currentTimeMillis(); logger.info( "STARTS DISPATCHING: #4215" );}
      HS_ID hsId = new HS_ID();

    // allocate checkin value managers.
   trans.add(hsId);
   trans.receiveAll(true);
   // The list is not read, because hsId was registered above and goes to the handler directly.
   trans.getParamList();
   trans.clearParams();

    DsaImpl proxyObjectImpl = null;
    if( proxyObject != null ) 
    {
        // A proxy that is not both a DsaImpl and HNetTransportAware makes these casts throw.
        proxyObjectImpl = (DsaImpl)proxyObject;
    } else {
        proxyObjectImpl = new DsaImpl();
    }


    if( proxyObject != null ) 
    {
        ((HNetTransportAware)proxyObject).setTransport(trans);
    } else {
        ((HNetTransportAware)proxyObjectImpl).setTransport(trans);
    }
      // Perform command called.
          proxyObjectImpl.OnGetUserInfo(  hsId   );

      boolean mayContinue = true;

      // No values are added here, so anything sent comes from what the handler placed on the
      // transport it was given.
      if (0 == commandMark){

         trans.sendAll();
     }
     
      if( logger.isInfoEnabled() ) { t2 = System.currentTimeMillis(); logger.info( "END DISPATCHING: #4215 (laps: " + (t2 - t1) + " ms)" );}
   }
   
        static Class classForName(String x) {
            try
            {
                return Class.forName(x);
            }
            catch( final ClassNotFoundException cnfe )
            {
                // The checked exception is wrapped in an unchecked error with its cause, as static
                // init cannot throw it.
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
            }
        }
        

        /**
         * Assigned during the logger's static init and not reset, since this line assigns nothing.
         */
        static Class cachedClass;

}
