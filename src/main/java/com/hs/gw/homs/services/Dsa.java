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
	 * orgType tells a user from a department, as the inline comment says. orgName is a
	 * StringBuffer, so an implementation may change it in place.
	 */
	void OnModifyOrg(short orgType, HS_ID targetId, //사용자/부서 구분
			StringBuffer orgName, //사용자/부서 이름
			int parentId, int rank, int position, int retiredFlag, //
			ReturnCode returnCode);

	/**
	 * This method and OnGetUserList2 differ only by the trailing pageIndex; the two are separate
	 * names, not overloads.
	 */
	void OnGetUserList(HS_ID targetId, short docType);

	void OnGetUserList2(HS_ID targetId, short docType, int pageIndex);

	/**
	 * This is the only user-list variant that also takes a senderId.
	 */
	void OnGetUserListWithHidden(HS_ID senderId, HS_ID targetId, short docType);

	/**
	 * This method pairs with OnGetDeptList2 the same way OnGetUserList pairs with OnGetUserList2.
	 */
	void OnGetDeptList(HS_ID targetId, short docType);

	void OnGetDeptList2(HS_ID targetId, short docType, int pageIndex);

	void OnGetDeptListByAuth(HS_ID senderId, StringBuffer firstAuthCode);

	void OnWhoAmI(HS_ID targetId);

	void OnWhatIsIt(HS_ID targetId);

	void OnGetRepDeptName(HS_ID targetId, ReturnCode returnCode, HS_ID deptId, StringBuffer repDeptName);

	/**
	 * Here the ReturnCode is followed by an HS_ID, the same pattern as OnGetRepDeptName and
	 * OnGetExaminerID.
	 */
	void OnGetDeptByFlag(HS_ID targetId, short flag, int sortIndex, ReturnCode returnCode, HS_ID deptId);

	void OnGetExaminerID(HS_ID senderId, int examOrder, ReturnCode returnCode, HS_ID userId);

	void OnGetDeptList3(short docType, StringBuffer path);

	/**
	 * The server id is an IntHolder here and in OnGetSvIPbySvID, so one holder can be passed from
	 * the first call into the second.
	 */
	void OnGetSvrID(HS_ID deptId, ReturnCode returnCode, IntHolder svrId);

	void OnGetSvIPbySvID(IntHolder svrId, ReturnCode returnCode, StringHolder svrIp);

	/**
	 * The department list arrives in an HNetMarshalArrayList, not in an ObjectHolder like the 4Web
	 * calls.
	 */
	void OnGetDeptListByPath(StringBuffer path, //
			ReturnCode returnCode, HNetMarshalArrayList deptList);

	void OnSeekAllUserByName(HS_ID senderId, StringBuffer userName);

	void OnSeekUserByCode(StringBuffer userCode, ReturnCode returnCode, HS_ID userId);

	void OnGetDeptByID(HS_ID senderId);

	void OnSeekAllDeptByName(HS_ID senderId, StringBuffer deptName);

	/**
	 * docAdmin is an IntHolder, not a boolean, so callers must interpret its numeric value.
	 */
	void OnCheckIfDocAdmin(HS_ID docId, HS_ID userId, ReturnCode returnCode, IntHolder docAdmin);

	void OnGetAbsence(HS_ID userId, short flag, ReturnCode returnCode, AbsenceInfo absenceInfo);

	/**
	 * This method has the same arguments as OnGetAbsence, except that an ObjectHolder replaces
	 * AbsenceInfo.
	 */
	void OnGetAbsence4Web(HS_ID userId, short flag, ReturnCode returnCode, ObjectHolder holder);

	void OnGetPositionList();

	void OnGetRankList();

	/**
	 * This is the ObjectHolder form of OnGetPositionList, which takes no arguments at all.
	 */
	void OnGetPositionList4Web(ReturnCode returnCode, ObjectHolder holder);

	void OnGetPosCode(HS_ID userId, ReturnCode returnCode, IntHolder posValue);

	void OnGetSancLevel(HS_ID userId, ReturnCode returnCode, IntHolder sancLevel);

	void OnGetLogin(HS_ID userId, ReturnCode returnCode, Login login);

	/**
	 * The password is a StringBuffer, so an implementation can overwrite it in place.
	 */
	void OnCheckPassword(HS_ID userId, //
			StringBuffer password, short type, ReturnCode returnCode);

	void OnAddGroup(HS_ID senderId, Group group, //
			ReturnCode returnCode, HS_ID groupId);

	void OnModifyGroup(HS_ID senderId, Group group, ReturnCode returnCode);

	/**
	 * reserved is a short that every caller must still supply. This also holds for
	 * OnGetGroupMember and OnAddGroupMember.
	 */
	void OnDeleteGroup(HS_ID senderId, HS_ID groupId, //
			short reserved, ReturnCode returnCode);

	void OnGetGroupList(HS_ID senderId, short type);

	void OnGetGroupMember(HS_ID senderId, HS_ID groupId, //
			short reserved, StringBuffer groupName);

	void OnGetGroupMember4Web(HS_ID groupId, //
			short reserved, ReturnCode returnCode, ObjectHolder holder);

	/**
	 * reserved2 is a typed list placed before the ReturnCode; keep the argument order.
	 */
	void OnAddGroupMember(HS_ID senderId, HS_ID groupId, //
			short reserved, HNetMarshalArrayList reserved2, ReturnCode returnCode);

	void OnGetUserInfo(HS_ID userId);

	void OnGetSignImages(HS_ID userId);

	/**
	 * Both list arguments follow the ReturnCode here, while in OnSetDeptStamps they come before
	 * it.
	 */
	void OnGetDeptStamps(HS_ID senderId, short reserved, short tableId, ReturnCode returnCode, HNetMarshalArrayList marshalList,
			HNetFileArrayList fileList);

	void OnSetDeptStamps(HS_ID senderId, short reserved, short documentType, HNetMarshalArrayList marshalList, HNetFileArrayList fileList,
			ReturnCode returnCode);

	/**
	 * The methods getAllUserAuthList through getFileAnalysis begin with a lowercase letter, unlike
	 * most others in this interface.
	 */
	void getAllUserAuthList(HS_ID userId, ReturnCode returnCode, ObjectHolder authHolder);

	void getUserAuthList(HS_ID userId, HS_ID targetId, StringBuffer authCode, ReturnCode returnCode, ObjectHolder holder);

	void getUserMngrType(HS_ID userId, ReturnCode returnCode, StringHolder mngrHolder);

	/**
	 * The ReturnCode comes last here, after the holder.
	 */
	void getFileAnalysis(ObjectHolder holder, ReturnCode returnCode);

	void OnUpdateAlias(HS_ID userId, StringBuffer alias, ReturnCode returnCode);

	void OnGetUserByCode(StringBuffer code, //
			ReturnCode returnCode, User user);

	/**
	 * The lowercase prefix differs from the On prefix, and implementations must match it exactly.
	 */
	void onGetUserListByAuth(HS_ID senderId, StringBuffer authCode, ReturnCode returnCode, ObjectHolder holder);

	void OnReflectGroupProcess(ObjectHolder holder, ReturnCode returnCode);

	/**
	 * The department code is a StringBuffer, and orgType uses the same short type as in
	 * OnModifyOrg.
	 */
	void OnGetDeptByCode(StringBuffer deptCode, short orgType);

	void OnGetDeptMapForPubCabinet(HS_ID senderId, ReturnCode returnCode, ObjectHolder objectHolder);
}
