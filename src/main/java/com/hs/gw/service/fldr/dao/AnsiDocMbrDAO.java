/*
 * Queues insert, update and delete statements on the DOCMBR table into the transaction held by the
 * given TManagerIF instead of running them. A return of 0 means the statement was queued. A return
 * of 3000 means a required HS_ID was null, and then nothing is queued. Each parameter list is
 * built in the order of its placeholders.
 */
package com.hs.gw.service.fldr.dao;

import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

public class AnsiDocMbrDAO implements DocMbrDAOIF, CommonConst {
	
	public int insert ( TManagerIF tm, boolean bBroadcast, HS_ID hsObjectInfoID, 
			            HS_ID hsObjectID, short uwObjectSeq, short uwObjectType ){
		int rc = 3000;
		String  sql = null;
			
		ArrayList parm = new ArrayList(4);

		sql =  "insert into DOCMBR (OBJECTINFOID, OBJECTID, OBJECTSEQ, DOCUMENTTYPE) values"   +
			   " (?,?,?,?)";
			
		if( hsObjectInfoID == null || hsObjectID == null ) {
			rc = 3000;
		} else {
			parm.add( hsObjectInfoID.toString() );
			parm.add( hsObjectID.toString() );
			// Short arguments are boxed as Integer; for example, uwObjectSeq 3 and uwObjectType 1
			// are queued as Integer 3 and Integer 1 after the two ID strings.
			parm.add( new Integer(uwObjectSeq));
			parm.add( new Integer(uwObjectType));			
			tm.addTransaction(bBroadcast, sql, parm);
			rc = 0;
		}
				
		return rc;
	}

	public int update ( TManagerIF tm, boolean bBroadcast, HS_ID hsObjectInfoID, 
			            HS_ID hsObjectID, short uwObjectSeq, short uwObjectType ){
		int rc = 3000;
		String  sql = null;
			
		ArrayList parm = new ArrayList(4);

		sql =  "update DOCMBR set OBJECTSEQ = ?  "   +
			   "where OBJECTINFOID = ? and  OBJECTID = ?";
			
		if( hsObjectInfoID == null || hsObjectID == null ) {
			rc = 3000;
		} else {
			// OBJECTSEQ is the first placeholder, so the sequence number goes into parm before the
			// two IDs.
			parm.add( new Integer(uwObjectSeq));
			parm.add( hsObjectInfoID.toString() );
			parm.add( hsObjectID.toString() );
			tm.addTransaction(bBroadcast, sql, parm);
			rc = 0;
		}
				
		return rc;
	}


	public int delete ( TManagerIF tm, HS_ID hsObjectInfoID ){
		int rc = 3000;
		String  sql = null;
			
		ArrayList parm = new ArrayList(1);
			
		sql =  "delete from DOCMBR where OBJECTINFOID = ?"; 

		if( hsObjectInfoID == null ) {
			rc = 3000;
		} else {
			parm.add( hsObjectInfoID.toString() );
			// This overload calls addTransaction without a broadcast flag and removes every DOCMBR
			// row for the info ID, whatever its OBJECTID.
			tm.addTransaction(sql, parm);
			rc = 0;
		}
				
		return rc;
	}


	public int delete ( TManagerIF tm, boolean bBroadcast, HS_ID hsObjectInfoID, HS_ID hsObjectID ){
		int rc = 3000;
		String  sql = null;
			
		ArrayList parm = new ArrayList(2);
			
		sql =  "delete from DOCMBR "   +
		       "where OBJECTINFOID = ? and OBJECTID = ?"; 

		if( hsObjectInfoID == null || hsObjectID == null ) {
			rc = 3000;
		} else {
			parm.add( hsObjectInfoID.toString() );
			parm.add( hsObjectID.toString() );
			tm.addTransaction(bBroadcast, sql, parm);
			rc = 0;
		}
				
		return rc;
	}
}
