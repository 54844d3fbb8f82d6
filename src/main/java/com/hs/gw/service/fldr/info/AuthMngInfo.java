package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request to insert ('1'), delete ('2') or update ('3') the FldrAuthInfo entries of aAuth.
 */
public class AuthMngInfo implements Serializable {

	static final long serialVersionUID = 6005002000L;

	/** The acting user (owner of the folder). */
	public HS_ID hsUserID = new HS_ID();

	/**
	 * Starts at 0, which is none of the modes '1', '2' or '3'.
	 */
	public byte cMngMode = 0;

	/** 1: general folder tree, 2: personal, 3: data room, 4: bookmark (see FldrMngInfo). */
	public int nTreeType = 1;

	/** Whether the authority is inherited by the sub folders. */
	public byte cInherit = 0;

	/**
	 * Starts empty, not null.
	 */
	public ArrayList aAuth = new ArrayList();
}
