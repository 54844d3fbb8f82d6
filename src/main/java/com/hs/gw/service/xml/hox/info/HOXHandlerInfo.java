package com.hs.gw.service.xml.hox.info;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.xml.hox.util.XPathStack;

/**
 * Parsing state shared by every HOX handler: the path of open nodes, the text of the current
 * node, the approval ID read from the document and the early-finish condition.
 */
public abstract class HOXHandlerInfo {

	/** Bits of the elements that must have ended before parsing may stop early (0: never). */
	public int nQuitCondFlag = 0;

	/** Filter given to the parser; clientInfo turns it into nQuitCondFlag. */
	public int nInfoFilter = 0;

	/**
	 * Bits of the elements that have ended so far, compared against nQuitCondFlag by canFinish.
	 */
	private int nQuitCond = 0;

	private boolean bFinish = false;

	private boolean bPostProcessDone = false;

	/**
	 * Set once, by the first node pushed on an empty path, and never reset.
	 */
	private String szHoxType = null;

	private XPathStack xPath = new XPathStack();

	private StringBuffer sbContent = new StringBuffer();

	private HS_ID hsApprID = new HS_ID();

	/**
	 * Root element name of the parsed document ("hox", or "form" for examiner detail data).
	 */
	public String getHoxType() {
		return szHoxType;
	}

	public void pushNode(String szNode) {
		// Only the root element names the type; nested nodes and later roots leave it as it is.
		if (xPath.isEmpty() && null == szHoxType) {
			szHoxType = szNode;
		}
		xPath.push(szNode);
	}

	public void popNode() {
		xPath.pop();
	}

	public String getXPath() {
		return xPath.toString();
	}

	/**
	 * Call at the start of an element so that text from the previous element does not run into
	 * this one.
	 */
	public void makeContentEmpty() {
		sbContent.setLength(0);
	}

	public void addToContent(String szText) {
		if (null != szText) {
			sbContent.append(szText);
		}
	}

	public void addToContent(char[] ch, int offset, int len) {
		sbContent.append(ch, offset, len);
	}

	public String getContent() {
		return sbContent.toString();
	}

	public void setApprID(String szApprID) {
		hsApprID.set(szApprID);
	}

	public HS_ID getApprID() {
		return hsApprID;
	}

	public void setInfoFilter(int nFilter) {
		nInfoFilter = nFilter;
	}

	/**
	 * Records that the element of the given bit has ended.
	 */
	public void oringQuitCondition(int nCond) {
		nQuitCond |= nCond;
	}

	public void setFinishFlag(boolean bFinish) {
		this.bFinish = bFinish;
	}

	/**
	 * True when finishing was requested, or when every element asked for by nQuitCondFlag has
	 * ended.
	 */
	public boolean canFinish() {
		// Example: flag 0b101 and ended 0b111 give 0b101 & 0b111 == 0b101, so parsing may stop;
		// ended 0b100 gives 0b100, so it goes on. A flag of 0 never allows an early stop.
		return bFinish || (0 != nQuitCondFlag && nQuitCondFlag == (nQuitCond & nQuitCondFlag));
	}

	public boolean isPostProcessDone() {
		return bPostProcessDone;
	}

	public void setPostProcessDone() {
		bPostProcessDone = true;
	}
}
