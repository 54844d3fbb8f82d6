/*
 * Adds nothing to MoveOrgLoaderIF; it only passes the meta info on.
 */
package com.hs.gw.multiserver.ctrl;

import com.hs.gw.multiserver.info.MoveOrgMetaInfo;

public class MoveOrgDefaultLoader extends MoveOrgLoaderIF {

	public MoveOrgDefaultLoader(MoveOrgMetaInfo info) { 
		super(info);
	}
}
