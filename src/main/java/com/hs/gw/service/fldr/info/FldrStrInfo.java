/*
 * Holds one folder's position in a user's folder tree: the user, folder and view-parent IDs, a
 * view depth, a sibling order and sort keys for levels 1 to 20. Each field has a numeric CID equal
 * to its index in decFNames, and setAttr and getParamValue dispatch on that CID. The depth-based
 * getLevelSeq and setLevelSeq map depths onto those CIDs. The BizObj base class receives a table
 * number and the reflected field list from this class.
 */
package com.hs.gw.service.fldr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.service.fldr.consts.FldrCid;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.apache.log4j.Logger;

/**
 * 폴더 데이타에 대한 정보를 값객체(VO)이다.
 * 
 */
public class FldrStrInfo extends BizObj implements LengthConst, FldrCid, Serializable {

	static final long serialVersionUID = 6005002000L;
	static Logger logger = Logger.getLogger(FldrStrInfo.class);

	/** 현재 클래스에 대한 Field 타잎 정보 */
	private static final String[] decFNames = { "hsUserID", "hsFldrID", "hsViewParID", "uwViewDepth", "ulViewSibSeq",
			"ulLevel1Seq", "ulLevel2Seq", "ulLevel3Seq", "ulLevel4Seq", "ulLevel5Seq", "ulLevel6Seq", "ulLevel7Seq",
			"ulLevel8Seq", "ulLevel9Seq", "ulLevel10Seq", "ulLevel11Seq", "ulLevel12Seq", "ulLevel13Seq",
			"ulLevel14Seq", "ulLevel15Seq", "ulLevel16Seq", "ulLevel17Seq", "ulLevel18Seq", "ulLevel19Seq",
			"ulLevel20Seq" };

	/**
	 * Filled once at class load by looking up the decFNames names through ClassUtils.getFields. A
	 * name's position in decFNames is its CID, so hsUserID is 0, ulViewSibSeq is 4, ulLevel1Seq is
	 * 5 and ulLevel20Seq is 24.
	 */
	private static Field[] decFields;

	/** 클래스 초기화 시점에서 리플렉션을 통해 자기 VO에 대한 Field 속성정보를 받는다. */
	static {
		decFields = null;
		// Any exception from the lookup is swallowed, so decFields stays null and
		// getDeclaredFields then returns null for every instance.
		try {
			decFields = ClassUtils.getFields(FldrStrInfo.class, decFNames);
		}
		catch (Exception errc) {
		}

	}

	/** @see com.hs.gw.common.BizObj.getDeclaredFields() */
	public Field[] getDeclaredFields() {
		// Returns the one static array shared by all instances, not a per-object copy.
		return decFields;
	}

	/**
	 * 사용자 식별자
	 * 폴더 식별자
	 * 부모 폴더 식별자
	 * 부모 폴더와 현재 폴더간의 Depth 차이.
	 * 동일 부모에 속한 sibling 폴더간 순서
	 * level1 ulLevel1Seq to 20 ulLevel20Seq 폴더 순서
	 */
	public HS_ID hsUserID, hsFldrID, hsViewParID;
	public short uwViewDepth;
	public int ulViewSibSeq;
	/**
	 * Sort keys for folder levels 1 to 20, reached by depth through getLevelSeq and setLevelSeq at
	 * CID depth + 4.
	 */
	public int ulLevel1Seq, ulLevel2Seq, ulLevel3Seq, ulLevel4Seq, ulLevel5Seq, ulLevel6Seq, ulLevel7Seq, ulLevel8Seq,
			ulLevel9Seq, ulLevel10Seq, ulLevel11Seq, ulLevel12Seq, ulLevel13Seq, ulLevel14Seq, ulLevel15Seq,
			ulLevel16Seq, ulLevel17Seq, ulLevel18Seq, ulLevel19Seq, ulLevel20Seq;

