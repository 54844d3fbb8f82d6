/*
 * Constant column indexes for the folder service's row layouts, one zero-based group per table:
 * folder, folder share, folder auth, folder member, folder offspring and unit flow. Within each
 * group the indexes run without gaps, and the group's LAST value equals its count of indexes. Code
 * that reads or writes these rows picks a column by one of these indexes, so changing a value
 * moves data into a different column.
 */
package com.hs.gw.service.fldr.consts;

/**
 * 폴더 서비스에서 사용하는 CID들을 보관하고 있다.<br>
 * CIDFD: CID for Folder<br>
 * CIDFM: CID for Folder Member<br>
 */
public interface FldrCid{
	/* FOLDER Table CID Index List. */
	public static final short CIDFD_FLDRID = 0;
	public static final short CIDFD_FLDRNAME = 1;
	public static final short CIDFD_FLDRTYPE = 2;
	public static final short CIDFD_PARFLDRID = 3;
	public static final short CIDFD_FLDRDEPTH = 4;
	public static final short CIDFD_SIBSEQ = 5;
	/* 소유자 관련 필드.*/
	public static final short CIDFD_OWNERTYPE = 6;
	public static final short CIDFD_OWNERID = 7;
	public static final short CIDFD_OWNERROLETYPE = 8;
	/* 참조되는 APPLICATION 필드.*/
	public static final short CIDFD_APPLTYPE = 9;
	public static final short CIDFD_APPLID = 10;
	public static final short CIDFD_APPLCODE = 11;
	/* 문서일람표 로직 적용을 위한 필드.*/
	public static final short CIDFD_EVENTTYPE = 12;
	public static final short CIDFD_EVENTCODE = 13;
	// 버전 관리 플래그.
	public static final short CIDFD_VERMNGFLAG = 14;
	/* 정보 테이블 필드.*/
	public static final short CIDFD_FLDRINFOTABLE = 15;
	public static final short CIDFD_DOCINFOTABLE = 16;
	/* 생성자, 생성일자, 수정일자, 수정자 정보.*/
	public static final short CIDFD_CREDATE = 17;
	public static final short CIDFD_CREUSERID = 18;
	public static final short CIDFD_UPDDATE = 19;
	public static final short CIDFD_UPDUSERID = 20;
	/* 문서일람표 정보.*/
	public static final short CIDFD_YEAR = 21;
	public static final short CIDFD_ENDYEAR = 22;
	/**
	 * Highest folder index is 23, which is why CIDFD_LAST below is 24; a new folder column must
	 * take 24 and raise CIDFD_LAST to 25.
	 */
	public static final short CIDFD_KEEPPERIOD = 23;

	// Class의 크기를 결정하는 길이값.
	public static final short CIDFD_LAST = 24;


	/* FLDR SHARE TABLE CID Index List. */
	public static final short CIDFS_USERID = 0;
	public static final short CIDFS_FLDRID = 1;
	public static final short CIDFS_VIEWPARID = 2;
	public static final short CIDFS_VIEWDEPTH = 3;
	public static final short CIDFS_VIEWSIBSEQ = 4;
	/**
	 * The twenty LEVELnSEQ slots run from index 5 (LEVEL1SEQ) to 24 (LEVEL20SEQ), one per level,
	 * matching FD_MAX_FLDRDEPTH = 20 in FldrConst; level n sits at index n + 4.
	 */
	public static final short CIDFS_LEVEL1SEQ = 5;
	public static final short CIDFS_LEVEL2SEQ = 6;
	public static final short CIDFS_LEVEL3SEQ = 7;
	public static final short CIDFS_LEVEL4SEQ = 8;
	public static final short CIDFS_LEVEL5SEQ = 9;
	public static final short CIDFS_LEVEL6SEQ = 10;
	public static final short CIDFS_LEVEL7SEQ = 11;
	public static final short CIDFS_LEVEL8SEQ = 12;
	public static final short CIDFS_LEVEL9SEQ = 13;
	public static final short CIDFS_LEVEL10SEQ = 14;
	public static final short CIDFS_LEVEL11SEQ = 15;
	public static final short CIDFS_LEVEL12SEQ = 16;
	public static final short CIDFS_LEVEL13SEQ = 17;
	public static final short CIDFS_LEVEL14SEQ = 18;
	public static final short CIDFS_LEVEL15SEQ = 19;
	public static final short CIDFS_LEVEL16SEQ = 20;
	public static final short CIDFS_LEVEL17SEQ = 21;
	public static final short CIDFS_LEVEL18SEQ = 22;
	public static final short CIDFS_LEVEL19SEQ = 23;
	public static final short CIDFS_LEVEL20SEQ = 24;

