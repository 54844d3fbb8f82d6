package com.hs.gw.service.xml.hox;

import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;

/**
 * Reads ApprovalInfo.hsSaveDeptID (the department whose ledger takes the completed document,
 * ApprLine.insertDeptFolder) from a docInfo/saveDeptID element, named like orgDraftDeptID.
 */
class HOXElemProcSaveDeptID extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String strContent = hox2aiInfo.getContent();
		// An empty element leaves hsSaveDeptID as it was.
		if(strContent.length() <= 0) return;
		// Only the docInfo child is read; saveDeptID anywhere else is ignored.
		if(xPath.equals("/hox/docInfo/saveDeptID"))
			hox2aiInfo.getApprInfo().hsSaveDeptID.set(strContent);
	}
}
