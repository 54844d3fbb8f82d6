/*
 * Client-side calls for form operations, each of which opens a transport, checks it against
 * ServerConstants.VALID_SERVER_MARKS, tags it with a numeric command id, adds the input parameters
 * and sends them with sendAll(true). Where a reply is expected and the connection source is via
 * TCP, the caller's output objects (ReturnCode, holders, FormInfo, HNetFile) are added after the
 * send and receiveAll is called, so results come back through those arguments rather than through
 * return values. Exceptions go to handleException and are not rethrown, except in
 * OnGetSancFormHeaderById. releaseTransport runs in every finally block, including after the early
 * return on an invalid transport.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.homs.services.FormCapiIF;

public class FormCapiStub extends StubBase implements FormCapiIF
{

	/**
	 * Sends command 4744 with no input parameters, so rc, nVersion and nCount are outputs only;
	 * they keep their prior contents when the transport is invalid, when the connection is not via
	 * TCP, or when an exception is handled.
	 */
	public void OnGetSancFormVersion(ReturnCode rc, IntHolder nVersion, ShortHolder nCount)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			// Returning here still runs the finally block, so the transport is released even when
			// validation fails.
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;

			trans.setCommandId(4744);
	
			trans.sendAll( true );

			// Outside TCP the reply is never read and the output arguments are left exactly as the
			// caller passed them.
			if( getConnectionSource().isViaTcp() )
			{
				trans.add( rc );
				trans.add( nVersion );
				trans.add( nCount );
					
				trans.receiveAll();
				// The list returned here is not used; results are taken from the objects added
				// just above.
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
	 * Looks up a form header by form and group name under command 4746. Both buffers must be
	 * non-null: a null one throws on toString inside the try and is handed to handleException, so
	 * nothing reaches the server.
	 */
	public void OnGetSancFormHeaderByName(StringBuffer formName, StringBuffer groupName, ReturnCode retCode, FormInfo form)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
			
			trans.setCommandId( 4746 );
			
			// Each name is wrapped in a StringHolder with a size argument of 100, and the group
			// name follows the form name in the request.
			trans.add( new StringHolder(formName.toString(), 100) );
			trans.add( new StringHolder(groupName.toString(), 100) );

			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( retCode );
				trans.add( form );
				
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
	 * Always throws RuntimeException, whatever hsID is passed.
	 */
	public void OnGetSancFormHeader(HS_ID hsID)
	{
		throw new RuntimeException("not implemented");
	};
	
	
	/**
	 * Unlike the other methods here, returns its result and lets failures propagate. An invalid
	 * transport yields a fresh empty FormInfo. A reply whose ReturnCode is not succeeded throws
	 * Exception with the message "error:" plus the code, and a non-TCP connection throws a bare
	 * Exception. Each of these exceptions goes to handleException and is then rethrown.
	 */
	public FormInfo OnGetSancFormHeaderById(HS_ID hsID) throws Exception
	{
		HNetTransport trans = null;
		// retCode starts at 3000 and is only checked after receiveAll, on the TCP path.
		ReturnCode retCode = new ReturnCode(3000);
		FormInfo form = new FormInfo();
		
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return form;

			trans.setCommandId(4748);
	
			trans.add( hsID );
			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( retCode );
				trans.add( form );

				trans.receiveAll();

				if( !retCode.isSucceeded() )
					throw new Exception("error:" + retCode.getValue() );
			}
			else
			{
				// user가 접속상태가 아닌경우 RMI로 요청된 경우
				throw new Exception();
			}
		}
		catch( Exception e )
		{
			handleException(e);
			// Rethrowing after handleException still lets the finally block release the transport,
			// and the caller gets the original exception.
			throw e;
		}
		finally
		{
			releaseTransport();
		}
		
		return form;
	};
	
	
	/**
	 * Sends command 4750 with the three IDs, nApplID as an IntHolder and uwFormType as a
	 * ShortHolder, then reads no reply, so the caller gets no result back.
	 */
	public void OnGetSancFormHeaderList(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFolderID, int nApplID, short uwFormType)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;

			trans.setCommandId(4750);
			
			trans.add( hsUserID );
			trans.add( hsDeptID );
			trans.add( hsFolderID );
			trans.add( new IntHolder(nApplID) );
			trans.add( new ShortHolder(uwFormType) );
					
			trans.sendAll( true );
			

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
	 * This command (4751) and OnGetSancFormInfoFile (4762) take the same inputs and outputs and
	 * differ only in command id; rc and file are filled only on the TCP path.
	 */
	public void OnGetSancFormBodyFile(HS_ID hsID, HS_ID hsUserID, ReturnCode rc, HNetFile file)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 4751 );
			trans.add( hsID );
			trans.add( hsUserID );
			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( rc );
				trans.add( file );
				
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
	
	
	public void OnGetSancFormInfoFile(HS_ID hsID, HS_ID hsUserID, ReturnCode rc, HNetFile file)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId(4762);
			trans.add( hsID );
			trans.add( hsUserID );
			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( rc );
				trans.add( file );
				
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
	 * Add (4717) and OnModifySancForm (4731) share one parameter layout: three IDs, nApplID,
	 * formInfo and nCount, with rc as the only output.
	 */
	public void OnAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount, ReturnCode rc)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId(4717);
			trans.add( hsFldrID );
			trans.add( hsUserID );
			trans.add( hsOwnerID );
			trans.add( new IntHolder(nApplID) );
			trans.add( formInfo );
			trans.add( new IntHolder(nCount) );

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
	 * The broadcast variants 4718 and 4732 send an extra holder and a file list in place of
	 * nCount, and read no reply.
	 */
	public void OnBroadCastAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, ObjectHolder fielInfoHolder, HNetFileArrayList aHNetFiles)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;

			trans.setCommandId(4718);
			trans.add( hsFldrID );
			trans.add( hsUserID );
			trans.add( hsOwnerID );
			trans.add( new IntHolder(nApplID) );
			trans.add( formInfo );
			trans.add( fielInfoHolder );
			trans.add( aHNetFiles );

			trans.sendAll( true );
			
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
	
	
	public void OnModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount, ReturnCode rc)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 4731 );
			trans.add( hsFldrID );
			trans.add( hsUserID );
			trans.add( hsOwnerID );
			trans.add( new IntHolder(nApplID) );
			trans.add( formInfo );
			trans.add( new IntHolder(nCount) );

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
	
	
	public void OnBroadCastModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, ObjectHolder fielInfoHolder, HNetFileArrayList aHNetFiles)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;

			trans.setCommandId(4732);
			trans.add( hsFldrID );
			trans.add( hsUserID );
			trans.add( hsOwnerID );
			trans.add( new IntHolder(nApplID) );
			trans.add( formInfo );
			trans.add( fielInfoHolder );
			trans.add( aHNetFiles );

			trans.sendAll( true );
			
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
	 * Command 4712 sends hsFormID second, between the folder ID and the user ID.
	 */
	public void OnDeleteSancForm(HS_ID hsFldrID, HS_ID hsFormID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, ReturnCode rc)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 4712 );
			trans.add( hsFldrID );
			trans.add( hsFormID );
			trans.add( hsUserID );
			trans.add( hsOwnerID );
			trans.add( new IntHolder(nApplID) );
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
	
	
	public void OnFormMng(HS_ID hsFldrID, HS_ID hsNewFldrID, StringBuffer sbFormID, int nApplID, int recordMode, ReturnCode returnCode)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 4713 );
			trans.add( hsFldrID );
			trans.add( hsNewFldrID );
			// sbFormID is sent as one string with a size argument of 512, larger than the 100 used
			// for names, and recordMode follows nApplID as a second IntHolder.
			trans.add( new StringHolder(sbFormID.toString(), 512) );
			trans.add( new IntHolder(nApplID) );
			trans.add( new IntHolder(recordMode) );
			trans.sendAll( true );
			
			if( getConnectionSource().isViaTcp() )
			{
				trans.add( returnCode );
				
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


	public void OnMsgHubAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount,
			HNetMarshalArrayList formEventInfos, ReturnCode rc)
	{
		
	};


	public void OnGetMsgHubSancFormBodyFile(HS_ID hsID, HS_ID hsUserID, ReturnCode rc, HNetFileArrayList fileList)
	{
		
	};


	public void OnMsgHubModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, int nCount,
			HNetMarshalArrayList formEventList, ReturnCode rc)
	{
		
	};
	

	/**
	 * Command 4743 carries no inputs; the list comes back through objHolder, alongside rc, only on
	 * the TCP path.
	 */
	public void OnGetAllFormList(ReturnCode rc, ObjectHolder objHolder)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 4743 );
			trans.sendAll( true );

			if( getConnectionSource().isViaTcp() )
			{
				trans.add( rc );
				trans.add(objHolder);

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