	/**
	 * Equals the five fixed share columns (0 to 4) plus the twenty level slots: 5 + 20 = 25.
	 */
	public static final short CIDFS_LAST = 25;

	/* FLDR AUTH TABLE CID Index List. */
	public static final short CIDFA_FLDRID = 0;
	/**
	 * Index 1 of an auth row; the FA_GRANTER_* byte codes in FldrAuthConst share the same granter
	 * naming.
	 */
	public static final short CIDFA_GRANTER = 1;
	public static final short CIDFA_AUTHPERSON = 2;
	public static final short CIDFA_AUTHUNIT = 3;
	public static final short CIDFA_AUTHMNG = 4;
	public static final short CIDFA_FLDRVIEW = 5;
	public static final short CIDFA_FLDRCREATE = 6;
	public static final short CIDFA_FLDRMODIFY = 7;
	public static final short CIDFA_FLDRDELETE = 8;
	public static final short CIDFA_MBRLISTVIEW = 9;
	public static final short CIDFA_MBRVIEW = 10;
	public static final short CIDFA_MBRCREATE = 11;
	public static final short CIDFA_MBRMODIFY = 12;
	public static final short CIDFA_MBRDELETE = 13;
	public static final short CIDFA_DOCVIEW = 14;
	public static final short CIDFA_DOCCREATE = 15;
	public static final short CIDFA_DOCMODIFY = 16;
	public static final short CIDFA_DOCDELETE = 17;
	/**
	 * The five application-specific auth columns take indexes 18 to 22, after the eighteen fixed
	 * columns 0 to 17.
	 */
	public static final short CIDFA_APPAUTH1 = 18;
	public static final short CIDFA_APPAUTH2 = 19;
	public static final short CIDFA_APPAUTH3 = 20;
	public static final short CIDFA_APPAUTH4 = 21;
	public static final short CIDFA_APPAUTH5 = 22;
	/**
	 * 18 fixed auth columns plus 5 APPAUTH columns gives 23.
	 */
	public static final short CIDFA_LAST = 23;

	/* FLDR MEMBER TABLE CID Index List. */
	public static final short CIDFM_FLDRID = 0;
	public static final short CIDFM_FLDRMBRID = 1;
	public static final short CIDFM_INDEXDATE = 2;

	/**
	 * Member rows have three columns, 0 to 2, so the count is 3.
	 */
	public static final short CIDFM_LAST = 3;

	/* FLDR OFFSPRING TABLE CID Index List. */
	public static final short CIDFO_USERID = 0;
	public static final short CIDFO_FLDRID = 1;
	public static final short CIDFO_PARFLDRID = 2;

	/**
	 * Offspring rows likewise have three columns, USERID, FLDRID and PARFLDRID, giving 3.
	 */
	public static final short CIDFO_LAST = 3;

	/* FLDR UnitFlow TABLE CID Index List. */
	public static final short CIDUF_DOCINFOID   = 0;
	public static final short CIDUF_TITLE       = 1;
	public static final short CIDUF_APPLTYTPE   = 2;
	public static final short CIDUF_REMARK      = 3;
	public static final short CIDUF_DOCCNT      = 4;
	public static final short CIDUF_TOTALSIZE   = 5;
	public static final short CIDUF_OWNERID     = 6;
	public static final short CIDUF_CREDATE     = 7;
	public static final short CIDUF_WORDTYPE    = 8;
	public static final short CIDUF_ATTACHFLAG  = 9;
}
