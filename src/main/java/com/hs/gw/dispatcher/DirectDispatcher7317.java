/*
 * Serves command 7317: it reads one string of up to 20 characters and passes it to
 * LinkageMsgImpl.getFldrId. The service is the injected proxy object if one is set, otherwise a
 * new LinkageMsgImpl made for this call, and it is given the transport before it runs. Only when
 * the command mark is 0 is a reply sent: the return code first, then the result when the fault
 * rule allows.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.homs.services.server.LinkageMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7317 implements Dispatcher
{
    private Object proxyObject;

    public void setServiceProxyObject ( Object obj )
    {
        this.proxyObject = obj;
    }
    
    public Object getServiceProxyObject()
    {
        return this.proxyObject;
    }
    
    
    static Logger logger = Logger.getLogger ( com.hs.gw.dispatcher.DirectDispatcher7317.class );
    
    public DirectDispatcher7317()
    {
    }
    
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
    {
        long t1 = 0, t2 = 0;
        if ( logger.isInfoEnabled () ) 
        {
            t1 = System.currentTimeMillis ();
            logger.info ( "STARTS DISPATCHING: #7317" );
        }
        StringBuffer fldrId = new StringBuffer ( 20 );
        ReturnCode returnCode = new ReturnCode ();
        ObjectHolder result = new ObjectHolder ();
        trans.add ( new StringHolder ( 20 ) );
        trans.receiveAll ( true );
        List params = trans.getParamList ();
        fldrId.append(((StringHolder) params.get(0)).getValue() );
        // Clearing the received parameters empties the transport list, so the reply holds only
        // what is added below.
        trans.clearParams ();
        LinkageMsgImpl proxy = null;
        if ( this.proxyObject != null )
        {
            proxy = (LinkageMsgImpl) this.proxyObject;
        }
        else
        {
            proxy = new LinkageMsgImpl ();
        }
        if ( this.proxyObject != null )
        {
            ((HNetTransportAware) this.proxyObject).setTransport(trans);
        }
        else
        {
            ((HNetTransportAware) proxy).setTransport(trans);
        }
        proxy.getFldrId( fldrId,  returnCode, result);
boolean canContinue = true;
if ((byte)0 == commandMark)
{
if (canContinue)
{
trans.add ( returnCode);
}
int returnValue = returnCode.getValue();
int faultAction = returnCode.getFaultActionOption ();
// Only fault action option 1 can drop the result. With option 1 and a return value of 5,
// canContinue becomes false and just the return code is sent. With a value of 0, or with any other
// option, the result follows the return code.
if (faultAction == 1)
{
canContinue = (0 == returnValue) || (0 == returnValue);
}
if (canContinue)
{
trans.add ( result);
}
trans.sendAll ();
}
if ( logger.isInfoEnabled () ) 
{
    t2 = System.currentTimeMillis ();
    logger.info ( "END DISPATCHING: #7317 (laps: " + (t2 - t1) + " ms)" );
}
}
}
