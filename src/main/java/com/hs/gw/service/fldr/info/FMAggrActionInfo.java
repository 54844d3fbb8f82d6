/*
 * Holder for the query-condition part of an action element of a deployment rule.
 */
package com.hs.gw.service.fldr.info;

/**
 * The action part of a deployment rule.
 */
public class FMAggrActionInfo {

	/**
	 * Stays null until the setter is called.
	 */
	private FMAggrQueryConditionInfo fmAggrQueryConditionInfo = null;

	public FMAggrQueryConditionInfo getaFMAggrQueryConditionInfos() {
		return fmAggrQueryConditionInfo;
	}

	public void setaFMQueryConditionInfos(FMAggrQueryConditionInfo fmAggrQueryConditionInfo) {
		this.fmAggrQueryConditionInfo = fmAggrQueryConditionInfo;
	}
}
