/*
 * Builds, once at class load, a shared static map from the boxed APPRLINE_TYPEOVERLAP_SIGNER and
 * APPRLINE_TYPEEXIST_APPRING keys to fixed arrays of int codes.
 */
package com.hs.gw.service.taskmanager.consts;

import com.hs.gw.appr.consts.ApprConst;

import java.util.HashMap;

public class FieldTableMap implements MethodConst, ApprConst {
  public static HashMap apprTypeTable;
  
  static {
	  apprTypeTable = new HashMap();
	  
  apprTypeTable.put(new Integer(APPRLINE_TYPEOVERLAP_SIGNER), new int[] {4097, 4224, 4099, 4160});

  apprTypeTable.put(new Integer(APPRLINE_TYPEEXIST_APPRING), new int[] {4098, 4128, 4128, 4129, 4104, 8193, 8194, 8196, 8320, 8200, 8208, 8209, 8210, 8212, 8336, 8224, 11008, 8256});
}
}
