/*
 * Static helpers that prepare document files for opening and saving; most return an int status,
 * with 0 on success and 3000 when an exception is caught. The database-backed helpers fetch a
 * stored file, a file's save mode or a participant XML through DAO and generator calls. The file
 * helpers copy, move, compress, decompress, encode or decode files by path. Compression is
 * detected by a three-byte prefix, and checkUnzip records the result in TMgrFileInfo so that later
 * calls skip the work. The HWP helpers stream a source file to a destination, optionally dropping
 * a variable-length header and rewriting a fixed range of bytes.
 */
package com.hs.gw.service.fmanager.util;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.util.FileUtils;
import com.hs.frmwk.util.IOUtils;
import com.hs.frmwk.util.hcomp.HC20OutputStream;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.bizproc.XMLGenerator;
import com.hs.gw.appr.info.DocumentInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.service.tmanager.info.TMgrFileInfo;
import com.hs.gw.util.encript.EncriptIF;
import com.hs.gw.util.encript.SimpleEncriptedImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public class OpenFileUtil implements CommonConst {
	
	static Logger logger = Logger.getLogger(OpenFileUtil.class);
	
	public OpenFileUtil() {
	}

	/**
	 * Writes the stored object for hsFileID to szFileDir/szBackupFileID through the TManager DAO
	 * and returns the DAO's code, or 3000 if the lookup or write throws.
	 */
	public static int getFileFromDB(TManagerIF tm, HS_ID hsFileID, String szFileDir, String szBackupFileID) {
		if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getFileFromDB Start("+hsFileID.toString()+")");
		
		int rc = 3000;
		
		TManagerDAOIF dao = null;
		
		try {
			dao = DAOFactory.getDAOFactory().getTManagerDAO();
			rc = dao.getObjectFile(tm, hsFileID,  szFileDir + '/' + szBackupFileID);
			
		} catch (Exception e) {
			rc = 3000;
			logger.error("[OpenFileUtil]getFileFromDB error : "+e.getMessage());
		} finally {
			dao = null;
		}

		if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getFileFromDB End : "+rc);
		return rc;
	}

	/**
	 * Copies the source file to the backup path unless nOpenSrc is 3, in which case nothing is
	 * copied and 0 is returned. After a copy it returns 1009 when the backup has no content and
	 * 1000 when the copy throws.
	 */
	public static int getBackupFile(String szSrcFilePath, String szBackupFilePath, int nOpenSrc) {
		if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getBackupFile Start("+szBackupFilePath+")");
		
		int rc = 0;
		
		if (nOpenSrc != 3) {
			try {
				HDFile.copy(szSrcFilePath, szBackupFilePath);
				if (!HDFile.existFileContent(szBackupFilePath)) {
					rc = 1009;
				}
			} catch (Exception e) {
				rc = 1000;
				logger.error("OpenFileUtil]getBackupFile file copy error : "+e.getMessage());
			}
		}

		if(rc != 0) logger.error("OpenFileUtil]getBackupFile file copy error : " + rc);
		
		if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getBackupFile error : "+ rc);
		return rc;
	}
	
	/**
	 * Generates participant XML into szFilePath for the ID that FName derives from the file ID,
	 * and returns the generator's code unchanged.
	 */
	public static int getGFNFLOW(TManagerIF tm, HS_ID hsFileID, String  szFilePath) {
		if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getBackupFile Start("+hsFileID.toString()+")");
		
		int rc = 3000;
		
		rc = XMLGenerator.getXMLForParticipant(tm, FName.getSancApprID(hsFileID), (byte) 49, szFilePath);
 
		if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getBackupFile End : "+rc);
		
		return rc;
	}

	/**
	 * Form files get save mode 1 without a database read. Other files take ulSaveMode from their
	 * DocumentInfo, and nhSaveMode is left untouched whenever the DAO returns a nonzero code.
	 */
	public static int getFileMode( TManagerIF tm, HS_ID hsFileID , IntHolder nhSaveMode ) {
		if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getFileMode Start("+hsFileID.toString()+")");
	 	int rc = 0;
	 	
		if (hsFileID.isFileOfForm()) {
			nhSaveMode.setValue(1);
		} else {
			DocFindDAOIF dao = null;
			DocumentInfo docinfo = null;
			try {
				dao = DAOFactory.getDAOFactory().getDocFindDAO();
				docinfo = new DocumentInfo();
				if((rc = dao.getDocumentInfo(tm, hsFileID, docinfo)) == 0)  {
					nhSaveMode.setValue(docinfo.ulSaveMode);
				}
			} catch (Exception e) {
				rc = 3000;
				logger.error("[OpenFileUtil]getFileMode error : "+e.getMessage());
			} finally {
				dao = null;
				docinfo = null;
			}
	 	}
		
	 	if(logger.isDebugEnabled()) logger.debug("OpenFileUtil]getFileMode End : " + rc );
	 	return rc;
	}

	/**
	 * Decompresses the file only when it starts with the three MAGIC bytes; any other file is left
	 * as it is and 0 is returned.
	 */
	public static int unzip(String szFilePath)
	{
		int rc = 0;
		if(logger.isDebugEnabled()) logger.debug("["+"FileTransferMgr.unzip()"+"] Start("+szFilePath+")");
		
	
		File src = null;
		final byte[] MAGIC = { 72, 67, 50 }; // Hancom Compress V2.0
		try {
			src = new File(szFilePath);
			if(FileUtils.startsWith(src, MAGIC)) {
	
				FileUtils.uncompressFromHC20File(src);
			}
		} catch (Exception e) {
			logger.error("["+"FileTransferMgr"+"] unzip error : "+e.getMessage());
			rc = 3000;
		}
		finally {
			if(null != src) src = null;
		
		}
	
		if(logger.isDebugEnabled()) logger.debug("["+"FileTransferMgr.unzip()"+"] End ("+rc+")");
		return rc;
	}
	
	/**
	 * Same as unzip(String), but it also reports through bUnzip whether decompression was
	 * attempted. The holder is only ever set to true, so the caller must preset it to false.
	 */
	public static int unzip(String szFilePath, BooleanHolder bUnzip)
	{
		int rc = 0;
		if(logger.isDebugEnabled()) logger.debug("["+"FileTransferMgr.unzip()"+"] Start("+szFilePath+")");
		
	
		File src = null;
		final byte[] MAGIC = { 72, 67, 50 }; // Hancom Compress V2.0
		try {
			src = new File(szFilePath);
			if(FileUtils.startsWith(src, MAGIC)) {
				bUnzip.setValue(true);
				
				FileUtils.uncompressFromHC20File(src);
				
				bUnzip.setValue(true);
			}
		} catch (Exception e) {
			logger.error("["+"FileTransferMgr"+"] unzip error : "+e.getMessage());
			rc = 3000;
		}
		finally {
			if(null != src) src = null;
			
		}
	
		if(logger.isDebugEnabled()) logger.debug("["+"FileTransferMgr.unzip()"+"] End ("+rc+")");
		return rc;
	}
	
	/**
	 * Unlike the int-returning helpers, this lets I/O exceptions reach the caller.
	 */
	public static  boolean isCompressed(String filePath) throws Exception
	{
		final byte[] MAGIC = { 72, 67, 50 }; // Hancom Compress V2.0
		
		File file = new File(filePath);

		return FileUtils.startsWith(file, MAGIC);
	}
	
	/**
	 * Copies the file without its header and applies unMagicByte to every remaining byte.
	 */
	public static int unMagicHwpFile(String sourceFile, String destFile) {
        return processHwpFile(sourceFile, destFile, true);
    }

    // 기안문서 내용 변경을 하기 위해서는 header를 빼고 보아야 한다. 따라서 header와 옵션정보를 삭제한다.
    public static int removeHWPHeader(String sourceFile, String destFile) {
        return processHwpFile(sourceFile, destFile, false);
    }
    
    /**
     * Streams sourceFile to destFile one byte at a time after skipping the header. When isHwp97 is
     * set, each byte is rewritten by its 1-based position counted from the first byte after the
     * header.
     */
    private static int processHwpFile(String sourceFile, String destFile, boolean isHwp97) {
        int rc = 0;

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        int index = 1;

        if (logger.isDebugEnabled()) {
            logger.debug("[FileTransferMgr.unMagicHwpFile()] Start(" + sourceFile + "to" + destFile + ")");
        }

        try {
            in = new BufferedInputStream(new FileInputStream(sourceFile));
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            skipHeader(in);

            int bi;
            while((bi = in.read()) >= 0) {
                byte b = (byte)bi;
                if (isHwp97) {
                    b = unMagicByte(index, b);
                }
                out.write(b);
                ++index;
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            logger.error("[FileTransferMgr] unMagicHwpFile error : " + e.getMessage());
            rc = 3000;
        } finally {
            if (in != null) try { in.close(); } catch (IOException e) { }
            if (out != null) try { out.close(); } catch (IOException e) { }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FileTransferMgr.unMagicHwpFile()] End(" + rc + ")");
        }
        return rc;
    }
    
    /**
     * Like processHwpFile, but without skipping the header, so index 1 is the first byte of the
     * file itself and the unMagicByte positions shift by the header's length.
     */
    public static int noSkipprocessHwpFile(String sourceFile, String destFile, boolean isHwp97) {
        int rc = 0;

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        int index = 1;

        if (logger.isDebugEnabled()) {
            logger.debug("[FileTransferMgr.unMagicHwpFile()] Start(" + sourceFile + "to" + destFile + ")");
        }

        try {
            in = new BufferedInputStream(new FileInputStream(sourceFile));
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            // header를 건너뛰지 않고 처음부터 그대로 복사한다.
            int bi;
            while((bi = in.read()) >= 0) {
                byte b = (byte)bi;
                if (isHwp97) {
                    b = unMagicByte(index, b);
                }
                out.write(b);
                ++index;
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            logger.error("[FileTransferMgr] unMagicHwpFile error : " + e.getMessage());
            rc = 3000;
        } finally {
            if (in != null) try { in.close(); } catch (IOException e) { }
            if (out != null) try { out.close(); } catch (IOException e) { }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[FileTransferMgr.unMagicHwpFile()] End(" + rc + ")");
        }
        return rc;
    }
    
    /**
     * Skips the 32-byte signature and then the optional block. For example, length bytes 0x10 and
     * 0x01 give 1*256+16 = 272, so 270 more bytes are skipped, because the two length bytes have
     * already been read.
     */
    private static void skipHeader(BufferedInputStream in) throws IOException {

        // header signature : 32byte
        in.skip(32);

        // optional Info 길이 : 2byte (little endian, 길이 필드 자신을 포함)
        int smallSize = in.read();
        int largeSize = in.read();
        int length = largeSize * 256 + smallSize;
        in.skip(length-2);
    }

	
    /**
     * Positions are 1-based. Position 3 is replaced outright, and positions 26 through 259 (234
     * bytes) are bitwise inverted, so 0x0F becomes 0xF0; all other bytes pass through unchanged.
     */
    private static byte unMagicByte(int index, byte b) {
        if (index == 3) { // 3rd byte becomes 'P'
            b = 'P';
        }
        if (26 <= index && index < 260) {
            b = (byte)~b;
        }
        return b;
    }
    
	/**
	 * Compresses the file into a sibling named with a ".zip" suffix, then moves it back over the
	 * original path. For example, "a.1" is written to "a.1.zip", and that file then replaces
	 * "a.1".
	 */
	public static int zip(String szFilePath){
		int rc = 0;
		String szTmpFilePath = null;
		File inFile = null;
		FileInputStream in = null;
		File outFile = null;
		HC20OutputStream out = null;
		try {
			szTmpFilePath = szFilePath + ".zip";
			inFile = new File(szFilePath);
			in = new FileInputStream(inFile);
			outFile = new File(szTmpFilePath);
			out = new HC20OutputStream(new FileOutputStream(outFile));
			IOUtils.copy(in,out);
			in.close();
			out.close();
			// Passing true makes this a move, so the temporary file does not remain; an empty
			// compressed result returns 1009 and leaves the temporary file in place.
			rc = renameFile(szTmpFilePath, szFilePath, true);
		} catch (Exception e) {
			logger.error("[OpenFileUtil]zip error", e);
			e.printStackTrace();
			rc = 3000;
		}
		return rc;
	}
	
	
	/**
	 * With bDeleteTmp set, it creates the target's directories and moves the source; otherwise it
	 * copies the source and keeps it. It returns 1009 before touching anything when the source is
	 * empty.
	 */
	public static int renameFile(String szSrcFilePath, String szTgtFilePath, boolean bDeleteTmp)
	{
		if(logger.isDebugEnabled()){
			logger.debug("[" + "TManager" + "] renameFile start src file : " + szSrcFilePath);
			logger.debug("[" + "TManager" + "] renameFile start tgt file : " + szTgtFilePath);
		}
		
		int rc = 0;
		
		File srcFile = null;
		File tgtFile = null;
		
		try
		{
			srcFile = new File(szSrcFilePath);
			
			// File.length() is 0 for a missing file as well, so a nonexistent source also yields
			// 1009.
			if(srcFile.length() <= 0)
			{
				logger.error("[" + "TManager" + "] renameFile error : " + "HOMS_FILE_SIZE_ZERO");
				return 	1009;
			}
			
			
			if(bDeleteTmp)
			{
				HDFile.makeDirectoryWithoutFileName(szTgtFilePath);
				tgtFile = new File(szTgtFilePath);
				FileUtils.renameTo(srcFile, tgtFile);
			}
			else
			{
				HDFile.copy(szSrcFilePath, szTgtFilePath);
			}
		}
		catch(Exception e)
		{
			
			rc = 3000;
			logger.error("[" + "TManager" + "] renameFile start src file : " + szSrcFilePath);
			logger.error("[" + "TManager" + "] renameFile start tgt file : " + szTgtFilePath);
			logger.error("[" + "TManager" + "] renameFile error : " ,e);
		}
		
		finally{
			if(null != srcFile) srcFile = null;
			if(null != tgtFile) tgtFile = null;
		}
		
		return rc;
	}
	
	/**
	 * Decompresses an upload backup at most once per TMgrFileInfo. It returns 0 when the backup is
	 * already unzipped or when the file type never needs it, and 3000 when building the HS_ID or
	 * any other step throws.
	 */
	public static int checkUnzip(TMgrFileInfo tmi) {

		if (logger.isDebugEnabled())
			logger.debug("[OpenFileUtil.checkUnzip] START, bUnzip = " + tmi.getUnzip());

		int iRet = 3000;

		if (!tmi.getUnzip()) {
			BooleanHolder bUnzip = null;
			HS_ID hsFileID = null;
			try {
				hsFileID = new HS_ID(tmi.getFileID());

				if (logger.isDebugEnabled())
					logger.debug("[OpenFileUtil.checkUnzip] hsFileID = " + hsFileID);

				// Only these three file kinds are checked for the compression prefix; every other
				// kind returns 0 immediately, without the end log.
				if (hsFileID.isFileOfHox() || hsFileID.isFileOfExamReport() || hsFileID.isFileOfExamEtc()) {
					bUnzip = new BooleanHolder(false);
					iRet =
						unzip(tmi.getUpBackupFilePath(), bUnzip);
					// The flag is stored only on success, so a decompression that throws after
					// setting the holder to true is not recorded as unzipped.
					if (GWConstants.isSuccess(iRet)) {
						tmi.setUnzip(bUnzip.getValue());
					}
				} else {
					return 0;
				}
			} catch (Exception e) {
				iRet = 3000;
			}
		} else {
			iRet = 0;
		}

		if(logger.isDebugEnabled()) logger.debug("[OpenFileUtil.checkUnzip] END, rc = "+iRet);
		return iRet;
	}
	/**
	 * Encodes the file at filePath through SimpleEncriptedImpl and returns 3000 if that throws.
	 */
	public static int encode(String filePath){
		int rc = 0;
		try {
			EncriptIF encript = new SimpleEncriptedImpl();
			encript.encode(filePath);
		} catch (Exception e) {
			logger.error("[TManagerEncriptedFileImpl.encode]error",e);
			rc = 3000;
		}
		return rc;
	}
	/**
	 * The counterpart of encode, using the same implementation and the same return codes.
	 */
	public static int decode(String filePath){
		int rc = 0;
		try {
			EncriptIF encript = new SimpleEncriptedImpl();
			encript.decode(filePath);
		} catch (Exception e) {
			logger.error("[TManagerEncriptedFileImpl.decode]error",e);
			rc = 3000;
		}
		return rc;
	}
	/**
	 * Runs zip on a fixed local path and ignores the returned status.
	 */
	public static void main(String[] args) {
		String f = "F:\\v60\\00000041350000128202.1";
		 zip(f);
	}
}
