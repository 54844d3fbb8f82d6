package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

/**
 * Reads the send id of a department document (the send row it was accepted from) into the approval.
 * OnDraftMsg and OnCompleteDeptMultiDoc take hsSendID from the parsed HOX.
 */
class HOXElemProcSendID extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		String content = hox2aiInfo.getContent();
		// Only non-empty text at this exact path sets hsSendID; anything else keeps the earlier
		// value.
		if (content.length() > 0 && xPath.equals("/hox/docInfo/sendID"))
			hox2aiInfo.getApprInfo().hsSendID.set(content);
	}
}
