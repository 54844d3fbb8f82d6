/*
 * Builds recipients by expanding the recipient's ID into members with lookup code 10 during the
 * group step, while the basic and symbol steps do nothing. Each member is deduplicated with a key
 * chosen by its member type, skipped if it is the sending department, and filed in the bucket for
 * its mapped record type with server ID 0. A failed lookup is only reported, leaving the shared
 * list unchanged.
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

public class UnionRecipientBuilder extends RecipientListBuilder {
	static Logger logger = Logger.getLogger(UnionRecipientBuilder.class);

	public UnionRecipientBuilder(TManagerIF tm, Recipient recipient, HS_ID hsSendDeptID, List resolvedRecipientList,
			Map tempRecipientMap) {
		super(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
	}

	public void appendBasicRecipient() {
	}

	public void appendGroupRecipient() {
		if (logger.isDebugEnabled()) {
			logger.debug("[UnionRecipientBuilder.appendGroupRecipient] START.");
		}
		appendMemberList();
		if (logger.isDebugEnabled()) {
			logger.debug("[UnionRecipientBuilder.appendGroupRecipient] END.");
		}
	}

	private void appendMemberList() {
		// 그룹의 맴버를 수신자 리스트에 추가한다.
		if (logger.isDebugEnabled()) {
			logger.debug("[UnionRecipientBuilder.appendMemberList] START.");
		}

		ArrayList members = new ArrayList();
		// A non-zero code adds nothing and throws nothing; the error is only reported.
		int rc = orgDao.getMemberList(tm, (short) 10, getRecID(), members);
		if (0 == rc) {
			String key = null;
			RecipientList list = null;
			Member member = null;

			for (Iterator iter = members.iterator(); iter.hasNext();) {
				member = (Member) iter.next();
				key = getKeyByMemberType(member);
				// The key is tested before it is recorded with putRecipient, so a member seen
				// earlier in this or a previous builder is not added again.
				if (!isDuplicateRecipient(key) && checkSendDocSelf(getSendDeptID(), member.hsMemberID)) {
					list = getRecipientList(getRecTypeByMemberType(member.uwMemberType), 0);
					putRecipient(key);
					list.add(new RecProcInfo(new Recipient(member, getRecTypeByMemberType(member.uwMemberType))));
					appendRecipientList(list);
				}
			}
		} else {
			EL.DisplayErrorCode(rc, "LDAP & Office & External getMemberList is faild.", "[UnionRecipientBuilder.appendGroupRecipient]");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[UnionRecipientBuilder.appendMemberList] END.");
		}
	}

	/**
	 * Type 1 uses the member ID string, types 4 and 5 the member code, and type 7 the member name;
	 * every other type yields the same constant "ERROR" key, so such members share one
	 * deduplication key.
	 */
	private String getKeyByMemberType(Member member) {
		switch (member.uwMemberType) {
			case 1 :
				return member.hsMemberID.toString();
			case 4 :
				return member.szMemberCode;
			case 5 :
				return member.szMemberCode;
			case 7 :
				return member.szMemberName;
			default :
				return "ERROR";
		}
	}

	/**
	 * Maps member types 1, 4, 5 and 7 to record types 1, 5, 7 and 3; for example, a type-4 member
	 * is filed in the type-5 bucket, and unlisted types go to type 0.
	 */
	private short getRecTypeByMemberType(short uwMemberType) {// 맴버 타입에 따른 리시피안트타입 리턴
		switch (uwMemberType) {
			case 1 :
				return 1;
			case 4 :
				return 5;
			case 5 :
				return 7;
			case 7 :
				return 3;
			default :
				return 0;
		}
	}

	public void appendSymbolRecipient() {
	}

}
