package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.common.log.EL;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

/**
 * <p>클래스명: Login</p>
 *
 * <p>설명: 유저의 로그인 정보 클래스</p>
 *
 */
public class Login implements HNetMarshal, LengthConst
{
  public HS_ID hsID = new HS_ID();         // HS_ID
  public int ulServerID;                         // NetSh->Server ID
  public String szPasswd = ""; // Password
  public short uwLogCheck;                        // Current Logged or not(1 or 0)
  public int tLoginTime;                         // Login time
  public int tLogoutTime;                        // Logout time
  public byte ubNET;                              // Client IP address, 1st byte
  public byte ubHOST;                             // Client IP address, 2nd byte
  public byte ubLH;                               // Client IP address, 3rd byte
  public byte ubIMPNO;                            // Client IP address, 4th byte

  /**
   * IP Address --> byte type of array(4 element)
   * @param sIPAddr String
   */
  public void inetAddr(String sIPAddr)
  {
    // Any exception, including an unknown host, leaves all four bytes as they were.
    try {
      InetAddress addr = InetAddress.getByName(sIPAddr);
      // getAddress gives 4 bytes for IPv4; for an IPv6 result only its first four bytes are kept.
      byte[] temp = addr.getAddress();
      ubNET   = temp[0];
      ubHOST  = temp[1];
      ubLH    = temp[2];
      ubIMPNO = temp[3];
    }
    catch (Exception ex) {
      // an unresolvable address leaves the stored bytes unchanged
    }
  }

  /**
   * Object를 String Type으로 Return
   *
   * @return String
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append(hsID.toString()).append('\n');
    sb.append(ulServerID).append('\n');
    sb.append(szPasswd).append('\n');
    sb.append(uwLogCheck).append('\n');
    sb.append(tLoginTime).append('\n');
    sb.append(tLogoutTime).append('\n');
    // The bytes are signed, so an octet above 127 prints as a negative number here, e.g. 200
    // prints as -56; getClientName gives the unsigned form.
    sb.append(ubNET).append('.').append(ubHOST).append('.')
      .append(ubLH).append('.').append(ubIMPNO);

    return sb.toString();
  }

  /**
   * serialize
   * @param out OutputStream
   */
  public void marshal(OutputStream out)
  {
    // Order and widths must match unmarshal and getByteLength; the four address bytes go last, one
    // byte each.
    hsID.marshal(out);
    MarshalUtils.marshal(out, ulServerID);
    // The password occupies a fixed 32-byte slot.
    MarshalUtils.marshal(out, szPasswd, 32);
    MarshalUtils.marshal(out, uwLogCheck);
    MarshalUtils.marshal(out, tLoginTime);
    MarshalUtils.marshal(out, tLogoutTime);
    MarshalUtils.marshal(out, ubNET);
    MarshalUtils.marshal(out, ubHOST);
    MarshalUtils.marshal(out, ubLH);
    MarshalUtils.marshal(out, ubIMPNO);
  }

  /**
   * Deserialize
   * @param in InputStream
   */
  public void unmarshal(InputStream in)
  {
    // Mirror of marshal, field for field.
    hsID.unmarshal(in);
    ulServerID = MarshalUtils.unmarshalInt(in);
    szPasswd = MarshalUtils.unmarshalString(in, 32);
    uwLogCheck = MarshalUtils.unmarshalShort(in);
    tLoginTime = MarshalUtils.unmarshalInt(in);
    tLogoutTime = MarshalUtils.unmarshalInt(in);
    ubNET = MarshalUtils.unmarshalByte(in);
    ubHOST = MarshalUtils.unmarshalByte(in);
    ubLH = MarshalUtils.unmarshalByte(in);
    ubIMPNO = MarshalUtils.unmarshalByte(in);
  }

  /**
   * Object의 Total ByteLength Return
   * @return int
   */
  public int getByteLength()
  {
    // 8+4+32+2+4+4+4 = 58, where the final 4 covers the four single address bytes.
    return (8+4+32+2+4+4+4);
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
   * Get Node ID
   * @return HS_ID
   */
  public HS_ID getID()
  {
    return hsID;
  }

  /**
   * Set Node ID
   * @param hsID HS_ID
   */
  public void setID(HS_ID hsID)
  {
    this.hsID = hsID;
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
   * Get Password
   * @return String
   */
  public String getPasswd()
  {
    return szPasswd;
  }

  /**
   * Set Password
   * @param szPasswd String
   */
  public void setPasswd(String szPasswd)
  {
    this.szPasswd = szPasswd;
  }

  /**
   * Get Login Check(1 or 0)
   * @return short
   */
  public short getLogCheck()
  {
    return uwLogCheck;
  }

  /**
   * Set Login Check(1 or 0)
   * @param uwLogCheck short
   */
  public void setLogCheck(short uwLogCheck)
  {
    this.uwLogCheck = uwLogCheck;
  }

  /**
   * Get Login Time
   * @return int
   */
  public int getLoginTime()
  {
    return tLoginTime;
  }

  /**
   * Set Login Time
   * @param tLoginTime int
   */
  public void setLoginTime(int tLoginTime)
  {
    this.tLoginTime = tLoginTime;
  }

  /**
   * Get Logout Time
   * @return int
   */
  public int getLogoutTime()
  {
    return tLogoutTime;
  }

  /**
   * Set Logout Time
   * @param tLogoutTime int
   */
  public void setLogoutTime(int tLogoutTime)
  {
    this.tLogoutTime = tLogoutTime;
  }

  /**
   * Get 1st byte of client IP address
   * @return byte
   */
  public byte getNet()
  {
    return ubNET;
  }

  /**
   * Set 1st byte of client IP address
   * @param ubNET byte
   */
  public void setNet(byte ubNET)
  {
    this.ubNET = ubNET;
  }

  /**
   * Get 2nd byte of client IP address
   * @return byte
   */
  public byte getHost()
  {
    return ubHOST;
  }

  /**
   * Set 2nd byte of client IP address
   * @param ubHOST byte
   */
  public void setHost(byte ubHOST)
  {
    this.ubHOST = ubHOST;
  }

  /**
   * Get 3rd byte of client IP address
   * @return byte
   */
  public byte getLh()
  {
    return ubLH;
  }

  /**
   * Set 3rd byte of client IP address
   * @param ubLH byte
   */
  public void setLh(byte ubLH)
  {
    this.ubLH = ubLH;
  }

  /**
   * Get 4th byte of client IP address
   * @return byte
   */
  public byte getIMPNO()
  {
    return ubIMPNO;
  }

  /**
   * Set 4th byte of client IP address
   * @param ubIMPNO byte
   */
  public void setIMPNO(byte ubIMPNO)
  {
    this.ubIMPNO = ubIMPNO;
  }

  /**
   * IP주소 return
   * @return String
   */
  public String getClientName() {
    // On any failure the error is logged and an empty string is returned instead of an exception.
    String result = "";
    try {
      byte[] addr = new byte[] {ubNET, ubHOST, ubLH, ubIMPNO};
      InetAddress address = InetAddress.getByAddress(addr);
      result = address.getHostAddress();
    }
    catch (Exception ex) {
      EL.DisplayErrorCode(2005, "InetAddress parsing error.", "[Login.getClientName]", ex);
    }
    return result;
  }
}
