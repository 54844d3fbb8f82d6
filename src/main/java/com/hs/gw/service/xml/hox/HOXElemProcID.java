/*
 * Routes the text of ID elements to the matching identifier field, choosing the target by the full
 * element path. Three overloads cover approval, content and exam handler state, and each returns
 * early on empty text. Many targets are the last entry of a list held by the handler state
 * (document, participant, recipient, shared auth, publication entry), so the write goes to
 * whichever entry was added last. Some branches also derive a value from the stored ID, such as
 * the document type or the signer type.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfo;
import com.hs.gw.appr.info.DocAuthInfo;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.appr.info.PubShowInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.service.xml.hox.info.HOX2AIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2CIHandlerInfo;
import com.hs.gw.service.xml.hox.info.HOX2EIHandlerInfo;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

/**
 * HOXElemProcID class
 */
@SuppressWarnings("serial")
class HOXElemProcID extends DefaultHOXElemProc
{
	protected void executeEndElement(String xPath, HOX2AIHandlerInfo hox2aiInfo) throws Exception
	{
		String content = hox2aiInfo.getContent();
		ApprovalInfo apprinfo;

		if (content.length() <= 0)
			return;
				
		// Fetched once up front because most branches write to it; a path matching none of the
		// branches changes nothing.
		apprinfo = hox2aiInfo.getApprInfo();
		
		if (xPath.equals("/hox/docInfo/drafter/ID"))
			apprinfo.hsDrafterID.set(content);
		else if (xPath.equals("/hox/docInfo/drafter/department/ID"))
			apprinfo.hsDraftDeptID.set(content);
		else if (xPath.equals("/hox/docInfo/orgDraftDept/ID"))
			apprinfo.hsOrgDraftDeptID.set(content);
		else if (xPath.equals("/hox/docInfo/drafter/userDept/ID"))
			apprinfo.hsUserDeptID.set(content);
		else if (xPath.equals("/hox/docInfo/objectIDList/objectID/ID"))
		{
			DocumentInfo di = apprinfo.getLastDocument();
			
			di.hsObjectID.set(content);
            // The document type is derived from the object ID just stored, so this must follow the
            // set call; the cast narrows the result to short for uwDocumentType.
            di.uwDocumentType = (short)di.hsObjectID.getDocumentType();
		}
		else if( xPath.equals("/hox/approvalFlow/participant/ID"))
		{
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
			pi.hsSignerID.set(content);
            // The signer type comes from the new signer ID through HOXElemTranslater, so the ID
            // has to be set first.
            pi.ulSignerType = HOXElemTranslater.getSignerType(pi.hsSignerID);
		}
		else if( xPath.equals("/hox/approvalFlow/participant/delegator/ID"))
		{
			ParticipantInfo pi = hox2aiInfo.getLastParticipantInfo();
			pi.hsOrgSignerID.set(content);
            // Also marks the handler state as having seen a delegator; the name processor raises
            // the same flag for a delegator name.
            hox2aiInfo.bExistDelegator = true;
		}
		else if (xPath.equals("/hox/docInfo/folderInfo/ID"))
			apprinfo.hsFolderID.set(content);
		else if ("/hox/sharedInfo/auth/ID".equals(xPath))
		{
			DocAuthInfo dai = hox2aiInfo.getLastSharedInfo();
			
			dai.hsOwnerID.set(content);
		}
		else if ("/hox/pubShowInfo/pubShow/ID".equals(xPath)) {
		    PubShowInfo psi = hox2aiInfo.getLastPubShowInfo();
		    
		    // Unlike the other branches, this replaces receiverId with a new HS_ID built from the
		    // text instead of setting an existing holder.
		    psi.receiverId = new HS_ID(content);
	    }
		
		content = null;
	}
	
