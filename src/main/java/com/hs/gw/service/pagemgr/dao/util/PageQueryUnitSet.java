/*
 * Supplies fixed SQL text for paged list queries: short table aliases, the alias-qualified key
 * column for each list, and comma-separated select-column lists that name their columns through
 * those same aliases. A query builder splices these pieces into a statement, so its FROM clause
 * must declare every alias a fragment uses, or the database rejects the column reference. Every
 * column list starts with a space and has no leading or trailing comma, so callers must add the
 * comma when joining two lists. The StringBuffer-built values are computed once, when the
 * interface is initialized, including the one that calls DAOUtil.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.common.dao.util.DAOUtil;

/**
 * Declares only constant fields and no methods; each field is implicitly public static final, so
 * its value is fixed once the interface is initialized.
 */
public interface PageQueryUnitSet {

    /**
     * Each TABLE_ABS_ value is the alias a query must give the matching table. The HEADER_IDLIST_
     * values use these constants, but most COLUMNS_ strings spell the alias out as literal text,
     * so changing an alias here also means editing every column list that repeats it.
     */
    public static final String TABLE_ABS_APPROVAL = "ai";

    public static final String TABLE_ABS_SEND = "sd";

    public static final String TABLE_ABS_APPRFORM = "af";

    /**
     * The three business-unit aliases are the same text, so their three HEADER_IDLIST_ constants
     * produce identical strings, and only one table in a query can carry this alias.
     */
    public static final String TABLE_ABS_BIZUNIT = "bu";

    public static final String TABLE_ABS_BIZUNIT2 = "bu";

    public static final String TABLE_ABS_BIZUNITUSER = "bu";

    public static final String TABLE_ABS_FOLDER = "fd";

    /**
     * afd is distinct from fd, so the folder table and the approval-folder table can be joined in
     * one query without an alias clash.
     */
    public static final String TABLE_ABS_APPRFOLDER = "afd";

    public static final String TABLE_ABS_USERDOCUMENT = "ud";

    public static final String TABLE_ABS_DOCBOX = "dbx";

    public static final String TABLE_ABS_CONTROLBOX = "ctl";

    public static final String TABLE_ABS_FLDRMBR = "fm";

    public static final String TABLE_ABS_EXAMINERDETAIL = "exd";

    public static final String TABLE_ABS_APPRPROCVARIABLE = "apvar";

    /**
     * The two report tables get separate aliases so the report row and its processing row can be
     * joined in one statement.
     */
    public static final String TABLE_ABS_REPORT = "rt";
    public static final String TABLE_ABS_REPORTPROC = "rtp";

    public static final String TABLE_ABS_REPLYASSIGN = "ra";

    public static final String TABLE_ABS_EXAMAPPRFLDR = "exafd";

    public static final String TABLE_ABS_APPRNOTICEPUBLICINFO = "anpi";

    public static final String TABLE_ABS_APPRPRINTSAVEINFO = "apsi";

    public static final String TABLE_ABS_EXAM = "ex";

    /**
     * Each HEADER_IDLIST_ value is an alias, a dot and a key column; for example,
     * TABLE_ABS_APPROVAL "ai" gives "ai.APPRID " with a trailing space, so the next SQL keyword
     * can follow it directly.
     */
    public static final String HEADER_IDLIST_APPRID = TABLE_ABS_APPROVAL + ".APPRID ";

    public static final String HEADER_IDLIST_SENDID = TABLE_ABS_SEND + ".SENDID ";

    public static final String HEADER_IDLIST_FORMID = TABLE_ABS_APPRFORM + ".FORMID ";

    public static final String HEADER_IDLIST_BIZUNITCDID = TABLE_ABS_BIZUNIT
            + ".BIZUNITCD ";

    public static final String HEADER_IDLIST_BIZUNIT2CDID = TABLE_ABS_BIZUNIT2
            + ".BIZUNITCD ";

    public static final String HEADER_IDLIST_BIZUNITUSERCDID = TABLE_ABS_BIZUNITUSER
            + ".BIZUNITCD ";

    public static final String HEADER_IDLIST_APPRFLDRID = TABLE_ABS_APPRFOLDER
            + ".FLDRID ";

    public static final String HEADER_IDLIST_USERDOCID = TABLE_ABS_USERDOCUMENT
            + ".DOCINFOID ";

    public static final String HEADER_IDLIST_DOCBOXID = TABLE_ABS_DOCBOX
            + ".HSAPPRID ";

    public static final String HEADER_IDLIST_CONTROLBOXID = TABLE_ABS_CONTROLBOX
            + ".HSAPPRID ";

