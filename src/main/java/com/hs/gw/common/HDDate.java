package com.hs.gw.common;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time of the groupware. Years passed to the constructors and setters count from 1900 and
 * months from 0, as in java.util.Date: (70, 0, 1) is 1970-01-01 00:00:00 local time. The epoch (0)
 * is the "no date" value. On the wire a date is a 32-bit int of seconds since the epoch.
 */
public class HDDate extends Date implements HNetMarshal {

	/**
	 * Changing this value makes dates serialized with the current value unreadable.
	 */
	static final long serialVersionUID = 6005002000L;

	/** Largest date the 32-bit wire form can carry (2038-01-19 03:14:07 UTC). */
	private static final long MAX_TIME = (long) Integer.MAX_VALUE * 1000L;

	/** Now. */
	public HDDate() {
		// Starts as the current time, not the epoch, so isNull() is false for a new HDDate().
		super();
	}

	public HDDate(long time) {
		super(time);
	}

	public HDDate(int year, int month, int date) {
		super();
		set(year, month, date);
	}

	/**
	 * Reads "YYYY.MM.DD[ HH:MI[:SS]]" (any non-digit separators) or the compact "YYYYMMDD[HHMI[SS]]".
	 */
	public static HDDate ParseDate(String szDate) throws Exception {
		// "2024.03.05 09:30" splits into 2024, 03, 05, 09, 30. A leading separator gives an empty
		// first part, which the else branch skips.
		String[] parts = szDate.trim().split("[^0-9]+");
		int[] v = new int[6];
		int n = 0;
		// The compact form is taken only when the trimmed text is one run of eight or more digits.
		// "x20240305" has two parts, reads a single number and fails.
		if (parts.length == 1 && parts[0].length() >= 8) {
			String s = parts[0];
			int[] widths = { 4, 2, 2, 2, 2, 2 };
			// "202403050930" reads 2024, 03, 05, 09, 30 and leaves seconds 0. A ninth digit alone
			// is ignored, since a 2-digit field no longer fits.
			for (int pos = 0; n < 6 && pos + widths[n] <= s.length(); pos += widths[n++])
				v[n] = Integer.parseInt(s.substring(pos, pos + widths[n]));
		} else {
			for (int i = 0; i < parts.length && n < 6; i++)
				if (parts[i].length() > 0) v[n++] = Integer.parseInt(parts[i]);
		}
		// Fewer than year, month and day is an error. Missing time parts stay 0. Values are not
		// range-checked: the lenient Calendar turns "2024.13.01" into 2025-01-01.
		if (n < 3)
			throw new ParseException("invalid date : " + szDate, 0);
		HDDate date = new HDDate();
		// Back to 1900-based year and 0-based month, because set() adds 1900 again.
		date.set(v[0] - 1900, v[1] - 1, v[2], v[3], v[4], v[5]);
		return date;
	}

	public void set(long time) {
		setTime(time);
	}

	public void set(Date date) {
		setTime(date.getTime());
	}

	public void set(int year, int month, int date) {
		set(year, month, date, 0, 0, 0);
	}

	public void set(int year, int month, int date, int hour, int minute) {
		set(year, month, date, hour, minute, 0);
	}

