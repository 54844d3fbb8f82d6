/*
 * Collects the content entries of one approval send together with one sender record, and treats
 * the last entry added as the latest. addContentInfo appends entries. They are read back by index
 * or as the latest entry, and removeLatest drops them again. Two filters copy matching entries
 * into new lists that share the same ContentInfo objects.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.send.info.SenderInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 내용 리스트
 * @see BizObj
 */
public class ContentInfoList extends BizObj {

    private static final long serialVersionUID = 6005002000L;
    
    private static final String[] decFNames = new String[0];
    private static Field[] decFields  = null;
    static {
        try {
            decFields = ClassUtils.getFields(ContentInfoList.class, decFNames);
        } catch (Exception ex) {
        }
    }
    
    /**
     * 발신의뢰자정보
     */
    public SenderInfo senderInfo = new SenderInfo();

    /**
     * 내용 리스트<ContentInfo>
     */
    public List lstContentInfo = new ArrayList();
    
    /**
     * 필드 배열 반환하기
     * @return Field 배열
     */
    public Field[] getDeclaredFields() {
        return decFields;
    }
    
    public boolean addContentInfo(ContentInfo info) {
        // Null entries are refused with false, so every stored element is a non-null ContentInfo,
        // which the filter loops rely on.
        if (null == info) {
            return false;
        }
        return lstContentInfo.add(info);
    }
    
    public ContentInfo getContentInfo(int index) {
        // An index out of range, including a negative one, gives null instead of throwing.
        if (0 <= index && index < lstContentInfo.size()) {
            return (ContentInfo) lstContentInfo.get(index);
        }
        return null;
    }
    
    public ContentInfo getContentInfo() {
        // On an empty list this asks for index -1 and so returns null.
        return getContentInfo(lstContentInfo.size()-1);
    }
    
    public int getIndex() {
        // Returns -1 when the list is empty, which is the same index that getContentInfo() reads.
        return lstContentInfo.size()-1;
    }
    
    public int size() {
        return lstContentInfo.size();
    }
    
    /**
     * Remove a latest ContentInfo from this List
     */
    public void removeLatest() {
        int size = lstContentInfo.size();
        // Does nothing on an empty list.
        if (size > 0) {
            lstContentInfo.remove(size-1);
        }
    }
    
    public SenderInfo getSenderInfo() {
        return senderInfo;
    }
    
    /**
     * 내부시행인 ContentInfo List Obj반환.
     * @return List<ContentInfo> ContentInfo List
     */
    public List getContentListByEnforceTypeIsInternal() {
        // Builds a new list on each call and keeps the entries whose cEnforceType is 49. Removing
        // from the result leaves this list intact, but the ContentInfo objects are shared.
        List list = new ArrayList();
        ContentInfo contentInfo = null;
        for (int i = 0, iEnd = lstContentInfo.size(); i < iEnd; i++) {
            contentInfo = (ContentInfo) lstContentInfo.get(i);
            if (contentInfo.isEnforceTypeInternal()) {
                list.add(contentInfo);
            }
        }
        return list;
    }
    
    /**
     * 외부시행인 ContentInfo List Obj반환.
     * @return List<ContentInfo> ContentInfo List
     */
    public List getContentListByEnforceTypeIsExternal() {
        // Uses the same scan as the internal filter but keeps entries whose cEnforceType is 50, so
        // an entry with any other code appears in neither result.
        List list = new ArrayList();
        ContentInfo contentInfo = null;
        for (int i = 0, iEnd = lstContentInfo.size(); i < iEnd; i++) {
            contentInfo = (ContentInfo) lstContentInfo.get(i);
            if (contentInfo.isEnforceTypeExternal()) {
                list.add(contentInfo);
            }
        }
        return list;
    }
}
