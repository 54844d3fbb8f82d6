package com.hs.gw.send.recipient;

import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 수신자 구성시 type별로 달라지는 부분들 처리하기 위해서 virtual function을
 * 상속하는 class 
 */
abstract public class RecipientListBuilder {
  static Logger logger = Logger.getLogger(RecipientListBuilder.class);
  
  /**
   * Shared with the caller. It holds RecipientList objects, kept at one per type and server by the
   * take-then-append pairing below.
   */
  private List resolvedRecipientList = null; // 수신자들 혼합Object로 Class RecipientList로 되어있음
  /**
   * Only the keys matter; values are always null.
   */
  private Map tempRecipientMap = null;
  private Recipient recipient = null;
  
  //TODO 아래 멤버 변수가 protected이면서 accessor가 정의되지 않은 것이 있다. 
  protected TManagerIF tm;
  protected OrgFindDAOIF orgDao;
  private HS_ID hsSendDeptID;
  
  /**
   * 발송 부서와 멤버가 같은지 체크
   * @param hsSendDeptID 부서 ID
   * @param hsMemberID 멤버 ID
   * @return 자기 자신이면 false, 아니면 true
   */
  protected static boolean checkSendDocSelf(HS_ID hsSendDeptID, HS_ID hsMemberID) {
    if (logger.isDebugEnabled()) {
      logger.debug("[RecipientListBuilder.CheckSendDocSelf] hsSendDeptID:"
          + hsSendDeptID + ", hsMemberID:" + hsMemberID);
    }
    // The sense is inverted: false means the member is the sending department itself.
    if(hsSendDeptID.equals(hsMemberID)) return false;
    return true;
  }
  
  /**
   * RecipientListBuilder Constructor
   * @param tm transaction Manager
   * @param recipient 수신자 정보
   * @param hsSendDeptID 발송 부서 ID
   * @param resolvedRecipientList 결과 List가 들어갈 공간
   * @param tempRecipientMap 수신자 ID ( URL )이 들어가는 map, 중복 방지에 사용
   */  
  protected RecipientListBuilder(TManagerIF tm, Recipient recipient, HS_ID hsSendDeptID,
      List resolvedRecipientList, Map tempRecipientMap) {
    this.tm = tm;
    this.recipient = recipient;
    this.hsSendDeptID = hsSendDeptID;
    this.resolvedRecipientList = resolvedRecipientList;
    this.tempRecipientMap = tempRecipientMap;
    this.orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
  }
  
  protected abstract void appendBasicRecipient();
  protected abstract void appendGroupRecipient();
  protected abstract void appendSymbolRecipient();
  
  /**
   * 같은 type, server의 수신자 List가 이미 있으면 꺼내오고, 없으면 새로 만드는 함수 
   * @param uwRecType 수신자 type
   * @param ulServerID server 번호
   * @return 수신자 List
   */
  protected RecipientList getRecipientList(short uwRecType, int ulServerID) {
    if (logger.isDebugEnabled()) {
      logger.debug("[RecipientListBuilder.getRecipientList] START. uwRecType:"
          + uwRecType + ", ulServerID:" + ulServerID);
    }
    RecipientList list = null; 
    // indexOf finds an existing list only if RecipientList equality matches this probe built from
    // type and server.
    RecipientList compareObj = new RecipientList(uwRecType, ulServerID);
    
    // 이미 구성된 List 중에 같은 것이 있는지 체크
    int index = resolvedRecipientList.indexOf(compareObj);
    if (index > -1) {
      list = (RecipientList) resolvedRecipientList.get(index);
      // The list is taken out, so the caller must hand it back through appendRecipientList. It is
      // re-added at the end, which changes the list order.
      resolvedRecipientList.remove(index);
    } else {
      list = compareObj;
    }
    if (logger.isDebugEnabled()) {
      logger.debug("[RecipientListBuilder.getRecipientList] END. list.size:" 
          + list.getCount());
    }
    
    return list;
  }

  /**
   * 수신자 만들어가는 List에 수신자 추가시켜주기
   * @param list 수신자 Array
   */
  protected void appendRecipientList(RecipientList list) {               
    resolvedRecipientList.add(list);
  }
  
  /**
   * 수신자 List구성 했던 것 가져오는 함수
   * @return 수신자 List
   */
  protected List getResolvedRecipientList() {
    return resolvedRecipientList;
  }

  /**
   * 중복 수신자 제거 및 기타 부가 정보 용도
   * @return 기타 부가 정보 map
   */
  protected Map getTempRecipientMap() {
    return tempRecipientMap;
  }
  
  /**
   * 수신자의 URI 얻어오는 부분
   * @return URI
   */
  protected String getURI() {
    return recipient.szURI;
  }

  /**
   * 수신자 이름 얻어오는 부분
   * @return 수신자 이름
   */
  protected String getRecName() {
    return recipient.szRecName;
  }

  /**
   * 수신자 타입 얻어오는 부분
   * @return 수신자 타입
   */
  protected short getRecType() {
    return recipient.uwRecType;
  }
  
  /**
   * 결과 수신자의 PackType 얻어오는 부분
   * @return PackType
   */
  protected byte getPackType() {
    return recipient.getPackType();
  }
  
  /**
   * 수신자 ID
   * @return 수신자 ID
   */
  protected HS_ID getRecID() {       
    return recipient.hsRecID;
  }
  
  /**
   * 중복 수신자인지 체크하는 함수
   * @param key 수신자의 id나 URL이 들어가야함
   * @return 중복 수신자면 true, 아니면 false
   */
  protected boolean isDuplicateRecipient(String key) {
    // The key is a URI or a member code, depending on the caller.
    return tempRecipientMap.containsKey(key);
  }
  
  /**
   * 중복 수신자 체크를 위해 넣는 부분
   * @param key 수신자의 id나 URL이 들어가야함
   */
  protected void putRecipient(String key) {
    tempRecipientMap.put(key, null);
  }

  protected HS_ID getSendDeptID() {
    return hsSendDeptID;
  }

  protected String getRecipientInfoString() {
    return recipient.toString();
  }
  
  /**
   * 수신자 type별로 각각의 추상함수를 호출해서 처리해서 수신자 List 구성
   */
  protected void build() {
    // Checks run in this order and the first match wins. Unsupported types are skipped quietly,
    // while unknown types fail with TaskFailException.
    if (this.recipient.isBasicRecType()) {
      appendBasicRecipient();
    }
    else if (this.recipient.isGroupRecType()) {
      appendGroupRecipient();
    }
    else if (this.recipient.isSymbolRecType()) {
      appendSymbolRecipient();
    }
    else if (this.recipient.isDoNotSupportRecType()) {
      // do nothing
    }
    else {
      throw new TaskFailException(3414);
    }
  }
  
  protected int getResultCount() {      
    // This counts RecipientList groups, not individual recipients.
    return resolvedRecipientList.size();
  }
}
