package com.hs.gw.common.criticalarea.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

/**
 * One row of the CRITICALAREA table: a key that someone (the logger) holds since the login time.
 */
public class CriticalAreaInfo {

	private String criticalAreaKey;
	/** Filled by the DAO's select; starts as the time the info was made. */
	public HDDate loginTime = new HDDate();
	public HS_ID loggerID = new HS_ID();

	public CriticalAreaInfo() {
	}

	/**
	 * The key is left null by the no-argument constructor.
	 */
	public CriticalAreaInfo(String criticalAreaKey) {
		this.criticalAreaKey = criticalAreaKey;
	}

	public String getCriticalAreaKey() {
		return criticalAreaKey;
	}

	public void setCriticalAreaKey(String criticalAreaKey) {
		this.criticalAreaKey = criticalAreaKey;
	}

	public HDDate getLoginTime() {
		return loginTime;
	}

	public HS_ID getLoggerID() {
		return loggerID;
	}

	public void setLoggerID(HS_ID loggerID) {
		// The field object is kept and updated through HS_ID.set, so a reference taken earlier
		// from getLoggerID sees the new logger.
		this.loggerID.set(loggerID);
	}

	/** The area is held while a logger is recorded for it. */
	public boolean isLocked() {
		// A new info starts with new HS_ID() as logger. It is locked only once loggerID holds an
		// ID that isNullID() rejects as null.
		return !loggerID.isNullID();
	}
}
