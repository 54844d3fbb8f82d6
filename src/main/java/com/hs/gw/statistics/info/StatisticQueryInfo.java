package com.hs.gw.statistics.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request of a statistic (command 5901, StatisticTool): type, department subtree and period, and
 * how the result is delivered (process mode 1: CSV file of the tool, 3: file given by
 * szPrintFilePath, otherwise the list of infos).
 */
public class StatisticQueryInfo implements Serializable {

	static final long serialVersionUID = 6005002000L;

	/**
	 * 1: CSV file of the tool, 3: the file in szPrintFilePath, any other value: the list of infos.
	 */
	public int nProcessMode = 0;
	public int nStatisticType = 0;
	public HS_ID hsDeptID = new HS_ID();
	public String sDeptName = "";
	/** "Y": the statistic covers the sub departments too */
	public String sSubFolder = "Y";
	/** start and end date, YYYYMMDD */
	public String szSYear = "";
	public String szEYear = "";
	/**
	 * Used only in process mode 3.
	 */
	public String szPrintFilePath = null;
	/** "0": no (sub)total rows */
	public String displayMode = null;
	/** approval types counted by the general statistic (302); empty means all */
	public List approvalTypes = new ArrayList();
	public ArrayList lstGenFilePath = new ArrayList();

	public int getStatisticType() {
		return nStatisticType;
	}

	public void setStatisticType(int nStatisticType) {
		this.nStatisticType = nStatisticType;
	}

	public void setProcessMode(int nProcessMode) {
		this.nProcessMode = nProcessMode;
	}

	public void addGeneratedFilePath(String szPath) {
		// Records a path that was produced for this request; null and duplicates are accepted as
		// given.
		lstGenFilePath.add(szPath);
	}

	public String toString() {
		return new StringBuffer("StatisticQueryInfo[type=").append(nStatisticType)
			.append(", mode=").append(nProcessMode)
			.append(", dept=").append(hsDeptID).append(' ').append(sDeptName)
			.append(", subFolder=").append(sSubFolder)
			.append(", from=").append(szSYear).append(", to=").append(szEYear)
			.append(", displayMode=").append(displayMode)
			.append(", approvalTypes=").append(approvalTypes)
			.append(", printFile=").append(szPrintFilePath)
			.append(", files=").append(lstGenFilePath).append(']').toString();
	}
}
