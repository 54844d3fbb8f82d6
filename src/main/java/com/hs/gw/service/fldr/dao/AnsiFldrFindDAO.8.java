package com.hs.gw.service.fldr.dao;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.info.FldrAuthInfo;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.FldrStrInfo;
import com.hs.gw.service.fldr.info.UserNameInfo;
import com.hs.gw.service.tmanager.TManagerIF;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnsiFldrFindDAO implements FldrFindDAOIF, FldrConst, FldrAuthConst
{
	/**
	 * UserNameInfo 조회
	 * 
	 * @param rs ResultSet
	 * @param uni UserNameInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchUserNameInfo(ResultSet rs     , UserNameInfo uni, IntHolder idx) 
	{
		// A null target is reported as code 3000 before any column is read, so idx is left
		// unchanged.
		if (uni == null)
		{
			logger.error("[FLDR] fetchUserNameInfo : UserNameInfo is null");
			return 3000;
		}
		try {
			// Columns are read strictly by position: idx is advanced once per column, so this
			// order must match the select list exactly, and idx is left pointing past the last
			// column read so a caller can continue with the next group.
			uni.hsUserID = DAOUtil.getHS_ID   (rs, idx.inc(), uni.hsUserID);
			uni.szUserName = DAOUtil.getString (rs, idx.inc());
			uni.hsDeptID = DAOUtil.getHS_ID   (rs, idx.inc(), uni.hsDeptID);
			uni.szDeptName = DAOUtil.getString (rs, idx.inc());

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchUserNameINfo) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			// SQL failures are returned as 20000 plus the driver error code, for example error 942
			// yields 20942; idx may already have moved past the columns read before the failure.
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	/**
	 * FOLDER 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fi FldrInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFOLDER (ResultSet rs
			              , FldrInfo fi
			              , IntHolder idx)
	{
		
		// A null target returns 3000 without touching the result set.
		if (fi == null)
		{
			logger.error("[FLDR] fetchFOLDER : fldrInfo is null");
			return 3000;
		}
		try {
			// Twenty-four columns are consumed in the order of the FOLDER select list in
			// exportFOLDER; adding, removing or reordering a column there shifts every later field
			// here.
			fi.hsFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsFldrID);
			fi.szFldrName = DAOUtil.getString (rs, idx.inc());
			fi.cFldrType = DAOUtil.getByte   (rs, idx.inc());
			fi.hsParFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsParFldrID);
			fi.uwFldrDepth = DAOUtil.getShort  (rs, idx.inc());
			fi.ulSibSeq = DAOUtil.getInt    (rs, idx.inc());
			fi.cOwnerType = DAOUtil.getByte   (rs, idx.inc());
			fi.hsOwnerID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsOwnerID);
			fi.cOwnerRoleType = DAOUtil.getByte   (rs, idx.inc());
			fi.ulApplType = DAOUtil.getInt    (rs, idx.inc());
			fi.ulApplID = DAOUtil.getInt    (rs, idx.inc());
			fi.ulApplCode = DAOUtil.getInt    (rs, idx.inc());
			fi.ulEventType = DAOUtil.getInt    (rs, idx.inc());
			fi.ulEventCode = DAOUtil.getInt    (rs, idx.inc());
			fi.fVerMngFlag = DAOUtil.getByte   (rs, idx.inc());
			fi.szFldrInfoTable = DAOUtil.getString (rs, idx.inc());
			fi.szDocInfoTable = DAOUtil.getString (rs, idx.inc());
			fi.tCreDate = DAOUtil.getHDDate   (rs, idx.inc());
			fi.hsCreUserID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsCreUserID);
			fi.tUpdDate = DAOUtil.getHDDate   (rs, idx.inc());
			fi.hsUpdUserID = DAOUtil.getHS_ID   (rs, idx.inc(), fi.hsUpdUserID);
			fi.szYear = DAOUtil.getString (rs, idx.inc());
			fi.szEndYear = DAOUtil.getString (rs, idx.inc());
			fi.ulKeepPeriod = DAOUtil.getInt    (rs, idx.inc());

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchFOLDER) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			// Returns 20000 plus the driver error code; fields read before the failure keep their
			// new values.
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	/**
	 * FLDRSTRUCTURE 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fsi FldrStrInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFLDRSTRUCTURE (ResultSet rs
			                 , FldrStrInfo fsi
			                 , IntHolder idx)
	{
		// A null target returns 3000 without touching the result set.
		if (fsi == null)
		{
			logger.error("[FLDR] fetchFLDRSTRUCTURE : fldrStrInfo is null");
			return 3000;
		}
		try {
			// Twenty-five columns are consumed: user, folder, view parent, view depth, view
			// sibling sequence, then LEVEL1SEQ through LEVEL20SEQ in ascending order, matching the
			// FLDRSTRUCTURE select list.
			fsi.hsUserID = DAOUtil.getHS_ID   (rs, idx.inc(), fsi.hsUserID);
			fsi.hsFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fsi.hsFldrID);
			fsi.hsViewParID = DAOUtil.getHS_ID   (rs, idx.inc(), fsi.hsViewParID);
			fsi.uwViewDepth = DAOUtil.getShort  (rs, idx.inc());
			fsi.ulViewSibSeq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel1Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel2Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel3Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel4Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel5Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel6Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel7Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel8Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel9Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel10Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel11Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel12Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel13Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel14Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel15Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel16Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel17Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel18Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel19Seq = DAOUtil.getInt    (rs, idx.inc());
			fsi.ulLevel20Seq = DAOUtil.getInt    (rs, idx.inc());

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchFLDRSTRUCTURE) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	/**
	 * FLDRAUTH 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fai FldrAuthInfo
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFLDRAUTH(ResultSet rs
							,FldrAuthInfo fai
							,IntHolder idx)
	{
		// Reads the full row, key and all twenty permission columns.
		return fetchFLDRAUTH(rs, fai, false,idx);
	}
	
	/**
	 * FLDRAUTH 데이터 조회
	 * 
	 * @param rs ResultSet
	 * @param fai FldrAuthInfo
	 * @param bKeyOnly 키만 여부
	 * @param idx IntHolder
	 * @return int
	 */
	private static int fetchFLDRAUTH (ResultSet rs
			                , FldrAuthInfo fai
			                , boolean bKeyOnly
			                , IntHolder idx)
	{
		// A null target returns 3000 without touching the result set.
		if (fai == null)
		{
			logger.error("[FLDR] fetchFLDRAUTH : fldrAuthInfo is null");
			return 3000;
		}
		try {
			// The first three columns are always read and form the key; with bKeyOnly the cursor
			// stops after them, so idx advances by 3 instead of 23.
			fai.hsFldrID = DAOUtil.getHS_ID   (rs, idx.inc(), fai.hsFldrID);
			fai.hsAuthPerson = DAOUtil.getHS_ID   (rs, idx.inc(), fai.hsAuthPerson);
			fai.cAuthUnit = DAOUtil.getByte   (rs, idx.inc());
			
			// Only the key columns are consumed in key-only mode, so the result set must then hold
			// no permission columns between this group and the next one read with the same idx.
			if (!bKeyOnly)
			{
				fai.cGranter = DAOUtil.getByte   (rs, idx.inc());
				fai.cAuthMng = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrView = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrCreate = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrModify = DAOUtil.getByte   (rs, idx.inc());
				fai.cFldrDelete = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrListView = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrView = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrCreate = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrModify = DAOUtil.getByte   (rs, idx.inc());
				fai.cMbrDelete = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocView = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocCreate = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocModify = DAOUtil.getByte   (rs, idx.inc());
				fai.cDocDelete = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth1 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth2 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth3 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth4 = DAOUtil.getByte   (rs, idx.inc());
				fai.cAppAuth5 = DAOUtil.getByte   (rs, idx.inc());

			}

		} catch (SQLException ex) {
			logger.error(new StringBuffer()
						 .append("[FLDR] (fetchFLDRAUTH) SQLException(")
						 .append(ex.getErrorCode())
						 .append(",").append(ex.getMessage()).append(")").toString());
			return 20000+ex.getErrorCode();
		}
		if (logger.isDebugEnabled()) {}
		return 0;
	}
	
	
	/**
	 * FOLDER export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFOLDER (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// One bind placeholder is generated per folder ID, so lstFldrID size and the bound list
		// must agree.
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID, ")
			.append(" f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID, ")
			.append(" f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE, ")
			.append(" f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE, ")
			.append(" f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ")

			.append("   from FOLDER f ")
			
			.append("  where f.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		hfi.setTableName("FOLDER");
		// Key column 1 is FLDRID, the first column selected.
		hfi.setKeyCols("1");
	    // Every export here sets commit mode 1 before running the query.
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}
	
	/**
	 * FOLDER export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 ID 추출 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFOLDER (TManagerIF tm
							, String szListSql
                    		, String szBaseDir
                    		, HRSFileInfo hfi)
	{
		// No values are bound because the folder IDs come from the embedded szListSql subquery,
		// which is inserted into the IN clause as text.
		ArrayList lstFldrID = new ArrayList();
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" f.FLDRID,\t\t f.FLDRNAME,\tf.FLDRTYPE,\t\tf.PARFLDRID, ")
			.append(" f.FLDRDEPTH\t\t FLDRDEPTH,\t\tf.SIBSEQ,\t\tf.OWNERTYPE,\tf.OWNERID, ")
			.append(" f.OWNERROLETYPE, f.APPLTYPE,\tf.APPLID\t\tAPPLID,\t\t\tf.APPLCODE, ")
			.append(" f.EVENTTYPE,\t f.EVENTCODE,\tf.VERMNGFLAG,\tf.FLDRINFOTABLE, ")
			.append(" f.DOCINFOTABLE,\t f.CREDATE,\t\tf.CREUSERID,\tf.UPDDATE, \t\tf.UPDUSERID,\tf.YEAR, \tf.ENDYEAR,\tf.KEEPPERIOD ")

			.append("   from FOLDER f ")
			
			.append("  where f.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		hfi.setTableName("FOLDER");
		hfi.setKeyCols("1");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}
	
	/**
	 * FLDRSTRUCTURE export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRSTRUCTURE (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ, ")
			.append(" fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ, ")
			.append(" fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ, ")
			.append(" fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ, ")
			.append(" fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ ")
			.append("   from FLDRSTRUCTURE fs ")
			
			.append("  where fs.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRSTRUCTURE");
		// Keys 1 and 2 are USERID and FLDRID, since one folder can have a structure row per user.
		hfi.setKeyCols("1;2");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}

	/**
	 * FLDRSTRUCTURE export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 ID 추출 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRSTRUCTURE (TManagerIF tm
                    	, String szListSql
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// The subquery supplies the IDs, so this list stays empty and nothing is bound.
		ArrayList lstFldrID = new ArrayList();
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fs.USERID,\t\tfs.FLDRID,\t\tfs.VIEWPARID,\tfs.VIEWDEPTH,\tfs.VIEWSIBSEQ, ")
			.append(" fs.LEVEL1SEQ,\tfs.LEVEL2SEQ, \tfs.LEVEL3SEQ,\tfs.LEVEL4SEQ, \tfs.LEVEL5SEQ, ")
			.append(" fs.LEVEL6SEQ,\tfs.LEVEL7SEQ, \tfs.LEVEL8SEQ,\tfs.LEVEL9SEQ, \tfs.LEVEL10SEQ, ")
			.append(" fs.LEVEL11SEQ,\tfs.LEVEL12SEQ, \tfs.LEVEL13SEQ,\tfs.LEVEL14SEQ, \tfs.LEVEL15SEQ, ")
			.append(" fs.LEVEL16SEQ,\tfs.LEVEL17SEQ, \tfs.LEVEL18SEQ,\tfs.LEVEL19SEQ, \tfs.LEVEL20SEQ ")
			.append("   from FLDRSTRUCTURE fs ")
			
			.append("  where fs.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRSTRUCTURE");
		hfi.setKeyCols("1;2");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}

	/**
	 * FLDRAUTH export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRAUTH (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER, ")
			.append(" fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE, ")
			.append(" fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,  ")
			.append(" fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,  ")
			.append(" fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,  ")
			.append(" fa.APPAUTH5 ")
			.append("   from FLDRAUTH fa ")
			
			.append("  where fa.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRAUTH");
		// The key spans FLDRID, AUTHPERSON, AUTHUNIT and GRANTER, the first four selected columns.
		hfi.setKeyCols("1;2;3;4");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}


	/**
	 * FLDRAUTH export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 ID 추출 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRAUTH (TManagerIF tm
			                , String szListSql
                    		, String szBaseDir
                    		, HRSFileInfo hfi)
	{
		// The subquery supplies the IDs, so this list stays empty and nothing is bound.
		ArrayList lstFldrID = new ArrayList();
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fa.FLDRID,\t\tfa.AUTHPERSON,\tfa.AUTHUNIT,\tfa.GRANTER, ")
			.append(" fa.AUTHMNG,      fa.FLDRVIEW,\tfa.FLDRCREATE,\tfa.FLDRMODIFY,\tfa.FLDRDELETE, ")
			.append(" fa.MBRLISTVIEW,  fa.MBRVIEW,\t\tfa.MBRCREATE,\tfa.MBRMODIFY,\tfa.MBRDELETE,  ")
			.append(" fa.DOCVIEW,\t\tfa.DOCCREATE,\tfa.DOCMODIFY,\tfa.DOCDELETE,  ")
			.append(" fa.APPAUTH1,\tfa.APPAUTH2,\tfa.APPAUTH3,\tfa.APPAUTH4,  ")
			.append(" fa.APPAUTH5 ")
			.append("   from FLDRAUTH fa ")
			
			.append("  where fa.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRAUTH");
		hfi.setKeyCols("1;2;3;4");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}
	

	/**
	 * FLDROFFSPRS export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param xfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDROFFSPRS (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo xfi)
	{
		// Rows are selected when the folder appears either as the row's own folder or as its
		// parent, so the same ID list feeds two IN clauses.
		String szSql = new StringBuffer()
			.append(" select")
			
			.append(" fo.USERID, fo.FLDRID, fo.PARFLDRID ")
			.append("   from FLDROFFSPRS fo ")
			
			.append("  where fo.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			.append("        or fo.PARFLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		// the folder IDs are bound twice: once for FLDRID, once for PARFLDRID
		List parm = new ArrayList();
		// The FLDRID list binds first and the PARFLDRID list second, matching the order of the two
		// IN lists in the query; each list has lstFldrID.size() placeholders, so three IDs bind as
		// six parameters.
		for (int i = 0; i < lstFldrID.size(); i++) {
			parm.add(lstFldrID.get(i));
		}

		for (int i = 0; i < lstFldrID.size(); i++) {
			parm.add(lstFldrID.get(i));	
		}

		
		xfi.setTableName("FLDROFFSPRS");
		// The key is all three selected columns: USERID, FLDRID and PARFLDRID.
		xfi.setKeyCols("1;2;3");
	    xfi.setCommitMode(1);		
	    
		return exportResultSet(tm, szSql, parm, szBaseDir, xfi);
	}

	/**
	 * FLDROFFSPRS export
	 * 
	 * @param tm TManagerIF 객체
	 * @param szListSql 폴더 ID 리스트 쿼리
	 * @param szBaseDir 기본 디렉토리
	 * @param xfi HRSFileInfo
	 * @return int
	 */
	public int exportFLDROFFSPRS (TManagerIF tm
                    	, String szListSql
                    	, String szBaseDir
                    	, HRSFileInfo xfi)
	{
		// szListSql is embedded twice, once per IN clause, so it runs for both the FLDRID and the
		// PARFLDRID match.
		String szSql = new StringBuffer()
			.append(" select")
			
			.append(" fo.USERID, fo.FLDRID, fo.PARFLDRID ")
			.append("   from FLDROFFSPRS fo ")
			
			.append("  where fo.FLDRID in (").append(szListSql).append(")")
			.append("        or fo.PARFLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		// Both IN lists come from the embedded subquery, so the bind list stays empty.
		List parm = new ArrayList();
		
		xfi.setTableName("FLDROFFSPRS");
		xfi.setKeyCols("1;2;3");
	    xfi.setCommitMode(1);		
	    
		return exportResultSet(tm, szSql, parm, szBaseDir, xfi);
	}

	/**
	 * FLDRMBR export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param xfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRMBR (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo xfi)
	{
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fm.FLDRID,\t\tfm.FLDRMBRID,\tfm.INDEXDATE ")
			.append("   from FLDRMBR fm ")
			
			.append("  where fm.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		xfi.setTableName("FLDRMBR");
		// Keys 1 and 2 are FLDRID and FLDRMBRID.
		xfi.setKeyCols("1;2");
	    xfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, xfi);
	}
	
	/**
	 * FLDRMBR export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param szListSql 폴더 리스트 쿼리
	 * @param szBaseDir String 기본 디렉토리
	 * @param xfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRMBR (TManagerIF tm
			                , String szListSql
                    		, String szBaseDir
                    		, HRSFileInfo xfi)
	{
		// The subquery supplies the IDs, so this list stays empty and nothing is bound.
		ArrayList lstFldrID = new ArrayList();
		
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fm.FLDRID,\t\tfm.FLDRMBRID,\tfm.INDEXDATE ")
			.append("   from FLDRMBR fm ")
			
			.append("  where fm.FLDRID in (").append(szListSql).append(")")
			
			.toString();
		
		xfi.setTableName("FLDRMBR");
		xfi.setKeyCols("1;2");
	    xfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, xfi);
	}


	/**
	 * FLDRMBR2 export
	 * 
	 * @param tm TManagerIF 인스턴스
	 * @param lstFldrID List 폴더 ID 리스트
	 * @param szBaseDir String 기본 디렉토리
	 * @param hfi HRSFileInfo HRS 파일 정보
	 * @return int
	 */
	public int exportFLDRMBR2 (TManagerIF tm
                    	, List lstFldrID
                    	, String szBaseDir
                    	, HRSFileInfo hfi)
	{
		// Reads the same three columns as the FLDRMBR export but from FLDRMBR2, with the same
		// FLDRID and FLDRMBRID key.
		String szSql = new StringBuffer()
			.append(" select ")
			
			.append(" fm2.FLDRID,\t\tfm2.FLDRMBRID,\tfm2.INDEXDATE ")
			.append("   from FLDRMBR2 fm2 ")
			
			.append("  where fm2.FLDRID in (").append(DAOUtil.getInParamSQLString(lstFldrID.size())).append(")")
			
			.toString();
		
		hfi.setTableName("FLDRMBR2");
		hfi.setKeyCols("1;2");
	    hfi.setCommitMode(1);		
		return exportResultSet(tm, szSql, lstFldrID, szBaseDir, hfi);
	}

	
}
