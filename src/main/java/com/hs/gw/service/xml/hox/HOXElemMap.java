/*
 * Two static tables are filled once when the class loads and only read afterwards. getHoxElemProc
 * picks the table from the root name and looks up the element name in it. The table lookup ignores
 * the handler kind, so the same processor object serves every handler that asks for that name. The
 * postprocess entry is one instance held by both tables.
 */
package com.hs.gw.service.xml.hox;

import java.util.HashMap;

/**
 * Maps an element (or attribute) name of a HOX document to the processor that handles it. The
 * processors are stateless and shared; each one checks the full XPath itself and ignores the
 * handler kinds it does not serve. Documents with root "form" (examiner detail data) have their
 * own small table.
 */
public class HOXElemMap {

	/**
	 * Keys are the exact, case-sensitive element names, so "ID" here does not match "id" or "Id".
	 * Each name maps to one processor instance.
	 */
	private static final HashMap<String, IHOXElemProc> mHox = new HashMap<String, IHOXElemProc>();

	/**
	 * Holds only three names, and form documents never fall back to mHox. An element such as title
	 * in a form document therefore finds no processor.
	 */
	private static final HashMap<String, IHOXElemProc> mForm = new HashMap<String, IHOXElemProc>();

	static {
		// Each put runs once during class initialization. Putting the same key twice would
		// silently replace the earlier processor, so a new name needs a key that is not already
		// used.
		mHox.put("absent", new HOXElemProcAbsent());
		mHox.put("actorID", new HOXElemProcActorID());
		mHox.put("apprID", new HOXElemProcApprID());
		mHox.put("approvalDate", new HOXElemProcApprovalDate());
		mHox.put("approvalFlag", new HOXElemProcApprovalFlag());
		mHox.put("approvalFlow", new HOXElemProcApprovalFlow());
		mHox.put("approvalStatus", new HOXElemProcApprovalStatus());
		mHox.put("approvalType", new HOXElemProcApprovalType());
		mHox.put("attachInfo", new HOXElemProcAttachInfo());
		mHox.put("auditDeptID", new HOXElemProcAuditDeptID());
		mHox.put("auth", new HOXElemProcAuth());
		mHox.put("authmng", new HOXElemProcAuthMng());
		mHox.put("bizUnitCode", new HOXElemProcBizUnitCode());
		mHox.put("bodyDelete", new HOXElemProcBodyDelete());
		mHox.put("bodyModify", new HOXElemProcBodyModify());
		mHox.put("bodyView", new HOXElemProcBodyView());
		mHox.put("broadNumber", new HOXElemProcBroadNumber());
		mHox.put("cellFormat", new HOXElemProcCellFormat());
		mHox.put("cellName", new HOXElemProcCellName());
		mHox.put("classificationNumber", new HOXElemProcClassificationNumber());
		mHox.put("clientInfo", new HOXElemProcClientInfo());
		mHox.put("content", new HOXElemProcContent());
		mHox.put("current", new HOXElemProcCurrent());
		mHox.put("date", new HOXElemProcDate());
		mHox.put("dirty", new HOXElemProcDirty());
		mHox.put("displayApprovalType", new HOXElemProcDisplayApprovalType());
		mHox.put("displayDocNumber", new HOXElemProcDisplayDocNumber());
		mHox.put("docID", new HOXElemProcDocID());
		mHox.put("docInfo", new HOXElemProcDocInfo());
		mHox.put("draftApprID", new HOXElemProcDraftApprID());
		mHox.put("draftDate", new HOXElemProcDraftDate());
		mHox.put("email", new HOXElemProcEmail());
		mHox.put("enforceDate", new HOXElemProcEnforceDate());
		mHox.put("enforceKeepPeriod", new HOXElemProcEnforceKeepPeriod());
		mHox.put("enforceType", new HOXElemProcEnforceType());
		mHox.put("examDate", new HOXElemProcExamDate());
		mHox.put("examFlag", new HOXElemProcExamFlag());
		mHox.put("examID", new HOXElemProcExamID());
		mHox.put("examNum", new HOXElemProcExamNum());
		mHox.put("examRequest", new HOXElemProcExamRequest());
		mHox.put("examStatus", new HOXElemProcExamStatus());
		mHox.put("examiner", new HOXElemProcExaminer());
		mHox.put("exchangeItem", new HOXElemProcExchangeItem());
		mHox.put("fax", new HOXElemProcFax());
		mHox.put("flag", new HOXElemProcFlag());
		mHox.put("formID", new HOXElemProcFormID());
		mHox.put("formName", new HOXElemProcFormName());
		mHox.put("formType", new HOXElemProcFormType());
		mHox.put("ID", new HOXElemProcID());
		mHox.put("keepPeriod", new HOXElemProcKeepPeriod());
		mHox.put("keywordItem", new HOXElemProcKeywordItem());
		mHox.put("listView", new HOXElemProcListView());
		mHox.put("modification", new HOXElemProcModification());
		mHox.put("name", new HOXElemProcName());
		mHox.put("number", new HOXElemProcNumber());
		mHox.put("objectID", new HOXElemProcObjectID());
		mHox.put("orgApprID", new HOXElemProcOrgApprID());
		mHox.put("orgDraftDeptID", new HOXElemProcOrgDraftDeptID());
		mHox.put("orgID", new HOXElemProcOrgID());
		mHox.put("pageCnt", new HOXElemProcPageCnt());
		mHox.put("participant", new HOXElemProcParticipant());
		mHox.put("position", new HOXElemProcPosition());
		mHox.put("previewInfo", new HOXElemProcPreviewInfo());
		mHox.put("pubShow", new HOXElemProcPubShow());
		mHox.put("publicRestric", new HOXElemProcPublicRestric());
		mHox.put("publicationFlag", new HOXElemProcPublicationFlag());
		mHox.put("rec", new HOXElemProcRec());
		mHox.put("recSymbolItem", new HOXElemProcRecSymbolItem());
		mHox.put("receiptType", new HOXElemProcReceiptType());
		mHox.put("saveDeptID", new HOXElemProcSaveDeptID());
		mHox.put("sendID", new HOXElemProcSendID());
		mHox.put("title", new HOXElemProcTitle());
		mHox.put("type", new HOXElemProcType());
		// The key comes from the HOXParser constant rather than a literal, so the parser's
		// postprocess tag and this entry cannot drift apart.
		mHox.put(HOXParser.TAG_POSTPROCESS, new HOXElemProcPostProcess());

		mForm.put("element", new HOXElemProcElement());
		mForm.put("aliasName", new HOXElemProcAliasName());
		// Stores the same object that mHox holds instead of a new instance, so both document kinds
		// run one shared postprocess processor.
		mForm.put(HOXParser.TAG_POSTPROCESS, mHox.get(HOXParser.TAG_POSTPROCESS));
	}

	/**
	 * @param nTarget handler kind (1 AI, 2 CI, 3 EI, 4 EXD); the processors dispatch on it
	 * @param szHoxType root element name of the document
	 * @param szElemName element or attribute name
	 * @return the processor, or null when the name is not handled
	 */
	public static IHOXElemProc getHoxElemProc(int nTarget, String szHoxType, String szElemName) {
		// nTarget is not used in this lookup. Only the exact root "form" selects mForm; a null or
		// differently cased root falls to mHox, because "form".equals(null) is false. A null
		// element name gives null, since neither table stores a null key. For example, (4, "form",
		// "title") returns null because mForm has no "title", while (1, "hox", "title") returns
		// the title processor.
		return ("form".equals(szHoxType) ? mForm : mHox).get(szElemName);
	}
}
