/*
 * Reads approval folder records from the APPRFOLDER table, usually joined to FOLDER and to the
 * FLDROFFSPRS link table that pairs a PARFLDRID with a FLDRID, and hands them back through
 * caller-supplied holders, lists and maps together with an int status code. Most public methods
 * run the same sequence: get a PreparedStatement from the TManagerIF, bind values with DAOUtil,
 * execute, copy rows with makeRecordToApprFldrInfo or makeRecordToApprFldrInfo2, and release
 * everything through tm.closeConnection. The static isArmy flag, written whenever an instance is
 * constructed, picks between the two column lists and their matching mappers. Each column list
 * must stay in the same order as the positions its mapper reads. Codes are 0 on success, 20000
 * plus the driver's vendor code on SQLException, and fixed values such as 3000 otherwise.
 */
package com.hs.gw.cabinet.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo2;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.crs.CachedRowSetUtil;
import com.hs.gw.common.dao.crs.HRSFileInfo;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.info.BaseAppFldrInfo;
import com.hs.gw.service.fldr.info.FldrHolder;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Has no per-instance state: every field is static, so all instances share isArmy and the SQL
 * strings. Many methods come in pairs overloaded on ApprFldrInfo and ApprFldrInfo2. ApprFldrInfo2
 * is assignable to ApprFldrInfo, as getVolApprFldrOffsprs shows. Java picks the overload from the
 * argument's static type, so an ApprFldrInfo2 object held in an ApprFldrInfo variable reaches the
 * ApprFldrInfo version and is filled from FIELDS_APPRFOLDER.
 */
public class AnsiApprFldrFindDAO implements ApprFldrFindDAOIF {
    
	static Logger logger = Logger.getLogger(AnsiApprFldrFindDAO.class);
	
	/**
	 * Column list read by makeRecordToApprFldrInfo strictly by position, 39 columns in all.
	 * Adding, removing or reordering a column here needs the same change in that mapper, because
	 * every query that splices this list puts it first in its select clause.
	 */
	public static String FIELDS_APPRFOLDER = 
		" ap.FLDRID, ap.FILINGFLAG, ap.BIZTRANSTYPE, ap.BIZUNITCD, ap.PROCDEPTID, " +  
        " ap.PROCDEPTNAME, ap.PRODYEAR, ap.BIZUNITYEARSEQ, ap.VOLUMESEQ, " + 
        " ap.ENDYEAR, ap.RECORDINGTYPE, ap.KEEPINGPERIOD, ap.KEEPINGMETHOD, " + 
        " ap.KEEPINGPLACE, ap.PROVISIONFLAG, ap.PROVISIONENDDATE, ap.PROVISIONCAUSE, " + 
        " ap.PUBLICFLAG, ap.TRANSFERYEAR, ap.TRANSFERDELAYCAUSE, ap.DOCPROCDATE, " + 
        " ap.DOCPROCUSERID, ap.DOCPROCUSERNAME, ap.PROCSTATUS, ap.FLDRMANAGERID, " + 
        " ap.FLDRMANAGERNAME, ap.FLDRSTATUS, ap.SECRETFLAG, ap.SPECIALLIST1, " + 
        " ap.SPECIALLIST2, ap.SPECIALLIST3, ap.MODIFYFLAG, ap.VOLUMEFLAG, ap.ORIGINFLDRID, " + 
        " ap.TRANSFERDELAYDATE, ap.PROGRESSFLAG, " + 
        " ap.LINKAGESTATUS, ap.FROMDEPTID, ap.TODEPTID ";
	
	/**
	 * Column list for makeRecordToApprFldrInfo2. Its first 35 columns are the same as
	 * FIELDS_APPRFOLDER up to TRANSFERDELAYDATE, then seven different columns follow, 42 in all.
	 * PROGRESSFLAG, LINKAGESTATUS, FROMDEPTID and TODEPTID are not selected here.
	 */
	public static String FIELDS_APPRFOLDER2 = 
		" ap.FLDRID, ap.FILINGFLAG, ap.BIZTRANSTYPE, ap.BIZUNITCD, ap.PROCDEPTID, " +  
        " ap.PROCDEPTNAME, ap.PRODYEAR, ap.BIZUNITYEARSEQ, ap.VOLUMESEQ, " + 
        " ap.ENDYEAR, ap.RECORDINGTYPE, ap.KEEPINGPERIOD, ap.KEEPINGMETHOD, " + 
        " ap.KEEPINGPLACE, ap.PROVISIONFLAG, ap.PROVISIONENDDATE, ap.PROVISIONCAUSE, " + 
        " ap.PUBLICFLAG, ap.TRANSFERYEAR, ap.TRANSFERDELAYCAUSE, ap.DOCPROCDATE, " + 
        " ap.DOCPROCUSERID, ap.DOCPROCUSERNAME, ap.PROCSTATUS, ap.FLDRMANAGERID, " + 
        " ap.FLDRMANAGERNAME, ap.FLDRSTATUS, ap.SECRETFLAG, ap.SPECIALLIST1, " + 
        " ap.SPECIALLIST2, ap.SPECIALLIST3, ap.MODIFYFLAG, ap.VOLUMEFLAG, ap.ORIGINFLDRID, " + 
        " ap.TRANSFERDELAYDATE," +
        "ap.CHRG_NM, ap.BIZ_CL, " + 
        " ap.OPEN_FL, ap.WAR_MNG_CL, ap.PRSRV_FL, " + 
        " ap.RLTN_LAW, ap.BIND_DESC ";
	
	/**
	 * The same folder id is bound to both placeholders. The result holds the folder itself and
	 * every folder whose FOLDER row names it as parent, sorted by keepingperiod descending.
	 * getAppFldrInfo skips rows until it reaches the requested folder's own row.
	 */
	public static String SQL_APPRFOLDER_SELECT_A_REC2 = 
    	new StringBuffer()
		.append(" select ")
		.append(FIELDS_APPRFOLDER2)
		.append(" from 	APPRFOLDER ap, FOLDER B ")
		.append(" where ( b.parfldrid = ? or ap.fldrid = ? )")
		.append("and b.fldrid = ap.fldrid ")
		.append(" order by ap.keepingperiod desc ")
		.toString();
	
    /**
     * Single-row lookup by FLDRID with one placeholder; getAppFldrInfo uses it when isArmy is
     * false.
     */
    public static String SQL_APPRFOLDER_SELECT_A_REC = 
    	new StringBuffer()
		.append(" select ")
		.append(FIELDS_APPRFOLDER)
		.append(" from 	APPRFOLDER ap ")
		.append(" where ap.FLDRID = ?").toString();

    /**
     * {0} is a java.text.MessageFormat argument. It is replaced either by a run of placeholders
     * from DAOUtil.getInParamSQLString or by a caller's subquery text in exportResultSet. Because
     * this string serves as a MessageFormat pattern, a single-quoted SQL literal added to it would
     * be read as MessageFormat quoting and lose its quotes.
     */
    public static String SQL_APPRFOLDER_SELECT_MULTI_REC = 
    	new StringBuffer()
		.append(" select ")
		.append(FIELDS_APPRFOLDER)
		.append(" from 	APPRFOLDER ap ")
		.append(" where ap.FLDRID in ({0})").toString();

    /**
     * Same shape as SQL_APPRFOLDER_SELECT_MULTI_REC but with FIELDS_APPRFOLDER2, and the same
     * MessageFormat quoting rule applies.
     */
    public static String SQL_APPRFOLDER_SELECT_MULTI_REC2 = 
    	new StringBuffer()
    	.append(" select ")
	.append(FIELDS_APPRFOLDER2)
	.append(" from 	APPRFOLDER ap ")
	.append(" where ap.FLDRID in ({0})").toString();

    /**
     * Records found under the first placeholder's folder through FLDROFFSPRS with the fixed USERID
     * literal, filtered by APPLID and by the department, unit code, year and year sequence, with
     * volumeseq '000' excluded. Placeholders in order: parent folder, APPLID, PROCDEPTID,
     * BIZUNITCD, PRODYEAR, BIZUNITYEARSEQ, matching the binding in getVolApprFldrOffsprs.
     */
    public static String SQL_APPRFOLDER_SELECT_SAMEATTR_APPRFOLDER =
		new StringBuffer()
        .append(" select ")
        .append(FIELDS_APPRFOLDER)
		.append(" from folder f, apprfolder ap ")
        .append(" where f.fldrid in (select fldrid from fldroffsprs where parfldrid = ? and userid = '")
        .append("00000000000000000000").append("')")
        .append("	and f.fldrid = ap.fldrid ")
        .append("	and f.applid = ? ")
        .append("	and ap.procdeptid = ? ")
        .append("	and ap.bizunitcd  = ? ")
        .append("	and ap.prodyear   = ? ")
        .append("	and ap.bizunityearseq = ? ")
        .append("   and ap.volumeseq <> '000' ")
        .append(" order by ap.procdeptid, ap.bizunitcd, ap.bizunityearseq, ap.volumeseq ").toString();
        
    /**
     * FIELDS_APPRFOLDER2 twin of the query above with identical placeholders, prepared when isArmy
     * is set.
     */
    public static String SQL_APPRFOLDER_SELECT_SAMEATTR_APPRFOLDER2 =
		new StringBuffer()
        .append(" select ")
        .append(FIELDS_APPRFOLDER2)
		.append(" from folder f, apprfolder ap ")
        .append(" where f.fldrid in (select fldrid from fldroffsprs where parfldrid = ? and userid = '")
        .append("00000000000000000000").append("')")
        .append("	and f.fldrid = ap.fldrid ")
        .append("	and f.applid = ? ")
        .append("	and ap.procdeptid = ? ")
        .append("	and ap.bizunitcd  = ? ")
        .append("	and ap.prodyear   = ? ")
        .append("	and ap.bizunityearseq = ? ")
        .append("   and ap.volumeseq <> '000' ")
        .append(" order by ap.procdeptid, ap.bizunitcd, ap.bizunityearseq, ap.volumeseq ").toString();
        
    /**
     * Returns only FLDRIDs. APPLID is fixed at 7010 in the text, so there are five placeholders
     * (parent, department, unit code, year, year sequence) instead of six. Unlike the SAMEATTR
     * select queries, it does not exclude volumeseq '000'.
     */
    public static String SQL_APPRFOLDER_GET_IDLIST_SAMEATTR_APPRFOLDER =
		new StringBuffer()
        .append(" select ap.FLDRID ")
		.append(" from folder f, apprfolder ap ")
        .append(" where f.fldrid in (select fldrid from fldroffsprs where parfldrid = ? and userid = '")
        .append("00000000000000000000").append("')")
        .append("	and f.fldrid = ap.fldrid ")
        .append("	and f.applid = ").append(7010)
        .append("	and ap.procdeptid = ? ")
        .append("	and ap.bizunitcd  = ? ")
        .append("   and ap.prodyear   = ? ")
        .append("	and ap.bizunityearseq = ? ")
        .append(" order by ap.procdeptid, ap.bizunitcd, ap.bizunityearseq, ap.volumeseq ").toString();
    
    /**
     * PROCSTATUS and PROGRESSFLAG are literals in the text, leaving the processing department as
     * the only placeholder.
     */
    public static String SQL_APPRFOLDER_GET_IDLIST_LINKAGE_TRANSFER =
		new StringBuffer()
        .append(" select FLDRID ")
        .append(" from apprfolder where procstatus = '6' and progressflag = '2' and procdeptid = ?").toString();
    
    /**
     * Highest BIZUNITYEARSEQ for one APPLID, department, unit code and year, with four
     * placeholders. MAX over no matching rows still yields one row holding NULL, which the caller
     * has to map to a number.
     */
    public static String SQL_APPRFOLDER_GET_YEAR_SEQ = 
    	" select  max(ap.BIZUNITYEARSEQ) "
		+ " from 	FOLDER	f, 	APPRFOLDER ap "
		+ " where 	f.FLDRID = ap.FLDRID "
		+ "   and 	f.APPLID 		= ? "
		+ "   and	ap.PROCDEPTID	= ? "
		+ "   and 	ap.BIZUNITCD	= ? "
		+ "   and 	ap.PRODYEAR		= ? ";
    
