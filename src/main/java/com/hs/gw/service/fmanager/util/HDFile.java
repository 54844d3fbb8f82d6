/*
 * Static helpers for filesystem work: existence checks, moving and deleting, opening output
 * streams that create missing parent folders, saving text or bytes, copying between files and
 * streams, reading whole files, and building dated relative paths. The copy overloads funnel into
 * a few loops that move data in blocks of up to 4096 bytes or chars. Overloads that take a File or
 * path open and close their own streams, while streams passed in by the caller are only flushed
 * and left open. Most failures go to EL.DisplayErrorCode with code 3000 and are then rethrown.
 * move, copyDirectory and the gzip branch of copyZippedFile log the failure and carry on instead.
 */
package com.hs.gw.service.fmanager.util;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.etc.HDLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import org.apache.log4j.Logger;

public class HDFile
{
 	/**
 	 * Folder prefix for makeTempFile, which joins it to the name with a further "/".
 	 */
 	private static String szTMP_FULL_DIR      = "/";
 	/**
 	 * Folder prefix that getDataFromHandyDocs puts directly in front of the given relative path,
 	 * with no separator added.
 	 */
 	private static String szHANDYDOC_DIR      = "/";
    public HDFile() throws Exception {}

	/**
	 * Shared log4j logger; debug lines are built only when debug is enabled.
	 */
	static Logger logger = Logger.getLogger(HDFile.class);
	
	public static boolean existFile(String szFName)
	{
		File file = new File(szFName);
		return file.exists();
	}
	
	/**
	 * <b>description</b>
	 * 파일이 존재하고 파일 컨텐트가 있는지 검사한다.<br><br>
	 * 
	 * @param file
	 * @return <b><code>true</code> </b>: 파일 존재 및 파일 컨텐트가 있는 경우<br>
	 * 			<b><code>false</code></b>: 파일이 존재하지 않거나 파일 컨텐트가 없는 경우<br>
	 */
	public static boolean existFileContent(File file) {
		return (file != null && file.exists() && file.length() > 0);
	}

	
	/**
	 * <b>description</b>
	 * 파일이 존재하고 파일 컨텐트가 있는지 검사한다.<br><br>
	 * 
	 * @param szFilePath
	 * @return <b><code>true</code> </b>: 파일 존재 및 파일 컨텐트가 있는 경우<br>
	 * 			<b><code>false</code></b>: 파일이 존재하지 않거나 파일 컨텐트가 없는 경우<br>
	 */
	public static boolean existFileContent(String szFilePath) {
		// Falls back to false on any exception, so callers get a yes/no answer instead of an
		// exception.
		boolean bRtn = false;
		File file = null;
		try {
			file = new File(szFilePath);
			bRtn = existFileContent(file);
		} catch (Exception e) {
			logger.error(file.getName() + " exeception occured " + e.getMessage());
			EL.DisplayErrorCode(3000, file.getName()+" exeception occured "+e.getMessage(), "[HDFile] existFileContent(szFilePath)");
			bRtn = false;
		}
		return bRtn;
	}

	
	/**
	 * Wraps both paths in File objects and delegates, so it has the same true/false contract as
	 * the File overload.
	 */
	public static boolean move(String szSrcPath, String szDestPath) throws Exception 
	{
	    return move(new File(szSrcPath), new File(szDestPath));
	}

