/*
 * Carries one directory node record (IDs, names, department, position, levels and flags) and moves
 * it over an HNet stream in a fixed layout. marshal and unmarshal walk the same eighteen fields in
 * the same order. The three HS_ID values are written and read by HS_ID itself, and each string is
 * given a fixed width. The HS_ID fields are created at declaration because unmarshal fills them in
 * place. isAbs, isCompliance and isAudit each test one bit of ulFlag.
 */
package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;

import java.io.InputStream;
import java.io.OutputStream;

public class User implements HNetMarshal, LengthConst {

    /**
     * Created here so a freshly constructed User can be unmarshalled at once; setting any of the
     * three HS_ID fields to null makes toString, marshal and unmarshal throw.
     */
    public HS_ID hsID = new HS_ID();
    public short uwNodeType;    // //* 노드타입 */
    public String szNodeName;   // 　/* 노드이름 이름/이름+직위/사번 */
    /**
     * Bit set read by isAbs (0x10000), isCompliance (0x2000000) and isAudit (0x10).
     */
    public int ulFlag;          // 　/* ECM등에서 필요한 Flag값 */
    public int ulServerID;      // 　/* 서버ID */
    public String szAlias;      // //* 메일주소 */
    public String szCode;       // 　/* 사번/기능코드 */
    public HS_ID hsDID = new HS_ID();  // 　/* 조직ID */
    public String szDeptName;   // //* 조직명 */
    public int ulPositionID;    // 　/* 직위아이디 */
    public String szPositionName;// 　/* 직위명 */
    public String szDutyName;   // 　/* 직무명 */
    public short uwSecurity;    // 　/* 보안도 */
    public short uwSancLevel;   // 　/* 결재레벨 */
    public HS_ID hsPID = new HS_ID();  // 　/* 부모ID */
    public short uwSeq;         // 　/*　기능정렬키 */
    public short uwDirty;       // 　/* DB와 불일치 */
    public String szRankName;   // 　/* 호칭(계급) */

    public String toString() {

        // Writes the fields one per line in marshal order; a null string shows as the text null,
        // as StringBuffer.append does for a null String.
        StringBuffer sb = new StringBuffer();
        sb.append(hsID.toString()).append('\n').append(uwNodeType)
                .append('\n').append(szNodeName).append('\n')
                .append(ulFlag).append('\n').append(ulServerID)
                .append('\n').append(szAlias).append('\n')
                .append(szCode).append('\n').append(hsDID.toString())
                .append('\n').append(szDeptName).append('\n')
                .append(ulPositionID).append('\n').append(szPositionName)
                .append('\n').append(szDutyName).append('\n')
                .append(uwSecurity).append('\n').append(uwSancLevel)
                .append('\n').append(hsPID.toString()).append('\n')
                .append(uwSeq).append('\n')
                .append(uwDirty).append('\n').append(szRankName);

        return sb.toString();
    }

    /**
     * The order and widths here are the wire layout: each string width (32, 32, 20, 100, 32, 40,
     * 40) must equal the one in unmarshal, and any change must be mirrored there and in
     * getByteLength.
     */
    public void marshal(OutputStream out) {

        hsID.marshal(out);
        MarshalUtils.marshal(out, uwNodeType);
        MarshalUtils.marshal(out, szNodeName, 32);
        MarshalUtils.marshal(out, ulFlag);
        MarshalUtils.marshal(out, ulServerID);
        MarshalUtils.marshal(out, szAlias, 32);
        MarshalUtils.marshal(out, szCode, 20);
        hsDID.marshal(out);
        MarshalUtils.marshal(out, szDeptName, 100);
        MarshalUtils.marshal(out, ulPositionID);
        MarshalUtils.marshal(out, szPositionName, 32);
        MarshalUtils.marshal(out, szDutyName, 40);
        MarshalUtils.marshal(out, uwSecurity);
        MarshalUtils.marshal(out, uwSancLevel);
        hsPID.marshal(out);
        MarshalUtils.marshal(out, uwSeq);
        MarshalUtils.marshal(out, uwDirty);
        MarshalUtils.marshal(out, szRankName, 40);
    }