    /**
     * Variant without the BIZUNITCD condition, so the maximum spans all unit codes of a department
     * and year, with three placeholders. getQueryForYearVolSeq(ApprFldrInfo) picks it when the
     * yeardeptseq_type property is y or Y, and getParamListForSeq then leaves out the unit code to
     * match.
     */
    public static String SQL_APPRFOLDER_GET_YEAR_FOR_SUPREMECOURT_SEQ = 
    	" select  max(ap.BIZUNITYEARSEQ) "
		+ " from 	FOLDER	f, 	APPRFOLDER ap "
		+ " where 	f.FLDRID = ap.FLDRID "
		+ "   and 	f.APPLID 		= ? "
		+ "   and	ap.PROCDEPTID	= ? "
		+ "   and 	ap.PRODYEAR		= ? ";
    
    /**
     * Highest VOLUMESEQ inside one year sequence, with five placeholders; the fifth is
     * BIZUNITYEARSEQ.
     */
    public static String SQL_APPRFOLDER_GET_VOL_SEQ = 
    	" select  max(ap.VOLUMESEQ) "
		+ " from 	FOLDER	f, 	APPRFOLDER ap "
		+ " where 	f.FLDRID = ap.FLDRID "
		+ "   and 	f.APPLID 			= ? "
		+ "   and	ap.PROCDEPTID		= ? "
		+ "   and 	ap.BIZUNITCD		= ? "
		+ "   and 	ap.PRODYEAR			= ? "
		+ "   and 	ap.BIZUNITYEARSEQ	= ? ";

    /**
     * Children of a parent folder through FLDROFFSPRS for a given USERID, filtered by BIZTRANSTYPE
     * and PROCSTATUS. Placeholders in order: parent, user, type, status.
     */
    public static String SQL_IDLIST_FOR_UPDATE_WHEN_ASSIGN_BIZUNIT = 
		new StringBuffer()
        .append(" select 		").append(FIELDS_APPRFOLDER)
        .append(" from 		APPRFOLDER ap, FOLDER f ")
        .append("	where 		ap.FLDRID = f.FLDRID	")
        .append("	  and 		ap.FLDRID in ( select FLDRID from FLDROFFSPRS where PARFLDRID = ? and USERID = ? ) ")
        .append("	  and 		ap.BIZTRANSTYPE	= ? ")
        .append("	  and 		ap.PROCSTATUS	= ? ")
		.append("	order by  	ap.BIZUNITCD, ap.PROCDEPTID, ap.PRODYEAR, ap.BIZUNITYEARSEQ, ap.VOLUMESEQ ").toString();
    
    /**
     * FIELDS_APPRFOLDER2 twin with the same four placeholders, used in army mode.
     */
    public static String SQL_IDLIST_FOR_UPDATE_WHEN_ASSIGN_BIZUNIT2 = 
		new StringBuffer()
        .append(" select 		").append(FIELDS_APPRFOLDER2)
        .append(" from 		APPRFOLDER ap, FOLDER f ")
        .append("	where 		ap.FLDRID = f.FLDRID	")
        .append("	  and 		ap.FLDRID in ( select FLDRID from FLDROFFSPRS where PARFLDRID = ? and USERID = ? ) ")
        .append("	  and 		ap.BIZTRANSTYPE	= ? ")
        .append("	  and 		ap.PROCSTATUS	= ? ")
		.append("	order by  	ap.BIZUNITCD, ap.PROCDEPTID, ap.PRODYEAR, ap.BIZUNITYEARSEQ, ap.VOLUMESEQ ").toString();
    
    /**
     * Finds the APPLID 7020 folder that is a FLDROFFSPRS parent of the given folder for the given
     * USERID. USERID is the first placeholder and the child FLDRID the second, the order
     * getBizUnitApprFldr binds them. If several parents qualify, only the first row returned is
     * used.
     */
    public static String SQL_GET_BIZUNITFLDR_AS_ITS_PARENTS = 
		new StringBuffer()
        .append(" select ").append(FIELDS_APPRFOLDER)
        .append(" from 	APPRFOLDER ap, FOLDER f,  FLDROFFSPRS fo ")
        .append(" where f.APPLID 	= ").append(7020)
        .append("	and fo.USERID 	= ? ")
        .append(" 	and fo.FLDRID 	= ? ")
        .append("   and f.FLDRID 	= fo.PARFLDRID ")
        .append(" 	and f.FLDRID 	= ap.FLDRID ").toString();
    
    /**
     * FIELDS_APPRFOLDER2 twin of the parent lookup with the same placeholder order.
     */
    public static String SQL_GET_BIZUNITFLDR_AS_ITS_PARENTS2 = 
		new StringBuffer()
        .append(" select ").append(FIELDS_APPRFOLDER2)
        .append(" from 	APPRFOLDER ap, FOLDER f,  FLDROFFSPRS fo ")
        .append(" where f.APPLID 	= ").append(7020)
        .append("	and fo.USERID 	= ? ")
        .append(" 	and fo.FLDRID 	= ? ")
        .append("   and f.FLDRID 	= fo.PARFLDRID ")
        .append(" 	and f.FLDRID 	= ap.FLDRID ").toString();
    
    /**
     * Returns parent folder ids with APPLID 7030 of the given folder, under the fixed USERID
     * literal, limited to one owner type and owner id. checkTransferedCabinet only tests whether
     * any row exists.
     */
    public static String SQL_CHECK_TRANSFERED_CABINET_FLDR =
    	new StringBuffer()
    	.append(" select f.FLDRID ")
		.append(" from FOLDER f, FLDROFFSPRS fo ")
		.append(" where f.FLDRID 	= fo.PARFLDRID ")
		.append("   and fo.FLDRID 	= ? ")
		.append("	and fo.USERID 	='").append("00000000000000000000").append("' ")
		.append("	and f.OWNERTYPE = ? ")
		.append("	and f.OWNERID 	= ? ")
    	.append("	and f.APPLID 	= ").append(7030).toString();
    
    /**
     * Yields a single row containing '1' when the folder exists with APPLID 7010 and volumeseq
     * '000', and no row otherwise. EXISTS stops at the first match, and DUAL is Oracle's one-row
     * table.
     */
    public static String SQL_CHECK_VOLUME_ROOT_APPRFOLDER =
    	new StringBuffer()
        .append(" select '1' from dual where exists ( ")
        .append("	select f.fldrid from folder f, apprfolder ap ")
        .append("		where f.fldrid = ap.fldrid ")
        .append("		  and f.fldrid = ? ")
        .append("		  and f.applid = ").append(7010)
        .append("		  and ap.volumeseq = '000') ").toString();
    
    /**
     * Existence test for an APPLID 7020 folder with the given owner type, owner id and unit code.
     * It has the same one-row-or-none shape as the volume check above.
     */
    public static String SQL_CHECK_EXISTENCE_IDENTICAL_BUCABINET = 
    	new StringBuffer()
        .append(" select '1' from dual where exists ( ")
        .append("	select 	f.FLDRID ")
        .append("	  from	FOLDER	f, APPRFOLDER afd ")
        .append(" 	 where	f.FLDRID 	=   afd.FLDRID ")
        .append("	   and	f.APPLID = ").append(7020)
        .append("	   and	f.OWNERTYPE = ? and f.OWNERID = ? ")
        .append("	   and	afd.BIZUNITCD = ? ) ").toString();
    
    /**
     * Children of one folder (fixed USERID literal, APPLID 7010), selecting only FLDRID, VOLUMESEQ
     * and VOLUMEFLAG in that order, ordered by VOLUMESEQ. getLowerCabinFolder reads them by
     * positions 1 to 3.
     */
    public static String SQL_GET_LOWER_CABINET_FOLDER = 
    	new StringBuffer()
        .append(" select af.FLDRID, af.VOLUMESEQ, af.VOLUMEFLAG ")
		.append(" from FOLDER f, APPRFOLDER af, FLDROFFSPRS fo ")
        .append(" where f.FLDRID 	= af.FLDRID ")
		.append("   and f.FLDRID 	= fo.FLDRID ")
		.append("   and fo.PARFLDRID = ? ")
		.append("	and fo.USERID 	='").append("00000000000000000000").append("' ")
		.append("	and f.APPLID 	= ").append(7010)
        .append(" order by af.VOLUMESEQ ").toString();
    
    /**
     * FLDRID of the APPLID 7020 folder for a department and unit code; getBUCabinetFldrID treats
     * anything but exactly one row as an error.
     */
    public static String SQL_GET_BUCABINET_FLDRID = 
    	new StringBuffer()
        .append(" select af.FLDRID ")
		.append(" from FOLDER f, APPRFOLDER af ")
		.append(" where f.FLDRID = af.FLDRID ")
		.append("   and f.APPLID = ").append(7020)
		.append("   and af.PROCDEPTID = ? ")
		.append("	and af.BIZUNITCD  = ? ").toString();
    
    /**
     * The outer query returns every FLDROFFSPRS.FLDRID whose parent lies in the inner set. That
     * set starts with APPLID 7010 parents whose own (volumeseq, volumeflag) pair is ('001','0') or
     * ('000','1') and that have a child owned by the bound owner with procstatus '1'. MINUS then
     * removes parents that have such a child which also passes the second volume test and has no
     * FLDRMBR2 row. The Oracle (+) outer join keeps member-less children so that
     * count(fm.fldrmbrid) = 0 can see them.
     */
    public static String SQL_GET_FLDRID_TO_CLOSE_FILING = 
    	new StringBuffer()
        .append(" select fldroffsprs.fldrid  from fldroffsprs ")
        .append(" where fldroffsprs.parfldrid in ")
       	.append(" (	")
       	.append("	select ff.fldrid from folder ff, apprfolder af, fldroffsprs fo ")
		.append("	where fo.fldrid in ( ")
		.append("		select  subff.fldrid from folder subff,  apprfolder subaf ")
		.append("		where subff.fldrid = subaf.fldrid ")
		.append("		and subff.ownerid = ? ")
		.append("		and subaf.procstatus = '").append('1').append("' ")
		.append("	) ") 
		.append("	and fo.parfldrid = ff.fldrid ")
        .append("	and ff.applid =  ").append(7010)
        .append("	and ff.fldrid = af.fldrid ")
		.append("	and ( (af.volumeseq = '001' and af.volumeflag = '0' )  or (af.volumeseq = '000' and af.volumeflag = '1' ) ) ")
		.append("	group by ff.fldrid  ")
		.append("	minus ")
		.append("	select ff.fldrid from folder ff, apprfolder af, fldroffsprs fo ")
		.append("	where fo.fldrid in (  ")
		.append("		select subff.fldrid ")
        .append("	        from folder subff,  apprfolder subaf, fldrmbr2 fm ")
        .append("	        where subff.fldrid = subaf.fldrid ")
        .append("	        and subff.ownerid = ? ")
        .append("	        and subaf.procstatus = '").append('1').append("' ")
        .append("	        and ( ( subaf.volumeflag = '0' and subaf.volumeseq = '001' )  or ( subaf.volumeflag = '1' and subaf.volumeseq != '000') ) ")
        .append("	        and subff.fldrid = fm.fldrid(+) ")
        .append("	        group by subff.fldrid having count(fm.fldrmbrid) = 0 ")
        .append("	) ")
        .append("	and fo.parfldrid = ff.fldrid ")
        .append("	and ff.applid =  ").append(7010)
        .append("	and ff.fldrid = af.fldrid ")
        .append("	and ( (af.volumeseq = '001' and af.volumeflag = '0' )  or (af.volumeseq = '000' and af.volumeflag = '1' ) ) ")
        .append("	group by ff.fldrid  ")
        .append(" ) ").toString();
    
