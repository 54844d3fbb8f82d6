/*
 * Decodes the docInfo approvalFlag text into a bit mask and spreads it over the approval info.
 * HOXElemTranslater.getApprovalFlag returns the mask and fills an EtcComposite with extra
 * switches. Single bits become byte flags, a priority chain picks the draft source, and chosen
 * bits and switches are written as characters into the document attribute string.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.SupplementaryInfo;
import com.hs.gw.service.xml.hox.info.EtcComposite;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;
import com.hs.gw.service.xml.hox.util.HOXUtil;

class HOXElemProcApprovalFlag extends DefaultHOXElemProc {
	
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception {
		
		String content = hox2aiInfo.getContent();
		if(content.length() <= 0){
			return;
		}		
		if (xPath.equals("/hox/docInfo/approvalFlag")) {
			EtcComposite composite = new EtcComposite();
			ApprovalInfo apprinfo = hox2aiInfo.getApprInfo();

			int nMsgFlag = HOXElemTranslater.getApprovalFlag(content, composite);
			apprinfo.cUrgentFlag = HOXUtil.isBitOnToByte(nMsgFlag, 0x00000020);

			apprinfo.cPasswordFlag = HOXUtil.isBitOnToByte(nMsgFlag, 0x00000040);
			apprinfo.cAttachFlag = HOXUtil.isBitOnToByte(nMsgFlag, 0x00004000);

			apprinfo.cEdmsFlag = HOXUtil.isBitOnToByte(nMsgFlag, 0x00080000);

			apprinfo.cExternalDocFlag = HOXUtil.isBitOnToByte(nMsgFlag, 0x00001000);						
			apprinfo.setCBbsEnforceFlag(HOXUtil.isBitOnToByte(nMsgFlag, 0x00000001));
			if(apprinfo.isBbsEnforce()){
				apprinfo.setBbsEnforceInDocAttrEnable();
			}
			// Checked in order, so the first match wins: bit 0x80000000, then the office switch,
			// then bit 0x00010000, then the image switch. If none hold, cDraftSrc keeps its
			// earlier value.
			if (HOXUtil.isBitOn(nMsgFlag, 0x80000000)) {				
				apprinfo.cDraftSrc = 50;
			} else if (1 == composite.nDraftSrcOffice) {
				apprinfo.cDraftSrc = 53;
			} else if (HOXUtil.isBitOn(nMsgFlag, 0x00010000)){
				apprinfo.cDraftSrc = 51;
			} else if (1 == composite.nDraftSrcApprImg){
				apprinfo.cDraftSrc = 52;
			}
			if (1 == composite.nSMSFlag){
				SupplementaryInfo si = apprinfo.getSupplementaryInfo();
				// The supplementary info is created on demand so the SMS flag has an object to
				// land in.
				if(null == si) {
					apprinfo.setSupplementaryInfo(new SupplementaryInfo());
					si = apprinfo.getSupplementaryInfo();
				}
				si.cSendSMSMsg = 49;
			}
			if (1 == composite.nBBSHomepage){
				apprinfo.cBBSHomepageFlag = 49;
			}
									
			int MAXLEN = 48;								
			StringBuffer sbDocAttr; 
			sbDocAttr = new StringBuffer(MAXLEN);			
			// pad the document attribute string with '0' up to MAXLEN before setting flag positions
			sbDocAttr.append(rpad(apprinfo.szDocAttr, MAXLEN, "0"));			
			// Padding to 48 guarantees that indexes up to 22 exist for setCharAt. Each listed
			// position is overwritten with the byte isBitOnToByte yields for its bit, cast to
			// char, while unlisted positions keep their earlier or padded value.
			sbDocAttr.setCharAt(0, (char) HOXUtil.isBitOnToByte(nMsgFlag, 0x20000000));
			sbDocAttr.setCharAt(1, (char) HOXUtil.isBitOnToByte(nMsgFlag, 0x00400000));
			
			sbDocAttr.setCharAt(2, (char) HOXUtil.isBitOnToByte(nMsgFlag, 0x04000000));
			sbDocAttr.setCharAt(3, (char) HOXUtil.isBitOnToByte(nMsgFlag, 0x00040000));
			sbDocAttr.setCharAt(4, (char) HOXUtil.isBitOnToByte(nMsgFlag, 0x40000000));
			sbDocAttr.setCharAt(11, (char) HOXUtil.isBitOnToByte(nMsgFlag, 0x08000000));
			if (1 == composite.nReverseFlow)
			{
				sbDocAttr.setCharAt(22, '1');
			}
			// Runs after position 2 was set from bit 0x04000000, so this switch can force it to
			// '1' but never clear it.
			if (1 == composite.nPublicEnrolledFlag)
			{
				sbDocAttr.setCharAt(2, '1');
			}
			if (1 == composite.nCivilOrg)
			{
				sbDocAttr.setCharAt(9, '1');
			}
			if (1 == composite.nImportantDoc)
			{
				sbDocAttr.setCharAt(15, '1');//중요문서
			}
			apprinfo.szDocAttr = sbDocAttr.toString();
		}		
		content = null;
	}
 
 
	/**
	 * Appends addStr (len minus length) times, so "10" padded to 4 with "0" gives "1000". A string
	 * already len or longer comes back unchanged.
	 */
	public static String rpad( String str, int len, String addStr ) {
		String result = str;
		int templen = len - result.length();
		for ( int i = 0; i < templen; i++ ) {
			result += addStr;
		}
		return result;
	}

}
