package com.hs.gw.service.fldr.info;

import java.util.ArrayList;

/**
 * The condition part of a deployment rule: its FMConditionInfo terms.
 */
public class FMAggrConditionInfo {

	private ArrayList aFMConditionInfo = null;

	/**
	 * Null, not an empty list, until the setter runs. Check for null before iterating.
	 */
	public ArrayList getaFMConditionInfo() {
		return aFMConditionInfo;
	}

	public void setaFMConditionInfo(ArrayList aFMConditionInfo) {
		this.aFMConditionInfo = aFMConditionInfo;
	}
}
