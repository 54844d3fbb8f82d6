/*
 * At each recSymbolItem start, adds a new Recipient to the last content unless the last recipient
 * is a symbol or group type. Items under such a recipient add no recipients, while each item under
 * any other type gets its own.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcRecSymbolItem extends DefaultHOXElemProc {

	protected void executeStartElement(final String xPath, final HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		if (xPath.equals("/hox/docInfo/content/receiptInfo/recipient/rec/recSymbolItems/recSymbolItem")) {
			Recipient recipient = hox2ciInfo.getLastContentInfo().getLastRecipient();
			if (!recipient.isSymbolRecType() && !recipient.isGroupRecType()) {
				hox2ciInfo.getLastContentInfo().addRecipient(new Recipient());
			}			
		}
	}
}