    /**
     * This header and the next three (REPORTID, REPORTPROCID, REPLYID) end without a trailing
     * space, so whatever follows them in the SQL must bring its own leading whitespace.
     */
    public static final String HEADER_IDLIST_EXDETAILID = TABLE_ABS_EXAMINERDETAIL + ".EXDETAILID";

    public static final String HEADER_IDLIST_REPORTID = TABLE_ABS_REPORT + ".JOBNO";

    /**
     * Both report headers select JOBNO, from rt and from rtp. COLUMNS_REPORTPROC itself has no
     * JOBNO, so that key reaches the result only through this header or through COLUMNS_REPORT.
     */
    public static final String HEADER_IDLIST_REPORTPROCID = TABLE_ABS_REPORTPROC + ".JOBNO";

    public static final String HEADER_IDLIST_REPLYID = TABLE_ABS_REPLYASSIGN + ".REPLYID";

    /**
     * Selects exafd.EXAMAPPRNO, the first column of COLUMNS_EXAMAPPRFLDR, not a BIZUNITCD column.
     */
    public static final String HEADER_IDLIST_EXAMBIZUNITCDID = TABLE_ABS_EXAMAPPRFLDR + ".EXAMAPPRNO ";

    public static final String HEADER_IDLIST_APPRNOTICEPUBLICINFO = TABLE_ABS_APPRNOTICEPUBLICINFO + ".APPRID ";

    /**
     * The print/save-info list is keyed by ULNUMBER, even though APPRID also appears in
     * COLUMNS_APPRPRINTSAVEINFO.
     */
    public static final String HEADER_IDLIST_APPRPRINTSAVEINFO = TABLE_ABS_APPRPRINTSAVEINFO + ".ULNUMBER ";

    public static final String HEADER_IDLIST_EXAMID = TABLE_ABS_EXAM + ".EXAMID ";

    public static final String HEADER_COUNT = "";

    /**
     * Each of the sixteen appended pieces holds five columns and ends in ", " except the last, so
     * they join into one list of 80 ai columns with FORMTYPE closing it and no trailing comma.
     * Code that reads rows by position depends on this order.
     */
    public static final String COLUMNS_APPROVAL = new StringBuffer()
            .append(" ai.APPRID, ai.ORGAPPRID, ai.REJECTEDAPPRID, ai.REGNO, ai.TITLE, ")
            .append(" ai.ENFORCEKEEPPERIOD, ai.KEEPPERIOD, ai.SECURITYLEVEL, ai.SECURITYEXPIREDATE, ai.PUBLICATION, ")
            .append(" ai.FORMID, ai.FORMNAME, ai.WORDTYPE, ai.DRAFTDATE, ai.DRAFTERID, ")
            .append(" ai.DRAFTERNAME, ai.DRAFTDEPTID, ai.DRAFTDEPTNAME, ai.ORGDRAFTDEPTID, ai.ORGDRAFTDEPTNAME, ")
            .append(" ai.AUDITTYPE, ai.AUDITNO, ai.URGENTFLAG, ai.PASSWORDFLAG, ai.ATTACHFLAG, ")
            .append(" ai.DOCATTR, ai.EXTERNALDOCFLAG, ai.EDMSFLAG, ai.KMSFLAG, ai.SAVEDEPTID, ")
            .append(" ai.FOLDERID, ai.APPROVALDATE, ai.APPROVALTYPE, ai.APPROVALSTATUS, ai.LASTSIGNERID, ")
            .append(" ai.LASTSIGNERNAME, ai.ENFORCEDATE, ai.SENDDATE, ai.REGCLASS, ai.DETACHEDDOCNO, ")
            .append(" ai.CLASSIFICATIONNO, ai.PAGECNT, ai.DRAFTSRC, ai.DOCREGNO, ai.ORGREGNO, ")
            .append(" ai.BROADNO, ai.BIZUNITCD, ai.SPECIALDOC, ai.PUBLICATIONFLAG, ai.PUBLICRESTRIC, ")
            .append(" ai.ATTACHCNT, ai.ELECTRONICDOCFLAG, ai.MODIFYFLAG, ai.REJECTFLAG, ai.DOCREGSTATUS, ")
            .append(" ai.SPECIALLIST1, ai.SPECIALLIST2, ai.SPECIALLIST3, ai.DOCCOPYFLAG, ai.INDEXDATE, ")
            .append(" ai.RECEIVERS, ai.DELETECOMMENT, ai.ORGDRAFTERID, ai.ORGDRAFTERNAME, ai.AUDITSTATUS, ")
            .append(" ai.AVCONTENTSUMMARY, ai.AVTYPE, ai.SENDID, ai.USERDEPTID, ai.DOCTYPE, ")
            .append(" ai.DRAFTAPPRID, ai.ORGDOCREGNO, ai.NONPUBLICDATE, ai.NONPUBLICFLAG, ai.BBSHOMEPAGEFLAG, ")
            .append(" ai.STAMPNAME, ai.PICTUREINFO, ai.MANUALREGISTCAUSE, ai.TAXBIZFLAG, ai.FORMTYPE ")
            .toString();

