/*
 * String-based decimal arithmetic and percentage helpers for statistics figures, built on
 * BigDecimal so results come back as exact decimal strings. The string add, subtract and multiply
 * treat null or blank operands as neutral values, and add (via isNumber) also zeroes text that
 * NumberFormat cannot parse. Both divide overloads return "0" for blank operands or a zero divisor
 * instead of throwing. The calcRate overloads chain divide at four places with multiply by 100 to
 * turn counts into percentages.
 */
package com.hs.gw.statistics.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

import org.apache.log4j.Logger;

@SuppressWarnings({ "unused", "rawtypes" })
public class Math {
    static Logger logger = Logger.getLogger(Math.class);
    
    public static String add(String a, String b) {
        if( a == null || a.trim().equals("") ) a = "0";
        if( b == null || b.trim().equals("") ) b = "0";
        if( !isNumber(a) ) a = "0";
        if( !isNumber(b) ) b = "0";

        BigDecimal result = null, bigA = null, bigB = null;
        bigA = new BigDecimal(a);
        bigB = new BigDecimal(b);
        result = bigA.add(bigB);
        return result.toString();
    }

    public static int add(int a, int b) {
        return (a+b);
    }    
    
    // Returns false only when NumberFormat.parse throws; it parses from the start of the string
    // with the default locale, and each failure also prints a stack trace to standard output.
    private static boolean isNumber(String str) {
        NumberFormat nf = NumberFormat.getInstance();
        
        try {
            nf.parse(str).longValue();
            return true;
        } catch ( ParseException pe ) {
            System.out.println(" ParseException in cu.alm.common.util.Math ");
            pe.printStackTrace();
            return false;
        } catch ( NumberFormatException ne ) {
            System.out.println(" NumberFormatException in cu.alm.common.util.Math ");
            ne.printStackTrace();
            return false;
        }
    }

    public static String multiply(String a, String b){
        // Blank operands default to 1, the identity for multiplication; unlike add, non-numeric
        // text is not screened here, so BigDecimal throws NumberFormatException for it.
        if( a == null || a.trim().equals("") ) a = "1";
        if( b == null || b.trim().equals("") ) b = "1";

        BigDecimal result = null, bigA = null, bigB = null;
        bigA = new BigDecimal(a);
        bigB = new BigDecimal(b);
        result = bigA.multiply(bigB);
        return result.toString();
    }

    public static String divide(String a, String b){
        if( a == null || a.trim().equals("") ) return "0";
        if( b == null || b.trim().equals("") ) return "0";

        if(new BigDecimal("0").equals((new BigDecimal(b)))) {
            return "0";
        }

        BigDecimal result = null, bigA = null, bigB = null;
        bigA = new BigDecimal(a);
        bigB = new BigDecimal(b);
        // Rounding mode 1 is BigDecimal.ROUND_DOWN and the result keeps the dividend's scale, so
        // "10" / "3" gives "3" while "10.00" / "3" gives "3.33".
        result = bigA.divide(bigB, 1);
        return result.toString();
    }
   
    public static String divide(String a, String b, int scale){
        if( a == null || a.trim().equals("") ) return "0";
        if( b == null || b.trim().equals("") ) return "0";

        if(new BigDecimal("0").equals((new BigDecimal(b)))) {
            return "0";
        }
        
        BigDecimal result = null, bigA = null, bigB = null;
        bigA = new BigDecimal(a);
        bigB = new BigDecimal(b);
        // Truncates toward zero at the requested scale, so "1" / "3" with scale 4 gives "0.3333".
        result = bigA.divide(bigB, scale, 1);
        return result.toString();
    }   
    
    public static String parseDecimal(String a) {
        if( a == null || a.trim().equals("") ) return "0";
        
        int point = a.indexOf(".");
        
        // if a is no decimal value
        if(point == -1) return a;
        
        // Keeps the decimal point but drops the fraction, so "12.345" becomes "12."; a value
        // without a point comes back unchanged.
        return a.substring(0, point+1);
    }
    
    public static String subtract(String a, String b) {
        // Blank operands count as 0; other non-numeric text makes BigDecimal throw
        // NumberFormatException.
        if( a == null || a.trim().equals("") ) a = "0";
        if( b == null || b.trim().equals("") ) b = "0";

        BigDecimal result = null, bigA = null, bigB = null;
        bigA = new BigDecimal(a);
        bigB = new BigDecimal(b);
        result = bigA.subtract(bigB);
        return result.toString();
   }

    public static double calcRate(int sInit, int sAdd, int iTot) {
        String tmpRate = "";

        // The denominator is sInit + sAdd, and iTot is only checked to be positive. Example: sInit
        // 1, sAdd 2, iTot 5 gives 1 / 3 = "0.3333", times 100 = "33.3300", returned as 33.33; if
        // sInit + sAdd is 0, divide yields "0" and the rate is 0.0.
        tmpRate = add(sInit, sAdd)+"";
        
        if(iTot <= 0)  return 0.0;
        tmpRate = divide(sInit+"", tmpRate, 4);
        tmpRate = multiply(tmpRate, "100");

        return Double.parseDouble(tmpRate);
    }   
    
    public static double calcRate(int sInit, int iTot) {
        String tmpRate = "";

        if(iTot <= 0)  return 0.0;
        // Example: sInit 3, iTot 8 gives "0.3750", times 100 "37.5000", returned as 37.5; a zero
        // or negative total returns 0.0 before any division.
        tmpRate = divide(sInit+"", iTot+"", 4);
        tmpRate = multiply(tmpRate, "100");

        return Double.parseDouble(tmpRate);
    }   
    
    public static String getPart(String str, int type) {
        String result = "";

        // Type 0 returns the text before the last "."; any other type returns a substring starting
        // at that "."; a string with no "." comes back whole.
        int idx = str.lastIndexOf(".");
        if(idx < 0) {
            return str;
        } else {
            if(type == 0) {
                result = str.substring(0, idx); 
            } else {
                result = str.substring(idx, str.length()-1); 
            }
        }

        return result;
    }
}
