/*
 * Holds a record of department IDs, names, positions, a status and dates read from a binary
 * stream. unmarshal fills the fields in a fixed stream order, and a version string sets the width
 * of the three department names. convert then cuts the status bit set down to one value. convert
 * only sees what unmarshal stored, so call it afterwards.
 */
package com.hs.gw.importer.info;

import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;

public class OldBroadInfo {
	public HS_ID    hsSendDeptID = new HS_ID();
	public String   szSendDeptName = "";
	public HS_ID    hsBroadDeptID = new HS_ID();
	public String   szBroadDeptName = "";
	public HS_ID    hsReceiptDeptID = new HS_ID(); 				// 수신처부서ID
	public String   szReceiptDeptName = "";
	public short    uwBroadLevel;                                   // 전달단계
	public int      ulNextPosition;                              	// 다음위치
	public int      ulSibringPosition;                    			// 형제위치
	public int      ulReceiptDeptStatus;                    		// 수신처 상태
	public HDDate   tReadyDate = new HDDate(0L);
	public HDDate   tReceiptDate = new HDDate(0L);
	public HDDate   tSignDate = new HDDate(0L);
	public HDDate   tBroadDate = new HDDate(0L);                         // 전달일시
	public HDDate   tRejectDate = new HDDate(0L);

	/**
	 * Each call consumes the next value from the shared stream, so in must sit at the start of the
	 * record and the read order here must match the layout. szBiVer "B3" gives a width of 128 for
	 * each name and any other value gives 32. A null szBiVer throws NullPointerException.
	 */
	public void unmarshal(InputStream in, String szBiVer) {
		int ulDeptNameLength = 0;
		
		if(szBiVer.equals("B3")) {
			ulDeptNameLength = 128;
		} else {
			ulDeptNameLength = 32;
		}
		
		hsSendDeptID.unmarshal(in);
        szSendDeptName = MarshalUtils.unmarshalString(in, ulDeptNameLength);
        hsBroadDeptID.unmarshal(in);
        szBroadDeptName = MarshalUtils.unmarshalString(in, ulDeptNameLength);
        hsReceiptDeptID.unmarshal(in);
        szReceiptDeptName = MarshalUtils.unmarshalString(in, ulDeptNameLength);
        uwBroadLevel = MarshalUtils.unmarshalShort(in);
        ulNextPosition = MarshalUtils.unmarshalInt(in);
        ulSibringPosition = MarshalUtils.unmarshalInt(in);
        ulReceiptDeptStatus = MarshalUtils.unmarshalInt(in);
        tReadyDate.unmarshal(in);
        tReceiptDate.unmarshal(in);
        tSignDate.unmarshal(in);
        tBroadDate.unmarshal(in);
        tRejectDate.unmarshal(in);		
	}

	/**
	 * The bits are tested in the order 0x40, 0x80, 0x100, 0x400, 0x1000, and the first match wins.
	 * So 0xC0 becomes 0x40. A status with none of these bits, such as 0x200, is left unchanged.
	 */
	public void convert() {
        // 수신처 상태 비트 중 먼저 일치하는 하나의 상태값만 남긴다.
		if ((ulReceiptDeptStatus & 0x40) == 0x40 ) {
			ulReceiptDeptStatus = 0x40;
		}
        else if ((ulReceiptDeptStatus & 0x80) == 0x80) {
            ulReceiptDeptStatus = 0x80;
        } 
        else if ((ulReceiptDeptStatus & 0x100) == 0x100) {           
            ulReceiptDeptStatus = 0x100;
        } 
        else if ((ulReceiptDeptStatus & 0x400) == 0x400) {           
            ulReceiptDeptStatus = 0x400;
        }
        else if ((ulReceiptDeptStatus & 0x1000) == 0x1000) {           
            ulReceiptDeptStatus = 0x1000;
        }
	}
}
