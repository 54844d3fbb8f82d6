package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

/**
 * The type of a recipient (rec, attribute or child "type", e.g. rectype_dept) as the last recipient's type code.
 */
class HOXElemProcType extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		String content = hox2ciInfo.getContent();
		if (content.length() > 0 && xPath.equals("/hox/docInfo/content/receiptInfo/recipient/rec/type")) {
			// This sets the type on the newest recipient of the newest content, so that rec must
			// already be added when its type element ends.
			hox2ciInfo.getLastContentInfo().getLastRecipient().uwRecType = HOXElemTranslater.getRecipientRecType(content);
		}
	}
}
