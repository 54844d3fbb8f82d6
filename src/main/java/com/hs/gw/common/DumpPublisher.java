package com.hs.gw.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Writes the public instance fields of an info object as "name = value" lines, for debug logs.
 */
public class DumpPublisher {

	/** Objects being dumped on this thread; a value that refers back to one of them is not expanded. */
	private static final ThreadLocal inProgress = new ThreadLocal() {
		// Identity comparison, so two distinct objects that are equal by equals() are not mistaken
		// for one already being dumped.
		protected Object initialValue() {
			return new IdentityHashMap();
		}
	};

	public static StringBuffer dumpToStringBuffer(Object obj) {
		StringBuffer sb = new StringBuffer();
		getDumpToBuf(sb, obj);
		return sb;
	}

	public static void getDumpToBuf(StringBuffer sb, Object obj) {
		if (null == obj) {
			sb.append("null\n");
			return;
		}
		sb.append('[').append(obj.getClass().getName()).append("]\n");
		// The map is per thread, so dumps running at the same time on other threads never see each
		// other's objects.
		Map busy = (Map) inProgress.get();
		if (busy.containsKey(obj)) {
			sb.append("  (already being dumped)\n");
			return;
		}
		// Field values go through String.valueOf, so this guard only matters when some toString
		// calls back into this method for an object already in progress.
		busy.put(obj, obj);
		try {
			// getFields gives public fields only, including inherited ones. Static fields are
			// skipped below, so constants do not appear.
			Field[] fields = obj.getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				if (Modifier.isStatic(fields[i].getModifiers()))
					continue;
				sb.append("  ").append(fields[i].getName()).append(" = ");
				try {
					sb.append(String.valueOf(fields[i].get(obj)));
				} catch (IllegalAccessException e) {
					// The line is still written, so one unreadable field does not stop the rest of
					// the dump.
					sb.append("(unreadable)");
				}
				sb.append('\n');
			}
		} finally {
			// Removed in finally, so an exception does not leave the object marked and cut short
			// later dumps on this thread.
			busy.remove(obj);
		}
	}
}
