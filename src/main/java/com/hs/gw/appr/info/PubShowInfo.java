/*
 * Serializable holder that pairs a display name with a receiver HS_ID.
 */
package com.hs.gw.appr.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;

public class PubShowInfo implements Serializable
{
	private static final long serialVersionUID = 6005002000l;
	
	public	String	name;			
	public  HS_ID	receiverId;
}
