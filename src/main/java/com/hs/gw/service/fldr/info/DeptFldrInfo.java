package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * A department, the server it lives on and its department folder.
 */
public class DeptFldrInfo implements Serializable {

	static final long serialVersionUID = 6005002000L;

	public HS_ID hsDeptID = new HS_ID();

	/**
	 * Null until set, while the ids start as empty objects.
	 */
	public String szDeptName = null;

	/**
	 * 0 until set.
	 */
	public int nSID = 0;

	public HS_ID hsFldrID = new HS_ID();
}
