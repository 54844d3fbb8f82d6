package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * A folder authority entry: the FldrAuthInfo (a default-authority template from fldrcfg.xml, or a
 * row of FLDRAUTH), the name of the authorised person and, for group units, the group type.
 */
public class AuthData implements Serializable {

	static final long serialVersionUID = 6005002000L;

	public FldrAuthInfo fldrAuthInfo = null;

	/** Group authority type code (29 root, 15 admin, 14 docadmin, ...); 0 for other units. */
	public int nGrpType = 0;

	/**
	 * Neither constructor sets it, so it is null until assigned.
	 */
	public String szAuthPersonName = null;

	public AuthData() {
		fldrAuthInfo = new FldrAuthInfo();
	}

	/**
	 * @param szAuth authority string in the FldrAuthInfo.getAuthString layout; null keeps the
	 *            FldrAuthInfo defaults
	 */
	public AuthData(byte cGranter, byte cAuthUnit, int nGrpType, String szAuth) {
		this();
		// The folder and authorised-person ids start empty. Only granter, unit and authority
		// string come from the arguments.
		fldrAuthInfo.set(new HS_ID(), cGranter, cAuthUnit, new HS_ID(), szAuth);
		this.nGrpType = nGrpType;
	}
}
