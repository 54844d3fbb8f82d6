// Replacement for the framework's XPath helper over the lightweight elements, written for this project.
package com.hs.frmwk.xml.dom.util;

import java.util.ArrayList;
import java.util.List;

import com.hs.frmwk.xml.dom.Element;

/**
 * A location-path subset of XPath: steps separated by '/' or '//' (descendants), a leading '/'
 * starting at the document root element, '.', '..', '*', and predicates [@a='v'], [@a],
 * [child='v'], [n] (1-based). A malformed path gives null from selectElements.
 */
public class XPathUtil {

	public static Element[] getChildElements(Element e) {
		Element[] children = new Element[e.getChildCount()];
		for (int i = 0; i < children.length; i++) children[i] = e.childAt(i);
		return children;
	}

	public static Element selectSingleElement(Element context, String xpath) {
		Element[] found = selectElements(context, xpath);
		return (null == found || found.length == 0) ? null : found[0];
	}

	public static Element[] selectElements(Element context, String xpath) {
		List found = select(context, xpath);
		return null == found ? null : (Element[]) found.toArray(new Element[found.size()]);
	}

	public static void selectAllElements(Element context, String xpath, ArrayList list) {
		List found = select(context, xpath);
		if (null != found) list.addAll(found);
	}

	private static List select(Element context, String xpath) {
		if (null == context || null == xpath) return null;
		String path = xpath.trim();
		boolean atDocument = path.startsWith("/");
		Element top = context;
		while (null != top.getParent()) top = top.getParent();
		List current = new ArrayList();
		current.add(context);
		int pos = 0;
		try {
			while (pos < path.length()) {
				boolean descendant = false;
				if (path.startsWith("//", pos)) {
					descendant = true;
					pos += 2;
				} else if (path.charAt(pos) == '/') {
					pos++;
				}
				int end = stepEnd(path, pos);
				String step = path.substring(pos, end).trim();
				pos = end;
				if (step.length() == 0) {
					if (pos >= path.length() && !descendant) break;
					return null;
				}
				current = applyStep(atDocument ? null : current, top, step, descendant);
				atDocument = false;
			}
		} catch (RuntimeException e) {
			return null;
		}
		return atDocument ? new ArrayList() : current;
	}

	private static int stepEnd(String path, int pos) {
		int depth = 0;
		char quote = 0;
		for (int i = pos; i < path.length(); i++) {
			char c = path.charAt(i);
			if (quote != 0) {
				if (c == quote) quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '[') {
				depth++;
			} else if (c == ']') {
				depth--;
			} else if (c == '/' && depth == 0) {
				return i;
			}
		}
		return path.length();
	}

	/** With current null the step starts at the document: it matches the root element itself. */
	private static List applyStep(List current, Element root, String step, boolean descendant) {
		int bracket = step.indexOf('[');
		String name = (bracket < 0 ? step : step.substring(0, bracket)).trim();
		List predicates = new ArrayList();
		for (int i = bracket; i >= 0; ) {
			int end = findClose(step, i);
			predicates.add(step.substring(i + 1, end).trim());
			i = step.indexOf('[', end);
		}
		List result = new ArrayList();
		if (null == current) {
			List candidates = new ArrayList();
			candidates.add(root);
			if (descendant) addDescendants(root, candidates);
			addMatching(candidates, name, predicates, result);
			return result;
		}
		for (int i = 0; i < current.size(); i++) {
			Element e = (Element) current.get(i);
			if (".".equals(name)) {
				addUnique(result, e);
				continue;
			}
			if ("..".equals(name)) {
				if (null != e.getParent()) addUnique(result, e.getParent());
				continue;
			}
			List candidates = new ArrayList();
			if (descendant) addDescendants(e, candidates);
			else for (int c = 0; c < e.getChildCount(); c++) candidates.add(e.childAt(c));
			List matched = new ArrayList();
			addMatching(candidates, name, predicates, matched);
			for (int m = 0; m < matched.size(); m++) addUnique(result, (Element) matched.get(m));
		}
		return result;
	}

	private static int findClose(String step, int open) {
		char quote = 0;
		for (int i = open + 1; i < step.length(); i++) {
			char c = step.charAt(i);
			if (quote != 0) {
				if (c == quote) quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == ']') {
				return i;
			}
		}
		throw new IllegalArgumentException("unclosed predicate: " + step);
	}

	private static void addMatching(List candidates, String name, List predicates, List out) {
		List matched = new ArrayList();
		for (int i = 0; i < candidates.size(); i++) {
			Element c = (Element) candidates.get(i);
			if ("*".equals(name) || c.getName().equals(name)) matched.add(c);
		}
		for (int p = 0; p < predicates.size(); p++) matched = filter(matched, (String) predicates.get(p));
		out.addAll(matched);
	}

	private static List filter(List nodes, String predicate) {
		List result = new ArrayList();
		if (predicate.matches("\\d+")) {
			int n = Integer.parseInt(predicate);
			if (n >= 1 && n <= nodes.size()) result.add(nodes.get(n - 1));
			return result;
		}
		int eq = predicate.indexOf('=');
		String left = (eq < 0 ? predicate : predicate.substring(0, eq)).trim();
		String value = null;
		if (eq >= 0) {
			value = predicate.substring(eq + 1).trim();
			char q = value.charAt(0);
			if ((q != '\'' && q != '"') || value.charAt(value.length() - 1) != q) throw new IllegalArgumentException(predicate);
			value = value.substring(1, value.length() - 1);
		}
		for (int i = 0; i < nodes.size(); i++) {
			Element e = (Element) nodes.get(i);
			String actual;
			if (left.startsWith("@")) {
				actual = e.getAttribute(left.substring(1).trim());
			} else {
				Element child = e.getChild(left);
				actual = null == child ? null : child.getText();
			}
			if (null != actual && (null == value || value.equals(actual))) result.add(e);
		}
		return result;
	}

	private static void addDescendants(Element e, List out) {
		for (int i = 0; i < e.getChildCount(); i++) {
			Element c = e.childAt(i);
			out.add(c);
			addDescendants(c, out);
		}
	}

	private static void addUnique(List list, Element e) {
		for (int i = 0; i < list.size(); i++) if (list.get(i) == e) return;
		list.add(e);
	}
}
