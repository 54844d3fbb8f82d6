/*
 * Declares the organization lookups and updates of the DAO layer: departments, positions and
 * ranks, stamps, groups and their members, users, logins and absence data. Most methods take the
 * caller's TManagerIF, fill a list, holder or object passed in, and return an int status.
 * Overloads that take a ResultSet map a row from a query the caller already ran, so the TManagerIF
 * lookups can share them. OracleOrgFindDAO.getUser works this way: it passes its positioned
 * ResultSet to getUser(ResultSet, User) and treats a nonzero result as failure.
 */
package com.hs.gw.org.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.Member;
import com.hs.gw.org.info.Position;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.org.info.User;
import com.hs.gw.org.info.UserInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 조직 정보 조회 DAO 의 Interface
 *
 */
public interface OrgFindDAOIF {

	//----------------------------------------------------------------------------
	//	조직도  관련
	//----------------------------------------------------------------------------
	public int getGroupID(TManagerIF tm, byte cGrpApplCD, int grpType, HS_ID grpOwner, HS_ID grpID);
	/**
	 * In OracleOrgFindDAO this returns 0 both on success and when no row matches. It returns 3000
	 * when no statement can be prepared, and 20000 plus the SQL error code on failure.
	 */
	public int getAbsenceInfo(TManagerIF tm, HS_ID hsUserID, AbsenceInfo absinfo);

	//----------------------------------------------------------------------------
	//	Dept 관련
	//----------------------------------------------------------------------------
	
	public int getDeptFlag(ResultSet rs);
	/**
	 * Takes no TManagerIF, so running the query, positioning the cursor and closing the ResultSet
	 * stay with the caller.
	 */
	public int getDept(ResultSet rs, Dept dept);
	public int getDepts(ResultSet rs, List depts);
	
	/**
	 * Get Dept, get DeptList
	 */
	public int getDept(TManagerIF tm, HS_ID deptId, Dept dept);
	/**
	 * Same output as getDept(tm, deptId, dept), but the department is selected by a code string
	 * instead of an HS_ID.
	 */
	public int getDeptByCode(TManagerIF tm, String szDeptCode, Dept dept);
	public int getDeptListByName(TManagerIF tm, HS_ID deptId, String name, List depts);
	public int getDeptList(TManagerIF tm, short deptLevel, HS_ID deptId, List depts);
	public int getDeptListByAuth(TManagerIF tm, HS_ID deptId, String auth, List depts);

	public String getCondition(int flag);

	public int getParentIDByFlag(TManagerIF tm, int flag, HS_ID hsID, HS_ID hsPID);
	/**
	 * The abstract keyword is redundant in an interface and changes nothing on the members that
	 * carry it.
	 */
	public abstract int getDeptByFullName(TManagerIF tm, String szFullName, HNetMarshalArrayList depts);
	/**
	 * Differs from the other getDeptList only by the extra int flag, so the argument count alone
	 * selects the overload.
	 */
	public int getDeptList(TManagerIF tm, short scope, int flag, HS_ID hsBaseID, List depts);
	/**
	 * parentFlag comes before tm here, unlike the neighbouring lookups, so argument order at call
	 * sites needs care.
	 */
	public int getDeptListByOuCode(short parentFlag, TManagerIF tm, String szDeptOuCode, List depts);

	/**
	 * getDocAdminDeptList
	 */
	public int getDocAdminDeptList(TManagerIF tm, HS_ID userId, List depts);

	/**
	 * getDeptSvID
	 */
	public int getDeptSvID(TManagerIF tm, HS_ID deptId);
	
	//---------------------------------------------------------------------------
	//	기타 code
	//----------------------------------------------------------------------------

	/**
	 * getSvIPbySvID
	 */
	public String getSvIPbySvID(TManagerIF tm, int svID);
	
	//----------------------------------------------------------------------------
	//	인감 관련
	//----------------------------------------------------------------------------

	/**
	 * getSignlessCode
	 */
	public int getSignlessCode(TManagerIF tm, String szNotSancID, StringHolder shSignlessCode);
	/**
	 * Shares its name with the previous getSignlessCode but is keyed by a user HS_ID instead of a
	 * string ID. Both return their code through a StringHolder.
	 */
	public int getSignlessCode(TManagerIF tm, HS_ID userId, StringHolder szSignlses);
	public abstract int getLdapCode(TManagerIF tm, HS_ID userId, StringHolder code);

	
	//----------------------------------------------------------------------------
	//	대표 결재선용
	//----------------------------------------------------------------------------

	public int getChargeDept(TManagerIF tm, HS_ID deptId, Dept dept);
	public int getLapDeptList(TManagerIF tm, HS_ID deptId, String szOuCode, List depts);
	
	//----------------------------------------------------------------------------
	//	그룹(일반/공람/개인) 관련
	//----------------------------------------------------------------------------
	public int addGroup(TManagerIF tm, HS_ID groupId, Group group);
	public int modifyGroup(TManagerIF tm, HS_ID userId, Group group);
	/**
	 * Takes only the group ID, while modifyGroup takes a user ID.
	 */
	public abstract int deleteGroup(TManagerIF tm, HS_ID groupId);
	public abstract int getGroupList(TManagerIF tm, short iType, HS_ID userId, List groups);
	