    public static boolean move(File srcFile, File destFile) throws Exception 
    {
      try
      {
          // A plain rename is tried first, because it fails on some platforms, for example across
          // filesystems or when the target exists.
          if( srcFile.renameTo(destFile) == true )
              return true;
            
          // Fallback: a byte copy that also creates the destination's parent folders, followed by
          // deleting the source.
          HDFile.copy(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
          
          // If the delete fails, the copy stays at the destination while the source also remains,
          // and the method returns false.
          if( srcFile.delete() )
              return true;
            
          HDLog.printError("Can't Delete File : "+srcFile.getAbsolutePath());
        }
        catch( Exception e )
        {
            HDLog.printStackTrace(e);
            EL.DisplayErrorCode(3000, srcFile+" -> "+destFile+" exeception occured "+e.getMessage(), "[HDFile] move");
            return false;                        
        }
        
        return false;
    }
    
	/**
	 * A null path is ignored. The file is deleted only when it is writable, and a failed delete is
	 * not reported.
	 */
	public static void delete(String szPath) throws Exception
	{
		if( logger.isDebugEnabled() )
			logger.debug("[HDFile.delete] START, szPath = " + szPath);
		
		if( szPath != null )
		{
			File fTmp = new File(szPath);
			if( fTmp.canWrite() )
				fTmp.delete();			
		}    
		
		if( logger.isDebugEnabled() )
			logger.debug("[HDFile.delete] END.");
	}

	/**
	 * Only the application name "tmp" yields a path, for example "tmp" and "a.txt" give
	 * "/tmp/a.txt". Any other name returns an empty string. szAppName must not be null.
	 */
	public static String getURL(String szAppName, String szFName) throws Exception
	{
		StringBuffer ret = new StringBuffer(100);
		
 		if( szAppName.equalsIgnoreCase("tmp") )
 		{
 			ret.append("/").append(szAppName).append("/").append(szFName);
 			return ret.toString();
 		}

 		return ret.toString();
	}
	
	/**
	 * The first attempt opens the file directly, which truncates any existing content. The
	 * folder-creation retry runs only if that attempt throws.
	 */
	public static FileOutputStream open(String szFilePath) throws Exception {
		FileOutputStream fosRval = null;
		try {
			fosRval = new FileOutputStream(szFilePath);

		} catch (Exception e) {
			if (fosRval != null)
				fosRval.close();

			File fTmp = null;
			int curpos = 0;
			int oldpos = 0;
			
			try {
				// Walks each "/" in the path and creates every prefix that is not writable. For
				// "data/in/x.txt" it tries "data" and then "data/in", and then opens the file
				// again.
				while ((curpos = szFilePath.indexOf('/', oldpos)) >= 0) {
					fTmp = new File(szFilePath.substring(0, curpos));
					if( !fTmp.canWrite() )
						fTmp.mkdir();
					
					oldpos = curpos + 1;
				}
				fosRval = new FileOutputStream(szFilePath);
			} catch (Exception e1) {
				EL.DisplayErrorCode(3000, szFilePath+" exeception occured "+e1.getMessage(), "[HDFile] FileOutputStream");
				throw e1;
			}
		}
		return fosRval;
	}

	/**
	 * Same retry scheme as open, but the "rw" mode keeps existing content instead of truncating
	 * it, and creates the file if it is missing.
	 */
	public static RandomAccessFile randomAccessFileOpen(String szFilePath) throws Exception
	{
		RandomAccessFile rafRval = null;
		try
		{
			rafRval = new RandomAccessFile(szFilePath, "rw");
		}
		catch (Exception e)
		{
			if( rafRval != null )
				rafRval.close();
			
			File fTmp = null;
			int curpos = 0;
			int oldpos = 0;
			
			try
			{
				while ((curpos = szFilePath.indexOf('/', oldpos)) >= 0)
				{
					fTmp = new File(szFilePath.substring(0,curpos));
					if( !fTmp.canWrite() )
						fTmp.mkdir();
					
					oldpos = curpos + 1;
				}
				rafRval = new RandomAccessFile(szFilePath, "rw");
			}
			catch(Exception e1)
			{
				EL.DisplayErrorCode(3000, szFilePath+" exeception occured "+e1.getMessage(), "[HDFile] randomAccessFileOpen");
				throw e1;
			}
		}		
		return rafRval;
	}
    /**
     * Text is written through HDFileWriter, which is closed in finally even when the write throws.
     * The error message includes the whole data string after the path.
     */
    public static void save(String szPath, String szData) throws Exception 
    {
	    HDFileWriter fw = null;
	    try 
	    {
	        fw = new HDFileWriter(szPath);
	        fw.write(szData);
	    } catch (Exception e) 
	    {
	    	EL.DisplayErrorCode(3000, szPath+File.separator+szData+" exeception occured "+e.getMessage(), "[HDFile] save");
	        throw e;
	    } finally 
	    {
	    	if( fw != null )
	    		fw.close();
	    }
    }

    /**
     * Same as the two-argument save, but passes enc on to HDFileWriter.
     */
    public static void save(String szPath, String szData, String enc) throws Exception 
    {
	    HDFileWriter fw = null;
	    try 
	    {
	        fw = new HDFileWriter(szPath, enc);
	        fw.write(szData);
	    } catch (Exception e) 
	    {
	    	EL.DisplayErrorCode(3000, szPath+File.separator+szData+" exeception occured "+e.getMessage(), "[HDFile] save");
	        throw e;
	    } finally 
	    {
	    	if( fw != null )
	    		fw.close();
	    }
    }
   
    /**
     * Overwrites szPath with the whole array in one write. Unlike open, it does not create missing
     * parent folders.
     */
    public static void save(String szPath, byte[] lpbData) throws Exception
   	{ 		
   		FileOutputStream fos = null;
   		try {
	   		fos = new FileOutputStream(szPath);
	   		fos.write(lpbData);
   		} catch (Exception e) {
   			EL.DisplayErrorCode(3000, szPath+" exeception occured "+e.getMessage(), "[HDFile] save");
   			throw e;
   		} finally {
			if( fos != null )
				fos.close();
    	}
   	}
    
	/**
	 * Deletes depth first: each directory is emptied by recursion before its own delete, because
	 * File.delete cannot remove a folder that still has entries. A null file, or one that is
	 * neither file nor directory, is ignored.
	 */
	public static void remove(File file) throws Exception
	{			
		if( file == null )
	    	return;
		
		if (file.isFile())
		{
			if( logger.isDebugEnabled() )
				logger.debug("[HDFile.remove]  = " + file.getAbsolutePath());
			file.delete();
		}
		else if (file.isDirectory())
		{
			// list() may return null, for example when the directory can't be read, so the
			// children are skipped and only the folder delete is tried.
			String[] names = file.list();
			if (names != null)
				for (int i=0; i < names.length; i++)
					remove(new File(file, names[i]));
			if( logger.isDebugEnabled() )
				logger.debug("[HDFile.remove]  = " + file.getAbsolutePath());
			file.delete();
		}
	}

	/**
	 * Streams sourceFile to a PrintStream, unzipping it when it is gzip data. If the gzip header
	 * can't be read, the whole file is sent as is.
	 */
	public static void copyZippedFile(File sourceFile, PrintStream outputStream) throws Exception
	{
		FileInputStream fileInputStream = new FileInputStream(sourceFile);
		GZIPInputStream inputStream = null;

		try
		{
			// The GZIPInputStream constructor reads the header at once, so non-gzip content throws
			// IOException here. That is what selects the raw branch below.
			inputStream = new GZIPInputStream(fileInputStream);
		}
		catch (IOException ioe)
		{
			// The partly consumed stream is closed and the file is reopened, so the raw copy
			// starts again from byte zero.
			fileInputStream.close();
			fileInputStream = null;

			BufferedInputStream bufferedInputStream 
				= new BufferedInputStream(new FileInputStream(sourceFile));
			
			try {
				copy(bufferedInputStream, outputStream);
			} catch (Exception e) {
				EL.DisplayErrorCode(3000, sourceFile.getName()+" exeception occured "+e.getMessage(), "[HDFile] copyZippedFile");
				throw e;
			} finally {
				// close
				if (bufferedInputStream != null)
					bufferedInputStream.close();
			}

			return;
		}

		// copy
		if (inputStream != null)
		{
			// In the gzip branch a failed copy is logged and not rethrown, so the caller is not
			// told the output may be incomplete.
			try {
				copy(inputStream, outputStream);
			} catch (Exception e) {
				EL.DisplayErrorCode(3000, sourceFile.getName()+" exeception occured "+e.getMessage(), "[HDFile] copyZippedFile");
				HDLog.printStackTrace(e);
			} finally {
				// close
				if (inputStream != null)
					inputStream.close();
			}
		}
		
		if( fileInputStream != null )
			fileInputStream.close();
	}
	
	/**
	 * OutputStream version of the method above, with the same gzip detection and raw fallback.
	 * Copy failures in the gzip branch are printed as a stack trace only.
	 */
	public static void copyZippedFile(File sourceFile, OutputStream outputStream) throws Exception
	{
		FileInputStream fileInputStream = new FileInputStream(sourceFile);
		GZIPInputStream inputStream = null;

		try
		{
			inputStream = new GZIPInputStream(fileInputStream);
		}
		catch (IOException ioe)
		{
			fileInputStream.close();
			fileInputStream = null;

			BufferedInputStream bufferedInputStream 
				= new BufferedInputStream(new FileInputStream(sourceFile));
			
			try {
				copy(bufferedInputStream, outputStream);
			} catch (Exception e) {
				EL.DisplayErrorCode(3000, sourceFile.getName()+" exeception occured "+e.getMessage(), "[HDFile] copyZippedFile");
				throw e;
			}
			
			finally
			{
				// close
				if (bufferedInputStream != null)
					bufferedInputStream.close();
			}

			return;
		}

		// copy
		if (inputStream != null)
		{
			try {
				copy(inputStream, outputStream);
			} catch (Exception e) {
				HDLog.printStackTrace(e);
			} finally {
				// close
				if (inputStream != null)
					inputStream.close();
			}
		}
		
		if( fileInputStream != null )
			fileInputStream.close();
	}
	
	/**
	 * Makes up to 10 random names "t<int>" under szTMP_FULL_DIR and returns the first path that
	 * canWrite reports false for. This is true of a path that does not exist, but also of an
	 * existing read-only one. Returns null if all 10 tries fail. Nothing is created on disk.
	 */
	public static String makeTempFile()
	{
		String szRet = null;
	    Random r = new Random();
	    File f   = null;

	    for(int i=0; i<10; i++)
	    {
	      szRet = szTMP_FULL_DIR + "/" + "t"+r.nextInt();
	      f = new File(szRet);
	      if( !f.canWrite() )
	          return szRet;
	    }
	    
	    return null;
	}

	/**
	 * Returns the text after the last dot, but only if that dot comes after the last "/" and is
	 * not the final character. "a/b.txt" gives "txt", while "v1.0/readme" and "name." give "".
	 */
	public static String getExtender(String szPath) throws Exception
	{
		int i = szPath.lastIndexOf('.');
		int j = szPath.lastIndexOf('/');
		String szRet = "";
		
		if( i >= 0 && ((j >= 0 && i > j) || j < 0) && i+1 < szPath.length() )
			szRet = szPath.substring(i+1);
		
		return szRet;
	}
	
	/**
	 * Opens inFile, copies its bytes to printStream and closes both streams it opened. printStream
	 * is flushed but left open.
	 */
	public static void copy(File inFile, PrintStream printStream) throws Exception
	{
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		
		try
		{
			fis = new FileInputStream(inFile);
			if( fis == null )
				throw new Exception(inFile+"라는 파일이 존재하지 않습니다");
	
			bis = new BufferedInputStream(fis);
			copy(bis, printStream);
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, inFile.getName()+" exeception occured "+e.getMessage(), "[HDFile] copy");
			throw e;
		} finally {
			if( bis != null )
				bis.close();
			if( fis != null )
				fis.close();
		}
	}
	
