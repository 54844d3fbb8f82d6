/*
 * Serializable holder for a single flag byte, defaulting to '0'.
 */
package com.hs.gw.appr.info;

import java.io.Serializable;

public class SupplementaryInfo implements Serializable
{
	final static long	serialVersionUID = 6005002000l;

	public byte        cSendSMSMsg = '0';  
}
