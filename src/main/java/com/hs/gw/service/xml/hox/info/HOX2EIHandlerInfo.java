package com.hs.gw.service.xml.hox.info;

import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.appr.info.ParticipantInfo;

import java.util.LinkedList;

/**
 * Parsing state of HOX2EIHandler: the ExamInfo being filled and one ParticipantInfo plus one
 * ExaminerDetailInfo per examiner element (both lists always have the same length).
 */
public class HOX2EIHandlerInfo extends HOXHandlerInfo {

	public ExamInfo examInfo = null;

	/**
	 * Null until the handler sets it; adding to a null list throws NullPointerException.
	 */
	public LinkedList<ParticipantInfo> aExaminerList = null;

	public LinkedList<ExaminerDetailInfo> aExaminerDetailList = null;

	/** Index in aExaminerList of the examiner marked current (-1: none). */
	public int nCurExamIdx = -1;

	/** Word type of the default body document; the same default as a new ApprovalInfo ('9'). */
	private byte cWordType = 57;

	public ExamInfo getExamInfo() {
		return examInfo;
	}

	public void setExamInfo(ExamInfo ei) {
		examInfo = ei;
	}

	public byte getWordType() {
		return cWordType;
	}

	/**
	 * Each add here needs a matching addExaminerDetailInfo, or the indexes of the two lists drift
	 * apart.
	 */
	public void addExaminerInfo(ParticipantInfo pi) {
		aExaminerList.add(pi);
	}

	public void addExaminerDetailInfo(ExaminerDetailInfo edi) {
		aExaminerDetailList.add(edi);
	}

	public ParticipantInfo getLastExaminierInfo() {
		return (null == aExaminerList || aExaminerList.isEmpty()) ? null : aExaminerList.getLast();
	}

	public void setLastPrtcptAsCurExamSigner() {
		// A null list and an empty list both give -1.
		nCurExamIdx = (null == aExaminerList) ? -1 : aExaminerList.size() - 1;
	}
}
