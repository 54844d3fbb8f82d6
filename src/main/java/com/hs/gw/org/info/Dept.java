package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>클래스명: Dept</p>
 *
 * <p>설명: 부서 정보 클래스</p>
 *
 */
public class Dept implements HNetMarshal, LengthConst
{
  public HS_ID hsID = new HS_ID();         // Unique ID of Node
  public short uwNodeType;                        // Node Type(Dept : 2)
  public String szNodeName;                        // Node Name
  public int ulFlag;                             // 부서Flag(recycle bin:8, cabinet:1, 총무과(감사과):0x10, compliance:0x2000000)
  public int ulServerID;                         // Server ID
  public String szAlias;                           // Node Alias for express specific identification Name
  public String szCode;                            // 부서코드
  public String szDocRecSymbol;                    // 부서문서접수번호부기기호
  public String szChiefTitle;                      // 장의 명칭
  public short uwLevel;                           // 결재선에서 현재 원장와 부서간의 Level(0:현재부서)
  public HS_ID hsPID = new HS_ID();        // 상위 부서ID(최하위인 경우 속해 있는 CompanyName에 대한 ID로 한다.)
  public short uwSeq;                             // Order Seq.
  public short uwDirty;                           // If 0, Not dirty, 1 : Dirty(Modify, Add and Delete)
  public String szChiefTitle2;              // 장의명칭(전자결재용)
  public String szNodeName2;                // 부서명(전자결재용)

  /**
   * Object를 String Type으로 Return
   *
   * @return String
   */
  public String toString()
  {
    // One field per line in wire order, so two dumps can be compared line by line; null strings
    // print as "null".
    return (new StringBuffer())
      .append(hsID.toString()).append('\n')
      .append(uwNodeType).append('\n')
      .append(szNodeName).append('\n')
      .append(ulFlag).append('\n')
      .append(ulServerID).append('\n')
      .append(szAlias).append('\n')
      .append(szCode).append('\n')
      .append(szDocRecSymbol).append('\n')
      .append(szChiefTitle).append('\n')
      .append(uwLevel).append('\n')
      .append(hsPID.toString()).append('\n')
      .append(uwSeq).append('\n')
      .append(uwDirty).append('\n')
      .append(szChiefTitle2).append('\n')
      .append(szNodeName2).append('\n')
      .toString();
  }

  /**
   * serialize
   * @param out OutputStream
   */
  public void marshal(OutputStream out)
  {
    // The field order and string widths here must match unmarshal and getByteLength exactly, since
    // the reader consumes fixed-size slots with no field tags.
    hsID.marshal(out);
    MarshalUtils.marshal(out, uwNodeType);
    // Strings go out as fixed-width slots, here 100 bytes, whatever the Java length of the value.
    MarshalUtils.marshal(out, szNodeName, 100);
    MarshalUtils.marshal(out, ulFlag);
    MarshalUtils.marshal(out, ulServerID);
    MarshalUtils.marshal(out, szAlias, 32);
    MarshalUtils.marshal(out, szCode, 20);
    MarshalUtils.marshal(out, szDocRecSymbol, 20);
    MarshalUtils.marshal(out, szChiefTitle, 100);
    MarshalUtils.marshal(out, uwLevel);
    // The parent ID sits between uwLevel and uwSeq on the wire, not next to hsID.
    hsPID.marshal(out);
    MarshalUtils.marshal(out, uwSeq);
    MarshalUtils.marshal(out, uwDirty);
    MarshalUtils.marshal(out, szChiefTitle2, 100);
    MarshalUtils.marshal(out, szNodeName2, 100);
  }

  /**
   * Deserialize
   * @param in InputStream
   */
  public void unmarshal(InputStream in)
  {
    // Reads back in the same order and widths that marshal writes; a mismatch shifts every later
    // field.
    hsID.unmarshal(in);
    uwNodeType = MarshalUtils.unmarshalShort(in);
    szNodeName = MarshalUtils.unmarshalString(in, 100);
    ulFlag = MarshalUtils.unmarshalInt(in);
    ulServerID = MarshalUtils.unmarshalInt(in);
    szAlias = MarshalUtils.unmarshalString(in, 32);
    szCode = MarshalUtils.unmarshalString(in, 20);
    szDocRecSymbol = MarshalUtils.unmarshalString(in, 20);
    szChiefTitle = MarshalUtils.unmarshalString(in, 100);
    uwLevel = MarshalUtils.unmarshalShort(in);
    // Fills the existing hsPID object in place rather than replacing it, so a shared reference
    // from getPID sees the new value.
    hsPID.unmarshal(in);
    uwSeq = MarshalUtils.unmarshalShort(in);
    uwDirty = MarshalUtils.unmarshalShort(in);
    szChiefTitle2 = MarshalUtils.unmarshalString(in, 100);
    szNodeName2 = MarshalUtils.unmarshalString(in, 100);
  }

