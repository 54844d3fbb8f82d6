package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>클래스명: Group</p>
 *
 * <p>설명: 그룹 정보 클래스</p>
 *
 */
public class Group implements HNetMarshal, LengthConst
{
  public HS_ID hsID = new HS_ID();          // Unique ID of Node
  public short uwNodeType;                         // Node Type(Global : 0, Group : 3)
  public String szNodeName;                         // Node Name
  public int ulFlag;                              // Node Flag(그룹(0), or 유저그룹(1, 공유)
  public HS_ID hsOwnerID = new HS_ID();     // 그룹 소유자
  public HS_ID hsPID = new HS_ID();         // Current node의 상위 ParentID(최하위인 경우 속해 있는 부서ID로 반환)
  public String szGroupDesc;                       // 그룹 설명

  /**
   * Object를 String Type으로 Return
   *
   * @return String
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append(hsID.toString()).append('\n');
    sb.append(uwNodeType).append('\n');
    sb.append(szNodeName).append('\n');
    sb.append(ulFlag).append('\n');
    sb.append(hsOwnerID.toString()).append('\n');
    sb.append(hsPID.toString()).append('\n');
    // The last field has no trailing newline, unlike Dept.toString.
    sb.append(szGroupDesc);

    return sb.toString();
  }

  /**
   * serialize
   * @param out OutputStream
   */
  public void marshal(OutputStream out)
  {
    // Order and widths must match unmarshal and getByteLength; the name slot is 60 bytes here, not
    // the 100 used by Dept.
    hsID.marshal(out);
    MarshalUtils.marshal(out, uwNodeType);
    MarshalUtils.marshal(out, szNodeName, 60);
    MarshalUtils.marshal(out, ulFlag);
    // Owner ID comes before the parent ID; swapping them would still fit the length but swap the
    // meanings.
    hsOwnerID.marshal(out);
    hsPID.marshal(out);
    MarshalUtils.marshal(out, szGroupDesc, 50);

  }

  /**
   * Deserialize
   * @param in InputStream
   */
  public void unmarshal(InputStream in)
  {
    // Mirror of marshal; the HS_ID fields are filled in place on the existing objects.
    hsID.unmarshal(in);
    uwNodeType = MarshalUtils.unmarshalShort(in);
    szNodeName = MarshalUtils.unmarshalString(in, 60);
    ulFlag = MarshalUtils.unmarshalInt(in);
    hsOwnerID.unmarshal(in);
    hsPID.unmarshal(in);
    szGroupDesc = MarshalUtils.unmarshalString(in, 50);
  }

  /**
   * Object의 Total ByteLength Return
   * @return int
   */
  public int getByteLength()
  {
    // 8+2+60+4+8+8+50 = 140 bytes, each HS_ID counted as 8.
    return (8+2+60+4+8+8+50);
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
    // Stores the reference as given; unmarshal then writes into that same object.
    this.hsID = hsID;
  }

  /**
   * Get Node Type: Group
   * @return short
   */
  public short getNodeType()
  {
    return uwNodeType;
  }

  /**
   * Set Node Type: Group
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
   * Get Node Flag(그룹(0), or 유저그룹(1, 공유))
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
   * Get 그룹 소유자 ID
   * @return HS_ID
   */
  public HS_ID getOwnerID()
  {
    return hsOwnerID;
  }

  /**
   * Set 그룹 소유자 ID
   * @param hsOwnerID HS_ID
   */
  public void setOwnerID(HS_ID hsOwnerID)
  {
    this.hsOwnerID = hsOwnerID;
  }

  /**
   * Get Current node의 상위 ParentID(최하위인 경우 속해 있는 부서ID로 반환)
   * @return HS_ID
   */
  public HS_ID getPID()
  {
    return hsPID;
  }

  /**
   * Set Current node의 상위 ParentID(최하위인 경우 속해 있는 부서ID로 반환)
   * @param hsPID HS_ID
   */
  public void setPID(HS_ID hsPID)
  {
    this.hsPID = hsPID;
  }

  /**
   * Get Group Description(그룹 설명)
   * @return String
   */
  public String getGroupDesc()
  {
    return szGroupDesc;
  }

  /**
   * Set Group Description
   * @param szGroupDesc String
   */
  public void setGroupDesc(String szGroupDesc)
  {
    this.szGroupDesc = szGroupDesc;
  }
}
