/*
 * Serves command 7809: it receives a message id, a save department id and eight int settings, and
 * passes them all to DrmMsgImpl.OnSetSancLinkInfo. The values flow in one direction: placeholders
 * are registered in order, receiveAll fills the list, the ints are copied out by index, and the
 * list is cleared before the reply. When the command mark is 0, the reply is just the return code;
 * for any other mark, nothing is sent.
 */
package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.HNetTransportAware;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.server.DrmMsgImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class DirectDispatcher7809 implements Dispatcher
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
    
    
    static Logger logger = Logger.getLogger ( com.hs.gw.dispatcher.DirectDispatcher7809.class );
    
    public DirectDispatcher7809()
    {
    }
    
    public void dispatch(HNetTransport trans, CommandService service, byte commandMark)
    {
        long t1 = 0, t2 = 0;
        if ( logger.isInfoEnabled () ) 
        {
            t1 = System.currentTimeMillis ();
            logger.info ( "STARTS DISPATCHING: #7809" );
        }
        HS_ID hsMsgID = new  HS_ID();
        HS_ID hsSaveDeptID = new  HS_ID();
        ReturnCode returnCode = new ReturnCode ();
        // Values are read back by position, so this order of one HS_ID, a second HS_ID and then
        // eight IntHolders must match the order in which the sender writes them.
        trans.add ( hsMsgID );
        trans.add ( hsSaveDeptID );
        trans.add ( new IntHolder () );
        trans.add ( new IntHolder () );
        trans.add ( new IntHolder () );
        trans.add ( new IntHolder () );
        trans.add ( new IntHolder () );
        trans.add ( new IntHolder () );
        trans.add ( new IntHolder () );
        trans.add ( new IntHolder () );
        trans.receiveAll ( true );
        List params = trans.getParamList ();
        // The eight ints are read from indexes 2 to 9 in the order OnSetSancLinkInfo takes them.
        int hsReadFlag = ((IntHolder) params.get(2)).getValue();
        int hsCopyFlag = ((IntHolder) params.get(3)).getValue();
        int hsScreenCaptureFlag = ((IntHolder) params.get(4)).getValue();
        int hsSaveFlag = ((IntHolder) params.get(5)).getValue();
        int hsPrintFlag = ((IntHolder) params.get(6)).getValue();
        int maxPrint = ((IntHolder) params.get(7)).getValue();
        int nextPrint = ((IntHolder) params.get(8)).getValue();
        int time = ((IntHolder) params.get(9)).getValue();
        trans.clearParams ();
        DrmMsgImpl proxy = null;
        // The injected proxy object, when set, must be a DrmMsgImpl that implements
        // HNetTransportAware. When it is null, a new DrmMsgImpl is built for this single dispatch.
        if ( this.proxyObject != null )
        {
            proxy = (DrmMsgImpl) this.proxyObject;
        }
        else
        {
            proxy = new DrmMsgImpl ();
        }
        if ( this.proxyObject != null )
        {
            ((HNetTransportAware) this.proxyObject).setTransport(trans);
        }
        else
        {
            ((HNetTransportAware) proxy).setTransport(trans);
        }
        proxy.OnSetSancLinkInfo( hsMsgID,  hsSaveDeptID,  hsReadFlag,  hsCopyFlag,  hsScreenCaptureFlag,  hsSaveFlag,  hsPrintFlag,  maxPrint,  nextPrint,  time,  returnCode);
boolean canContinue = true;
// Only the return code goes into the reply. The fault action option is read, but nothing after the
// return code depends on it.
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
    logger.info ( "END DISPATCHING: #7809 (laps: " + (t2 - t1) + " ms)" );
}
}
}
