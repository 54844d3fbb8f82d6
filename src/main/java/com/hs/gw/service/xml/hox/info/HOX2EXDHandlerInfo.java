package com.hs.gw.service.xml.hox.info;

import com.hs.gw.appr.info.ExaminerDetailInfo;

import java.util.HashMap;

/**
 * Parsing state of HOX2EXDHandler: collects the form data elements as aliasName/value pairs. An
 * aliasName turns the key on; when its element ends (setKeyOn(false)) the element text is stored
 * as the value of that key.
 */
public class HOX2EXDHandlerInfo extends HOXHandlerInfo {

	private ExaminerDetailInfo examinerDetailInfo = null;

	private HashMap<String, String> mAttrPair = new HashMap<String, String>();

	private boolean bKeyOn = false;

	private String szKey = null;

	public ExaminerDetailInfo getExaminerDetailInfo() {
		return examinerDetailInfo;
	}

	public void setExaminerDetailInfo(ExaminerDetailInfo edi) {
		examinerDetailInfo = edi;
	}

	public void setKeyOn(boolean bOn) {
		// A value is stored only when an active key with a name is turned off. The key is then
		// cleared, so the next element needs its own aliasName.
		if (!bOn && bKeyOn && null != szKey) {
			// A repeated key overwrites its earlier value; outer whitespace is dropped.
			mAttrPair.put(szKey, getContent().trim());
			szKey = null;
		}
		bKeyOn = bOn;
	}

	public void setKey(String szKey) {
		this.szKey = szKey;
	}

	public HashMap<String, String> getAttrPair() {
		// Returns the map itself, so changes made by a caller show here.
		return mAttrPair;
	}
}
