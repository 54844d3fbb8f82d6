package com.hs.gw.service.fldr.info;

import java.util.ArrayList;

/**
 * One query condition of a deployment action: its list of FMActionInfo terms.
 */
public class FMQueryConditionInfo {

	/**
	 * Null, not an empty list, until setaFMActionfInfos is called.
	 */
	private ArrayList aFMActionfInfos = null;

	public ArrayList getaFMActionfInfos() {
		return aFMActionfInfos;
	}

	public void setaFMActionfInfos(ArrayList aFMActionfInfos) {
		this.aFMActionfInfos = aFMActionfInfos;
	}
}