  /**
   * Object의 Total ByteLength Return
   * @return int
   */
  public int getByteLength()
  {
    // Sum of the slot widths in marshal order, with each HS_ID counted as 8 bytes:
    // 8+2+100+4+4+32+20+20+100+2+8+2+2+100+100 = 504.
    return (8+2+100+4+4+32+20+20+100+2+8+2+2+100+100);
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
   * rbox사용
   * @return boolean
   */
  public boolean hasRBox() {
	    // Bit 0x8 of ulFlag; other bits are ignored.
	    if((ulFlag & 8) != 0)
	      return true;
	    else
	      return false;
  }
  
  /**
   * 캐비닛 사용여부
   * @return boolean
   */
  public boolean hasCabinet()
  {
    // Bit 0x1 of ulFlag, independent of the recycle-bin bit.
    if((ulFlag & 1) != 0)
      return true;
    else
      return false;
  }

  /**
   * 부서가 총무과(감사과) 인지 여부
   * @return boolean
   */
  public boolean isAuditDept()
  {
      // Bit 0x10 of ulFlag.
      if ((ulFlag & 0x10) != 0)
    	  return true;
      else
    	  return false;
  }
  
  /**
   * 컴플라이언스 부서 여부
   * @return boolean
   */
  public boolean isComplianceDept() {
      // Bit 0x2000000 of ulFlag; being a single bit it can be set together with any of the other
      // flags.
      if ((ulFlag & 0x2000000) != 0)
        return true;
      else
        return false;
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
    // Stores the reference as given, so a later unmarshal writes into the caller's HS_ID object.
    this.hsID = hsID;
  }

  /**
   * Get Node Type: Dept
   * @return short
   */
  public short getNodeType()
  {
    return uwNodeType;
  }

  /**
   * Set Node Type: Dept
   * @param uwNodeType short
   */
  public void setNodeType(short uwNodeType)
  {
    this.uwNodeType = uwNodeType;
  }

  /**
   * Get Node Name
   * @return String
   */
  public String getNodeName()
  {
    return szNodeName;
  }

  /**
   * Set Node Name
   * @param szNodeName String
   */
  public void setNodeName(String szNodeName)
  {
    this.szNodeName = szNodeName;
  }

  /**
   * Get Node Flag(recycle bin(8), cabinet(1))
   * @return int
   */
  public int getFlag()
  {
    return ulFlag;
  }

  /**
   * Set Node Flag
   * @param ulFlag int
   */
  public void setFlag(int ulFlag)
  {
    this.ulFlag = ulFlag;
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
   * Get Alias Name(Inner Name)
   * @return String
   */
  public String getAlias()
  {
    return szAlias;
  }

  /**
   * Set Alias Name(Inner Name)
   * @param szAlias String
   */
  public void setAlias(String szAlias)
  {
    this.szAlias = szAlias;
  }

  /**
   * Get 부서코드
   * @return String
   */
  public String getCode()
  {
    return szCode;
  }

  /**
   * Set 부서코드
   * @param szCode String
   */
  public void setCode(String szCode)
  {
    this.szCode = szCode;
  }

  /**
   * Get 부서문서접수번호부기기호
   * @return String
   */
  public String getDocRecSymbol()
  {
    return szDocRecSymbol;
  }

  /**
   * Set 부서문서접수번호부기기호
   * @param szDocRecSymbol String
   */
  public void setDocRecSymbol(String szDocRecSymbol)
  {
    this.szDocRecSymbol = szDocRecSymbol;
  }

  /**
   * Get 결재선에서 보여질 장의 명칭
   * @return String
   */
  public String getChiefTitle()
  {
    return szChiefTitle;
  }

  /**
   * Set 결재선에서 보여질 장의 명칭
   * @param szChiefTitle String
   */
  public void setChiefTitle(String szChiefTitle)
  {
    this.szChiefTitle = szChiefTitle;
  }

  /**
   * Get 결재선에서 현재 원장와 부서간의 Level(0:현재부서)
   * @return short
   */
  public short getLevel()
  {
    return uwLevel;
  }

  /**
   * Set 결재선에서 현재 원장와 부서간의 Level(0:현재부서)
   * @param uwLevel short
   */
  public void setLevel(short uwLevel)
  {
    this.uwLevel = uwLevel;
  }

  /**
   * Get 상위 부서ID(최하위인 경우 속해 있는 CompanyName에 대한 ID로 한다.)
   * @return HS_ID
   */
  public HS_ID getPID()
  {
    return hsPID;
  }

  /**
   * Set 상위 부서ID(최하위인 경우 속해 있는 CompanyName에 대한 ID로 한다.)
   * @param hsPID HS_ID
   */
  public void setPID(HS_ID hsPID)
  {
    // Stores the reference as given, so a later unmarshal writes into the caller's HS_ID object.
    this.hsPID = hsPID;
  }

  /**
   * Get 부서간 Order Seq.
   * @return short
   */
  public short getSeq()
  {
    return uwSeq;
  }

  /**
   * Set 부서간 Order Seq.
   * @param uwSeq short
   */
  public void setSeq(short uwSeq)
  {
    this.uwSeq = uwSeq;
  }

  /**
   * Get Dirty(0: Not dirty, 1: Dirty)
   * @return short
   */
  public short getDirty()
  {
    return uwDirty;
  }

  /**
   * Set Dirty(0: Not dirty, 1: Dirty)
   * @param uwDirty short
   */
  public void setDirty(short uwDirty)
  {
    this.uwDirty = uwDirty;
  }

  /**
   * Get 전자결재용 장의 명칭
   * @return String
   */
  public String getChiefTitle2() {
    return szChiefTitle2;
  }

  /**
   * Set 전자결재용 장의 명칭
   * @param szChiefTitle2 String
   */
  public void setChiefTitle2(String szChiefTitle2) {
    this.szChiefTitle2 = szChiefTitle2;
  }

  /**
   * Get 전자결재용 부서명
   * @return String
   */
  public String getNodeName2() {
    return szNodeName2;
  }

  /**
   * Set 전자결재용 부서명
   * @param szNodeName2 String
   */
  public void setNodeName2(String szNodeName2) {
    this.szNodeName2 = szNodeName2;
  }
}