	//----------------------------------------------------------------------------
	//	그룹 멤버 관련
	//----------------------------------------------------------------------------
	public int addMembers(TManagerIF tm, HS_ID userId, HS_ID groupId, short memberType, List members);
	/**
	 * The short iType selects which kind of member list is read; its values are fixed by the
	 * implementation.
	 */
	public int getMemberList(TManagerIF tm, short iType, HS_ID groupId, List members);
	public int getMemberByDocRecSymbol(TManagerIF tm, HS_ID groupId, String docRecSymbol, Member member);
	/**
	 * Fills two output lists in one call, one of users and one of departments.
	 */
	public int getGongramMemberList(TManagerIF tm, short type, HS_ID groupId, List users, List depts);
	public int getUserMemberList(TManagerIF tm, short type, HS_ID groupId, List users, List members);
	public int getDeptMemberList(TManagerIF tm, short type, HS_ID groupId, List depts, List members);
	
	//----------------------------------------------------------------------------
	//	Position 관련
	//----------------------------------------------------------------------------
	
	/**
	 * Get Position, get PositionList
	 */
	public int getPosition(ResultSet rs, Position position);
	/**
	 * Reads a rank into a Position object, so ranks and positions share one type.
	 */
	public int getRank(ResultSet rs, Position position);
	public int getPositions(ResultSet rs, List positions);
	public int getRanks(ResultSet rs, List ranks);

	/**
	 * Differs from getPosition(tm, HS_ID, IntHolder) by key and output: this one takes a position
	 * ID and fills a Position, while the other takes a user ID and returns an int through a
	 * holder.
	 */
	public int getPosition(TManagerIF tm, int posId, Position position);
	public abstract int getPositionList(TManagerIF tm, List positions);
	public abstract int getRankList(TManagerIF tm, List ranks);

	//----------------------------------------------------------------------------
	//	Stamp 관련
	//----------------------------------------------------------------------------

	/**
	 * getStampInfo, getStampInfos
	 */
	public int getStampInfo(ResultSet rs, StampInfo stamp);
	public int getStampInfos(ResultSet rs, List stamps);

	/**
	 * getDeptStamps, setDeptStamp, setDeptStamps
	 */
	public int getDeptStamps(TManagerIF tm, short deptLevel, HS_ID deptId, boolean flag, List stamps);
	/**
	 * Returns void, unlike setDeptStamps below, so it gives the caller no status code.
	 */
	public void setDeptStamp(TManagerIF tm, HS_ID deptId, int nStampNo, short level, StampInfo stamp);
	public abstract int setDeptStamps(TManagerIF tm, HS_ID deptId, short deptLevel, ArrayList stamps);

	//----------------------------------------------------------------------------
	//	사용자 정보 관련
	//----------------------------------------------------------------------------

	/**
	 * User 정보 Getting API
	 */
	public int getUserFlag(ResultSet rs);
	/**
	 * Expects the caller to have moved the cursor onto a row first. OracleOrgFindDAO.getUser calls
	 * it right after rs.next() returns true.
	 */
	public int getUser(ResultSet rs, User user);
	public int getUsers(ResultSet rs, List users);
	/**
	 * Fills a caller-supplied User and returns a code, while the two-argument getUser returns the
	 * User itself.
	 */
	public int getUser(TManagerIF tm, HS_ID userId, User user);
	public int getUserIDByCode(TManagerIF tm, String szCode, HS_ID userId);
	public int getUserListByName(TManagerIF tm, HS_ID deptId, String userName, List users);
	/**
	 * Takes the user's own department as well as the base department, unlike getUserList.
	 */
	public int getUserListWithHidden(TManagerIF tm, short scope, 
	HS_ID hsBaseID, HS_ID hsUserDeptID, List users);

	/**
	 * getUserListByFlag
	 */
	public int getUserListByFlag(TManagerIF tm, HS_ID deptId, int ulFlag, List userList);

	/**
	 * getUserList
	 */
	public int getUserList(TManagerIF tm, short scope, HS_ID hsBaseID, List users);

	/**
	 * 대표 부서관련 메소드
	 */
	public String getRepDeptName(TManagerIF tm, HS_ID userId, HS_ID deptId);

	/**
	 * 열람지정과 관련된 함수
	 */
	public String getExamColumnName(int nFlag);
	/**
	 * Returns void, so any outcome can reach the caller only through its arguments or an
	 * exception.
	 */
	public void getExaminerID(TManagerIF tm, HS_ID deptId, int nFlag, HS_ID examinerId);

	/**
	 * Login 정보 관련 API.
	 */
	public abstract boolean isCorrectPassword(TManagerIF tm, HS_ID userId, String passwd);
	public abstract int getLogin(ResultSet rs, Login login);
	/**
	 * Pairs with getLogin(ResultSet, Login) in the same way the getUser overloads pair.
	 */
	public abstract int getLogin(TManagerIF tm, HS_ID userId, Login login);
	
