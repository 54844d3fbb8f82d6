/*
 * Static helpers for approval folders. They split comma-delimited records into 17 tokens, and a
 * table maps each token index to a column id and field type. They collect folder IDs or
 * `FldrInfo`s from a `TreeInfo`'s node list and test application IDs and volume-root status. They
 * convert token text to byte and `HDDate` values and load approval-folder info through the DAO.
 */
package com.hs.gw.cabinet.fldr.bizproc;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.cabinet.fldr.consts.ApprFldrConst;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.fldr.info.TreeNodeInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.util.HOXUtil;

import java.util.List;

public class ApprFldrUtil extends HOXUtil implements ApprFldrConst {

     // Field types used when mapping the tokens of an approval folder record.
     public static final short FIELD_TYPE_SKIP = -1;
     public static final short FIELD_TYPE_BYTE = 0;
     public static final short FIELD_TYPE_STRING = 1;
     public static final short FIELD_TYPE_HS_ID = 2;
     public static final short FIELD_TYPE_HDDATE_YYYYMMDDH24MI = 3;
     public static final short FIELD_TYPE_HDDATE_YYYYMMDD = 4;            
     
    /**
     * Matches the 17 rows of `apprFlderIdxToCID`, one per token.
     */
    public static final int DEFAULT_TOKEN_CNT = 17;                             // # of Tokens.. total # of Fields
    public static final char  APPRFLDER_FIELD_DELIM = ',';                      // delim char..

    // Token index -> {column id, field type}
    public static short [][] apprFlderIdxToCID = {
        {41, FIELD_TYPE_STRING},
        {-1, FIELD_TYPE_SKIP},
        {6, FIELD_TYPE_STRING},
        {3, FIELD_TYPE_STRING},
        {-1, FIELD_TYPE_SKIP},
        {-1, FIELD_TYPE_SKIP},
        {40, FIELD_TYPE_STRING},
        {10, FIELD_TYPE_STRING},
        {9, FIELD_TYPE_STRING},
        {11, FIELD_TYPE_STRING},
        {12, FIELD_TYPE_BYTE},
        {13, FIELD_TYPE_BYTE},
        {-1, FIELD_TYPE_SKIP},
        {-1, FIELD_TYPE_SKIP},
        {24, FIELD_TYPE_STRING},
        {25, FIELD_TYPE_STRING},
        {-1, FIELD_TYPE_SKIP}
    };
    
     /**
      * Splits on ',' and passes `DEFAULT_TOKEN_CNT` to the inherited `getStringArray`.
      */
     public static Object []  tokenizeString(String org) {
          return getStringArray(org, APPRFLDER_FIELD_DELIM, DEFAULT_TOKEN_CNT);
     }
     
     /**
      * Returns 3000 if either argument is null, otherwise 0. Entries are appended as strings
      * without clearing `lstFldrID`, so earlier entries stay. A null or empty node list adds
      * nothing.
      */
     public static int getFldrIDListOfTreeInfo(TreeInfo treeInfo, List lstFldrID) {
          int rc = 0;
          if (null == treeInfo || null == lstFldrID) return 3000;
          
          List lstTreeNode = treeInfo.aTreeNode;
          int nCntTreeNode = 0;
          if (null != lstTreeNode && 0 < (nCntTreeNode = lstTreeNode.size())) {
               TreeNodeInfo treeNodeInfo = null;
               for (int i = 0; i < nCntTreeNode; i++) {
                    treeNodeInfo = (TreeNodeInfo)lstTreeNode.get(i);
                    lstFldrID.add(treeNodeInfo.fldrInfo.hsFldrID.toString());
               }
          } 
          
          return rc;
     }
     
