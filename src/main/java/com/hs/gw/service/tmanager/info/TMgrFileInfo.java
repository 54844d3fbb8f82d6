/*
 * Builds file system paths for one transfer job's file and for its backup and snapshot copies, and
 * carries the job's transfer type, file type, status and unzip flag. A main path is the base
 * directory, an optional sub directory and the file ID. Backup and snapshot paths put "back", a
 * yyyyMMdd date folder and a type folder (upbak, srcbak or snapshot) between the base and the sub
 * directory. The Dir getters create their directory when it is missing, while the Path getters
 * only build strings, so call the Dir getter first when the directory must exist on disk.
 */
package com.hs.gw.service.tmanager.info;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.idmgr.FName;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <pre>
 * Class:      TMgrFileInfo.java
 * Descrip:    The base class of File Information
 *             Class TMgrFileInfo has :
 *                 in order to make transfer job
 *                 to manage transfer job info
 * </pre>
 */
public class TMgrFileInfo implements CommonConst {
	private int nTransType;
	private int nFileType;
	/**
	 * Starts at 1 under every constructor and changes only through setStatus.
	 */
	private int nStatus = 1;

	/**
	 * Set by the no-argument and HS_ID constructors; the six-argument constructor leaves it null.
	 */
	private String szBaseDir = null;	/* base directory */
	private String szFileDir = null;    /* sub directory */
	private String szFileID = null;    	/* file ID */
    private String szUpBackupFileID = null;  /* BackupFile ID (UPLOAD에 의해 해당 시스템에 Backup될 File ID) */
    private String szSrcBackupFileID = null;  /* BackupFile ID (Not-UPLOAD에 의해 해당시스템에 Backup될 File ID) */

	private boolean bUnzip;

	static Logger logger = Logger.getLogger(TMgrFileInfo.class);

	public TMgrFileInfo() {
		// The sub directory is set to an empty string, not null, so getFilePath and getDirectory
		// still add a separator for it.
		szBaseDir = FName.getSancBaseDir();   // base sanction directory
		szFileDir = "";
		szFileID = "";
		szUpBackupFileID = "";
        szSrcBackupFileID = "";
		bUnzip = false;
	}

	/**
	 * Transfer and file types come from the caller here, but the base directory is not set and the
	 * status stays 1.
	 */
	public TMgrFileInfo(
			int nTransType,
			int nFileType,
			String szFileDir, 
			String szFileID,
			String szUpBackupFileID,
			String szSrcBackupFileID) {
		this.nTransType = nTransType;
		this.nFileType = nFileType;
		this.szFileDir = szFileDir;
		this.szFileID = szFileID;
		this.szUpBackupFileID = szUpBackupFileID;
		this.szSrcBackupFileID = szSrcBackupFileID;
		bUnzip = false;
	}

	/**
	 * Transfer and file types stay 0 until set or setTransFileType is called.
	 */
	public TMgrFileInfo(HS_ID hsFileID) {
		bUnzip = false;
		if (hsFileID.isFileOfFormRelated()) {
			// The form branch never assigns szFileDir, so it stays null and no sub directory
			// appears in any built path.
			szBaseDir = FName.getFormBaseDir();   // base form directory
			szFileID = hsFileID.toString();
		} else {
			szBaseDir = FName.getSancBaseDir();   // base sanction directory
			szFileDir = FName.getSubDir(hsFileID);
			szFileID = hsFileID.toString();
		}
	}

	public void setUnzip(boolean bUnzip) { this.bUnzip = bUnzip; }
	public boolean getUnzip() { return bUnzip; }

	
	/**
	 * Only types and backup IDs are replaced; directories, file ID and status keep their values.
	 */
	public void set(int nTransType, int nFileType, String szUpBackupFileID, String szSrcBackupFileID) {
		this.nTransType = nTransType;
		this.nFileType = nFileType;
		this.szUpBackupFileID = szUpBackupFileID;
		this.szSrcBackupFileID = szSrcBackupFileID;
	}

	public void setTransFileType(int nTransType, int nFileType) {
		this.nTransType = nTransType;
		this.nFileType = nFileType;
	}

	public void setStatus(int nStatus) {
		this.nStatus = nStatus;
	}

	public int getStatus() {
		return this.nStatus;
	}

	public void setSrcBackupFileID(String szSrcBackupFileID)
	{
		this.szSrcBackupFileID = szSrcBackupFileID;
	}	
	
	public void setUpBackupFileID(String szUpBackupFileID) {
		this.szUpBackupFileID = szUpBackupFileID;
	}
	
