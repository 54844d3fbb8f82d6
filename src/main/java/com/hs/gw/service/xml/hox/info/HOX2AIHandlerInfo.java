package com.hs.gw.service.xml.hox.info;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.appr.info.PubShowInfo;

import java.util.LinkedList;

/**
 * Parsing state of HOX2AIHandler: the ApprovalInfo being filled and the participants, shared
 * (auth) entries and pub-show entries read so far; postprocess moves the lists into the
 * ApprovalInfo.
 */
public class HOX2AIHandlerInfo extends HOXHandlerInfo {

	/** The current participant has a delegator element. */
	public boolean bExistDelegator = false;

	/**
	 * The lists stay null until the handler sets them. The add methods then throw
	 * NullPointerException, while the getLast methods return null.
	 */
	public LinkedList<ParticipantInfo> aParticipantList = null;

	public LinkedList<PubShowInfo> aPubShowInfoList = null;

	public LinkedList<DocAuthInfo> aSharedInfoList = null;

	/** Index in aParticipantList of the participant marked current (-1: none). */
	public int nCurPrtptIdx = -1;

	private ApprovalInfo apprInfo = null;

	public ApprovalInfo getApprInfo() {
		return apprInfo;
	}

	public void setApprInfo(ApprovalInfo ai) {
		apprInfo = ai;
	}

	public void addParticipantInfo(ParticipantInfo pi) {
		aParticipantList.add(pi);
	}

	public ParticipantInfo getLastParticipantInfo() {
		return (null == aParticipantList || aParticipantList.isEmpty()) ? null : aParticipantList.getLast();
	}

	/**
	 * Call this right after adding the current participant. A null or empty list gives -1, meaning
	 * no current participant.
	 */
	public void setLastPrtcptAsCurApprSigner() {
		nCurPrtptIdx = (null == aParticipantList) ? -1 : aParticipantList.size() - 1;
	}

	public void addSharedInfo(DocAuthInfo dai) {
		aSharedInfoList.add(dai);
	}

	public DocAuthInfo getLastSharedInfo() {
		return (null == aSharedInfoList || aSharedInfoList.isEmpty()) ? null : aSharedInfoList.getLast();
	}

	public void addPubShowInfo(PubShowInfo psi) {
		aPubShowInfoList.add(psi);
	}

	public PubShowInfo getLastPubShowInfo() {
		return (null == aPubShowInfoList || aPubShowInfoList.isEmpty()) ? null : aPubShowInfoList.getLast();
	}
}