    /**
     * Same set logic as SQL_GET_FLDRID_TO_CLOSE_FILING but without the child owner conditions, so
     * it covers children of every owner and has no placeholders to bind.
     */
    public static String SQL_GET_FLDRID_TO_ADMIN_CLOSE_FILING = 
    	new StringBuffer()
        .append(" select fldroffsprs.fldrid  from fldroffsprs ")
        .append(" where fldroffsprs.parfldrid in ")
        .append(" (	 ")
        .append("	select ff.fldrid from folder ff, apprfolder af, fldroffsprs fo ")
		.append("	where fo.fldrid in ( ")
		.append("		select  subff.fldrid from folder subff,  apprfolder subaf ")
		.append("		where subff.fldrid = subaf.fldrid ")
		.append("		and subaf.PROCSTATUS = '").append('1').append("'")
		.append("	) ")
		.append("	and fo.parfldrid = ff.fldrid ")
        .append("	and ff.applid =  ").append(7010)
        .append("	and ff.fldrid = af.fldrid ")
		.append("	and ( (af.volumeseq = '001' and af.volumeflag = '0' )  or (af.volumeseq = '000' and af.volumeflag = '1' ) ) ")
		.append("	group by ff.fldrid  ")
		.append("	minus ")
		.append("	select ff.fldrid from folder ff, apprfolder af, fldroffsprs fo ")
		.append("	where fo.fldrid in (  ")
		.append("		select subff.fldrid ")
        .append("	        from folder subff,  apprfolder subaf, fldrmbr2 fm ")
        .append("	        where subff.fldrid = subaf.fldrid ")
        .append("	        and subaf.PROCSTATUS = '").append('1').append("'")
        .append("	        and ( ( subaf.volumeflag = '0' and subaf.volumeseq = '001' )  or ( subaf.volumeflag = '1' and subaf.volumeseq != '000') ) ")
        .append("	        and subff.fldrid = fm.fldrid(+) ")
        .append("	        group by subff.fldrid having count(fm.fldrmbrid) = 0 ")
        .append("	) ")
        .append("	and fo.parfldrid = ff.fldrid ")
        .append("	and ff.applid =  ").append(7010)
        .append("	and ff.fldrid = af.fldrid ")
        .append("	and ( (af.volumeseq = '001' and af.volumeflag = '0' )  or (af.volumeseq = '000' and af.volumeflag = '1' ) ) ")
        .append("	group by ff.fldrid  ")
        .append(" ) ").toString();
    
    /**
     * 원본 파일폴더 ID로 파일폴더를 이관받은 부서의 ID와 이름을 조회한다.
     */
    public static String SQL_GET_TO_DEPTINFO = 
    	new StringBuffer()
    	.append(" select f.ownerid deptid, dg.dept_name deptname ")
    	.append(" from dept_global dg, folder f, apprfolder af ")
    	.append(" where f.fldrid = af.fldrid ")
    	.append("   and af.originfldrid = ?	")
		.append(				"   and ").append(DAOUtil.getSubstrSql()).append("(f.ownerid, 12,9) = dg.DEPT_ID) ").toString();
		
	/**
     * 이관받은 파일폴더 ID로 원본 파일폴더를 가진 부서의 ID와 이름을 조회한다.
     */
    public static String SQL_GET_FROM_DEPTINFO = 
    	new StringBuffer()
    	.append(" select f.ownerid deptid, dg.dept_name deptname ")
    	.append(" from dept_global dg, apprfolder recvaf, folder f ")
    	.append(" where recvaf.fldrid = ?	")
    	.append("   and f.fldrid = recvaf.originfldrid ")
    	.append(	"	and ").append(DAOUtil.getSubstrSql()).append("(f.ownerid, 12,9) = dg.DEPT_ID) ").toString();
									        
    /**
     * Zero-padded patterns six and three characters wide; the volume literals '000' and '001' in
     * the SQL above have the three-character width.
     */
    public static String DFORMAT_YEAR_SEQ 			= "000000";
    public static String DFORMAT_VOL_SEQ 			= "000";
    
    /**
     * Static, so a single value is shared by all instances and calls. It is false until the first
     * constructor runs, and each later construction re-reads the property and overwrites it for
     * everyone.
     */
    protected static boolean isArmy = false;
    /**
     * Read once when the class is initialised, and null when the property is unset. The
     * ApprFldrInfo versions of getQueryForYearVolSeq and getParamListForSeq must read it the same
     * way so that the chosen SQL and the number of bound values agree.
     */
    public static String szBizUnitYearSeqType = System.getProperty( "jhoms.cabinet.yeardeptseq_type");
    
    /**
     * Falls back to false when PropUtils yields no jhoms.cabinet.isarmy value, and the result
     * lands in the shared static field.
     */
    public AnsiApprFldrFindDAO() {
		PropUtils putils = new PropUtils();
		isArmy = putils.getBooleanProperty( "jhoms.cabinet.isarmy", false);
	}
    
    /* 파일폴더 ID 목록에 해당하는 파일폴더정보를 ID 문자열을 키로 하여 맵에 담는다. */
    public int getApprFldrInfoList(TManagerIF tm, List lstFldrID, Map mapApprFldrInfo) {
        // The map is keyed by each row's FLDRID string, so a key already present is overwritten,
        // and ids without an APPRFOLDER row are simply missing from the map without changing the
        // code. The result is the mapper code of the last row, or 0 when no row came back.
        int nRc = 0;
        
        // Null arguments return 3000 before any statement is requested, so there is nothing to
        // close.
        if ( null == tm || null == lstFldrID || null == mapApprFldrInfo) {
            if (logger.isDebugEnabled()) 
            	logger.debug("[AnsiApprFldrFindDAO.getApprFldrInfoList()] At least One of Arguments for this method is NOT instantiated");
            return 3000;
        }
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
        	// The IN list gets one placeholder per list element, and DAOUtil.set(pstmt, lstFldrID)
        	// later binds the elements in list order, so the list must not change size between
        	// these two steps.
        	if ( isArmy) {
	            pstmt = tm.getPreparedStatement( MessageFormat.format( SQL_APPRFOLDER_SELECT_MULTI_REC2, DAOUtil.getInParamSQLString(lstFldrID.size())));
        	} else {
        		pstmt = tm.getPreparedStatement( MessageFormat.format( SQL_APPRFOLDER_SELECT_MULTI_REC, DAOUtil.getInParamSQLString(lstFldrID.size())));
        	}
            // Returning from inside the try still runs the finally block, which then calls
            // tm.closeConnection with null arguments.
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getApprFldrInfoList()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            // The SQL is formatted a second time only for the debug log, so this costs nothing
            // when debug logging is off.
            if (logger.isDebugEnabled()) {
            	if ( isArmy) {
            		logger.debug(new StringBuffer().append("[AnsiApprFldrFindDAO.getApprFldrInfoList()] ==> SQL [")
                            .append(MessageFormat.format( SQL_APPRFOLDER_SELECT_MULTI_REC2, DAOUtil.getInParamSQLString(lstFldrID.size()))).append("]").toString());
            	} else {
	            	logger.debug(new StringBuffer().append("[AnsiApprFldrFindDAO.getApprFldrInfoList()] ==> SQL [")
	                        .append(MessageFormat.format( SQL_APPRFOLDER_SELECT_MULTI_REC, DAOUtil.getInParamSQLString(lstFldrID.size()))).append("]").toString());
            	}
            }
            
            DAOUtil.set(pstmt, lstFldrID);
            
            rs = pstmt.executeQuery();
            
            ApprFldrInfo fldrInfo = null;
            ApprFldrInfo2 fldrInfo2 = null;
            // In army mode each row becomes an ApprFldrInfo2 filled from FIELDS_APPRFOLDER2,
            // otherwise an ApprFldrInfo. Both go into the same map, so callers find whichever type
            // the current isArmy value produced.
            while (rs.next()) {
            	if ( isArmy) {
            		fldrInfo2 = new ApprFldrInfo2();
            		nRc = makeRecordToApprFldrInfo2( rs, fldrInfo2);
            		mapApprFldrInfo.put(fldrInfo2.hsFldrID.toString(), fldrInfo2);
            	} else {
	                fldrInfo = new ApprFldrInfo();
	                nRc = makeRecordToApprFldrInfo(rs, fldrInfo);
	                
	                mapApprFldrInfo.put(fldrInfo.hsFldrID.toString(), fldrInfo);
            	}
            }
            
        } catch (SQLException ex) {
            logger.error("Cannot select appr folder list!", ex);
            // The vendor code is added to 20000; for example, a vendor code 1017 gives 21017.
            nRc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            nRc = 3000;
        } finally {
            // Runs on every exit from the try, including the early 3000 return, so rs and pstmt
            // may be null when it is called.
            tm.closeConnection(rs, pstmt);
        }
        
