/*
 * Holds one examiner detail row for an approval: ids, signer order and line type, position,
 * signer, exam number, signer type, exam sequence, a report-etc type id and name, and twenty free
 * string attributes. setExaminerInfo fills it from a ParticipantInfo and derives its own id from
 * the approval id. getParamValue maps column indexes 0 to 32 onto these fields for binding, and
 * getDeclaredFields returns the reflected fields named in decFNames, resolved once at class load.
 * ulReportEtcTypeID starts at -1, and isValidInfo reports whether it holds any other value.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

public class ExaminerDetailInfo extends BizObj implements Serializable {
  static final long serialVersionUID = 6005002000L;

  private static final String[] decFNames = {
    "hsExDetailID",
    "hsApprID",
    "uwSignerSeq",
    "cLineType",
    "uwSeq",
    "szPosition",
    "hsSignerID",
    "szSignerName",
    "szExamNum",
    "ulSignerType",
    "ulExamSequence",
    "ulReportEtcTypeID",
    "szReportEtcType",
    "szAttribute1",
    "szAttribute2",
    "szAttribute3",
    "szAttribute4",
    "szAttribute5",
    "szAttribute6",
    "szAttribute7",
    "szAttribute8",
    "szAttribute9",
    "szAttribute10",
    "szAttribute11",
    "szAttribute12",
    "szAttribute13",
    "szAttribute14",
    "szAttribute15",
    "szAttribute16",
    "szAttribute17",
    "szAttribute18",
    "szAttribute19",
    "szAttribute20"
  };

  private static Field[] decFields = null;
  public  HS_ID hsExDetailID;
  public  HS_ID hsApprID;
  public  short uwSignerSeq;
  public  byte cLineType;
  public  short uwSeq;
  public  String szPosition;
  public  HS_ID hsSignerID;
  public  String szSignerName;
  public  String szExamNum;
  public  int ulSignerType;
  public  int ulExamSequence;
  /**
   * -1 marks the unset state: isValidInfo is false while it holds, and getParamValue binds -1 at
   * index 11.
   */
  public  int ulReportEtcTypeID = -1;
  public  String szReportEtcType;
  public  String szAttribute1;
  public  String szAttribute2;
  public  String szAttribute3;
  public  String szAttribute4;
  public  String szAttribute5;
  public  String szAttribute6;
  public  String szAttribute7;
  public  String szAttribute8;
  public  String szAttribute9;
  public  String szAttribute10;
  public  String szAttribute11;
  public  String szAttribute12;
  public  String szAttribute13;
  public  String szAttribute14;
  public  String szAttribute15;
  public  String szAttribute16;
  public  String szAttribute17;
  public  String szAttribute18;
  public  String szAttribute19;
  public  String szAttribute20;
  /**
   * Attribute for no ddl field
   */
  public int ulApprovalType;

  static {
    try {
      // If getFields throws, decFields stays null and getDeclaredFields returns null.
      decFields = ClassUtils.getFields(ExaminerDetailInfo.class, decFNames);
    } catch (Exception e) {
      ;
    }
  }

  public Field[] getDeclaredFields() {
    return decFields;
  }

  public ExaminerDetailInfo() {
    super();
    hsExDetailID        = new HS_ID();
    hsApprID            = new HS_ID();
    hsSignerID          = new HS_ID();
    szPosition          = "";
    szSignerName        = "";
    szReportEtcType     = "";
    szExamNum           = "";
    szAttribute1        = "";
    szAttribute2        = "";
    szAttribute3        = "";
    szAttribute4        = "";
    szAttribute5        = "";
    szAttribute6        = "";
    szAttribute7        = "";
    szAttribute8        = "";
    szAttribute9        = "";
    szAttribute10       = "";
    szAttribute11       = "";
    szAttribute12       = "";
    szAttribute13       = "";
    szAttribute14       = "";
    szAttribute15       = "";
    szAttribute16       = "";
    szAttribute17       = "";
    szAttribute18       = "";
    szAttribute19       = "";
    szAttribute20       = "";

    // Sized 33, matching the column indexes 0 to 32 in getParamValue.
    bs = new BitSet(33);
    //Set Attribute
    setTableID(18);
  }
  /**
   * Fields not copied here (ulExamSequence, ulReportEtcTypeID, szReportEtcType and the twenty
   * attributes) keep their current values, so isValidInfo stays false unless ulReportEtcTypeID is
   * assigned separately.
   */
  public void setExaminerInfo(ParticipantInfo participantInfo) {
    // A null participant leaves every field unchanged.
    if(null == participantInfo) { return; }
    this.hsApprID.set(participantInfo.hsApprID);
    this.uwSignerSeq = participantInfo.uwSignerSeq;
    this.cLineType = participantInfo.cLineType;
    this.uwSeq = participantInfo.uwSeq;
    this.szPosition = participantInfo.szPosition;
    // The signer id and name come from the participant's hsSignerID2 and szSignerName2, and the
    // exam number from szSignerRegNo.
    this.hsSignerID.set(participantInfo.hsSignerID2);
    this.szSignerName = participantInfo.szSignerName2;
    this.ulSignerType = participantInfo.ulSignerType;
    this.szExamNum = participantInfo.szSignerRegNo;
    this.ulApprovalType = participantInfo.ulApprovalType;
    // Must follow the hsApprID copy above because it reads it: the detail id keeps hsApprID's
    // ulSupID and adds uwSeq to its ulID, so approval ulID 1000 with uwSeq 3 gives ulID 1003. Two
    // participants with the same uwSeq under one approval therefore get equal detail ids.
    this.hsExDetailID.set(this.hsApprID.ulSupID, this.hsApprID.ulID + participantInfo.uwSeq);
  }

  public Object getParamValue(int nCID) {
    switch(nCID) {
      // Object ID
      case 0:
        return hsExDetailID.toString();
      // Approval ID
      case 1:
        return hsApprID.toString();
      // Sign Sequence
      case 2:
        return new Integer(uwSignerSeq);
      // Linetype
      case 3:
        // The byte is cast to a char, so line type 50 binds as "2".
        return String.valueOf((char)cLineType);
      // Sequence
      case 4:
        return new Integer(uwSeq);
      // Position
      case 5:
        return szPosition;
      // User ID
      case 6:
        return hsSignerID.toString();
      // User Name
      case 7:
        return szSignerName;
      // Report Etc Exam Num.
      case 8:
        return szExamNum;
      // Delegate Type( User or Duty )
      case 9:
        return new Integer(ulSignerType);
      // Exam Sequence
      case 10:
        return new Integer(ulExamSequence);
      // Report Ect Type
      case 11:
        return new Integer(ulReportEtcTypeID);
      // Report Ect
      case 12:
        return szReportEtcType;
      // szAttribute1
      case 13:
        // Indexes 13 to 32 map in order to szAttribute1 to szAttribute20, so each index is the
        // attribute number plus 12.
        return szAttribute1;
      // szAttribute2
      case 14:
        return szAttribute2;
      // szAttribute3
      case 15:
        return szAttribute3;
      // szAttribute4
      case 16:
        return szAttribute4;
      // szAttribute5
      case 17:
        return szAttribute5;
      // szAttribute6
      case 18:
        return szAttribute6;
      // szAttribute7
      case 19:
        return szAttribute7;
      // szAttribute8
      case 20:
        return szAttribute8;
      // szAttribute9
      case 21:
        return szAttribute9;
      // szAttribute10
      case 22:
        return szAttribute10;
      // szAttribute11
      case 23:
        return szAttribute11;
      // szAttribute12
      case 24:
        return szAttribute12;
      // szAttribute13
      case 25:
        return szAttribute13;
      // szAttribute14
      case 26:
        return szAttribute14;
      // szAttribute15
      case 27:
        return szAttribute15;
      // szAttribute16
      case 28:
        return szAttribute16;
      // szAttribute17
      case 29:
        return szAttribute17;
      // szAttribute18
      case 30:
        return szAttribute18;
      // szAttribute19
      case 31:
        return szAttribute19;
      // szAttribute20
      case 32:
        return szAttribute20;
      // Indexes outside 0 to 32, negative ones included, return null.
      default:
        return null;
    }
 }
 /**
  * True for any type id except the -1 default, including 0 and other negative values.
  */
 public boolean isValidInfo() {
   return -1 != this.ulReportEtcTypeID;
 }
}
