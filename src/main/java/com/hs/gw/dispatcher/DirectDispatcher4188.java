/*
 * Looks up a user by a code string. It receives one string from the transport and passes it with a
 * ReturnCode and an empty User to DsaImpl.OnGetUserByCode. When commandMark is 0 it replies with
 * the fault followed by the user. The user is left out when the fault action is 1 and the fault
 * value is nonzero. The handler is the injected proxy if set, otherwise a new DsaImpl, and it
 * receives the transport before it runs.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.DsaImpl;
import com.hs.gw.org.info.User;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4188 implements Dispatcher
{
   /**
    * cachedClass is null on first use, so the class is resolved by name here and stored.
    */
   static Logger logger = Logger.getLogger
      ( ( DirectDispatcher4188.cachedClass == null
          ? (cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher4188"))
          : DirectDispatcher4188.cachedClass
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
      if( logger.isInfoEnabled() ) { t1 = System.currentTimeMillis(); logger.info( "STARTS DISPATCHING: #4188" );}
      StringBuffer code = new StringBuffer(20);
      ReturnCode   _fault = new ReturnCode();
      // The User is created empty and handed to the handler. It is then sent as is, so its
      // contents come only from that call.
      User usr = new User();

    // allocate checkin value managers.
   trans.add(new StringHolder(20));
   trans.receiveAll(true);
   List paramlist = trans.getParamList();
   // Index 0 is the single StringHolder registered just above.
   code.append(((StringHolder)paramlist.get(0)).getValue());
   trans.clearParams();

    DsaImpl proxyObjectImpl = null;
    // A non-null proxy must be a DsaImpl and HNetTransportAware, otherwise the casts throw.
    if( proxyObject != null ) 
    {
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
          proxyObjectImpl.OnGetUserByCode(  code, _fault, usr   );

      boolean mayContinue = true;

      if (0 == commandMark){

         //write out ReturnCode value.
         if (mayContinue){
            trans.add(_fault);
         }
         
         int _faultVal = _fault.getValue();
         int _faultAction = _fault.getFaultActionOption();
         // Example: action 1 with value 0 keeps mayContinue true, so the reply is fault then user.
         // Action 1 with value 7 sets it false, so only the fault is sent. Any other action keeps
         // the user in the reply, whatever the value.
         if(_faultAction == 1){ //abort when fault
            if (0 == _faultVal  || 0 == _faultVal){
               mayContinue =  true;
            } else {
               mayContinue = false;
            }
         }

         //write out Marshal value for content-copy.
         if (mayContinue){
             // A client must read the fault first, because the user may be absent after it.
             trans.add(usr);
         }
   
         trans.sendAll();
     }
     
      if( logger.isInfoEnabled() ) { t2 = System.currentTimeMillis(); logger.info( "END DISPATCHING: #4188 (laps: " + (t2 - t1) + " ms)" );}
   }
   
        static Class classForName(String x) {
            try
            {
                return Class.forName(x);
            }
            catch( final ClassNotFoundException cnfe )
            {
                // The error keeps the ClassNotFoundException as its cause, because a static
                // initializer cannot throw checked exceptions.
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
            }
        }
        

        static Class cachedClass;

}
