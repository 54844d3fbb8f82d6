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
	 * The version and type use separate holders of different widths, int and short.
	 */
	void OnGetSancFormVersion(ReturnCode returnCode, IntHolder versionHodler, ShortHolder typeHolder);

	/**
	 * This method has no ReturnCode; the short reserved comes last.
	 */
	void OnGetSancFormHeaderList(HS_ID userId, HS_ID apprItem, //
			HS_ID targetId, int messageId, short reserved);

	/**
	 * Two StringBuffers come before the ReturnCode, so their order is not type-checked.
	 */
	void OnGetSancFormHeaderByName(StringBuffer holder, //
			StringBuffer update3, ReturnCode returnCode, FormInfo fromInfo);

	void OnGetSancFormHeader(HS_ID userId);

	void OnGetSancFormBodyFile(HS_ID userId, HS_ID apprItem, //
			ReturnCode returnCode, HNetFile fileHolder);

	void OnGetSancFormInfoFile(HS_ID userId, HS_ID sancId, //
			ReturnCode returnCode, HNetFile fileHolder);

	/**
	 * The ints frmType and update2 are separated by the FormInfo argument.
	 */
	void OnAddSancForm(HS_ID userId, HS_ID sancId, //
			HS_ID reserved, int frmType, FormInfo update3, //
			int update2, ReturnCode returnCode);

	/**
	 * Both BroadCast methods take no ReturnCode and pass files in an HNetFileArrayList.
	 */
	void OnBroadCastAddSancForm(HS_ID userId, HS_ID sancId, HS_ID reserved, //
			int frmType, FormInfo addSancInfo, ObjectHolder marshalList, HNetFileArrayList fileList);

	/**
	 * The signature matches OnAddSancForm, with a FormInfo and a trailing int before the
	 * ReturnCode.
	 */
	void OnModifySancForm(HS_ID userId, HS_ID sancr, //
			HS_ID reserved, int frmType, FormInfo addSancInfo, //
			int sancHolder, ReturnCode returnCode);

	void OnBroadCastModifySancForm(HS_ID userId, HS_ID sancId, HS_ID reserved, //
			int frmType, FormInfo addSancInfo, ObjectHolder marshalList, HNetFileArrayList fileList);

	/**
	 * Four HS_IDs come before formType; keep their order.
	 */
	void OnDeleteSancForm(HS_ID userId, HS_ID frmId, //
			HS_ID targetId, HS_ID reserved, int formType, ReturnCode returnCode);

	void OnFormMng(HS_ID userId, HS_ID sancId, StringBuffer reserved, //
			int sancName, int deptId, ReturnCode returnCode);

	/**
	 * The MsgHub variants take an HNetMarshalArrayList, where the BroadCast ones take an
	 * ObjectHolder.
	 */
	void OnMsgHubAddSancForm(HS_ID userId, HS_ID sancId, HS_ID reserved, int recvDocType, FormInfo apprId, //
			int receiverDeptId, HNetMarshalArrayList marshalList, ReturnCode returnCode);

	/**
	 * The int requestComment comes before the FormInfo, which is the reverse of
	 * OnMsgHubAddSancForm.
	 */
	void OnMsgHubModifySancForm(HS_ID userId, HS_ID apprId, HS_ID sender, //
			int requestComment, FormInfo reserved, int recvDocType, //
			HNetMarshalArrayList marshalList, ReturnCode returnCode);

	/**
	 * Unlike OnGetSancFormBodyFile, which gives a single HNetFile, this returns a file list.
	 */
	void OnGetMsgHubSancFormBodyFile(HS_ID userId, HS_ID sancid, // 서식 ID
			ReturnCode returnCode, HNetFileArrayList fileArrayList);
}
