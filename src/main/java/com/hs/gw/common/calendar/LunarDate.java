package com.hs.gw.common.calendar;

/**
 * 음력 날짜와 시간을 나타낸다.
 *
 **/

public class LunarDate
{
    /** 시작년 1972년 */
    public static int           MIN_YEAR        = 72;
    /** 마지막 년 2039년 */
    public static int           MAX_YEAR        = 139;              //2039년

    /**
     * Year counts from 1900, as MIN_YEAR 72 (1972) and MAX_YEAR 139 (2039) show. Month is
     * zero-based.
     */
    public int                  year            = 0;
    public int                  month           = 0;
    public int                  date            = 0;
    public int                  hour            = 0;
    public int                  minute          = 0;
    public int                  second          = 0;

    /**
     *
     *
     * 년, 월 , 일 ,시 , 분 , 초 를 이용하여 LunarDate 를 생성한다.
     *
     * @param year 년
     * @param month 월
     * @param date 일
     * @param hour 시
     * @param minute 분
     * @param second 초
     */
    public LunarDate(int year, int month, int date, int hour, int minute, int second)
    {
        this.year = year;
        this.month = month;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }
    /**
     * 년, 월 , 일 ,시 , 분을 이용하여 LunarDate 를 생성한다.
     *
     * @param year 년
     * @param month 월
     * @param date 일
     * @param hour 시
     * @param minute 분
     */
    public LunarDate(int year, int month, int date, int hour, int minute)
    {
        // Second keeps its default 0, so time comparisons treat it as 0.
        this.year = year;
        this.month = month;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
    }
    /**
     * 년, 월 , 일  을 이용하여 LunarDate 를 생성한다.
     *
     * @param year 년
     * @param month 월
     * @param date 일
     */
    public LunarDate(int year, int month, int date)
    {
        // Hour, minute and second stay 0, which makes the time part compare as midnight.
        this.year = year;
        this.month = month;
        this.date = date;
    }

    public int getYear()
    {
        return this.year;
    }

    public int getMonth()
    {
        return this.month;
    }

    public int getDate()
    {
        return this.date;
    }

    public int getHours()
    {
        return this.hour;
    }

    public int getMinutes()
    {
        return this.minute;
    }

    public int getSeconds()
    {
        return this.second;
    }

    /**
     * lunarDate 이전인 경우 true
     *
     * @param lunarDate 비교할 음력 날짜
     */

    public boolean before(LunarDate lunarDate)
    {
        // An earlier date decides on its own, and time only breaks a tie on the same date.
        // Identical date and time give false here and in after().
        return beforeDate(lunarDate) ? true :
           equalDate(lunarDate) && beforeTime(lunarDate);

    }

    public boolean after(LunarDate lunarDate)
    {
        return afterDate(lunarDate) ? true :
           equalDate(lunarDate) && afterTime(lunarDate);
    }

    /**
     * lunarDate 와 일자가  같은 경우 true
     *
     * @param lunarDate 비교할 음력 날짜
     */
    public boolean equalDate(LunarDate lunarDate)
    {
        return year == lunarDate.year &&
               month == lunarDate.month &&
               date == lunarDate.date;
    }

    /**
     * lunarDate 보다 일자가이전인 경우 true
     *
     * @param lunarDate 비교할 음력 날짜
     */
    public boolean beforeDate(LunarDate lunarDate)
    {
        // Compares year, then month, then date. Equal dates give false.
        return (year < lunarDate.year) ? true:
            (year == lunarDate.year && month < lunarDate.month) ? true:
            (year == lunarDate.year && month == lunarDate.month && date < lunarDate.date) ? true:false;
    }

    /**
     * lunarDate 보다 일자가 이후 인 경우 true
     *
     * @param lunarDate 비교할 음력 날짜
     */
    public boolean afterDate(LunarDate lunarDate)
    {
        // Swaps the operands to reuse beforeDate, so equal dates are neither before nor after.
        return lunarDate.beforeDate(this);
    }

    /**
     * lunarDate 와 시간이 더 빠른경우 true
     *
     * @param lunarDate 비교할 음력 날짜
     */
    public boolean beforeTime(LunarDate lunarDate)
    {
        return (hour < lunarDate.hour) ? true:
               (hour == lunarDate.hour && minute < lunarDate.minute) ? true:
               (hour == lunarDate.hour && minute == lunarDate.minute && second < lunarDate.second) ? true:false;
    }

    /**
     * lunarDate 와 시간이 더 이후 인 경우 true
     *
     * @param lunarDate 비교할 음력 날짜
     */
    public boolean afterTime(LunarDate lunarDate)
    {
        return lunarDate.beforeTime(this);
    }

    /**
     * lunarDate 와 시간이 같은 경우
     *
     * @param lunarDate 비교할 음력 날짜
     */
    public boolean equalTime(LunarDate lunarDate)
    {
        return hour == lunarDate.hour &&
               minute == lunarDate.minute &&
               second == lunarDate.second;
    }

    /**
     * YYYY.M.D hh:mm 형식의 문자열 반환
     */

    public String toString()
    {
        StringBuffer ret = new StringBuffer(100);

        // Year is stored as an offset from 1900 and month is zero-based, so year 99, month 0, date
        // 5, hour 7, minute 3 prints "1999.1.5 07:03". Seconds are never printed.
        ret.append(Integer.toString(year+1900));
        ret.append(".");
        ret.append(Integer.toString(month+1));
        ret.append(".");
        ret.append(Integer.toString(date));
        ret.append(" ");
        if(hour < 10) ret.append("0");
        ret.append(Integer.toString(hour));
        ret.append(":");
        if(minute < 10) ret.append("0");
        ret.append(Integer.toString(minute));

        return ret.toString();
    }
}