     /**
      * Same as `getFldrIDListOfTreeInfo`, but it appends the `HS_ID` objects themselves rather
      * than their string form.
      */
     public static int getFldrHSIDListOfTreeInfo(TreeInfo treeInfo, List lstFldrID) {
          int rc = 0;
          if (null == treeInfo || null == lstFldrID) return 3000;
          
          List lstTreeNode = treeInfo.aTreeNode;
          int nCntTreeNode = 0;
          if (null != lstTreeNode && 0 < (nCntTreeNode = lstTreeNode.size())) {
               TreeNodeInfo treeNodeInfo = null;
               for (int i = 0; i < nCntTreeNode; i++) {
                    treeNodeInfo = (TreeNodeInfo)lstTreeNode.get(i);
                    lstFldrID.add(treeNodeInfo.fldrInfo.hsFldrID);
               }
          }
          return rc;
     }
     
     /**
      * No bounds check: an out-of-range `idx` throws `IndexOutOfBoundsException` from `List.get`.
      */
     public static FldrInfo getFldrInfoByIndex(TreeInfo treeInfo, int idx) {
        return ((TreeNodeInfo)treeInfo.aTreeNode.get(idx)).fldrInfo;
     }
     public static int getTreeNodeSize(TreeInfo treeInfo) {
        return treeInfo.aTreeNode.size();
     }
     
    /**
     * Linear search: a match breaks with `i` below the length. For example, 7020 stops at `i`=1
     * and gives true, while 7030 runs to `i`=5 and gives false.
     */
    public static boolean isValidApprFldr(int ulApplID) {
        int i = 0;
        int [] validApplID = {
            7010,   //APPL_APPR_CABINET
            7020,   //APPL_APPR_STORAGE
            7040,   //APPL_APPR_VLTMAILSVR
            7210,   //APPL_APPR_CABTYPE_PRIVATE
            7220    //APPL_APPR_CABTYPE_MEETING
        };
        for (i = 0; i < validApplID.length; i++) {
            if (ulApplID == validApplID[i]) break;
        }
        return (i != validApplID.length);
    }
    
    /**
     * A DAO failure is reported as false, so false means either not a volume root or the check
     * failed.
     */
    public static boolean isVolRootApprFldr(TManagerIF tm, HS_ID hsFldrID) {
        int rc = 0;
        BooleanHolder bIsVolRoot = new BooleanHolder(false);
        ApprFldrFindDAOIF apprFldrFinder = DAOFactory.getDAOFactory().getApprFldrFindDAO();
        rc = apprFldrFinder.checkVolRootApprFldr(tm, hsFldrID, bIsVolRoot);
        if (rc != 0) {
            bIsVolRoot.setValue(false);
        }
        return bIsVolRoot.getValue();
    }
    
    
    /**
     * Because `&&` short-circuits, `szVolumeSeq` is only read when the application is 7010, and
     * then it must not be null.
     */
    public static boolean isVolRootApprFldr(FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo) {
        boolean rtBoolean = false;
        if (7010 == fldrInfo.ulApplID && apprFldrInfo.szVolumeSeq.equals("000") && 
            49 == apprFldrInfo.cVolumeFlag) rtBoolean = true;
        return rtBoolean;
     }
    
     // Collects the cabinet folder IDs of the tree, and the folders whose remark ends with "1" into SameVolumes
     public static int getCabinetFldrIDList(TreeInfo treeInfo, List lstFldrID, List SameVolumes) {
          // `SameVolumes` is not null-checked. It is only touched when the node list is non-empty.
          int rc = 0;
          if (null == treeInfo || null == lstFldrID) return 3000;

          List lstTreeNode = treeInfo.aTreeNode; // volume fldr and children fldr
          int nCntTreeNode = 0;
          if (null != lstTreeNode && 0 < (nCntTreeNode = lstTreeNode.size())) {
               TreeNodeInfo treeNodeInfo = null;
               for (int i = 0; i < nCntTreeNode; i++) {
                    treeNodeInfo = (TreeNodeInfo)lstTreeNode.get(i);
                    // Only nodes with application 7010 contribute their `HS_ID`.
                    if (treeNodeInfo.fldrInfo.ulApplID == 7010)
                    	lstFldrID.add(treeNodeInfo.fldrInfo.hsFldrID);
                    // Checked independently of the application test, so a node of any application
                    // whose `szRemark` ends in "1" is added. `szRemark` must not be null.
                    if(treeNodeInfo.szRemark.endsWith("1"))
                    {
                    	SameVolumes.add(treeNodeInfo.fldrInfo);
                    }
               }
          }
 
          return rc;
     }
     
