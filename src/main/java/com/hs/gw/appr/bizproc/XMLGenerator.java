/*
 * Builds a UTF-8 HOX flow XML file for one approval by filling the string templates below with
 * MessageFormat. getXMLForParticipant loads the approval record and its participants, then writes
 * a docInfo block holding the ID, security level and approval type. When the approval has
 * participants, it also writes an approvalFlow block produced by getFlowXMLStream, which renders
 * one participant element per ParticipantInfo and uses getDeptPosition for department signers and
 * escapeXml on free-text values. A non-zero code from either database lookup is returned
 * unchanged, and the file is opened only after both lookups succeed.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.util.HOXElemTranslater;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class XMLGenerator {
    public final static String XMLHEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";

    /**
     * Root template: {0} takes the docInfo block and {1} the approvalFlow block. Each inserted
     * fragment supplies its own trailing newline, and the tabs here only indent its first line.
     */
    public final static String HOX =
        "<hox type=\"flow\" local=\"false\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.handysoft.com/xsd/2002/04/HOX/1.0\">\n"
            + "	{0}"
            + "	{1}"
            + "</hox>\n";

    public final static String DOCINFO =
        "<docInfo>\n"
            + "		{0}"
            + "		{1}"
            + "		{2}"
            + "	</docInfo>\n";

    public final static String APPROVALFLOW =
        "<approvalFlow>\n" + "{0}" + "	</approvalFlow>\n";

    /**
     * Ten slots filled by position from the list built in getFlowXMLStream: {0} is the attributes,
     * then position, ID, name, signerLevel, delegator (or empty), signlessCode, date, approvalType
     * and approvalStatus. Adding a field means changing both places in step.
     */
    public final static String PARTICIPANT =
        "<participant {0}>\n"
            + "			{1}"
            + "			{2}"
            + "			{3}"
            + "			{4}"
            + "			{5}"
            + "			{6}"
            + "			{7}"
            + "			{8}"
            + "			{9}"
            + "		</participant>\n";

    /**
     * Holds the acting signer's ID and name when a participant signs on behalf of an absent
     * original signer.
     */
    public final static String DELEGATOR =
        "<delegator>\n"
            + "				{0}"
            + "				{1}"
            + "		</delegator>\n";

    public final static String APPRID = "<apprID>{0}</apprID>\n";
    public final static String SECURITYLEVEL = "<securityLevel>{0}</securityLevel>\n";
    /**
     * Reused for the document's approval type in docInfo and for each participant's signer type.
     */
    public final static String APPROVALTYPE = "<approvalType>{0}</approvalType>\n";

    public final static String POSITION = "<position>{0}</position>\n";
    public final static String ID = "<ID>{0}</ID>\n";
    public final static String NAME = "<name>{0}</name>\n";
    public final static String SIGNERLEVEL = "<signerLevel>{0}</signerLevel>\n";
    public final static String SIGNLESSCODE = "<signlessCode>{0}</signlessCode>\n";
    public final static String DATE = "<date>{0}</date>\n";
    public final static String APPROVALSTATUS = "<approvalStatus>{0}</approvalStatus>\n";
    public final static String LINETYPE = "<linetype>{0}</linetype>\n";

    static Logger logger = Logger.getLogger(XMLGenerator.class);

    public static int getXMLForParticipant(
        TManagerIF tm,
        HS_ID hsApprID,
        byte cLineType,
        String szFilePath) {
        int rc = 3000;
        ArrayList aParticipantInfo = new ArrayList();
        ApprFindDAOIF apprfind =
            DAOFactory.getDAOFactory().getApprFindDAO();

        ApprovalInfo approvalinfo = new ApprovalInfo();
        // Fills approvalinfo in place; it is needed for the docInfo fields here and for
        // hasParticipant and getLastSigner later.
        rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, approvalinfo);

        if (rc != 0) {
            logger.error(
                "getApprInfoFromDB is failed rc=" + rc);
            return rc;
        }

        // participants are always read from line type '1'
        rc =
            apprfind.getParticipantInfoByLineType(
                tm,
                hsApprID,
                (byte) 49,
                aParticipantInfo);
        if (rc != 0) {
            logger.error(
                "getParticipantInfoByLineType is failed rc=" + rc);
            return rc;
        }

        OutputStreamWriter osw = null;
        FileOutputStream fos = null;
        
        try {
        	// Opened in overwrite mode, so an existing file at this path is replaced.
        	fos = new FileOutputStream(szFilePath, false);
        	// Explicit UTF-8 so the written bytes match the encoding declared in XMLHEADER.
        	osw = new OutputStreamWriter(fos,"utf-8");
        }
        
        catch (IOException e) {
            logger.error(
                "new FileWriter is failed filepath=" + szFilePath + " rc=" + rc);
            // Returned before any content is written; rc logged here is still 0 from the
            // participant lookup.
            return 1001;
        }

        //DocInfo생성
        String szApprID = MessageFormat.format(APPRID, new Object[] 
        	{                                    
            hsApprID.toString()
            });

        String szSecurityLevel = MessageFormat.format(
                SECURITYLEVEL,
                new Object[] {
                   
            new Short(approvalinfo.uwSecurityLevel).toString()
        });

        String szApprovalType = MessageFormat.format(
                APPROVALTYPE,
                new Object[] {
           
            HOXElemTranslater.getApprovalTypeStr(
                        approvalinfo.ulApprovalType)
        });

        String szDocInfo =
            MessageFormat.format(
                DOCINFO,
                new Object[] {
                    szApprID,
                    szSecurityLevel,
                    szApprovalType });

        String szApprovalFlow = "";
        
        // Without participants szApprovalFlow stays empty, so the hox element holds only docInfo
        // and no approvalFlow element at all.
        if (approvalinfo.hasParticipant()) {
            szApprovalFlow = getFlowXMLStream(aParticipantInfo, approvalinfo);
        }

        // Only getFlowXMLStream can yield null here; the file, already opened and truncated, is
        // closed without content and 3210 is returned.
        if (null == szApprovalFlow) {
            rc = 3210;
            EL.DisplayErrorCode(rc, "getFlowXMLStream is failed", "[XMLGenerator.getXMLForParticipant]");
            try {
                osw.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return rc;
        }

        String szFlowHox = MessageFormat.format(HOX, new Object[] { szDocInfo, szApprovalFlow });
        try {
        	osw.write(XMLHEADER);
            osw.write(szFlowHox);
            osw.flush();
        }
        catch (IOException e) {
            logger.error("FileWriter's writer is failed");
            // The finally block below still closes both streams before this return takes effect.
            return 3000;
        }
		finally {
			// Runs on success and on write failure; each close is guarded separately so one
			// failing close does not skip the other.
			if(null != fos)
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				if(null != osw)
					try {
					osw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}

        // On success rc is still 0 from the participant lookup.
        return rc;
    }

    /**
     * Returns one approvalFlow element with a participant element per list entry; entries must be
     * ParticipantInfo. An exception mid-loop is logged and null is returned.
     */
    public static String getFlowXMLStream(
        ArrayList aParticipantInfo,
        ApprovalInfo approvalInfo) {
    	if (logger.isDebugEnabled()) logger.debug("[XMLGenerator.getFlowXMLStream] START");

        int nPartSize = aParticipantInfo.size();
        StringBuffer szParticipant = new StringBuffer();
        boolean hasDelegator = false;
        ParticipantInfo part = null;
        ArrayList participants = null;

		try {
			// Looked up once; each participant is compared with it on signer ID, seq, signer seq
			// and signer level to set the lastsigner attribute.
			ParticipantInfo piLastSigner = approvalInfo.getLastSigner();
			   
			String szParticipantAttr = null;
			for (int i = 0; i < nPartSize; i++) {
			    part = (ParticipantInfo) aParticipantInfo.get(i);
			                       
			    // absent flag '1' with an original signer means the participant acts for someone else
			    hasDelegator =
			        (part.fAbsentFlag == 49 && !part.hsOrgSignerID.isNullID());
			    szParticipant.append("		");
			    // A fresh list per participant supplies the ten PARTICIPANT slots in order.
			    participants = new ArrayList();                         

				//부재 넣기
			    szParticipantAttr =
			        new StringBuffer().append("absent=\"").append(
			            new Boolean(part.fAbsentFlag == 49).toString()).append(
			            "\" ").toString();
	
			    // A null last signer throws here, which the catch below turns into a null
			    // result.
			    if (part.hsSignerID.equals(piLastSigner.hsSignerID)
			        && part.uwSeq == piLastSigner.uwSeq
			        && part.uwSignerSeq == piLastSigner.uwSignerSeq
			        && part.uwSignerLevel == piLastSigner.uwSignerLevel) {
			        // Example: a participant with absent flag 49 that matches the last signer gets
			        // absent="true" lastsigner="true".
			        szParticipantAttr =
			            new StringBuffer().append(szParticipantAttr).append("lastsigner=\"").append(
			                Boolean.TRUE.toString()).append(
			                "\"").toString();		       
			    }
			    else {
			        szParticipantAttr =
			            new StringBuffer().append(szParticipantAttr).append("lastsigner=\"").append(
			                Boolean.FALSE.toString()).append(
			                "\"").toString();
			    }
				
				participants.add(szParticipantAttr);			    
				// Department signers get the fallback from getDeptPosition, while others use
				// szPosition as stored; both pass through escapeXml because they are free text.
				participants.add(MessageFormat.format(POSITION,
			        new Object[] {
		                escapeXml((part.hsSignerID.isDeptID()) ? getDeptPosition(part) : part.szPosition)
			            })
			        );
			    
		       
				// With a delegator, ID and name describe the original signer, and the acting
				// signer moves into the delegator element below.
				participants.add(MessageFormat.format(ID,
			        new Object[] {
			            (hasDelegator) ? part.hsOrgSignerID.toString() : part.hsSignerID.toString()
			            })
			        );
								
				participants.add(MessageFormat.format(NAME,
			        new Object[] { escapeXml((hasDelegator) ? part.szOrgSignerName : part.szSignerName) })
			            );
				
				// Passed as a Short, so MessageFormat applies the default locale's number format;
				// in an English locale 1200 would print as 1,200.
				participants.add(MessageFormat.format(SIGNERLEVEL,
			        new Object[] { new Short(part.uwSignerLevel) })
			            );			            
				
				if (hasDelegator) {
				    String szDelegateID = MessageFormat.format(
				            ID,
				            new Object[] {
			                
			                part.hsSignerID.toString()
				        });

				    String szDelegateName = MessageFormat.format(
				            NAME,
				            new Object[] {
			                
			                escapeXml(part.szSignerName)
				        });

				    String szDelegator = MessageFormat.format(
				            DELEGATOR,
				            new Object[] {
			                
			                szDelegateID,
			                szDelegateName
				        });
					participants.add(szDelegator);
			    }
			    else{
					//Delegator가 없다면 빈값으로 널을 채움
			        participants.add(""); 
			    }
				// escapeXml returns null for null input, which MessageFormat prints as the text
				// null.
				participants.add(MessageFormat.format(SIGNLESSCODE,
			        new Object[] { escapeXml(part.szSignlessCode) })
			        );
				
				participants.add(MessageFormat.format(DATE,
			        new Object[] { 
			            (part.tSignDate).getString(2)
			            })
			        );
			    
				participants.add(MessageFormat.format(APPROVALTYPE,
			        new Object[] {
		                HOXElemTranslater.getSignerTypeStr(part.ulApprovalType)
			            })
			        );
								
				participants.add(MessageFormat.format(APPROVALSTATUS,
			        new Object[] {
		                HOXElemTranslater.getSignerStatusStr(
			                    part.ulApprovalStatus)
			            })
			        );
			    
			    // toArray keeps insertion order, which is what maps each entry to its numbered
			    // slot in PARTICIPANT.
			    szParticipant.append(MessageFormat.format(PARTICIPANT, participants.toArray()));
			}
		}
		catch (Exception e) {
			// Partial output is discarded on any failure, such as a ClassCastException from a
			// non-ParticipantInfo entry or a null field.
			EL.DisplayErrorCode(3000, "Exception occurred.", "[XMLGenerator.getFlowXMLStream]", e);
			return null;
		}

		if (logger.isDebugEnabled()) logger.debug("[XMLGenerator.getFlowXMLStream] END");
		// MessageFormat inserts the buffer's text; an empty participant list yields an
		// approvalFlow element with no participant children.
		return MessageFormat.format(APPROVALFLOW, new Object[] { szParticipant });
	}
	
	/**
	 * Trims the stored position and, if nothing remains, falls back to the signer type text; for
	 * example, a position of three spaces gives the signer type string.
	 */
	private static String getDeptPosition (ParticipantInfo part) {
		if (logger.isDebugEnabled()) logger.debug("[XMLGenerator.getDeptPosition] START");
		
		String position = part.szPosition.trim();
		if (0 == position.length()) {
			position = HOXElemTranslater.getSignerTypeStr(part.ulApprovalType);	
		}

		if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[XMLGenerator.getDeptPosition] END, position = ").append(position).toString());
		
		return position;
	}

	/**
	 * Replaces the five XML-special characters with entity references, so A&B<C becomes
	 * A&amp;B&lt;C; null passes through unchanged.
	 */
	private static String escapeXml(String value) {
		if (null == value) return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
