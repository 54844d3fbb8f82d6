/*
 * Loads conf/fmdeploy.xml, found under the jhoms.home system property, into a shared static root
 * element when the class is first loaded. It then turns that document into rule objects.
 * getFMRuleInfo finds the fmevent elements with the requested name and, for each child rule, calls
 * getFMAggrConditionInfo and getFMAggrActionInfo. Those two read the rule's fmaggrcondition and
 * fmaggraction children. The setAttribute and get*Value helpers read or write attributes on that
 * same in-memory root, so all instances share one document and see each other's writes.
 */
package com.hs.gw.service.fldr.bizproc;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.common.StringMaker;
import com.hs.gw.service.fldr.info.FMActionInfo;
import com.hs.gw.service.fldr.info.FMAggrActionInfo;
import com.hs.gw.service.fldr.info.FMAggrConditionInfo;
import com.hs.gw.service.fldr.info.FMAggrQueryConditionInfo;
import com.hs.gw.service.fldr.info.FMAggrRuleInfo;
import com.hs.gw.service.fldr.info.FMConditionInfo;
import com.hs.gw.service.fldr.info.FMQueryConditionInfo;
import com.hs.gw.service.fldr.info.FMRuleInfo;
import com.hs.gw.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class FMDeployXMLMgr {

	static Logger logger = Logger.getLogger(com.hs.gw.service.fldr.bizproc.FMDeployXMLMgr.class);

	/**
	 * Null when the file is missing or fails to parse; the instance methods that read elmRoot need
	 * it to be loaded.
	 */
	public static Element elmRoot = null;

	static {
		// Runs once, when the class loads, before any instance method can run.
		String JHOMS_HOME = System.getProperty("jhoms.home");
		String FMDEPLOYXML_PATH = StringMaker.concatDirName(JHOMS_HOME, "/conf/fmdeploy.xml");
		elmRoot = getDocumentElement(FMDEPLOYXML_PATH);
	}

	public void setAttribute(String attrName, String attrVal) {
		elmRoot.setAttribute(attrName, attrVal);
	}

	public void setAttribute(String attrName, int attrVal) {
		elmRoot.setAttribute(attrName, attrVal);
	}

	public void setAttribute(String attrName, boolean attrVal) {
		elmRoot.setAttribute(attrName, attrVal);
	}

	public static Element getDocumentElement(String szPath) {
		Parser parser = new ParserImpl();
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(szPath));
			// On a missing file or any parse error the error is logged and null is returned. The
			// finally block closes the stream on every path.
			parser.parse(bis, "utf-8");
		} catch (FileNotFoundException e) {
			logger.error(
					new StringBuffer().append("FMDeployXMLMgr XML File Not Found [").append(szPath).append("]").toString());
			return null;
		} catch (Exception e) {
			logger.error("FMDeployXMLMgr XML parse Exception", e);
			return null;
		} finally {
			IOUtils.shutdownStream(bis);
		}
		return parser.getDocumentElement();
	}

	public Element getSingleElement(String szAttrName) {
		return XPathUtil.selectSingleElement(elmRoot, szAttrName);
	}

	public Element[] getChildElement(Element seedElement) {
		return XPathUtil.getChildElements(seedElement);
	}

	public String getStringValue(Element element, String szAttrname) {
		return element.getAttribute(szAttrname);
	}

	public int getIntValue(Element element, String szAttrname) {
		// Parses the attribute as a decimal int; a non-numeric or null value throws
		// NumberFormatException.
		return new Integer(element.getAttribute(szAttrname)).intValue();
	}

	public char[] getCharValue(Element element, String szAttrname) {
		return element.getAttribute(szAttrname).toCharArray();
	}

	public FMAggrRuleInfo getFMRuleInfo(String szEventName) {
		FMAggrConditionInfo fmAggrConditionInfo = new FMAggrConditionInfo();
		FMAggrActionInfo fmAggrActionInfo = new FMAggrActionInfo();
		FMAggrRuleInfo fmAggrRuleInfo = new FMAggrRuleInfo();
		// One list collects the rules of every fmevent whose name matches, so several events with
		// the same name merge into a single rule list.
		ArrayList aRuleInfos = new ArrayList();

		Element[] elmEvnetElement = elmRoot.getElementsByTagName("fmevent");
		int iElmEventElementLength = elmEvnetElement.length;

		for (int i = 0; i < iElmEventElementLength; i++) {
			if (szEventName.equals(getStringValue(elmEvnetElement[i], "name"))) {
				Element[] elmRuleList = getChildElement(elmEvnetElement[i]);

				int iRuleListSize = elmRuleList.length;

				// Each child of the event is treated as one rule, whatever its tag name.
				for (int j = 0; j < iRuleListSize; j++) {
					fmAggrConditionInfo = getFMAggrConditionInfo(elmRuleList[j]);
					fmAggrActionInfo = getFMAggrActionInfo(elmRuleList[j]);

					FMRuleInfo fmRuleInfo = new FMRuleInfo(fmAggrConditionInfo, fmAggrActionInfo);

					aRuleInfos.add(fmRuleInfo);
				}
				fmAggrRuleInfo.setaRuleInfos(aRuleInfos);
			}
		}

		// If no event matches, the returned object has never had setaRuleInfos called.
		return fmAggrRuleInfo;
	}

	public FMAggrConditionInfo getFMAggrConditionInfo(Element elm) {
		// The list is shared by all fmaggrcondition children of the rule, so several such blocks
		// produce one combined list.
		ArrayList aConditionInfos = new ArrayList();
		Element[] elmAggrConditionList = getChildElement(elm);
		FMAggrConditionInfo fmAggrConditionInfo = new FMAggrConditionInfo();
		int elmAggrConditionListLength = elmAggrConditionList.length;

		for (int i = 0; i < elmAggrConditionListLength; i++) {
			if (elmAggrConditionList[i].getName().equals("fmaggrcondition")) {
				Element[] elmAggConditionInfos = getChildElement(elmAggrConditionList[i]);
				int elmAggConditionInfosLength = elmAggConditionInfos.length;
				// Each child must have name, operator and value children; their text becomes one
				// FMConditionInfo.
				for (int j = 0; j < elmAggConditionInfosLength; j++) {
					FMConditionInfo fmConditionInfo = new FMConditionInfo();
					fmConditionInfo.setSzName(elmAggConditionInfos[j].getChild("name").getText());
					fmConditionInfo.setSzOpr(elmAggConditionInfos[j].getChild("operator").getText());
					fmConditionInfo.setSzOprValue(elmAggConditionInfos[j].getChild("value").getText());
					aConditionInfos.add(fmConditionInfo);
				}
				fmAggrConditionInfo.setaFMConditionInfo(aConditionInfos);
			}
		}
		return fmAggrConditionInfo;
	}

	public FMAggrActionInfo getFMAggrActionInfo(Element elmRule) {
		ArrayList aActionInfos = new ArrayList();
		ArrayList aAggrQueryConditionInfos = new ArrayList();
		Element[] elmAggrConditionList = getChildElement(elmRule);
		Element[] elmAggrConditionInfos = null;
		Element[] elmAggrQueryConditionInfos = null;
		FMAggrActionInfo fmAggrActionInfo = new FMAggrActionInfo();
		FMAggrQueryConditionInfo fmAggrQueryConditionInfo = new FMAggrQueryConditionInfo();
		FMActionInfo fmActionInfo = null;

		int elmAggrConditionListLength = elmAggrConditionList.length;
		for (int i = 0; i < elmAggrConditionListLength; i++) {
			if (elmAggrConditionList[i].getName().equals("fmaggraction")) {
				elmAggrConditionInfos = getChildElement(elmAggrConditionList[i]);
				int queryConditionLength = elmAggrConditionInfos.length;
				for (int j = 0; j < queryConditionLength; j++) {
					FMQueryConditionInfo fmQueryConditionInfo = new FMQueryConditionInfo();
					// Each query condition gets a new action list, so every FMQueryConditionInfo
					// holds only its own actions.
					aActionInfos = new ArrayList();
					int count = 0;
					elmAggrQueryConditionInfos = getChildElement(elmAggrConditionInfos[j]);
					// Element 0 is read before the bounds check, so each query-condition element
					// needs at least one child. The loop ends after the last index, so three
					// children are read at counts 0, 1 and 2.
					while (true) {
						fmActionInfo = new FMActionInfo();
						fmActionInfo.setSzName(elmAggrQueryConditionInfos[count].getChild("name").getText());
						fmActionInfo.setSzOpr(elmAggrQueryConditionInfos[count].getChild("operator").getText());
						fmActionInfo.setSzOprValue(elmAggrQueryConditionInfos[count].getChild("value").getText());
						aActionInfos.add(fmActionInfo);

						if (count == elmAggrQueryConditionInfos.length - 1) {
							break;
						}
						count++;
					}
					fmQueryConditionInfo.setaFMActionfInfos(aActionInfos);
					aAggrQueryConditionInfos.add(fmQueryConditionInfo);
				}
				fmAggrQueryConditionInfo.setaFMActionfInfos(aAggrQueryConditionInfos);
			}
		}
		// This runs even when the rule has no fmaggraction child, and then passes a holder whose
		// list was never set.
		fmAggrActionInfo.setaFMQueryConditionInfos(fmAggrQueryConditionInfo);

		return fmAggrActionInfo;
	}
}