	/**
	 * clear() zeroes milliseconds and any field not set, so the result is an exact second in the
	 * JVM's default time zone.
	 */
	public void set(int year, int month, int date, int hour, int minute, int second) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year + 1900, month, date, hour, minute, second);
		setTime(cal.getTimeInMillis());
	}

	/** Adds amount to a java.util.Calendar field, e.g. add(Calendar.DATE, 1). */
	public void add(int field, int amount) {
		Calendar cal = toCalendar();
		cal.add(field, amount);
		setTime(cal.getTimeInMillis());
	}

	public int getFullYear() {
		return toCalendar().get(Calendar.YEAR);
	}

	/** Day of the year, 1 for January 1st. */
	public int getDays() {
		return toCalendar().get(Calendar.DAY_OF_YEAR);
	}

	/** Same local year, month and day; the time is not compared. */
	public boolean equalDate(HDDate date) {
		Calendar a = toCalendar(), b = date.toCalendar();
		// The same year and day of the year is the same local calendar day.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** True for the epoch, the value of a date that was never set. */
	public boolean isNull() {
		// Only exactly 0 ms counts. In a UTC+9 zone, set(70, 0, 1) gives -9 hours, so isNull() is
		// false there while isDefaultDate() is true.
		return 0L == getTime();
	}

	/** True for any time on 1970-01-01 local, the default the info classes start with. */
	public boolean isDefaultDate() {
		Calendar cal = toCalendar();
		return cal.get(Calendar.YEAR) == 1970 && cal.get(Calendar.DAY_OF_YEAR) == 1;
	}

	/**
	 * MAX_TIME is 2147483647 s times 1000 ms, the last second marshal can still write as an int.
	 */
	public HDDate getMaxDate() {
		return new HDDate(MAX_TIME);
	}

	public Timestamp toSqlDate() {
		return new Timestamp(getTime());
	}

	/**
	 * Formats with the tokens YYYY, YY, MM, DD, HH24, HH (12 hour), MI and SS; every other
	 * character is copied, e.g. "YYYY-MM-DDTHH24:MI:SS".
	 */
	public String toString(String szFormat) {
		Calendar cal = toCalendar();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < szFormat.length();) {
			// Longer tokens are tested first: YYYY before YY, and HH24 before HH. Any "MM", "DD"
			// or "SS" in literal text is also replaced.
			if (szFormat.startsWith("YYYY", i)) {
				sb.append(pad(cal.get(Calendar.YEAR), 4));
				i += 4;
			} else if (szFormat.startsWith("YY", i)) {
				// 2005 gives "05".
				sb.append(pad(cal.get(Calendar.YEAR) % 100, 2));
				i += 2;
			} else if (szFormat.startsWith("MM", i)) {
				sb.append(pad(cal.get(Calendar.MONTH) + 1, 2));
				i += 2;
			} else if (szFormat.startsWith("DD", i)) {
				sb.append(pad(cal.get(Calendar.DAY_OF_MONTH), 2));
				i += 2;
			} else if (szFormat.startsWith("HH24", i)) {
				sb.append(pad(cal.get(Calendar.HOUR_OF_DAY), 2));
				i += 4;
			} else if (szFormat.startsWith("HH", i)) {
				int h = cal.get(Calendar.HOUR);
				// 12-hour clock without an AM/PM marker; hours 0 and 12 both print as 12.
				sb.append(pad(0 == h ? 12 : h, 2));
				i += 2;
			} else if (szFormat.startsWith("MI", i)) {
				sb.append(pad(cal.get(Calendar.MINUTE), 2));
				i += 2;
			} else if (szFormat.startsWith("SS", i)) {
				sb.append(pad(cal.get(Calendar.SECOND), 2));
				i += 2;
			} else {
				sb.append(szFormat.charAt(i++));
			}
		}
		return sb.toString();
	}

	/**
	 * nParts: 1 date, 2 time, 3 both. nStyle 2 is ISO ("2024-03-05T09:30:00"), any other style
	 * the dotted form ("2024.03.05 09:30:00").
	 */
	public String toString(int nParts, int nStyle) {
		// nParts 0 gives "".
		boolean iso = (2 == nStyle);
		StringBuffer fmt = new StringBuffer();
		if (0 != (nParts & 1))
			fmt.append(iso ? "YYYY-MM-DD" : "YYYY.MM.DD");
		if (0 != (nParts & 2))
			fmt.append(fmt.length() > 0 ? (iso ? "T" : " ") : "").append("HH24:MI:SS");
		return toString(fmt.toString());
	}

	/** Date and time in the given style of toString(int, int). */
	public Object getString(int nStyle) {
		return toString(3, nStyle);
	}

	public void marshal(OutputStream out) {
		// Milliseconds are dropped. Only dates up to MAX_TIME fit the int.
		MarshalUtils.marshal(out, (int) (getTime() / 1000L));
	}

	public void unmarshal(InputStream in) {
		// Widened to long before multiplying, so seconds past about 24 days do not overflow int.
		setTime((long) MarshalUtils.unmarshalInt(in) * 1000L);
	}

	/**
	 * Always 4, the size of the int written by marshal.
	 */
	public int getByteLength() {
		return 4;
	}

	public void setCapacity(int capacity) {
	}

	public int getCapacity() {
		return -1;
	}

	private Calendar toCalendar() {
		// The zone is the JVM default at each call, so all getters and formats depend on it.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getTime());
		return cal;
	}

	private static String pad(int value, int width) {
		String s = Integer.toString(value);
		// Pads but never truncates: year 12345 with width 4 stays "12345".
		while (s.length() < width)
			s = "0" + s;
		return s;
	}
}