    /**
     * The missing spaces after some commas (PROCDEPTCODE,rt.PROCDEPTID) need none in SQL, so the
     * list still parses as six columns.
     */
    public static final String COLUMNS_REPORT = new StringBuffer()
            .append(" rt.JOBNO, rt.REPORTTYPE, rt.PROCDEPTCODE,rt.PROCDEPTID, rt.PROCYEAR,rt.PROCTIMESTAMP ")
            .toString();

    public static final String COLUMNS_FLDRMBR = new StringBuffer()
            .append(" fm.FLDRID, fm.FLDRMBRID, fm.INDEXDATE ").toString();

    public static final String COLUMNS_REPORTPROC = new StringBuffer()
            .append(" rtp.PROCTYPE, rtp.PROCDATE,rtp.OLDBIZUNITCD, rtp.NEWBIZUNITCD,rtp.OLDPROCDEPTCD , rtp.OLDPROCDEPTID, rtp.NEWPROCDEPTCD,rtp.NEWPROCDEPTID, rtp.RETURNCODE ")
            .toString();

    /**
     * Uses alias pt, which has no TABLE_ABS_ or HEADER_IDLIST_ constant here, so the embedding
     * query must alias the participant table as pt itself. The \t escapes only add whitespace,
     * which SQL ignores. The list ends at pt.OPENDATE with no trailing space.
     */
    public static final String COLUMNS_PARTICIPANT = new StringBuffer()
            .append(" pt.APPRID,\t\tpt.SIGNERSEQ,\t\tpt.LINETYPE,\t\tpt.SEQ,\t\t\t\tpt.SIGNERTYPE, ")
            .append(" pt.APPROVALTYPE,\tpt.APPROVALSTATUS,\tpt.POSITION,\t\tpt.SIGNERID,\t\tpt.SIGNERNAME, ")
            .append(" pt.SIGNERLEVEL,\tpt.ABSENTFLAG,\t\tpt.ORGSIGNERID,\t\tpt.ORGSIGNERNAME,\tpt.SIGNLESSCODE, ")
            .append(" pt.SIGNDATE,\t\tpt.DUEDATE,\t\t\tpt.CELLNAME,\t\tpt.SIGNERID2,\t\tpt.SIGNERNAME2, ")
            .append(" pt.SIGNERREGNO,\tpt.SERVERID,\t\tpt.COMMONCOMMENT,\tpt.ARRIVALDATE,\t\tpt.PARTATTR, ")
            .append(" pt.DISPLAYAPPROVALTYPE, pt.OPENDATE").toString();

    /**
     * Built only from string literals joined with +, so it is a compile-time constant that the
     * Java compiler copies into every class that reads it; those classes must be recompiled after
     * an edit here. It holds 41 columns and ends at sd.REPLYID with no trailing space.
     */
    public static final String COLUMNS_SEND = " sd.SENDID,		" +
            "sd.APPRID,			" +
            "sd.CONTENTID,		" +
            "sd.SENDTYPE, " +
            " sd.PARSENDID, 	" +
            "sd.RECDOCSTATUS,	" +
            "sd.RECID,			" +
            "sd.RECNAME, " +
            " sd.SENDERID,		" +
            "sd.SENDERNAME,		" +
            "sd.SENDDEPTID,		" +
            "sd.SENDDEPTNAME, " +
            " sd.SENDDATE,	    " +
            "sd.DOCRECEIVEDATE,	" +
            "sd.PROCRECEIVEDATE,	" +
            "sd.APPROVALDATE, " +
            " sd.BROADCOMMENTFLAG,					" +
            "sd.RETURNCOMMENTFLAG, " +
            " sd.RECEIPTAPPRID, sd.RECDEPTSTATUS, 	" +
            "sd.SENDMETHOD,		" +
            "sd.ASSIGNEDFLAG, " +
            " sd.ASSIGNCOMMENTFLAG,					" +
            "sd.BROADNO, 		" +
            "sd.BROADCOMMENT, " +
            " sd.RETURNCOMMENT,	" +
            "sd.ASSIGNCOMMENT,	" +
            "sd.ASSIGNUSERID, " +
            " 	sd.ASSIGNUSERNAME, " +
            " sd.RECEIPTBASEDATE,					" +
            "sd.REGNO,			" +
            "sd.RESENDREQDATE, " +
            " sd.BROADDATE,		" +
            "sd.BROADUSERID,		" +
            "sd.BROADUSERNAME,	" +
            "sd.BROADDEPTID, " +
            " sd.BROADDEPTNAME,	" +
            "sd.REJECTDATE,		" +
            "sd.UNDERTAKERID,	" +
            "sd.UNDERTAKERNAME, " +
            " sd.REPLYID";

