/*
 * Integer codes for multi-server approval processing types and for the kind of server change:
 * insert, update or delete.
 */
package com.hs.gw.multiserver.consts;

public interface MultiServerApprConst {
	
	public static final int PROCTYPE_SETRESULT =               1;
	public static final int PROCTYPE_REPROC =                  2;
	public static final int PROCTYPE_PRECONF_INS =             3;
	public static final int PROCTYPE_PRECONF_DEL =             4;
	
	public static final int SVRTYPE_INSERT =               1;
	public static final int SVRTYPE_UPDATE =               2;
	public static final int SVRTYPE_DELETE =               3;
}
