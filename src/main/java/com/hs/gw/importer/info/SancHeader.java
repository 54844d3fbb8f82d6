/*
 * Reads a header record from a binary stream into public fields. unmarshal consumes IDs,
 * fixed-width strings, shorts, ints and dates in one fixed order. The integer ulNgVer picks one of
 * two layouts: they differ in the widths of department and signer names and in whether the fields
 * after hsPrevRejectID are present. Callers must pass the version the stream was written with,
 * because a wrong width shifts every later read.
 */
package com.hs.gw.importer.info;

import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;

import org.apache.log4j.Logger;

public class SancHeader {

	public HS_ID    hsMsgID = new HS_ID();
	public int      ulSancType;
	public int      ulSancStatus;
	public short    uwCrtSignerPtr;
	/**
	 * szSubjects has no initializer, so it is null until unmarshal assigns it, unlike most other
	 * strings here, which start empty.
	 */
	public String   szSubjects;
	public HS_ID    hsDrafterID = new HS_ID();
	public String   szDrafterName = "";
	public HS_ID    hsDraftDeptID = new HS_ID();
	public String   szDraftDeptName = "";
	public HS_ID    hsSaveDeptID = new HS_ID();
	public String   szKeyword = "";
	public short    uwStoreYear;
	public HDDate   tDraftDate = new HDDate(0L);
	public HDDate   tSignDate = new HDDate(0L);
	public short    uwSecurity;
	public short    uwSignerCount;
	public short    uwAttachCount;
	public short    uwRecDeptCount;
	 
	public String   szPaperNo = "";
	public int      ulPaperNo;
	public HS_ID    hsOrgID = new HS_ID();

	public HS_ID    hsReadyID = new HS_ID();
	public String   szReadyDeptName = "";
	public String   szSaveDeptName = "";

	public HS_ID    hsParentDeptID = new HS_ID();
	public String   szParentDeptName = "";

	public HS_ID    hsOrgGianDeptID = new HS_ID();
	public String   szOrgGianDeptName = "";

	public HS_ID    hsLastSignerID = new HS_ID();
	public String   szLastSignerName = "";
	public int      ulReceiptNo;
	public int      ulAuditNo;
	public HS_ID    hsFormID = new HS_ID();
	public String   szFormName = "";
	public HDDate   tControlClientDate = new HDDate(0L);
	public HDDate   tControlFinishDate = new HDDate(0L);
	public HDDate   tActionDate = new HDDate(0L);
	public HS_ID    hsAuditDeptID = new HS_ID();
	public HS_ID    hsPrevRejectID = new HS_ID();
	public HDDate   tSecurityDate = new HDDate(0L);
	public short    uwJeonkyulFlag;
	public String   szPublicFlag = "";
	public String   szClassCode = "";
	public short    uwStoreYear2;
	public short    uwSecurity2;

    /**
     * The logger is shared by all instances. Each debug call below is guarded by isDebugEnabled,
     * so the string concatenation is skipped when debug logging is off.
     */
    static Logger logger = Logger.getLogger(SancHeader.class);

