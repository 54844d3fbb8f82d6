package com.hs.gw.service.fldr.info;

import java.util.ArrayList;

/**
 * The rules (FMRuleInfo) of one fmevent of fmdeploy.xml.
 */
public class FMAggrRuleInfo {

	/**
	 * Starts as an empty list, unlike the other holders. It is null only if set to null.
	 */
	private ArrayList aRuleInfos = new ArrayList();

	public ArrayList getaRuleInfos() {
		return aRuleInfos;
	}

	public void setaRuleInfos(ArrayList aRuleInfos) {
		this.aRuleInfos = aRuleInfos;
	}
}
