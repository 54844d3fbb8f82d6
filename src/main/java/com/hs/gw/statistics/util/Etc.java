package com.hs.gw.statistics.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*******************************************************************************
 * Class : Etc
 *******************************************************************************/
public class Etc {
    
    /**
     * Formats the current date in the JVM default time zone as four-digit year, month and day
     * separated by dots, for example 2024.03.07.
     */
    public static String getToday() {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd");
        String dateString = formatter.format(rightNow.getTime());

        return dateString;
        
    }

    public static void main(String args[]) {
        System.out.println(" test getToday() ==>" + getToday());
    }

    public static String subStringDeptName(String sDeptName) {
        String result = "";
        
        // Keeps only the text after the last "&nbsp" marker; idx+5 skips exactly those five
        // characters, so a trailing ";" stays in the result.
        int idx = sDeptName.lastIndexOf("&nbsp");
        if(idx >=0 ) {
            result = (sDeptName.substring(idx+5));
        } else {
            result = sDeptName;
        }
        
        return result;
    }
    
}
