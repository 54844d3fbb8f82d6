package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.send.info.Recipient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * 내용
 */
public class ContentInfo extends BizObj implements ApprCid, TableAttr {

    static final long serialVersionUID = 6005002000L;
    
    /**
     * This order matches column IDs 0..7 in getParamValue. aRecipient and aDocumentInfo are not
     * listed, so they are not mapped columns.
     */
    private static final String[] decFNames = { "hsContentID", "hsApprID", "szContentTitle", "cReceiptType", "cEnforceType", "hsFormID", "szFormName", "szStampName" };
    private static Field[] decFields  = null;
    static {
        try {
            // A failure here is swallowed and leaves decFields null.
            decFields = ClassUtils.getFields(ContentInfo.class, decFNames);
        } catch (Exception ex) {
        }
    }
    
    /**
     * 내용번호
     */
    public HS_ID hsContentID;
    
    /**
     * 문서 ID
     */
    public HS_ID hsApprID;
    
    /**
     * 내용제목
     */
    public String szContentTitle;
    
    /**
     * 본문수신처리구분
     */
    public byte   cReceiptType;
    
    /**
     * 시행구분
     */
    public byte   cEnforceType;
    
    /**
     * 양식 ID
     */
    public HS_ID  hsFormID;
    
    /**
     * 양식명
     */
    public String szFormName;
    
    /**
     * 인장명
     */
    public String szStampName;

    /**
     * 수신자 리스트<Recipient>
     */
    public ArrayList aRecipient;
    
    /**
     * 본문 문서 리스트
     */
    public ArrayList aDocumentInfo;
    
    /**
     * 필드 배열 반환하기
     * @return Field 배열
     */
    public Field[] getDeclaredFields() {
        return decFields;
    }

    public ContentInfo() {
    	// The BitSet size of 8 matches the eight mapped fields in decFNames.
    	bs = new BitSet(8);
    	hsContentID = new HS_ID();
    	hsApprID = new HS_ID();
    	hsFormID = new HS_ID();
    	szContentTitle = "";
    	szFormName = "";
    	szStampName = "";
    	aRecipient = new ArrayList();
    	aDocumentInfo = new ArrayList();
    	setTableID(4);
    }

    /**
     * 해당 칼럼ID에 대응하는 값 반환하기
     * @param nCID 칼럼ID
     * @return Object 값
     */
    public Object getParamValue(int nCID) {
        switch (nCID) {
        case 0: return hsContentID.toString();
        case 1: return hsApprID.toString();
        case 2: return szContentTitle;
        // The byte is widened to a char and emitted as a one-character string. For example, 49
        // becomes "1".
        case 3: return new Character((char)cReceiptType).toString();
        case 4: return new Character((char)cEnforceType).toString();
        case 5: return hsFormID.toString();
        case 6: return szFormName;
        case 7: return szStampName;
        }
        return null;
    }

    /**
     * 본문문서정보 추가
     * @param docinfo 본문문서정보
     */
    public void addDocumentInfo(DocumentInfo docinfo) {
        if (null == docinfo) {
            return;
        }
        // Null entries are silently dropped. Unlike addRecipient, this method does not guard
        // against a null list.
        aDocumentInfo.add(docinfo);
    }
    
    /**
     * 수신자 리스트에 수신자 정보 추가
     * @param recipient 수신자
     */
    public void addRecipient(Recipient recipient) {
        if (null == recipient || null == aRecipient) {
            return;
        }
        aRecipient.add(recipient);
    }
    
    /**
     * 수신자 리스트에서 마지막 수신자 정보 얻기
     * @return 수신자
     */
    public Recipient getLastRecipient() {
        if (null == aRecipient) {
            return null;
        }
        int nLength = aRecipient.size();
        if (nLength <= 0) {
            return null;
        }
        // Returns the most recently added recipient. It returns null when the list is null or
        // empty.
        return (Recipient) aRecipient.get(nLength - 1);
    }
    
    /**
     * 내부시행인지 반환
     * @return boolean 내부시행이면 true, 아니면 false
     */
    public boolean isEnforceTypeInternal() {
        // 49 is the char '1' and 50 is '2'. Any other value is neither internal nor external.
        if (49 == cEnforceType) {
            return true;
        }
        return false;
    }
    
    /**
     * 외부시행인지 반환
     * @return boolean 외부시행이면 true, 아니면 false
     */
    public boolean isEnforceTypeExternal() {
        if (50 == cEnforceType) {
            return true;
        }
        return false;
    }
}
