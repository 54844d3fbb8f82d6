/*
 * Parses the trimmed mappingCell cellFormat text as a decimal int for the last added participant.
 * Non-numeric text makes Integer.parseInt throw NumberFormatException out of the handler.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

class HOXElemProcCellFormat extends DefaultHOXElemProc {

	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}		
		if(xPath.equals("/hox/approvalFlow/participant/mappingCell/cellFormat")) {
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
			pi.ulCellFormat = Integer.parseInt(content.trim());
		}
	}
}