	public FldrStrInfo() {
		super();
		nTableID = 8;


		// Each ID field gets its own HS_ID here, because set() and setAttr fill these objects in
		// place through HS_ID.set instead of replacing them.
		hsUserID = new HS_ID();
		hsFldrID = new HS_ID();
		hsViewParID = new HS_ID();
		uwViewDepth = 0;
		ulViewSibSeq = 0;
		ulLevel1Seq = 0;
		ulLevel2Seq = 0;
		ulLevel3Seq = 0;
		ulLevel4Seq = 0;
		ulLevel5Seq = 0;
		ulLevel6Seq = 0;
		ulLevel7Seq = 0;
		ulLevel8Seq = 0;
		ulLevel9Seq = 0;
		ulLevel10Seq = 0;
		ulLevel11Seq = 0;
		ulLevel12Seq = 0;
		ulLevel13Seq = 0;
		ulLevel14Seq = 0;
		ulLevel15Seq = 0;
		ulLevel16Seq = 0;
		ulLevel17Seq = 0;
		ulLevel18Seq = 0;
		ulLevel19Seq = 0;
		ulLevel20Seq = 0;
	}

	/** 폴더 순서 정보 Depth 에 따른 폴더순서를 설정한다. */
	public void setLevelSeq(short uwDepth, int ulLevelSeq) {
		// 앞의 5개 필드(hsUserID, hsFldrID, hsViewParID, uwViewDepth, ulViewSibSeq) 다음이므로 depth 1 이 CID 5 가 된다
		setAttr(uwDepth + 4, ulLevelSeq);
	}

	/** depth별 폴더 순서 구한다. */
	public int getLevelSeq(short uwDepth) {
		// The CID is depth + 4, so depth 3 gives CID 7, which is ulLevel3Seq, and depth 0 gives
		// ulViewSibSeq. A depth above 20 gets null back, and depths -2 to -4 get a String, so the
		// Integer cast or intValue throws. setLevelSeq uses the same offset, and because uwDepth +
		// 4 is an int it calls the int overload of setAttr. A depth outside 0 to 20 therefore
		// matches no case there, and only BITSET runs.
		int nLevelSeq = 0;
		// 앞의 5개 필드(hsUserID, hsFldrID, hsViewParID, uwViewDepth, ulViewSibSeq) 다음이므로 depth 1 이 CID 5 가 된다
		nLevelSeq = ((Integer) getParamValue(uwDepth + 4)).intValue();

		return nLevelSeq;
	}

	/** 모든 Attribute 정보를 설정한다. */
	public void set(HS_ID hsUserID, HS_ID hsFldrID, HS_ID hsViewParID, short uwViewDepth, int ulViewSibSeq,
			int ulLevel1Seq, int ulLevel2Seq, int ulLevel3Seq, int ulLevel4Seq, int ulLevel5Seq, int ulLevel6Seq,
			int ulLevel7Seq, int ulLevel8Seq, int ulLevel9Seq, int ulLevel10Seq, int ulLevel11Seq, int ulLevel12Seq,
			int ulLevel13Seq, int ulLevel14Seq, int ulLevel15Seq, int ulLevel16Seq, int ulLevel17Seq, int ulLevel18Seq,
			int ulLevel19Seq, int ulLevel20Seq) {

		// The IDs are copied into this object's existing HS_ID instances rather than keeping the
		// caller's references. Unlike setAttr, this method never calls BITSET.
		this.hsUserID.set(hsUserID);
		this.hsFldrID.set(hsFldrID);
		this.hsViewParID.set(hsViewParID);
		this.uwViewDepth = uwViewDepth;
		this.ulViewSibSeq = ulViewSibSeq;
		this.ulLevel1Seq = ulLevel1Seq;
		this.ulLevel2Seq = ulLevel2Seq;
		this.ulLevel3Seq = ulLevel3Seq;
		this.ulLevel4Seq = ulLevel4Seq;
		this.ulLevel5Seq = ulLevel5Seq;
		this.ulLevel6Seq = ulLevel6Seq;
		this.ulLevel7Seq = ulLevel7Seq;
		this.ulLevel8Seq = ulLevel8Seq;
		this.ulLevel9Seq = ulLevel9Seq;
		this.ulLevel10Seq = ulLevel10Seq;
		this.ulLevel11Seq = ulLevel11Seq;
		this.ulLevel12Seq = ulLevel12Seq;
		this.ulLevel13Seq = ulLevel13Seq;
		this.ulLevel14Seq = ulLevel14Seq;
		this.ulLevel15Seq = ulLevel15Seq;
		this.ulLevel16Seq = ulLevel16Seq;
		this.ulLevel17Seq = ulLevel17Seq;
		this.ulLevel18Seq = ulLevel18Seq;
		this.ulLevel19Seq = ulLevel19Seq;
		this.ulLevel20Seq = ulLevel20Seq;

		if (logger.isDebugEnabled())
		 {
		}
	}

