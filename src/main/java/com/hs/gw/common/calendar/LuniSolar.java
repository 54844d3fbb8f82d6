package com.hs.gw.common.calendar;

import com.hs.gw.common.HDDate;

/**
 * Converts between solar dates and Korean lunar dates. Lunar months begin on the day (Korea
 * Standard Time, UTC+9) of the astronomical new moon; month 11 holds the winter solstice, and in a
 * year of 13 months the first month without a major solar term is the leap month. New moons and
 * the sun's longitude are computed with the usual series (Meeus), accurate to minutes.
 * LunarDate has no leap flag: a day of a leap month is reported with its month number, and a
 * LunarDate is converted as a day of the ordinary month.
 */
public class LuniSolar {

	/**
	 * Lunar days are counted in Korea Standard Time, whatever the JVM zone. The HDDate getters
	 * still read the solar day in the JVM zone.
	 */
	private static final double TIME_ZONE = 9.0;
	/**
	 * Mean length of a lunar month in days.
	 */
	private static final double SYNODIC_MONTH = 29.530588853;

	/** Lunar date of a solar date; the time of day is kept. */
	public static LunarDate getLunarDate(HDDate solar) {
		// Julian day number of the solar calendar day. getYear counts from 1900 and getMonth from
		// 0.
		int dayNumber = jdFromDate(solar.getDate(), solar.getMonth() + 1, solar.getYear() + 1900);
		// k estimates the index of the last new moon on or before this day.
		int k = (int) Math.floor((dayNumber - 2415021.076998695) / SYNODIC_MONTH);
		int monthStart = getNewMoonDay(k + 1);
		// When new moon k+1 falls after this day, the day still belongs to the month begun at new
		// moon k.
		if (monthStart > dayNumber)
			monthStart = getNewMoonDay(k);
		int yy = solar.getYear() + 1900;
		int a11 = getLunarMonth11(yy), b11 = a11;
		int lunarYear;
		// a11 becomes the month 11 on or before the day and b11 the next one. A day after this
		// year's month 11 belongs to next year's count.
		if (a11 >= monthStart) {
			lunarYear = yy;
			a11 = getLunarMonth11(yy - 1);
		} else {
			lunarYear = yy + 1;
			b11 = getLunarMonth11(yy + 1);
		}
		int lunarDay = dayNumber - monthStart + 1;
		// 29 is shorter than any lunar month, so the count never comes out one short: ten 29-day
		// months are 290 days, which is 10 here but 9 with 29.53.
		int diff = (int) Math.floor((monthStart - a11) / 29.0);
		int lunarMonth = diff + 11;
		// More than 365 days between two month 11s means 13 months, one of them a leap month.
		if (b11 - a11 > 365) {
			int leapMonthDiff = getLeapMonthOffset(a11);
			// From the leap month on, numbers move back by one, so a day of the leap month gets
			// the number of the month before it.
			if (diff >= leapMonthDiff)
				lunarMonth = diff + 10;
		}
		if (lunarMonth > 12)
			lunarMonth -= 12;
		// Months 11 and 12 right after a11 still belong to the previous lunar year.
		if (lunarMonth >= 11 && diff < 4)
			lunarYear -= 1;
		// Same convention as HDDate: year from 1900, month from 0.
		return new LunarDate(lunarYear - 1900, lunarMonth - 1, lunarDay, solar.getHours(), solar.getMinutes(),
				solar.getSeconds());
	}

	/** Solar date of a lunar date (ordinary month); the time of day is kept. */
	public static HDDate getSolarDate(LunarDate lunar) {
		int lunarYear = lunar.getYear() + 1900;
		int lunarMonth = lunar.getMonth() + 1;
		int a11, b11;
		// Months 1 to 10 of a lunar year follow month 11 of the year before. Months 11 and 12
		// follow that year's own month 11.
		if (lunarMonth < 11) {
			a11 = getLunarMonth11(lunarYear - 1);
			b11 = getLunarMonth11(lunarYear);
		} else {
			a11 = getLunarMonth11(lunarYear);
			b11 = getLunarMonth11(lunarYear + 1);
		}
		// Index of the new moon that starts month 11 at a11.
		int k = (int) Math.floor(0.5 + (a11 - 2415021.076998695) / SYNODIC_MONTH);
		// Months after month 11: month 12 is 1, month 1 is 2, month 10 is 11.
		int off = lunarMonth - 11;
		if (off < 0)
			off += 12;
		// In a leap year, months at or after the leap month lie one new moon further on, so the
		// leap month itself is never chosen.
		if (b11 - a11 > 365 && off >= getLeapMonthOffset(a11))
			off += 1;
		// The day is not checked against the month length: day 30 of a 29-day month gives the
		// first day of the next month.
		int[] dmy = jdToDate(getNewMoonDay(k + off) + lunar.getDate() - 1);
		HDDate solar = new HDDate();
		solar.set(dmy[2] - 1900, dmy[1] - 1, dmy[0], lunar.getHours(), lunar.getMinutes(), lunar.getSeconds());
		return solar;
	}

