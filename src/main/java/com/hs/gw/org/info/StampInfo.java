/*
 * Holds one stamp record and moves it over an HNet stream as a fixed-width block: the stamp path
 * and name, then a DeliverInfo block, then a DisuseInfo block. marshal and unmarshal walk the same
 * fields in the same order with the same widths, so the two must change together and stay in step
 * with getByteLength. hsID, type and fno are not in the stream. setPath uses them to build the
 * stamp file path, and unmarshal calls it last, so they must be set before reading.
 */
package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class StampInfo implements HNetMarshal, LengthConst {

    /**
     * Byte widths handed to MarshalUtils for each string field; a width used in marshal must match
     * the one used for the same field in unmarshal, or every later field is read from the wrong
     * offset.
     */
    static final int MAX_SPATH = 128;
    static final int MAX_PATH = 128;
    static final int MAX_NAME = 30;
    static final int MAX_ADDR = 128;
    static final int MAX_EXTRA = 128;

    /**
     * Identity of the stamp: the supID and ID of hsID, with type and fno, name the stamp file in
     * setPath, but none of the three is marshalled.
     */
    public HS_ID hsID;
    public short fno;
    public short type;
    public String szStampPath; // 도장 경로
    public String szStampName; // 도장 이름

    public DeliverInfo stDeliverInfo;
    public DisuseInfo stDisuseInfo;

    /**
     * Issue details of the stamp; a non-static inner class, so each instance belongs to a
     * StampInfo, and its fields start at zero or null until set or unmarshalled.
     */
    class DeliverInfo{
        int tmRegisterDate;
        int tmMakeDate;
        String szMakerAddr;
        String szMakerName;
        String szMakerRegNo;
        int tmFirstUseDate;
        String szStuff;
        String szDeliverReason;
        int tmNotifyDate;
        String szExtra;
    }
    /**
     * Disposal details, laid out after DeliverInfo in the stream and created the same way.
     */
    class DisuseInfo{
        int tmRegisterDate;
        int tmDisuseDate;
        String szDisuseReason;
        String szDisuseMethod;
        String szDisuserDept;
        String szDisuserPosi;
        String szDisuserName;
        int tmNotifyDate;
        String szExtra;
    }

    /**
     * Both sub-records are created up front because unmarshal writes into their fields rather than
     * replacing them.
     */
    public StampInfo() {
        hsID = new HS_ID();
        stDeliverInfo = new DeliverInfo();
        stDisuseInfo = new DisuseInfo();
    }

    public StampInfo(HS_ID hsID, short fno, short type) {
        // A new HS_ID is built from the argument instead of keeping the caller's reference.
        this.hsID = new HS_ID(hsID);
        this.fno = fno;
        this.type = type;
        stDeliverInfo = new DeliverInfo();
        stDisuseInfo = new DisuseInfo();
    }

    /**
     * stamp root 디렉토리 하위 위치를 구한다. (root)/supid.id.type.fno
     * stamp root 디렉토리가 설정파일에 등록되어 있다면 이를 사용하고,
     * 없으면 사용자 홈 하위의 hoffice/stamp 를 사용한다. 결과는 szStampPath로 저장한다.
     */
    public void setPath () {
        PropUtils propUtils = new PropUtils();
        String sancPath = propUtils.getProperty("jhoms.user.home", System.getProperty("user.home"));
        sancPath += File.separator + "hoffice" + File.separator + "stamp" + File.separator;
        // This property, when set, replaces the whole home-based default, not just its tail.
        sancPath = propUtils.getProperty("jhoms.system.sancbox.sanc_stamp_path", sancPath);

        szStampPath = sancPath + File.separator + hsID.ulSupID + '.'
                + hsID.ulID + '.' + type + '.' + fno;
    }

    public String toString() {

        // Only identity, path and name are shown, one per line; the deliver and disuse details are
        // left out.
        String szResult = hsID.toString() + '\n' + fno + '\n' + type + '\n'
                + szStampPath + '\n' + szStampName;
        return szResult;

    }

    public void marshal(OutputStream out) {

        // Stream layout: path, name, the ten DeliverInfo fields, then the nine DisuseInfo fields;
        // hsID, fno and type are not written.
        MarshalUtils.marshal(out, szStampPath, MAX_PATH);
        MarshalUtils.marshal(out, szStampName, MAX_NAME);

        MarshalUtils.marshal(out, stDeliverInfo.tmRegisterDate);
        MarshalUtils.marshal(out, stDeliverInfo.tmMakeDate);
        MarshalUtils.marshal(out, stDeliverInfo.szMakerAddr, MAX_ADDR);
        MarshalUtils.marshal(out, stDeliverInfo.szMakerName, MAX_NAME);
        MarshalUtils.marshal(out, stDeliverInfo.szMakerRegNo, MAX_NAME);
        MarshalUtils.marshal(out, stDeliverInfo.tmFirstUseDate);
        MarshalUtils.marshal(out, stDeliverInfo.szStuff, MAX_NAME);
        MarshalUtils.marshal(out, stDeliverInfo.szDeliverReason, MAX_NAME);
        MarshalUtils.marshal(out, stDeliverInfo.tmNotifyDate);
        MarshalUtils.marshal(out, stDeliverInfo.szExtra, MAX_EXTRA);

        MarshalUtils.marshal(out, stDisuseInfo.tmRegisterDate);
        MarshalUtils.marshal(out, stDisuseInfo.tmDisuseDate);
        // szDisuseReason takes MAX_ADDR (128) rather than MAX_NAME, and unmarshal reads it with
        // the same width.
        MarshalUtils.marshal(out, stDisuseInfo.szDisuseReason, MAX_ADDR);
        MarshalUtils.marshal(out, stDisuseInfo.szDisuseMethod, MAX_NAME);
        MarshalUtils.marshal(out, stDisuseInfo.szDisuserDept, MAX_NAME);
        MarshalUtils.marshal(out, stDisuseInfo.szDisuserPosi, MAX_NAME);
        MarshalUtils.marshal(out, stDisuseInfo.szDisuserName, MAX_NAME);
        MarshalUtils.marshal(out, stDisuseInfo.tmNotifyDate);
        MarshalUtils.marshal(out, stDisuseInfo.szExtra, MAX_EXTRA);
    }

    public void unmarshal(InputStream in) {

        // The path read here is overwritten by setPath at the end of this method.
        szStampPath = MarshalUtils.unmarshalString(in, MAX_PATH);
        szStampName = MarshalUtils.unmarshalString(in, MAX_NAME);

        stDeliverInfo.tmRegisterDate = MarshalUtils.unmarshalInt(in);
        stDeliverInfo.tmMakeDate = MarshalUtils.unmarshalInt(in);
        stDeliverInfo.szMakerAddr = MarshalUtils.unmarshalString(in, MAX_ADDR);
        stDeliverInfo.szMakerName = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDeliverInfo.szMakerRegNo = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDeliverInfo.tmFirstUseDate = MarshalUtils.unmarshalInt(in);
        stDeliverInfo.szStuff = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDeliverInfo.szDeliverReason = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDeliverInfo.tmNotifyDate = MarshalUtils.unmarshalInt(in);
        stDeliverInfo.szExtra = MarshalUtils.unmarshalString(in, MAX_EXTRA);

        stDisuseInfo.tmRegisterDate = MarshalUtils.unmarshalInt(in);
        stDisuseInfo.tmDisuseDate = MarshalUtils.unmarshalInt(in);
        stDisuseInfo.szDisuseReason = MarshalUtils.unmarshalString(in, MAX_ADDR);
        stDisuseInfo.szDisuseMethod = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDisuseInfo.szDisuserDept = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDisuseInfo.szDisuserPosi = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDisuseInfo.szDisuserName = MarshalUtils.unmarshalString(in, MAX_NAME);
        stDisuseInfo.tmNotifyDate = MarshalUtils.unmarshalInt(in);
        stDisuseInfo.szExtra = MarshalUtils.unmarshalString(in, MAX_EXTRA);
        // Rebuilds szStampPath from whatever hsID, type and fno hold when unmarshal runs, since
        // the stream does not carry them.
        setPath();
    }

    @Override
    public int getByteLength () {
        // 938 matches the layout if each string takes its full width and each int four bytes: 128
        // + 30 for path and name, 376 + 16 for DeliverInfo, 376 + 12 for DisuseInfo.
        return 938;
    }

    /**
     * Capacity has no effect on this fixed-size record: setCapacity stores nothing and getCapacity
     * returns -1.
     */
    @Override
    public void setCapacity(int capacity) {
    }

    @Override
    public int  getCapacity() {
        return -1;
    }

    public HS_ID getID () {
        return hsID;
    }
    /**
     * Stores the given reference as is, unlike the three-argument constructor; a later setPath
     * picks up the new supID and ID.
     */
    public void setID (HS_ID hsID) {
        this.hsID = hsID;
    }

    public short getFno () {
        return fno;
    }
    public void setFno (short fno) {
        this.fno = fno;
    }

    public short getType () {
        return type;
    }
    public void setType (short type) {
        this.type = type;
    }

    public String getStampPath() {
        return szStampPath;
    }

    public void setStampPath(String szStampPath) {
        this.szStampPath = szStampPath;
    }


    public String getStampName() {
        return szStampName;
    }

    public void setStampName(String szStampName) {
        this.szStampName = szStampName;
    }

    public DeliverInfo getDeliverInfo() {
        return stDeliverInfo;
    }

    /**
     * Setting either sub-record to null makes marshal and unmarshal throw on their first access to
     * it.
     */
    public void setDeliverInfo(DeliverInfo stDeliverInfo) {
        this.stDeliverInfo = stDeliverInfo;
    }

    public DisuseInfo getDisuseInfo() {
        return stDisuseInfo;
    }

    public void setDisuseInfo(DisuseInfo stDisuseInfo) {
        this.stDisuseInfo = stDisuseInfo;
    }
}
