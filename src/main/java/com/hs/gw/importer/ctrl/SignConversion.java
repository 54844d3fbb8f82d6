package com.hs.gw.importer.ctrl;

import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DMLMaker;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.importer.bizproc.NGFileReader;
import com.hs.gw.importer.info.SancHeader;
import com.hs.gw.service.fmanager.util.HDFile;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Converts the sign lines of the imported documents: for every DOCBOX document that has no
 * PARTICIPANT rows yet, the signers of its NG (sign line) file are queued as participants of the
 * approval on the given TManager; the caller commits.
 */
public class SignConversion {
	static Logger logger = Logger.getLogger(SignConversion.class);

	private static final String SQL_DOCBOX_WITHOUT_PARTICIPANT =
		"SELECT dbx.HSAPPRID, dbx.HSMSGID FROM DOCBOX dbx"
		+ " WHERE NOT EXISTS (SELECT 1 FROM PARTICIPANT p WHERE p.APPRID = dbx.HSAPPRID)";

	public int signConvert(TManagerIF tm) {
		if (logger.isDebugEnabled()) logger.debug("[SignConversion] signConvert Start");

		int rc = 0;
		ArrayList aApprID = new ArrayList();
		ArrayList aMsgID = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Documents that already have PARTICIPANT rows are skipped, so a rerun after the
			// caller commits picks up only the rest.
			pstmt = tm.getPreparedStatement(SQL_DOCBOX_WITHOUT_PARTICIPANT);
			if (null == pstmt) {
				return 3000;
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				aApprID.add(DAOUtil.getHS_ID(rs, 1));
				aMsgID.add(DAOUtil.getHS_ID(rs, 2));
			}
		} catch (SQLException e) {
			rc = 20000 + e.getErrorCode();
			EL.DisplayErrorCode(rc, "SQLException.", "[SignConversion.signConvert]", e);
			return rc;
		} finally {
			// All ids are read and the result set closed before the loop issues its own statements
			// on tm.
			tm.closeConnection(rs, pstmt);
		}

		int nConverted = 0;
		// The loop stops at the first failing document. Rows queued for earlier documents stay on
		// tm for the caller to commit or roll back.
		for (int i = 0; i < aApprID.size() && 0 == rc; i++) {
			HS_ID hsApprID = (HS_ID) aApprID.get(i);
			// The NG file is located by the message id, while participants are keyed by the
			// approval id.
			String szNgFile = ImportFileUtil.getOldSancFileName((short) 1003, (HS_ID) aMsgID.get(i), (short) 0);
			// A document whose NG file is not in the import box keeps no sign line.
			if (!HDFile.existFile(szNgFile)) {
				logger.warn("[SignConversion] no NG file for hsApprID = " + hsApprID + " : " + szNgFile);
				// A missing file is not a failure: rc stays 0 and the document is not counted.
				continue;
			}
			ArrayList aParticipant = new ArrayList();
			// The header is not used here; only the signers are converted.
			rc = NGFileReader.getParticipantInfoFromNGFile(hsApprID, szNgFile, new SancHeader(), aParticipant);
			for (int j = 0; j < aParticipant.size() && 0 == rc; j++) {
				ParticipantInfo pi = (ParticipantInfo) aParticipant.get(j);
				pi.setOPType(1);
				rc = DMLMaker.BizObjSetSql(pi, tm);
			}
			if (0 == rc) {
				nConverted++;
			} else {
				EL.DisplayErrorCode(rc, "sign line conversion failed. hsApprID = " + hsApprID, "[SignConversion.signConvert]");
			}
		}

		if (logger.isDebugEnabled()) logger.debug("[SignConversion] signConvert End rc = " + rc + " converted = " + nConverted);
		return rc;
	}
}
