package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.info.AnniversInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.calendar.LunarDate;
import com.hs.gw.common.calendar.LuniSolar;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Computes which weekdays count as holidays from the holiday records in the DAO. Weekends are
 * skipped, and so is anything on or after validDate. The map is static and shared by every
 * instance.
 */
public class Holiday {
    static Logger logger;
    private static HashMap holidays;
    private static String processedDate;
    private HDDate processDate;
    private HDDate validDate = new HDDate();
    
    /**
     * Constructor
     * 
     * @param processDate
     * @throws Exception
     */
    public Holiday(HDDate processDate) throws Exception {
        // Field 2 is passed to HDDate.add, so validDate is assumed to be two months past
        // construction time. The meaning of field 2 is HDDate's own. pushHoliday drops dates at or
        // after this limit.
        this.validDate.add(2, 2);        
        this.processDate = processDate;      
        
        // The static map is created only once and is never cleared here. Entries from earlier
        // loads stay in it.
        if ( null == holidays )
            Holiday.holidays = new HashMap();
        if ( !this.processDate.toString("YYYYMMDD").equals(processedDate) )
            getHolidays();
    }
    
    /**
     * return boolean if day is holiday return true, not holiday return false
     * @param date
     * @return boolean
     */
    public boolean isHoliday(HDDate date) {
        // The lookup key is the "YYYYMMDD" string, which must match the format pushHoliday uses.
        // The result is false until getHolidays has filled the map.
        return holidays.containsKey(date.toString("YYYYMMDD"));
    }
    
        
	/**
	 * 지정기관 휴직일 정보를 가져옴
	 * 
	 * @throws Exception
	 */
	private void getHolidays() throws Exception {
		if ( logger.isDebugEnabled() )
			logger.debug("Holiday.getHoliday start");
		
		if ( null == holidays )
		    Holiday.holidays = new HashMap();
		
		OrgFindDAOIF org = DAOFactory.getDAOFactory().getOrgFindDAO();
		ArrayList aiis = new ArrayList();      
      
        TManagerIF tm = TManagerFactory.getInstance();

        // Fills aiis in place with the holiday records. A new, unset HS_ID is passed as the owner.
        org.getHolidays(tm, new HS_ID(), aiis);		
		
		int cnt= aiis.size();
		AnniversInfo ais = null;
		for ( int i=0;i<cnt;i++ ) {
    		ais = (AnniversInfo)aiis.get(i);

    		HDDate baseHoliday = getDateFromAIS(ais);
    		pushHoliday(baseHoliday);    		
    		//패턴 A일때, 선행, 후속일 휴직일 처리
    		if ( ais.holidayType.equals("A") ) {
    		    getSubsequentHoliday(ais, baseHoliday);
    		}    		
		}
		// Records the date the map was built for. It is set only after every record has been
		// pushed.
		processedDate = this.processDate.toString("YYYYMMDD");
        if ( logger.isDebugEnabled() )
            logger.debug("Holiday.getHoliday End");
	}
    

    /**
     * make subsequent holiday data
     * 
     * @param ais
     * @param date
     * @throws Exception
     */
    private void getSubsequentHoliday(AnniversInfo ais, HDDate date) throws Exception {
        if ( logger.isDebugEnabled() )
            logger.debug("Holiday.getSubsequentHoliday start");
        
        HDDate tmpDate = new HDDate();
        tmpDate.set(date);
        // Steps back one day at a time from the base date, so beforeDays 3 marks base-1, base-2
        // and base-3. A value of zero or less adds nothing.
        for(int j=0;j<ais.beforeDays;j++) {
            tmpDate.add(5, -1);
            pushHoliday(tmpDate);                   
        }                        
        // Resets to the base date so that the after-days count from the holiday itself, not from
        // the last before-day.
        tmpDate.set(date);
        for(int k=0;k<ais.afterDays;k++) {
            tmpDate.add(5, 1);
            tmpDate.set(tmpDate);
            pushHoliday(tmpDate);                        
        }        
        
        if ( logger.isDebugEnabled() )
            logger.debug("Holiday.getSubsequentHoliday start");
    }
    
