/*
 * Resolves one in-house department recipient into per-server recipient lists kept by the
 * RecipientListBuilder base. appendBasicRecipient adds the department itself under the server
 * found for it. appendGroupRecipient loads the recipient's kind-5 member list.
 * appendSymbolRecipient parses the recipient name as an expression of large groups, matches them
 * against the sending department's stored groups and resolves each one to members. Both member
 * paths go through appendMemberList, which filters repeats with isDuplicateRecipient and
 * putRecipient.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * 사내 부서 최초 수신자 Resolve 
 * 
 */
public class DeptRecipientBuilder extends RecipientListBuilder {

	static Logger logger = Logger.getLogger(DeptRecipientBuilder.class);

	public DeptRecipientBuilder(TManagerIF tm, Recipient recInfo, HS_ID senddeptID,
			List resolveRecipientList, Map tempRecipientMap) {
		super(tm, recInfo, senddeptID, resolveRecipientList, tempRecipientMap);
	}

	public void appendBasicRecipient() {
		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendBasicRecipient] START.");
		
		// 이미 추가된 수신 부서는 건너뛴다.
		if(!isDuplicateRecipient(getRecID().toString())) {
			// The department key is registered before the server lookup, so a department whose
			// lookup fails is still marked as seen.
			putRecipient(getRecID().toString());
			
			int ulServerID = -1;
			// A result of -1 is taken as no server; the department is then only logged and never
			// added to any list.
			ulServerID = orgDao.getDeptSvID(tm, getRecID());
			if(ulServerID != -1) {
				// The department entry is added to the type-1 list for its own server, then passed
				// back through appendRecipientList.
				RecipientList recpRecList = getRecipientList((short) 1, ulServerID);

				Recipient recipientDTO = new Recipient();
				recipientDTO.hsRecID		= getRecID();
				recipientDTO.szRecName	= getRecName();
				recipientDTO.uwRecType	= 1;
				recipientDTO.szURI		= getURI();

				recpRecList.add(new RecProcInfo(recipientDTO));

				appendRecipientList(recpRecList);
			} else if(logger.isInfoEnabled()) {
				logger.info("[DeptRecipientBuilder.appendBasicRecipient] invaild server id. " + getRecipientInfoString());
			}
		}

		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendBasicRecipient] END.");
	}
	
	public void appendGroupRecipient() {
		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendGroupRecipient] START.");

		List resolvedRecipientList;

		// 해당부서의 가상그룹(리스트)에 속한 사용자들의 발송 목록을 임시 리스트로 가져온다.
		resolvedRecipientList = new ArrayList();

		// On a nonzero return code nothing is added and the code is reported through EL.
		int rc = orgDao.getMemberList(tm, (short) 5, getRecID(), resolvedRecipientList);
        
		// 가상그룹 사용자 목록 조회에 성공한 경우만 해당 결과를 리스트에 추가한다.
		if(0 == rc) {
			appendMemberList(resolvedRecipientList);
		} else {
			EL.DisplayErrorCode(rc, "getMemberList is faild. " + getRecipientInfoString(), "[DeptRecipientBuilder.appendGroupRecipient]");
		}

		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendGroupRecipient] END.");
	}
	
    private void appendMemberList(List resolvedRecipientList) {
        if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendMemberList] START.");             
        
        Member memberDTO = null;
        RecipientList recipientList = null;
        
        for(Iterator iter = resolvedRecipientList.iterator(); iter.hasNext();) {
        	memberDTO   = (Member) iter.next();
        
        	// 중복 수신자이거나 자기 자신에게 보내는 경우는 제외한다.
        	if(isDuplicateRecipient(memberDTO.hsMemberID.toString()) || !checkSendDocSelf(getSendDeptID(), memberDTO.hsMemberID)) {
				// A member is skipped if its ID is already registered or if checkSendDocSelf
				// returns false for the sending department; the log text calls both cases
				// duplicate.
				if(logger.isInfoEnabled()) logger.info("[DeptRecipientBuilder.appendMemberList] duplicate recipient. " + getRecipientInfoString());
				continue;
			}
			// The ID is registered before it is added, so a member repeated later in the same list
			// or in another group is dropped.
			putRecipient(memberDTO.hsMemberID.toString());
			
            // Each member goes into the type-1 list of its own ulServerID, so members on different
            // servers end up in separate lists.
            recipientList = getRecipientList((short) 1, memberDTO.ulServerID);
            
            recipientList.add(new RecProcInfo(new Recipient(memberDTO, (short) 1)));
            
            appendRecipientList(recipientList);
        }        
                    
        if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendMemberList] END.");             
    }
	
	/**
	 * 심벌 그룹인 경우 수신자목록리스트 처리(회람)
	 */
	public void appendSymbolRecipient() {
		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendSymbolRecipient] START. hsSendDeptID:" + getSendDeptID());

		HashMap groupMap = parseExpression();
		// On a failed DB lookup this is null, and that null is passed to setGroupID as is.
		List myDBGroupList = getGroupListFromDB();
		
		LargeGroup currLargeGroup = null;

		Iterator itr = groupMap.values().iterator();
		while(itr.hasNext()) {
			currLargeGroup = (LargeGroup)itr.next();

			// Groups whose ID can't be set are reported with code 3000 and skipped. The other
			// groups are resolved, and their members are filtered through appendMemberList.
			if(false == currLargeGroup.setGroupID(myDBGroupList, tm, orgDao))
				EL.DisplayErrorCode(3000, "can't find symbol group member.", "[DeptRecipientBuilder.appendSymbolRecipient]");
			else {			
				if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendSymbolRecipient] group:" + currLargeGroup);
				appendMemberList(currLargeGroup.resolve(tm, orgDao));
			}

		}
        
		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.appendSymbolRecipient] END. ");
	}
	
	/**
	 * 심벌 그룹명으로 구성된 문자열을 파싱하여 구조화된 정보 생성
	 * 
	 * 파싱 예: "갑( 이부장 - 이과장 ), (AA) + 을-(공통팀-이차장), 병( 김과장 , 김주임)"
	 */
	private HashMap parseExpression() {
		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.parseExpression] START. token:" + getRecName());

		String token = null;
		HashMap groupMap = new HashMap();
		LargeGroup currLargeGroup = null;
		boolean bIsInBrace = false;	// 괄호 안에 있는가?
		// The delimiters come back as tokens. For "갑( 이부장 - 이과장 )" the steps are: 갑 opens a group,
		// ( enters the parentheses, 이부장 is added, - sets minus mode on 갑, 이과장 is added, and )
		// leaves the parentheses.
		StringTokenizer lexer = new StringTokenizer(getRecName(), " ,()-+*", true);	// Delimiter에 " "(공백)이 포함되므로, 각 토큰은 trim() 필요함
		
		while(lexer.hasMoreTokens()) {
			token = lexer.nextToken().trim();
			if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.parseExpression] token:" + token);

			if(isSkipChar(token)) {
				if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.parseExpression] skip...");
				continue;
			} else if("(".equals(token)) {
				bIsInBrace = true;
				continue;
			} else if(")".equals(token)) {
				bIsInBrace = false;
				continue;
			} else if("-".equals(token)) {
				// Minus mode is set on the whole current group, not on the next name only. A "-"
				// before any group is ignored.
				if(currLargeGroup != null)
					currLargeGroup.setMinusMode(true);
				continue;
			} else if("*".equals(token)) {
				if(currLargeGroup != null)
					currLargeGroup.setAllMode(true);
				continue;
			} else if(bIsInBrace) {
				if(currLargeGroup != null)
					currLargeGroup.add(token);
			} else {
				// 1. 갑 2. (AA) 3. 을 4. 병
				currLargeGroup = addLargeGroup(token, groupMap);
			}
		}

		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.parseExpression] END. ");
		
		return groupMap;
	}

	/**
	 * Expression parsing시 skip할 문자 처리
	 * 
	 * @param token
	 */
	private static boolean isSkipChar(String token) {
		// Empty tokens come from trimmed spaces. Commas and plus signs only separate the parts of
		// the expression.
		if("".equals(token))
			return true;
		if(",".equals(token))
			return true;
		if("+".equals(token))
			return true;
		
		return false;
	}
	
	/**
	 * map에 새 가상그룹 항목 추가
	 * 
	 * @param token
	 * @param groupMap
	 * @return
	 */
	private LargeGroup addLargeGroup(String token, HashMap groupMap) {
		if(logger.isDebugEnabled())	logger.debug("[DeptRecipientBuilder.addLargeGroup] START. token:" + token);

		// A token such as "갑jun" is cut to "갑". The map and the group then use the shortened name.
		if(token.length() > 1 && token.substring(1).equalsIgnoreCase("jun")) {
			// 첫 글자 뒤에 붙은 "jun"은 제거
			token = token.substring(0, 1);
		}

		LargeGroup currGroup = new LargeGroup(token);
		// A group name that appears twice replaces its earlier map entry, and the members of the
		// first entry are lost.
		groupMap.put(token, currGroup);

		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.addLargeGroup] token:" + token + " added to groupMap");
		if(logger.isDebugEnabled()) logger.debug("[DeptRecipientBuilder.addLargeGroup] END.");

		return currGroup;
	}

	/**
	 * 부서에 저장된 전체 그룹명과 그룹아이디를 DB에서 조회
	 */
	private List getGroupListFromDB() {
		List myDBGroupList = new ArrayList();
		
		// Groups of kind 5 are read for the sending department, not for the recipient.
		int rc = orgDao.getGroupList(tm, (short) 5, getSendDeptID(), myDBGroupList);
		
		if(rc != 0) {
			 EL.DisplayErrorCode(rc, "getGroupList is faild. " + getRecipientInfoString(), "[DeptRecipientBuilder.getGroupListFromDB]");
			 return null;
		}
		
		return myDBGroupList;
	}
}
