package com.hs.gw.appr.info;

/**
 * Plain holder with no behaviour; every field defaults to zero or an empty string.
 */
public class AnniversInfo {
	public String ownerId      = "";					/*기념일이 귀속된 정보(예; hs_id, doc_id)          */
	public String ownerType    = "";					/*기념일 타입                                      */
	public int annMonth     = 0;					/*의미있는 숫자                                    */
	public int annDate  		= 0;					/*의미있는 숫자                                    */
	/**
	 * Number of days counted before the date for a D-day; 5 means five days ahead.
	 */
	public int beforeDays   = 0;					/*D-day 산정시 기준 예; 사전 5일 경우 5             */
	public int afterDays    = 0;					/*D+day 산정시 기준 예; 사후 5일 경우 5             */
	/**
	 * Calendar of the date: "1" solar, "2" lunar.
	 */
	public String solarFlag    = "";					/*양력은 1, 음력은 2                               */
	public String holidayType  = "";					/*휴일처리 옵션 일반적으로 공휴일 일경우 D+1, D-1  */
}
