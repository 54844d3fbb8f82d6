/*
 * Declares void operations over HS_ID identifiers, Group, Login, User and AbsenceInfo objects,
 * HNet file and marshal lists, and holders. Some methods take inputs only, while others add a
 * ReturnCode and further arguments after it, so any result can reach the caller only through
 * arguments. Each 4Web variant takes a ReturnCode and an ObjectHolder, and these variants are
 * separate names rather than overloads.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.User;

/**
 * 조직관리 조회 관련
 * 
 */
public interface Dsa {

	/**
	 * opcode tells a user from a department, as the inline comment says. szDeptName is a
	 * StringBuffer, so an implementation may change it in place.
	 */
	void OnModifyOrg(short opcode, HS_ID hsID, //사용자/부서 구분
			StringBuffer szDeptName, //사용자/부서 이름
			int fromDID, int toDID, int fromSID, int toSID, //
			ReturnCode returnCode);

	/**
	 * This method and OnGetUserList2 differ only by the trailing flag; the two are separate
	 * names, not overloads.
	 */
	void OnGetUserList(HS_ID hsBaseID, short scope);

	void OnGetUserList2(HS_ID hsBaseID, short scope, int flag);

	/**
	 * This is the only user-list variant that also takes hsUserDeptID.
	 */
	void OnGetUserListWithHidden(HS_ID hsBaseID, HS_ID hsUserDeptID, short scope);

	void OnGetDeptList(HS_ID hsBaseID, short scope);

	/**
	 * This follows the same pattern as OnGetUserList2: the OnGetDeptList arguments plus a trailing
	 * int flag.
	 */
	void OnGetDeptList2(HS_ID hsBaseID, short scope, int flag);

	void OnGetDeptListByAuth(HS_ID hsID, StringBuffer sbAuthCode);

	void OnWhoAmI(HS_ID hsID);

	void OnWhatIsIt(HS_ID hsID);

	/**
	 * Only hsBaseID comes before the ReturnCode; hsRepDeptID and the StringBuffer repDeptName
	 * follow it.
	 */
	void OnGetRepDeptName(HS_ID hsBaseID, ReturnCode returnCode, HS_ID hsRepDeptID, StringBuffer repDeptName);

	void OnGetDeptByFlag(HS_ID hsID, short level, int flag, ReturnCode returnCode, HS_ID hsDID);

	void OnGetExaminerID(HS_ID hsDID, int flag, ReturnCode returnCode, HS_ID hsUID);

	/**
	 * Unlike the other department-list methods, this takes no HS_ID, only a short type and an
	 * ouCode buffer.
	 */
	void OnGetDeptList3(short type, StringBuffer ouCode);

	void OnGetSvrID(HS_ID hsID, ReturnCode returnCode, IntHolder svrId);

	/**
	 * svrId is an IntHolder, the same type OnGetSvrID takes for svrId, so one holder object fits
	 * both calls.
	 */
	void OnGetSvIPbySvID(IntHolder svrId, ReturnCode returnCode, StringHolder svrIp);

	void OnGetDeptListByPath(StringBuffer path, //
			ReturnCode returnCode, HNetMarshalArrayList deptList);

	void OnSeekAllUserByName(HS_ID hsBaseID, StringBuffer userName);

	/**
	 * Unlike OnSeekAllUserByName, this takes a ReturnCode and an HS_ID after the code buffer.
	 */
	void OnSeekUserByCode(StringBuffer userCode, ReturnCode returnCode, HS_ID userId);

	void OnGetDeptByID(HS_ID hsID);

	void OnSeekAllDeptByName(HS_ID hsBaseID, StringBuffer deptName);

	void OnCheckIfDocAdmin(HS_ID hsUID, HS_ID hsDID, ReturnCode returnCode, IntHolder docAdmin);

	/**
	 * last is a short; OnGetAbsence4Web takes the same inputs but an ObjectHolder in place of
	 * AbsenceInfo.
	 */
	void OnGetAbsence(HS_ID hsID, short last, ReturnCode returnCode, AbsenceInfo absenceInfo);

