package com.hs.gw.service.fldr.consts;

public interface FldrAuthConst {

	// 권한 부여자 구분
	public static final byte FA_GRANTER_SYSTEM   = '1';
	/**
	 * Granter values are ASCII digit characters stored as bytes, so '2' is 50, not 2.
	 */
	public static final byte FA_GRANTER_USER     = '2';
	public static final byte FA_GRANTER_LOWERFLDR= '3';    // 하위폴더로 부터 물려받는 권한.
	/**
	 * Unlike FA_GRANTER_LOWERFLDR, this granter excludes the list view right inherited from a
	 * lower folder.
	 */
	public static final byte FA_GRANTER_FLDRVIEW = '4';    // 하위폴더로 부터 상속받는 목록조회권한을 제외한 권한.

	// 권한 타입 구분.
	public static final int FA_AUTHTYPE_FULLAUTH = 1;	// 전체권한
	/**
	 * Authority type codes run 1 to 7 without gaps; a new type should take the next free number.
	 */
	public static final int FA_AUTHTYPE_FLDRADMIN = 2;	// F0D001-폴더관리자
	public static final int FA_AUTHTYPE_FLDRVIEW = 3;	// F0D002-폴더 목록조회
	public static final int FA_AUTHTYPE_LISTVIEW = 4;	// F0D003-폴더열람자
	public static final int FA_AUTHTYPE_USERFULL = 5;	// F0U001-[내문서함] 전체권한
	public static final int FA_AUTHTYPE_USERREAD = 6;	// F0U002
	public static final int FA_AUTHTYPE_USERWRITE = 7;	// F0U003


	// 그룹 구분자
	public static final int FA_GLOBAL_GROUP = 2;	// 그룹 사용자
	/**
	 * Group kinds are numbered dept 1, global 2, user 3, although they are declared out of that
	 * order.
	 */
	public static final int FA_USER_GROUP = 3; // 사용자지정 그룹
	public static final int FA_DEPT_GROUP = 1; // 부서 그룹.

	// 그룹 타입.
	public static final int FA_GRPTYPE_NONE = 0; // tblFldrGroup에 없는 그룹 연결용.
	/**
	 * Group type codes are not sequential; 0 marks a link to a group that is absent from
	 * tblFldrGroup.
	 */
	public static final int FA_GRPTYPE_ROOT = 29;   // 부서원 전체 그룹.
	public static final int FA_GRPTYPE_ADMIN = 15; // 문서관리자그룹과 바인더 관리자 그룹 통합.
	public static final int FA_GRPTYPE_DOCADMIN = 14;
	public static final int FA_GRPTYPE_SUBALADMIN = 11;
	public static final int FA_GRPTYPE_SCHEDULEADMIN = 12;
	public static final int FA_GRPTYPE_NAMECARDADMIN = 13;


	// List Mode Data.
	public static final int FA_LISTTYPE_AUTHONLY = 1;
	/**
	 * List mode selects whether entries are returned with names or with the authority only.
	 */
	public static final int FA_LISTTYPE_AUTHWITHNAME = 2;

	// 권한 송신 필터.
	public static final byte FA_NO_FILTER = '1';
	/**
	 * Filter and scope flags are ASCII digit bytes like the granter codes.
	 */
	public static final byte FA_FILTER_SYSTEMAUTH = '2';
	// LIST Scope Usage
	public static final byte FA_LISTSCOPE_SINGLEFLDR = '1';
	public static final byte FA_LISTSCOPE_SUBTREE = '2';

}