	/**
	 * Every read advances the same stream, so the order of statements is the wire layout and must
	 * not be rearranged. Adding or dropping a single read misaligns every field after it. Not
	 * every read is followed by a debug line.
	 */
	public void unmarshal(InputStream in, int ulNgVer) {
		hsMsgID.unmarshal(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.hsMsgID" + hsMsgID );
		ulSancType = MarshalUtils.unmarshalInt(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.ulSancType" + ulSancType );
		ulSancStatus = MarshalUtils.unmarshalInt(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.ulSancStatus" + ulSancStatus );
		uwCrtSignerPtr = MarshalUtils.unmarshalShort(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.uwCrtSignerPtr" + uwCrtSignerPtr );
        szSubjects = MarshalUtils.unmarshalString(in, 100);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.szSubjects" + szSubjects );
		hsDrafterID.unmarshal(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.hsDrafterID" + hsDrafterID );
        szDrafterName = MarshalUtils.unmarshalString(in, 32);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.szDrafterName" + szDrafterName );
		hsDraftDeptID.unmarshal(in);
		
		// Newer layouts use the narrower name: ulNgVer 50 reads a width of 64, while 49 reads 128.
		if(ulNgVer >= 50 ) {
			szDraftDeptName = MarshalUtils.unmarshalString(in, 64);
		} else {
			szDraftDeptName = MarshalUtils.unmarshalString(in, 128);
		}
        if (logger.isDebugEnabled()) logger.debug("sancHeader.szDraftDeptName" + szDraftDeptName );
		hsSaveDeptID.unmarshal(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.hsSaveDeptID" + hsSaveDeptID );
		szKeyword = MarshalUtils.unmarshalString(in, 21);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.szKeyword" + szKeyword );
        uwStoreYear = MarshalUtils.unmarshalShort(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.uwStoreYear" + uwStoreYear );
		tDraftDate.unmarshal(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.tDraftDate" + tDraftDate );
		tSignDate.unmarshal(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.tSignDate" + tSignDate );
		uwSecurity = MarshalUtils.unmarshalShort(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.uwSecurity" + uwSecurity );
		uwSignerCount = MarshalUtils.unmarshalShort(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.uwSignerCount" + uwSignerCount );
		uwAttachCount = MarshalUtils.unmarshalShort(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.uwAttachCount" + uwAttachCount );
		uwRecDeptCount = MarshalUtils.unmarshalShort(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.uwRecDeptCount" + uwRecDeptCount );
		
		// The reads from szPaperNo through hsReadyID are the same for both versions. Only the part
		// after hsReadyID depends on ulNgVer.
		szPaperNo = MarshalUtils.unmarshalString(in, 100);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.szPaperNo" + szPaperNo );
        ulPaperNo = MarshalUtils.unmarshalInt(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.ulPaperNo" + ulPaperNo );
		hsOrgID.unmarshal(in);
        if (logger.isDebugEnabled()) logger.debug("sancHeader.hsOrgID" + hsOrgID );

		hsReadyID.unmarshal(in);
		if (logger.isDebugEnabled()) logger.debug("sancHeader.hsReadyID" + hsReadyID );
		
		// From here the layout splits again. Version 50 and above reads department names with
		// width 64 and the last signer name with width 32. It also continues past hsPrevRejectID
		// to the security date, flags, class code and the second store year and security values,
		// logging each one.
		if(ulNgVer >= 50) {
			szReadyDeptName = MarshalUtils.unmarshalString(in, 64);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szReadyDeptName" + szReadyDeptName );
			szSaveDeptName = MarshalUtils.unmarshalString(in, 64);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szSaveDeptName" + szSaveDeptName );
			hsParentDeptID.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.hsParentDeptID" + hsParentDeptID );
			szParentDeptName = MarshalUtils.unmarshalString(in, 64);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szParentDeptName" + szParentDeptName );
	
			hsOrgGianDeptID.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.hsOrgGianDeptID" + hsOrgGianDeptID );
			szOrgGianDeptName = MarshalUtils.unmarshalString(in, 64);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szOrgGianDeptName" + szOrgGianDeptName );
			hsLastSignerID.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.hsLastSignerID" + hsLastSignerID );
			szLastSignerName = MarshalUtils.unmarshalString(in, 32);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szLastSignerName" + szLastSignerName );
	
			ulReceiptNo = MarshalUtils.unmarshalInt(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.ulReceiptNo" + ulReceiptNo );
			ulAuditNo = MarshalUtils.unmarshalInt(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.ulAuditNo" + ulAuditNo );
			hsFormID.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.hsFormID" + hsFormID );
			szFormName = MarshalUtils.unmarshalString(in, 100);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szFormName" + szFormName );
			tControlClientDate.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.tControlClientDate" + tControlClientDate );
			tControlFinishDate.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.tControlFinishDate" + tControlFinishDate );
			tActionDate.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.tActionDate" + tActionDate );
			hsAuditDeptID.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.hsAuditDeptID" + hsAuditDeptID );
			hsPrevRejectID.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.hsPrevRejectID" + hsPrevRejectID );
			tSecurityDate.unmarshal(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.tSecurityDate" + tSecurityDate );
			uwJeonkyulFlag = MarshalUtils.unmarshalShort(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.uwJeonkyulFlag" + uwJeonkyulFlag );
	
			// The widths 14 and 32 are part of the record layout. Changing either one shifts
			// uwStoreYear2 and uwSecurity2.
			szPublicFlag = MarshalUtils.unmarshalString(in, 14);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szPublicFlag" + szPublicFlag );
			szClassCode = MarshalUtils.unmarshalString(in, 32);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.szClassCode" + szClassCode );
	
			// These two values exist only in the newer layout. They are separate from uwStoreYear
			// and uwSecurity, which are read earlier in the common part.
			uwStoreYear2 = MarshalUtils.unmarshalShort(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.uwStoreYear2 = "	+ uwStoreYear2);
	
			uwSecurity2 = MarshalUtils.unmarshalShort(in);
			if (logger.isDebugEnabled()) logger.debug("sancHeader.uwSecurity2 = "	+ uwSecurity2);
			
		} else {
            // The older layout uses width 128 for every name in this branch, including the last
            // signer name, and writes no debug lines.
            szReadyDeptName = MarshalUtils.unmarshalString(in, 128);
            szSaveDeptName = MarshalUtils.unmarshalString(in, 128);
            hsParentDeptID.unmarshal(in);
            szParentDeptName = MarshalUtils.unmarshalString(in, 128);
            hsOrgGianDeptID.unmarshal(in);
            szOrgGianDeptName = MarshalUtils.unmarshalString(in, 128);
            hsLastSignerID.unmarshal(in);
            szLastSignerName = MarshalUtils.unmarshalString(in, 128);
            
            ulReceiptNo = MarshalUtils.unmarshalInt(in);
            ulAuditNo = MarshalUtils.unmarshalInt(in);
            hsFormID.unmarshal(in);
            szFormName = MarshalUtils.unmarshalString(in, 100);
            tControlClientDate.unmarshal(in);
            tControlFinishDate.unmarshal(in);
            tActionDate.unmarshal(in);
            hsAuditDeptID.unmarshal(in);
            // The older layout ends after hsPrevRejectID. So tSecurityDate, uwJeonkyulFlag,
            // szPublicFlag, szClassCode, uwStoreYear2 and uwSecurity2 keep their previous values,
            // which on a new object are a zero date, 0, or empty strings.
            hsPrevRejectID.unmarshal(in);    			
		}

	}	
}