	void OnGetAbsence4Web(HS_ID hsID, short last, ReturnCode returnCode, ObjectHolder holder);

	/**
	 * This takes no arguments and returns void, as does OnGetRankList, so its effect can only be a
	 * side effect.
	 */
	void OnGetPositionList();

	void OnGetRankList();

	void OnGetPositionList4Web(ReturnCode returnCode, ObjectHolder holder);

	void OnGetPosCode(HS_ID userId, ReturnCode returnCode, IntHolder posValue);

	void OnGetSancLevel(HS_ID userId, ReturnCode returnCode, IntHolder sancLevel);

	void OnGetLogin(HS_ID userId, ReturnCode returnCode, Login login);

	void OnCheckPassword(HS_ID userId, //
			StringBuffer password, short type, ReturnCode returnCode);

	void OnAddGroup(HS_ID senderId, Group group, //
			ReturnCode returnCode, HS_ID groupId);

	void OnModifyGroup(HS_ID senderId, Group group, ReturnCode returnCode);

	/**
	 * Deletion takes the group id and a short type, with no Group object, unlike the add and
	 * modify methods.
	 */
	void OnDeleteGroup(HS_ID senderId, HS_ID groupId, //
			short type, ReturnCode returnCode);

	void OnGetGroupList(HS_ID senderId, short type);

	void OnGetGroupMember(HS_ID senderId, HS_ID groupId, //
			short type, StringBuffer name);

	/**
	 * Unlike OnGetGroupMember, this takes no senderId or name buffer, and it adds a ReturnCode and
	 * an ObjectHolder.
	 */
	void OnGetGroupMember4Web(HS_ID groupId, //
			short type, ReturnCode returnCode, ObjectHolder holder);

	/**
	 * members is a typed list placed before the ReturnCode; keep the argument order.
	 */
	void OnAddGroupMember(HS_ID senderId, HS_ID groupId, //
			short type, HNetMarshalArrayList members, ReturnCode returnCode);

	void OnGetUserInfo(HS_ID userId);

	void OnGetSignImages(HS_ID userId);

	/**
	 * The ReturnCode comes before the two lists here, while OnSetDeptStamps places it after them.
	 */
	void OnGetDeptStamps(HS_ID hsID, short type, short common, ReturnCode returnCode, HNetMarshalArrayList marshalList,
			HNetFileArrayList fileList);

	/**
	 * A short broadcast takes the place of the common flag in OnGetDeptStamps, and the ReturnCode
	 * comes last.
	 */
	void OnSetDeptStamps(HS_ID hsID, short type, short broadcast, HNetMarshalArrayList marshalList, HNetFileArrayList fileList,
			ReturnCode returnCode);

	void getAllUserAuthList(HS_ID userId, ReturnCode returnCode, ObjectHolder authHolder);

	void getUserAuthList(HS_ID userId, HS_ID hsDeptID, StringBuffer authCode, ReturnCode returnCode, ObjectHolder holder);

	void getUserMngrType(HS_ID userId, ReturnCode returnCode, StringHolder mngrHolder);

	/**
	 * The ObjectHolder comes before the ReturnCode here, as in OnReflectGroupProcess, while most
	 * other holder-taking methods in this interface put the ReturnCode first.
	 */
	void getFileAnalysis(ObjectHolder holder, ReturnCode returnCode);

	void OnUpdateAlias(HS_ID userId, StringBuffer alias, ReturnCode returnCode);

	void OnGetUserByCode(StringBuffer code, //
			ReturnCode returnCode, User user);

	void onGetUserListByAuth(HS_ID hsID, StringBuffer authCode, ReturnCode returnCode, ObjectHolder idList);

	void OnReflectGroupProcess(ObjectHolder tranHolder, ReturnCode returnCode);

	/**
	 * The department code is a StringBuffer, and memberType uses the same short type as opcode
	 * in OnModifyOrg.
	 */
	void OnGetDeptByCode(StringBuffer sbOuCode, short memberType);

	void OnGetDeptMapForPubCabinet(HS_ID hsDeptID, ReturnCode returnCode, ObjectHolder objectHolder);
}
