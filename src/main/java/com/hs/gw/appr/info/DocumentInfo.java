/*
 * Holds one document row as public fields: ids, name, page count, file name and size, check-out
 * flag, user and date, entry user and date, source and origin ids, document type, save mode and
 * dirty flag. The field names listed in decFNames are resolved to reflected Fields once, at class
 * load, and getDeclaredFields hands them out. getParamValue turns a column index into a bind
 * value. The set overloads fill most fields in one call, toJson renders them as text, and isBody
 * and isAttach classify the row by uwDocumentType.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

public class DocumentInfo extends BizObj implements Serializable, ApprCid, TableAttr {
  static final long serialVersionUID = 6005002000L;

  /**
   * Names handed to ClassUtils.getFields in the static block; the fifteen entries include
   * hsOrgObjectID and uwDirtyFlag, which getParamValue has no column index for.
   */
  private static final String[] decFNames = {
    "hsObjectID",
    "szObjectName",
    "uwPageCnt",
    "szFileName",
    "ulFileSize",
    "fCheckOutFlag",
    "hsCheckOutUserID",
    "tCheckOutDate",
    "hsEntryUserID",
    "tEntryDate",
    "hsSrcObjectID",
    "uwDocumentType",
    "ulSaveMode",
    "hsOrgObjectID",
    "uwDirtyFlag"
  };

  private static Field[] decFields = null;
  public  HS_ID hsObjectID;
  public  String szObjectName;
  public  short uwPageCnt;
  public  String szFileName;
  public  int ulFileSize;
  public  byte fCheckOutFlag;
  public  HS_ID hsCheckOutUserID;
  public  HDDate tCheckOutDate;
  public  HS_ID hsEntryUserID;
  public  HDDate tEntryDate;
  public  HS_ID hsSrcObjectID;
  public  short uwDocumentType;
  public  int ulSaveMode;
  public  HS_ID hsOrgObjectID;
	public  short uwDirtyFlag;

  static {
    try {
      // Runs once at class load; if getFields throws, the exception is swallowed and decFields
      // stays null, so getDeclaredFields then returns null for every instance.
      decFields = ClassUtils.getFields(DocumentInfo.class, decFNames);
    } catch (Exception e) {
      ;
    }
  }

  /**
   * Every value is wrapped in quotes, numbers included, so uwPageCnt 3 comes out as
   * "uwPageCnt":"3". The HS_ID fields are dereferenced with toString, so they must be non-null,
   * which the constructor ensures for a fresh object.
   */
  public String toJson() {
    StringBuffer buf = new StringBuffer();
    buf.append("{");
    buf.append("\"hsObjectID\":\"" + hsObjectID.toString() + "\", ");
    buf.append("\"szObjectName\":\"" + szObjectName + "\", ");
    buf.append("\"uwPageCnt\":\"" + uwPageCnt + "\", ");
    buf.append("\"szFileName\":\"" + szFileName + "\", ");
    buf.append("\"ulFileSize\":\"" + ulFileSize + "\", ");
    buf.append("\"fCheckOutFlag\":\"" + fCheckOutFlag + "\", ");
    buf.append("\"hsCheckOutUserID\":\"" + hsCheckOutUserID.toString() + "\", ");
    buf.append("\"tCheckOutDate\":\"" + tCheckOutDate + "\", ");
    buf.append("\"hsEntryUserID\":\"" + hsEntryUserID.toString() + "\", ");
    buf.append("\"tEntryDate\":\"" + tEntryDate + "\", ");
    buf.append("\"hsSrcObjectID\":\"" + hsSrcObjectID.toString() + "\", ");
    buf.append("\"uwDocumentType\":\"" + uwDocumentType + "\", ");
    buf.append("\"ulSaveMode\":\"" + ulSaveMode + "\", ");
    buf.append("\"hsOrgObjectID\":\"" + hsOrgObjectID.toString() + "\", ");
    buf.append("\"uwDirtyFlag\":\"" + uwDirtyFlag + "\", ");

    buf.append("}");
    return buf.toString();
  }

  public Field[] getDeclaredFields() {
    return decFields;
  }

  public DocumentInfo() {
    super();
    // Sized 13, the same count as the column indexes 0 to 12 that getParamValue answers.
    bs = new BitSet(13);
    // Each id and date field gets its own instance, so set() can call HS_ID.set on them and
    // getParamValue and toJson can dereference them without null checks.
    hsObjectID          = new HS_ID();
    hsCheckOutUserID    = new HS_ID();
    hsEntryUserID       = new HS_ID();
    hsSrcObjectID       = new HS_ID();
    hsOrgObjectID       = new HS_ID();
    szObjectName        = "";
    szFileName          = "";
    fCheckOutFlag       = 0x30; // '0'
    tCheckOutDate       = new HDDate();
    tEntryDate          = new HDDate();
    // Type 1 is the value isBody tests for, so a freshly built object counts as a body document.
    uwDocumentType      = 1;
    setTableID(6);
  }

  /**
   * Maps a column index to the value bound for the row. Ids go as strings, numbers as Integer,
   * dates through toSqlDate, and any unknown index gives null. Index 10 returns
   * hsSrcObjectID.
   */
  public Object getParamValue(int nCID) {
    switch(nCID) {
      //object_id
      case 0:
        return hsObjectID.toString();
      //full_object_name
      case 1:
        return szObjectName;
      //full_pagecount
      case 2:
        return new Integer(uwPageCnt);
      //full_filename
      case 3:
        return szFileName;
      //full_file_size
      case 4:
        return new Integer(ulFileSize);
      //co_flag
      case 5:
        // The byte is cast to a char and turned into a one-character string, so the default 0x30
        // binds as "0".
        return Character.toString((char)fCheckOutFlag);
      //co_user_id
      case 6:
        return hsCheckOutUserID.toString();
      //co_date
      case 7:
        return tCheckOutDate.toSqlDate();
      //userid
      case 8:
        return hsEntryUserID.toString();
      //create_date
      case 9:
        return tEntryDate.toSqlDate();
      //src_objid
      case 10:
        return hsSrcObjectID.toString();
      //doc_type
      case 11:
        return new Integer(uwDocumentType);
      //saveMode
      case 12:
        return new Integer(ulSaveMode);
      default:
        return null;
    }
  }

  /**
   * Delegates to the full overload, passing 0 for ulApplicationCD.
   */
  public void set(HS_ID hsObjectID, String szObjectName, short uwPageCnt, String szFileName,
                  int ulFileSize, byte fCheckOutFlag, HS_ID hsCheckOutUserID, HDDate tCheckOutDate,
                  HS_ID hsEntryUserID, HDDate tEntryDate, HS_ID hsSrcObjectID, short uwDocumentType, int ulSaveMode) {
    set(hsObjectID, szObjectName, uwPageCnt, szFileName, ulFileSize, fCheckOutFlag, hsCheckOutUserID, tCheckOutDate, hsEntryUserID,
        tEntryDate, hsSrcObjectID, uwDocumentType, 0, ulSaveMode);
  }
  /**
   * Assigns thirteen fields; hsOrgObjectID and uwDirtyFlag keep whatever values they already hold.
   */
  public void set(HS_ID hsObjectID, String szObjectName, short uwPageCnt, String szFileName,
                  int ulFileSize, byte fCheckOutFlag, HS_ID hsCheckOutUserID, HDDate tCheckOutDate,
                  HS_ID hsEntryUserID, HDDate tEntryDate, HS_ID hsSrcObjectID, short uwDocumentType,
                  int ulApplicationCD, int ulSaveMode) {
    // Ids are written through HS_ID.set into the instances made by the constructor, but the two
    // HDDate arguments are stored by reference, so this object shares those date objects with the
    // caller.
    this.hsObjectID.set(hsObjectID);
    this.szObjectName = szObjectName;
    this.uwPageCnt = uwPageCnt;
    this.szFileName = szFileName;
    this.ulFileSize = ulFileSize;
    this.fCheckOutFlag = fCheckOutFlag;
    this.hsCheckOutUserID.set(hsCheckOutUserID);
    this.tCheckOutDate = tCheckOutDate;
    this.hsEntryUserID.set(hsEntryUserID);
    this.tEntryDate = tEntryDate;
    this.hsSrcObjectID.set(hsSrcObjectID);
    this.uwDocumentType = uwDocumentType;
    this.ulSaveMode = ulSaveMode;
  }

  /**
   * @return Returns the hsObjectID.
   */
  public HS_ID getHsObjectID() {
    return hsObjectID;
  }

  /**
   * @return Returns the szObjectName.
   */
  public String getSzObjectName() {
    return szObjectName;
  }

  /**
   * @return Returns the uwPageCnt.
   */
  public short getUwPageCnt() {
    return uwPageCnt;
  }

  /**
   * @return Returns the szFileName.
   */
  public String getSzFileName() {
    return szFileName;
  }

  /**
   * @return Returns the ulFileSize.
   */
  public int getUlFileSize() {
    return ulFileSize;
  }

  /**
   * @return Returns the fCheckOutFlag.
   */
  public byte getfCheckOutFlag() {
    return fCheckOutFlag;
  }

  /**
   * @return Returns the hsCheckOutUserID.
   */
  public HS_ID getHsCheckOutUserID() {
    return hsCheckOutUserID;
  }

  /**
   * @return Returns the tCheckOutDate.
   */
  public HDDate gettCheckOutDate() {
    return tCheckOutDate;
  }

  /**
   * @return Returns the hsEntryUserID.
   */
  public HS_ID getHsEntryUserID() {
    return hsEntryUserID;
  }

  /**
   * @return Returns the tEntryDate.
   */
  public HDDate gettEntryDate() {
    return tEntryDate;
  }

  /**
   * @return Returns the hsSrcObjectID.
   */
  public HS_ID getHsSrcObjectID() {
    return hsSrcObjectID;
  }

  /**
   * @return Returns the uwDocumentType.
   */
  public short getUwDocumentType() {
    return uwDocumentType;
  }

  /**
   * @return Returns saveMode.
   */
  public int getUlSaveMode() {
    return ulSaveMode;
  }

  /**
   * @return Returns the hsOrgObjectID.
   */
  public HS_ID getHsOrgObjectID() {
    return hsOrgObjectID;
  }
	/**
	 * @return Returns the uwDirtyFlag.
	 */
	public short getUwDirtyFlag() {
		return uwDirtyFlag;
	}

  /**
   * Only uwDocumentType 1 counts, so this is true from construction until the type is changed.
   */
  public boolean isBody() {
    if(1 == uwDocumentType) {
      return true;
    }
    return false;
  }

  // attachment document types lie in [50, 101)
  public boolean isAttach() {
    // Worked example: 50 and 100 count as attachments, while 49 and 101 do not; a body (type 1) is
    // never an attachment, so isBody and isAttach never both hold.
    if(50 <= uwDocumentType &&
       uwDocumentType < 101) {
      return true;
    }
    return false;
  }

}
