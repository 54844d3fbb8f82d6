/*
 * On the end tag of a participant's absent element, the non-empty text becomes a flag byte from
 * HOXUtil.getByteBoolValue. That byte is stored on the most recently added participant.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcAbsent extends DefaultHOXElemProc {
	
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}
		
		if (xPath.equals("/hox/approvalFlow/participant/absent")) {
			ParticipantInfo partInfo = hox2aiInfo.getLastParticipantInfo();

			partInfo.fAbsentFlag = HOXUtil.getByteBoolValue(content);
		}		
		content = null;
	}
}
