package com.hs.gw.importer.bizproc;

import com.hs.gw.appr.bizproc.XMLGenerator;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.importer.info.SancHeader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Writes the approval line of an imported document, read from its NG (sign line) file, as the
 * same flow HOX document that XMLGenerator writes for current documents.
 */
public class NGxmlGenerator {
	static Logger logger = Logger.getLogger(NGxmlGenerator.class);

	/**
	 * @param hsMsgID message id of the old document (used as the approval id of the XML)
	 * @param szNgFile NG file of the document
	 * @param szXmlFile file to write (overwritten)
	 * @return 0, the NGFileReader code, 3210 when the flow cannot be built, 3000 when writing fails
	 */
	public static int generateNGXML(HS_ID hsMsgID, String szNgFile, String szXmlFile) {
		if (logger.isDebugEnabled()) logger.debug("[NGxmlGenerator] generateNGXML Start hsMsgID = " + hsMsgID + " szNgFile = " + szNgFile);

		SancHeader sancHeader = new SancHeader();
		ArrayList aParticipant = new ArrayList();
		// The reader fills the header and the signers. On a non-zero code nothing is written and
		// szXmlFile is left untouched.
		int rc = NGFileReader.getParticipantInfoFromNGFile(hsMsgID, szNgFile, sancHeader, aParticipant);
		if (rc != 0) {
			return rc;
		}

		// One approval flow per signer, in file order, so the last signer is found as for a
		// current document.
		ApprovalInfo ai = new ApprovalInfo();
		ai.hsApprID.set(hsMsgID);
		ai.uwSecurityLevel = sancHeader.uwSecurity;
		ai.initApprFlowInfoList();
		for (int i = 0; i < aParticipant.size(); i++) {
			ParticipantInfo pi = (ParticipantInfo) aParticipant.get(i);
			ApprFlowInfo flow = new ApprFlowInfo();
			flow.hsApprID.set(hsMsgID);
			flow.cLineType = pi.cLineType;
			flow.uwSeq = pi.uwSeq;
			flow.initParticipantList();
			flow.addParticipantInfo(pi);
			ai.addApprFlowInfo(flow);
		}

		// With no signers the flow is empty and XMLGenerator is not called. Only a null from it
		// means the flow could not be built.
		String szApprovalFlow = aParticipant.isEmpty() ? "" : XMLGenerator.getFlowXMLStream(aParticipant, ai);
		if (null == szApprovalFlow) {
			return 3210;
		}
		// The third DOCINFO argument is left empty.
		String szDocInfo = MessageFormat.format(XMLGenerator.DOCINFO, new Object[] {
				MessageFormat.format(XMLGenerator.APPRID, new Object[] { hsMsgID.toString() }),
				MessageFormat.format(XMLGenerator.SECURITYLEVEL, new Object[] { String.valueOf(sancHeader.uwSecurity) }),
				"" });

		Writer out = null;
		try {
			// The encoding is given explicitly so the file does not depend on the platform
			// default.
			out = new OutputStreamWriter(new FileOutputStream(szXmlFile), "utf-8");
			out.write(XMLGenerator.XMLHEADER);
			out.write(MessageFormat.format(XMLGenerator.HOX, new Object[] { szDocInfo, szApprovalFlow }));
		} catch (IOException e) {
			logger.error("[NGxmlGenerator] generateNGXML write error " + szXmlFile, e);
			rc = 3000;
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					// Closing flushes buffered output, so a failure here also means the file may
					// be incomplete.
					rc = 3000;
				}
			}
		}

		if (logger.isDebugEnabled()) logger.debug("[NGxmlGenerator] generateNGXML End rc = " + rc);
		return rc;
	}
}
