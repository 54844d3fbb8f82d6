/*
 * Runs one remote command: it reads a single string parameter from the transport, passes it with a
 * fresh ReturnCode to a SysImpl handler's OnExecCmd, and writes that ReturnCode back only when
 * commandMark is 0. The handler is either the injected proxy object, reused on every dispatch, or
 * a new SysImpl for this call. In both cases it gets the transport before it runs. Receiving,
 * clearing, executing and replying all use the same transport, in that order.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.SysImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher4186 implements Dispatcher
{
   /**
    * The first static-init pass finds cachedClass null, so the class is looked up by name and
    * cached.
    */
   static Logger logger = Logger.getLogger
      ( ( DirectDispatcher4186.cachedClass == null
          ? (cachedClass = classForName("com.hs.gw.dispatcher.DirectDispatcher4186"))
          : DirectDispatcher4186.cachedClass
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
      if( logger.isInfoEnabled() ) { t1 = System.currentTimeMillis(); logger.info( "STARTS DISPATCHING: #4186" );}
      StringBuffer cmd = new StringBuffer(128);
      ReturnCode   _fault = new ReturnCode();

    // allocate checkin value managers.
   trans.add(new StringHolder(128));
   trans.receiveAll(true);
   List paramlist = trans.getParamList();
   // Index 0 is the StringHolder registered above, the only receive slot for this command.
   cmd.append(((StringHolder)paramlist.get(0)).getValue());
   trans.clearParams();

    SysImpl proxyObjectImpl = null;
    // A proxy set through setServiceProxyObject must be a SysImpl that also implements
    // HNetTransportAware, or these casts throw ClassCastException on every dispatch.
    if( proxyObject != null ) 
    {
        proxyObjectImpl = (SysImpl)proxyObject;
    } else {
        proxyObjectImpl = new SysImpl();
    }


    if( proxyObject != null ) 
    {
        ((HNetTransportAware)proxyObject).setTransport(trans);
    } else {
        ((HNetTransportAware)proxyObjectImpl).setTransport(trans);
    }
      // Perform command called.
          proxyObjectImpl.OnExecCmd(  cmd, _fault   );

      boolean mayContinue = true;

      if (0 == commandMark){

         //write out ReturnCode value.
         if (mayContinue){
            // mayContinue is still true at this point, so whenever commandMark is 0 the fault is
            // always added to the reply.
            trans.add(_fault);
         }
         
         int _faultVal = _fault.getValue();
         int _faultAction = _fault.getFaultActionOption();
         if(_faultAction == 1){ //abort when fault
            if (0 == _faultVal  || 0 == _faultVal){
               mayContinue =  true;
            } else {
               mayContinue = false;
            }
         }
   
         trans.sendAll();
     }
     
      // t2 - t1 is only computed under the same check that set t1, so the logged lap never starts
      // from a zero t1.
      if( logger.isInfoEnabled() ) { t2 = System.currentTimeMillis(); logger.info( "END DISPATCHING: #4186 (laps: " + (t2 - t1) + " ms)" );}
   }
   
        static Class classForName(String x) {
            try
            {
                return Class.forName(x);
            }
            catch( final ClassNotFoundException cnfe )
            {
                // The static initializer cannot throw the checked exception, so it is wrapped in
                // an unchecked error that keeps the original as cause.
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
            }
        }
        

        /**
         * The logger initializer assigns this field. The declaration has no initializer of its
         * own, so that value is not reset afterwards.
         */
        static Class cachedClass;

}