    /**
     * Has the same 41 columns in the same order as COLUMNS_SEND except the fourteenth,
     * DOCRECEIVEDATE, which is read from sd1 instead of sd. A query using it must therefore join a
     * second send row aliased sd1, and positional readers see the same layout as with
     * COLUMNS_SEND.
     */
    public static final String COLUMNS_BROAD = " sd.SENDID,		" +
            "sd.APPRID,			" +
            "sd.CONTENTID,		" +
            "sd.SENDTYPE, " +
            " sd.PARSENDID, 	" +
            "sd.RECDOCSTATUS,	" +
            "sd.RECID,			" +
            "sd.RECNAME, " +
            " sd.SENDERID,		" +
            "sd.SENDERNAME,		" +
            "sd.SENDDEPTID,		" +
            "sd.SENDDEPTNAME, " +
            " sd.SENDDATE,	    " +
            "sd1.DOCRECEIVEDATE,	" +
            "sd.PROCRECEIVEDATE,	" +
            "sd.APPROVALDATE, " +
            " sd.BROADCOMMENTFLAG,					" +
            "sd.RETURNCOMMENTFLAG, " +
            " sd.RECEIPTAPPRID, sd.RECDEPTSTATUS, 	" +
            "sd.SENDMETHOD,		" +
            "sd.ASSIGNEDFLAG, " +
            " sd.ASSIGNCOMMENTFLAG,					" +
            "sd.BROADNO, 		" +
            "sd.BROADCOMMENT, " +
            " sd.RETURNCOMMENT,	" +
            "sd.ASSIGNCOMMENT,	" +
            "sd.ASSIGNUSERID, " +
            " 	sd.ASSIGNUSERNAME, " +
            " sd.RECEIPTBASEDATE,					" +
            "sd.REGNO,			" +
            "sd.RESENDREQDATE, " +
            " sd.BROADDATE,		" +
            "sd.BROADUSERID,		" +
            "sd.BROADUSERNAME,	" +
            "sd.BROADDEPTID, " +
            " sd.BROADDEPTNAME,	" +
            "sd.REJECTDATE,		" +
            "sd.UNDERTAKERID,	" +
            "sd.UNDERTAKERNAME, " +
            " sd.REPLYID";

    /**
     * Starts with ex.EXAMID, the same column HEADER_IDLIST_EXAMID selects, followed by ten more ex
     * columns.
     */
    public static final String COLUMNS_EXAM = new StringBuffer()
            .append(" ex.EXAMID,\t\tex.APPRID,\t\tex.REQUESTERID,\t\tex.REQUESTERNAME,\tex.REQUESTDATE, ")
            .append(" ex.EXAMDATE,\t\tex.ENFORCETYPE, ex.EXAMSTATUS,\t\tex.REQUESTDEPTID,\tex.REJECTCOMMENT, ")
            .append(" ex.REJECTERID ")
            .toString();

    public static final String COLUMNS_APPRFORM = new StringBuffer()
            .append(" af.FORMID, \taf.FORMNAME, \taf.GROUPNAME, \taf.VERSION, \taf.DESCRIPTION, ")
            .append(" af.DEPTID, \taf.TYPE1,\t\taf.TYPE2,\t \taf.TYPE3,\t\taf.TYPE4, ")
            .append(" af.ENFORCEFORMID, af.ACCEPTFORMID, af.AUDITFORMID, af.AGREEFORMID, af.DISPLAYORDER ")
            .toString();

