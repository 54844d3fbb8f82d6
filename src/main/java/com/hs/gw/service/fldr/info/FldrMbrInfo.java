package com.hs.gw.service.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

import org.apache.log4j.Logger;

/**
 * 폴더 멤버 structure class.
 */
public class FldrMbrInfo extends BizObj implements LengthConst, TableAttr, FldrCid, FldrConst, HNetMarshal, Serializable {

	static final long serialVersionUID = 6005002000L;

	static Logger logger = Logger.getLogger(FldrInfo.class);

	/**
	 * CIDs 0 to 2 follow this order, and bs has one bit for each.
	 */
	private static final String[] decFNames = {
	"hsFldrID" ,
	"hsFldrMbrID" ,
	"tIndexDate" ,
	};

	private static Field[] decFields = null;

	static {
		try {
			decFields = ClassUtils.getFields(FldrMbrInfo.class, decFNames);
		} catch (Exception e) {

		}
	}

	public Field[] getDeclaredFields() {
		return decFields;
	}

	public HS_ID hsFldrID = null;
	public HS_ID hsFldrMbrID = null;
	/**
	 * Kept for getParamValue and setAttr only: marshal and unmarshal leave it out.
	 */
	public HDDate tIndexDate = null;

	/**
	 * 생성자.
	 */
	public FldrMbrInfo() {
		// Sized to the three names in decFNames.
		bs = new BitSet(3);
		setTableID(11);
		hsFldrID = new HS_ID();
		hsFldrMbrID = new HS_ID();
		tIndexDate = new HDDate();
	}

	/**
	 * HS_ID type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 */
	public void setAttr(int CID, HS_ID value) {
		BITSET(CID);
		switch (CID) {
		case 0:
			hsFldrID.set(value);
			break;
		case 1:
			hsFldrMbrID.set(value);
			break;
		}
	}


	/**
	 * HDDate type 멤버에 값을 대입한다. 대입된 값에 따라 bitset을 설정한다.
	 * 
	 * @param CID
	 *            CID
	 * @param value
	 *            값
	 */
	public void setAttr(int CID, HDDate value) {
		BITSET(CID);
		switch (CID) {
		case 2:
			tIndexDate = value;
			break;
		}
	}

	/**
	 * CID에 해당하는 멤버변수의 값을 반환
	 * 
	 * @param CID
	 *            CID
	 * @return 해당 멤버변수 값
	 */
	public Object getParamValue(int CID) {
		Object ret = null;
		switch (CID) {
			case 0:
				ret = new String(hsFldrID.toString());
				break;
			case 1:
				ret = new String(hsFldrMbrID.toString());
				break;
			case 2:
				ret = tIndexDate.toSqlDate();
			break;
		}
		return ret;
	}

	/**
	 * marshaling을 이 메소드를 이용하여 수행한다. Header 부분은 skip하고
	 * message-specific한 부분에 대해 marshal 한다.
	 * 
	 * @param out
	 *            출력 스트림
	 */
	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, hsFldrID);
		MarshalUtils.marshal(out, hsFldrMbrID);
		if (logger.isDebugEnabled()) {
		}
	}

	/**
	 * unmarshaling을 이 메소드를 이용하여 수행한다. Header 부분은 skip하고
	 * message-specific한 부분에 대해 unmarshal 한다.
	 * 
	 * @param in
	 *            입력 스트림
	 */
	public void unmarshal(InputStream in) {
		hsFldrID.unmarshal(in);
		hsFldrMbrID.unmarshal(in);
		if (logger.isDebugEnabled()) {
		}
	}

	/**
	 * byte 길이 반환
	 * 
	 * @return byte 길이
	 */
	public int getByteLength() {
		// Two HS_IDs and nothing else, so each HS_ID takes 8 bytes on the wire.
		return 16;
	}

	/**
	 * capacity 획정
	 * 
	 * @param capacity
	 *            capacity
	 */
	public void setCapacity(int capacity) {

	}

	/**
	 * capacity 반환
	 * 
	 * @return capacity
	 */
	public int getCapacity() {
		return -1;
	}


}
