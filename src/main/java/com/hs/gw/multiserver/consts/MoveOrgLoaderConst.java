/*
 * Integer codes for move-org loader modes, and for which side, sender or receiver, a list entry
 * belongs to.
 */
package com.hs.gw.multiserver.consts;

public interface MoveOrgLoaderConst {
	public static final int MVORG_MODE_INVALIDMODE	= 0;
	public static final int MVORG_MODE_FLDRTRANS		= 1;
	
	public static final int MVORG_MODE_USER_MULTI    = 2;		
	public static final int MVORG_MODE_DEPT_MULTI    = 3;		
	public static final int MVORG_MODE_USER_SINGLE	= 4;
	public static final int MVORG_MODE_DEPT_SINGLE   = 5;
	public static final int MVORG_MODE_APPLY_RS		= 7;
	
	/**
	 * Used as list indexes; MoveFldrTransLoader reads its meta file name at DIR_ORIGIN_RECEIVER.
	 */
	public static final int DIR_ORIGIN_SENDER	= 0;
	public static final int DIR_ORIGIN_RECEIVER	= 1;

}