	/**
	 * UserInfo 관련 API.
	 */
	public abstract int getUserInfo(ResultSet rs, UserInfo userInfo);
	/**
	 * Same ResultSet-and-lookup pairing as getLogin.
	 */
	public abstract int getUserInfo(TManagerIF tm, HS_ID userId, UserInfo userInfo);

	/**
	 * CheckIfDocAdmin
	 */
	public int checkIfDocAdmin(TManagerIF tm, HS_ID deptId, HS_ID userId);

	/**
	 * getDocAdminList
	 */
	public int getDocAdminList(TManagerIF tm, HS_ID deptId, List users);

	/**
	 * getUserSvID
	 */
	public int getUserSvID(TManagerIF tm, HS_ID userId);

	/**
	 * getUserName
	 */
	public String getUserName(TManagerIF tm, HS_ID userId);

	/**
	 * getUserStatus
	 */
	public abstract String getUserStatus(TManagerIF tm, HS_ID userId);

	/**
	 * getAllUserAuthList
	 */
	public int getAllUserAuthList(TManagerIF tm, HS_ID userId, Map UserMap);
	public int getUserAuthList(TManagerIF tm, HS_ID userId, HS_ID deptId, String attr, List users);
	public abstract String getUserMngrType(TManagerIF tm, HS_ID userId);
	public int getGroupUserList(TManagerIF tm, HS_ID groupId, ArrayList users);
	public abstract int getGyumjikUserByUserID(TManagerIF tm, HS_ID deptID, List users);

	/**
	 * getUserNotifySet
	 */
	public abstract int getUserNotifySet(TManagerIF tm, HS_ID userId, HashMap notifySet);
	public abstract boolean checkSancPasswd(TManagerIF tm, HS_ID hsUid, boolean bPwdCheck);
	/**
	 * Fills a UserInfo instead of a User.
	 */
	public int getDaeriSubalUserInfo(TManagerIF tm, HS_ID hsUid, UserInfo userinfo);
	
	public abstract int getUserSancMethod(TManagerIF tm, HS_ID hsUid);
	
	/**
	 * Takes no TManagerIF, unlike the lookups around it. The name starts with a capital G, so
	 * callers must use that exact spelling.
	 */
	public HS_ID GetFlagDeptID(HS_ID hsBaseID, short scope, int flag);

	//User
	public abstract User getUser(TManagerIF tm, HS_ID userId);
	public abstract int getSubalUsersByDeptID(TManagerIF tm, HS_ID deptID, List users);
	
	public abstract int getBalsongUsersByDeptID(TManagerIF tm, HS_ID deptID, List users);
	public abstract int getUserApprINI(TManagerIF tm, HS_ID userId, StringHolder INI);
	public abstract int getUserByDutyID(TManagerIF tm, HS_ID dutyId, List Users);
	/**
	 * Returns the department ID directly instead of filling an HS_ID argument.
	 */
	public abstract HS_ID getUserDeptID(TManagerIF tm, HS_ID userId);
	public abstract int getUserByCode(TManagerIF tm, String userCode, User user);
	public abstract int getPosition(TManagerIF tm, HS_ID userId, IntHolder position);
	public abstract int getSancLevel(TManagerIF tm, HS_ID userId, IntHolder iSancLevel);
	public abstract int getServerList(TManagerIF tm, ArrayList svList);
	public abstract int getHolidays(TManagerIF tm, HS_ID userId, ArrayList holidays);
	/**
	 * Takes a list of participants and puts its results into a map, so it covers several users in
	 * one call.
	 */
	public abstract int getAbs(TManagerIF tm, ArrayList participantInfos, HashMap result);
	/**
	 * Returns users through an ObjectHolder, where getUserAuthList fills a List.
	 */
	public int getUserListByAuth(TManagerIF tm, HS_ID deptId, String attr, ObjectHolder users);
	/**
	 * Adds a short sqFlag to the department lookup by OU code.
	 */
	public abstract int getDeptByOuCode(TManagerIF tm, String szOuCode, short sqFlag, Dept dept);
	/**
	 * Shares the scope, department and list parameters of getUserList, but takes an ArrayList.
	 */
	public abstract int getUserListWithoutIrregularMember(TManagerIF tm, short scope, HS_ID deptId, ArrayList users);
	public abstract int getGroupUserListWithoutIrregularMember(TManagerIF tm, HS_ID deptId, ArrayList users);
	public abstract int getUserByDutyIDWithoutIrregularMember(TManagerIF tm, HS_ID dutyId, ArrayList users);
	
	/**
	 * Fills two maps in one call, one for superior departments and one for departments.
	 */
	public abstract int getDeptMapForPubCabinet(TManagerIF tm, HS_ID deptID, Map superDeptMap, Map deptMap);
	public abstract int getRepDeptInfo(TManagerIF tm, HS_ID deptId, Dept dept);
}
