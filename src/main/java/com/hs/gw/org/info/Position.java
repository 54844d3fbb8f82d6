package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.LengthConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * <p>클래스명: Position</p>
 *
 * <p>설명: 직위 정보 클래스</p>
 *
 */
public class Position implements Serializable, HNetMarshal, LengthConst
{
  public int ulPosiID;                            // Position ID(or security level)
  public String szPosiName;                            // 직위명
  public short uwSecurity;                             // Security Verification Level
  public short uwSancLevel;                            // Sanction Level
  public String szSecLevelStr;                         // 전자결재 번호

  /**
   * Object를 String Type으로 Return
   *
   * @return String
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append(ulPosiID).append('\n');
    sb.append(szPosiName).append('\n');
    sb.append(uwSecurity).append('\n');
    sb.append(uwSancLevel).append('\n');
    sb.append(szSecLevelStr);

    return sb.toString();
  }

  /**
   * serialize
   * @param out OutputStream
   */
  public void marshal(OutputStream out)
  {
    // No HS_ID here; the layout is int, 32-byte name, two shorts, then a 64-byte string.
    MarshalUtils.marshal(out, ulPosiID);
    MarshalUtils.marshal(out, szPosiName, 32);
    MarshalUtils.marshal(out, uwSecurity);
    MarshalUtils.marshal(out, uwSancLevel);
    MarshalUtils.marshal(out, szSecLevelStr, 64);
  }

  /**
   * Deserialize
   * @param in InputStream
   */
  public void unmarshal(InputStream in)
  {
    // Mirror of marshal; the order must stay in step with it.
    ulPosiID = MarshalUtils.unmarshalInt(in);
    szPosiName = MarshalUtils.unmarshalString(in, 32);
    uwSecurity = MarshalUtils.unmarshalShort(in);
    uwSancLevel = MarshalUtils.unmarshalShort(in);
    szSecLevelStr = MarshalUtils.unmarshalString(in, 64);
  }

  /**
   * Object의 Total ByteLength Return
   * @return int
   */
  public int getByteLength()
  {
    // 4+32+2+2+64 = 104 bytes.
    return (4+32+2+2+64);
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
    // Returns -1 regardless of setCapacity, which stores nothing.
    return -1;
  }

  /**
   * Get Position ID(or security level)
   * @return int
   */
  public int getPosiID()
  {
    return ulPosiID;
  }

  /**
   * Set Position ID(or security level)
   * @param ulPosiID int
   */
  public void setPosiID(int ulPosiID)
  {
    this.ulPosiID = ulPosiID;
  }

  /**
   * Get 직위명
   * @return String
   */
  public String getPosiName()
  {
    return szPosiName;
  }

  /**
   * Set 직위명
   * @param szPosiName String
   */
  public void setPosiName(String szPosiName)
  {
    this.szPosiName = szPosiName;
  }

  /**
   * Get Security Verification Level
   * @return short
   */
  public short getSecurity()
  {
    return uwSecurity;
  }

  /**
   * Set Security Verification Level
   * @param uwSecurity short
   */
  public void setSecurity(short uwSecurity)
  {
    this.uwSecurity = uwSecurity;
  }

  /**
   * Get Sanction Level
   * @return short
   */
  public short getSancLevel()
  {
    return uwSancLevel;
  }

  /**
   * Set Sanction Level
   * @param uwSancLevel short
   */
  public void setSancLevel(short uwSancLevel)
  {
    this.uwSancLevel = uwSancLevel;
  }

  /**
   * Get  전자결재 번호
   * @return String
   */
  public String getSecLevelStr()
  {
    return szSecLevelStr;
  }

  /**
   * Set  전자결재 번호
   * @param szSecLevelStr String
   */
  public void setSecLevelStr(String szSecLevelStr)
  {
    this.szSecLevelStr = szSecLevelStr;
  }

}
