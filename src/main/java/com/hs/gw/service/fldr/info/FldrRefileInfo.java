/*
 * Holds a department name, an owner ID, a folder ID and a folder name for one folder. Plain
 * getters and setters store and return the given references as they are, with no checks, copying
 * or defaults, so every field starts null.
 */
package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HS_ID;

import org.apache.log4j.Logger;

/**
 * 폴더 정보를 담는 클래스이다.
 * 
 */
public class FldrRefileInfo {

	static final long serialVersionUID = 6005002000L;
	static Logger logger = Logger.getLogger(FldrRefileInfo.class);

	String deptName;
	HS_ID ownerID;
	HS_ID fldrID;
	String fldrName;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getFldrName() {
		return fldrName;
	}

	public void setFldrName(String fldrName) {
		this.fldrName = fldrName;
	}

	public HS_ID getFldrID() {
		return fldrID;
	}

	public void setFldrID(HS_ID fldrID) {
		this.fldrID = fldrID;
	}

	public HS_ID getOwnerID() {
		return ownerID;
	}

	public void setOwnerID(HS_ID ownerID) {
		this.ownerID = ownerID;
	}

}