    /**
     * Holds 25 bu columns ending with WORKCODE and JOBNO; COLUMNS_BIZUNITUSER starts with the same
     * 25 in the same order.
     */
    public static final String COLUMNS_BIZUNIT = new StringBuffer()
            .append(" bu.BIZUNITCD, 	bu.PROCDEPTID, 		bu.PROCDEPTNAME, 	bu.BASETIME, ")
            .append(" bu.BIZOPENDATE, 	bu.BIZUNITNAME, 	bu.BIZUNITDESC, 	bu.BIZUNITCHARGEID, ")
            .append(" bu.KEEPPERIOD, 	bu.KEEPPERIODCAUSE, bu.KEEPMETHOD, 		bu.KEEPPLACE, ")
            .append(" bu.PROVISIONFLAG, bu.PROVISIONTRANSTIME, bu.EXPECTEDREADFREQ, ")
            .append(" bu.READPROPOSE, 	bu.SPECIALLOC,      bu.KEYWORD1, 		bu.KEYWORD2, ")
            .append(" bu.KEYWORD3,		bu.ABOLITIONFLAG,	bu.MODIFYFLAG, 		bu.TMPFLAG,	 ")
            .append(" bu.WORKCODE, 		bu.JOBNO ").toString();

    /**
     * Shares its first 23 columns with COLUMNS_BIZUNIT, then replaces WORKCODE and JOBNO with
     * eight underscore-named columns, 31 in all, so the two lists do not line up by position after
     * column 23.
     */
    public static final String COLUMNS_BIZUNIT2 = new StringBuffer()
            .append(" bu.BIZUNITCD, 	bu.PROCDEPTID, 		bu.PROCDEPTNAME, 	bu.BASETIME, ")
            .append(" bu.BIZOPENDATE, 	bu.BIZUNITNAME, 	bu.BIZUNITDESC, 	bu.BIZUNITCHARGEID, ")
            .append(" bu.KEEPPERIOD, 	bu.KEEPPERIODCAUSE, bu.KEEPMETHOD, 		bu.KEEPPLACE, ")
            .append(" bu.PROVISIONFLAG, bu.PROVISIONTRANSTIME, bu.EXPECTEDREADFREQ, ")
            .append(" bu.READPROPOSE, 	bu.SPECIALLOC,      bu.KEYWORD1, 		bu.KEYWORD2, ")
            .append(" bu.KEYWORD3,		bu.ABOLITIONFLAG,	bu.MODIFYFLAG, 		bu.TMPFLAG, ")
            .append(" bu.CHRG_NM,		bu.BIZ_CL,			bu.OPEN_FL, 		bu.WAR_MNG_CL, ")
            .append(" bu.PRSRV_FL,		bu.RLTN_LAW,		bu.BIND_DESC, 		bu.FILE_PATH ").toString();

    /**
     * After the 25 COLUMNS_BIZUNIT columns it reads from aliases f, af and afa, which the query
     * must declare itself. Here af must be a table with FLDRID, while COLUMNS_APPRFORM expects af
     * to have FORMID, so one query can give af only one of those meanings. The last column is the
     * text returned by DAOUtil.getNVLSql() followed by (afa.FLDRVIEW,0); that call runs during
     * interface initialization, its result is frozen into this constant, and the expression gets
     * no column alias.
     */
    public static final String COLUMNS_BIZUNITUSER = new StringBuffer()
            .append(" bu.BIZUNITCD, 	bu.PROCDEPTID, 		bu.PROCDEPTNAME, 	bu.BASETIME, ")
            .append(" bu.BIZOPENDATE, 	bu.BIZUNITNAME, 	bu.BIZUNITDESC, 	bu.BIZUNITCHARGEID, ")
            .append(" bu.KEEPPERIOD, 	bu.KEEPPERIODCAUSE, bu.KEEPMETHOD, 		bu.KEEPPLACE, ")
            .append(" bu.PROVISIONFLAG, bu.PROVISIONTRANSTIME, bu.EXPECTEDREADFREQ, ")
            .append(" bu.READPROPOSE, 	bu.SPECIALLOC,      bu.KEYWORD1, 		bu.KEYWORD2, ")
            .append(" bu.KEYWORD3,		bu.ABOLITIONFLAG,	bu.MODIFYFLAG, 		bu.TMPFLAG,	 ")
            .append(" bu.WORKCODE, 		bu.JOBNO, 			f.FLDRNAME, 		af.FLDRID,   ")
            .append(new StringBuffer().append(" ").append(DAOUtil.getNVLSql()).append("(afa.FLDRVIEW,0) ").toString())
            .toString();

