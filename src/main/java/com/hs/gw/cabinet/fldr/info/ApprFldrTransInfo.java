package com.hs.gw.cabinet.fldr.info;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.TreeInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Transfer (이관) of an approval folder sub tree from a source department to a target
 * department. The object is serialised into the meta files of a multi-server transfer; the
 * working fields rebuilt on each server are transient and set up by initTransientFields().
 */
public class ApprFldrTransInfo implements Serializable {
	static final long serialVersionUID = 6005002000L;

	/**
	 * The serialised ids are created at declaration, so the set() calls in the constructors have a
	 * target.
	 */
	public HS_ID hsSrcDeptID = new HS_ID();
	public HS_ID hsSrcSubRootFldrID = new HS_ID();
	public HS_ID hsTargetDeptID = new HS_ID();
	/** Transfer reason code, e.g. '0' (48) hand-over, '3' (51) transfer. */
	public int fTransferReason = 0;
	/** Production year of the folders to transfer; "" for all years. */
	public String szYear = "";
	/** 1 once the transfer has been handed to the target server. */
	public int nMultiServerFlag = 0;

	/** Folder tree of the source sub root. */
	public transient TreeInfo srcApprSubTree;
	/** ApprFldrInfo of the source folders, keyed by folder id string. */
	public transient Map mapSrcApprFldrInfo;
	/** Folder of the target department the sub tree is moved under. */
	public transient HS_ID hsTargetFldrID;
	/** New id of the source sub root folder after the transfer. */
	public transient HS_ID hsTargetSubRootFldrID;

	/**
	 * Deserialisation does not run this constructor. A deserialised object keeps null transient
	 * fields until initTransientFields() is called.
	 */
	public ApprFldrTransInfo() {
		initTransientFields();
	}

	public ApprFldrTransInfo(HS_ID hsSrcDeptID, HS_ID hsSrcSubRootFldrID, HS_ID hsTargetDeptID, byte fTransferReason) {
		this();
		this.hsSrcDeptID.set(hsSrcDeptID);
		this.hsSrcSubRootFldrID.set(hsSrcSubRootFldrID);
		this.hsTargetDeptID.set(hsTargetDeptID);
		// The byte reason widens to int, e.g. '3' is stored as 51.
		this.fTransferReason = fTransferReason;
	}

	public ApprFldrTransInfo(HS_ID hsSrcDeptID, HS_ID hsSrcSubRootFldrID, HS_ID hsTargetDeptID, byte fTransferReason, String szYear) {
		this(hsSrcDeptID, hsSrcSubRootFldrID, hsTargetDeptID, fTransferReason);
		// A null year is stored as "", which means all years.
		this.szYear = (null == szYear) ? "" : szYear;
	}

	/**
	 * Creates the working fields that are not serialised (also needed after deserialisation).
	 */
	public void initTransientFields() {
		srcApprSubTree = new TreeInfo();
		mapSrcApprFldrInfo = new HashMap();
		hsTargetFldrID = new HS_ID();
		hsTargetSubRootFldrID = new HS_ID();
	}
}
