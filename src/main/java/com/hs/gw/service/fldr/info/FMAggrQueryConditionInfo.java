/*
 * Holder for the list of query conditions parsed from an fmaggraction element.
 */
package com.hs.gw.service.fldr.info;

import java.util.ArrayList;

/**
 * The query conditions (FMQueryConditionInfo) of an fmaggraction element.
 */
public class FMAggrQueryConditionInfo {

	/**
	 * Stays null until the setter is called, so readers must allow for that.
	 */
	private ArrayList aFMQueryConditionInfos = null;

	public ArrayList getaFMQueryConditionInfos() {
		return aFMQueryConditionInfos;
	}

	public void setaFMActionfInfos(ArrayList aFMQueryConditionInfos) {
		this.aFMQueryConditionInfos = aFMQueryConditionInfos;
	}
}
