package com.hs.gw.service.xml.hox.util;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * HOX(HS-XML) Document 처리 유틸.
 */
public class HOXUtil {
    public static final int DEFAULT_ARRAY_SIZE = 5;

    public static final int CALENDAR_YEAR_GAP         = 1900;
    public static final int CALENDAR_MONTH_GAP        = 1;
    public static final String CALENDAR_TIMESTR_DELIM = "-T:";

    /**
     * String 문자열 추출
     *
     * @param content String
     * @param nLength int
     * @return String
     */
    public static String getStringValue(final String content, final int nLength) {
        // Cuts content to at most nLength chars; a null content throws.
        if (nLength > content.length()) {
            return content;
        } else {
            return content.substring(0, nLength);
        }
    }

    /**
     * String 문자열 추출
     *
     * @param content String
     * @return String
     */
    public static String getStringValue(final String content) {
        return new String(content);
    }

    /**
     *
     * @param content String
     * @return short
     * @throws Exception
     */
    public static short getShortValue(final String content) throws Exception {
        short rtValue = 0;

        try {
            rtValue = Short.parseShort(content);
        } catch (final Exception ex) {
            // Any parse failure, including null input, becomes a plain Exception carrying the
            // input text.
            throw new Exception("[HoxUtil.getShortValue(" + content + ")] Illegal Argument Type");
        }

        return rtValue;
    }

   /**
    *
    * @param content String
    * @return int
    * @throws Exception
    */
   public static int getIntValue(final String content) throws Exception {
       int rtValue = 0;

       try {
           rtValue = Integer.parseInt(content);
       } catch (final Exception ex) {
           throw new Exception("[HoxUtil.getIntValue(" + content + ")] Illegal Argument Type");
       }

       return rtValue;
    }

    /**
     *
     * @param content String
     * @return long
     * @throws Exception
     */
    public static long getLongValue(final String content) throws Exception {
        long rtValue = 0l;

        try {
            rtValue = Long.parseLong(content);
        } catch (final Exception ex) {
            throw new Exception("[HoxUtil.getLongValue(" + content + ")] Illegal Argument Type");
        }

        return rtValue;
    }

    /**
     * 단순히 스트링의 문자 하나를 문자값(char)로 변환한다.
     *
     * @param content String
     * @return char
     */
    public static char getCharValue(final String content) {
        // Throws on an empty string.
        return content.charAt(0);
    }

    /**
     * 스트링의 앞부분 nLength개 문자를 문자 배열(char[])로 변환한다.
     *
     * @param content String
     * @param nLength int
     * @return char[]
     */
    public static char[] getArrCharValue(final String content, final int nLength) {
        final char[] arrChar = new char[nLength];

        for (int i = 0; (i < nLength) && (i < content.length()); i++ ) {
            arrChar[i] = content.charAt(i);
        }

        return arrChar;
    }

    /**
     * HS-ID 값으로 변환
     * Simple HS-ID
     *   - 19731218123456-31
     *
     * @param content String
     * @return HS_ID
     */
    public static HS_ID getHSIDValue(final String content) {
        return new HS_ID(content);
    }

    /**
     * 시간 값을 지정한다.
     * 날짜문자열(Date String) 참조
     *
     * @param hdDate HDDate
     * @param content String
     * @throws Exception
     */
    public static void setHDDateValue(final HDDate hdDate, final String content) throws Exception {
        // hdDate의 주소에 의한 참조(referrence)이므로 참조 변수를 그대로 지정한다.(HOX 묵시적 규칙)
        if (null == hdDate) {
            return;
        }

        if (null == content) {
            return;
        }

        // 1.각 시간 요소를 추출 한다.
        StringTokenizer timeTokens = new StringTokenizer(content, CALENDAR_TIMESTR_DELIM);

        // 2.임시로 기본 값을 설정한다.
        int[] nTimeElem = defaultTime();
        // 2.1.추출한 값으로 특정 요소 값을 수정한다.
        int idx = 0;

        try {
            while (timeTokens.hasMoreTokens()) {
                // Missing trailing tokens keep defaults; more than six tokens throw
                // ArrayIndexOutOfBounds, which is also rethrown as Illegal Argument Type.
                nTimeElem[idx++] = Integer.parseInt(timeTokens.nextToken());
            }
        } catch (final Exception ex) {
            throw new Exception("[HoxUtil.setHDDateValue(" + content + ")] Illegal Argument Type");
        }

        // 3.해당 요소 값을 지정한다.
        hdDate.set(nTimeElem[0] - CALENDAR_YEAR_GAP, nTimeElem[1] - CALENDAR_MONTH_GAP, nTimeElem[2],
                   nTimeElem[3], nTimeElem[4], nTimeElem[5]);

        timeTokens = null;

        nTimeElem = null;
    }

    /**
     * 기본  날짜/시간 세팅값을 배열로 반환한다.
     *
     * @param nHour int
     * @param nMin int
     * @param nSecond int
     * @return int[]
     */
    protected static int[] defaultTime(final int nHour, final int nMin, final int nSecond) {
        final int[] defaultTimeSet = new int[6];

        // Defaults apply only to fields missing from the content string.
        defaultTimeSet[0] = 1970; // year
        defaultTimeSet[1] = 0; 	  // month
        defaultTimeSet[2] = 1; 	  // day
        defaultTimeSet[3] = nHour;
        defaultTimeSet[4] = nMin;
        defaultTimeSet[5] = nSecond;

        return defaultTimeSet;
    }

