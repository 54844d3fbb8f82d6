package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst {

    /**
     * 폴더 목록(위치 정보만 담고 있음)에 포함된 폴더의 폴더멤버 ID 목록을 RowSet 파일로 구성한다.
     * export 된 파일이 이 폴더를 표현하는 파일이다.
     */
    @Override
    public int exportFLDRMBR2(TManagerIF tm, 
                              String szListSql, 
                              String szBaseDir, 
                              HRSFileInfo hfi) {
        // Stays empty: the query below has no '?' placeholders, because the folder filter is
        // spliced in as SQL text, so no bind values are needed.
        ArrayList lstFldrID = new ArrayList();

        // szListSql is inserted verbatim inside "in ( ... )", so it must be a complete subquery or
        // value list that yields FLDRID values; an empty string leaves "in ()", which the database
        // will reject.
        String szSql = new StringBuffer()
                .append( " select "
                        ).append(" fm2.FLDRID,\t\tfm2.FLDRMBRID,\tfm2.INDEXDATE"
                        ).append( "    from FLDRMBR2 fm2"
                        ).append( "   where fm2.FLDRID in ("
                                ).append( szListSql
                                ).append( ")"
                                ).toString();

        // The file metadata has to be set before exportResultSet, because makeCachedRowSetFiles
        // receives hfi and builds the files from it.
        hfi.setTableName("FLDRMBR2"); 
        // "1;2" names the first two selected columns, FLDRID and FLDRMBRID, as the key; this
        // depends on the select column order above, so reordering those columns changes the key.
        hfi.setKeyCols("1;2");
        hfi.setCommitMode(1);

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    /**
     * 폴더 목록(위치 정보만 담고 있음)에 포함된 폴더의 폴더멤버 ID 목록을 RowSet 파일로 구성한다.
     * export 된 파일이 이 폴더를 표현하는 파일이다.
     * @param tm
     * @param szListSql  Filtering 이된 Folder 정보 
     * @param szBaseDir
     * @param hfi
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#exportFLDRMBR3(com.hs.gw.service.tmanager.TManagerIF, java.lang.String, java.lang.String, com.hs.gw.common.dao.crs.HRSFileInfo)
     */
    @Override
    public int exportFLDRMBR3(TManagerIF tm, 
                              String szListSql, 
                              String szBaseDir, 
                              HRSFileInfo hfi) {
        // Stays empty: szListSql is spliced into the SQL text, so this query has no bind
        // parameters.
        ArrayList lstFldrID = new ArrayList();

        // Same shape as exportFLDRMBR2 but against FLDRMBR3; szListSql must again be a non-empty
        // subquery or list of FLDRID values.
        String szSql = new StringBuffer()
                .append( " select "
                        ).append(" fm3.FLDRID,\t\tfm3.FLDRMBRID,\tfm3.INDEXDATE"
                        ).append( "    from FLDRMBR3 fm3"
                        ).append( "   where fm3.FLDRID in ("
                                ).append( szListSql
                                ).append( ")" 
                                ).toString(); 

        hfi.setTableName("FLDRMBR3"); 
        // The key is again columns 1 and 2 (FLDRID, FLDRMBRID) in select order; keep it in step
        // with the column list above.
        hfi.setKeyCols("1;2"); 
        hfi.setCommitMode(1);

        return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
    }

    /**
     * Single funnel for both member-table exports, so FLDRMBR2 and FLDRMBR3 files are built by the
     * same CachedRowSetUtil routine from the SQL, parameter list and HRSFileInfo settings passed
     * in.
     */
    public int exportResultSet(TManagerIF tm, 
                               String szSql, 
                               List parm, 
                               String szBaseDir, 
                               HRSFileInfo hfi) {
        return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, parm, szBaseDir, hfi);
    }

    /**
     * 사용자(개인 또는 부서)가 소유한 폴더의 폴더 ID 를 조회한다.<br>
     * 북마크 폴더에 대한 처리는 하지 않는다.
     * 
     * @param tm
     * @param hsMvID
     * @param lstFldrID
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getOwnedFldrList(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.HS_ID, java.util.List)
     */
    @Override
    public int getOwnedFldrList(TManagerIF tm, HS_ID hsMvID, List lstFldrID) {
        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        byte cOwnerType = 0;

        String szSql = null;

        ArrayList parm = new ArrayList();

        // The owner kind decides the OWNERTYPE code; an ID that is neither a department nor a user
        // returns 3000 before any SQL is prepared, and lstFldrID is left untouched.
        if (hsMvID.isDeptID()) { cOwnerType = 50; }
        else if (hsMvID.isUserID()) { cOwnerType = 51; }
        else {
            logger.error("[FLDR] (getOwnedFldrList) Unknown Ownerid ");
            return 3000;
        }
        
        // cOwnerType is appended as a char cast, so the character with that code goes into the SQL
        // text rather than the decimal digits of the byte.
        szSql = new StringBuffer()
                .append( " select f.FLDRID"
                        ).append(  " from FOLDER f"
                        ).append(  " where f.OWNERTYPE = "
                                ).append((char)cOwnerType
                                ).append(  " and f.OWNERID = ? "
                                ).toString();

        // Only OWNERID is bound; the owner type is already inlined in the SQL text.
        parm.add(hsMvID.toString());

        if ( (stmt=tm.getPreparedStatement(szSql))==null ) {
            logger.error("[FLDR] (getOwnedFldrList) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            DAOUtil.set(stmt, parm);            
            rs = stmt.executeQuery();

            HS_ID hsID = null;            
            while (rs.next()) {
                // A fresh HS_ID for every row, so each list entry is its own object rather than
                // one instance reused across rows.
                hsID = new HS_ID();
                hsID = DAOUtil.getHS_ID(rs, 1, hsID);
                
                // Rows are appended to the caller's list, so entries already in lstFldrID are kept
                // and come before these.
                lstFldrID.add(hsID);
                if (logger.isDebugEnabled()) 
                    logger.debug( new StringBuffer()
                        .append(" OWNED_FLDR[").append(hsID.toString())
                        .append("]")
                        .toString()
                        );
            }

        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getOwnedFldrList) SQLException(").append(e.getErrorCode())
                    .append(",").append(e.getMessage())
                    .append(")").toString()
                    );
            // SQL failures are returned as 20000 plus the driver's error code; 3000 is used for
            // the non-SQL failures above.
            return (20000+e.getErrorCode());
        } finally  {
            // Runs in finally, so the SQL and its bound values are dumped on success and on
            // failure alike.
            DAOUtil.dumpSQL(logger, "getOwnedFldrList", szSql, parm);
            // Closing in finally frees rs and stmt on every exit path, including the early return
            // from the catch block.
            tm.closeConnection(rs, stmt);
        }

        return rc;
    }

    /**
     * 사용자(개인 또는 부서)의 북마크폴더에 설정된 권한정보를 AuthInfo 객체 자료구조로 조회한다.<br>
     * 앱단에 설정된 권한에 대한 처리는 하지 않는다. 폴더단의 권한정보만 조회한다.
     *
     * @param tm
     * @param cOwnerType
     * @param hsOwnerID
     * @param aAuth
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getBookmarkFldrAuths(com.hs.gw.service.tmanager.TManagerIF, byte, com.hs.gw.common.HS_ID, java.util.ArrayList)
     */
    @Override
    public int getBookmarkFldrAuths(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList aAuth) {

        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String szSql = null;

        ArrayList parm = new ArrayList();
        // Restricted to folders whose APPLID is 3; the owner type goes into the SQL as a quoted
        // character and the owner ID is bound.
        szSql = new StringBuffer()
                .append( " select "
                        ).append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,"
                        ).append( "      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,"
                        ).append( "  fa.MBRLISTVIEW,"
                        ).append( "  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,"
                        ).append( "   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,"
                        ).append( "   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,"
                        ).append( "   fa.APPAUTH5"
                        ).append( "   from FOLDER f, FLDRAUTH fa"
                        ).append( "  where f.OWNERTYPE = '"
                                ).append( (char)cOwnerType
                                ).append( "' "
                        ).append( "       and f.OWNERID = ? "
                        ).append( "       and f.APPLID = "
                                ).append( 3
                                ).append( " " 
                        ).append( "       and f.FLDRID = fa.FLDRID " 
                                ).toString(); 

        // One bind value, for f.OWNERID.
        parm.add(hsOwnerID.toString());

        if ((stmt=tm.getPreparedStatement(szSql))==null) {
            logger.error("[FLDR] (getBookmarkFldrAuths) getPreparedStatement() Fail ");
            return 3000;
        }

        try{
            DAOUtil.set(stmt, parm);
            rs = stmt.executeQuery();

            // Results are appended to aAuth in FLDRAUTH column order; the select list must stay in
            // the order fetchMultiRowFLDRAUTH reads it.
            rc = fetchMultiRowFLDRAUTH(rs, aAuth);
            // A zero from the fetch is returned at once; any other value is logged and passed back
            // to the caller below.
            if (rc == 0) {
                return rc;
            }
            logger.error("[FLDR](getBookmarkFldrAuths) fetchMultiRowFLDRAUTH Fail ");
        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getBookmarkFldrAuths) SQLException(")
                    .append(e.getErrorCode()).append(",")
                    .append(e.getMessage()).append(")")
                    .toString()
                    );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;

    }    

    /**
     * 사용자(개인 또는 부서)가 소유한 폴더에 대해서 설정한 권한정보 중 다른사람에게 위임한 권한을 조회한다.<br>
     * GRANTER 가 '1'(본인권한) 인 레코드는 조회하지 않는다.
     *
     * @param tm
     * @param cOwnerType
     * @param hsOwnerID
     * @param aAuth
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getAuthSharedByOwner(com.hs.gw.service.tmanager.TManagerIF, byte, com.hs.gw.common.HS_ID, java.util.ArrayList)
     */
    @Override
    public int getAuthSharedByOwner(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList aAuth) {
        //
        // 다른 사람에게 공유 = owner == owner of folder and granter <> '1'
        //
        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String szSql = null;

        ArrayList parm = new ArrayList();
        // Shared by the owner means rows in FLDRAUTH for the owner's own folders whose GRANTER is
        // not '1'.
        szSql = new StringBuffer()
                .append( " select "
                        ).append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,"
                        ).append( "      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,"
                        ).append( "  fa.MBRLISTVIEW,"
                        ).append( "  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,"
                        ).append( "   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,"
                        ).append( "   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,"
                        ).append( "   fa.APPAUTH5"
                        ).append( "    from FOLDER f, FLDRAUTH fa"
                        ).append( "   where fa.FLDRID = f.FLDRID "
                            ).append( "    and fa.GRANTER <> '"
                                    ).append( '1'
                                    ).append( "' "
                        ).append( "    and f.OWNERTYPE = '"
                                ).append( (char)cOwnerType
                                ).append( "' "
                        ).append( "\t   and f.OWNERID = ? "
                                ).toString(); 

        parm.add(hsOwnerID.toString());

        if ((stmt=tm.getPreparedStatement(szSql))==null) {
            logger.error("[FLDR] (getAuthSharedByOwner) getPreparedStatement() Fail ");
            return 3000;
        }

        try{
            DAOUtil.set(stmt, parm);
            rs = stmt.executeQuery();

            // Any non-zero code from the fetch is logged and then returned as rc.
            rc = fetchMultiRowFLDRAUTH(rs, aAuth);
            if (rc == 0) {
                return rc;
            }
            logger.error("[FLDR](getAuthSharedByOwner) fetchMultiRowFLDRAUTH Fail ");
        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getAuthSharedByOwner) SQLException(")
                    .append(e.getErrorCode()).append(",")
                    .append(e.getMessage()).append(")")
                    .toString()
                    );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;

    }

    /**
     * 다른사람이 소유한 폴더에 대해서 사용자(개인 또는 부서)에게 설정된 권한정보를 조회한다.<br>
     * GRANTER 가 '1'(본인권한) 인 레코드는 조회하지 않는다.<br>
     *
     * @param tm
     * @param cOwnerType
     * @param hsOwnerID
     * @param afai
     * @return
     * @see com.hs.gw.service.fldr.dao.FldrFindDAOIF#getAuthSharedTo(com.hs.gw.service.tmanager.TManagerIF, byte, com.hs.gw.common.HS_ID, java.util.ArrayList)
     */
    @Override
    public int getAuthSharedTo(TManagerIF tm, byte cOwnerType, HS_ID hsOwnerID, ArrayList afai) {

        int rc = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String szSql = null;

        ArrayList parm = new ArrayList();
        // Shared to the user means the authority unit and person match the caller, while the
        // folder itself is owned by someone else: either a different owner type or a different
        // owner ID.
        szSql = new StringBuffer()
                .append( " select "
                        ).append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER,  fa.AUTHMNG,"
                        ).append( "      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE,"
                        ).append( "  fa.MBRLISTVIEW,"
                        ).append( "  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,"
                        ).append( "   fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,"
                        ).append( "   fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,"
                        ).append( "   fa.APPAUTH5"
                        ).append( "    from FOLDER f, FLDRAUTH fa"
                        ).append( "   where f.FLDRID = fa.FLDRID"
                            ).append( "         and (f.OWNERTYPE <> '"
                                    ).append( (char)cOwnerType 
                                    ).append( "' or f.OWNERID <> ?) "
                            ).append( "        and fa.GRANTER <> '"
                                    ).append( '1'
                                    ).append( "' "
                            ).append( "        and fa.AUTHUNIT = '"
                                    ).append( (char)cOwnerType
                                    ).append( "' "
                            ).append( "        and fa.AUTHPERSON = ? "
                                ).toString(); 

        // Two bind values with the same ID, in placeholder order: first for f.OWNERID in the "not
        // owner" test, then for fa.AUTHPERSON.
        parm.add(hsOwnerID.toString());
        parm.add(hsOwnerID.toString());

        if ((stmt=tm.getPreparedStatement(szSql))==null) {
            logger.error("[FLDR] (getAuthSharedTo) getPreparedStatement() Fail ");
            return 3000;
        }

        try{
            DAOUtil.set(stmt, parm);
            rs = stmt.executeQuery();

            // Rows are appended to afai; on a non-zero code the list may already hold the rows
            // read before the failure.
            rc = fetchMultiRowFLDRAUTH(rs, afai);
            if (rc == 0) {
                return rc;
            }
            logger.error("[FLDR](getAuthSharedTo) fetchMultiRowFLDRAUTH Fail ");
        } catch ( SQLException e) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getAuthSharedTo) SQLException(")
                    .append(e.getErrorCode()).append(",")
                    .append(e.getMessage()).append(")")
                    .toString()
                    );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;

    }

    /**
     *
     * @param tm
     * @param lstFldrID  Folder ID List
     * @param nApplType
     * @param nApplID
     * @param lstFldrMbrID
     * @return
     */
    @Override
    public int getFldrMbrIDList(TManagerIF tm, 
                                List lstFldrID, 
                                int nApplType, 
                                int nApplID,
                                List lstFldrMbrID) {
        int rc = 0;

        // The member table is chosen from the application type and ID, and the IN list gets one
        // placeholder per folder ID, so the bind count always matches lstFldrID.size().
        String szSql = new StringBuffer()
                .append( " select fm.FLDRMBRID " // FLDRMBRID
                        ).append( " from "
                                ).append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)
                                ).append( " fm "
                        ).append( " where fm.FLDRID in ("
                                ).append(DAOUtil.getInParamSQLString(lstFldrID.size())
                                ).append(")"
                                ).toString();  

        PreparedStatement stmt = null;
        ResultSet rs = null;

        if ( (stmt = tm.getPreparedStatement(szSql)) == null ) {
            logger.error("[FLDR] (getFldrMbrIDList) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            // Values are bound only for a non-empty list; the list elements are passed as bind
            // values in list order.
            if(lstFldrID.size() > 0) {
                DAOUtil.set(stmt, lstFldrID);            
            }            
            
            rs = stmt.executeQuery();            
            while ( rs.next() ) {
                // Appends to lstFldrMbrID; IDs already in the caller's list are kept.
                lstFldrMbrID.add(DAOUtil.getHS_ID(rs, 1)); // FLDRMBRID
            }

        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                            .append("[FLDR] (getFldrMbrIDList) SQLException(").append(e.getErrorCode())
                            .append(",").append(e.getMessage())
                            .append(")").toString()
                        );
            return (20000+e.getErrorCode());
        } finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;
    }
    
    /**
     * @param tm
     * @param nApplID 
     * @param nApplType
     * @param lstFldrID  Folder List
     * @param bhExistFldrMbrs
     * @return
     */
    @Override
    public int checkExistFldrMbr(TManagerIF tm, 
                                 int nApplID,
                                 int nApplType,
                                 List lstFldrID,
                                 BooleanHolder bhExistFldrMbrs) {                                 
        int rc = 0;

        // Wrapping the member query in EXISTS over dual returns at most one row, so the answer is
        // just whether a row comes back, and no member IDs are fetched.
        StringBuffer sbSql = new StringBuffer()
                         .append( "SELECT 1 FROM dual where exists ( " ) // { [1] : 존재함 or 결과없음 : 존재안함 }
                         
                         .append( " select fm.FLDRMBRID " // FLDRMBRID
                                 ).append( " from "
                                 ).append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)
                                 ).append( " fm "
                                 ).append( " where fm.FLDRID in ("
                                         ).append(DAOUtil.getInParamSQLString(lstFldrID.size())
                                         ).append(") "
                                        ) // FolderList
                         .append(" ) ");     

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            
            // Each folder ID fills one placeholder of the IN list, in list order.
            if(lstFldrID.size() > 0) {
                DAOUtil.set(stmt, lstFldrID);            
            }            

            rs = stmt.executeQuery();            

            // One row means at least one member exists in one of the listed folders; no row means
            // none.
            if ( rs.next() ) {
                bhExistFldrMbrs.setValue(true);
            } else {
                bhExistFldrMbrs.setValue(false);
            }
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (checkExistFldrMbr) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString()
                    );
            // On any failure the holder keeps whatever value it had before the call; only the
            // return code reports the error.
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (checkExistFldrMbr) Exception(")
            .append(ex.getMessage()).append(")")
            .toString()
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, stmt);

        }

        return rc;
    }    
    
    /**
     * @param tm
     * @param nApplID 
     * @param nApplType
     * @param cOwnerType
     * @param hsOwnerID
     * @param hsFldrMbrID
     * @param bExistFldrMbr
     * @return
     */
    @Override
    public int checkExistFldrMbr(TManagerIF tm, 
                                 int nApplID,
                                 int nApplType,
                                 byte cOwnerType,
                                 HS_ID hsOwnerID,
                                 HS_ID hsFldrMbrID,
                                 BooleanHolder bExistFldrMbr) {                                 
        int rc = 0;

        StringBuffer sbSql = new StringBuffer();
        // Single-member check scoped by owner: the member must belong to a folder of this owner
        // type, owner ID and application.
        sbSql.append( "SELECT 1 FROM dual where exists ( " ) // { [1] : 존재함 or 결과없음 : 존재안함 }
                .append( " \tselect\tfm.FLDRMBRID " // FLDRMBRID
                        ).append( " \t  from\tFOLDER\tf, "
                                ).append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)
                                ).append( " fm "
                        ).append( "\t where\tf.OWNERTYPE \t= ? " // OWNERTYPE
                        ).append( "\t   and \tf.OWNERID\t\t= ? " // OWNERID
                        ).append( "\t   and\tf.APPLID\t\t= ? " // APPLID
                        ).append( "\t   and\tf.FLDRID\t\t= fm.FLDRID "
                        ).append( "\t   and \tfm.FLDRMBRID\t= ? "
                                ) // FolderMemberID
                        .append(" ) ");  // Exists

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (checkExistFldrMbr) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            // Placeholders are filled by position; the order must match the SQL: OWNERTYPE,
            // OWNERID, APPLID, FLDRMBRID.
            int idxPstmt = 1;
            // Here the owner type is bound as a parameter, unlike the other queries, which inline
            // it as a quoted character.
            DAOUtil.set( stmt, idxPstmt++, cOwnerType );     // OWNERTYPE
            DAOUtil.set( stmt, idxPstmt++, hsOwnerID.toString() ); // OWNERID
            DAOUtil.set( stmt, idxPstmt++, nApplID );    // APPLID
            DAOUtil.set( stmt, idxPstmt++, hsFldrMbrID.toString() );// FLDRMBRID

            rs = stmt.executeQuery();            

            // A returned row sets the holder to true, no row sets it to false; on an exception the
            // holder is not set at all.
            if ( rs.next() ) {
                bExistFldrMbr.setValue(true);
            } else {
                bExistFldrMbr.setValue(false);
            } 
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (checkExistFldrMbr) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString()
                    );
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (checkExistFldrMbr) Exception(")
            .append(ex.getMessage()).append(")")
            .toString()
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, stmt);

        }

        return rc;
    }
    
    
    
    /**
     * 후보 폴더멤버 ID 목록 중 지정된 폴더에 등록되어 있는 폴더멤버 ID 를 골라낸다.
     * @param tm
     * @param nApplID 
     * @param nApplType
     * @param hsFldrID
     * @param aFldrMbrID 후보 폴더멤버 ID 목록
     * @param aExistFldrMbrID 폴더에 등록되어 있는 폴더멤버 ID 를 담아서 돌려줄 목록
     * @return
     */
    @Override
    public int pickOutExistingFldrMbrList(TManagerIF tm, 
            		           int nApplID,
                       		   int nApplType,
                       		   HS_ID hsFldrID,
                               List aFldrMbrID,		 // Candidate Folder Members
                               List aExistFldrMbrID) {   
    	int rc = 0;

        // Looked up once because the table name appears twice, in the outer query and in the
        // EXISTS subquery.
        String szFldrMbrTbl = FldrMngUtil.getFldrmbrTableName(nApplType, nApplID);
        
        StringBuffer sbSql = new StringBuffer();
        sbSql.append( " SELECT a.FLDRMBRID "
                    ).append( "   FROM " ).append(szFldrMbrTbl).append(" a "

                    ).append( "  WHERE a.FLDRID = ? "
                    ).append( "    AND a.FLDRMBRID IN (").append(DAOUtil.getInParamSQLString(aFldrMbrID.size())).append(") "
                    ).append( "\t  AND EXISTS ( "
                    ).append( "\t\t\tSELECT 1 FROM " ).append(szFldrMbrTbl ).append(" b "
                    ).append( "\t\t\t WHERE b.FLDRID = ? "
                    ).append( "\t\t\t   AND b.FLDRMBRID = a.FLDRMBRID) "
                    );

        // Bind order must follow the placeholders: folder ID, then every candidate, then the
        // folder ID again for the subquery.
        ArrayList aParam = new ArrayList();
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        if ( (stmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (pickOutExistingFldrMbrList) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            aParam.add(hsFldrID.toString());
            // Candidates are added as bind values as they are; the IN placeholder count comes from
            // the same aFldrMbrID.size().
            if(aFldrMbrID.size() > 0 ) aParam.addAll(aFldrMbrID);
            aParam.add(hsFldrID.toString());

            DAOUtil.set(stmt, aParam);            

            rs = stmt.executeQuery();            

            while ( rs.next() ) {
            	// Only the candidates actually found in the folder are appended; duplicate
            	// candidate IDs would return the same row once for each table row matched.
            	aExistFldrMbrID.add(DAOUtil.getHS_ID(rs, 1));
            }
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (pickOutExistingFldrMbrList) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString()
                    );
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (pickOutExistingFldrMbrList) Exception(")
            .append(ex.getMessage()).append(")")
            .toString()
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, stmt);

        }
        

        return rc;        
    }

    /**
     * 기준폴더 하위 전체폴더 정보를 조회한다.<br>
     * bGetSubroot 가 false 이면 결과셋에서 자신폴더 정보는 제거하고, 자식폴더들만 담아서 리턴한다.
     * 
     * @param tm
     * @param hsRootID
     * @param hsViewUserID
     * @param bGetSubroot
     * @param aFldr 
     * @return
     */
    @Override
    public int getAllFldrsOfSubTree(TManagerIF tm,
            					    HS_ID hsRootID,
            					    HS_ID hsViewUserID,
									boolean bGetSubroot,
            					    ArrayList aFldr) {
    	
        int rc = 0;

        StringBuffer sbSql = new StringBuffer();
        // The column order here has to match what fetchFOLDER reads, since idx is reset to 0 for
        // each row and advanced as columns are read.
        sbSql.append( "select " )
        	.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID,  f.FLDRDEPTH\t\t FLDRDEPTH,"
                  ).append( "\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID,  f.OWNERROLETYPE, f.APPLTYPE,"
                  ).append( "\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE,  f.EVENTTYPE,\t f.EVENTCODE,"
                  ).append( "\tf.VERMNGFLAG,\tf.FLDRINFOTABLE,  f.DOCINFOTABLE,\t f.CREDATE,"
                  ).append( "\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, "
                  ).append( "\tf.ENDYEAR,\tf.KEEPPERIOD "
                  
                         ).append( " " )  // from box
                         .append( "  from FOLDER\tf, FLDROFFSPRS fo" )
                         .append( " " ) // where box
                         .append( " where f.FLDRID = fo.FLDRID " )
                         .append( "   and fo.PARFLDRID = ? and fo.USERID = ? " )
                         ;

        // The root is listed as its own offspring; this filter drops that row when only
        // descendants are wanted.
        if(!bGetSubroot) sbSql.append( " and fo.PARFLDRID <> fo.FLDRID " );
        // Depth first, then sibling order, so parents come before their children and siblings keep
        // their order.
        sbSql.append( " order by  f.FLDRDEPTH, f.SIBSEQ " );
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if ( (pstmt = tm.getPreparedStatement(sbSql.toString())) == null ) {
            logger.error("[FLDR] (getAllFldrsOfSubTree) getPreparedStatement() Fail ");
            return 3000;
        }

        try {
            // Placeholder 1 is the root folder ID and placeholder 2 is the viewing user.
            DAOUtil.set(pstmt, 1, hsRootID.toString());// PARFLDRID
            DAOUtil.set(pstmt, 2, hsViewUserID.toString()); // USERID
            
            IntHolder idx = new IntHolder(0);
            FldrInfo fi = null;
            rs = pstmt.executeQuery();            
            while (rs.next()) {
                // The column cursor starts again at 0 for every row, because fetchFOLDER advances
                // it as it reads.
                idx.setValue(0);
                fi = new FldrInfo();
                rc = fetchFOLDER(rs, fi, idx);
                // A fetch failure returns at once; folders added before it stay in aFldr, and
                // finally still closes the statement.
                if ( rc != 0 ) {
        			return rc;
        		}
                aFldr.add(fi);
            }
            
        } catch ( SQLException e ) {
            logger.error( new StringBuffer()
                    .append("[FLDR] (getAllFldrsOfSubTree) SQLException(")
                    .append(e.getErrorCode())
                    .append(",").append(e.getMessage()).append(")")
                    .toString(),e
                    );
            rc = 20000+e.getErrorCode();
        } catch (Exception ex) {
            logger.error( new StringBuffer()
            .append("[FLDR] (getAllFldrsOfSubTree) Exception(")
            .append(ex.getMessage()).append(")")
            .toString(),ex
            );
            rc = 3000;
        } finally {
            
            tm.closeConnection(rs, pstmt);

     } 

     return rc;
    }

}
