/*
 * Resolves an external recipient into recipient lists that are all filed under server ID 0.
 * appendBasicRecipient adds one entry with the recipient's own type, URI and pack type.
 * appendGroupRecipient loads the kind-9 member list and adds each member whose name is not yet
 * registered as a type-3 entry. appendSymbolRecipient does nothing.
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

import org.apache.log4j.Logger;

/**
 * 사외 최초 수신자 Resolve 
 * 
 */
public class ExternalRecipientBuilder extends RecipientListBuilder {
    static Logger logger = Logger.getLogger(ExternalRecipientBuilder.class);
	
	public ExternalRecipientBuilder(TManagerIF tm, Recipient recInfo, HS_ID senddeptID,
			List resolveRecipientList, Map tempRecipientMap) {
		super(tm, recInfo, senddeptID, resolveRecipientList, tempRecipientMap);
	}

	public void appendBasicRecipient() {
	
		if(logger.isDebugEnabled()) logger.debug("[ExternalRecipientBuilder.appendBasicRecipient] START.");

		RecipientList recpRecList;
		Recipient recipientDTO;

		// Server 0 is used for every external list here, because no server lookup is done for
		// external recipients.
		recpRecList = getRecipientList(getRecType(), 0);

		recipientDTO = new Recipient();
		recipientDTO.hsRecID		= getRecID();
		recipientDTO.szRecName	= getRecName();
		recipientDTO.uwRecType	= getRecType();
		recipientDTO.szURI		= getURI();
		// The pack type is copied only in this path; group members are built through the
		// Recipient(Member, short) constructor instead.
		recipientDTO.setPackType(getPackType());

		recpRecList.add(new RecProcInfo(recipientDTO));

		appendRecipientList(recpRecList);

		if(logger.isDebugEnabled()) logger.debug("[ExternalRecipientBuilder.appendBasicRecipient] END.");
	}

	public void appendGroupRecipient() {
	    if(logger.isDebugEnabled()) logger.debug("[ExternalRecipientBuilder.appendGroupRecipient] START.");	    
	    
	    List resolvedRecipientList;
	    int rc = 0;
	    
	    resolvedRecipientList = new ArrayList();
		
	    rc = orgDao.getMemberList(tm, (short) 9, getRecID(), resolvedRecipientList);
	    
		if(0 == rc) {
		    RecipientList recipientList = getRecipientList((short) 3, 0);
		    Member memberDTO = null;
			for(Iterator iter = resolvedRecipientList.iterator(); iter.hasNext();) {
				memberDTO   = (Member) iter.next();
			
				// 이름 기준으로 중복 수신자는 건너뛴다.
				if(isDuplicateRecipient(memberDTO.szMemberName)) {
					continue;
				}
				// Repeats are keyed by member name, so two members with the same name but
				// different IDs collapse into one entry.
				putRecipient(memberDTO.szMemberName);
				recipientList.add(new RecProcInfo(new Recipient(memberDTO, (short) 3)));
			}
			// The list is appended once after the loop, even when every member was skipped as a
			// repeat.
			appendRecipientList(recipientList);        
		} else {
		    // If the lookup fails, no list is appended and the code is reported through EL.
		    EL.DisplayErrorCode(rc, "getMemberList is faild.", "[ExternalRecipientBuilder.appendGroupRecipient]");
		}
	    
	    if(logger.isDebugEnabled()) logger.debug("[ExternalRecipientBuilder.appendGroupRecipient] END.");
	}
	
	/**
	 * 해당 없음.
	 */
	public void appendSymbolRecipient() {
	}
}