    /**
     * 기본  날짜 세팅값(현재시간)을 배열로 반환한다.
     *
     * @return int[]
     */
    protected static int[] defaultTime() {
        // Time-only defaults come from the current clock; the date parts are fixed.
        final HDDate curDate = new HDDate();

        return defaultTime(curDate.getHours(), curDate.getMinutes(), curDate.getSeconds());
    }

    /**
     * "TRUE"="true"이면 참, "FALSE"="false"이면 거짓을 리턴한다.
     *
     * @param content String
     * @return boolean
     */
    public static boolean getBoolValue(final String content) {
        // Anything other than true/false, including null, yields false.
        boolean bReturn = false;

        if ("TRUE".equalsIgnoreCase(content)) {
            bReturn = true;
        } else if ("FALSE".equalsIgnoreCase(content)) {
            bReturn = false;
        }

        return bReturn;
    }

    /**
     * Boolean 뷰를 바이트로 변환한다.
     * "TRUE"="true"이면 참(1), "FALSE"="false"이면 거짓(0)을 리턴한다.
     *
     * @param content String
     * @return byte
     */
    public static byte getByteBoolValueAsNumeric(final String content) {
        byte fReturn = 0;

        if ("TRUE".equalsIgnoreCase(content)) {
            fReturn = 1;
        } else if ("FALSE".equalsIgnoreCase(content)) {
            fReturn = 0;
        }

        return fReturn;
    }

    /**
     * Boolean 뷰를 바이트로 변환한다.
     * "TRUE"="true"이면 참('1'), "FALSE"="false"이면 거짓('0')을 리턴한다.
     *
     * @param content String
     * @return byte
     */
    public static byte getByteBoolValue(final String content) {
        // Returns the ASCII characters '1' or '0', not the numbers 1 and 0; unknown input gives
        // '0'.
        byte fReturn = '0';

        if ("TRUE".equalsIgnoreCase(content)) {
            fReturn = '1';
        } else if ("FALSE".equalsIgnoreCase(content)) {
            fReturn = '0';
        }

        return fReturn;
    }

    /**
     * "YES"="yes"이면 참, "NO"="no"이면 거짓을 리턴한다.
     *
     * @param content String
     * @return boolean
     */
    public static boolean getBoolValueAsYN(final String content) {
        boolean bReturn = false;

      	if ("yes".equalsIgnoreCase(content)) {
            bReturn = true;
        } else if ("no".equalsIgnoreCase(content)) {
            bReturn = false;
        }

        return bReturn;
    }

    /**
     * 스트링이 널 또는 길이가 '0'이면 참을 리턴한다.
     * @param str String
     * @return boolean
     */
    public static boolean isNull(final String str) {
        return ((null == str) || (0 == str.length()));
    }

    /**
     * HS_ID가 널이거나 빈 ID(0, 0)이면 참을 리턴한다.
     *
     * @param hsID HS_ID
     * @return boolean
     */
    public static boolean isNull(final HS_ID hsID) {
        // Treats the ID (0, 0) the same as null.
        return ((null == hsID) || (true == hsID.equals(0, 0)));
    }

    /**
     * 원본 스트링을 구분자로 구분된 스트링 배열로 바꾼다.
     *
     * @param org 원본 스트링.
     * @param delim 구분자.
     * @return Object[]
     */
    public static Object[] getStringArray(final String org, final char delim) {
        return getStringArray(org, delim, DEFAULT_ARRAY_SIZE);
    }

    /**
     * 사전에 배열의 초기 크기를 지정한다.
     * 원본 스트링을 구분자로 구분된 스트링 배열로 바꾼다.
     *
     * @param org 원본 스트링.
     * @param delim 구분자.
     * @param initBuffSize 배열의 초기 크기.
     * @return Object[]
     */
    public static Object[] getStringArray(final String org, final char delim, final int initBuffSize) {
        if ((null == org) ||
            (org.length() <= 0)) {
            // Empty or null input gives null, not an empty array.
            return null;
        }

        ArrayList arrStr = null;
        // Trims only when the first or last char is a space, so other edge whitespace is kept.
        String target = ((' ' == org.charAt(0)) || (' ' == org.charAt(org.length() - 1)))?(org.trim()):(org);

        if (target.length() > 0) {
            int start = 0;
            int next = 0;
            arrStr = new ArrayList(initBuffSize);

            // Empty fields are kept: "a,,b" gives three items and "a," gives "a" and "".
            while (-1 != (next = target.indexOf(delim, start))) {
                arrStr.add(target.substring(start, next));

                start = next + 1;
            }

            arrStr.add(target.substring(start));
        }

        return (null == arrStr)?(null):(arrStr.toArray());
    }

    /**
     * 플래그 비트 연산
     * 현재 nTarget의 nBit가 켜져있는 비트인지 체크한다.
     *
     * @param nTarget int
     * @param nBit int
     * @return boolean
     */
    public static boolean isBitOn(final int nTarget, final int nBit) {
        // True only when every bit of nBit is set; an nBit of 0 is always true.
        return (nBit == (nBit & nTarget));
    }

    public static byte isBitOnToByte(final int nTarget, final int nBit) {
        return (byte)((nBit == (nBit & nTarget))?('1'):('0'));
    }

    public static byte isBitOnToByte(final int nTarget, final int nBit, final boolean bePositive) {
        byte fValue = 0;

        if (nBit == (nBit & nTarget)) {
            // bePositive false inverts the result, giving '0' when the bits are set.
            fValue = (byte)((bePositive)?('1'):('0'));
        } else {
            fValue = (byte)((bePositive)?('0'):('1'));
        }

        return fValue;
   }
}
