package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;

/**
 * 전자결재 처리 관련
 * 
 */
public interface FldrMsgIF {

	/**
	 * Both TreeInfo arguments have the same type, so swapping them still compiles.
	 */
	void getFldrTree(TreeInfo holder, ReturnCode returnCode, TreeInfo fldrTree);

	/**
	 * The three int arguments sit between the ids and the ReturnCode; fldrType, holder and deptId
	 * must stay in this order.
	 */
	void getFldrInfo(HS_ID fldrId, HS_ID userId, HS_ID reserved, //
			int fldrType, int holder, int deptId, //
			ReturnCode returnCode, ObjectHolder userHolder);

	void mngFldr(ObjectHolder fldrInfo, ObjectHolder owner, ReturnCode returnCode);

	void getAuthList(ObjectHolder holder, ReturnCode returnCode, ObjectHolder authInfo);

	void mngAuth(ObjectHolder holder, ReturnCode returnCode, IntHolder authId);

	/**
	 * Both the int order and the HS_ID mbrId select the member.
	 */
	void deleteFldrMbr(HS_ID fldrId, HS_ID userId, int deptId, int order, HS_ID mbrId, ObjectHolder holder, ReturnCode returnCode);

	/**
	 * The folder type is a byte, and the ReturnCode precedes the fldrId holder.
	 */
	void getSysFldrID(byte fldrType, HS_ID reserved, int sequenceId, StringBuffer holder, ReturnCode returnCode, HS_ID fldrId);

	void getRecvWaitDeptList(HS_ID holder, ReturnCode returnCode, ObjectHolder deptList);

	/**
	 * fldrType and msgId are adjacent ints, so their order is not checked by the compiler.
	 */
	void refileDocs(HS_ID srcFldrId, HS_ID dstFldrId, int fldrType, int msgId, //
			boolean isPublic, ObjectHolder oldFldrInfo, ObjectHolder newFldrInfo, ReturnCode returnCode);

	void getDeptIDs(int docSize, ReturnCode returnCode, ObjectHolder bmkPath);

	void getUserIDs(int width, ReturnCode returnCode, ObjectHolder fldrPath);

	/**
	 * Three HS_ID arguments are adjacent, so their order is not type-checked.
	 */
	void enrollBookmark(HS_ID bmkName, HS_ID fldrId, HS_ID folderId, ReturnCode returnCode, ObjectHolder sender);

	void isBookmarkedFldr(HS_ID bmkName, HS_ID frmId, HS_ID reserved, ReturnCode returnCode);

	/**
	 * The destination path is a plain String, while the sources are passed in an ObjectHolder.
	 */
	void makeDeptFldrSet(ObjectHolder deptIds, ObjectHolder fldrSrcPaths, String fldrDstPath, ReturnCode returnCode);

	void makeUserFldrSet(ObjectHolder bmkId, ObjectHolder fldrPath, ReturnCode returnCode);

	/**
	 * The folder id here is an int, not an HS_ID.
	 */
	void FldrCreate(int fldrId, HS_ID userId, ReturnCode returnCode);

	/**
	 * This overload has no StringBuffer. A call resolves to it or to the next one only by argument
	 * count.
	 */
	void transferApprFldrTree(byte recommend, HS_ID userId, HS_ID deptId, HS_ID reserved2, HS_ID fldrId, ReturnCode returnCode);

	/**
	 * This overload adds fldrName before the ReturnCode. The transfer id is a byte, as in the
	 * other overload.
	 */
	void transferApprFldrTree(byte transId, // 인수인계 Id
			HS_ID userId, // 사용자 Id
			HS_ID deptId, // 부서 Id
			HS_ID reserved,
			HS_ID fldrId,
			StringBuffer fldrName,
			ReturnCode returnCode);

	void addVolume(FldrInfo fldrInfo, ReturnCode returnCode);

	void getApprFldrHistoryList(HS_ID userId, HS_ID holder, ReturnCode returnCode, ObjectHolder fldrList);

	/**
	 * bizUnit is a byte here but an HS_ID in closeDeptApprFldrs.
	 */
	void transferApprFldrListTree(byte bizUnit, HS_ID targetId, HS_ID deptId, //
			ObjectHolder fldrIds, HS_ID userId, StringBuffer itemName, ReturnCode returnCode);

	void closeDeptApprFldrs(HS_ID senderId, HS_ID bizUnit, String newSequenceId, ReturnCode returnCode, ObjectHolder fldrId);

	void enableApprFldrs(HS_ID senderId, ReturnCode returnCode);

	void setProgressApprFldr(HS_ID senderId, byte newStatus, ReturnCode returnCode);

	void buildBizUnitCabinetFolders(HS_ID senderId, HS_ID targetId, ObjectHolder holder, boolean nextFlag, ReturnCode returnCode);

	/**
	 * The int parameter is named FldrInfo, the same as a class name.
	 */
	void showBizUnitList(HS_ID senderId, ObjectHolder holder, int FldrInfo, ReturnCode returnCode);

	void getBUCabinetFldrID(StringBuffer holder, HS_ID senderId, ReturnCode returnCode, HS_ID fldrId);

	void getApprFldrInfo(HS_ID senderId, HS_ID userId, ReturnCode returnCode, ApprFldrInfo fldrInfo);

	void getApprFldrInfoByApprID(HS_ID senderId, HS_ID ApprovalId, ReturnCode returnCode, ApprFldrInfo fldrInfo);

	void getCabinetFldrCnt(ObjectHolder holder, ReturnCode returnCode, ObjectHolder countHolder);

	void handOverFldrTree(ObjectHolder holder, HS_ID itemName, String lists, ReturnCode returnCode);

	void registerFldrMbrList(int departmentId, int othersBox, HS_ID userId, ObjectHolder holder, ReturnCode returnCode);

	/**
	 * The sequence result comes back in the IntHolder nextId, the last parameter.
	 */
	void getSeqLargestApplID(ObjectHolder holder, HS_ID senderId, int targetId, String reserved, ReturnCode returnCode, IntHolder nextId);

	void applyApprFolderList(ObjectHolder fldrList, ReturnCode returnCode);

	/**
	 * This method has no ReturnCode parameter.
	 */
	void broadcastToapplyApprFolderList(StringBuffer fldrItem, HNetFileArrayList holder, String lists);

	void deleteFldrMbrByFldrMbrID(ObjectHolder group, ReturnCode returnCode);

	void deleteDeptFldrMbrByOwnerID(ObjectHolder holder, HS_ID groupId, ReturnCode returnCode);
}
