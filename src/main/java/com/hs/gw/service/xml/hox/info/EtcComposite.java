package com.hs.gw.service.xml.hox.info;

/**
 * Extra approvalFlag words that are not bits of the approval flag mask; each is 1 when the
 * word is present (see HOXElemTranslater.getApprovalFlag).
 */
public class EtcComposite {
	/**
	 * Every field starts at 0, so a word missing from approvalFlag leaves its field 0.
	 */
	public int nSMSFlag = 0;
	public int nDraftSrcOffice = 0;
	public int nPublicEnrolledFlag = 0;
	public int nCivilOrg = 0;
	public int nDraftSrcApprImg = 0;
	public int nBBSHomepage = 0;
	public int nImportantDoc = 0;
	public int nDeliberateComment = 0;
	public int nReverseFlow = 0;
}
