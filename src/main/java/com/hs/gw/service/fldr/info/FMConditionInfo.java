package com.hs.gw.service.fldr.info;

/**
 * One condition term of a folder deployment rule (fmdeploy.xml): name, operator and value.
 */
public class FMConditionInfo {

	/**
	 * All three parts start null and change only through a setter or a direct write.
	 */
	public String szName = null;

	public String szOpr = null;

	public String szOprValue = null;

	public void setSzName(String szName) {
		this.szName = szName;
	}

	public void setSzOpr(String szOpr) {
		this.szOpr = szOpr;
	}

	public void setSzOprValue(String szOprValue) {
		this.szOprValue = szOprValue;
	}
}
