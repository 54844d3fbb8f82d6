/*
 * Pairs one aggregate condition with one aggregate action as a rule. Both start null unless given
 * to the constructor, and the setters can replace either one independently without any null check.
 */
package com.hs.gw.service.fldr.info;

public class FMRuleInfo {
	
	FMAggrConditionInfo	fmAggrConditionInfo = null;
	FMAggrActionInfo fmAggrActionInfo	= null;
	
	public FMRuleInfo( FMAggrConditionInfo conditionInfo, FMAggrActionInfo actionInfo ) {
		fmAggrConditionInfo = conditionInfo;
		fmAggrActionInfo = actionInfo;
	}
	
	public FMAggrConditionInfo getFmAggrConditionInfo() {
		return fmAggrConditionInfo;
	}
	
	public void setFmAggrConditionInfo(FMAggrConditionInfo actionInfo) {
		this.fmAggrConditionInfo = actionInfo;
	}
	
	public FMAggrActionInfo getFmAggrActionInfo() {
		return fmAggrActionInfo;
	}	
	
	public void setFmAggrActionInfo(FMAggrActionInfo actionInfo) {
		this.fmAggrActionInfo = actionInfo;
	}
}
