/*
 * Declares void operations on folders identified by HS_ID values, often with int application codes
 * and ids, a year, and ObjectHolder, IntHolder, TreeInfo or ApprFldrInfo arguments. With no return
 * values, results can reach the caller only through arguments, and nearly every method takes a
 * ReturnCode. The year is a String in some methods and a StringBuffer in others, and the order of
 * the int application arguments varies, so each call must match its own signature.
 */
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
	 * TreeInfo appears on both sides of the ReturnCode, as tiIN and tiOUT.
	 */
	void getFldrTree(TreeInfo tiIN, ReturnCode returnCode, TreeInfo tiOUT);

	/**
	 * The three int arguments sit between the ids and the ReturnCode; nApplCode, nApplID and
	 * nApplType must stay in this order.
	 */
	void getFldrInfo(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, //
			int nApplCode, int nApplID, int nApplType, //
			ReturnCode returnCode, ObjectHolder objFldrHolder);

	void mngFldr(ObjectHolder objFldrMngInfo, ObjectHolder objFldrHolder, ReturnCode returnCode);

	/**
	 * This follows the same in, ReturnCode, out order as getFldrTree, using ObjectHolders.
	 */
	void getAuthList(ObjectHolder objIN, ReturnCode returnCode, ObjectHolder objOUT);

	void mngAuth(ObjectHolder objAuthMngInfo, ReturnCode returnCode, IntHolder ihAuthCnt);

	/**
	 * nApplType comes before nApplID here, the reverse of their order in getFldrInfo, and hsFldrID
	 * comes after the two ints.
	 */
	void deleteFldrMbr(HS_ID hsUserID, HS_ID hsDeptID, int nApplType, int nApplID, HS_ID hsFldrID, ObjectHolder ohFldrMbrID, ReturnCode returnCode);

	/**
	 * cOwnerType is a byte, and the ReturnCode precedes the fldrId holder.
	 */
	void getSysFldrID(byte cOwnerType, HS_ID hsOwnerID, int nApplID, StringBuffer sbYear, ReturnCode returnCode, HS_ID fldrId);

	void getRecvWaitDeptList(HS_ID hsUserID, ReturnCode returnCode, ObjectHolder ohDeptFldrs);

	/**
	 * nApplType and nApplID are adjacent ints, so their order is not checked by the compiler.
	 */
	void refileDocs(HS_ID srcFldrId, HS_ID hsTgtFldrID, int nApplType, int nApplID, //
			boolean bDelOldMbr, ObjectHolder ohApprIDs, ObjectHolder ohRefileFldrIDs, ReturnCode returnCode);

	/**
	 * This has the same shape as getUserIDs: a server number, the ReturnCode, then an
	 * ObjectHolder.
	 */
	void getDeptIDs(int nServerID, ReturnCode returnCode, ObjectHolder objOUT);

	void getUserIDs(int nServerID, ReturnCode returnCode, ObjectHolder objOUT);

	/**
	 * It takes the same four leading arguments as isBookmarkedFldr, plus an ObjectHolder after the
	 * ReturnCode.
	 */
	void enrollBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode, ObjectHolder ohIsBookMark);

	void isBookmarkedFldr(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode);

	/**
	 * The year is a String here, while getSysFldrID takes it as a StringBuffer.
	 */
	void makeDeptFldrSet(ObjectHolder deptIds, ObjectHolder ohFldrSet, String szYear, ReturnCode returnCode);

	void makeUserFldrSet(ObjectHolder ohUserIDs, ObjectHolder ohFldrSet, ReturnCode returnCode);

	void FldrCreate(int nCreateOption, HS_ID hsOwnerID, ReturnCode returnCode);

	/**
	 * Java picks between the two transferApprFldrTree overloads by argument count alone: six here,
	 * seven in the other.
	 */
	void transferApprFldrTree(byte transferReason, HS_ID userId, HS_ID hsSrcDeptID, HS_ID hsSrcSubRootFldrID, HS_ID hsTgtDeptID, ReturnCode returnCode);

	/**
	 * This overload adds sbYear before the ReturnCode. transferReason is a byte, as in the
	 * other overload.
	 */
	void transferApprFldrTree(byte transferReason, // 인수인계 Id
			HS_ID userId, // 사용자 Id
			HS_ID hsSrcDeptID, // 부서 Id
			HS_ID hsSrcSubRootFldrID,
			HS_ID hsTgtDeptID,
			StringBuffer sbYear,
			ReturnCode returnCode);

	void addVolume(FldrInfo fldrInfo, ReturnCode returnCode);

	void getApprFldrHistoryList(HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode, ObjectHolder objHistoryList);

	/**
	 * This matches the seven-argument transferApprFldrTree, except that an ObjectHolder of folder
	 * ids takes the place of its single subroot id.
	 */
	void transferApprFldrListTree(byte transferReason, HS_ID hsUserID, HS_ID hsSrcDeptID, //
			ObjectHolder ohFldrIDList, HS_ID hsTgtDeptID, StringBuffer sbYear, ReturnCode returnCode);

	void closeDeptApprFldrs(HS_ID hsUserID, HS_ID hsDeptID, String szYear, ReturnCode returnCode, ObjectHolder ohAFldrList);

	void enableApprFldrs(HS_ID hsfldrID, ReturnCode returnCode);

	void setProgressApprFldr(HS_ID hsfldrID, byte cProcType, ReturnCode returnCode);

	/**
	 * bInsertAll is a boolean here but an int in showBizUnitList.
	 */
	void buildBizUnitCabinetFolders(HS_ID hsTgtFldrID, HS_ID hsProcDeptID, ObjectHolder ohBizUnitCDList, boolean bInsertAll, ReturnCode returnCode);

	void showBizUnitList(HS_ID hsUserID, ObjectHolder ohBizUnitCDList, int bInsertAll, ReturnCode returnCode);

	/**
	 * The code comes as a StringBuffer, and the HS_ID fldrId is last, after the ReturnCode.
	 */
	void getBUCabinetFldrID(StringBuffer sbBizUnitCode, HS_ID hsProcDeptID, ReturnCode returnCode, HS_ID fldrId);

	void getApprFldrInfo(HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode, ApprFldrInfo apprFldrinfo);

	/**
	 * This has the same shape as getApprFldrInfo, with ApprovalId where that method takes a folder
	 * id.
	 */
	void getApprFldrInfoByApprID(HS_ID hsDeptID, HS_ID ApprovalId, ReturnCode returnCode, ApprFldrInfo fldrInfo);

	void getCabinetFldrCnt(ObjectHolder objFldrIDList, ReturnCode returnCode, ObjectHolder objFldrIDCntMap);

	void handOverFldrTree(ObjectHolder objFldrInfo, HS_ID hsOwnerID, String szYear, ReturnCode returnCode);

	/**
	 * nApplID comes before nApplType here, while deleteFldrMbr and refileDocs use the opposite
	 * order.
	 */
	void registerFldrMbrList(int nApplID, int nApplType, HS_ID hsFldrID, ObjectHolder objFldrMbrList, ReturnCode returnCode);

	/**
	 * The sequence result comes back in the IntHolder nNewApplID, the last parameter.
	 */
	void getSeqLargestApplID(ObjectHolder objFldrMng, HS_ID ownerID, int nApplID, String szYear, ReturnCode returnCode, IntHolder nNewApplID);

	void applyApprFolderList(ObjectHolder ohLoadMetaInfo, ReturnCode returnCode);

	/**
	 * This is the only method in this interface without a ReturnCode; it takes a file name buffer,
	 * a file list and a String year.
	 */
	void broadcastToapplyApprFolderList(StringBuffer sbFilename, HNetFileArrayList aHNetBizUnitFile, String szYear);

	void deleteFldrMbrByFldrMbrID(ObjectHolder ohFldrMbrList, ReturnCode returnCode);

	/**
	 * This is deleteFldrMbrByFldrMbrID with an owner id added before the ReturnCode.
	 */
	void deleteDeptFldrMbrByOwnerID(ObjectHolder ohFldrMbrList, HS_ID hsOwnerID, ReturnCode returnCode);
}
