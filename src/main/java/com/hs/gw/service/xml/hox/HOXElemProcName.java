/*
 * Routes the text of name elements to the matching name field by full path, in overloads for
 * approval, content and exam handler state. Each overload returns early on empty text and often
 * writes to the last entry of a list held by the handler state. On the content side, recipient
 * names depend on the recipient's type. Symbol-item names are joined into one string for the LDAP
 * and department symbol types, while the plain rec name is skipped for the LDAP symbol type.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprProcVariableInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.appr.info.PubShowInfo;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;

class HOXElemProcName extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();
		ApprovalInfo apprinfo;
		
		if (content.length() <= 0)
			return;
				
		apprinfo = hox2aiInfo.getApprInfo();
		
		if( xPath.equals("/hox/docInfo/drafter/name"))
			apprinfo.szDrafterName = content;
		else if (xPath.equals("/hox/docInfo/drafter/department/name"))
			apprinfo.szDraftDeptName = content;
		else if (xPath.equals("/hox/docInfo/orgDraftDept/name"))
			apprinfo.szOrgDraftDeptName = content;

		// This test begins a second if chain rather than continuing the first; since all paths
		// differ, at most one branch across both chains assigns a value.
		if (xPath.equals("/hox/docInfo/drafter/userDept/name"))
			apprinfo.szUserDeptName = content;
		else if (xPath.equals("/hox/docInfo/objectIDList/objectID/name"))
		{
			DocumentInfo di = apprinfo.getLastDocument();

			// When there is no last document, the name is dropped instead of being written.
			if ( null != di )			
				di.szFileName = content;
		}
		else if (xPath.equals("/hox/approvalFlow/participant/name"))
		{
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
			
			if( null != pi )
				pi.szSignerName = content;
		}
		else if (xPath.equals( "/hox/approvalFlow/participant/delegator/name"))
		{
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();

			if ( null != pi )
			{
				pi.szOrgSignerName 	= content;
				// The delegator flag is raised together with the name, and only when a participant
				// exists.
				hox2aiInfo.bExistDelegator	= true;
			}
		}
		else if (xPath.equals("/hox/docInfo/exchangeInfo/exchangeItem/name"))
		{
			// Exchange item names go to the approval info's last process-variable entry.
			ApprProcVariableInfo apvi = apprinfo.getLastApprProcVariableInfo();
			apvi.szName = content;
		}
		else if ("/hox/sharedInfo/auth/name".equals(xPath))
		{
			DocAuthInfo dai = hox2aiInfo.getLastSharedInfo();
			dai.szOwnerName = content;
		}
		else if ("/hox/pubShowInfo/pubShow/name".equals(xPath)) {
		    PubShowInfo psi = hox2aiInfo.getLastPubShowInfo();
		    psi.name = content;
	    }
	}

	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception
	{
		String content = hox2ciInfo.getContent();

		if (content.length() <= 0)
			return;
				
		ContentInfo ci = hox2ciInfo.getLastContentInfo();
		if (xPath.equals("/hox/docInfo/content/receiptInfo/recipient/rec/name"))
		{
			Recipient recipient = ci.getLastRecipient();
			logger.debug("recipient.rectype" + recipient.uwRecType);
			// For the LDAP symbol type the plain rec name is not used; that type's name is
			// assembled from its symbol items instead.
			if( !recipient.isLDAPSymbolRecType() )
				recipient.szRecName = content;
		}
		else if (xPath.equals("/hox/docInfo/objectIDList/objectID/name"))
		{
			DocumentInfo documentInfo = hox2ciInfo.getDocumentInfo();
			documentInfo.szFileName = content;
		}
		else if (xPath.equals( "/hox/docInfo/drafter/name"))
		{
        	// Drafter names become the sender and sending department names on the content list's
        	// sender info.
        	hox2ciInfo.getContentInfoList().getSenderInfo().szSenderName = content;			
		}
		else if (xPath.equals( "/hox/docInfo/drafter/department/name"))
		{
        	hox2ciInfo.getContentInfoList().getSenderInfo().szSendDeptName = content;			
		}
		else if (xPath.equals( "/hox/docInfo/content/receiptInfo/recipient/rec/recSymbolItems/recSymbolItem/name"))
		{
			Recipient recipient = ci.getLastRecipient();
			
			if( recipient.isLDAPSymbolRecType() )
			{
				// LDAP symbol names are joined with colons: items A then B give A:B.
				if( recipient.szRecName.length() > 0 )
					recipient.szRecName += ":";
					
				recipient.szRecName += content;
			}
			else if( recipient.isDeptSymbolRecType() )
			{
				// Department symbol names are joined with commas: items A then B give A,B. Any
				// other type keeps only the latest item's name.
				if( recipient.szRecName.length() > 0 )
					recipient.szRecName += ",";
					
				recipient.szRecName += content;
			}
			else
				recipient.szRecName = content;
		}
	}

	protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception
	{
		String content = hox2eiInfo.getContent();
		ExamInfo examinfo;
		
		if (content.length() <= 0)
			return;
				
		examinfo = hox2eiInfo.getExamInfo();
		
		if (xPath.equals("/hox/examRequest/requester/name"))
			examinfo.szRequesterName = content;
		else if (xPath.equals("/hox/examRequest/exam/examiner/name"))
		{
			ParticipantInfo pi = hox2eiInfo.getLastExaminierInfo();

			// The examiner's personal name goes into szSignerName2 and the department name into
			// szSignerName, mirroring the ID fields.
			pi.szSignerName2 = content;
		}
		else if (xPath.equals("/hox/examRequest/exam/examiner/department/name"))
		{
			ParticipantInfo pi = hox2eiInfo.getLastExaminierInfo();
			pi.szSignerName = content;
		}
		else if (xPath.equals("/hox/docInfo/objectIDList/objectID/name"))
		{
			DocumentInfo di = hox2eiInfo.getExamInfo().getLastDocument();
			if ( null != di )
				di.szFileName = content;
		}
	}
	
	/** 
	 * constructor method for a class of HOXElemProcName. 
	 */
	HOXElemProcName()
	{
		super();
	}
}