	/** Attribute 설정 (CID 는 decFNames 의 순서를 따른다) */
	public void setAttr(int CID, HS_ID value) {
		// BITSET runs before the switch, so the CID is marked even if it is not 0, 1 or 2 and no
		// field changes.
		BITSET(CID);
		switch (CID) {
		case 0:
			this.hsUserID.set(value);
			break;
		case 1:
			this.hsFldrID.set(value);
			break;
		case 2:
			this.hsViewParID.set(value);
			break;
		}
	}

	/** 상수를 이용한 Attribute 설정. */
	public void setAttr(int CID, short value) {
		// CID 3 is the only short field. Any other CID is still passed to BITSET but assigns
		// nothing.
		BITSET(CID);
		switch (CID) {
		case 3:
			this.uwViewDepth = value;
			break;
		}
	}

	/** 상수를 이용한 Attribute 설정. */
	public void setAttr(int CID, int value) {
		// Handles CIDs 4 to 24, the sibling order and the twenty level keys. A CID outside that
		// range only reaches BITSET.
		BITSET(CID);
		switch (CID) {
		case 4:
			this.ulViewSibSeq = value;
			break;
		case 5:
			this.ulLevel1Seq = value;
			break;
		case 6:
			this.ulLevel2Seq = value;
			break;
		case 7:
			this.ulLevel3Seq = value;
			break;
		case 8:
			this.ulLevel4Seq = value;
			break;
		case 9:
			this.ulLevel5Seq = value;
			break;
		case 10:
			this.ulLevel6Seq = value;
			break;
		case 11:
			this.ulLevel7Seq = value;
			break;
		case 12:
			this.ulLevel8Seq = value;
			break;
		case 13:
			this.ulLevel9Seq = value;
			break;
		case 14:
			this.ulLevel10Seq = value;
			break;
		case 15:
			this.ulLevel11Seq = value;
			break;
		case 16:
			this.ulLevel12Seq = value;
			break;
		case 17:
			this.ulLevel13Seq = value;
			break;
		case 18:
			this.ulLevel14Seq = value;
			break;
		case 19:
			this.ulLevel15Seq = value;
			break;
		case 20:
			this.ulLevel16Seq = value;
			break;
		case 21:
			this.ulLevel17Seq = value;
			break;
		case 22:
			this.ulLevel18Seq = value;
			break;
		case 23:
			this.ulLevel19Seq = value;
			break;
		case 24:
			this.ulLevel20Seq = value;
			break;
		}
	}

	/**
	   * 상수에 따른 값을 얻어온다.
	   * @param CID
	   * @return Object
	   */
	public Object getParamValue(int CID) {
		// ID fields come back as their toString text, and numeric fields come back boxed as
		// Integer, with the short uwViewDepth widened.
		switch (CID) {
		case 0:
			return hsUserID.toString();
		case 1:
			return hsFldrID.toString();
		case 2:
			return hsViewParID.toString();
		case 3:
			return new Integer(uwViewDepth);
		case 4:
			return new Integer(ulViewSibSeq);
		case 5:
			return new Integer(ulLevel1Seq);
		case 6:
			return new Integer(ulLevel2Seq);
		case 7:
			return new Integer(ulLevel3Seq);
		case 8:
			return new Integer(ulLevel4Seq);
		case 9:
			return new Integer(ulLevel5Seq);
		case 10:
			return new Integer(ulLevel6Seq);
		case 11:
			return new Integer(ulLevel7Seq);
		case 12:
			return new Integer(ulLevel8Seq);
		case 13:
			return new Integer(ulLevel9Seq);
		case 14:
			return new Integer(ulLevel10Seq);
		case 15:
			return new Integer(ulLevel11Seq);
		case 16:
			return new Integer(ulLevel12Seq);
		case 17:
			return new Integer(ulLevel13Seq);
		case 18:
			return new Integer(ulLevel14Seq);
		case 19:
			return new Integer(ulLevel15Seq);
		case 20:
			return new Integer(ulLevel16Seq);
		case 21:
			return new Integer(ulLevel17Seq);
		case 22:
			return new Integer(ulLevel18Seq);
		case 23:
			return new Integer(ulLevel19Seq);
		case 24:
			return new Integer(ulLevel20Seq);
		}

		// Any CID outside 0 to 24 yields null.
		return null;
	}
}