    public static final String COLUMNS_EXAMAPPRFLDR = new StringBuffer()
            .append(" exafd.EXAMAPPRNO, exafd.BIZUNITCD, exafd.BIZUNITNAME, ")
            .append(" exafd.PROCDEPTID, exafd.APPRFLDRNAME, exafd.RECORDINGTYPE, exafd.KEEPINGPERIOD, ")
            .append(" exafd.KEEPINGMETHOD, exafd.KEEPINGPLACE, exafd.PROVISIONFLAG, exafd.PROVISIONENDDATE, ")
            .append(" exafd.PROVISIONCAUSE, exafd.PUBLICFLAG, exafd.SECRETFLAG, exafd.SPECIALLIST1, ")
            .append(" exafd.SPECIALLIST2, exafd.SPECIALLIST3, exafd.UPDATEDATE ")
            .toString();

    /**
     * A single column from the fd alias; no HEADER_IDLIST_ entry uses fd, so this is meant to be
     * added to another list.
     */
    public static final String COLUMNS_FOLDER_NAME = " fd.FLDRNAME ";

    /**
     * Begins with afd.FLDRID, the column HEADER_IDLIST_APPRFLDRID selects, and ends with TODEPTID
     * without a trailing comma.
     */
    public static final String COLUMNS_APPRFOLDER = new StringBuffer()
            .append(" afd.FLDRID, 		afd.FILINGFLAG, 	afd.BIZTRANSTYPE, 	afd.BIZUNITCD, ")
            .append(" afd.PROCDEPTID, 	afd.PROCDEPTNAME, 	afd.PRODYEAR, 		afd.BIZUNITYEARSEQ, ")
            .append(" afd.VOLUMESEQ, 	afd.ENDYEAR, 		afd.RECORDINGTYPE, 	afd.KEEPINGPERIOD, ")
            .append(" afd.KEEPINGMETHOD, afd.KEEPINGPLACE, 	afd.PROVISIONFLAG, 	afd.PROVISIONENDDATE, ")
            .append(" afd.PROVISIONCAUSE, afd.PUBLICFLAG, 	afd.TRANSFERYEAR, ")
            .append(" afd.TRANSFERDELAYCAUSE, afd.DOCPROCDATE, afd.DOCPROCUSERID, ")
            .append(" afd.DOCPROCUSERNAME, afd.PROCSTATUS, 	afd.FLDRMANAGERID, ")
            .append(" afd.FLDRMANAGERNAME, afd.FLDRSTATUS, 	afd.SECRETFLAG, ")
            .append(" afd.SPECIALLIST1, afd.SPECIALLIST2, 	afd.SPECIALLIST3, ")
            .append(" afd.MODIFYFLAG, 	afd.VOLUMEFLAG, 	afd.ORIGINFLDRID, ")
            .append(" afd.TRANSFERDELAYDATE, 	afd.PROGRESSFLAG, ")
            .append(" afd.LINKAGESTATUS, afd.FROMDEPTID,  afd.TODEPTID ")
            .toString();

    /**
     * NAME is a literal value given a column name, not a ud column, so result rows get a NAME
     * column without joining another table.
     */
    public static final String COLUMNS_USERDOCUMENT = new StringBuffer()
            .append(" ud.DOCINFOID, ud.TITLE, 		ud.APPLTYPE, ")
            .append(" ud.REMARK, 	ud.DOCCNT, 		ud.TOTALSIZE, ")
            .append(" ud.OWNERID, 	ud.CREDATE, 	'' NAME, 	ud.WORDTYPE, 	ud.ATTACHFLAG ")
            .toString();

    /**
     * Holds 13 named columns followed by ATTRIBUTE1 through ATTRIBUTE20, 33 columns in all,
     * beginning with the EXDETAILID key that HEADER_IDLIST_EXDETAILID selects.
     */
    public static final String COLUMNS_EXAMINERDETAIL = new StringBuffer()
            .append(" exd.EXDETAILID, 		exd.APPRID,     	exd.SIGNERSEQ,  	exd.LINETYPE,	 ")
            .append(" exd.SEQ,        		exd.POSITION,   	exd.SIGNERID,   	exd.SIGNERNAME,  ")
            .append(" exd.EXAMNUM,    		exd.SIGNERTYPE, 	exd.EXAMSEQUENCE,	")
            .append(" exd.REPORTETCTYPEID, 	exd.REPORTETCTYPE,	")
            .append(" exd.ATTRIBUTE1, 		exd.ATTRIBUTE2, 	exd.ATTRIBUTE3, 	exd.ATTRIBUTE4,  ")
            .append(" exd.ATTRIBUTE5, 		exd.ATTRIBUTE6, 	exd.ATTRIBUTE7, 	exd.ATTRIBUTE8,  ")
            .append(" exd.ATTRIBUTE9, 		exd.ATTRIBUTE10, 	exd.ATTRIBUTE11, 	exd.ATTRIBUTE12, ")
            .append(" exd.ATTRIBUTE13, 		exd.ATTRIBUTE14, 	exd.ATTRIBUTE15, 	exd.ATTRIBUTE16, ")
            .append(" exd.ATTRIBUTE17, 		exd.ATTRIBUTE18, 	exd.ATTRIBUTE19, 	exd.ATTRIBUTE20  ")
            .toString();

