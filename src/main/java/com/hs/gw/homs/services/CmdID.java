/*
 * Command codes as int constants. Fields declared in an interface are implicitly public static
 * final, so a class implementing CmdID can use these names unqualified.
 */
package com.hs.gw.homs.services;

public interface CmdID {
	int CMDID_MODIFY_ORG			= 0x100E;
	int CMDID_MODIFY_ORG_ISC		= 0x1014;
	int CMDID_GET_USERLIST			= 0x1018;
	int CMDID_GET_USERLIST2			= 0x101A;
	int CMDID_GET_DEPTLIST2			= 0x101c;

	int CMDID_WHO_AM_I				= 0x101e;
	int CMDID_WHAT_IS_IT			= 0x1020;
	
	// 휴가 정보 획득
	int CMDID_GET_ABSENCE			= 0x1024;
	int CMDID_GET_REP_DEPT_NAME 	= 0x1035;
	// 부서를 조건에 따라 가져오다
	int CMDID_GET_DEPT_BY_FLAG 		= 0x1036;
	int CMDID_GET_EXAMINER_ID 		= 0x1038;
	int CMDID_GET_DEPTLIST 			= 0x103a;

	int	CMDID_GET_DEPTLIST3 		= 0x103c;

	int CMDID_SEEK_ALL_USER_BY_NAME = 0x1048;
	// 문서관리자를 체크한다.
	int CMDID_CHECK_IF_DOCADMIN 	= 0x1050;
	// 부서를 찾다
	int CMDID_SEEK_ALL_DEPT_BY_NAME	= 0x1056;

	int CMDID_EXEC_CMD				= 0x105A;
	
	// 별칭을 변경한다.
	int CMDID_UPDATE_ALIAS			= 0x105B;
}