	/**
	 * Gregorian calendar day to Julian day number: 2000-01-01 gives 2451545.
	 */
	private static int jdFromDate(int dd, int mm, int yy) {
		int a = (14 - mm) / 12;
		int y = yy + 4800 - a;
		int m = mm + 12 * a - 3;
		return dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	/** {day, month, year} of a Julian day number (Gregorian calendar). */
	private static int[] jdToDate(int jd) {
		// Inverse of jdFromDate: 2451545 gives {1, 1, 2000}.
		int a = jd + 32044;
		int b = (4 * a + 3) / 146097;
		int c = a - (b * 146097) / 4;
		int d = (4 * c + 3) / 1461;
		int e = c - (1461 * d) / 4;
		int m = (5 * e + 2) / 153;
		int day = e - (153 * m + 2) / 5 + 1;
		int month = m + 3 - 12 * (m / 10);
		int year = b * 100 + d - 4800 + m / 10;
		return new int[] { day, month, year };
	}

	/** Julian date (UTC) of the k-th new moon after 1900-01-01. */
	private static double newMoon(int k) {
		double T = k / 1236.85;
		double T2 = T * T, T3 = T2 * T;
		double dr = Math.PI / 180;
		double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * T2 - 0.000000155 * T3;
		jd1 += 0.00033 * Math.sin((166.56 + 132.87 * T - 0.009173 * T2) * dr);
		double M = 359.2242 + 29.10535608 * k - 0.0000333 * T2 - 0.00000347 * T3;
		double Mpr = 306.0253 + 385.81691806 * k + 0.0107306 * T2 + 0.00001236 * T3;
		double F = 21.2964 + 390.67050646 * k - 0.0016528 * T2 - 0.00000239 * T3;
		double c1 = (0.1734 - 0.000393 * T) * Math.sin(M * dr) + 0.0021 * Math.sin(2 * dr * M);
		c1 = c1 - 0.4068 * Math.sin(Mpr * dr) + 0.0161 * Math.sin(dr * 2 * Mpr);
		c1 = c1 - 0.0004 * Math.sin(dr * 3 * Mpr);
		c1 = c1 + 0.0104 * Math.sin(dr * 2 * F) - 0.0051 * Math.sin(dr * (M + Mpr));
		c1 = c1 - 0.0074 * Math.sin(dr * (M - Mpr)) + 0.0004 * Math.sin(dr * (2 * F + M));
		c1 = c1 - 0.0004 * Math.sin(dr * (2 * F - M)) - 0.0006 * Math.sin(dr * (2 * F + Mpr));
		c1 = c1 + 0.0010 * Math.sin(dr * (2 * F - Mpr)) + 0.0005 * Math.sin(dr * (2 * Mpr + M));
		double deltat = (T < -11) ? 0.001 + 0.000839 * T + 0.0002261 * T2 - 0.00000845 * T3 - 0.000000081 * T * T3
				: -0.000278 + 0.000265 * T + 0.000262 * T2;
		return jd1 + c1 - deltat;
	}

	/** Sun's apparent longitude in radians (0..2PI) at Julian date jdn (UTC). */
	private static double sunLongitude(double jdn) {
		double T = (jdn - 2451545.0) / 36525;
		double T2 = T * T;
		double dr = Math.PI / 180;
		double M = 357.52910 + 35999.05030 * T - 0.0001559 * T2 - 0.00000048 * T * T2;
		double L0 = 280.46645 + 36000.76983 * T + 0.0003032 * T2;
		double DL = (1.914600 - 0.004817 * T - 0.000014 * T2) * Math.sin(dr * M);
		DL = DL + (0.019993 - 0.000101 * T) * Math.sin(dr * 2 * M) + 0.000290 * Math.sin(dr * 3 * M);
		double L = (L0 + DL) * dr;
		// Brings the angle into 0..2PI.
		return L - Math.PI * 2 * Math.floor(L / (Math.PI * 2));
	}

	/** Local day number of the k-th new moon. */
	private static int getNewMoonDay(int k) {
		// +0.5 moves from a Julian date, whose day starts at noon, to a day starting at midnight.
		// +9/24 moves from UTC to Korean time, so a new moon at 20:00 UTC counts on the next day.
		return (int) Math.floor(newMoon(k) + 0.5 + TIME_ZONE / 24);
	}

	/** Index 0..11 of the 30-degree segment the sun is in at the local midnight starting the day. */
	private static int getSunLongitude(int dayNumber) {
		// Segment 9 is 270 to 300 degrees. A new segment begins at each major solar term.
		return (int) Math.floor(sunLongitude(dayNumber - 0.5 - TIME_ZONE / 24) / Math.PI * 6);
	}

	/** Day number on which lunar month 11 (the one holding the winter solstice) of year yy begins. */
	private static int getLunarMonth11(int yy) {
		// Days from the 1900 reference to December 31 of yy, giving the last new moon near the end
		// of the year.
		int off = jdFromDate(31, 12, yy) - 2415021;
		int k = (int) Math.floor(off / SYNODIC_MONTH);
		int nm = getNewMoonDay(k);
		// A new moon already past 270 degrees came after the winter solstice, so month 11 began
		// one new moon earlier.
		if (getSunLongitude(nm) >= 9)
			nm = getNewMoonDay(k - 1);
		return nm;
	}

	/** Offset, counted from month 11 at a11, of the leap month of a 13-month year. */
	private static int getLeapMonthOffset(int a11) {
		// Index of the new moon that starts month 11 at a11.
		int k = (int) Math.floor((a11 - 2415021.076998695) / SYNODIC_MONTH + 0.5);
		int i = 1;
		int arc = getSunLongitude(getNewMoonDay(k + i));
		int last;
		// A month whose start and end fall in the same segment crosses no major term and is the
		// leap month. The loop stops after 13 months at most.
		do {
			last = arc;
			i++;
			arc = getSunLongitude(getNewMoonDay(k + i));
		} while (arc != last && i < 14);
		return i - 1;
	}
}