    /**
     * Three apvar columns; no HEADER_IDLIST_ entry uses the apvar alias, so this list supplies no
     * paging key of its own.
     */
    public static final String COLUMNS_APPRPROCVARIABLE = new StringBuffer()
            .append(" apvar.APPRID,			apvar.VARNAME, 		apvar.VARVALUE ")
            .toString();

    public static final String COLUMNS_APPRNOTICEPUBLICINFO = new StringBuffer()
            .append(" anpi.APPRID, anpi.npflag, anpi.npno, anpi.nptitle, anpi.npetc ")
            .toString();

    /**
     * Fourteen apsi columns led by ULNUMBER, the key chosen by HEADER_IDLIST_APPRPRINTSAVEINFO.
     */
    public static final String COLUMNS_APPRPRINTSAVEINFO = new StringBuffer()
            .append(" apsi.ULNUMBER, apsi.USEDATE, apsi.APPRID, apsi.SAVEDEPTID, apsi.APPLID, ")
            .append(" apsi.USERID, apsi.USERNAME, apsi.USERDEPTID, apsi.USERDEPTNAME, apsi.DOCREGNO, ")
            .append(" apsi.TITLE, apsi.UWPRINTSAVE, apsi.USECAUSE, apsi.REQUESTERNAME ")
            .toString();

    /**
     * Ends with dbx.HSAPPRID, the same column HEADER_IDLIST_DOCBOXID selects, so the paging key
     * appears both in the id list and in the full row.
     */
    public static final String COLUMNS_DOCBOX = new StringBuffer()
            .append(" dbx.HSSAVEDEPTID, 	dbx.UWBOXTYPE, 		dbx.HSMSGID, 	dbx.HSORGID, ")
            .append(" dbx.HSDRAFTERID, 		dbx.SZDRAFTERNAME, 	dbx.HSDRAFTDEPTID, ")
            .append(" dbx.SZDRAFTDEPTNAME, 	dbx.HSRECEIPTERID, 	dbx.SZRECEIPTERNAME, ")
            .append(" dbx.HSRECEIPTDEPTID, 	dbx.SZRECEIPTDEPTNAME, dbx.HSSENDID, ")
            .append(" dbx.SZSENDNAME, 		dbx.HSSENDDEPTID, 	dbx.SZSENDDEPTNAME,  ")
            .append(" dbx.HSBROADERID, 		dbx.SZBROADERNAME, 	dbx.HSBROADDEPTID,  ")
            .append(" dbx.SZBROADDEPTNAME, 	dbx.HSDAMDANGID, 	dbx.SZDAMDANGNAME,  ")
            .append(" dbx.HSASSID, 			dbx.SZASSNAME, 		dbx.HSPARENTDEPTID, ")
            .append(" dbx.SZPARENTDEPTNAME, dbx.HSCONTROLLERID, dbx.SZCONTROLLERNAME, ")
            .append(" dbx.HSLASTSIGNERID, 	dbx.SZLASTSIGNERNAME, dbx.SZFORMNAME,  ")
            .append(" dbx.HSPASSDEPTID, 	dbx.SZPASSDEPTNAME,	dbx.ULCLASSID, dbx.SZCLASSNAME,  ")
            .append(" dbx.TDRAFTDATE, 		dbx.TSIGNDATE, dbx.TEXPIRATIONDATE, dbx.TREADYDATE,  ")
            .append(" dbx.TRECEIPTDATE, 	dbx.TFINISHDATE, dbx.TINGUEDATE, 	dbx.TWASTEDATE,  ")
            .append(" dbx.TCONTROLCLIENTDATE, dbx.TCONTROLFINISHDATE, 	dbx.TCONTROLREADYDATE,  ")
            .append(" dbx.TACTIONDATE, 		dbx.TSENDDATE, 	dbx.UWATTACHCOUNT, 	dbx.UWSECURITY,  ")
            .append(" dbx.UWSIGNERCOUNT, 	dbx.UWRECEIVERCOUNT, dbx.UWPRESERVEYEAR, dbx.UWSENDMETHOD,  ")
            .append(" dbx.UWYEAR, 		dbx.UWMSGTYPE, 		dbx.ULMSGFLAG, 		dbx.ULSERIALNUMBER,  ")
            .append(" dbx.ULDOCFLAG, 	dbx.ULAUDITNUMBER, 	dbx.SZATTNAME, 		dbx.SZREMARK,  ")
            .append(" dbx.SZSUBJECT, 	dbx.SZCOMPLETEDOCCODE, dbx.SZBOXDOCCODE, dbx.SZKEYWORD,  ")
            .append(" dbx.UWSRCBOXTYPE, dbx.ULFOREIGNDOC, 	dbx.TSECURITYDATE, 	dbx.UWJEONKYULFLAG,  ")
            .append(" dbx.SZPUBLICFLAG, dbx.SZXDOCID, 		dbx.TINDEXDATE, 	dbx.UWPRESERVEYEAR2,  ")
            .append(" dbx.UWSECURITY2, 	dbx.HSFORMID, 		dbx.HSAPPRID ")
            .toString();

