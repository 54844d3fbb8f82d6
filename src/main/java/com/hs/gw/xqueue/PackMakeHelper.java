/*
 * Builds and ships relay packages: it writes a package to a temporary file as a caller-supplied
 * header, then either the raw bytes of a content file or a base64 result block, then a closing
 * pack tag. It renames that temporary file to its final name and pushes a package's XML files to
 * another server through SendMsgStub. Failures are reported through EL.DisplayErrorCode and
 * returned as numeric codes rather than thrown, except for appendContent, which throws. Where a
 * call returns an int, 0 means success.
 */
package com.hs.gw.xqueue;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.util.FileUtils;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.client.SendMsgStub;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.Base64;
import com.hs.gw.xqueue.info.PackInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class PackMakeHelper {
	
	static Logger	logger	= Logger.getLogger(PackMakeHelper.class);

	/**
	 * Asks the organisation DAO, through the given transaction manager, for the server ID of the
	 * department with the fixed HS_ID built below, and returns whatever the DAO returns.
	 */
	protected static int getRootDeptSvrID(TManagerIF tm) {

		HS_ID hsRootID	= new HS_ID(65537, 101);
		int SvrID 		= DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsRootID);

		return SvrID;

	}

	///////////////////////////////////////////////////////////////////////////////
	//	파일을 Pack에 붙인다.
	///////////////////////////////////////////////////////////////////////////////
	protected static int appendContent(String szContentPath, OutputStream out) throws IOException {
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		try {
			fis = new FileInputStream(szContentPath);
			bis = new BufferedInputStream(fis);

			byte[] buffer = new byte[4096];

			// The first read doubles as a size check. An empty file gives -1 and a file of 1 to 9
			// bytes gives its length, so both throw TaskFailException 1002 before anything is
			// written to out.
			int readLen = bis.read(buffer, 0, 4096);

			if ( readLen < 10 ) {
				throw new TaskFailException(1002,
						"[PackMakeHelper.appendContent] " + szContentPath + "'s size 0");
			}

			// Copies the file in chunks of up to 4096 bytes until read returns -1. Bytes already
			// written stay in out if a later read fails.
			while( -1 != readLen ) {
				out.write(buffer, 0, readLen);
				readLen = bis.read(buffer, 0, 4096);

			}
			out.flush();
		} finally {
			if ( null != bis ) bis.close();
			if ( null != fis ) fis.close();
		}

		return 0;
	}

	///////////////////////////////////////////////////////////////////////////////
	//	결과값을 Pack에 붙인다.
	///////////////////////////////////////////////////////////////////////////////
	protected static void appendNotifyContent(PrintStream ps, String szText) {
		ps.println("<contents>");
		// With null or empty text, only an empty contents element is written.
		if ( null != szText && 0 < szText.length() ) {
			ps.print("<content charset=\"utf-8\" "
					+ "content-role=\"return"
					+ "\" content-transfer-encoding=\"base64\" "
					+ "filename=\"return.txt\" "
					+ "content-type=\"text/plain\">\n");
			// The text is encoded as UTF-8 to match the charset the element declares.
			ps.print(Base64.encode(szText.getBytes(Charset.forName("UTF-8"))));
			ps.print("\r\n</content>\n");
		}
		ps.println("</contents>");
	}


	///////////////////////////////////////////////////////////////////////////////
	//	임시파일 이름을 본래 이름으로 바꾼다.
	///////////////////////////////////////////////////////////////////////////////
	protected static int renameToRealFile(File tempFile, File realFile) {

		String param = "tempFile:" + tempFile.getPath() + ", realFile:" + realFile.getPath();

		int rc = 0;

		if ( logger.isDebugEnabled() ) logger.debug("[PackMakeHelper.renameToRealFile] START. " + param);

		try {

			// A false result and any exception both end in rc 1003, so callers see one code for
			// every rename failure.
			if ( !FileUtils.renameTo(tempFile, realFile) ) {
				EL.DisplayErrorCode(1003,
						"file rename failed. " + param,
						"[PackMakeHelper.renameToRealFile]");
				rc = 1003;
			}

		} catch ( Exception e ) {
			EL.DisplayErrorCode(1003,
					"file rename failed. " + param + "/n" + e.getLocalizedMessage(),
					"[PackMakeHelper.renameToRealFile]");
			rc = 1003;
		}


		if ( logger.isDebugEnabled() ) logger.debug("[PackMakeHelper.renameToRealFile] END. rc:" + rc);

		return rc;

	}

	///////////////////////////////////////////////////////////////////////////////
	//	패키지를 임시파일로 기록한다.
	///////////////////////////////////////////////////////////////////////////////
	protected static int writeTempFile(	File file,
			String szContentPath, String szHeader,
			String szDocType, String szText) {

		String param = "file:" + file.getPath() + ", szContentPath:" + szContentPath + ", szDocType:" + szDocType;

		if ( logger.isDebugEnabled() ) logger.debug("[PackMakeHelper.writeTempFile] START. "+ param);

		int rc = 0;

		FileOutputStream fos 	= null;
		BufferedOutputStream bos	= null;
		PrintStream ps 			= null;
		try {

			fos = new FileOutputStream(file);

			bos	= new BufferedOutputStream(fos);

			ps = new PrintStream(bos);

			ps.print(szHeader);

			// A null szDocType throws here and is caught below, giving rc 1003. Any other type
			// than send or resend writes szText as a notify block instead of a content file.
			if ( szDocType.equals("send")
					|| szDocType.equals("resend") ) {
				// The header goes through ps, which buffers in front of bos. Flushing first keeps
				// the header ahead of the raw content bytes that appendContent writes straight to
				// bos.
				ps.flush();
				appendContent(szContentPath, bos);
			} else {
				appendNotifyContent(ps, szText);
			}
			// PrintStream records write errors in its error flag instead of throwing. Only
			// failures from opening the file or from appendContent reach the catch.
			ps.print("</pack>");

		} catch (Exception e) {
			EL.DisplayErrorCode(1003,
					param + "/n" + e.getLocalizedMessage(),
					"[PackMakeHelper.writeTempFile]", e);
			rc = 1003;
		} finally {
			// Closing ps also closes bos and fos. Exceptions from the later close calls are
			// ignored.
			if ( null != ps ) ps.close();
			if ( null != bos ) try { bos.close(); } catch ( IOException ie ) {}
			if ( null != fos ) try { fos.close(); } catch ( IOException ie ) {}
		}

		if ( logger.isDebugEnabled() ) logger.debug("[PackMakeHelper.writeTempFile] END. rc:"+ rc);

		return rc;
	}

	/**
	 * Drops the first eight characters when the URI is longer than seven. For example,
	 * "abcdefghij" gives "ij", and an eight-character URI gives "". URIs of seven characters or
	 * fewer come back unchanged.
	 */
	protected static String getReceiveDeptCode(String szURI) {
		if ( szURI.length() > 7 ) {
			return szURI.substring(8, szURI.length());
		}
		return szURI;
	}



	protected static int sendXMLFileToMainServer(PackInfo pi, int svrID) {

		if ( logger.isDebugEnabled() ) logger.debug("[PackMakeHelper.sendXMLFileToMainServer] START. svrID:" + svrID);

		int rc = 0;
		ObjectHolder ohPackInfo = new ObjectHolder();
		ohPackInfo.setValue(pi);

		HS_ID hsApprID 				= new HS_ID(pi.getApprID());
		HNetMarshalArrayList aFileNames	= new HNetMarshalArrayList();
		HNetFileArrayList aHNetFiles	= new HNetFileArrayList();
		HNetFile hnFile				= null;

		// get xml-file info(filePath, fileName).
		File file 					= null;
		String filePath				= "";
		String fileName				= "";
		Map XMLFileMap				= pi.getXMLFileMap();

		// Only the map's keys are used, as file paths. Entries that are not regular files are
		// skipped, so names and files stay paired by index in the two lists. An empty map sends
		// two empty lists.
		for (Iterator iter = XMLFileMap.keySet().iterator() ; iter.hasNext() ; ) {
			filePath = (String)iter.next();

			file = new File(filePath);

			if ( file.isFile() ) {	// 혹시나 filePath에 디렉토리가 있을지 몰라서 조치를 취함.
				hnFile = new HNetFile(new HNetFileStoreToFile(file));
				fileName = file.getName();

				if ( logger.isDebugEnabled() )
					logger.debug("[PackMakeHelper.sendXMLFileToMainServer] add FilePath:" + filePath + ", FileName:" + fileName);
				// Each name is wrapped in a StringHolder sized 128, in the same position as its
				// HNetFile in aHNetFiles.
				aFileNames.add(new StringHolder(fileName, 128));
				aHNetFiles.add(hnFile);
			}
		}
		ReturnCode code = new ReturnCode();
		try {

			SendMsgStub stub = new SendMsgStub();
			// The connection is chosen by the svrID argument, not by anything in the PackInfo.
			stub.setConnectionSource(ConnectionSourceRepository.getConnectionSource(svrID, false));
			stub.setActionOnException(5);
			// rc takes the code the remote call returns, or 3000 when the call fails with an
			// exception.
			stub.writeXMLTempFileToOtherServer(ohPackInfo, hsApprID, aFileNames, aHNetFiles, code);
			rc = code.getValue();
		} catch ( Exception e ) {
			rc = 3000;
			EL.DisplayErrorCode(rc,
					"Exception Occurred." ,
					"[PackMakeHelper.sendXMLFileToMainServer]", e);
		}

		if ( logger.isDebugEnabled() ) logger.debug("[PackMakeHelper.sendXMLFileToMainServer] END. rc:"+ rc);

		return rc;
	}



}
