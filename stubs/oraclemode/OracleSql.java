// Stand-in for the Oracle server, written for this project: rewrites the Oracle-only hierarchical
// queries (START WITH / CONNECT BY PRIOR, LEVEL) and (+) outer joins of a statement for MariaDB, and
// lower-cases the statement outside quotes (MariaDB compares table names and aliases case-sensitively),
// drops -- comments and puts the FROM into DELETE table WHERE. TO_CHAR(column, 00) (a number with a
// numeric format literal, which MariaDB's TO_CHAR refuses) becomes the number zero-padded to that many digits.
// date + n, date - n and date - date count days, as in Oracle; SUM(COUNT(...)) ... GROUP BY sums over the groups.
package oraclemode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A rewritten statement. order[j] is the 1-based index, in the given statement, of the j-th '?'
 * of the rewritten one (conditions move, so the parameters change places).
 */
public class OracleSql {

	static final Pattern NEEDED = Pattern.compile("(?i)\\bCONNECT\\s+BY\\b|[-+]|\\b(?:sum|count|avg|min|max)\\s*\\(\\s*(?:sum|count|avg|min|max)\\s*\\(");
	static final Pattern TOKEN = Pattern.compile("'(?:[^']|'')*'|\"[^\"]*\"|--[^\\n]*|/\\*.*?\\*/|\\(\\s*\\+\\s*\\)"
			+ "|[\\p{L}_$#][\\p{L}\\p{N}_$#]*(?:\\.(?:[\\p{L}_$#][\\p{L}\\p{N}_$#]*|\\*))*|\\d+(?:\\.\\d+)?|\\|\\||<>|!=|<=|>=|\\S", Pattern.DOTALL);
	static final Pattern DELETE = Pattern.compile("^(\\s*delete\\s+)(?!(?:/\\*.*?\\*/\\s*)*from\\b)");
	static final Pattern NAME = Pattern.compile("[\\p{L}_][\\p{L}\\p{N}_$#]*");
	static final Pattern TO_CHAR_NUM = Pattern.compile("\\bto_char\\(\\s*([\\p{L}_][\\p{L}\\p{N}_$#.]*)\\s*,\\s*(\\d+)\\s*\\)");
	static final List<String> AGGREGATES = Arrays.asList("sum", "count", "avg", "min", "max");
	static final List<String> WORDS = Arrays.asList("and", "or", "not", "null", "is", "in", "like", "between", "prior");
	static final String P = "\0", NUMBER = "\\d+(\\.\\d+)?";
	/** Names of the DATE columns of the database (OracleModeDataSource reads them before the first statement). */
	static volatile Set<String> dates;

	public final String sql;
	public final int[] order;

	OracleSql(String sql, int[] order) {
		this.sql = sql;
		this.order = order;
	}

