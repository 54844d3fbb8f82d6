package com.hs.gw.send.recipient;

import com.hs.gw.common.HS_ID;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.List;
import java.util.Map;

/**
 * Not Support Type의 수신자 구성 구현 Class, 즉 구현이 되지 않은 부분이어서 Null 구현 되어있음
 * @see com.hs.gw.send.recipient.RecipientListBuilder RecipientListBuilder
 */
public class NullRecipientListBuilder extends RecipientListBuilder {
  /**
   * NullRecipientListBuilder Constructor
   * @param tm transaction Manager
   * @param recipient 수신자 정보
   * @param hsSendDeptID 발송 부서 ID
   * @param resolvedRecipientList 결과 List가 들어갈 공간
   * @param tempRecipientMap 수신자 ID ( URL )이 들어가는 map, 중복 방지에 사용
   */
  public NullRecipientListBuilder(TManagerIF tm, Recipient recipient, HS_ID hsSendDeptID, List resolvedRecipientList, Map tempRecipientMap) {
    super(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
  }
  

  /**
   * All three hooks do nothing, so build() adds no lists for types routed here. The constructor
   * still obtains orgDao.
   */
  public void appendBasicRecipient() {
  }
  
  
  public void appendGroupRecipient() {
  }
  

  public void appendSymbolRecipient() {
  }
}
