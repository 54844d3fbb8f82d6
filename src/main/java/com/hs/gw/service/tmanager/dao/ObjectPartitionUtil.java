package com.hs.gw.service.tmanager.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.idmgr.FName;

import java.util.Calendar;

/**
 * Names for the OBJECT table (OBJECTID, PARTKEY, OBJECT) that holds files as BLOBs. PARTKEY is the
 * day the file ID was issued, "YYYYMMDD", read from the year and day of the year in its ulSupID;
 * the database can partition the table by it. Rows are found by OBJECTID alone.
 */
public class ObjectPartitionUtil {

	public static final String OBJECT_TABLE = "OBJECT";

	/** Table to insert into. */
	public static String getObjectTableName(HS_ID hsFileID) {
		return OBJECT_TABLE;
	}

	/** Table reference for select, update and delete by OBJECTID. */
	public static String getObjectTableProperty(HS_ID hsFileID) {
		return OBJECT_TABLE;
	}

	/** "YYYYMMDD" of the ID's issue day, or null for a null ID. */
	public static String getPartitionKey(HS_ID hsFileID) {
		if (null == hsFileID || hsFileID.isNullID())
			return null;
		Calendar cal = Calendar.getInstance();
		// Clearing drops the current date and time, so only the year and the day of the year set
		// below decide the key.
		cal.clear();
		cal.set(Calendar.YEAR, hsFileID.getProdYear() + FName.getYearBase(hsFileID));
		// The low three digits of ulSupID give the day of the year, with 0 or less taken as day 1.
		// Day 45 yields February 14, so the key ends in 0214.
		cal.set(Calendar.DAY_OF_YEAR, Math.max(1, hsFileID.ulSupID % 1000));
		return String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
	}
}
