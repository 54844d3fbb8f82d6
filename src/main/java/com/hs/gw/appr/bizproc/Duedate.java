/*
 * Computes a due date by adding dueHours to a start time while skipping weekends and holidays.
 * getDuedate first moves a start at or after 18:00 to 09:00 the next day, and builds a Holiday
 * from that start. It then splits dueHours into whole days and leftover hours. Whole days are
 * counted as working days, and the leftover hours are added before pushing the result off any
 * non-working day.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class Duedate {
	
	static Logger logger = Logger.getLogger(Duedate.class);	
	
	private HDDate startDate	= null;
	private Holiday holiday		= null;
	private HS_ID deptID		= null;
	private HS_ID userID		= null;
	private int dueHours;
	
	/**
	 * The date is copied into a new HDDate, so the later start-time adjustment changes only this
	 * instance's copy.
	 */
	public Duedate(HDDate date, HS_ID userID, HS_ID deptID, int dueHours){
		startDate = new HDDate();
		startDate.set( date );
		
		this.deptID		= deptID;
		this.userID		= userID;
		this.dueHours	= dueHours;
	}
	
	public HDDate getDuedate() throws Exception{
		// The start must be adjusted before Holiday is built, because the holiday data is made
		// from the adjusted start.
		setStartDate();
		
		holiday = new Holiday(startDate);

		return computeDuedate( startDate );
	}

	
	private void  setStartDate(){
		//오후 6시 이후 -> 다음날 9시부터 계산
		if (startDate.getHours() >= 18){
			// Example: 19:30 on a Tuesday becomes Wednesday 09:00, minutes reset to 0. The day is
			// advanced first so the set call reads the new date. Weekends are not skipped here.
			startDate.add(Calendar.DATE, 1);
			startDate.set(startDate.getYear(), startDate.getMonth(), startDate.getDate(), 9, 0);			
		}
	}
	
	private HDDate computeDuedate(HDDate date) throws Exception{
		if(logger.isDebugEnabled())logger.debug("Duedate.computeDuedate Start : "+date.toString());

		HDDate tmpDate = new HDDate();
		tmpDate.set(date);
		
		// Example: dueHours 30 gives 1 working day plus 6 hours.
		int days = dueHours / 24; 
		int hours = dueHours % 24;
		
		tmpDate = computeDay( tmpDate, days );
		tmpDate = computeHours( tmpDate, hours );
		
		return tmpDate;
	}
	
	private HDDate computeDay(HDDate date, int days) throws Exception{
		int i = 0;		
		HDDate tmpDate = new HDDate();
		tmpDate.set(date);
		
		// Only days that are neither holiday nor weekend count. With days 0, the start is returned
		// as is, even on a weekend.
		while (i < days) {
			tmpDate.add(Calendar.DATE, 1);
			if( !holiday.isHoliday(tmpDate) && !holiday.isWeekend(tmpDate) ){
				i++;				
			}			
		}
		
		return tmpDate;
	}
	
	private HDDate computeHours(HDDate date, int hours) throws Exception{
		int i = 0;		
		HDDate tmpDate = new HDDate();
		tmpDate.set(date);
		
		// Hours are added as clock time and may pass 18:00 or midnight. Example: a Friday 16:00
		// start with 10 hours reaches Saturday 02:00. The loop then steps to Monday 02:00, if
		// Monday is not a holiday.
		tmpDate.add(Calendar.HOUR, hours);

		while ( holiday.isHoliday(tmpDate) || holiday.isWeekend(tmpDate) ) tmpDate.add(Calendar.DATE, 1);

		return tmpDate;
	}
	
	
	public static void main(String[] arg){
		try{
			System.out.println("Start");
			Duedate dt = new Duedate(new HDDate(), new HS_ID(), new HS_ID(), 10);
			System.out.println("main duedate -->" + dt.toString());
			
			HDDate duedate = dt.getDuedate();
			System.out.println( duedate.toString() );
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
}
