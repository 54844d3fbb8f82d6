/*
 * Each rec start element appends a new empty Recipient to the most recent content, so rec elements
 * map one-to-one, in order, onto recipients.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;

class HOXElemProcRec extends DefaultHOXElemProc {

	protected void executeStartElement(final String xPath, final HOX2CIHandlerInfo hox2ciInfo) throws Exception {
		if (xPath.equals("/hox/docInfo/content/receiptInfo/recipient/rec")) {
			hox2ciInfo.getLastContentInfo().addRecipient(new Recipient());
		}
	}
}
