/*
 * Oracle variant that overrides nothing, so every query and update comes from AnsiIDMgrDAO
 * unchanged.
 */
package com.hs.gw.service.idmgr;

public class OracleIDMgrDAO extends AnsiIDMgrDAO
{
	public OracleIDMgrDAO()
	{
	}
}
