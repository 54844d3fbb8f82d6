package com.hs.gw.common;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

/**
 * This is the base for table records: the bit set records which column IDs changed, and the
 * operation type tracks the pending database action.
 */
public abstract class BizObj implements CommonConst, Serializable {

	static final long serialVersionUID = 6005002000L;

	private int nTransType; // 처리 type ( INSERT, UPDATE, DELETE )
	private int nAlterTransType; // 변경 type ( INSERT, UPDATE, DELETE )
	protected int nTableID; // 테이블 ID
	public BitSet bs = null;

	public BizObj() {
		bs = new BitSet();
		nTransType = RECORD_NOOP;
		nAlterTransType = RECORD_NOOP;
	}

	/**
	 * method getOPType
	 * 
	 * 
	 */
	public int GetOPType() {
		return nTransType;
	}

	/**
	 * method getAlterOPType
	 * 
	 * 
	 */
	public int getAlterOPType() {
		return nAlterTransType;
	}

	/**
	 * method setOPTypeEnforce
	 * 
	 * @param ntype
	 */
	public void setOPTypeEnforce(int ntype) {
		nTransType = ntype;
	}

	/**
	 * method setOPType
	 * 
	 * @param nType
	 */
	public void setOPType(int nType) {

		// The operation types merge: an update never downgrades a pending insert, and a delete
		// after an insert cancels both to no-op.
		switch (nType) {
		case RECORD_INSERT:
			nTransType = RECORD_INSERT;
			break;
		case RECORD_UPDATE:
			if (RECORD_INSERT != nTransType && RECORD_UPDATE != nTransType) {
				nTransType = RECORD_UPDATE;
			}
			break;
		case RECORD_DELETE:
			if (RECORD_INSERT == nTransType) {
				nTransType = RECORD_NOOP;
			} else {
				nTransType = RECORD_DELETE;
			}
			break;
		}
	}

	/**
	 * method setAlterOPType
	 * 
	 * @param nType
	 */
	public void setAlterOPType(int nType) {
		nAlterTransType = nType;
	}

	/**
	 * method forceOPType
	 * 
	 * @param nType
	 */
	public void forceOPType(int nType) {
		nTransType = nType;
	}

	abstract public Field[] getDeclaredFields();

	/**
	 * method clearAttrs
	 * 
	 * 
	 */
	public void clearAttrs() {
		// andNot with itself clears every bit.
		bs.andNot(bs);
	}

	/**
	 * method setAllAttrs
	 * 
	 * 
	 */
	public void setAllAttrs() {
		// marks every column, one bit per declared field.
		bs.set(0, getDeclaredFields().length);
	}

	/**
	 * method BITSET
	 * 
	 * @param CID
	 */
	public void BITSET(int CID) {
		// Marking any column also promotes the record to update unless an insert or update is
		// already pending.
		bs.set(CID);
		setOPType(RECORD_UPDATE);
	}

	/**
	 * method setAttr
	 * 
	 * @param nCID
	 */
	public void setAttr(int nCID) {
		bs.set(nCID);
		setOPType(RECORD_UPDATE);
	}

	/**
	 * method setTableID
	 * 
	 * @param nTableID
	 */
	public void setTableID(int nTableID) {
		this.nTableID = nTableID;
	}

	/**
	 * method getTableID
	 * 
	 */
	public int getTableID() {
		return nTableID;
	}

	/**
	 * method getParamValue
	 * 
	 * @param nCID
	 */
	public Object getParamValue(int nCID) {
		return null;
	}

	public String toString() {
		return DumpPublisher.dumpToStringBuffer(this).toString();
	}

	public String toString(String szLabel) {
		return new StringBuffer().append("\n___").append(szLabel).append("_________________________________________\n")
				.toString()
				+ toString()
				+ new StringBuffer().append("___eof ").append(szLabel).append("_____________________________________\n")
						.toString();
	}

}
