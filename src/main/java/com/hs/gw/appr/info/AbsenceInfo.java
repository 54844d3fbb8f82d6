/*
 * Holds one user's absence record and its approval-delegation settings, and converts it to and
 * from a fixed binary layout. Callers fill it either through set, which parses string IDs, or
 * through unmarshal, which reads fields in exactly the order marshal writes them, so the two
 * methods must change together. isAbsence compares the stored period with a freshly built HDDate
 * and, as a side effect, rewrites cSancAltRecv when the period is not current. equals and hashCode
 * use only hsID and cAbsFlag.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.apache.log4j.Logger;

public class AbsenceInfo implements HNetMarshal, ApprConst, LengthConst, Serializable {
	
	static final long serialVersionUID = 6005002000L;
	
	public HS_ID	hsID;
	public byte 	cAbsFlag;					// 부재여부
	public byte 	cSancAltRecv;				// 결재대행신청여부
	public byte 	cSancAltRecv1;				// 결재대상자(휴가나 출장신청자)
	public byte 	cSancAltRecv2;				// 결재대행자(결재대행신청자)
	public int 		nSvrID;						// 서버ID(비트값형태)
	public HDDate	tAbsSDate;					// 부재시작일자(최초 시작할 때 사용)
	public HDDate	tAbsEDate;					// 부재종료일자(복귀 처리시 사용)
	public short	uwNotSancID;						// 결재처리하지 않는 자(결재라인ID)

	public HS_ID	hsAltSancUserID;					// 대행처리할 사용자ID
	public String	szAltSancUserName;					// 대행처리할 사용자명
	public String	szPosName;							// 대행처리할 사용자의 직위명
	public String	szReason;							// 부재사유
	
	static Logger logger = Logger.getLogger(AbsenceInfo.class);
	
	/**
	 * Flags start as the character '0' rather than a zero byte, nSvrID starts at -1, and every
	 * reference field gets an object or empty string before set or unmarshal fills it.
	 */
	public AbsenceInfo() {
		hsID 			= new HS_ID();
		cAbsFlag		= (byte)'0';
		cSancAltRecv  = (byte)'0';
		cSancAltRecv1 = (byte)'0';
		cSancAltRecv2 = (byte)'0';
		nSvrID		= -1;
		tAbsSDate		= new HDDate();
		tAbsEDate		= new HDDate();
		uwNotSancID	= 0;
		hsAltSancUserID= new HS_ID();
		szAltSancUserName = "";
		szPosName = "";
		szReason = "";
	}
	
	/**
	 * Reads no field but cSancAltRecv and is true only for the character '2'.
	 */
	public boolean isNotAbsenceWithNoApproval() {
        if(cSancAltRecv == (byte)'2') return true;
        return false;
    }

    /**
     * The checks run in order: flag '0', null hsID, a start after now, an end before now, then
     * cSancAltRecv '0'. For example, a start date of tomorrow turns cSancAltRecv into '3', so a
     * later isNotAbsenceWithNoApproval returns false even if it held '2'.
     */
    public boolean isAbsence() {
		if ( cAbsFlag == (byte)'0' ) return false;
		if ( hsID.isNullID() ) return false;
		
		// Because both date checks come before the cSancAltRecv test, an out-of-period record gets
		// '3' or '4' even when it held '0'.
		if (tAbsSDate.getTime() > new HDDate().getTime()) {
			cSancAltRecv = (byte)'3';	// 미래의 부재자로 설정되어 있으므로 결재를 받으실 수 있습니다.
			return false;
		} 
		if (tAbsEDate.getTime() < new HDDate().getTime()) {
			cSancAltRecv = (byte)'4';		// 부재기간이 이미 지났으므로 결재를 받으실 수 있습니다.
			return false;
		}
		if ( cSancAltRecv == (byte)'0' ) return false;
		return true;
	}

	/**
	 * Clears szReason and then passes that same field on, so this overload always stores an empty
	 * reason.
	 */
	public void set(String szUserID, String szUserName, byte cAbsFlag, byte cSancAltRecv, int nSvrID, HDDate tAbsSDate, 
									HDDate tAbsEDate, String szNotSancID, String szAltSancUserID) {
		this.szReason = "";
		set(szUserID, szUserName, cAbsFlag, cSancAltRecv, nSvrID, tAbsSDate, tAbsEDate, szNotSancID, szAltSancUserID, szReason);
	}
	
	public void set(String szUserID, String szUserName, byte cAbsFlag, byte cSancAltRecv, int nSvrID, 
									HDDate tAbsSDate, HDDate tAbsEDate, String szNotSancID, String szAltSancUserID, String szReason) {
		// ulSupID is set first; if parseInt then throws on a null or non-numeric szUserID, only
		// that field has changed.
		hsID.ulSupID = 1;
		hsID.ulID = Integer.parseInt(szUserID);
		this.cAbsFlag = cAbsFlag;
		this.cSancAltRecv = cSancAltRecv;
		this.nSvrID = nSvrID;
		// The dates are copied into the existing HDDate objects, so later changes to the caller's
		// objects do not reach this record.
		this.tAbsSDate.set(tAbsSDate);
		this.tAbsEDate.set(tAbsEDate);
		this.szReason = szReason;
		
		logger.debug("[AbsenceInfo] set nat_sanc_id set before : " + szNotSancID);
		
		// Trimming lets " 3 " parse as 3; a null, non-numeric or out-of-short-range value such as
		// "40000" leaves the previous uwNotSancID, with parse failures only logged.
		if(szNotSancID != null) {
			try {
				uwNotSancID = Short.parseShort(szNotSancID.trim());
			} catch(Exception e) {
				logger.error("[AbsenceInfo] set error : " + e.getMessage());
			}
		}
		
		logger.debug("[AbsenceInfo] set nat_sanc_id set after : " + uwNotSancID);
		
		// The delegate ID and name are filled only when both flags are '1'; in every other case
		// they keep their earlier values.
		if('1' == cAbsFlag && '1' == cSancAltRecv) {
			hsAltSancUserID.ulSupID = 1;
			hsAltSancUserID.ulID = Integer.parseInt(szAltSancUserID);
			szAltSancUserName = szUserName;
		}
	  }
	
	/**
	 * cSancAltRecv1 and cSancAltRecv2 are not written. Dates go out as whole seconds in an int, so
	 * 1,700,000,000,123 ms is sent as 1,700,000,000. Strings use fixed widths of 32, 20 and 250.
	 */
	public void marshal(OutputStream out) {
		hsID.marshal(out);
		MarshalUtils.marshal(out, cAbsFlag);
		MarshalUtils.marshal(out, cSancAltRecv);
		MarshalUtils.marshal(out, nSvrID);
		MarshalUtils.marshal(out, (int)(tAbsSDate.getTime() / 1000));
		MarshalUtils.marshal(out, (int)(tAbsEDate.getTime() / 1000));
		MarshalUtils.marshal(out, uwNotSancID);
		hsAltSancUserID.marshal(out);
		MarshalUtils.marshal(out, szAltSancUserName, 32);
		MarshalUtils.marshal(out, szPosName, 20);
		MarshalUtils.marshal(out, szReason, 250);
	}
	
	public void unmarshal(InputStream in) {
		hsID.unmarshal(in);
		cAbsFlag = MarshalUtils.unmarshalByte(in);
		cSancAltRecv = MarshalUtils.unmarshalByte(in);
		nSvrID = MarshalUtils.unmarshalInt(in);
		// Widening to long before multiplying by 1000 keeps the millisecond value from overflowing
		// int; the sub-second part dropped by marshal is not recovered.
		tAbsSDate.set((long)MarshalUtils.unmarshalInt(in) * (long)1000);
		tAbsEDate.set((long)MarshalUtils.unmarshalInt(in) * (long)1000);
		uwNotSancID = MarshalUtils.unmarshalShort(in);
		
		hsAltSancUserID.unmarshal(in);
		szAltSancUserName = MarshalUtils.unmarshalString(in, 32);
		szPosName = MarshalUtils.unmarshalString(in, 20);
		szReason = MarshalUtils.unmarshalString(in, 250);
	}

	/**
	 * The size is a constant, not computed from the fields, so any change to marshal's layout must
	 * be matched here.
	 */
	public int getByteLength(){
		return 334;
	}
	
	public void setCapacity(int capacity){
	}
	
	public int getCapacity(){
		return -1;
	}

	/**
	 * Two records for the same user and flag are equal even if their dates, delegate or reason
	 * differ.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (null == o || getClass() != o.getClass()) return false;

		AbsenceInfo absenceInfo = (AbsenceInfo) o;

		if (cAbsFlag != absenceInfo.cAbsFlag) return false;
		if (null == hsID && null == absenceInfo.hsID) return true;
		return null != hsID && hsID.equals(absenceInfo.hsID);

	}

	/**
	 * Uses the same two fields as equals, so equal records share a hash code.
	 */
	public int hashCode() {
		int result = (hsID != null ? hsID.hashCode() : 0);
		result = 29 * result + (int) cAbsFlag;
		return result;
	}

    public HS_ID getID() {
        return hsID;
    }

    public void setID(HS_ID hsID) {
        this.hsID = hsID;
    }

    public byte getAbsFlag() {
        return cAbsFlag;
    }

    public void setAbsFlag(byte cAbsFlag) {
        this.cAbsFlag = cAbsFlag;
    }

    public byte getSancAltRecv() {
        return cSancAltRecv;
    }

    public void setSancAltRecv(byte cSancAltRecv) {
        this.cSancAltRecv = cSancAltRecv;
    }

    public byte getSancAltRecv1() {
        return cSancAltRecv1;
    }

    public void setSancAltRecv1(byte cSancAltRecv1) {
        this.cSancAltRecv1 = cSancAltRecv1;
    }

    public byte getSancAltRecv2() {
        return cSancAltRecv2;
    }

    public void setSancAltRecv2(byte cSancAltRecv2) {
        this.cSancAltRecv2 = cSancAltRecv2;
    }

    public int getSvrID() {
        return nSvrID;
    }

    public void setSvrID(int nSvrID) {
        this.nSvrID = nSvrID;
    }

    public HDDate getAbsSDate() {
        return tAbsSDate;
    }

    /**
     * Unlike set, this keeps the caller's HDDate reference, so later changes to it show up here.
     */
    public void setAbsSDate(HDDate tAbsSDate) {
        this.tAbsSDate = tAbsSDate;
    }

    public HDDate getAbsEDate() {
        return tAbsEDate;
    }

    public void setAbsEDate(HDDate tAbsEDate) {
        this.tAbsEDate = tAbsEDate;
    }

    public short getNotSancID() {
        return uwNotSancID;
    }

    public void setNotSancID(short uwNotSancID) {
        this.uwNotSancID = uwNotSancID;
    }

    public HS_ID getAltSancUserID() {
        return hsAltSancUserID;
    }

    public void setAltSancUserID(HS_ID hsAltSancUserID) {
        this.hsAltSancUserID = hsAltSancUserID;
    }

    public String getAltSancUserName() {
        return szAltSancUserName;
    }

    public void setAltSancUserName(String szAltSancUserName) {
        this.szAltSancUserName = szAltSancUserName;
    }

    public String getPosName() {
        return szPosName;
    }

    public void setPosName(String szPosName) {
        this.szPosName = szPosName;
    }

    public String getReason() {
        return szReason;
    }

    public void setReason(String szReason) {
        this.szReason = szReason;
    }
}
