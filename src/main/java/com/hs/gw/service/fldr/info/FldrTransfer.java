/*
 * Carries the state of one folder copy or move between owners. It records the folder, the
 * operator, the source and target owners, the source application and year, and dates for source
 * and target. The mode and status bytes are single ASCII letters from the constants below, and
 * dump writes most of the fields to the debug log. The base folder and next-sibling sequence
 * record the sibling that the folder is placed relative to.
 */
package com.hs.gw.service.fldr.info;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import org.apache.log4j.Logger;

public class FldrTransfer {
	static Logger logger = Logger.getLogger(FldrTransfer.class);

	/**
	 * Mode letters. COPY shares the letter 'C' with EXEC_STATUS_COMPLETE, so a byte means nothing
	 * unless you know whether it came from execMode or execStatus.
	 */
	public static final byte EXEC_MODE_COPY = (byte) 'C';
	public static final byte EXEC_MODE_MOVE = (byte) 'M';

	/**
	 * Status letters. Both constructors start a transfer at PROCESSING.
	 */
	public static final byte EXEC_STATUS_PROCESSING = (byte) 'P';
	public static final byte EXEC_STATUS_COMPLETE = (byte) 'C';
	public static final byte EXEC_STATUS_ERROR = (byte) 'E';

	private String transSeq;
	private HS_ID fldrID;
	private HDDate srcDate;
	private HS_ID operatorID;
	private HS_ID srcOwnerID;
	private HS_ID tgtOwnerID;
	private int srcApplID;
	private String srcFldrYear;
	private byte execMode;
	private byte execStatus;
	private HDDate tgtDate;
	private int srcFldrDepth;
	private HS_ID baseFldrID; //기준이 되는 폴더
	private int baseNextSibSeq; // 기준 폴더 다음에 오는 sibling 의 순서

	/**
	 * Gives every ID and date field a fresh object so dump can call toString on them. transSeq,
	 * srcFldrYear and baseFldrID stay null, and the int fields stay 0.
	 */
	public FldrTransfer() {
		fldrID = new HS_ID();
		srcDate = new HDDate();
		operatorID = new HS_ID();
		srcOwnerID = new HS_ID();
		tgtOwnerID = new HS_ID();
		this.srcApplID = 0;
		// The mode defaults to move unless setExecMode changes it.
		execMode = EXEC_MODE_MOVE; //default move
		execStatus = EXEC_STATUS_PROCESSING;
		tgtDate = new HDDate();
	}

	public FldrTransfer(HS_ID fldrID, HS_ID operatorID, HS_ID srcOwnerID, HS_ID tgtOwnerID, int srcApplID, String srcFldrYear,
			byte execMode) {

		// The ID arguments are kept by reference, not copied, so the caller's objects and this one
		// stay linked. A null ID argument makes dump throw on toString.
		this.fldrID = fldrID;
		// Only the two dates are created here. transSeq, baseFldrID, srcFldrDepth and
		// baseNextSibSeq are left for their setters.
		srcDate = new HDDate();
		this.operatorID = operatorID;
		this.srcOwnerID = srcOwnerID;
		this.tgtOwnerID = tgtOwnerID;
		this.srcApplID = srcApplID;
		this.srcFldrYear = srcFldrYear;
		this.execMode = execMode;
		execStatus = EXEC_STATUS_PROCESSING;
		tgtDate = new HDDate();
	}

	public void dump() {
		// The string is built only when debug logging is enabled. srcFldrDepth, baseFldrID and
		// baseNextSibSeq are not included, and the mode and status bytes are printed as their
		// letters.
		if (logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("[FldrTransfer.dump]")
				.append(" transSeq : ").append(transSeq)
				.append(", fldrID : ").append(fldrID.toString())
				.append(", srcDate : ").append(srcDate.toString())
				.append(", operatorID : ").append(operatorID.toString())
				.append(", srcOwnerID : ").append(srcOwnerID.toString())
				.append(", tgtOwnerID : ").append(tgtOwnerID.toString())
				.append(", applID : ").append(srcApplID)
				.append(", srcFldrYear : ").append(srcFldrYear)
				.append(", execMode : ").append((char) execMode)
				.append(" execStatus : ").append((char) execStatus)
				.append(", tgtDate : ").append(tgtDate.toString());

			logger.debug(sb.toString());
		}
	}

	public int getSrcApplID() {
		return srcApplID;
	}

	public void setSrcApplID(int srcApplID) {
		this.srcApplID = srcApplID;
	}

	public byte getExecMode() {
		return execMode;
	}

	public void setExecMode(byte execMode) {
		this.execMode = execMode;
	}

	public byte getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(byte execStatus) {
		this.execStatus = execStatus;
	}

	public HS_ID getFldrID() {
		return fldrID;
	}

	public void setFldrID(HS_ID fldrID) {
		this.fldrID = fldrID;
	}

	public HS_ID getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(HS_ID operatorID) {
		this.operatorID = operatorID;
	}

	public HDDate getSrcDate() {
		return srcDate;
	}

	public void setSrcDate(HDDate srcDate) {
		// Setters store the given reference as is, so later changes to the argument show through
		// here.
		this.srcDate = srcDate;
	}

	public HS_ID getSrcOwnerID() {
		return srcOwnerID;
	}

	public void setSrcOwnerID(HS_ID srcOwnerID) {
		this.srcOwnerID = srcOwnerID;
	}

	public String getSrcFldrYear() {
		return srcFldrYear;
	}

	public void setSrcFldrYear(String srcFldrYear) {
		this.srcFldrYear = srcFldrYear;
	}

	public HDDate getTgtDate() {
		return tgtDate;
	}

	public void setTgtDate(HDDate tgtDate) {
		this.tgtDate = tgtDate;
	}

	public HS_ID getTgtOwnerID() {
		return tgtOwnerID;
	}

	public void setTgtOwnerID(HS_ID tgtOwnerID) {
		this.tgtOwnerID = tgtOwnerID;
	}

	public String getTransSeq() {
		return transSeq;
	}

	public void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}

	public int getSrcFldrDepth() {
		return srcFldrDepth;
	}

	public void setSrcFldrDepth(int srcFldrDepth) {
		this.srcFldrDepth = srcFldrDepth;
	}

	public HS_ID getBaseFldrID() {
		return baseFldrID;
	}

	public void setBaseFldrID(HS_ID baseFldrID) {
		this.baseFldrID = baseFldrID;
	}

	public int getBaseNextSibSeq() {
		return baseNextSibSeq;
	}

	public void setBaseNextSibSeq(int baseNextSibSeq) {
		this.baseNextSibSeq = baseNextSibSeq;
	}
}