        return nRc;
    }
    
    /**
     * Fills baseFldrInfo with the record of one folder. The holder's class sets which mapper
     * variable is non-null, while isArmy picks the SQL, and the two must agree. In army mode an
     * ApprFldrInfo holder leaves fldrInfo2 null, so the mapper returns 3000 on the first row and
     * the loop ends with that code. Outside army mode an ApprFldrInfo2 holder leaves fldrInfo null
     * with the same result. When no row matches, the code is 3202.
     */
    public int getAppFldrInfo(TManagerIF tm, HS_ID hsFldrID, BaseAppFldrInfo baseFldrInfo) {
        int nRc = 0;
        
        if ( null == tm || null == hsFldrID || null == baseFldrInfo) {
            if (logger.isDebugEnabled()) 
                logger.debug("[AnsiApprFldrFindDAO] getApprFolderInfo : At least One of Arguments for this method is NOT instantiated");
            return 3000;
        }
        
        ApprFldrInfo fldrInfo = null;
        ApprFldrInfo2 fldrInfo2 = null;
        // ApprFldrInfo2 is tested first because it is also an ApprFldrInfo, so the second
        // instanceof would accept it as well.
        if ( baseFldrInfo instanceof ApprFldrInfo2 ) {
        	fldrInfo2 = (ApprFldrInfo2) baseFldrInfo;
        } else if ( baseFldrInfo instanceof ApprFldrInfo ) {
        	fldrInfo = (ApprFldrInfo) baseFldrInfo;
        } else {
        	if (logger.isDebugEnabled()) 
                logger.debug("[AnsiApprFldrFindDAO] getApprFolderInfo : BaseFldrInfo NOT instanceof ApprFldrInfo or NOT instanceof ApprFldrInfo2");
        	return 3000;
        }
        
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        	if ( isArmy) {
	            pstmt = tm.getPreparedStatement(SQL_APPRFOLDER_SELECT_A_REC2);
        	} else {
        		pstmt = tm.getPreparedStatement(SQL_APPRFOLDER_SELECT_A_REC);
        	}
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getAppFldrInfo()] tm.prepareStatement() Fail ");
                return 3000;
            }
            // The army query needs the id twice, once compared with the parent column and once
            // with the folder's own id.
            if ( isArmy) {
            	DAOUtil.set(pstmt, 1, hsFldrID);
                DAOUtil.set(pstmt, 2, hsFldrID);
            } else {
            	DAOUtil.set(pstmt, 1, hsFldrID);
            }
            
            rs = pstmt.executeQuery();
            
            // Outside army mode the first row ends the loop. In army mode a non-zero mapper code
            // also ends it, and that code is returned instead of 3202. If the folder's own row
            // never appears, the holder keeps the last child row read while 3202 is returned.
            boolean bFound = false;
            while(!bFound && rs.next()) {
            	if ( isArmy) {
            		nRc = makeRecordToApprFldrInfo2(rs, fldrInfo2);
            		// Rows of child folders are skipped until the requested folder's own row.
            		bFound = nRc != 0 || hsFldrID.toString().equals(fldrInfo2.hsFldrID.toString());
            	} else {
            		nRc = makeRecordToApprFldrInfo(rs, fldrInfo);
            		bFound = true;
            	}
            }
            if(!bFound) {
                if (logger.isDebugEnabled())
                    logger.debug(new StringBuffer().append("[AnsiApprFldrFindDAO.getAppFldrInfo] 해당 데이터를 찾지 못했습니다. hsFldrID = ")
                            .append(hsFldrID).toString());
                nRc = 3202;
            }
            
        } catch (SQLException ex) {
            logger.error("Cannot select appr folder list!", ex);
            nRc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            nRc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return nRc;
    }
    
    /**
     * Copies the cursor's current row into fldrInfo by column positions 1 to 39, matching
     * FIELDS_APPRFOLDER; the caller advances the cursor. HS_ID and date fields pass their current
     * value as the third argument of the DAOUtil getter, and the returned object replaces the
     * field. Returns 3000 for a null result set or holder. An SQLException from a getter
     * propagates to the caller.
     */
    protected int makeRecordToApprFldrInfo(ResultSet rs, ApprFldrInfo fldrInfo) throws SQLException {
        int nRc = 0;

        if ( null == rs || null == fldrInfo) {
            if (logger.isDebugEnabled()) 
                logger.debug("[AnsiApprFldrFindDAO] makeRecordToApprFldrInfo : At least One of Arguments for this method is NOT instantiated");
            
            return 3000;
        }
        
        // JDBC columns are numbered from 1.
        int idx = 1;
        fldrInfo.hsFldrID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsFldrID);
        fldrInfo.cFilingFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.cBizTransType = DAOUtil.getByte(rs, idx++);
        fldrInfo.szBizUnitCD = DAOUtil.getString(rs, idx++);
        fldrInfo.hsProcDeptID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsProcDeptID);
        fldrInfo.szProcDeptName = DAOUtil.getString(rs, idx++);
        fldrInfo.szProdYear = DAOUtil.getString(rs, idx++);
        fldrInfo.szBizUnitYearSeq = DAOUtil.getString(rs, idx++);
        fldrInfo.szVolumeSeq = DAOUtil.getString(rs, idx++);
        fldrInfo.szEndYear = DAOUtil.getString(rs, idx++);
        fldrInfo.cRecordingType = DAOUtil.getByte(rs, idx++);
        fldrInfo.szKeepingPeriod = DAOUtil.getString(rs, idx++);
        fldrInfo.cKeepingMethod = DAOUtil.getByte(rs, idx++);
        fldrInfo.cKeepingPlace = DAOUtil.getByte(rs, idx++);
        fldrInfo.cProvisionFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.tProvisionEndDate = DAOUtil.getHDDate(rs, idx++, fldrInfo.tProvisionEndDate);
        fldrInfo.szProvisionCause = DAOUtil.getString(rs, idx++);
        fldrInfo.cPublicFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.szTransferYear = DAOUtil.getString(rs, idx++);
        fldrInfo.szTransferDelayCause = DAOUtil.getString(rs, idx++);
        fldrInfo.tDocProcDate = DAOUtil.getHDDate(rs, idx++, fldrInfo.tDocProcDate);
        fldrInfo.hsDocProcUserID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsDocProcUserID);
        fldrInfo.szDocProcUserName = DAOUtil.getString(rs, idx++);
        fldrInfo.cProcStatus = DAOUtil.getByte(rs, idx++);
        fldrInfo.hsFldrManagerID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsFldrManagerID);
        fldrInfo.szFldrManagerName = DAOUtil.getString(rs, idx++);
        fldrInfo.cFldrStatus = DAOUtil.getByte(rs, idx++);
        fldrInfo.cSecretFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.szSpecialList1 = DAOUtil.getString(rs, idx++);
        fldrInfo.szSpecialList2 = DAOUtil.getString(rs, idx++);
        fldrInfo.szSpecialList3 = DAOUtil.getString(rs, idx++);
        fldrInfo.cModifyFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.cVolumeFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.hsOriginFldrID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsOriginFldrID);
        fldrInfo.tTransferDelayDate = DAOUtil.getHDDate(rs, idx++, fldrInfo.tTransferDelayDate);
        fldrInfo.cProgressFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.cLinkageStatus = DAOUtil.getByte(rs, idx++);
        fldrInfo.hsFromDeptID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsFromDeptID);
        // idx ends at 40 here, one past the 39 selected columns.
        fldrInfo.hsToDeptID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsToDeptID);
        
        return nRc;
    }
    
    /**
     * Same contract as makeRecordToApprFldrInfo, but for the 42 columns of FIELDS_APPRFOLDER2. The
     * first 35 reads are identical, and the last seven fill fields that only ApprFldrInfo2 has.
     * The progress flag, linkage status and from/to department fields are not read, so this mapper
     * leaves them as they were.
     */
    protected int makeRecordToApprFldrInfo2(ResultSet rs, ApprFldrInfo2 fldrInfo) throws SQLException {
        int nRc = 0;

        if ( null == rs || null == fldrInfo) {
            if (logger.isDebugEnabled()) 
                logger.debug("[AnsiApprFldrFindDAO] makeRecordToApprFldrInfo2 : At least One of Arguments for this method is NOT instantiated");
            
            return 3000;
        }
        
        int idx = 1;
        fldrInfo.hsFldrID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsFldrID);
        fldrInfo.cFilingFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.cBizTransType = DAOUtil.getByte(rs, idx++);
        fldrInfo.szBizUnitCD = DAOUtil.getString(rs, idx++);
        fldrInfo.hsProcDeptID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsProcDeptID);
        fldrInfo.szProcDeptName = DAOUtil.getString(rs, idx++);
        fldrInfo.szProdYear = DAOUtil.getString(rs, idx++);
        fldrInfo.szBizUnitYearSeq = DAOUtil.getString(rs, idx++);
        fldrInfo.szVolumeSeq = DAOUtil.getString(rs, idx++);
        fldrInfo.szEndYear = DAOUtil.getString(rs, idx++);
        fldrInfo.cRecordingType = DAOUtil.getByte(rs, idx++);
        fldrInfo.szKeepingPeriod = DAOUtil.getString(rs, idx++);
        fldrInfo.cKeepingMethod = DAOUtil.getByte(rs, idx++);
        fldrInfo.cKeepingPlace = DAOUtil.getByte(rs, idx++);
        fldrInfo.cProvisionFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.tProvisionEndDate = DAOUtil.getHDDate(rs, idx++, fldrInfo.tProvisionEndDate);
        fldrInfo.szProvisionCause = DAOUtil.getString(rs, idx++);
        fldrInfo.cPublicFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.szTransferYear = DAOUtil.getString(rs, idx++);
        fldrInfo.szTransferDelayCause = DAOUtil.getString(rs, idx++);
        fldrInfo.tDocProcDate = DAOUtil.getHDDate(rs, idx++, fldrInfo.tDocProcDate);
        fldrInfo.hsDocProcUserID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsDocProcUserID);
        fldrInfo.szDocProcUserName = DAOUtil.getString(rs, idx++);
        fldrInfo.cProcStatus = DAOUtil.getByte(rs, idx++);
        fldrInfo.hsFldrManagerID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsFldrManagerID);
        fldrInfo.szFldrManagerName = DAOUtil.getString(rs, idx++);
        fldrInfo.cFldrStatus = DAOUtil.getByte(rs, idx++);
        fldrInfo.cSecretFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.szSpecialList1 = DAOUtil.getString(rs, idx++);
        fldrInfo.szSpecialList2 = DAOUtil.getString(rs, idx++);
        fldrInfo.szSpecialList3 = DAOUtil.getString(rs, idx++);
        fldrInfo.cModifyFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.cVolumeFlag = DAOUtil.getByte(rs, idx++);
        fldrInfo.hsOriginFldrID = DAOUtil.getHS_ID(rs, idx++, fldrInfo.hsOriginFldrID);
        // Position 35 is the last column shared with FIELDS_APPRFOLDER; from the next read on, the
        // two lists differ.
        fldrInfo.tTransferDelayDate = DAOUtil.getHDDate(rs, idx++, fldrInfo.tTransferDelayDate);
        fldrInfo.szChrgNm = DAOUtil.getString(rs, idx++);
        fldrInfo.fBizCl = DAOUtil.getByte(rs, idx++);
        fldrInfo.fOpenFl = DAOUtil.getByte(rs, idx++);
        fldrInfo.fWarMngCl = DAOUtil.getByte(rs, idx++);
        fldrInfo.fPrsrvFl = DAOUtil.getByte(rs, idx++);
        fldrInfo.szRltnLaw = DAOUtil.getString(rs, idx++);
        // idx ends at 43 after the 42nd column.
        fldrInfo.szBindDesc = DAOUtil.getString(rs, idx++);
        
        return nRc;
    }    
    
    /**
	 * 해당 처리부서의 년도별 최대 시퀀스(권 시퀀스)를 구한다.
     * @param seqHolder (out)
     */
    public int getCurrentMaxYearSeqWithVolumeSeq(TManagerIF tm, ApprFldrInfo apprFldrInfo, IntHolder seqHolder) {
        // Puts the current maximum year sequence into seqHolder, or the maximum volume sequence
        // when the record already has a year sequence. getQueryForYearVolSeq and
        // getParamListForSeq decide from the same inputs. With szBizUnitYearSeq set, five values
        // go to SQL_APPRFOLDER_GET_VOL_SEQ. Without it and with the property y or Y, three values
        // go to the supreme-court year query. Without it and with the property null, n or N, four
        // values go to the plain year query.
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            ArrayList paramList = new ArrayList();
            // The SQL is chosen before the parameter list is built, and both read apprFldrInfo and
            // szBizUnitYearSeqType, so neither may change in between.
            pstmt = tm.getPreparedStatement(getQueryForYearVolSeq(apprFldrInfo));
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getCurrentMaxYearSeqWithVolumeSeq()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            getParamListForSeq(paramList, apprFldrInfo);
            DAOUtil.set(pstmt, paramList);
            
            rs = pstmt.executeQuery();
            // Starts at "0" so that an empty result yields 0; a NULL maximum is also mapped to "0"
            // when DAOUtil.isNull accepts the trimmed text.
            String szSeq = "0";
            if(rs.next()) {
                szSeq = DAOUtil.getString(rs, 1);
                if( DAOUtil.isNull( szSeq.trim()))
                    szSeq = "0";
            }
            // Integer.parseInt accepts leading zeros, so '000012' gives 12. A
            // NumberFormatException is not caught here: it propagates after finally closes the
            // statement, and seqHolder is left unchanged.
            seqHolder.setValue(Integer.parseInt(szSeq));
        } catch (SQLException ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            rc = 20000 + ex.getErrorCode();
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }
    
    /**
     * ApprFldrInfo2 overload. Its query choice always keeps the unit-code condition, so the
     * yeardeptseq_type property has no effect on this path.
     */
    public int getCurrentMaxYearSeqWithVolumeSeq(TManagerIF tm, ApprFldrInfo2 apprFldrInfo, IntHolder seqHolder) {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            ArrayList paramList = new ArrayList();
            pstmt = tm.getPreparedStatement(getQueryForYearVolSeq(apprFldrInfo));
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getCurrentMaxYearSeqWithVolumeSeq()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            getParamListForSeq(paramList, apprFldrInfo);
            DAOUtil.set(pstmt, paramList);
            
            rs = pstmt.executeQuery();
            String szSeq = "0";
            if(rs.next()) {
                szSeq = DAOUtil.getString(rs, 1);
                if( DAOUtil.isNull( szSeq.trim()))
                    szSeq = "0";
            }
            seqHolder.setValue(Integer.parseInt(szSeq));
        } catch (SQLException ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            rc = 20000 + ex.getErrorCode();
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }
    
    /**
     * Appends to aAfi every APPLID 7010 record of the given department, unit code and year whose
     * year sequence equals the highest one for that combination, ordered by VOLUMESEQ. For
     * example, with year sequences 1 and 2 present, only the volumes of 2 come back. The SQL is
     * rebuilt on each call, and mapper codes are ignored. A null afi or hsProcDeptID ends in the
     * generic catch with 3000.
     */
    public int getFldrInfoListHavingMaxYearSeq( TManagerIF tm,
                                                ApprFldrInfo afi,
                                                List aAfi) {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        StringBuffer sbSql = new StringBuffer();
        sbSql.append(" select 	").append(FIELDS_APPRFOLDER)
             .append("   from 	").append("FOLDER	f, ").append("APPRFOLDER ap ")
             .append("  where 	").append("f.FLDRID		= ap.FLDRID	")
             .append("    and	").append("f.APPLID		= ? ")
             .append("    and 	").append("ap.PROCDEPTID	= ? ")
             .append("    and	").append("ap.BIZUNITCD	= ?	")
             .append("    and 	").append("ap.PRODYEAR		= ? ")
             .append("    and 	").append("ap.BIZUNITYEARSEQ = ( ")
             .append(" select  MAX(ap0.BIZUNITYEARSEQ) ")
             .append("   from  ").append("FOLDER	f0,	").append("APPRFOLDER ap0 ")
             .append("  where  ").append("f0.FLDRID = ap0.FLDRID ")
             .append("    and  ").append("f0.APPLID 		= ? ")
             .append("    and  ").append("ap0.PROCDEPTID	= ? ")
             .append("    and  ").append("ap0.BIZUNITCD		= ? ")
             .append("    and  ").append("ap0.PRODYEAR		= ?) ")
             .append("	order by ap.VOLUMESEQ ");
        
        try {
            pstmt = tm.getPreparedStatement(sbSql.toString());
            if(pstmt == null) {
                logger.error( "[ApprFldrFindDAO.getFldrInfoListHavingMaxYearSeq()]");
                return 3000;
            }
            
            // Positions 1-4 fill the outer WHERE clause and 5-8 the MAX subquery, so the same four
            // values are bound twice in placeholder order.
            int idxPstmt = 1;
            DAOUtil.set(pstmt, idxPstmt++, 7010);
            DAOUtil.set(pstmt, idxPstmt++, afi.hsProcDeptID.toString());
            DAOUtil.set(pstmt, idxPstmt++, afi.szBizUnitCD);
            DAOUtil.set(pstmt, idxPstmt++, afi.szProdYear);
            
            DAOUtil.set(pstmt, idxPstmt++, 7010);
            DAOUtil.set(pstmt, idxPstmt++, afi.hsProcDeptID.toString());
            DAOUtil.set(pstmt, idxPstmt++, afi.szBizUnitCD);
            DAOUtil.set(pstmt, idxPstmt++, afi.szProdYear);

            rs = pstmt.executeQuery();

            ApprFldrInfo afiInList = null;
            while(rs.next()) {
                afiInList = new ApprFldrInfo();
                makeRecordToApprFldrInfo(rs, afiInList);
                aAfi.add(afiInList);
            }
            
        } catch(SQLException sqlex) {
            logger.warn("[ApprFldrFindDAO.getFldrInfoListHavingMaxYearSeq()]", sqlex);
            rc = 20000 + sqlex.getErrorCode();
        } catch(Exception ex) {
            logger.warn("[ApprFldrFindDAO.getFldrInfoListHavingMaxYearSeq()]", ex);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }

    /**
     * ApprFldrInfo2 variant with FIELDS_APPRFOLDER2 and makeRecordToApprFldrInfo2. The binding
     * order and selection are the same, and results are appended as ApprFldrInfo2 objects.
     */
    public int getFldrInfoListHavingMaxYearSeq( TManagerIF tm,
            ApprFldrInfo2 afi,
            List aAfi) {
		int rc = 0;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		StringBuffer sbSql = new StringBuffer();
		sbSql.append(" select 	").append(FIELDS_APPRFOLDER2)
		.append("   from 	").append("FOLDER	f, ").append("APPRFOLDER ap ")
		.append("  where 	").append("f.FLDRID		= ap.FLDRID	")
		.append("    and	").append("f.APPLID		= ? ")
		.append("    and 	").append("ap.PROCDEPTID	= ? ")
		.append("    and	").append("ap.BIZUNITCD	= ?	")
		.append("    and 	").append("ap.PRODYEAR		= ? ")
		.append("    and 	").append("ap.BIZUNITYEARSEQ = ( ")
		.append(" select  MAX(ap0.BIZUNITYEARSEQ) ")
		.append("   from  ").append("FOLDER	f0,	").append("APPRFOLDER ap0 ")
		.append("  where  ").append("f0.FLDRID = ap0.FLDRID ")
		.append("    and  ").append("f0.APPLID 		= ? ")
		.append("    and  ").append("ap0.PROCDEPTID	= ? ")
		.append("    and  ").append("ap0.BIZUNITCD		= ? ")
		.append("    and  ").append("ap0.PRODYEAR		= ?) ")
		.append("	order by ap.VOLUMESEQ ");
		
		try {
			pstmt = tm.getPreparedStatement(sbSql.toString());
			if(pstmt == null) {
				logger.error( "[ApprFldrFindDAO.getFldrInfoListHavingMaxYearSeq()]");
				return 3000;
			}
			
			int idxPstmt = 1;
			DAOUtil.set(pstmt, idxPstmt++, 7010);
			DAOUtil.set(pstmt, idxPstmt++, afi.hsProcDeptID.toString());
			DAOUtil.set(pstmt, idxPstmt++, afi.szBizUnitCD);
			DAOUtil.set(pstmt, idxPstmt++, afi.szProdYear);
			
			DAOUtil.set(pstmt, idxPstmt++, 7010);
			DAOUtil.set(pstmt, idxPstmt++, afi.hsProcDeptID.toString());
			DAOUtil.set(pstmt, idxPstmt++, afi.szBizUnitCD);
			DAOUtil.set(pstmt, idxPstmt++, afi.szProdYear);
	
			rs = pstmt.executeQuery();
	
			ApprFldrInfo2 afiInList = null;
			while(rs.next()) {
				afiInList = new ApprFldrInfo2();
				makeRecordToApprFldrInfo2(rs, afiInList);
				aAfi.add(afiInList);
			}
			
		} catch(SQLException sqlex) {
			logger.warn("[ApprFldrFindDAO.getFldrInfoListHavingMaxYearSeq()]", sqlex);
			rc = 20000 + sqlex.getErrorCode();
		} catch(Exception ex) {
			logger.warn("[ApprFldrFindDAO.getFldrInfoListHavingMaxYearSeq()]", ex);
			rc = 3000;
		} finally {
			tm.closeConnection(rs, pstmt);
		}
		
		return rc;
    }

    /**
	 * bizUnitYearSeq 가 blank 일 때에는 year sequence 를 구하는 쿼리를 리턴한다.
	 * 반대의 경우에는 volume sequence 를 구하는 쿼리를 리턴한다.
     */
    protected String getQueryForYearVolSeq(ApprFldrInfo apprFldrInfo) {
        // The year query is picked from the property first and replaced when szBizUnitYearSeq is
        // present. Example: property "Y" with a blank year sequence gives
        // SQL_APPRFOLDER_GET_YEAR_FOR_SUPREMECOURT_SEQ, while any non-blank year sequence gives
        // SQL_APPRFOLDER_GET_VOL_SEQ whatever the property says.
        String szApprFolderYearSeqQuery = null;
        if(szBizUnitYearSeqType != null && 
    	    (szBizUnitYearSeqType.equals("y") || szBizUnitYearSeqType.equals("Y")))
    	    szApprFolderYearSeqQuery = SQL_APPRFOLDER_GET_YEAR_FOR_SUPREMECOURT_SEQ;
        else
            szApprFolderYearSeqQuery = SQL_APPRFOLDER_GET_YEAR_SEQ;
    
        return ( DAOUtil.isNull(apprFldrInfo.szBizUnitYearSeq)
                    ? szApprFolderYearSeqQuery 
    		 		: SQL_APPRFOLDER_GET_VOL_SEQ);
    }
    
    /**
     * No property check here: this path never uses the supreme-court query, in step with the
     * ApprFldrInfo2 getParamListForSeq, which always adds the unit code.
     */
    protected String getQueryForYearVolSeq(ApprFldrInfo2 apprFldrInfo) {
        return ( DAOUtil.isNull(apprFldrInfo.szBizUnitYearSeq)
                ? SQL_APPRFOLDER_GET_YEAR_SEQ 
        		: SQL_APPRFOLDER_GET_VOL_SEQ);
    }
    
    /**
     * Builds values in placeholder order: APPLID 7010, department, optional unit code, year,
     * optional year sequence. The unit code is dropped only when the year sequence is blank and
     * the property is set to a value other than n or N, which for y or Y fits the
     * three-placeholder query. Traced: a blank year sequence with the property null gives [7010,
     * dept, unit, year]; year sequence '000003' gives [7010, dept, unit, year, '000003'].
     */
    protected void getParamListForSeq(List paramList, ApprFldrInfo apprFldrInfo) {
        paramList.add(new Integer( 7010));
	    paramList.add(apprFldrInfo.hsProcDeptID);
        if( !DAOUtil.isNull(apprFldrInfo.szBizUnitYearSeq) ||
            szBizUnitYearSeqType == null || szBizUnitYearSeqType.equals("n") || 
                szBizUnitYearSeqType.equals("N") )
            paramList.add( apprFldrInfo.szBizUnitCD);
        paramList.add(apprFldrInfo.szProdYear);
        if( !DAOUtil.isNull(apprFldrInfo.szBizUnitYearSeq))
		    paramList.add(apprFldrInfo.szBizUnitYearSeq);
    }
    
    /**
     * Four values, or five when szBizUnitYearSeq is present, matching the two queries the
     * ApprFldrInfo2 getQueryForYearVolSeq can return.
     */
    protected void getParamListForSeq(List paramList, ApprFldrInfo2 apprFldrInfo) {
        paramList.add(new Integer( 7010));
	    paramList.add(apprFldrInfo.hsProcDeptID);
        paramList.add( apprFldrInfo.szBizUnitCD);
        paramList.add(apprFldrInfo.szProdYear);
        if( !DAOUtil.isNull(apprFldrInfo.szBizUnitYearSeq))
		    paramList.add(apprFldrInfo.szBizUnitYearSeq);
    }
    
    /**
     * Counts APPLID 7010 records with the given ENDYEAR whose PROCSTATUS is in liProcStatus and
     * that are linked under hsSubRootFldrID in FLDROFFSPRS with the fixed USERID literal. The IN
     * clause gets one placeholder per status, and values are bound in text order: year, each
     * status, then the parent id. Each status must be a Byte; any other type throws
     * ClassCastException, which is not caught here.
     */
    public int getNumOfSameProcStatusApprFldrs(TManagerIF tm, HS_ID hsSubRootFldrID,  List liProcStatus, IntHolder nCnt,
    			String szYear) {
        int rc = 0;
        int iProcStatusSize = liProcStatus.size();
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList param = new ArrayList();
        
        StringBuffer sbSql = new StringBuffer();
        sbSql.append(" select count(ap.FLDRID) ")
             .append(" from FOLDER f, APPRFOLDER ap ")
             .append(" where f.FLDRID = ap.FLDRID ")
             .append("	and f.APPLID = ").append(7010).append(" ")
        	 .append("   and ap.ENDYEAR = ?")	
             .append("	and ap.PROCSTATUS IN (").append(DAOUtil.getInParamSQLString(iProcStatusSize)).append(") ")
             .append("	and f.FLDRID in (")
             .append("			select FLDRID from FLDROFFSPRS ")
             .append("				where PARFLDRID = ? and USERID ='").append("00000000000000000000").append("')");
        try
        {
            pstmt = tm.getPreparedStatement(sbSql.toString());
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.getNumOfSameProcStatusApprFldrs()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        param.add(szYear);
	        // Statuses are bound in list order, after the year and before the parent id.
	        for(int i=0; i<iProcStatusSize; i++) {
	            param.add((Byte)liProcStatus.get(i));
	        }
	        param.add(hsSubRootFldrID);
	        DAOUtil.set(pstmt, param);
        
	        rs = pstmt.executeQuery();
	        // COUNT returns one row even when nothing matches, so nCnt normally gets 0 for no
	        // match; 1 is set only if no row comes back at all.
	        if(rs.next())
	            nCnt.setValue( DAOUtil.getInt(rs, 1));
	        else
	            nCnt.setValue(1);
        } catch(SQLException ex) {
            logger.warn("[AnsiApprFldrFindDAO.getCountOfSameProcStatus()] DB ERROR (rc : " + ex.getErrorCode() + " )", ex);
            rc = 20000 + ex.getErrorCode();
	    } finally {
	        tm.closeConnection(rs, pstmt);
	    }
	    
        return rc;
    }    
    
    /**
     * Appends the children of hsSubRootFldrID, under the fixed USERID literal, whose BIZTRANSTYPE
     * is byte 49 and PROCSTATUS byte 48 (the character codes of '1' and '0'). They are ordered by
     * unit code, department, year, year sequence and volume. rc ends as the last mapper result, 0
     * for no rows, or 20000 plus the vendor code on SQLException.
     */
    public int getApprFldrInfoListForAssignBizUnit( TManagerIF tm, 
             										HS_ID hsSubRootFldrID, 
             										List lstApprFldrInfo) {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
        	// The field list of this query follows isArmy, as the mapper below does.
        	if ( isArmy) {
        		pstmt = tm.getPreparedStatement(SQL_IDLIST_FOR_UPDATE_WHEN_ASSIGN_BIZUNIT2);
        	} else {
        		pstmt = tm.getPreparedStatement(SQL_IDLIST_FOR_UPDATE_WHEN_ASSIGN_BIZUNIT);
        	}
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.getApprFldrInfoListForAssignBizUnit()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        
	        // Binding follows the query text: parent, USERID, type, status.
	        DAOUtil.set(pstmt, 1, hsSubRootFldrID);
	        DAOUtil.set(pstmt, 2, "00000000000000000000");
	        DAOUtil.set(pstmt, 3, (byte) 49);
	        DAOUtil.set(pstmt, 4, (byte) 48);
	        
	        rs = pstmt.executeQuery();
	        
	        ApprFldrInfo fldrInfo = null;
            ApprFldrInfo2 fldrInfo2 = null;
	        while(rs.next()) {
	        	if ( isArmy) {
	        		fldrInfo2 = new ApprFldrInfo2();
	        		rc = makeRecordToApprFldrInfo2(rs, fldrInfo2);
	    	        lstApprFldrInfo.add(fldrInfo2);
	        	} else {
		            fldrInfo = new ApprFldrInfo();
		            rc = makeRecordToApprFldrInfo(rs, fldrInfo);
			        lstApprFldrInfo.add(fldrInfo);
	        	}
	        }
        } catch(SQLException ex) {
            logger.warn("[AnsiApprFldrFindDAO.getCountOfSameProcStatus()] DB ERROR (rc : " + ex.getErrorCode() + " )", ex);
            rc = 20000 + ex.getErrorCode();
	    } finally {
	        tm.closeConnection(rs, pstmt);
	    }
	    
        return rc;
    } 
    
    /**
     * Fills apprFldrInfo from the APPLID 7020 parent of hsFldrID. When no parent row exists, rc
     * stays 0 and the holder is not touched. The department and unit-code overload returns 7225 in
     * that case instead.
     */
    public int getBizUnitApprFldr( TManagerIF tm, HS_ID hsFldrID, ApprFldrInfo apprFldrInfo)
    {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
        	pstmt = tm.getPreparedStatement(SQL_GET_BIZUNITFLDR_AS_ITS_PARENTS);
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.getBizUnitApprFldr()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        
	        // USERID is bound first because it precedes FLDRID in the query text.
	        DAOUtil.set(pstmt, 1, "00000000000000000000");
	        DAOUtil.set(pstmt, 2, hsFldrID);
	        
	        rs = pstmt.executeQuery();
	        if(rs.next())
	            rc = makeRecordToApprFldrInfo(rs, apprFldrInfo);
        } catch (SQLException ex) {
            logger.error("Cannot select appr folder list!", ex);
            rc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }
    
    /**
     * FIELDS_APPRFOLDER2 version, reached through the holder's static type rather than through
     * isArmy.
     */
    public int getBizUnitApprFldr( TManagerIF tm, HS_ID hsFldrID, ApprFldrInfo2 apprFldrInfo)
    {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
        	pstmt = tm.getPreparedStatement(SQL_GET_BIZUNITFLDR_AS_ITS_PARENTS2);
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.getBizUnitApprFldr()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        
	        DAOUtil.set(pstmt, 1, "00000000000000000000");
	        DAOUtil.set(pstmt, 2, hsFldrID);
	        
	        rs = pstmt.executeQuery();
	        if(rs.next())
	            rc = makeRecordToApprFldrInfo2(rs, apprFldrInfo);
        } catch (SQLException ex) {
            logger.error("Cannot select appr folder list!", ex);
            rc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }

    /**
     * Fills apprFldrInfo from the APPLID 7020 record for a department and unit code, and returns
     * 7225 when there is none. The department is bound as its toString text. Only the first row is
     * read if several match.
     */
    public int getBizUnitApprFldr( TManagerIF tm, HS_ID hsProcDeptID, String szBizUnitCD, ApprFldrInfo apprFldrInfo)
    {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("	select	")
                .append(FIELDS_APPRFOLDER)
                .append("	  from 	FOLDER f, APPRFOLDER ap	")
                .append("   where  f.APPLID = ").append(7020)
                .append("	   and  f.FLDRID = ap.FLDRID ")
                .append("	   and 	ap.PROCDEPTID	= ?  ")
                .append("	   and 	ap.BIZUNITCD	= ?  ");
        
        try {
            pstmt = tm.getPreparedStatement(sbSql.toString());
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.getBizUnitApprFldr()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        
	        DAOUtil.set(pstmt, 1, hsProcDeptID.toString());
	        DAOUtil.set(pstmt, 2, szBizUnitCD);
	        
	        rs = pstmt.executeQuery();
	        if(rs.next())
	            rc = makeRecordToApprFldrInfo(rs, apprFldrInfo);
	        else
	            rc = 7225;
        } catch (SQLException ex) {
            logger.error("Cannot select appr folder list!", ex);
            rc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }

    /**
     * ApprFldrInfo2 twin with FIELDS_APPRFOLDER2; it returns the same codes for the same cases.
     */
    public int getBizUnitApprFldr( TManagerIF tm, HS_ID hsProcDeptID, String szBizUnitCD, ApprFldrInfo2 apprFldrInfo)
    {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("	select	")
                .append(FIELDS_APPRFOLDER2)
                .append("	  from 	FOLDER f, APPRFOLDER ap	")
                .append("   where  f.APPLID = ").append(7020)
                .append("	   and  f.FLDRID = ap.FLDRID ")
                .append("	   and 	ap.PROCDEPTID	= ?  ")
                .append("	   and 	ap.BIZUNITCD	= ?  ");
        
        try {
            pstmt = tm.getPreparedStatement(sbSql.toString());
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.getBizUnitApprFldr()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        
	        DAOUtil.set(pstmt, 1, hsProcDeptID.toString());
	        DAOUtil.set(pstmt, 2, szBizUnitCD);
	        
	        rs = pstmt.executeQuery();
	        if(rs.next())
	            rc = makeRecordToApprFldrInfo2(rs, apprFldrInfo);
	        else
	            rc = 7225;
        } catch (SQLException ex) {
            logger.error("Cannot select appr folder list!", ex);
            rc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("Error occurred in AnsiApprFldrFindDAO.getApprFolderInfo()", ex);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }
    
    /**
     * Sets bTransfered to whether SQL_CHECK_TRANSFERED_CABINET_FLDR returns any row for the
     * folder, owner type and owner id in fldrInfo. bTransfered is written only after the query
     * runs, so on an error return it keeps its previous value.
     */
    public int checkTransferedCabinet(TManagerIF tm, FldrInfo fldrInfo, BooleanHolder bTransfered) {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            
            pstmt = tm.getPreparedStatement(SQL_CHECK_TRANSFERED_CABINET_FLDR);
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.checkTransferedCabinet()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            DAOUtil.set(pstmt, 1, fldrInfo.hsFldrID);
            DAOUtil.set(pstmt, 2, fldrInfo.cOwnerType);
            DAOUtil.set(pstmt, 3, fldrInfo.hsOwnerID);
            
            rs = pstmt.executeQuery();
            // rs.next() is true when at least one row came back; further rows are not examined.
            bTransfered.setValue(rs.next());
        } catch (SQLException ex) {
            logger.error("---[AnsiApprFldrFindDAO.checkTransferedCabinet] SQL Exception ----", ex);
            rc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("---[AnsiApprFldrFindDAO.checkTransferedCabinet] Normal Exception ----", ex);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }
    
    /**
     * Reports whether hsFldrID is an APPLID 7010 folder with volumeseq '000'. bVolRoot is cleared
     * before anything else, so every error path leaves it false.
     */
    public int checkVolRootApprFldr(TManagerIF tm, HS_ID hsFldrID, BooleanHolder bVolRoot) {
        int rc = 0;
        
        bVolRoot.setValue(false);
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            
            pstmt = tm.getPreparedStatement(SQL_CHECK_VOLUME_ROOT_APPRFOLDER);
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.checkVolRootApprFldr()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            DAOUtil.set(pstmt, 1, hsFldrID);
            
            rs = pstmt.executeQuery();
            if(rs.next())
                bVolRoot.setValue(true);
            
        } catch (SQLException ex) {
            logger.error("---[AnsiApprFldrFindDAO.checkVolRootApprFldr] SQL Exception ----", ex);
            rc = 20000 + ex.getErrorCode();
        } catch (Exception ex) {
            logger.warn("---[AnsiApprFldrFindDAO.checkVolRootApprFldr] Normal Exception ----", ex);
            rc = 3000;
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }
    
    /**
     * Appends the records that share the root folder's department, unit code, year and year
     * sequence and are linked under it in FLDROFFSPRS. iApplid filters their APPLID. The root is
     * loaded first, and its own '000' row is left out by the query.
     */
    public int getVolApprFldrOffsprs(TManagerIF tm, HS_ID hsVolRootID, int iApplid, List lstApprFldrOffsprs) {
        int rc = 0;
        
        // Get VolRootApprFldr
        ApprFldrInfo volRootInfo = isArmy ? new ApprFldrInfo2() : new ApprFldrInfo();
        // The holder class was chosen from isArmy, which is the same test getAppFldrInfo uses to
        // pick its SQL, so the holder type and the query agree.
        if((rc = getAppFldrInfo(tm, hsVolRootID, volRootInfo)) != 0) {
            logger.error("[AnsiApprFldrFindDAO.getVolApprFldrOffsprs()] Fail to get VolRootApprFldr");
            return rc;
        }
        // Integer.parseInt turns '000' into 0 and '001' into 1, so only a VOLUMESEQ that parses to
        // 0 continues. Otherwise the method returns rc, which is 0 here, with the list untouched.
        // This parse is outside the try, so a null or non-numeric value throws to the caller.
        if(0 != Integer.parseInt(volRootInfo.szVolumeSeq)) {
            logger.error("[AnsiApprFldrFindDAO.getVolApprFldrOffsprs()]  Requested Fldr is not vol-root fldr");
            return rc;
        }
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
        	if ( isArmy) {
            	pstmt = tm.getPreparedStatement(SQL_APPRFOLDER_SELECT_SAMEATTR_APPRFOLDER2);
            } else {
            	pstmt = tm.getPreparedStatement(SQL_APPRFOLDER_SELECT_SAMEATTR_APPRFOLDER);
            }
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getVolApprFldrOffsprs()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            // Six values in placeholder order; the year sequence comes from the root, so only
            // volumes of that same year sequence are listed.
            DAOUtil.set(pstmt, 1, hsVolRootID);
            DAOUtil.set(pstmt, 2, iApplid);
            DAOUtil.set(pstmt, 3, volRootInfo.hsProcDeptID);
            DAOUtil.set(pstmt, 4, volRootInfo.szBizUnitCD);
            DAOUtil.set(pstmt, 5, volRootInfo.szProdYear);
            DAOUtil.set(pstmt, 6, volRootInfo.szBizUnitYearSeq);
            
            rs = pstmt.executeQuery();
            
            ApprFldrInfo fldrInfo = null;
            ApprFldrInfo2 fldrInfo2 = null;
            while (rs.next()) {
            	if ( isArmy) {
            		fldrInfo2 = new ApprFldrInfo2();
            		rc = makeRecordToApprFldrInfo2(rs, fldrInfo2);
                    lstApprFldrOffsprs.add(fldrInfo2);
            	} else {
                	fldrInfo = new ApprFldrInfo();
	                rc = makeRecordToApprFldrInfo(rs, fldrInfo);
	                lstApprFldrOffsprs.add(fldrInfo);
            	}
            }
        } catch(SQLException ex) {
            logger.warn("[AnsiApprFldrFindDAO.getVolApprFldrOffsprs()] DB ERROR (rc : " + ex.getErrorCode() + " )", ex);
            rc = 20000 + ex.getErrorCode();
	    } finally {
	        tm.closeConnection(rs, pstmt);
	    }
	    
        return rc;
    }
    
    /**
     * Appends FLDRIDs of APPLID 7010 records linked under apprFldrInfo.hsFldrID that share its
     * department, unit code, year and year sequence. They come in sequence and volume order, and
     * since no volumeseq filter applies, a '000' record is included too.
     */
    public int getApprFldrIDListWithIdenticalAttr( TManagerIF tm, ApprFldrInfo apprFldrInfo, List lstApprFldrID)
    {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
        	
            pstmt = tm.getPreparedStatement(SQL_APPRFOLDER_GET_IDLIST_SAMEATTR_APPRFOLDER);
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getApprFldrIDListWithIdenticalAttr()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            DAOUtil.set(pstmt, 1, apprFldrInfo.hsFldrID);
            DAOUtil.set(pstmt, 2, apprFldrInfo.hsProcDeptID);
            DAOUtil.set(pstmt, 3, apprFldrInfo.szBizUnitCD);
            DAOUtil.set(pstmt, 4, apprFldrInfo.szProdYear);
            DAOUtil.set(pstmt, 5, apprFldrInfo.szBizUnitYearSeq);
            
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
                lstApprFldrID.add(DAOUtil.getHS_ID(rs, 1));
            }
        } catch(SQLException ex) {
            logger.warn("[AnsiApprFldrFindDAO.getVolApprFldrOffsprs()] DB ERROR (rc : " + ex.getErrorCode() + " )", ex);
            rc = 20000 + ex.getErrorCode();
	    } finally {
	        tm.closeConnection(rs, pstmt);
	    }
	    
        return rc;
    }
    
    /**
     * Reads the same five fields and runs the same query as the ApprFldrInfo overload, so the
     * result does not depend on isArmy.
     */
    public int getApprFldrIDListWithIdenticalAttr( TManagerIF tm, ApprFldrInfo2 apprFldrInfo, List lstApprFldrID)
    {
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
        	
            pstmt = tm.getPreparedStatement(SQL_APPRFOLDER_GET_IDLIST_SAMEATTR_APPRFOLDER);
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getApprFldrIDListWithIdenticalAttr()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            DAOUtil.set(pstmt, 1, apprFldrInfo.hsFldrID);
            DAOUtil.set(pstmt, 2, apprFldrInfo.hsProcDeptID);
            DAOUtil.set(pstmt, 3, apprFldrInfo.szBizUnitCD);
            DAOUtil.set(pstmt, 4, apprFldrInfo.szProdYear);
            DAOUtil.set(pstmt, 5, apprFldrInfo.szBizUnitYearSeq);
            
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
                lstApprFldrID.add(DAOUtil.getHS_ID(rs, 1));
            }
        } catch(SQLException ex) {
            logger.warn("[AnsiApprFldrFindDAO.getVolApprFldrOffsprs()] DB ERROR (rc : " + ex.getErrorCode() + " )", ex);
            rc = 20000 + ex.getErrorCode();
	    } finally {
	        tm.closeConnection(rs, pstmt);
	    }
	    
        return rc;
    }
    
    /**
     * Appends FLDRIDs of one department's records with procstatus '6' and progressflag '2'. The
     * debug lines bracket the call and log the final code.
     */
    public int getApprFldrIDListWithLinkageTransfer(TManagerIF tm, HS_ID hsProcDeptID, List lstApprFldrID)
    {
        if (logger.isDebugEnabled())
            logger.debug("[FileTransferMgr]-[getApprFldrIDListWithLinkageTransfer]-[START]");
        
        int rc = 0;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            pstmt = tm.getPreparedStatement(SQL_APPRFOLDER_GET_IDLIST_LINKAGE_TRANSFER);
            if (pstmt == null) {
                logger.error("[AnsiApprFldrFindDAO.getApprFldrIDListWithLinkageTransfer()] tm.prepareStatement() Fail ");
                return 3000;
            }
            
            DAOUtil.set(pstmt, 1, hsProcDeptID);
            
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
                lstApprFldrID.add(DAOUtil.getHS_ID(rs, 1));
            }
        } catch(SQLException ex) {
            logger.warn(new StringBuffer().append("[AnsiApprFldrFindDAO.getApprFldrIDListWithLinkageTransfer()] DB ERROR (rc : ").append(ex.getErrorCode()).append(" )").toString(), ex);
            rc = 20000 + ex.getErrorCode();
        } finally {
            tm.closeConnection(rs, pstmt);
        }
        
        if ( logger.isDebugEnabled() )
            logger.debug(new StringBuffer().append("[FileTransferMgr]-[getApprFldrIDListWithLinkageTransfer]-[End] (").append(rc).append(")").toString());
        
        return rc;
    }
    
    /**
     * Sets bExist when an APPLID 7020 folder with fldrInfo's owner type and id already carries
     * apprFldrInfo's unit code. Only SQLException is caught; other runtime exceptions propagate
     * once finally has closed the statement.
     */
    public int checkExistIdenticalBUCabinet( TManagerIF tm, FldrInfo fldrInfo, ApprFldrInfo apprFldrInfo, BooleanHolder bExist)
    {
        int rc = 0;
        
        bExist.setValue(false);
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            pstmt = tm.getPreparedStatement(SQL_CHECK_EXISTENCE_IDENTICAL_BUCABINET);
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.checkExistIdenticalBUCabinet()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        
	        DAOUtil.set(pstmt, 1, fldrInfo.cOwnerType);
            DAOUtil.set(pstmt, 2, fldrInfo.hsOwnerID);
            DAOUtil.set(pstmt, 3, apprFldrInfo.szBizUnitCD);
	        
	        rs = pstmt.executeQuery();
	        if(rs.next())
	            bExist.setValue(true);
        }catch(SQLException e){
            logger.error(new StringBuffer().append("[AnsiApprFldrFindDAO.checkExistIdenticalBUCabinet()] SQLException(")
                    .append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
            rc = 20000 + e.getErrorCode() ;
        }finally{
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }    
    
    /**
     * ApprFldrInfo2 twin; it reads only szBizUnitCD from the holder, so it behaves the same as the
     * ApprFldrInfo version.
     */
    public int checkExistIdenticalBUCabinet( TManagerIF tm, FldrInfo fldrInfo, ApprFldrInfo2 apprFldrInfo, BooleanHolder bExist)
    {
        int rc = 0;
        
        bExist.setValue(false);
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            pstmt = tm.getPreparedStatement(SQL_CHECK_EXISTENCE_IDENTICAL_BUCABINET);
	        if (pstmt == null) {
	            logger.error("[AnsiApprFldrFindDAO.checkExistIdenticalBUCabinet()] tm.prepareStatement() Fail ");
	            return 3000;
	        }
	        
	        DAOUtil.set(pstmt, 1, fldrInfo.cOwnerType);
            DAOUtil.set(pstmt, 2, fldrInfo.hsOwnerID);
            DAOUtil.set(pstmt, 3, apprFldrInfo.szBizUnitCD);
	        
	        rs = pstmt.executeQuery();
	        if(rs.next())
	            bExist.setValue(true);
        }catch(SQLException e){
            logger.error(new StringBuffer().append("[AnsiApprFldrFindDAO.checkExistIdenticalBUCabinet()] SQLException(")
                    .append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
            rc = 20000 + e.getErrorCode() ;
        }finally{
            tm.closeConnection(rs, pstmt);
        }
        
        return rc;
    }
    
	/**
	 * 해당 해에 마감하지 않은 파일폴더를 목록을 구함.
	 * 
	 * @param hsDeptID 처리부서 ID
	 * @param szYear 처리년도
	 */
	public int getUnclosedApprFldrs(TManagerIF tm, HS_ID hsDeptID, String szYear, List lstAfi) {
		// Builds one FldrHolder per APPLID 7010 folder of the department with the given ENDYEAR
		// and PROCSTATUS '0'. Only FLDRID, FLDRNAME and FLDRMANAGERNAME are selected; every other
		// field keeps the value its constructor gave.
		int rc = 0;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String szSql 
			= " select f.FLDRID, f.FLDRNAME, af.FLDRMANAGERNAME " +
				"   from FOLDER f, APPRFOLDER af " +
				"  where f.FLDRID = af.FLDRID " +
				"           and f.APPLID = 7010 " +
				"       and f.OWNERID = ? " + 
				"        and af.ENDYEAR = ? " +
				"        and af.PROCSTATUS = '0'";
		
		// The statement is requested outside the try block, so this early return does not call
		// tm.closeConnection.
		pstmt = tm.getPreparedStatement(szSql);
		if (pstmt == null) {
		    logger.error("[AnsiApprFldrFindDAO.getUnclosedApprFldrs()] tm.prepareStatement() Fail ");
		    return 3000;
		}
		
		try {
			DAOUtil.set(pstmt, 1, hsDeptID);
			DAOUtil.set(pstmt, 2, szYear);
			
			rs = pstmt.executeQuery();
			
			IntHolder idx = null;
			FldrHolder fh = null;
			ApprFldrInfo afi = null;
			ApprFldrInfo2 afi2 = null;
			while (rs.next()) {
				// A fresh IntHolder(0) per row restarts the column numbering for each row, and the
				// three idx.inc() calls must stay in select-list order.
				idx = new IntHolder(0);
				fh = new FldrHolder();
				// Both branches fill the same three values; isArmy only decides whether
				// appFldrInfo is an ApprFldrInfo2 or an ApprFldrInfo.
				if ( isArmy) {
					afi2 = new ApprFldrInfo2();
					fh.fldrInfo.hsFldrID = DAOUtil.getHS_ID(rs, idx.inc(), fh.fldrInfo.hsFldrID);
					fh.fldrInfo.szFldrName = DAOUtil.getString(rs, idx.inc());
					afi2.szFldrManagerName = DAOUtil.getString(rs, idx.inc());
					fh.appFldrInfo = afi2;
				} else {
					afi = new ApprFldrInfo();
					fh.fldrInfo.hsFldrID = DAOUtil.getHS_ID(rs, idx.inc(), fh.fldrInfo.hsFldrID);
					fh.fldrInfo.szFldrName = DAOUtil.getString(rs, idx.inc());
					afi.szFldrManagerName = DAOUtil.getString(rs, idx.inc());
					fh.appFldrInfo = afi;
				}
				lstAfi.add(fh);
			}			
		} catch (SQLException e) {
		    logger.error(new StringBuffer().append("[AnsiApprFldrFindDAO.getUnclosedApprFldrs()] SQLException(")
		            .append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
		    rc = 20000 + e.getErrorCode();
		} finally {
		    tm.closeConnection( rs, pstmt);
		}
		
		return rc;
	}

    /**
     * 파일폴더번호 목록에 해당하는 파일폴더를 추출하여 CacheRowSet객체로 저장한다
     * @param lstFldrID 파일폴더번호 목록
     * @param szBaseDir CacheRowSet 객체를 저장할 기본 경로
     * @param hfi 저장객체
     */
	public int exportResultSet(TManagerIF tm, List lstFldrID, String szBaseDir, HRSFileInfo hfi) {
		// Formats the multi-record query with one placeholder per id and sets table APPRFOLDER,
		// key column setting "1" and commit mode 1 on hfi. It then hands the SQL, the ids and the
		// base directory to CachedRowSetUtil.makeCachedRowSetFiles and returns that call's code
		// unchanged.
		int rc = 0;
		
		String szSql = "";
		if( isArmy) {
			// isArmy decides which column list the exported rows carry.
			szSql = MessageFormat.format(SQL_APPRFOLDER_SELECT_MULTI_REC2, DAOUtil.getInParamSQLString(lstFldrID.size())).toString();
		} else {
			szSql = MessageFormat.format(SQL_APPRFOLDER_SELECT_MULTI_REC, DAOUtil.getInParamSQLString(lstFldrID.size())).toString();
		}
		hfi.setTableName("APPRFOLDER");
		hfi.setKeyCols("1");
		hfi.setCommitMode(1);
		
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstFldrID,szBaseDir, hfi );
	}
	
    /**
     * 조회 대상 쿼리에 해당하는 파일폴더를 추출하여 CacheRowSet객체로 저장한다
     * @param szListSql 조회 대상의 쿼리
     * @param szBaseDir CacheRowSet 객체를 저장할 기본 경로
     * @param hfi 저장객체
     */
	public int exportResultSet(TManagerIF tm, String szListSql, String szBaseDir, HRSFileInfo hfi) {
		int rc = 0;
		
		// The caller's SQL text replaces {0} verbatim, since MessageFormat does not re-parse
		// string arguments, so the export selects rows whose FLDRID is in that subquery. szListSql
		// must produce a single column and contain no placeholders, because this empty list is
		// what gets bound.
		ArrayList lstFldrID = new ArrayList();
		String szSql = "";
		if( isArmy) {
			szSql = MessageFormat.format(SQL_APPRFOLDER_SELECT_MULTI_REC2, szListSql).toString();
		} else {
			szSql = MessageFormat.format(SQL_APPRFOLDER_SELECT_MULTI_REC, szListSql).toString();
		}
		hfi.setTableName("APPRFOLDER");
		hfi.setKeyCols("1");
		hfi.setCommitMode(1);
		
		return CachedRowSetUtil.makeCachedRowSetFiles(tm, szSql, lstFldrID,szBaseDir, hfi );
	}

	/**
	 * Appends to aFldrID, in VOLUMESEQ order, the child ids from SQL_GET_LOWER_CABINET_FOLDER that
	 * pass the volume flag and sequence test.
	 */
	public int getLowerCabinFolder( TManagerIF tm,
            HS_ID hsFldrID,
            List aFldrID) {
		
		int rc = 0;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
		
		pstmt = tm.getPreparedStatement(SQL_GET_LOWER_CABINET_FOLDER);
		if (pstmt == null) {
		    logger.error("[AnsiApprFldrFindDAO.getLowerCabinFolder()] tm.prepareStatement() Fail ");
		    return 3000;
		}
		DAOUtil.set(pstmt, 1, hsFldrID);
		
		rs = pstmt.executeQuery();
		int nVolumeSeq = 0;
		byte cVolumeFlag = 0;
		
		while(rs.next()){
			// Example: rows ('000','1'), ('001','1') and ('000','0') keep the second and third. A
			// non-numeric VOLUMESEQ throws NumberFormatException, which is caught below as 3000,
			// with ids from earlier rows already added.
			nVolumeSeq = Integer.parseInt(DAOUtil.getString(rs, 2));
			cVolumeFlag = DAOUtil.getByte(rs, 3);
			
			if(cVolumeFlag == 48 ||		// '0' 인 경우 리턴한다
			   (cVolumeFlag == 49 && nVolumeSeq > 0)) 		// '1' 이면서 volume seq 가 0 보다 클 경우만 리턴한다.
			aFldrID.add(DAOUtil.getHS_ID(rs, 1));
		}
		
		
		}catch(SQLException sqlex){
		    logger.error(new StringBuffer().append("[AnsiApprFldrFindDAO.getLowerCabinFolder()] SQLException(")
		            .append(sqlex.getErrorCode()).append(",").append(sqlex.getMessage()).append(")").toString());
		    rc = 20000 + sqlex.getErrorCode();
		}catch(Exception ex){
		    logger.error(new StringBuffer().append("[AnsiApprFldrFindDAO.getLowerCabinFolder()] Exception(")
		            .append(ex.getMessage()).append(")").toString());
		    rc = 3000;
		}finally{
		    tm.closeConnection(rs, pstmt);
		}
		
		return rc;
	}
	
	/**
	 * Looks up the APPLID 7020 folder for a department and unit code and passes hsFldrID to
	 * DAOUtil.getHS_ID as its third argument. Returns 7224 when no row matches, 7102 when a second
	 * row exists, and 0 for exactly one row.
	 */
	public int getBUCabinetFldrID( TManagerIF tm, HS_ID hsProcDeptID, String szBizUnitCode, HS_ID hsFldrID) {
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// Prepared outside the try block, so a null statement returns 3000 without calling
		// tm.closeConnection.
		if ((stmt = tm.getPreparedStatement(SQL_GET_BUCABINET_FLDRID)) == null) {
			logger.error("[APPRFLDR] (getBUCabinetFldrID) tm.getPreparedStatement() Fail ");
			return 3000;
		}
		
		try {
			DAOUtil.set(stmt, 1, hsProcDeptID);
			DAOUtil.set(stmt, 2, szBizUnitCode);
			
			rs = stmt.executeQuery();
			if(rs.next()){
				hsFldrID = DAOUtil.getHS_ID(rs, 1, hsFldrID);
			}else{
				// Returning inside the try still runs finally, which closes the result set and
				// statement.
				rc = 7224;
				return rc;
			}
			
			// A second rs.next() detects a duplicate without reading it; the first row's id has
			// already been read when 7102 is returned.
			if( !rs.next() ){
				rc = 0;
			}else{
				logger.error("[APPRFLDR] (getBUCabinetFldrID) multiple rows selected");
				rc = 7102;
			}
			
		}catch (SQLException e){
			logger.error(new StringBuffer().append("[APPRFLDR] (getBUCabinetFldrID) SQLException(")
					.append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
			rc = 20000 + e.getErrorCode();
		}finally {
			tm.closeConnection( rs, stmt);
		}
		
		return rc;
	}

	/**
	 * 마감할 파일폴더의 ID를 구함.
	 * @param hsUserID 마감자 ID
	 * @param hsProcDeptID 처리부서 ID
	 * @param szYear 처리년도
	 */
	public int getFldrIDsToClose(TManagerIF tm, HS_ID hsUserID, HS_ID hsProcDeptID, String szYear, List lstFldrID) {
		// Fills lstFldrID from the owner query or its admin variant. The
		// jhoms.cabinet.combifldrclose system property is read on every call, with default "0".
		// With "1" and hsUserID.isAdminID() true, the admin query runs with no parameters. With
		// "0", or for a non-admin id, the owner query runs and hsProcDeptID fills both owner
		// placeholders.
		int rc = 0;
		
		/// 조합파일 마감 설정값 확인			
		String szCombifldrclose = System.getProperty( "jhoms.cabinet.combifldrclose", "0");
			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		if ((stmt = tm.getPreparedStatement(szCombifldrclose.equals("1") && hsUserID.isAdminID()  ? SQL_GET_FLDRID_TO_ADMIN_CLOSE_FILING : SQL_GET_FLDRID_TO_CLOSE_FILING)) == null) {
			logger.error("[APPRFLDR] (getFldrIDsToClose) tm.getPreparedStatement() Fail ");
			return 3000;
		}
		
		try {
			// For property values "0" and "1" this test is the complement of the query choice
			// above, so parameters are bound exactly when the two-placeholder query was prepared.
			if( szCombifldrclose.equals("0") || !hsUserID.isAdminID())
			{
				DAOUtil.set(stmt, 1, hsProcDeptID);
				DAOUtil.set(stmt, 2, hsProcDeptID);
			}
			
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Ids are appended in whatever order the database returns, since the query has no
				// ORDER BY.
				lstFldrID.add( DAOUtil.getHS_ID(rs, 1) );
			}
			
			
		} catch (SQLException e) {
			logger.error(new StringBuffer().append("[APPRFLDR] (getFldrIDsToClose) SQLException(")
					.append(e.getErrorCode()).append(",").append(e.getMessage()).append(")").toString());
			rc = 20000 + e.getErrorCode();
		} finally {
			tm.closeConnection(rs, stmt);
		}
		
		return rc;
	}
    
    /**
     * 파일폴더ID와 처리부서ID로 파일폴더정보를 반환한다.
     * @param hsFldrID 파일폴더 객체 ID
     * @param hsDeptID 처리부서 ID
     * @param afi 파일폴더정보
     */
	public int getApprFldrInfo(TManagerIF tm, HS_ID hsDeptID, HS_ID hsFldrID, ApprFldrInfo afi) {
		// Fills afi only when the folder exists, has an APPRFOLDER row, and its FOLDER OWNERID
		// equals hsDeptID; otherwise returns 7225. Errors are reported through EL.DisplayErrorCode
		// with the SQL text and parameters, and the code is returned from inside the catch while
		// finally still closes resources.
		int rc = 0;
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParam = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		sbSql.append(" SELECT ").append(FIELDS_APPRFOLDER)
			 .append("   FROM FOLDER f, APPRFOLDER ap ")
			 .append("	WHERE f.FLDRID	= ?	")
			 .append("	  AND f.FLDRID	= ap.FLDRID ")
			 .append("	  AND f.OWNERID	= ?  ");
		
		// FLDRID is added before OWNERID to follow the placeholder order in sbSql, although the
		// signature takes the department first.
		aParam.add(hsFldrID.toString());		
		aParam.add(hsDeptID.toString());
		
		// Prepared outside the try, so a null statement returns 3000 with nothing to close.
		if(null == (pstmt = tm.getPreparedStatement(sbSql.toString()))){
			logger.error("[APPRFLDR] (getApprFldrInfo) tm.getPreparedStatement() Fail ");
			return 3000;
		}
		
		try{
			DAOUtil.set(pstmt, aParam);
			rs = pstmt.executeQuery();
			
			if(rs.next()){
				rc = makeRecordToApprFldrInfo( rs, afi);
			}else{
				rc = 7225;
			}
		}catch(SQLException sqle){
            EL.DisplayErrorCode(20000 + sqle.getErrorCode(),
                    new StringBuffer().append("SQLException sql : ").append(sbSql.toString())
                    .append(" param : ").append(aParam).toString(),
                    "[AnsiApprFldrFindDAO] getApprFldrInfo(tm, id, id, info)",
                    sqle);
            return 20000 + sqle.getErrorCode();
		}catch(Exception ex){
		    EL.DisplayErrorCode(3000,
		            new StringBuffer().append("Exception").append(ex.getMessage()).toString(),
		            "[AnsiApprFldrFindDAO] getApprFldrInfo(tm, id, id, info)",
		            ex);
		    return 3000;
		}finally{
		    tm.closeConnection( rs, pstmt);
		}			
		
		return rc;
	}
	
	/**
	 * FIELDS_APPRFOLDER2 variant with the same filter and the same 7225 result. Errors go to the
	 * log4j logger instead of EL, and the code is held in rc until the end.
	 */
	public int getApprFldrInfo(TManagerIF tm, HS_ID hsDeptID, HS_ID hsFldrID, ApprFldrInfo2 afi) {
		int rc = 0;
		StringBuffer sbSql = new StringBuffer();
		ArrayList aParam = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		sbSql.append(" SELECT ").append(FIELDS_APPRFOLDER2)
		.append("   FROM FOLDER f, APPRFOLDER ap ")
		.append("	WHERE f.FLDRID	= ?	")
		.append("	  AND f.FLDRID	= ap.FLDRID ")
		.append("	  AND f.OWNERID	= ?  ");
		
		aParam.add(hsFldrID.toString());		
		aParam.add(hsDeptID.toString());
		
		if(null == (pstmt = tm.getPreparedStatement(sbSql.toString()))){
			logger.error("[APPRFLDR] (getApprFldrInfo2) tm.getPreparedStatement() Fail ");
			return 3000;
		}
		
		try{
			DAOUtil.set(pstmt, aParam);
			rs = pstmt.executeQuery();
			
			if(rs.next()){
				rc = makeRecordToApprFldrInfo2( rs, afi);
			}else{
				rc = 7225;
			}
		}catch(SQLException sqle){
		    logger.error(new StringBuffer().append("[APPRFLDR] (getApprFldrInfo2) SQLException(")
		            .append(sqle.getErrorCode()).append(",").append(sqle.getMessage()).append(")").toString());
		    rc = 20000 + sqle.getErrorCode();
		}catch(Exception ex){
		    logger.error(new StringBuffer().append("[APPRFLDR] (getApprFldrInfo2) Exception(")
		            .append(ex.getMessage()).append(")").toString(), ex);
		    rc = 3000;
		}finally{
		    tm.closeConnection( rs, pstmt);
		}			
		
		return rc;
	}
}