    /**
     * Like COLUMNS_DOCBOX, ends with the HSAPPRID column its header selects, here under the ctl
     * alias; the two boxes use different column sets apart from a few shared names.
     */
    public static final String COLUMNS_CONTROLBOX = new StringBuffer()
            .append(" ctl.ULSERIALNUMBER,   ctl.HSDMSGID,       ctl.HSSMSGID,           ctl.UWMSGTYPE, ")
            .append(" ctl.ULMSGFLAG,        ctl.UWSANCFLAG,     ctl.UWCONTROLSTATUS,    ctl.UWCONTROLPTR, ")
            .append(" ctl.SZSUBJECT,        ctl.HSDRAFTERID,    ctl.SZDRAFTERNAME,      ctl.HSDRAFTDEPTID, ")
            .append(" ctl.SZDRAFTDEPTNAME,  ctl.SZKEYWORD,      ctl.UWPRESERVEYEAR,     ctl.TCONTROLCLIENTDATE, ")
            .append(" ctl.TCONTROLFINISHDATE, ctl.UWSECURITY,   ctl.UWCONTROLCOUNT,     ctl.UWATTACHCOUNT, ")
            .append(" ctl.UWRECDEPTCOUNT,   ctl.UWSENDMETHOD,   ctl.HSRECEIPTDEPTID,    ctl.SZRECEIPTDEPTNAME, ")
            .append(" ctl.ULDOCFLAG,        ctl.SZCOMPLETEDOCCODE, ctl.HSORGMSGID,      ctl.HSFORMID, ")
            .append(" ctl.SZFORMNAME,       ctl.UWSIHAENGDOCCOUNT, ctl.UWBOXTYPE,       ctl.ULFOREIGNDOC, ")
            .append(" ctl.HSCONTROLDEPTID,  ctl.SZCONTROLDEPTNAME, ctl.HSCONTROLLERID,  ctl.SZCONTROLLERNAME, ")
            .append(" ctl.HSPASSDEPTID,     ctl.SZPASSDEPTNAME,    ctl.UWPRESERVEYEAR2, ctl.UWSECURITY2, ")
            .append(" ctl.HSAPPRID ")
            .toString();

    /**
     * Literal-only concatenation, so, like COLUMNS_SEND, it is inlined into the classes that read
     * it. It has twelve ra columns led by REPLYID, the key HEADER_IDLIST_REPLYID selects.
     */
    public static final String COLUMNS_REPLYASSIGN = " ra.REPLYID,   		ra.PARREPLYID, 		ra.ORGAPPRID,	ra.RETURNAPPRID,  " +
            "ra.PROCMETHOD,		ra.RECEIPTTYPE,		ra.RECEIPTID,	ra.RECEIPTNAME,  " +
            "ra.RETURNDUEDATE,	ra.STATUS,    		ra.PROCCOMMAND,	ra.RECEIPTAPPRID ";

    /**
     * Appends seven columns from a second approval row aliased ai1 after the 80 ai columns, so
     * they land at positions 81 to 87, apprid at 81 and docregno at 87. The query must join that
     * row as ai1, and the result then has two columns each for APPRID, REGNO, DRAFTERID and the
     * other repeated names, so they are told apart by position.
     */
    public static final String COLUMNS_ORGAPPROVAL = new StringBuffer()
            .append(PageQueryUnitSet.COLUMNS_APPROVAL)
            .append(", ai1.apprid, ai1.regno, ai1.drafterid, ai1.draftername, ai1.draftdeptid, ai1.draftdeptname, ai1.docregno ")
            .toString();
}
