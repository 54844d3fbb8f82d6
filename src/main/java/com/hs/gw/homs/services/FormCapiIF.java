/*
 * Declares void form operations: lookups, add, modify and delete calls, and BroadCast and MsgHub
 * variants of add and modify. Lookups that take a ReturnCode put it before their FormInfo,
 * HNetFile or file-list argument, change calls put it last, and the BroadCast variants take none.
 */
package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.common.HS_ID;
import com.hs.gw.form.info.FormInfo;

/**
 * 서식관리 관련
 * 
 */
public interface FormCapiIF {

	/**
	 * The version and count use separate holders of different widths, int and short.
	 */
	void OnGetSancFormVersion(ReturnCode returnCode, IntHolder intVersion, ShortHolder shCount);

	/**
	 * This method has no ReturnCode; the short uwFormType comes last.
	 */
	void OnGetSancFormHeaderList(HS_ID userId, HS_ID hsDeptID, //
			HS_ID hsFldrID, int nApplID, short uwFormType);

	/**
	 * Both the name and the group come as StringBuffers; the FormInfo follows the ReturnCode.
	 */
	void OnGetSancFormHeaderByName(StringBuffer formName, //
			StringBuffer groupName, ReturnCode returnCode, FormInfo form);

	/**
	 * This takes only the id, with no ReturnCode or result argument.
	 */
	void OnGetSancFormHeader(HS_ID hsID);

	/**
	 * This has the same shape as OnGetSancFormInfoFile: two ids, a ReturnCode, then an HNetFile.
	 */
	void OnGetSancFormBodyFile(HS_ID hsID, HS_ID hsUserID, //
			ReturnCode returnCode, HNetFile file);

	void OnGetSancFormInfoFile(HS_ID hsFormID, HS_ID hsUserID, //
			ReturnCode returnCode, HNetFile file);

	/**
	 * The ints nApplID and nCount are separated by the FormInfo argument.
	 */
	void OnAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, //
			HS_ID hsOwnerID, int nApplID, FormInfo formInfo, //
			int nCount, ReturnCode returnCode);

	/**
	 * It replaces the nCount and ReturnCode of OnAddSancForm with an ObjectHolder and a file list;
	 * OnBroadCastModifySancForm takes the same list.
	 */
	void OnBroadCastAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, //
			int nApplID, FormInfo formInfo, ObjectHolder fielInfoHolder, HNetFileArrayList aHNetFile);

	/**
	 * The parameters are the same as those of OnAddSancForm.
	 */
	void OnModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, //
			HS_ID hsOwnerID, int nApplID, FormInfo formInfo, //
			int nCount, ReturnCode returnCode);

	void OnBroadCastModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, //
			int nApplID, FormInfo formInfo, ObjectHolder fielInfoHolder, HNetFileArrayList aHNetFile);

	/**
	 * Four HS_IDs come before nApplID; keep their order.
	 */
	void OnDeleteSancForm(HS_ID hsFldrID, HS_ID hsFormID, //
			HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, ReturnCode returnCode);

	/**
	 * The form ids come in one StringBuffer, and nApplID and recordMode are adjacent ints.
	 */
	void OnFormMng(HS_ID hsFldrID, HS_ID hsNewFldrID, StringBuffer sbFormID, //
			int nApplID, int recordMode, ReturnCode returnCode);

	/**
	 * These are OnAddSancForm's arguments with an event list inserted before the ReturnCode.
	 */
	void OnMsgHubAddSancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, int nApplID, FormInfo formInfo, //
			int nCount, HNetMarshalArrayList formEventList, ReturnCode returnCode);

	void OnMsgHubModifySancForm(HS_ID hsFldrID, HS_ID hsUserID, HS_ID hsOwnerID, //
			int nApplID, FormInfo formInfo, int nCount, //
			HNetMarshalArrayList formEventList, ReturnCode returnCode);

	/**
	 * This takes an HNetFileArrayList where OnGetSancFormBodyFile takes a single HNetFile.
	 */
	void OnGetMsgHubSancFormBodyFile(HS_ID hsID, HS_ID hsUserID, // 서식 ID
			ReturnCode returnCode, HNetFileArrayList fileList);
}
