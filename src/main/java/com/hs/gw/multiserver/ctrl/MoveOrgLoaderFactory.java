/*
 * Picks the loader for a move job by mInfo.nMoveMode: mode 1 gets MoveFldrTransLoader, and modes
 * 2, 3 and 7 share MoveOrgDefaultLoader.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.gw.multiserver.consts.MoveOrgLoaderConst;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;

public class MoveOrgLoaderFactory implements MoveOrgLoaderConst
{

	public static MoveOrgLoaderIF getLoader(MoveOrgMetaInfo mInfo)
	{
		MoveOrgLoaderIF loader = null;
		switch( mInfo.nMoveMode )
		{
			case 1:
				loader = new MoveFldrTransLoader(mInfo);
				break;
			case 2:
				loader = new MoveOrgDefaultLoader(mInfo);
				break;
			case 3:
				loader = new MoveOrgDefaultLoader(mInfo);
				break;
			case 7:
				loader = new MoveOrgDefaultLoader(mInfo);
				break;
		}
			
		// Any other mode, e.g. 4, returns null.
		return loader;
	
	}
}
