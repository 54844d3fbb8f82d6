/*
 * Keeps each user's folder view structure, a FldrStrInfo path of level sequence numbers (levels 1
 * to 20), in line with folder inserts and moves by writing rows through DMLMaker.setSql. Inserts
 * use op type 1 and moves use op type 2. Deletes are passed to FldrStrDAOIF. procFldrMove relies
 * on reposStr and copyParFldrStr to rebuild each moved row's path.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.dao.FldrStrDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrMngInfo;
import com.hs.gw.service.fldr.info.FldrStrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class FldrStr implements CommonConst,FldrConst,FldrCid
{

	static Logger logger = Logger.getLogger(FldrStr.class);
	static FldrStrDAOIF fldrStrDAO = DAOFactory.getDAOFactory().getFldrStrDAO();
	
	public static int procFldrInsert( FldrMngInfo fmi,
									  HS_ID hsFldrID,
									  FldrStrInfo fsi,
									  TManagerIF tm ) 
	{
		if( fsi == null )
			fsi = new FldrStrInfo();
		
		fsi.hsFldrID.set(hsFldrID);
		fsi.hsUserID.set(fmi.getViewUserID());
		fsi.hsViewParID.set(fmi.viewParFldrInfo.hsFldrID);
		
		fsi.uwViewDepth   = fmi.uwViewDepth;
		fsi.ulViewSibSeq  = fmi.ulViewSibSeq;
		
		// The new folder inherits the view parent's whole path, and then its own level is set to
		// its sibling sequence. For example, parent [3,5] with depth 3 and seq 7 gives [3,5,7].
		for(short i=1; i<=20; i++)
			fsi.setLevelSeq(i, fmi.viewParFldrInfo.fldrStrInfo.getLevelSeq(i));
		
		fsi.setLevelSeq(fmi.uwViewDepth, fmi.ulViewSibSeq);
		
		fsi.setOPType(1);
		
		return DMLMaker.setSql(fsi,tm);		
	}
	public static int procFldrDelete(HS_ID hsViewUserID,HS_ID hsFldrID,TManagerIF tm)
	{
		int rc = 0;
		rc = fldrStrDAO.deleteForFldrDelete(hsViewUserID, hsFldrID, tm);
		return rc;
	}
	public static int procAuthDelete(HS_ID hsUserID,HS_ID hsDeptID,HS_ID hsFldrID,TManagerIF tm)
	{
		int rc = 0;
		rc = fldrStrDAO.deleteNoAuthBookmark(hsUserID, hsDeptID, hsFldrID, tm);
		return rc;
	}
	
	public static int procFldrMove( FldrMngInfo fmi,
			  						ArrayList afi,
			  						TManagerIF tm ) 
	{
		int rc = 0;
		// Element 0 must be the moved root. An empty list throws. Only the root gets the new view
		// parent and sibling sequence.
		FldrStrInfo fsi = ((FldrInfo)afi.get(0)).fldrStrInfo;
		short nMoveRootCurDepth = fsi.uwViewDepth;
		short nMoveRootTgtDepth = fmi.uwViewDepth;
		// A positive difference means the subtree moves toward the top. For example, a root at
		// depth 4 placed at depth 2 gives 2.
		short nDepthDiff        = (short)(nMoveRootCurDepth-nMoveRootTgtDepth);
		
		fsi.hsViewParID.set(fmi.viewParFldrInfo.hsFldrID);
		fsi.ulViewSibSeq = fmi.ulViewSibSeq;
		
		for( int i=0; i<afi.size(); i++ )
		{
			fsi = ((FldrInfo)afi.get(i)).fldrStrInfo;
			// The order matters. The descendant levels are shifted first, then the new parent's
			// path is copied over the top levels, and then the root's level is set.
			reposStr(fsi,nDepthDiff,nMoveRootCurDepth);
			copyParFldrStr(fmi.viewParFldrInfo,fsi);
			fsi.setLevelSeq(nMoveRootTgtDepth, fmi.ulViewSibSeq);
			fsi.uwViewDepth -= nDepthDiff; 
			// Levels BitField Set to All true 
			for(int j=0; j<25; j++)
				fsi.BITSET(j);
			
			fsi.setOPType(2);
			
			rc = DMLMaker.setSql(fsi,tm);
			// Stops at the first failure. Rows already handed to setSql are not rolled back here.
			if(rc != 0)
			{
				logger.error("[FLDR] (FldrStr.procFldrMove) DMLMaker.setSql Fail ");
				return rc;
			}
		}
		
		return rc;		
	}
	
	/**
	 * Shifts the levels below the moved root by nDepthDiff. For example, with the root at depth 4
	 * and a difference of 2, level 5 moves to level 3 and level 5 is then cleared.
	 */
	public static void reposStr( FldrStrInfo fldrStrInfo, 
								 int nDepthDiff,
								 int nMoveRootCurDepth)
	{
		if( nDepthDiff == 0 ) return;
		
		if( nDepthDiff > 0 )
		{
			for( short i=(short)(nMoveRootCurDepth+1); i<=20; i++)
			{
				fldrStrInfo.setLevelSeq((short)(i-nDepthDiff), fldrStrInfo.getLevelSeq(i));
				fldrStrInfo.setLevelSeq(i, 0);
			}	
		}
		else
		{
			// Goes downward so that each level is read before a deeper copy overwrites it. Levels
			// that would land past 20 are dropped, and source levels are not cleared.
			for( short i=(short)(20); i>=(nMoveRootCurDepth+1); i-- )
				if( (i-nDepthDiff) <= 20 )
					fldrStrInfo.setLevelSeq((short)(i-nDepthDiff), fldrStrInfo.getLevelSeq(i));
		}
	}
	
	/**
	 * Copies only levels 1 through the parent's uwFldrDepth and leaves deeper levels as they are.
	 */
	public static void copyParFldrStr( FldrInfo parFldrInfo, FldrStrInfo fldrStrInfo )
	{
		for( short i=1; i<=parFldrInfo.uwFldrDepth; i++ )
			fldrStrInfo.setLevelSeq(i, parFldrInfo.fldrStrInfo.getLevelSeq(i));
	}
}
