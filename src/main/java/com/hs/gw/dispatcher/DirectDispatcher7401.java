/*
 * Serves command 7401: it receives a folder transfer request of seven values and runs
 * FldrTransImpl.onExecutionFldrTransfer with them. The reply carries only the return code,
 * whatever the fault action option, and it is sent only when the command mark is 0. The service
 * object is either the injected proxy or a fresh FldrTransImpl, and it receives the transport
 * before the call.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.FldrTransImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7401 implements Dispatcher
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
    
    
    static Logger logger = Logger.getLogger ( com.hs.gw.dispatcher.DirectDispatcher7401.class );
    
    public DirectDispatcher7401()
    {
    }
    
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
    {
        long t1 = 0, t2 = 0;
        if ( logger.isInfoEnabled () ) 
        {
            t1 = System.currentTimeMillis ();
            logger.info ( "STARTS DISPATCHING: #7401" );
        }
        HS_ID fldrId = new  HS_ID();
        HS_ID srcOwnerId = new  HS_ID();
        // The year buffer has a capacity of 4, which matches the StringHolder(4) placeholder
        // registered for index 3.
        StringBuffer srcFldrYear = new StringBuffer ( 4 );
        HS_ID tgtOwnerId = new  HS_ID();
        HS_ID operatorId = new  HS_ID();
        ReturnCode returnCode = new ReturnCode ();
        trans.add ( fldrId );
        trans.add ( srcOwnerId );
        // The add order fixes the indexes read below: 2 is srcApplId, 3 srcFldrYear, 6
        // execMode.
        trans.add ( new IntHolder () );
        trans.add ( new StringHolder ( 4 ) );
        trans.add ( tgtOwnerId );
        trans.add ( operatorId );
        trans.add ( new ByteHolder () );
        trans.receiveAll ( true );
        List params = trans.getParamList ();
        // The int, the string and the byte are copied out of their holders. The four HS_ID objects
        // registered above are passed to the service as the same instances.
        int srcApplId = ((IntHolder) params.get(2)).getValue();
        srcFldrYear.append(((StringHolder) params.get(3)).getValue() );
        byte execMode = ((ByteHolder) params.get(6)).getValue();
        trans.clearParams ();
        // When the injected proxy object is set, it is reused across calls and must be a
        // FldrTransImpl; otherwise each dispatch creates its own.
        FldrTransImpl proxy = null;
        if ( this.proxyObject != null )
        {
            proxy = (FldrTransImpl) this.proxyObject;
        }
        else
        {
            proxy = new FldrTransImpl ();
        }
        if ( this.proxyObject != null )
        {
            ((HNetTransportAware) this.proxyObject).setTransport(trans);
        }
        else
        {
            ((HNetTransportAware) proxy).setTransport(trans);
        }
        proxy.onExecutionFldrTransfer( fldrId,  srcOwnerId,  srcApplId,  srcFldrYear,  tgtOwnerId,  operatorId,  execMode,  returnCode);
boolean canContinue = true;
// Only the return code is added to the reply, so the fault check below never removes anything from
// it.
if ((byte)0 == commandMark)
{
if (canContinue)
{
trans.add ( returnCode);
}
int returnValue = returnCode.getValue();
int faultAction = returnCode.getFaultActionOption ();
if (faultAction == 1)
{
canContinue = (0 == returnValue) || (0 == returnValue);
}
trans.sendAll ();
}
if ( logger.isInfoEnabled () ) 
{
    t2 = System.currentTimeMillis ();
    logger.info ( "END DISPATCHING: #7401 (laps: " + (t2 - t1) + " ms)" );
}
}
}