     public static byte getByteValue(String szValue) {
        // A value the inherited `isNull` rejects gives 0x30. Otherwise the first char is cast to
        // byte, so "2" gives 0x32.
        return (byte)(isNull(szValue) ? 0x30 : szValue.charAt(0)); // '0'
     }

     /**
      * Returns 1970-01-01 unchanged unless the format is `YYYYMMDDH24MI` with 12 chars or
      * `YYYYMMDD` with 8. A null `szValue` throws only for those two formats.
      */
     public static HDDate getHDDateValue(String szValue, short nFormat) {
        HDDate hdDate = new HDDate(70, 0, 1); // 19700101 00:00:00 (1970. 1. 1)
        if ((nFormat  == FIELD_TYPE_HDDATE_YYYYMMDDH24MI && szValue.length() == 12) || 
           (nFormat == FIELD_TYPE_HDDATE_YYYYMMDD && szValue.length() == 8)) {
           // Elements 3 to 5 keep what `defaultTime` put there unless hour and minute are parsed
           // below.
           int [] nTimeElem = defaultTime(0, 0, 0);
           try {
              nTimeElem[0] = Integer.parseInt(szValue.substring(0, 4));
              nTimeElem[1] = Integer.parseInt(szValue.substring(4, 6));
              nTimeElem[2] = Integer.parseInt(szValue.substring(6, 8));
              if (nFormat == FIELD_TYPE_HDDATE_YYYYMMDDH24MI) {
                 nTimeElem[3] = Integer.parseInt(szValue.substring(8, 10));
                 nTimeElem[4] = Integer.parseInt(szValue.substring(10, 12));
              }  // else for (nFormat == FIELD_TYPE_HDDATE_YYYYMMDD) skip;
           } catch (Exception ex) {
              // Only the date part is reset. An hour already parsed before a failing minute stays
              // in place.
              nTimeElem[0] = 1970; 
              nTimeElem[1] = 1;
              nTimeElem[2] = 1;
           }
           // Year is offset by 1900 and month made zero-based, so year Y and month M become
           // `set`(Y-1900, M-1, ...), matching the constructor above.
           hdDate.set(nTimeElem[0]-1900, nTimeElem[1]-1, nTimeElem[2], nTimeElem[3], nTimeElem[4], nTimeElem[5]);
           nTimeElem = null;
        }
        return hdDate;
     }
    
	/**
	 * Fills `apprFldrInfo` and returns the DAO's code, then closes the connection on the caller's
	 * `tm`.
	 */
	public static int getApprFolderInfo(TManagerIF tm, HS_ID hsFldrID,
			ApprFldrInfo apprFldrInfo) {
        
		ApprFldrFindDAOIF apprFldrFindDao = DAOFactory.getDAOFactory().getApprFldrFindDAO(); 
        int rc = apprFldrFindDao.getAppFldrInfo(tm, hsFldrID, apprFldrInfo);
        // As after the DAO's own close, this does nothing while the caller's transaction is open;
        // otherwise the caller's next statement reopens the connection.
        tm.closeConnection();    
        return rc;
	}


	/**
	 * Uses its own transaction manager from the factory and closes its connection after the
	 * lookup.
	 */
	public static int getApprFolderInfo(HS_ID hsFldrID, ApprFldrInfo apprFldrInfo) {
	    TManagerIF tm = TManagerFactory.getInstance();
        ApprFldrFindDAOIF apprFldrFindDao = DAOFactory.getDAOFactory().getApprFldrFindDAO(); 
        int rc = apprFldrFindDao.getAppFldrInfo(tm, hsFldrID, apprFldrInfo);
        tm.closeConnection();    
        return rc;
	}


}
