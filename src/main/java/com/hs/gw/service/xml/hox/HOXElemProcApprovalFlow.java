/*
 * When the approvalFlow element closes, passes 2 to the handler info's oringQuitCondition,
 * whatever the element's text.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcApprovalFlow extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {

		if(xPath.equals("/hox/approvalFlow")) {
			hox2aiInfo.oringQuitCondition(2);
		}
	}
}
