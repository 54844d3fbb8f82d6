/*
 * Resolves a list of Recipient entries by choosing one builder per entry from its type tests,
 * calling build(), and passing the builder's resolved list and temporary map on to the next
 * builder. Passing them on lets each builder add to the same result and see keys recorded by
 * earlier entries. An empty input, or a zero result count from the last builder, is reported with
 * code 3423 and thrown as TaskFailException.
 */
package com.hs.gw.send.recipient;

import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RecipientResolver {
	static Logger logger = Logger.getLogger(RecipientResolver.class);

	public static List resolve(HS_ID hsSendDeptID, List recipients) {
		if (logger.isDebugEnabled()) {
			logger.debug("[RecipientResolver.resolve] START. hsSendDeptID:" + hsSendDeptID);
		}

		// This check must stay before the loop: with no entries, builder stays null and the
		// result-count check below would throw a NullPointerException.
		if (recipients.size() == 0) {
			EL.DisplayErrorCode(3423, "recipients.size() is 0.", "[RecipientResolver.resolve]");
			throw new TaskFailException(3423);
		}

		TManagerIF tm = TManagerFactory.getInstance();
		List resolvedRecipientList = new ArrayList();
		Map tempRecipientMap = new HashMap();
		RecipientListBuilder builder = null;

		// Entries are handled in input order, and each builder receives the list and map produced
		// by the previous one, so an earlier entry's recipients are already present when a later
		// entry is built.
		for (Iterator it = recipients.iterator(); it.hasNext(); ) {
			builder = getBuilderInstance(hsSendDeptID, tm, (Recipient) it.next(), resolvedRecipientList, tempRecipientMap);

			builder.build();

			resolvedRecipientList = builder.getResolvedRecipientList();
			tempRecipientMap = builder.getTempRecipientMap();
		}

		// Only the last builder's count is consulted, so this relies on that builder's count
		// covering the accumulated list it was given.
		if (builder.getResultCount() == 0) {
			EL.DisplayErrorCode(3423, "resolved recipient list size is 0.", "[RecipientResolver.resolve]");
			throw new TaskFailException(3423);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[RecipientResolver.resolve] END. ");
		}

		return resolvedRecipientList;
	}

	private static RecipientListBuilder getBuilderInstance(HS_ID hsSendDeptID,
			TManagerIF tm, Recipient recipient, List resolvedRecipientList, Map tempRecipientMap) {

		if (logger.isDebugEnabled()) {
			logger.debug("[RecipientResolver.getBuilderInstance] " + recipient.toString());
		}

		// The first matching test wins; any recipient that is not a dept, external, office or LDAP
		// type falls through to UnionRecipientBuilder.
		if (recipient.isDeptRecType())
			return new DeptRecipientBuilder(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
		else if (recipient.isExternalRecType())
			return new ExternalRecipientBuilder(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
		else if (recipient.isOfficeRecType())
			return new OfficeRecipientBuilder(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
		else if (recipient.isLDAPRecType())
			return new LDAPRecipientBuilder(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
		else
			return new UnionRecipientBuilder(tm, recipient, hsSendDeptID, resolvedRecipientList, tempRecipientMap);
	}

}