	/** Lower case outside '...', "...", `...` and comments; -- comments are dropped (MariaDB wants a blank after --). */
	static String lower(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0, j, n = s.length(); i < n; i = j) {
			char c = s.charAt(i);
			j = i + 1;
			if (c == '\'' || c == '"' || c == '`') {
				while (j < n && s.charAt(j) != c) j++;
				b.append(s, i, j = Math.min(j + 1, n));
			} else if (s.startsWith("--", i)) {
				j = s.indexOf('\n', i);
				j = j < 0 ? n : j;
				b.append(' ');
			} else if (s.startsWith("/*", i)) {
				j = s.indexOf("*/", i) + 2;
				b.append(s, i, j = j < 2 ? n : j);
			} else
				b.append(Character.toLowerCase(c));
		}
		return b.toString();
	}

	/** The statement for MariaDB; order is null when the parameters keep their places. */
	public static OracleSql rewrite(String sql) {
		sql = DELETE.matcher(lower(sql)).replaceFirst("$1from ");
		sql = TO_CHAR_NUM.matcher(sql).replaceAll(m -> Matcher.quoteReplacement("lpad(round(" + m.group(1) + "), greatest("
				+ m.group(2).length() + ", length(round(" + m.group(1) + "))), '0')"));
		if (!NEEDED.matcher(sql).find())
			return new OracleSql(sql, null);
		List<String> t = new ArrayList<String>();
		Matcher m = TOKEN.matcher(sql);
		int n = 0;
		while (m.find()) {
			String s = m.group();
			if (s.startsWith("--") || s.startsWith("/*"))
				continue;
			t.add(s.equals("?") ? P + (++n) : s.length() > 1 && s.startsWith("(") ? "(+)" : s);
		}
		int[] cte = { 0 };
		boolean changed = false;
		while (hier(t, cte))
			changed = true;
		while (outer(t))
			changed = true;
		while (nested(t, cte))
			changed = true;
		changed |= days(t);
		if (!changed)
			return new OracleSql(sql, null);
		StringBuilder sb = new StringBuilder();
		int[] order = new int[n];
		int k = 0;
		String prev = "";
		for (String s : t) {
			if (s.startsWith(P)) {
				order[k++] = Integer.parseInt(s.substring(1));
				s = "?";
			}
			sb.append(prev.isEmpty() || s.equals("(") && NAME.matcher(prev).matches() ? "" : " ").append(s);
			prev = s;
		}
		return new OracleSql(sb.toString(), order);
	}

	static boolean is(List<String> t, int i, String w) {
		return i >= 0 && i < t.size() && t.get(i).equalsIgnoreCase(w);
	}

	/** [start, end) of the innermost query block (one member of a UNION/MINUS) around token i. */
	static int[] block(List<String> t, int i) {
		int s = 0, e = t.size(), d = 0;
		for (int j = i - 1; j >= 0 && s == 0; j--)
			if (t.get(j).equals(")")) d++;
			else if (t.get(j).equals("(") && d-- == 0) s = j + 1;
		d = 0;
		for (int j = i; j < t.size() && e == t.size(); j++)
			if (t.get(j).equals("(")) d++;
			else if (t.get(j).equals(")") && d-- == 0) e = j;
		int qs = s, qe = e;
		d = 0;
		for (int j = s; j < e; j++) {
			String x = t.get(j);
			if (x.equals("(")) d++;
			else if (x.equals(")")) d--;
			else if (d == 0 && (is(t, j, "UNION") || is(t, j, "MINUS") || is(t, j, "INTERSECT") || is(t, j, "EXCEPT"))) {
				if (j > i) { qe = j; break; }
				qs = is(t, j + 1, "ALL") ? j + 2 : j + 1;
			}
		}
		return new int[] { qs, qe };
	}

	/** Top-level (same depth) position of the keyword pair w1 w2 in [a, b), or -1. */
	static int find(List<String> t, int a, int b, String w1, String w2) {
		for (int j = a, d = 0; j < b; j++) {
			if (t.get(j).equals("(")) d++;
			else if (t.get(j).equals(")")) d--;
			else if (d == 0 && is(t, j, w1) && (w2 == null || is(t, j + 1, w2))) return j;
		}
		return -1;
	}

	static int end(int from, int b, int... marks) {
		int e = b;
		for (int x : marks)
			if (x > from && x < e) e = x;
		return e;
	}

	static List<String> sub(List<String> t, int a, int b) {
		return a < 0 ? new ArrayList<String>() : new ArrayList<String>(t.subList(a, b));
	}

	/** Splits at the top-level separator sep (for AND, the AND of a BETWEEN is kept). */
	static List<List<String>> split(List<String> t, String sep) {
		List<List<String>> r = new ArrayList<List<String>>();
		List<String> cur = new ArrayList<String>();
		boolean between = false;
		int d = 0;
		for (String x : t) {
			if (x.equals("(")) d++;
			else if (x.equals(")")) d--;
			if (d == 0 && x.equalsIgnoreCase("BETWEEN")) between = true;
			if (d == 0 && x.equalsIgnoreCase(sep) && !(between && sep.equals("AND"))) {
				r.add(cur);
				cur = new ArrayList<String>();
			} else {
				if (d == 0 && between && x.equalsIgnoreCase("AND")) between = false;
				cur.add(x);
			}
		}
		r.add(cur);
		return r;
	}

	static void level(List<String> t) {
		for (int i = 0; i < t.size(); i++)
			if (t.get(i).equalsIgnoreCase("LEVEL")) t.set(i, "hlevel");
	}

	static String col(String s) {
		return s.substring(s.lastIndexOf('.') + 1);
	}

	/**
	 * The innermost SELECT ... FROM tab [alias] [WHERE w] START WITH s CONNECT BY c becomes
	 * SELECT ... FROM (WITH RECURSIVE hN AS (rows of s, level 1 UNION ALL their children by c) SELECT *
	 * FROM hN ORDER BY hpath) alias [WHERE w]: rows in Oracle's depth-first order, LEVEL as hlevel.
	 * A START WITH that compares with a column of the enclosing query starts at every row and keeps
	 * the start value in hroot, which the outer WHERE compares instead.
	 */
	static boolean hier(List<String> t, int[] cte) {
		int at = -1, best = -1;
		for (int i = 0, d = 0; i < t.size(); i++) {
			if (t.get(i).equals("(")) d++;
			else if (t.get(i).equals(")")) d--;
			else if (is(t, i, "CONNECT") && is(t, i + 1, "BY") && d > best) { best = d; at = i; }
		}
		if (at < 0) return false;
		int[] q = block(t, at);
		int sel = find(t, q[0], q[1], "SELECT", null), from = find(t, q[0], q[1], "FROM", null);
		int where = find(t, q[0], q[1], "WHERE", null), start = find(t, q[0], q[1], "START", "WITH");
		int conn = find(t, q[0], q[1], "CONNECT", "BY");
		int tail = end(Math.max(start, conn), q[1], find(t, q[0], q[1], "GROUP", "BY"), find(t, q[0], q[1], "ORDER", "BY"),
				find(t, q[0], q[1], "HAVING", null));
		int[] marks = { where, start, conn, tail };
		List<String> sl = sub(t, sel + 1, from), fl = sub(t, from + 1, end(from, tail, marks));
		List<String> wl = where < 0 ? null : sub(t, where + 1, end(where, tail, marks));
		List<String> st = start < 0 ? new ArrayList<String>() : sub(t, start + 2, end(start, tail, marks));
		List<String> cl = sub(t, conn + 2, end(conn, tail, marks)), tl = sub(t, tail, q[1]);
		String tab = fl.get(0), a = fl.size() > 1 ? fl.get(fl.size() - 1) : tab, h = "h" + (++cte[0]);
		// key: both columns of PRIOR x = y, so rows sort parent before children and siblings apart
		int p = 0;
		while (!cl.get(p).equalsIgnoreCase("PRIOR")) p++;
		String x = col(cl.get(p + 1)), y = col(p > 0 && cl.get(p - 1).equals("=") ? cl.get(p - 2) : cl.get(p + 3));
		String key = a + "." + x + " || ':' || " + a + "." + y;
		for (int i = 0; i < cl.size(); i++) {
			String s = cl.get(i);
			if (s.equalsIgnoreCase("PRIOR")) {
				cl.remove(i);
				cl.set(i, h + "." + col(cl.get(i)));
			} else if (NAME.matcher(s).matches() && !WORDS.contains(s.toLowerCase()) && !(i + 1 < cl.size() && cl.get(i + 1).equals("(")))
				cl.set(i, a + "." + s);
		}
		// a START WITH on a column of the enclosing query
		String root = null;
		List<String> rootCond = null;
		for (int i = 0, d = 0; i < st.size(); i++) {
			String s = st.get(i);
			if (s.equals("(")) d++;
			else if (s.equals(")")) d--;
			else if (d == 0 && s.indexOf('.') > 0 && !s.substring(0, s.indexOf('.')).equalsIgnoreCase(a)
					&& !s.substring(0, s.indexOf('.')).equalsIgnoreCase(tab)) {
				int eq = st.indexOf("=");
				boolean left = i < eq;
				root = String.join(" ", left ? st.subList(eq + 1, st.size()) : st.subList(0, eq));
				rootCond = new ArrayList<String>(Arrays.asList(a + ".hroot", "="));
				rootCond.addAll(left ? st.subList(0, eq) : st.subList(eq + 1, st.size()));
				st.clear();
				break;
			}
		}
		List<String> o = new ArrayList<String>();
		o.add("SELECT");
		level(sl);
		o.addAll(sl);
		o.addAll(Arrays.asList(("FROM ( WITH RECURSIVE " + h + " AS ( SELECT " + a + ".* , 1 AS hlevel , CAST ( " + key
				+ " AS VARCHAR ( 4000 ) ) AS hpath" + (root != null ? " , " + root + " AS hroot" : "") + " FROM " + tab + " " + a).split(" ")));
		if (!st.isEmpty()) {
			o.add("WHERE");
			o.addAll(st);
		}
		// The recursion stops at depth 64, so a cycle gives rows up to that depth. Oracle has no
		// such depth limit and raises an error on a CONNECT BY loop.
		o.addAll(Arrays.asList(("UNION ALL SELECT " + a + ".* , " + h + ".hlevel + 1 , " + h + ".hpath || '/' || " + key
				+ (root != null ? " , " + h + ".hroot" : "") + " FROM " + tab + " " + a + " JOIN " + h + " ON " + h + ".hlevel < 64 AND (").split(" ")));
		o.addAll(cl);
		o.addAll(Arrays.asList((") ) SELECT * FROM " + h + " ORDER BY hpath LIMIT 1000000000 ) " + a).split(" ")));
		if (wl != null || rootCond != null) {
			o.add("WHERE");
			if (wl != null) {
				level(wl);
				o.addAll(wl);
			}
			if (wl != null && rootCond != null) o.add("AND");
			if (rootCond != null) o.addAll(rootCond);
		}
		level(tl);
		o.addAll(tl);
		t.subList(q[0], q[1]).clear();
		t.addAll(q[0], o);
		return true;
	}

	/** Tokens i.. are an aggregate of an aggregate: SUM ( COUNT ( ... */
	static boolean nested(List<String> t, int i) {
		return i + 3 < t.size() && AGGREGATES.contains(t.get(i)) && t.get(i + 1).equals("(") && AGGREGATES.contains(t.get(i + 2))
				&& t.get(i + 3).equals("(");
	}

	/**
	 * SELECT SUM(COUNT(x)) FROM ... GROUP BY g HAVING h (an aggregate over the groups, which Oracle allows) becomes
	 * SELECT SUM(hN.hN_1) FROM (SELECT COUNT(x) AS hN_1 FROM ... GROUP BY g HAVING h) hN.
	 */
	static boolean nested(List<String> t, int[] cte) {
		int at = 0;
		while (at < t.size() && !nested(t, at)) at++;
		if (at == t.size()) return false;
		int[] q = block(t, at);
		int sel = find(t, q[0], q[1], "SELECT", null), from = find(t, q[0], q[1], "FROM", null);
		int e = end(from, q[1], find(t, q[0], q[1], "ORDER", "BY"));
		String h = "h" + (++cte[0]);
		List<String> o = new ArrayList<String>(Arrays.asList("SELECT")), in = new ArrayList<String>();
		int k = 0;
		for (List<String> item : split(sub(t, sel + 1, from), ",")) {
			if (o.size() > 1) o.add(",");
			if (!nested(item, 0)) {
				o.addAll(item);
				continue;
			}
			int c = match(item, 3, 1);
			if (!in.isEmpty()) in.add(",");
			in.addAll(item.subList(2, c + 1));
			String a = h + "_" + (++k);
			in.addAll(Arrays.asList("AS", a));
			o.addAll(Arrays.asList(item.get(0), "(", h + "." + a));
			o.addAll(item.subList(c + 1, item.size()));
		}
		o.addAll(Arrays.asList("FROM", "(", "SELECT"));
		o.addAll(in);
		o.addAll(t.subList(from, e));
		o.addAll(Arrays.asList(")", h));
		o.addAll(t.subList(e, q[1]));
		t.subList(q[0], q[1]).clear();
		t.addAll(q[0], o);
		return true;
	}

	/** Index of the ( that the ) at i closes, or of the ) that closes the ( at i (step -1 or 1). */
	static int match(List<String> t, int i, int step) {
		for (int d = 0;; i += step)
			if (t.get(i).equals("(") || t.get(i).equals(")"))
				if ((d += t.get(i).equals(step > 0 ? "(" : ")") ? 1 : -1) == 0) return i;
	}

	/** Tokens [a, b) are a date: SYSDATE, a DATE column or TO_DATE(...). */
	static boolean date(List<String> t, int a, int b) {
		// Only SYSDATE, TO_DATE(...) and names in dates count as dates. A name matches by its
		// column part alone, whatever table it belongs to. Another date expression, such as
		// trunc(sysdate) + 1, is left to MariaDB, which adds to the date as a number, unlike
		// Oracle.
		if (b == a + 1) return t.get(a).equals("sysdate") || dates != null && dates.contains(col(t.get(a)));
		return b > a + 2 && t.get(a).equals("to_date") && t.get(a + 1).equals("(") && match(t, a + 1, 1) == b - 1;
	}

	/**
	 * date + n and date - n (n days, also n / 24 and the like) become date + INTERVAL 86400 * n SECOND, and
	 * date1 - date2 (in days) becomes TIMESTAMPDIFF(SECOND, date2, date1) / 86400e0, as Oracle counts them.
	 */
	static boolean days(List<String> t) {
		boolean changed = false;
		for (int i = 1; i < t.size() - 1; i++) {
			String op = t.get(i);
			if (!op.equals("+") && !op.equals("-")) continue;
			int a = t.get(i - 1).equals(")") ? match(t, i - 1, -1) : i - 1;
			if (a > 0 && t.get(i - 1).equals(")")) a--;
			int b = i + 2 < t.size() && t.get(i + 2).equals("(") ? match(t, i + 2, 1) + 1 : i + 2, n = i + 2;
			while (n + 1 < t.size() && (t.get(n).equals("*") || t.get(n).equals("/")) && t.get(n + 1).matches(NUMBER))
				n += 2;
			if (!date(t, a, i)) continue;
			List<String> o = new ArrayList<String>(Arrays.asList("("));
			// Only a literal count of days, optionally multiplied or divided by literals, is
			// rewritten. date + ? and date + column are left as MariaDB arithmetic, unlike Oracle.
			if (t.get(i + 1).matches(NUMBER)) {
				o.addAll(t.subList(a, i + 1));
				o.addAll(Arrays.asList("interval", "86400", "*"));
				o.addAll(t.subList(i + 1, b = n));
				o.addAll(Arrays.asList("second", ")"));
			} else if (op.equals("-") && date(t, i + 1, b)) {
				o.addAll(Arrays.asList("timestampdiff", "(", "second", ","));
				o.addAll(t.subList(i + 1, b));
				o.add(",");
				o.addAll(t.subList(a, i));
				o.addAll(Arrays.asList(")", "/", "86400e0", ")"));
			} else
				continue;
			t.subList(a, b).clear();
			t.addAll(a, o);
			i = a + o.size() - 1;
			changed = true;
		}
		return changed;
	}

	/**
	 * FROM a, b, c WHERE a.x = c.y(+) AND c.z(+) = ? becomes FROM a CROSS JOIN b LEFT JOIN c ON a.x = c.y
	 * AND c.z = ?: each table marked with (+) is joined last with its marked conditions.
	 */
	static boolean outer(List<String> t) {
		int at = t.indexOf("(+)");
		if (at < 0) return false;
		int[] q = block(t, at);
		int from = find(t, q[0], q[1], "FROM", null), where = find(t, q[0], q[1], "WHERE", null);
		int e = end(where, q[1], find(t, q[0], q[1], "GROUP", "BY"), find(t, q[0], q[1], "ORDER", "BY"), find(t, q[0], q[1], "HAVING", null),
				find(t, q[0], q[1], "START", "WITH"), find(t, q[0], q[1], "CONNECT", "BY"));
		List<List<String>> items = split(sub(t, from + 1, where), ",");
		Map<String, List<String>> on = new LinkedHashMap<String, List<String>>();
		List<String> rest = new ArrayList<String>();
		for (List<String> c : split(sub(t, where + 1, e), "AND")) {
			int p = -1;
			for (int i = 0, d = 0; i < c.size() && p < 0; i++)
				if (c.get(i).equals("(")) d++;
				else if (c.get(i).equals(")")) d--;
				else if (d == 0 && c.get(i).equals("(+)")) p = i;
			List<String> to = rest;
			if (p > 0) {
				String qa = c.get(p - 1);
				c.remove(p);
				to = on.get(qa.substring(0, qa.lastIndexOf('.')).toLowerCase());
				if (to == null) on.put(qa.substring(0, qa.lastIndexOf('.')).toLowerCase(), to = new ArrayList<String>());
			}
			if (!to.isEmpty()) to.add("AND");
			to.addAll(c);
		}
		List<String> o = new ArrayList<String>();
		for (List<String> it : items)
			if (!on.containsKey(it.get(it.size() - 1).toLowerCase())) {
				if (!o.isEmpty()) o.addAll(Arrays.asList("CROSS", "JOIN"));
				o.addAll(it);
			}
		for (Map.Entry<String, List<String>> j : on.entrySet())
			for (List<String> it : items)
				if (it.get(it.size() - 1).equalsIgnoreCase(j.getKey())) {
					o.addAll(Arrays.asList("LEFT", "JOIN"));
					o.addAll(it);
					o.add("ON");
					o.addAll(j.getValue());
				}
		if (!rest.isEmpty()) {
			o.add("WHERE");
			o.addAll(rest);
		}
		t.subList(from + 1, e).clear();
		t.addAll(from + 1, o);
		return true;
	}
}