    public void unmarshal(InputStream in) {

        // Reads in exactly the marshal order; each HS_ID reads into the existing object, as its
        // result is not assigned, so a reference taken earlier from getID sees the new values.
        hsID.unmarshal(in);
        uwNodeType = MarshalUtils.unmarshalShort(in);
        szNodeName = MarshalUtils.unmarshalString(in, 32);
        ulFlag = MarshalUtils.unmarshalInt(in);
        ulServerID = MarshalUtils.unmarshalInt(in);
        szAlias = MarshalUtils.unmarshalString(in, 32);
        szCode = MarshalUtils.unmarshalString(in, 20);
        hsDID.unmarshal(in);
        szDeptName = MarshalUtils.unmarshalString(in, 100);
        ulPositionID = MarshalUtils.unmarshalInt(in);
        szPositionName = MarshalUtils.unmarshalString(in, 32);
        szDutyName = MarshalUtils.unmarshalString(in, 40);
        uwSecurity = MarshalUtils.unmarshalShort(in);
        uwSancLevel = MarshalUtils.unmarshalShort(in);
        hsPID.unmarshal(in);
        uwSeq = MarshalUtils.unmarshalShort(in);
        uwDirty = MarshalUtils.unmarshalShort(in);
        szRankName = MarshalUtils.unmarshalString(in, 40);
    }

    @Override
    public int getByteLength() {
        // 342 fits the layout if strings take their full widths: 296 bytes of strings, 10 for five
        // shorts and 12 for three ints leave 24 bytes for the three HS_ID values.
        return 342;
    }

    /**
     * Capacity does not apply to this fixed-size record: setCapacity ignores its argument and
     * getCapacity returns -1.
     */
    @Override
    public void setCapacity(int capacity) {
    }

    @Override
    public int  getCapacity() {
        return -1;
    }

    /**
     * Each test masks one bit and checks for nonzero, so other bits never matter; for ulFlag
     * 0x2000010, isAbs is false while isCompliance and isAudit are true.
     */
    public boolean isAbs() {
        return (ulFlag & 0x10000) != 0;
    }

    /**
     * Bit 25 of ulFlag.
     */
    public boolean isCompliance() {
        return (ulFlag & 0x2000000) != 0;
    }

    /**
     * Bit 4 of ulFlag.
     */
    public boolean isAudit() {
        return (ulFlag & 0x00000010) != 0;
    }

    public HS_ID getID() {
        return hsID;
    }

    /**
     * Setters store the given reference without copying, so the caller and this User then share
     * one HS_ID, and a later unmarshal writes into it.
     */
    public void setID(HS_ID hsID) {
        this.hsID = hsID;
    }

    public short getNodeType() {
        return uwNodeType;
    }

    public void setNodeType(short uwNodeType) {
        this.uwNodeType = uwNodeType;
    }

    public String getNodeName() {
        return szNodeName;
    }

    public void setNodeName(String szNodeName) {
        this.szNodeName = szNodeName;
    }

    public int getFlag() {
        return ulFlag;
    }

    public void setFlag(int ulFlag) {
        this.ulFlag = ulFlag;
    }

    public int getServerID() {
        return ulServerID;
    }

    public void setServerID(int ulServerID) {
        this.ulServerID = ulServerID;
    }

    public String getAlias() {
        return szAlias;
    }

    public void setAlias(String szAlias) {
        this.szAlias = szAlias;
    }

    public String getCode() {
        return szCode;
    }

    public void setCode(String szCode) {
        this.szCode = szCode;
    }

    public HS_ID getDID() {
        return hsDID;
    }

    public void setDID(HS_ID hsDID) {
        this.hsDID = hsDID;
    }

    public String getDeptName() {
        return szDeptName;
    }

    public void setDeptName(String szDeptName) {
        this.szDeptName = szDeptName;
    }

    public int getPositionID() {
        return ulPositionID;
    }

    public void setPositionID(int ulPositionID) {
        this.ulPositionID = ulPositionID;
    }

    public String getPositionName() {
        return szPositionName;
    }

    public void setPositionName(String szPositionName) {
        this.szPositionName = szPositionName;
    }

    public String getDutyName() {
        return szDutyName;
    }

    public void setDutyName(String szDutyName) {
        this.szDutyName = szDutyName;
    }

    public short getSecurity() {
        return uwSecurity;
    }

    public void setSecurity(short uwSecurity) {
        this.uwSecurity = uwSecurity;
    }

    public short getSancLevel() {
        return uwSancLevel;
    }

    public void setSancLevel(short uwSancLevel) {
        this.uwSancLevel = uwSancLevel;
    }

    public HS_ID getPID() {
        return hsPID;
    }

    public void setPID(HS_ID hsPID) {
        this.hsPID = hsPID;
    }

    public short getSeq() {
        return uwSeq;
    }

    public void setSeq(short uwSeq) {
        this.uwSeq = uwSeq;
    }

    public short getDirty() {
        return uwDirty;
    }

    public void setDirty(short uwDirty) {
        this.uwDirty = uwDirty;
    }

    /**
     * szRankName is the last field in the stream, 40 bytes wide, right after uwDirty.
     */
    public String getRankName() {
        return szRankName;
    }

    public void setRankName(String szRankName) {
        this.szRankName = szRankName;
    }

}
