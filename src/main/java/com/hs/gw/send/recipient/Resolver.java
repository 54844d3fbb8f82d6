/*
 * Expands Recipient entries into RecipientList buckets, each identified by a record type and a
 * server ID, looking up member and group data through OrgFindDAOIF. resolve dispatches on
 * uwRecType to the append, expression and symbol paths; append paths either add an entry directly
 * or expand it into members with getMemberList and then add those. A single tempRecipients map,
 * used as a key set, is shared by every path in one resolve call so a recipient reached twice is
 * added once. Keys are hsMemberID strings for department members, szMemberCode for expanded LDAP
 * and office members, and szURI for direct LDAP and office entries. Any non-zero code from a path
 * stops resolve with TaskFailException.
 */
package com.hs.gw.send.recipient;

import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Member;
import com.hs.gw.send.info.RecProcInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.RecipientList;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class Resolver {
	static Logger logger = Logger.getLogger(Resolver.class);

	// 발송 부서 자신이면 false를 리턴한다.
	private static boolean checkSendDocSelf(HS_ID hsSendDeptID, HS_ID hsMemberID) {
		if (logger.isDebugEnabled()) {
			logger.debug("[Resolver] CheckSendDocSelf Start.");
		}
		if (hsSendDeptID.equals(hsMemberID)) {
			return false;
		}
		return true;
	}

	/**
	 * Linear search for the bucket matching the type and server ID; if none exists, a new one is
	 * appended to resolved. Because the same instance is returned, two type-1 members on server 3
	 * both end up in one list.
	 */
	static RecipientList getRecipientList(short uwRecType, int ulServerID, List resolved) {
		RecipientList list = null;
		if (logger.isDebugEnabled()) {
			logger.debug("[Resolver] getRecipientList start uwRecType:" + uwRecType + ", ulServerID:" + ulServerID);
		}
		for (Iterator it = resolved.iterator(); it.hasNext();) {
			list = (RecipientList) it.next();
			if (list.equals(uwRecType, ulServerID))
				return list;
		}
		list = new RecipientList(uwRecType, ulServerID);
		resolved.add(list);
		if (logger.isDebugEnabled()) {
			logger.debug("[Resolver] getRecipientList end resolved.size:" + resolved.size());
		}
		return list;
	}

	/**
	 * Members equal to the sending department are dropped, and members already keyed in
	 * tempRecipients are skipped; the map value is always null because only the key matters. Each
	 * kept member is filed as type 1 under its own server ID.
	 */
	static void appendDeptMembers(HS_ID hsSendDeptID, List resolved, HashMap tempRecipients, List members) {
		Member m = null;
		RecipientList list = null;
		for (Iterator it = members.iterator(); it.hasNext();) {
			m = (Member) it.next();
			if (checkSendDocSelf(hsSendDeptID, m.hsMemberID)) {
				if (!tempRecipients.containsKey(m.hsMemberID.toString())) {
					tempRecipients.put(m.hsMemberID.toString(), null);
					list = getRecipientList((short) 1, m.ulServerID, resolved);
					list.add(new RecProcInfo(new Recipient(m, (short) 1)));
				}
			}
		}
	}

	/**
	 * Lookup code 5 fetches the members of hsRecID; members are appended only when the lookup
	 * returns 0, and the code is returned so resolve can abort on failure.
	 */
	static int expandDept(HS_ID hsSendDeptID, RecProcInfo r, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		ArrayList members = new ArrayList();
		int rc = orgDao.getMemberList(tm, (short) 5, r.recipient.hsRecID, members);
		if (0 == rc) {
			appendDeptMembers(hsSendDeptID, resolved, tempRecipients, members);
		}
		return rc;
	}

	/**
	 * A type-1 entry is added as-is under the server ID returned by getDeptSvID; any other type
	 * reaching here (type 4 from resolve) is expanded into its members instead.
	 */
	static int appendDept(HS_ID hsSendDeptID, RecProcInfo r, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		RecipientList list = null;
		int rc = 0;
		if (r.recipient.uwRecType == 1) {
			if (!tempRecipients.containsKey(r.recipient.hsRecID.toString())) {
				tempRecipients.put(r.recipient.hsRecID.toString(), null);
				int svID = orgDao.getDeptSvID(tm, r.recipient.hsRecID);
				// When the server ID is -1 the entry is not added, but its key is already
				// recorded, so a later identical entry is skipped as well.
				if (svID != -1) {
					list = getRecipientList((short) 1, svID, resolved);
					list.add(r);
				}
			}
		} else {
			rc = expandDept(hsSendDeptID, r, resolved, tempRecipients, tm, orgDao);
		}
		return rc;
	}

	/**
	 * Unlike the department path there is no sending-department check; members are deduplicated by
	 * szMemberCode and filed as type 5 with server ID 0.
	 */
	static void appendLdapMembers(HS_ID hsSendDeptID, List resolved, HashMap tempRecipients, List members) {
		Member m = null;
		RecipientList list = null;
		for (Iterator it = members.iterator(); it.hasNext();) {
			m = (Member) it.next();
			if (!tempRecipients.containsKey(m.szMemberCode)) {
				tempRecipients.put(m.szMemberCode, null);
				list = getRecipientList((short) 5, 0, resolved);
				list.add(new RecProcInfo(new Recipient(m, (short) 5)));
			}
		}
	}

	static int expandLdap(HS_ID hsSendDeptID, RecProcInfo r, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		ArrayList members = new ArrayList();
		int rc = orgDao.getMemberList(tm, (short) 6, r.recipient.hsRecID, members);
		if (0 == rc) {
			appendLdapMembers(hsSendDeptID, resolved, tempRecipients, members);
		}
		return rc;
	}

	/**
	 * Type 5 entries are added directly, keyed by szURI; other types (6 from resolve) are expanded
	 * with lookup code 6.
	 */
	static int appendLdap(HS_ID hsSendDeptID, RecProcInfo r, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		RecipientList list = null;
		int rc = 0;
		if (r.recipient.uwRecType == 5) {
			if (!tempRecipients.containsKey(r.recipient.szURI)) {
				tempRecipients.put(r.recipient.szURI, null);
				list = getRecipientList(r.recipient.uwRecType, 0, resolved);
				list.add(r);
			}
		} else {
			rc = expandLdap(hsSendDeptID, r, resolved, tempRecipients, tm, orgDao);
		}
		return rc;
	}

	static void appendOfficeMembers(HS_ID hsSendDeptID, List resolved, HashMap tempRecipients, List members) {
		Member m = null;
		RecipientList list = null;
		for (Iterator it = members.iterator(); it.hasNext();) {
			m = (Member) it.next();
			if (!tempRecipients.containsKey(m.szMemberCode)) {
				tempRecipients.put(m.szMemberCode, null);
				list = getRecipientList((short) 7, 0, resolved);
				list.add(new RecProcInfo(new Recipient(m, (short) 7)));
			}
		}
	}

	static int expandOffice(HS_ID hsSendDeptID, RecProcInfo r, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		ArrayList members = new ArrayList();
		int rc = orgDao.getMemberList(tm, (short) 8, r.recipient.hsRecID, members);
		if (0 == rc) {
			appendOfficeMembers(hsSendDeptID, resolved, tempRecipients, members);
		}
		return rc;
	}

	/**
	 * Type 7 entries are added directly, keyed by szURI; other types (10 from resolve) are
	 * expanded with lookup code 8 and filed as type 7.
	 */
	static int appendOffice(HS_ID hsSendDeptID, RecProcInfo r, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		RecipientList list = null;
		int rc = 0;
		if (r.recipient.uwRecType == 7) {
			if (!tempRecipients.containsKey(r.recipient.szURI)) {
				tempRecipients.put(r.recipient.szURI, null);
				list = getRecipientList(r.recipient.uwRecType, 0, resolved);
				list.add(r);
			}
		} else {
			rc = expandOffice(hsSendDeptID, r, resolved, tempRecipients, tm, orgDao);
		}
		return rc;
	}

	/**
	 * The empty string shows up because the tokenizer returns the space delimiter as a token,
	 * which trim() reduces to "".
	 */
	private static boolean isSkipChar(String token) {
		if ("".equals(token)) {
			return true;
		} else if (",".equals(token)) {
			return true;
		} else if ("+".equals(token)) {
			return true;
		}
		return false;
	}

	// 각 그룹은 등록된 부서에서 나온다.
	static int resolveGroups(HS_ID hsSendDeptID, HashMap groups, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		if (logger.isDebugEnabled()) {
			logger.debug("START resolveGroups()");
		}

		ArrayList myGroups = new ArrayList();
		// Lookup code 5 fetches the groups of the sending department; if this fails, no group is
		// processed and the code is returned.
		int rc = orgDao.getGroupList(tm, (short) 5, hsSendDeptID, myGroups);
		if (rc != 0) {
			logger.error("orgDao.getGroupList() =>" + rc);
			return rc;
		}

		// Groups are visited in HashMap order, so member order across groups is not fixed; a group
		// that cannot be matched against myGroups is only logged and does not change rc.
		for (Iterator it = groups.values().iterator(); it.hasNext();) {
			LargeGroup group = (LargeGroup) it.next();
			if (group.setGroupID(myGroups, tm, orgDao)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Processing LargeGroup " + group);
				}
				List members = group.resolve(tm, orgDao);
				appendDeptMembers(hsSendDeptID, resolved, tempRecipients, members);
			} else {
				logger.error("Cannot find group " + group.name);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("END resolveGroups() => " + rc);
		}

		return rc;
	}

	static int parseExpression(HS_ID hsSendDeptID, RecProcInfo r, List resolved, HashMap tempRecipients, TManagerIF tm, OrgFindDAOIF orgDao) {
		if (logger.isDebugEnabled()) {
			logger.debug("START parseExpression(" + hsSendDeptID + "," + r.recipient.szRecName + ")");
		}
		int rc = 0;
		HashMap groups = new HashMap();// Group Hash
		StringTokenizer st;
		LargeGroup curr = null;
		boolean isInBrace = false;
		// Delimiters are returned as tokens so braces and the '-' and '*' markers can be acted on.
		st = new StringTokenizer(r.recipient.szRecName, " ,()-+*", true);
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (logger.isDebugEnabled()) {
				logger.debug("Processing " + token);
			}
			if (isSkipChar(token)) {
				if (logger.isDebugEnabled()) {
					logger.debug("skip...");
				}
				continue;
			}

			// Braces, '-' and '*' always act on the most recently named group. For "A(x y)-B*": A
			// becomes a group, x and y are added to A, '-' sets minus mode on A, then B becomes a
			// group and '*' sets all mode on B. Markers and braced names seen before any group
			// name are ignored.
			if ("(".equals(token)) {
				isInBrace = true;
				continue;
			} else if (")".equals(token)) {
				isInBrace = false;
				continue;
			} else if ("-".equals(token)) {
				if (curr != null)
					curr.setMinusMode(true);
				continue;
			} else if ("*".equals(token)) {
				if (curr != null)
					curr.setAllMode(true);
				continue;
			}

			if (isInBrace) {
				if (curr != null) {
					curr.add(token);
				}
			} else {
				curr = addLargeGroup(token, groups);
			}
		}

		// The result of resolveGroups is kept, so a group lookup failure makes
		// parseExpression return non-zero.
		rc = resolveGroups(hsSendDeptID, groups, resolved, tempRecipients, tm, orgDao);

		if (logger.isDebugEnabled()) {
			logger.debug("END parseExpression() => " + rc);
		}

		return rc;
	}

	/**
	 * If everything after the first character equals "전", only the first character is kept, so
	 * "X전" and "X" name the same group. Groups are keyed by name, so a repeated name replaces the
	 * earlier LargeGroup along with its braced members and modes.
	 */
	private static LargeGroup addLargeGroup(String token, HashMap groups) {
		LargeGroup curr;
		if (token.length() > 1 && token.substring(1).equalsIgnoreCase("전")) {
			token = token.substring(0, 1);
		}
		curr = new LargeGroup(token);
		groups.put(token, curr);
		return curr;
	}

	/**
	 * Sums getCount() over every bucket in resolved.
	 */
	public static int getCount(List resolved) {
		int cnt = 0;
		RecipientList list;
		for (Iterator it = resolved.iterator(); it.hasNext();) {
			list = (RecipientList) it.next();
			cnt += list.getCount();
		}
		return cnt;
	}

	public static List resolve(HS_ID hsSendDeptID, List recipients) {
		List resolved = new ArrayList();
		if (logger.isDebugEnabled()) {
			logger.debug("[Resolver] resolve start");
		}
		if (recipients.size() == 0) {
			EL.DisplayErrorCode(3423, "resolve recipients.size() is 0", "[Resolver]resolve");
			throw new TaskFailException(3423);
		}
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		RecipientList list = null;
		HashMap tempRecipients = new HashMap();
		int rc = 0;

		// rc is 0 at the top of every iteration because a non-zero value throws below; types not
		// listed in the switch leave it at 0 and are skipped without being added.
		for (Iterator it = recipients.iterator(); it.hasNext();) {
			RecProcInfo recProc = new RecProcInfo();
			recProc.recipient = (Recipient) it.next();
			if (logger.isDebugEnabled()) {
				logger.debug("[Resolver] resolve recProc.recipient.uwRecType=" + recProc.recipient.uwRecType);
			}
			switch (recProc.recipient.uwRecType) {
				case 1 :
				case 4 :
					rc = appendDept(hsSendDeptID, recProc, resolved, tempRecipients, tm, orgDao);
					break;
				case 2 :
					rc = parseExpression(hsSendDeptID, recProc, resolved, tempRecipients, tm, orgDao);
					break;
				// Type 3 entries go straight into the type-3 bucket with server ID 0 and are not
				// checked against tempRecipients, so duplicates are kept.
				case 3 :
					list = getRecipientList(recProc.recipient.uwRecType, 0, resolved);
					list.add(recProc);
					break;
				case 5 :
				case 6 :
					rc = appendLdap(hsSendDeptID, recProc, resolved, tempRecipients, tm, orgDao);
					break;
				case 7 :
				case 10 :
					rc = appendOffice(hsSendDeptID, recProc, resolved, tempRecipients, tm, orgDao);
					break;
				case 8 :
				case 9 :
				case 11 :
				case 12 :
					rc = parseSymbol(recProc.recipient, resolved, recProc.recipient.uwRecType);
					break;
			}
			if (rc != 0) {
				throw new TaskFailException(rc);
			}
		}
		// The key map is local to this call; clearing it ends the deduplication scope.
		tempRecipients.clear();
		if (logger.isDebugEnabled()) {
			logger.debug("[Resolver] resolve end rc=" + rc);
		}
		return resolved;
	}

	/**
	 * Name and URI tokens are paired by position and pairing stops at the shorter list: names
	 * "a:b" with URIs "u1:u2:u3" give two recipients. Each pair gets its own new RecipientList of
	 * the original type, so these entries are neither merged through getRecipientList nor
	 * deduplicated, and the method always returns 0.
	 */
	private static int parseSymbol(Recipient rec, List resolved, short recType) {
		// ':'로 구분된 이름과 URI 목록을 수신자로 나눈다.
		int rc = 0;

		StringTokenizer stName;
		StringTokenizer stURI;
		stName = new StringTokenizer(rec.szRecName, ":");
		stURI = new StringTokenizer(rec.szURI, ":");
		while (stName.hasMoreTokens() && stURI.hasMoreTokens()) {
			String tokenName = stName.nextToken().trim();
			String tokenURI = stURI.nextToken().trim();
			if (logger.isDebugEnabled()) {
				logger.debug("Processing " + tokenName + "||" + tokenURI);
			}

			RecipientList recipientList = new RecipientList(rec.uwRecType, 0);// 타입 맞는 리스트 생성
			Recipient recipient = new Recipient();

			recipient.szRecName = tokenName;
			recipient.szURI = tokenURI;

			// The inner recipient becomes type 7 only for type 11; types 8, 9 and 12 become type
			// 5.
			if (recType == 11) {
				recipient.uwRecType = 7;
			} else
				recipient.uwRecType = 5;

			recipientList.add(new RecProcInfo(recipient));  
			resolved.add(recipientList);
		}
		return rc;
	}

}
