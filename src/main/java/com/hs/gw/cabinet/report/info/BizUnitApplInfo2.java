package com.hs.gw.cabinet.report.info;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo2;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * 업무단위 신설/변경/폐지 신청(개정 요청) 정보. 신청 대상 업무단위와 신청 부서, 신청자, 사유를 담는다.
 */
public class BizUnitApplInfo2 implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value unreadable.
	 */
	static final long serialVersionUID = 6005002000L;

	/**
	 * 49 is the character code of '1'. cApplType holds a character, not the number 1, and toString
	 * casts it back to char.
	 */
	public static final byte APPL_NEW = 49;		// '1' 신설

	/** '1' 신설, '2' 변경, '3' 폐지 */
	public byte cApplType;
	public HS_ID hsApplDeptID;
	public String szApplDeptName;
	public HS_ID hsApplUserID;
	public String szApplUserName;
	public HDDate tApplDate;
	public String szApplCause;
	public BizUnitInfo2 bizUnitInfo;
	/** 요청 파일 이름(경로 없이); 비어 있으면 부서 ID 와 시각으로 정한다. */
	public String szFileName;

	/**
	 * Every field starts non-null, so toString and readers need no null checks. tApplDate starts
	 * as the time of construction, not the epoch.
	 */
	public BizUnitApplInfo2() {
		cApplType = APPL_NEW;
		hsApplDeptID = new HS_ID();
		szApplDeptName = "";
		hsApplUserID = new HS_ID();
		szApplUserName = "";
		tApplDate = new HDDate();
		szApplCause = "";
		bizUnitInfo = new BizUnitInfo2();
		szFileName = "";
	}

	/**
	 * bizUnitInfo is public and may be set to null, so it is guarded here.
	 */
	public String toString() {
		return new StringBuffer().append("BizUnitApplInfo2[type=").append((char) cApplType).append(", dept=")
				.append(hsApplDeptID).append(", user=").append(hsApplUserID).append(", bizunit=")
				.append(null == bizUnitInfo ? "" : bizUnitInfo.szBizUnitCD).append(", file=").append(szFileName)
				.append("]").toString();
	}
}