	/**
	 * Character version of the copy: the file is read through HDFileReader and BufferedReader into
	 * an HDPrintStream, and both readers are closed in finally.
	 */
	public static void copy(File inFile, HDPrintStream printStream) throws Exception
	{
		HDFileReader fileReader = null;
		BufferedReader bufferedReader = null;
		
		try
		{
			fileReader =  new HDFileReader(inFile);
			if( fileReader == null )
				throw new Exception(inFile+"라는 파일이 존재하지 않습니다");
	
			bufferedReader = new BufferedReader(fileReader);
			copy(bufferedReader, printStream);
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, inFile.getName()+" exeception occured "+e.getMessage(), "[HDFile] copy");
			throw e;
		} finally {
			if( bufferedReader != null )
				bufferedReader.close();
			if( fileReader != null )
				fileReader.close();
		}
	}
	
	public static void copy(Reader reader, HDPrintStream printStream) throws Exception
	{
		copy(new BufferedReader(reader), printStream);
	}
	
	/**
	 * Copies in chunks of up to 4096 chars until read returns -1. The writer is flushed at the end
	 * but never closed, so the caller keeps ownership of both ends.
	 */
	public static void copy(BufferedReader reader, HDPrintStream printStream) throws Exception
	{
		char[] cBuf = new char[4096];

		try
		{
			int nRead = 1;
			while( nRead > 0 )
			{
				nRead = reader.read(cBuf);

				if( nRead > 0 )
					printStream.write(cBuf, 0, nRead);
			}
			printStream.flush();
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] copy");
			throw e;
		}
	}
	
	/**
	 * Wraps the stream in a BufferedInputStream and uses the byte loop below.
	 */
	public static void copy(InputStream inStream, PrintStream printStream) throws Exception
	{
		copy(new BufferedInputStream(inStream), printStream);
	}
	
	/**
	 * Byte loop for PrintStream targets: reads up to 4096 bytes at a time until end of stream,
	 * then flushes. Neither stream is closed here.
	 */
	public static void copy(BufferedInputStream inStream, PrintStream printStream) throws Exception
	{
		byte[] bBuf = new byte[4096];
		
		try
		{
			int nRead = 1;
			while( nRead > 0 )
			{
				nRead = inStream.read(bBuf, 0, 4096);

				if( nRead > 0 )
					printStream.write(bBuf, 0, nRead);
			}
			printStream.flush();
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] copy");
			throw e;
		}
	}

	/**
	 * Wraps the caller's stream in a BufferedOutputStream, which is flushed at the end so no bytes
	 * stay in the wrapper's buffer.
	 */
	public static void copy(File inFile, OutputStream outStream) throws Exception
	{
	    copy(inFile, new BufferedOutputStream(outStream));
	}
	
	/**
	 * Opens and closes its own input streams. The output is flushed by the inner copy but stays
	 * open.
	 */
	public static void copy(File inFile, BufferedOutputStream boutStream) throws Exception
	{
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		
		try
		{
			fis = new FileInputStream(inFile);
			if( fis == null )
				throw new Exception(inFile+"라는 파일이 존재하지 않습니다");
	
			bis = new BufferedInputStream(fis);
			copy(bis, boutStream);
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, inFile.getName()+" exeception occured "+e.getMessage(), "[HDFile] copy");
			throw e;
		} finally {
			if( bis != null )
				bis.close();
			if( fis != null )
				fis.close();
		}
	}

	/**
	 * Wraps both streams in buffers and delegates. Neither stream is closed.
	 */
	public static void copy(InputStream inStream, OutputStream outStream) throws Exception
	{
	    copy(new BufferedInputStream(inStream), new BufferedOutputStream(outStream));
	}
	
	/**
	 * Main byte loop: reads up to 4096 bytes per call until read returns -1, writes each chunk,
	 * then flushes.
	 */
	public static void copy(BufferedInputStream binStream, BufferedOutputStream boutStream) throws Exception
	{
	    byte[] bBuf = new byte[4096];
	    
	    try
        {
            int nRead = 1;
            while( nRead > 0 )
            {
                nRead = binStream.read(bBuf);

                if( nRead > 0 )
                	boutStream.write(bBuf, 0, nRead);
            }
            boutStream.flush();
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] copy");
            throw e;
        }
	}
	
	/**
	 * Copies at most len bytes. If len is 0 or negative, nothing is read and only the flush runs.
	 */
	public static void copy(BufferedInputStream binStream, int len, BufferedOutputStream boutStream) throws Exception
	{
	    byte[] buff = new byte[4096];
	    
	    try
        {
            int count;
            
            while( len > 0)
            {
                // Each read asks for at most the bytes still owed. With len 5000 the first read
                // asks for up to 4096 and later reads ask for the rest (904 if the first read
                // filled the buffer), so no bytes past len are consumed.
                count = (len >= 4096) ? binStream.read(buff) : binStream.read(buff, 0, len);
                if( count > 0 )
                {
                	boutStream.write(buff, 0, count);
                    len -= count;
                }
                else if( count < 0 )
                    break;  // stream ended before len bytes were read
            }
            
            boutStream.flush();
        } catch (Exception e) {
            EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] copy");
            throw e;
        }
	}
	/**
	 * Wraps the output in a buffer and copies the file at szSrcPath into it.
	 */
	public static void copy(String szSrcPath, OutputStream outStream) throws Exception
	{
	    copy(szSrcPath, new BufferedOutputStream(outStream));
	}

	public static void copy(String szSrcPath, BufferedOutputStream boutStream) throws Exception
	{
	    copy(new File(szSrcPath), boutStream);
	}
	
	/**
	 * Copies one file to another path, creating the target's parent folders first. Bytes are moved
	 * one at a time through buffered streams. Streams are closed only when the copy ends normally.
	 */
	public static void copy(String szSourceFile, String szTargetFile) throws Exception 
	{		
		BufferedInputStream in = null;
		BufferedOutputStream out = null;    
		
		makeDirectoryWithoutFileName(szTargetFile);
	
		in = new BufferedInputStream(new FileInputStream(szSourceFile));
		out = new BufferedOutputStream (new FileOutputStream(szTargetFile));
	
		while (true)
		{
		    int read = in.read();
		    if (read < 0)
			break;
		    out.write(read);
		}
		
		out.flush();
	
		if (in != null)
		    in.close(); 
	
		if (out != null)
		    out.close();
	}    
	
	/**
	 * Creates the destination's parent folders, writes all remaining bytes of inStream to the
	 * file, and closes only the file streams it opened. inStream is left open.
	 */
	public static void copy(InputStream inStream, String szDstPath) throws Exception
	{
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try
		{
			makeDirectoryWithoutFileName(szDstPath);
	
			fos = new FileOutputStream(szDstPath);
			if( fos == null )
				throw new Exception(szDstPath+"라는 파일을 만들지 못했습니다");
	
			bos = new BufferedOutputStream(fos);
			copy(inStream, bos);
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] copy");
			throw e;
		} finally {
			if( bos != null )
				bos.close();
			if( fos != null )
				fos.close();
		}
	}
	
	/**
	 * Writes at most len bytes of inStream to szDstPath, creating parent folders first.
	 */
	public static void copy(InputStream inStream, int len, String szDstPath) throws Exception
	{
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try
		{
			makeDirectoryWithoutFileName(szDstPath);
	
			fos = new FileOutputStream(szDstPath);
			if( fos == null )
				throw new Exception(szDstPath+"라는 파일을 만들지 못했습니다");
	
			bos = new BufferedOutputStream(fos);
			// An existing BufferedInputStream is reused because a new buffer on top of it would
			// read ahead past len. Those extra bytes would then be lost to the caller, who may
			// read on from inStream.
			BufferedInputStream binStream = (inStream instanceof BufferedInputStream) ? (BufferedInputStream)inStream : new BufferedInputStream(inStream);  
			copy(binStream, len, bos);
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] copy");
			HDLog.printStackTrace(e);
			throw e;
		} finally {
			if( bos != null )
				bos.close();
			if( fos != null )
				fos.close();
		}
	}
	
	/**
	 * Splits the path on both "/" and "\" and creates each level that does not exist. Every level
	 * is built from "/", so "a\b/c" creates "/a", "/a/b" and "/a/b/c", rooted even when the input
	 * is relative.
	 */
	public static void makeDirectory(String szDir) throws Exception 
	{
		String szTmp = new String();
		StringTokenizer st = new StringTokenizer(szDir, "/\\");		
		while (st.hasMoreTokens()) 
		{
			szTmp = szTmp + "/" + st.nextToken();
			File fTmp = new File(szTmp);
			if (!fTmp.exists()) 
			    fTmp.mkdir();
		}
	}

	public static void makeDirectoryWithoutFileName(String filePath) throws Exception 
	{
		// Backslashes become "/" only for the search. replace keeps the length, so the index found
		// is also valid for substringing the original filePath.
		String path =  filePath.replace('\\','/');
		int index = path.lastIndexOf('/');
		
		// Index 0 ("/x.txt") and -1 (no separator) create nothing. "x\y\z.txt" gives dir "x\y",
		// which makeDirectory turns into "/x" and "/x/y".
		if( index > 0 )
		{
		    String dir = filePath.substring(0, index);
		    if (dir != null)
		    	makeDirectory(dir);
		}
	}

    /**
     * Copies a folder tree recursively: files go through copy(String, String), and subfolders are
     * created and then copied into. Any exception is logged and swallowed, so callers cannot tell
     * a partial copy from a full one.
     */
    public static void copyDirectory(String szSourceDir, String szTargetDir) 
    {
       try
       { 
	       File fileTarget = new File(szTargetDir);
	       if (!fileTarget.exists()) 
	    	   makeDirectory(szTargetDir);
	       
	       File fileSource = new File(szSourceDir);
	       // listFiles returns null when szSourceDir is not a readable directory. The exception
	       // that follows ends the copy and is logged by the catch below.
	       File[] temp = fileSource.listFiles();
	       String szDir = null;
	       for (int i = 0; i < temp.length; i++) 
	       {
	    	   if (temp[i].isFile()) 
	           {
	               szDir = temp[i].getAbsolutePath();
	               copy(szDir, szTargetDir+File.separator+temp[i].getName());
	           } 
	           else 
	           {
	               szDir = temp[i].getAbsolutePath();
	               File mkDir = new File(szTargetDir+File.separator+temp[i].getName());
	               if(!mkDir.exists()) 
	            	   makeDirectory(szTargetDir+File.separator+temp[i].getName());
	               copyDirectory(szDir,szTargetDir+File.separator+temp[i].getName());
	           }
	       }
       }
       catch (Exception e)
       {
			EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] copyDirectory");
           HDLog.printStackTrace(e);
       }
    }
		
	/**
	 * Reads the whole file into a byte array sized from its length. If canWrite is false, which
	 * covers a missing file and a read-only one, it returns null instead of reading.
	 */
	public static byte[] getByteData(String szPath) throws Exception
	{
		
		File tFile = new File(szPath);
		if( !tFile.canWrite() )
			return null;
		
		RandomAccessFile rafFile = null;
		try
		{
			rafFile = new RandomAccessFile(tFile, "r");
			
			byte btBuf[] = new byte[(int)rafFile.length()];
			
			// A single read call is used, and its returned count is not checked against the array
			// length.
			rafFile.read(btBuf, 0, (int)rafFile.length());
			
			rafFile.close();
			return btBuf;
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] getByteData");
			if( rafFile != null )
				rafFile.close();
			throw e;
		}
	}

	/**
	 * Reads the whole file as a string through HDFileReader and always closes the reader in
	 * finally.
	 */
	public static String getData(File f) throws Exception
	{
		String szHtmlFile = null;
		HDFileReader hfr = null;
		try
		{
			// The buffer is sized from the byte length of the file. With multibyte encodings,
			// fewer chars are read, and only the chars actually read are returned.
			int nFileSize = (int)f.length();
			char[] lpcBody = new char[nFileSize];
			hfr = new HDFileReader(f);
			int nTotal = 0;
			int nRead;
			while( nTotal < nFileSize && (nRead = hfr.read(lpcBody, nTotal, nFileSize - nTotal)) > 0 )
				nTotal += nRead;
			szHtmlFile = new String(lpcBody, 0, nTotal);
		} catch (Exception e) {
			EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] getData");
			throw e;
		} finally {
			if( hfr != null )
				hfr.close();
		}
		
		return szHtmlFile;
	}
	
	/**
	 * Wraps the path in a File and reads the whole file as a string.
	 */
	public static String getData(String szFilePath) throws Exception
	{		
	    return getData(new File(szFilePath));
	}

	/**
	 * Plain string join with szHANDYDOC_DIR, so szFilePath is read relative to that prefix.
	 */
	public static String getDataFromHandyDocs(String szFilePath) throws Exception
	{
	    return getData(szHANDYDOC_DIR+szFilePath);
	}
	
	/**<b>description</b>Getting Extension file URL information class method<br><br>
	 * 
	 * @param szAppName - application 이름
	 * @param szCode    - Code value
	 * @param szFName   - file name value
	 * @return String - relative path of the extension file
	 * @throws Exception - throws Exception ...
	 */
	public static String getExtensionURL(String szAppName, String szCode, String szFName) throws Exception
    {
	    // Builds a relative ".html" path for an application and creates its folders under the base
	    // folder. A null szAppName returns null once the base folder step has run.
	    String szEXTENSION_BASE_DIR = null;

	    try
	    {
	        HDDate dCurTime = new HDDate(); 
	        String szRet = null;
            File fTmp = null;

            //// create base directory
		    fTmp = new File(szEXTENSION_BASE_DIR);
            if( !fTmp.canWrite() && !fTmp.mkdir() )
                throw new Exception("error in making directory"+szEXTENSION_BASE_DIR);
            
            if( szAppName != null )
            {
                szRet = szAppName;
                
                fTmp = new File(szEXTENSION_BASE_DIR+"/"+szRet);
                if( !fTmp.canWrite() && !fTmp.mkdir() )
                    throw new Exception("error in making directory"+szEXTENSION_BASE_DIR+"/"+szRet);
                
                // For "XSOH" the code replaces the given file name, so the file becomes
                // "XSOH<code>.html".
                if( szAppName.equalsIgnoreCase("XSOH") ) {
                    szFName = szCode;
                }
                
                // These four applications get a year/month/day layout. With HDDate returning year
                // 124, month 0 and date 5, "MRKT" and file name "77" give
                // "MRKT/2024/1/5/MRKT77.html". Each level is created if it is not writable.
                if( szAppName.equalsIgnoreCase("XSOH") || szAppName.equalsIgnoreCase("MRKT") || szAppName.equalsIgnoreCase("NTFC") || szAppName.equalsIgnoreCase("RQST") )
                {
                    szRet += "/"+(dCurTime.getYear()+1900);
                    fTmp = new File(szEXTENSION_BASE_DIR+"/"+szRet);
                    if( !fTmp.canWrite() && !fTmp.mkdir() )
                        throw new Exception("error in making directory"+szEXTENSION_BASE_DIR+"/"+szRet);
                    
                    szRet += "/"+(dCurTime.getMonth()+1);
                    fTmp = new File(szEXTENSION_BASE_DIR+"/"+szRet);
                    if( !fTmp.canWrite() && !fTmp.mkdir() )
                        throw new Exception("error in making directory"+szEXTENSION_BASE_DIR+"/"+szRet);
                    
                    szRet += "/"+dCurTime.getDate();
                    fTmp = new File(szEXTENSION_BASE_DIR+"/"+szRet);
                    if( !fTmp.canWrite() && !fTmp.mkdir() )
                        throw new Exception("error in making directory"+szEXTENSION_BASE_DIR+"/"+szRet);
                    
                    szRet += "/"+szAppName+szFName+".html";
                }

                // "CTRY" files go into a folder named after the first four characters of the code,
                // so the code must be at least 4 characters long. "CTRY" and "KR0101" give
                // "CTRY/KR01/CTRYKR0101.html".
                if( szAppName.equalsIgnoreCase("CTRY") )
                {
                    szRet += "/"+szCode.substring(0, 4)+"/"+szAppName+szCode+".html";
                }

                // "DEPT" files sit directly under the application folder: "DEPT" and "D01" give
                // "DEPT/DEPTD01.html".
                if( szAppName.equalsIgnoreCase("DEPT") )
                {
                    szRet += "/"+szAppName+szCode+".html";
                }
                
                // "XTGERI" uses the first character of the code as the folder and the rest in the
                // file name. Code "A123" gives "XTGERI/A/XTGERI123.html", and an empty code
                // throws.
                if( szAppName.equalsIgnoreCase("XTGERI") )
                {
                    szRet += "/"+szCode.substring(0, 1)+"/"+szAppName+szCode.substring(1, szCode.length())+".html";
                }
            }
	        
	        // Any other application name returns just the name itself, after its folder has been
	        // created.
	        return szRet;
	    }
	    catch (Exception e) 
	    {
            EL.DisplayErrorCode(3000, " exeception occured "+e.getMessage(), "[HDFile] szExtensionBaseURL");
	        HDLog.printDebug("Exception occured in szExtensionBaseURL");
	        throw e;
	    }
	}

}
