/*
 * Describes one table's set of CachedRowSet files: its name, how many files were written, a
 * ';'-separated key column string and a commit mode that defaults to DELETE_RECORD. File indexes
 * are 1-based: getNewFileIdx gives nFileCnt+1 without changing it, and incFileCnt advances the
 * count, so with nFileCnt at 2 the next file gets index 3.
 */
package com.hs.gw.common.dao.crs;

import com.hs.frmwk.util.StringUtils;
import com.hs.gw.common.LengthConst;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 파일간 연계를 위한 파일 정보  Class
 *
 */
public class HRSFileInfo implements LengthConst, Serializable
{
  	final static long serialVersionUID = 6005002000L;
  	static Logger logger               = Logger.getLogger(HRSFileInfo.class);

	public String szTableName          = null;	// Table Name
	public int    nFileCnt             = 0;		// 생성된 Cached파일 갯수
 	private String szKeyColumns        = null;	// Key columns for commit
    private int    nCommitMode         = DELETE_RECORD;
 	
   	public static final int DELETE_RECORD                = 1;
    public static final int NO_OPERATION                 = 2;
    
	public HRSFileInfo(String szTableName)
	{
	  this.szTableName = szTableName;
	  szKeyColumns      = null;
	  nCommitMode       = DELETE_RECORD;
	}

	public void setTableName(String szTableName)
    {
	  this.szTableName = szTableName;
    }

    public void setCommitMode(int nMode)
    {
	  this.nCommitMode = nMode;
    }
    
    public int getCommitMode()
    {
	  return this.nCommitMode;
    }

    public void setKeyCols(String szKeys)
    {
	  this.szKeyColumns = szKeys;
    }

    public int[] getKeyCols()
    {
	  // The int array is parsed again from the stored string on every call, using ';' as the
	  // separator.
	  return StringUtils.splitAsInteger(szKeyColumns,";");
    }

	public int getNewFileIdx()
	{
      return nFileCnt+1;
	}
	
    public void incFileCnt()
    {
      nFileCnt++;
    }

}
