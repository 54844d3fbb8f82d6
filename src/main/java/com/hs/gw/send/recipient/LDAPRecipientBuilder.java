/*
 * Turns one external recipient into RecipientList entries that are added to the result list shared
 * through the base class, using the shared map to skip keys that were already added. The base
 * class build() calls one of the three append methods, chosen by the recipient's type. Each method
 * takes a list from getRecipientList, which removes a matching list from the shared result, and
 * must give it back through appendRecipientList. The basic path adds the recipient itself, the
 * group path expands members from orgDao, and the symbol path splits colon-separated names and
 * URIs.
 */
package com.hs.gw.send.recipient;

import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.info.Member;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * LDAP ( External Recipient ) type의 수신자 구성 구현 Class
 * @see com.hs.gw.send.recipient.RecipientListBuilder RecipientListBuilder
 */
public class LDAPRecipientBuilder extends RecipientListBuilder {
  static Logger logger  = Logger.getLogger(LDAPRecipientBuilder.class);
  
  /**
   * LDAPRecipientBuilder Constructor
   * @param tm transaction Manager
   * @param recipient 수신자 정보
   * @param hsSendDeptID 발송 부서 ID
   * @param resolvedRecipientList 결과 List가 들어갈 공간
   * @param tempRecipientMap 수신자 ID ( URL )이 들어가는 map, 중복 방지에 사용
   */
  public LDAPRecipientBuilder(TManagerIF tm, Recipient recipient, HS_ID hsSendDeptID, List resolvedRecipientList, Map tempRecipientMap) {
    super(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
  }
  
  /**
   * EX :  User1
   */
  public void appendBasicRecipient() {   
    if (logger.isDebugEnabled()) {
      logger.debug("[LDAPRecipientBuilder.appendBasicRecipient] START.");
    }   
    
    // The URI is recorded in the shared map before the entry is built, so other builders that
    // share the map skip this URI.
    if (isDuplicateRecipient(getURI()) == false) {
      // check duplicate recipient
      putRecipient(getURI());
      
      // This list is keyed by the recipient's own type and server 0, while the group and symbol
      // paths always use type 5.
      RecipientList list = getRecipientList(getRecType(), 0);
      Recipient recipient = new Recipient();
      recipient.hsRecID = getRecID();
      recipient.szRecName = getRecName();
      recipient.szURI = getURI();
      recipient.uwRecType = getRecType();
      recipient.setPackType(getPackType());
      list.add(new RecProcInfo(recipient));
      
      appendRecipientList(list);
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("[LDAPRecipientBuilder.appendBasicRecipient] END.");
    }   
  }

  /**
   * EX : Group1
   */
  public void appendGroupRecipient() {
    if (logger.isDebugEnabled()) {
      logger.debug("[LDAPRecipientBuilder.appendGroupRecipient] START.");
    }   
    
    ArrayList members = new ArrayList();
    // A return code of 0 means success; any other code is only logged, and no list is taken from
    // or added to the shared result.
    int rc = orgDao.getMemberList(tm, (short) 6, getRecID(), members);
    if (0 == rc) {
      RecipientList list = getRecipientList((short) 5, 0);
      Member member = null;
      for (Iterator iter = members.iterator(); iter.hasNext();) {
        // Resolve member
        member = (Member) iter.next();
        // Members are de-duplicated by member code, both within this group and against keys put by
        // other builders.
        if (isDuplicateRecipient(member.szMemberCode) == false) {
          // check duplicate recipient
          putRecipient(member.szMemberCode);
          
          list.add(new RecProcInfo(new Recipient(member, (short) 5)));
        }
      }
      
      appendRecipientList(list);
    } else {
      EL.DisplayErrorCode(rc, "getMemberList is faild.", "[LDAPRecipientBuilder.appendGroupRecipient]");
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("[LDAPRecipientBuilder.appendGroupRecipient] END.");
    }   
  }

  /**
   * EX : User1:User2:User3
   */
  public void appendSymbolRecipient() {
    if (logger.isDebugEnabled()) {
      logger.debug("[LDAPRecipientBuilder.appendSymbolRecipient] START.");
    }   
    
    // Names and URIs pair up by position, and the loop stops at the shorter one; names "A:B:C"
    // with URIs "a:b" give two recipients, and C is dropped. StringTokenizer skips empty tokens,
    // so "A::B" counts as two tokens.
    StringTokenizer stName = new StringTokenizer(getRecName(), ":");
    StringTokenizer stURI = new StringTokenizer(getURI(), ":");
    RecipientList list = getRecipientList((short) 5, 0);
    
    Recipient recipient = null;
    String tokenName = null;
    String tokenURI = null;
    
    while (stName.hasMoreTokens() && stURI.hasMoreTokens()) {
      tokenName = stName.nextToken().trim();
      tokenURI = stURI.nextToken().trim();
      if (logger.isDebugEnabled()) {
        logger.debug("[LDAPRecipientBuilder.appendSymbolRecipient] Processing " + tokenName + "||" + tokenURI);
      }   
      
      recipient = new Recipient();
      // Every split recipient keeps the composite recipient's ID.
      recipient.hsRecID = getRecID();
      recipient.szRecName = tokenName;
      recipient.szURI = tokenURI;;
      recipient.uwRecType = 5;
      recipient.setPackType(getPackType());
      list.add(new RecProcInfo(recipient));
    }
    
    // The list is added back even when no pairs were found.
    appendRecipientList(list);
    if (logger.isDebugEnabled()) {
      logger.debug("[LDAPRecipientBuilder.appendSymbolRecipient] END.");
    }   
  }
}
