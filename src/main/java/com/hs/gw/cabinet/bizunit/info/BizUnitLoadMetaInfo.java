package com.hs.gw.cabinet.bizunit.info;

import java.io.Serializable;

/**
 * 일괄 적재할 파일 정보: 적재 디렉토리 안의 파일 이름과 (문서함 적재 시) 생산년도.
 */
public class BizUnitLoadMetaInfo implements Serializable {

	static final long serialVersionUID = 6005002000L;

	public String szFileName;
	public String szYear;

	public BizUnitLoadMetaInfo() {
		szFileName = "";
		szYear = "";
	}

	/**
	 * Stores the arguments as given, so null stays null, whereas the no-argument constructor uses
	 * empty strings.
	 */
	public BizUnitLoadMetaInfo(String szFileName, String szYear) {
		this.szFileName = szFileName;
		this.szYear = szYear;
	}

	public String toString() {
		return new StringBuffer().append("BizUnitLoadMetaInfo[file=").append(szFileName).append(", year=")
				.append(szYear).append("]").toString();
	}
}
