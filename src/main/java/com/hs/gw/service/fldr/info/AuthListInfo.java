package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request and result of an authority list lookup of a folder: aAuthList is filled with
 * FldrAuthInfo (list type 1) or AuthData (list type 2) entries.
 */
public class AuthListInfo implements Serializable {

	static final long serialVersionUID = 6005002000L;

	public HS_ID hsFldrID = new HS_ID();

	public byte cScope = 0;

	/**
	 * Defaults to 0, which is neither list type 1 nor 2.
	 */
	public int nAuthListType = 0;

	public ArrayList aAuthList = new ArrayList();

	public String toString() {
		// Only the list size is printed, with 0 for a null list, so entries stay out of the text.
		return new StringBuffer().append("AuthListInfo[hsFldrID=").append(hsFldrID).append(",cScope=").append(cScope)
				.append(",nAuthListType=").append(nAuthListType).append(",aAuthList.size=")
				.append(null == aAuthList ? 0 : aAuthList.size()).append(']').toString();
	}
}