    /**
     * 
     * get holiday date
     * if AnniversInfo.solarFlag is 'Y' AnniversInfo.annDate
     * if AnniversInfo.solarFlag is not 'Y' lunar AnniversInfo.annDate converted to solar date
     * 
     * @param ais
     * @return HDDate
     * @throws Exception
     */
    private HDDate getDateFromAIS (AnniversInfo ais) throws Exception {
        HDDate tmpDate = new HDDate();  
        
        // Only the exact string "Y" means solar. Any other value, including lowercase, goes
        // through lunar conversion. A null solarFlag throws.
        if ( ais.solarFlag.equals("Y") ) {
            tmpDate = transToSolar(ais);
        } 
        else {
            tmpDate = transLunarToSolar(ais);                      
        }
        return tmpDate;
    }
    
    /**
     * transfer AnniversInfo to process year date
     * 
     * @param ais
     * @return HDDate
     * @throws Exception
     */
    private HDDate transToSolar(AnniversInfo ais) throws Exception {
        HDDate tmpDate = new HDDate();
        // annMonth is 1-based and HDDate months are 0-based, so annMonth 10 becomes month index 9.
        // The year comes from the current date, not from processDate.
        tmpDate.set(tmpDate.getYear(), ais.annMonth -1, ais.annDate);
        // A date already past the process date moves to next year. With processDate 20 Oct and an
        // anniversary of 14 Oct, the result is 14 Oct of the following year. Field 1 is passed to
        // HDDate.add.
        if ( processDate.after(tmpDate) ) {
            tmpDate.add(1, 1);
        }        
        return tmpDate;
    }
    
    /**
     * transfer luni to solar
     * 
     * @param ais
     * @return HDDate
     * @throws Exception
     */
    private HDDate transLunarToSolar(AnniversInfo ais) throws Exception {
        HDDate tmpDate = new HDDate();        
        
        LunarDate lunarBaseDate = LuniSolar.getLunarDate(processDate);
        // Uses the same 0-based month adjustment as the solar path. The lunar year comes from the
        // current date.
        LunarDate lunarDate = new LunarDate(tmpDate.getYear(), ais.annMonth -1, ais.annDate);
        // A lunar anniversary already past the process date is moved one lunar year ahead before
        // converting it to solar.
        if ( lunarBaseDate.after(lunarDate) ) {
            LunarDate lunarTmpDate = new LunarDate(lunarDate.getYear()+1, lunarDate.getMonth(), lunarDate.getDate());
            return LuniSolar.getSolarDate(lunarTmpDate);             
        } else {
            return LuniSolar.getSolarDate(lunarDate);
        }                      
    }
    
    /**
     * return true if date falls on Sunday or Saturday, otherwise false
     * 
     * @param date
     * @return boolean
     */
    public boolean isWeekend(HDDate date) {
        // Day numbers follow the 0 = Sunday, 6 = Saturday convention.
        return (date.getDay() == 0 || date.getDay() == 6)?true:false;
    }

    /**
     * make HashMap for holidays
     * 
     * @param date
     * @throws Exception
     */
    private void pushHoliday(HDDate date) throws Exception {
        // Weekend dates are not stored, because weekends are handled separately by isWeekend.
        if ( !isWeekend(date) && isValidTerm(date) )
            holidays.put(date.toString("YYYYMMDD"),"");
    }
    
    /**
     * return true if date is before validDate (two months from now), otherwise false
     * @param date
     * @return
     */
    private boolean isValidTerm(HDDate date) {
        return validDate.after(date);
    }
    
    /**
     * load class
     * @param className
     * @return
     */
    static Class loadClass(String className) {
		try {
			// we want to load it using the same ClassLoader we were loaded with
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().
				initCause(e);
		}
	}
    
    static Class holidayClass;
    static {
        // The logger is created once at class load. It uses the cached Class object if one is
        // already present.
        logger = Logger.getLogger(holidayClass == null ? holidayClass = loadClass("com.hs.gw.appr.bizproc.Holiday") : holidayClass);
    }
    
    /**
     * The same AnniversInfo object is modified and added twice, so both list entries are one
     * object holding the second set of values.
     */
    private void fetchHolidaySet(ArrayList aiis) {	
		AnniversInfo aii = new AnniversInfo();
		aii.ownerId = "1";
		aii.ownerType= "S";
		aii.annMonth = 10;
		aii.annDate = 14;
		aii.beforeDays = 3;
		aii.afterDays = 3;
		aii.solarFlag = "N";
		aii.holidayType = "A";
		aiis.add(aii);
		aii.ownerId = "1";
		aii.ownerType= "S";
		aii.annMonth = 11;
		aii.annDate = 19;
		aii.beforeDays = 5;
		aii.afterDays = 5;
		aii.solarFlag = "Y";
		aii.holidayType = "A";
		aiis.add(aii);
    }    
}
