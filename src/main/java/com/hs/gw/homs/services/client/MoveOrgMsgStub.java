/*
 * Two client calls on MoveOrgMsgIF. loadMoveOrgFiles sends a metadata holder and two file lists
 * under command 8101. getApprovalCount sends a user ID under command 8103 and reads a ReturnCode
 * and a holder back.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.homs.services.MoveOrgMsgIF;

public class MoveOrgMsgStub extends StubBase implements MoveOrgMsgIF
{
	/**
	 * The two file lists are sent after ohMetaInfo, with meta files before record files;
	 * returnCode is the only output and is read only over TCP.
	 */
	public void loadMoveOrgFiles(ObjectHolder ohMetaInfo, HNetFileArrayList aHNetMetaFiles, 
			HNetFileArrayList aHNetRecordFiles, ReturnCode returnCode)
	{
		HNetTransport trans = null;
		try
		{
			trans = createTransport();
			if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
				return;
				
			trans.setCommandId( 8101 );
			
			trans.add( ohMetaInfo );
			trans.add( aHNetMetaFiles );
			trans.add( aHNetRecordFiles ); 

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

	
	/**
	 * Unlike the other calls in these stubs, the reply is read without an isViaTcp check, so
	 * receiveAll is attempted on every connection source. userId is sent with a size argument of 9
	 * and must be non-null, or toString throws into handleException before anything is sent.
	 */
	public void getApprovalCount(StringBuffer userId, ReturnCode returnCode, ObjectHolder objHolder ){
		
		 HNetTransport trans = null;
	       try
	       {
	          trans = createTransport();
	          if( !isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS) )
	             return;
	          trans.setCommandId( 8103 );
	          trans.add(new StringHolder(userId.toString(), 9 ));
	          trans.sendAll(true);
	          trans.add(returnCode);
	          trans.add(objHolder);
	          trans.receiveAll();
	          trans.getParamList();
	       }
	       catch( Exception e )
	       {
	          handleException(e);
	       }
	       finally
	       {
	          releaseTransport();
	       }
	}	
}
