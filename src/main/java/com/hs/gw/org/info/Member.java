package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * <p>클래스명: Member</p>
 *
 * <p>설명: 멤버 정보 클래스</p>
 *
 */
public class Member implements Serializable, HNetMarshal, LengthConst
{
  /**
   * Fixed value so Java serialization stays compatible across builds of this class.
   */
  static final long serialVersionUID = 6005002000L;
  public short uwMemberType;                      // Member Type(User : 0, Dept : 2)
  public int ulServerID;                       // Server ID
  public HS_ID hsMemberID = new HS_ID();     // MemberID
  public String szMemberName;                       // User : UserName, Dept : szNodeName
  public String szMemberCode;                       // User : 직무코드, Dept : szNodeName
  public int ulFlag;                           // 멤버 플래그

  /**
   * Object를 String Type으로 Return
   *
   * @return String
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    // ulServerID and ulFlag are not printed.
    sb.append(uwMemberType).append('\n');
    sb.append(hsMemberID.toString()).append('\n');
    sb.append(szMemberName).append('\n');
    sb.append(szMemberCode);

    return sb.toString();
  }

  /**
   * serialize
   * @param out OutputStream
   */
  public void marshal(OutputStream out)
  {
    // ulServerID is not written; an unmarshalled Member keeps whatever server ID it already held.
    MarshalUtils.marshal(out, uwMemberType);
    hsMemberID.marshal(out);
    // The name slot is 128 bytes and the code slot 20, matching unmarshal and getByteLength.
    MarshalUtils.marshal(out, szMemberName, 128);
    MarshalUtils.marshal(out, szMemberCode, 20);
    MarshalUtils.marshal(out, ulFlag);
  }

  /**
   * Deserialize
   * @param in InputStream
   */
  public void unmarshal(InputStream in)
  {
    uwMemberType = MarshalUtils.unmarshalShort(in);
    hsMemberID.unmarshal(in);
    szMemberName = MarshalUtils.unmarshalString(in, 128);
    szMemberCode = MarshalUtils.unmarshalString(in, 20);
    ulFlag = MarshalUtils.unmarshalInt(in);
  }

  /**
   * Object의 Total ByteLength Return
   * @return int
   */
  public int getByteLength()
  {
    // 2+8+128+20+4 = 162 bytes, with the HS_ID counted as 8 and ulServerID absent.
    return (2+8+128+20+4);
  }

  /**
   * 실제 코드에서는 사용하지 않으며 테스트의 편의를 위해 정의
   * @param capacity int
   */
  public void setCapacity(int capacity)
  {
    ;
  }

  /**
   * 실제 코드에서는 사용하지 않으며 테스트의 편의를 위해 정의
   * @return int
   */
  public int getCapacity()
  {
    return -1;
  }

  /**
   * 멤버 동일 여부 비교
   *
   * @param o Object
   * @return boolean
   */
  public boolean equals(Object o)
  {
    // Also returns false for null.
    if (!(o instanceof Member)) return false;
    Member member = (Member) o;

    // Compares ulServerID although it is not on the wire, so two sides of a transfer may disagree
    // on equality.
    if (this.ulServerID != member.ulServerID) return false;
    if (this.uwMemberType != member.uwMemberType) return false;
    if (this.hsMemberID != null ? !this.hsMemberID.equals(member.hsMemberID)
        : member.hsMemberID != null) return false;
    if (this.szMemberCode != null
        ? !this.szMemberCode.equals(member.szMemberCode)
        : member.szMemberCode != null) return false;
    if (this.szMemberName != null
        ? !this.szMemberName.equals(member.szMemberName)
        : member.szMemberName != null) return false;
    if (this.ulFlag != member.ulFlag) return false;

    return true;
  }

  /**
   * Return HashCode
   * @return int
   */
  public int hashCode()
  {
    // Uses a subset of the fields equals compares (ulFlag is left out), so equal members still get
    // equal hash codes.
    int result;
    result = uwMemberType;
    result = 29 * result + ulServerID;
    result = 29 * result + (hsMemberID != null ? hsMemberID.hashCode() : 0);
    result = 29 * result + (szMemberName != null ? szMemberName.hashCode() : 0);
    result = 29 * result + (szMemberCode != null ? szMemberCode.hashCode() : 0);
    return result;
  }

  /**
   * Get Member Type(User : 0, Dept : 2)
   * @return short
   */
  public short getMemberType()
  {
    return uwMemberType;
  }

  /**
   * Set Member Type(User : 0, Dept : 2)
   * @param uwMemberType short
   */
  public void setMemberType(short uwMemberType)
  {
    this.uwMemberType = uwMemberType;
  }

  /**
   * Get Server ID
   * @return int
   */
  public int getServerID()
  {
    return ulServerID;
  }

  /**
   * Set Server ID
   * @param ulServerID int
   */
  public void setServerID(int ulServerID)
  {
    this.ulServerID = ulServerID;
  }

  /**
   * Get MemberID
   * @return HS_ID
   */
  public HS_ID getMemberID()
  {
    return hsMemberID;
  }

  /**
   * Set MemberID
   * @param hsMemberID HS_ID
   */
  public void setMemberID(HS_ID hsMemberID)
  {
    this.hsMemberID = hsMemberID;
  }

  /**
   * Get User : UserName, Dept : szNodeName
   * @return String
   */
  public String getMemberName()
  {
    return szMemberName;
  }

  /**
   * Set User : UserName, Dept : szNodeName
   * @param szMemberName String
   */
  public void setMemberName(String szMemberName)
  {
    this.szMemberName = szMemberName;
  }

  /**
   * Get User : 직무코드, Dept : szNodeName
   * @return String
   */
  public String getMemberCode()
  {
    return szMemberCode;
  }

  /**
   * Set User : 직무코드, Dept : szNodeName
   * @param szMemberCode String
   */
  public void setMemberCode(String szMemberCode)
  {
    this.szMemberCode = szMemberCode;
  }

  /**
   * Get 멤버 플래그
   * @return int
   */
  public int getFlag()
  {
    return ulFlag;
  }

  /**
   * Set 멤버 플래그
   * @param ulFlag int
   */
  public void setFlag(int ulFlag)
  {
    this.ulFlag = ulFlag;
  }
}