	protected void executeEndElement(String xPath, HOX2CIHandlerInfo hox2ciInfo) throws Exception
	{
		String content = hox2ciInfo.getContent();

		if (content.length() <= 0)
			return;
		
		// The last content entry is looked up before the path test, for every element with
		// non-empty text.
		ContentInfo ci = hox2ciInfo.getLastContentInfo();
		if (xPath.equals("/hox/docInfo/content/receiptInfo/recipient/rec/ID"))
		{
			Recipient recipient = ci.getLastRecipient();
			recipient.hsRecID.set(content);
		}
		else if (xPath.equals("/hox/docInfo/objectIDList/objectID/ID"))
		{
			// Here the document is the handler's single DocumentInfo rather than a list entry, and
			// its type is again derived after the ID is set.
			DocumentInfo di = hox2ciInfo.getDocumentInfo();
			di.hsObjectID.set(content);
			
			di.uwDocumentType = (short)di.hsObjectID.getDocumentType(); 
		}
		else if (xPath.equals( "/hox/docInfo/drafter/ID"))
		{
        	// Drafter and drafter department IDs become the sender and sending department IDs of
        	// the content list's sender info.
        	hox2ciInfo.getContentInfoList().getSenderInfo().hsSenderID.set(content);			
		}
		else if (xPath.equals( "/hox/docInfo/drafter/department/ID"))
		{
        	hox2ciInfo.getContentInfoList().getSenderInfo().hsSendDeptID.set(content);			
		}
		else if (xPath.equals("/hox/docInfo/content/attachInfo/attach/ID"))
		{
            // Each attach ID is passed to the handler's attach ID holder rather than stored on a
            // content entry.
            hox2ciInfo.getAttachIDHolder().addAttachID(content);
		}
		else if (xPath.equals( "/hox/docInfo/content/receiptInfo/recipient/rec/recSymbolItems/recSymbolItem/ID"))
		{
			// A symbol item's ID overwrites the last recipient's hsRecID, the same field the plain
			// rec ID path sets.
			Recipient recipient = ci.getLastRecipient();
			recipient.hsRecID.set(content);
		}
	}
	
	protected void executeEndElement(String xPath, HOX2EIHandlerInfo hox2eiInfo) throws Exception
	{
		String content = hox2eiInfo.getContent();
		ExamInfo examinfo;

		if (content.length() <= 0)
			return;
				
		examinfo = hox2eiInfo.getExamInfo();
		
		if (xPath.equals("/hox/examRequest/requester/ID"))
			examinfo.hsRequesterID.set(content);
		else if (xPath.equals("/hox/examRequest/requester/department/ID"))
			examinfo.hsRequestDeptID.set(content);
		else if (xPath.equals("/hox/examRequest/exam/examiner/ID"))
		{
			// The examiner's own ID goes into hsSignerID2, while the department ID handled below
			// fills hsSignerID.
			ParticipantInfo pi = hox2eiInfo.getLastExaminierInfo();
			pi.hsSignerID2.set(content);
		}
		else if (xPath.equals("/hox/examRequest/exam/examiner/department/ID"))
		{
			ParticipantInfo pi = hox2eiInfo.getLastExaminierInfo();
			pi.hsSignerID.set(content);
            // The department ID is also copied into hsOrgSignerID before the signer type is
            // derived from it.
            pi.hsOrgSignerID.set(pi.hsSignerID);
            
            // 부서에서 부서 결재를 요청하는 것으로 처리하도록 한다.
            pi.ulSignerType = HOXElemTranslater.getSignerType(pi.hsSignerID);
		}
		else if (xPath.equals("/hox/docInfo/objectIDList/objectID/ID"))
		{
			// Exam documents are taken from the exam info's own document list, not the handler's
			// single DocumentInfo.
			DocumentInfo di = hox2eiInfo.getExamInfo().getLastDocument();
			di.hsObjectID.set(content);

            di.uwDocumentType = (short)di.hsObjectID.getDocumentType();
		}
		
		content = null;
	}
	
	/** 
	 * constructor method for a class of HOXElemProcID. 
	 */
	HOXElemProcID()
	{
		super();
	}
}
