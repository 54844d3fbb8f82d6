/*
 * Reads an old approval-line file and turns its signer records into ParticipantInfo objects.
 * getParticipantInfoFromNGFile calls readInfoFromNGFile, which checks the version word, fills the
 * caller's SancHeader and collects SignerHeader records; convertParticipantInfo then maps those
 * records in file order. checkSignerinOldSancLine uses the same path to decide whether a user is
 * among the signers. Results are 0 on success, 3412 for an unrecognized version word and 3000 for
 * an I/O error.
 */
package com.hs.gw.importer.bizproc;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.importer.ctrl.ImportFileUtil;
import com.hs.gw.importer.info.SancHeader;
import com.hs.gw.importer.info.SignerHeader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class NGFileReader {
	static Logger logger = Logger.getLogger(NGxmlGenerator.class);
	
	public static int getParticipantInfoFromNGFile(HS_ID hsApprID, String szNgFile, SancHeader sancHeader, ArrayList aParticipant) {
		int rc = 0;
		
		ArrayList aSignerHeader = new ArrayList();
		
		if (logger.isDebugEnabled()) logger.debug("[NGFileReader] getParticipantINfoFromNGFile Start hsApprID = " + hsApprID);
		
		try {
			if ((rc = readInfoFromNGFile(szNgFile, sancHeader, aSignerHeader)) == 0) {
				rc = convertParticipantInfo(hsApprID, sancHeader, aSignerHeader, aParticipant);
			}
		} catch(IOException e) {
			rc = 3000;
			logger.debug("NG File Read Error", e);
		} finally {
			aSignerHeader = null;
		}
		
		if (logger.isDebugEnabled()) logger.debug("[NGFileReader] getParticipantINfoFromNGFile End rc =" + rc);
		
		return rc;
	}

	private static int readNGFileVersion(InputStream in, IntHolder ulNgVerHolder, IntHolder ulHdrSizeHolder) throws IOException{
		
		int rc = 0;
		int ulNgVer = MarshalUtils.unmarshalInt(in);
		
		if (logger.isDebugEnabled()) logger.debug("[NGFileReader] readNGFileVersion Start ulNgVer  = " + ulNgVer);
		
		// The version word must have its top bit set, and the version is its low 16 bits; for
		// example, 0x80000003 gives version 3. Only then is the header size read, and that value
		// is only logged.
		if((ulNgVer & 0x80000000) == 0x80000000) {
			ulNgVerHolder.setValue(ulNgVer & 0x0000ffff);
			ulHdrSizeHolder.setValue(MarshalUtils.unmarshalInt(in));
			if (logger.isDebugEnabled()) logger.debug("[NGFileReader] NG File Version = " + ulNgVerHolder.getValue());
		} else {
			// When the word is rejected, nothing more is read and both holders are left unset.
			rc = 3412;
			return rc;
		}
		
		return rc;
	}

	private static int readInfoFromNGFile(String szNgFile, SancHeader sancHeader, ArrayList aSignerHeader) throws IOException {
	
		BufferedInputStream in = null;
		
		IntHolder ulNgVerHolder = null;
		IntHolder ulHdrSizeHolder = null;
		
		SignerHeader signerHeader = null;
		
		int rc = 0;
		
		if (logger.isDebugEnabled()) logger.debug("[NGFileReader] readInfoFromNGFile Start");
		
		in = new BufferedInputStream(new FileInputStream(szNgFile));
		try {
			ulNgVerHolder = new IntHolder();
			ulHdrSizeHolder = new IntHolder();
			
			if ((rc = readNGFileVersion(in, ulNgVerHolder, ulHdrSizeHolder)) == 0) {
			
				if (logger.isDebugEnabled()) logger.debug("ulNgVer = " + ulNgVerHolder.getValue() + " ulHdrSizr =" + ulHdrSizeHolder.getValue());
				
				sancHeader.unmarshal(in, ulNgVerHolder.getValue());
				
				if (logger.isDebugEnabled()) logger.debug("sancHeader.hsMsgID" + sancHeader.hsMsgID);
				
				// The loop runs uwSignerCount + 1 times, so a header with a count of 2 yields 3
				// signer records. Each record is unmarshalled with the same version as the header.
				for(int i=0; i<sancHeader.uwSignerCount + 1; i++) {
					signerHeader = new SignerHeader();
					signerHeader.unmarshal(in, ulNgVerHolder.getValue());
					
					if (logger.isDebugEnabled()) logger.debug(i + "-th SignerID = " + signerHeader.hsSignerID);
					
					aSignerHeader.add(signerHeader);
				}
			}
		} finally {
			// The stream is opened before the try, so a failed open throws without reaching here.
			// Once it is open, it is closed on every path, including exceptions from unmarshal.
			in.close();
		}
		
		if (logger.isDebugEnabled()) logger.debug("[NGFileReader] readInfoFromNGFile End rc = " + rc);		
		return rc;
	}
	
	private static int convertParticipantInfo(HS_ID hsApprID, SancHeader sancHeader, ArrayList aSignerHeader, ArrayList aParticipant) {
		
		int rc = 0;
		
		ParticipantInfo participantInfo = null;
		SignerHeader signerHeader = null;
		
		if (logger.isDebugEnabled()) logger.debug("[NGFileReader] convertParticiapantInfo Start hsApprID = " + hsApprID);
		
		for(int i=0; i<aSignerHeader.size(); i++) {
			participantInfo = new ParticipantInfo();
			signerHeader = (SignerHeader)aSignerHeader.get(i);
			
			participantInfo.hsApprID = hsApprID;
			// The list index is used for both sequence numbers, so the first record gets 0 for
			// each.
			participantInfo.uwSignerSeq = (short)i;
			participantInfo.cLineType = 49;
			participantInfo.uwSeq = (short)i;
			
			// A signer whose hsSignerID.ulSupID equals 65537 gets signer type 2; every other
			// signer gets 1.
			participantInfo.ulSignerType = signerHeader.hsSignerID.ulSupID == 65537 ? 2 : 1;
			
			participantInfo.ulApprovalType = signerHeader.ulSignerType;
			participantInfo.ulApprovalStatus = signerHeader.ulSignerStatus;
			participantInfo.szPosition = signerHeader.szSignerPosi;
			
			participantInfo.hsSignerID = signerHeader.hsSignerID;
			participantInfo.szSignerName = signerHeader.szSignerName;
			participantInfo.uwSignerLevel = signerHeader.uwSignerLevel;
			
			participantInfo.hsOrgSignerID = signerHeader.hsAlterID;
			participantInfo.szOrgSignerName = signerHeader.szAlterName;
			participantInfo.tSignDate = signerHeader.tSignDate;
			
			aParticipant.add(participantInfo);
		}
		
		if (logger.isDebugEnabled()) logger.debug("[NGFileReader] convertParticiapantInfo End rc = " + rc);
		// rc is never changed here, so the conversion always reports 0.
		return rc;
	}
	
	// 사용자가 결재선에 있으면 uwViewFlag 를 1로 설정
	public static int checkSignerinOldSancLine(HS_ID hsUserID, HS_ID hsMsgID, HS_ID hsApprID, ShortHolder uwViewFlag) {
		// The approval-line file name is built with kind 1003 from the message ID alone; hsApprID
		// is only stamped onto the resulting participants.
		String szFile = ImportFileUtil.getOldSancFileName((short)1003, hsMsgID, (short)0);
		int rc = 3000;
		
		SancHeader sancHeader = new SancHeader();
		ArrayList aParticipantInfo = new ArrayList();
		ParticipantInfo part;
		
		int nPartSize = 0;

		// On a read failure, the method returns that code and leaves uwViewFlag untouched, so
		// callers must check rc before using the flag.
		if ((rc = getParticipantInfoFromNGFile(hsApprID, szFile, sancHeader, aParticipantInfo)) != 0) {
			logger.error("NG File Read error hsApprID = "+hsApprID+" "+rc);
			return rc;
		}
		
		nPartSize = aParticipantInfo.size();
		
		part = new ParticipantInfo();
		
		if (logger.isDebugEnabled()) logger.debug("OLDDOC_SECURITY_DEBUG : Current User = " + hsUserID.toString());
		
		// The flag is reset before the scan and set on the first signer whose ID equals hsUserID
		// by HS_ID.equals; the scan then stops.
		uwViewFlag.setValue((short)0);
		for (int i=0; i<nPartSize; i++) {
			part = (ParticipantInfo) aParticipantInfo.get(i);
			if (logger.isDebugEnabled()) logger.debug("OLDDOC_SECURITY_DEBUG : [" + (i+1) + "/" + nPartSize + "] " + part.hsSignerID);
			if (hsUserID.equals(part.hsSignerID)) {
				uwViewFlag.setValue((short)1);
				break;
			}
		}
		
		return rc;
	}
}
