/*
 * Declares two void calls: one takes a meta holder and two file lists, the other a StringBuffer
 * user id.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;

/**
 * 부서이관 관련 MsgIF
 * 
 */
public interface MoveOrgMsgIF {

	void loadMoveOrgFiles(ObjectHolder ohMetaInfo, HNetFileArrayList aMetaFiles, HNetFileArrayList aRecordFiles, ReturnCode returnCode);

	void getApprovalCount(StringBuffer userId, ReturnCode returnCode, ObjectHolder objHolder);
}