	/**
	 * szFileID must already hold a value, because it is turned into an HS_ID for the lookup. The
	 * lookup runs in today's upbak directory, which is created first; a non-zero return from FName
	 * stores null instead of an ID.
	 */
	public void setUpBackupFileID() {
		StringHolder shUpBackupFileID = new StringHolder();
		if (FName.getBackupFileID(getUpBackupFileDir(), new HS_ID(this.szFileID), shUpBackupFileID) == 0)
		{
			this.szUpBackupFileID = shUpBackupFileID.getValue();
		}
		else
		{
			this.szUpBackupFileID = null;
		}		
	}

	public int getTransType() {
		return this.nTransType;
	}

	public int getFileType() {
		return this.nFileType;
	}

	public String getFileDir() {
		return this.szFileDir;
	}

	public String getFileID() {
		return this.szFileID;
	}
	
	public String getUpBackupFileID() {
		return this.szUpBackupFileID;
	}

	public String getSrcBackupFileID()
	{
		return this.szSrcBackupFileID;
	}
	
	/**
	 * For example, base B, sub directory D and ID X give B/D/X, a null sub directory gives B/X,
	 * and an empty one gives B//X.
	 */
	public String getFilePath() {
		return    szBaseDir + 
			          File.separator +
                     (szFileDir == null ? "" : (szFileDir + File.separator))
                     + szFileID;
	}

	/**
	 * The date folder is today's date at the moment of each call, so a path and a directory built
	 * on different days point to different folders.
	 */
	public String getUpBackupFilePath() {
		return getDirectory("upbak") + File.separator + szUpBackupFileID;
	}

	public String getUpBackupFileDir() {
		String sbDir = getDirectory("upbak");
		makeifNotExist(sbDir);
		
		return sbDir;
	}

	public String getSrcBackupFilePath() {
		return getDirectory("srcbak") + File.separator + szSrcBackupFileID;
	}
	
	public String getSrcBackupFileDir() {
		String sbDir = getDirectory("srcbak");
		makeifNotExist(sbDir);
		
		return sbDir;
	}
	
	/**
	 * The caller's date chooses the folder and the approval flow index is added as a suffix, so ID
	 * X with index 2 ends in X.2.
	 */
	public String getSnapshotFilePath(int apprFlowIndex, Date date) {
		return getDirectory("snapshot", date) + File.separator + szFileID + "." + apprFlowIndex;
	}
	
	public String getSnapshotFileDir(Date date) {
		String dir = getDirectory("snapshot", date);
		makeifNotExist(dir);
		
		return dir;
	}
	
	/**
	 * Failures are logged and not rethrown, so callers still get the path string back.
	 */
	private void makeifNotExist(String sbDir) {
		try {
			File dir = new File(sbDir);
			if (!dir.exists()) 
				dir.mkdirs();
		} catch (Exception e) {
			logger.error("getSrcBackupFileDir error : " + e.getMessage()); 
		}
	}
	
	private String getDirectory(String backupType) {
		return getDirectory(backupType, new Date());
	}

	/**
	 * For example, base B, sub directory D and type upbak give B/back/<yyyyMMdd>/upbak/D; a null
	 * sub directory drops the final part.
	 */
	private String getDirectory(String backupType, Date date) {
		StringBuffer sbDir = new StringBuffer();
		sbDir.append(szBaseDir)
			 .append(File.separator)
			 .append("back")
			 .append(getDateDir(date))
			 .append(File.separator)
			 .append(backupType)
			 .append(szFileDir == null ? "" : (File.separator + szFileDir));
		
		return sbDir.toString();
	}

	private String getDateDir(Date date) {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		
		return File.separator + dateFormat.format(date);
	}
	
	/**
	 * Writes one field per line, meant for log output.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("[TMgrFileInfo]\n");
		sb.append("nFileType = ").append(nFileType).append("\n");
		sb.append("nStatus = ").append(nStatus).append("\n");
		sb.append("nTransType = ").append(nTransType).append("\n");
		sb.append("szBaseDir = ").append(szBaseDir).append("\n");
		sb.append("szFileDir = ").append(szFileDir).append("\n");
		sb.append("szFileID = ").append(szFileID).append("\n");
		sb.append("szSrcBackupFileID = ").append(szSrcBackupFileID).append("\n");
		sb.append("szUpBackupFileID = ").append(szUpBackupFileID).append("\n");

		return sb.toString();
	}
}
