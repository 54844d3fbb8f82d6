/*
 * When pubShowInfo actorID closes with non-empty text, that text is wrapped in a new HS_ID and
 * stored as the approval info's hsPubShowActorID.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcActorID extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {

		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}
		if(xPath.equals("/hox/pubShowInfo/actorID")) {
			ApprovalInfo ai = hox2aiInfo.getApprInfo();
			ai.hsPubShowActorID = new HS_ID(content);
		}
	}
}
