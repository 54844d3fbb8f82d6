/*
 * Carries a management request: the user, the department and a mode byte. It is sent on a stream
 * by marshal and unmarshal in that field order. The mode constants are the character codes '1',
 * '2' and '3' named in the class comment.
 */
package com.hs.gw.cabinet.bizunit.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 업무단위 관리 요청 정보: 요청자, 부서, 관리모드(cMngMode: '1' 등록, '2' 삭제, '3' 수정).
 */
public class BizUnitMngInfo implements HNetMarshal, Serializable {

	static final long serialVersionUID = 6005002000L;

	/**
	 * 49, 50 and 51 are the character codes for '1', '2' and '3', so toString's char cast prints
	 * them as those digits.
	 */
	public static final byte MNG_INSERT = 49;
	public static final byte MNG_DELETE = 50;
	public static final byte MNG_UPDATE = 51;

	public HS_ID hsUserID;
	public HS_ID hsDeptID;
	public byte cMngMode;

	public BizUnitMngInfo() {
		hsUserID = new HS_ID();
		hsDeptID = new HS_ID();
		// 0 matches none of the MNG_ constants, so a new object has no mode until one is set.
		cMngMode = 0;
	}

	public void marshal(OutputStream out) {
		hsUserID.marshal(out);
		hsDeptID.marshal(out);
		MarshalUtils.marshal(out, cMngMode);
	}

	public void unmarshal(InputStream in) {
		hsUserID.unmarshal(in);
		hsDeptID.unmarshal(in);
		// Reads the fields in the order marshal writes them: user, department, mode.
		cMngMode = MarshalUtils.unmarshalByte(in);
	}

	public int getByteLength() {
		// Two HS_IDs and one byte.
		return 17;
	}

	public void setCapacity(int capacity) {
	}

	public int getCapacity() {
		return -1;
	}

	public String toString() {
		return new StringBuffer().append("BizUnitMngInfo[user=").append(hsUserID).append(", dept=").append(hsDeptID)
				.append(", mode=").append((char) cMngMode).append("]").toString();
	}
}
