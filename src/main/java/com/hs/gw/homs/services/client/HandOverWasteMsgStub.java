/*
 * Client-side calls for handing over, wasting and recovering approvals. Each follows the create,
 * validate, send and read-on-TCP sequence, and the ReturnCode is the only output.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.HandOverWasteMsgIF;

public class HandOverWasteMsgStub extends StubBase implements HandOverWasteMsgIF
{
	/**
	 * This command (7901) and OnWasteApproval (7911) send the same layout: department ID, target
	 * folder application ID, year string and the message ID list; only the command id differs.
	 */
	public void OnHandOverApproval(HS_ID hsDeptID, int nTgtFldrApplID, String szYear, HNetMarshalArrayList ArrayMsgID, ReturnCode rc)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 7901 );
			trans.add( hsDeptID );
			trans.add( new IntHolder(nTgtFldrApplID) );
			// szYear uses the one-argument StringHolder constructor, with no size argument, unlike
			// the form calls.
			trans.add( new StringHolder(szYear) );
			trans.add( ArrayMsgID );
			
			trans.sendAll( true );

			// rc keeps its prior value when the connection is not via TCP, and also when an
			// exception is handled, because handleException does not rethrow.
			if( getConnectionSource().isViaTcp() )
			{
				trans.add( rc );

				trans.receiveAll();
				trans.getParamList();
			}

		}
		catch( Exception e )
		{
			handleException(e);
		}
		finally
		{
			releaseTransport();
		}
	};
	
	
	public void OnWasteApproval(HS_ID hsDeptID, int nTgtFldrApplID, String szYear, HNetMarshalArrayList ArrayMsgID, ReturnCode rc)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 7911 );
			trans.add( hsDeptID );
			trans.add( new IntHolder(nTgtFldrApplID) );
			trans.add( new StringHolder(szYear) );
			trans.add( ArrayMsgID );
			
			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( rc );

				trans.receiveAll();
				trans.getParamList();
			}

		}
		catch( Exception e )
		{
			handleException(e);
		}
		finally
		{
			releaseTransport();
		}
	};	
	
	
	/**
	 * Command 7913 sends a folder ID and nWasteAction in place of the target application ID and
	 * year, and ArrayMsgID still goes last.
	 */
	public void OnRecoverClearApproval(HS_ID hsDeptID, HS_ID hsFldrID, int nWasteAction,
			HNetMarshalArrayList ArrayMsgID, ReturnCode rc)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 7913 );
			trans.add( hsDeptID );
			trans.add( hsFldrID );
			trans.add( new IntHolder(nWasteAction) );
			trans.add( ArrayMsgID );
			
			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( rc );

				trans.receiveAll();
				trans.getParamList();
			}

		}
		catch( Exception e )
		{
			handleException(e);
		}
		finally
		{
			releaseTransport();
		}
	};	
}
