package com.hs.gw.statistics.consts;

public interface StatisticConst {
	
	public final static String TIME_YYYY = "YYYY";
	public final static String TIME_YYYYMMDD = "YYYYMMDD";	
	public final static String TIME_YYYYMMDDHH24MI = "YYYYMMDDHH24MI";
	public final static String TIME_MMDDHH24MI = "MMDDHH24MI";
	public final static String FORMAT_LENGTH2 = "00";
	public final static String FORMAT_LENGTH3 = "000";
	public final static String FORMAT_LENGTH6 = "000000";
	public final static char FILED_DELIM = '\u0000';
	public final static char RECORD_DELIM = '\n';
	public final static char FIELD_DELIM_PRINT = '\t';
	public final static char RECORD_DELIM_PRINT = '\n';
}
