/*
 * Client-side calls for import files and related info. Each opens a transport, sends a command id
 * between 8500 and 8507 with its inputs and, only when the connection is via TCP, reads the reply
 * into the ReturnCode and holder arguments. Handled exceptions are not rethrown, and the transport
 * is released in every finally block.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.ImportMsgIF;

public class ImportMsgStub extends StubBase implements ImportMsgIF
{
	/**
	 * Command 8500 sends the department and approval IDs plus nApplID, and the file list comes
	 * back through oFileInfoHolder.
	 */
	public void OnGetImportFileList(HS_ID hsDeptID, HS_ID hsApprID, int nApplID, ReturnCode returnCode, ObjectHolder oFileInfoHolder)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 8500 );
			trans.add( hsDeptID );
			trans.add( hsApprID );
			trans.add( new IntHolder( nApplID) );

			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( returnCode );
				trans.add( oFileInfoHolder );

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
	 * uwFType and uwOrder are each wrapped in a ShortHolder, in that order, after the two IDs; hnf
	 * receives the file only on the TCP path.
	 */
	public void OnGetImportFile(HS_ID hsDeptID, HS_ID hsMsgID, short uwFType, short uwOrder, ReturnCode returnCode, HNetFile hnf)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 8502 );
			trans.add( hsDeptID );
			trans.add( hsMsgID );
			trans.add( new ShortHolder(uwFType) );
			trans.add( new ShortHolder(uwOrder) );

			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( returnCode );
				trans.add( hnf );
				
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
	 * Command 8504 sends only the two IDs and returns its info through oBroadInfoHolder.
	 */
	public void OnGetImportBroadInfo(HS_ID hsDeptID, HS_ID hsMsgID, ReturnCode returnCode, ObjectHolder oBroadInfoHolder)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 8504 );
			trans.add( hsDeptID );
			trans.add( hsMsgID );

			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( returnCode);
				trans.add( oBroadInfoHolder );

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
	 * Command 8505 takes no inputs; returnCode is the only result.
	 */
	public void OnSignFileConvert(ReturnCode returnCode)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 8505 );

			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( returnCode);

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
	 * Inputs go out as user ID, department ID, nApplID and then approval ID, unlike
	 * OnGetImportFileList, where the approval ID comes before nApplID. uwViewFlag receives the
	 * flag.
	 */
	public void OnGetImportFileSecurityFlag(HS_ID hsUserID, HS_ID hsDeptID, int nApplID, HS_ID hsApprID, ReturnCode returnCode, ShortHolder uwViewFlag)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 8506 );
			
			trans.add( hsUserID );
			trans.add( hsDeptID );
			trans.add( new IntHolder(nApplID) );
			trans.add( hsApprID );

			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( returnCode);
				trans.add( uwViewFlag );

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
	 * Same parameter layout and outputs as OnGetImportFile, sent under command 8507 instead of
	 * 8502; the two differ only in command id.
	 */
	public void OnGetMultiServerImportFile(HS_ID hsDeptID, HS_ID hsMsgID, short uwFType, short uwOrder, ReturnCode returnCode, HNetFile hnf)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 8507 );
			trans.add( hsDeptID );
			trans.add( hsMsgID );
			trans.add( new ShortHolder(uwFType) );
			trans.add( new ShortHolder(uwOrder) );

			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( returnCode );
				trans.add( hnf );
				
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
