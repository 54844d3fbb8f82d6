package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.send.Send;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.info.Recipient;
import com.hs.gw.send.info.SenderInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import java.io.InputStream;

/**
 * APPR未送信文書処理クラス
 */
public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst
{

    /**
     * <PRE>
     * 【機能】
     * 他サーバから送信された未送信文書の送信処理
     * 
     * 【仕様】
     * ①：転送路から受信者リストを受け取る。受信者が０件の場合は処理なしとする。
     * ②：送信者情報を設定する。送信区分が7の場合はhsIDを起案ID、それ以外は送信IDとする。
     * ③：送信者所属部署のサーバがローカルサーバの場合のみ送信処理を行う。
     *     送信区分が3または4で、設定 jhoms.approval.broad2 が有効な場合は送信前に台帳追加を行う。
     * ④：送信・コミットが成功したら通知を送信する。
     * ⑤：結果コードをretCodeに設定する。
     * </PRE>
     */
    public void OnOtherServerSendReadyDoc(HS_ID hsUserID, HS_ID hsReadyDeptID,short uwSendType
    		                              ,StringBuffer szBroadComment,HS_ID hsID ,HNetMarshalArrayList aRecipientList , ReturnCode retCode)
    {
		int rc = 0;
		SenderInfo senderInfo = null;
		TManagerIF tm = null;

		HNetTransport trans  = getTransport();
		// 他ｻｰﾊﾞから送信された受信者情報の取得
		InputStream in = trans.getInputStream();
		// The count is read as a short before the list body; the receiver must then pre-fill that
		// many Recipient objects so unmarshal has slots to fill.
		int nNewRecCnt = aRecipientList.unmarshalItemCountAsShort(in);

		if (logger.isDebugEnabled()){
			logger.debug("OnOtherServerSendReadyDoc Start nRecCnt =" + nNewRecCnt);
		}


		if (nNewRecCnt != 0)
		{
		    for (int i=0; i<nNewRecCnt; i++) {
		    	aRecipientList.add (new Recipient());
		    }
		    // Only valid after the loop above has added exactly nNewRecCnt empty Recipient
		    // entries.
		    aRecipientList.unmarshal(in);

		    senderInfo = new SenderInfo();
	        senderInfo.uwSendType = uwSendType;
	        // Send type 7 carries hsID as the approval ID; every other type carries it as the send
	        // ID, and only those use the broadcast comment.
	        if( uwSendType == 7)
	        {
	            senderInfo.hsApprID = hsID;
	        }else
	        {
	            senderInfo.hsSendID = hsID;
	            if (szBroadComment != null)
	            {
	                senderInfo.szBroadComment = szBroadComment.toString();
	            }
	        }
	        // 送信者情報
	        senderInfo.hsSenderID = hsUserID;				// 送信者ユーザＩＤ
	        senderInfo.hsSendDeptID = hsReadyDeptID;		// 送信者所属ＩＤ
			// A null transaction manager skips all sending and returns 4006.
			if ( (tm = TManagerFactory.getInstance()) != null )
			{
		        // 送信者所属部署のサーバがローカルサーバか？
				int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID(tm, hsReadyDeptID);
				// A negative svrID means the department's server was not found and is treated like
				// a non-local server, giving rc 3408.
				if(svrID >= 0 && svrID == ConnectionSourceRepository.getLocalServerId()){

					// 通知設定クラスを生成
					Notify notify = new Notify();

				    // 送信区分が3または4の場合
				    if(   (uwSendType == 3) ||
				          (uwSendType == 4) )
				    {
						// コンフィグレーションより開発決裁機能を使うか判断する。
						PropUtils propUtils = new PropUtils(); 
						boolean devAppr = propUtils.getBooleanProperty("jhoms.approval.broad2", false);

						// 開発決裁機能ありの場合は送信する前に台帳追加
						if (devAppr)
						{
 					        // Only send types 3 and 4 reach here, and only when
 					        // jhoms.approval.broad2 is true; a nonzero rc skips the send below.
 					        rc = SendUtil.enrollLedgerBroad2(tm, senderInfo.hsSendID,senderInfo.hsSendDeptID);
						}
						else rc = 0;

						if(rc != 0)
						{
							// 台帳追加エラーの場合はエラーログを出力する。
							EL.DisplayErrorCode(rc,"SendUtil.enrollLedgerBroad2 is faild","[ApprMsgImpl] OnOtherServerSendReadyDoc");
						}
					}

				    // rc is still 0 for send types other than 3 and 4, so they always go on to the
				    // send.
				    if(rc == 0)
				    {
						//--------------------------------------------------------
						// 送信 メイン
						//--------------------------------------------------------
						// 送信処理（引数のTransactionをそのまま利用）
						//--------------------------------------------------------
						if (  (( rc = Send.send(senderInfo
								    , aRecipientList
									, tm
									, notify
									, null)
								  )		== 0
							)
							&&(     // 送信に失敗した場合はコミット処理を行わない
									( rc = tm.exeTransaction() )== 0
							)
						)
						{
							// 送信詳細情報の更新
							tm.procMetaInfo(notify);

							// 通知
							notify.send();
						}
				    }
				}
		        else
		        {
		        	// ローカルサーバと同じIDでなかったときはエラーとする。
		        	rc = 3408;

		        	// リターンコードを表示する。
					EL.DisplayErrorCode(rc,"getDeptSvID is faild,"
		                                    + " Invalid ReadyDeptServer ID = " + hsReadyDeptID
									         ,"[ApprMsgImpl] OnOtherServerSendReadyDoc");
		        }
			}
			else rc = 4006;

			// リターンコードを表示する。
			EL.DisplayErrorCode(rc,"TManagerFactory.getInstance is faild","[ApprMsgImpl] OnOtherServerSendReadyDoc");


		}
		else
		{
			// An empty recipient list is not an error and returns 0 without creating a transaction
			// manager.
			rc = 0; //処理なし
		}

		// トランザクション参照を解放
		tm = null;

		if (logger.isDebugEnabled()){

            logger.debug("OnOtherServerSendReadyDoc End rc =" + rc);
		}
		// The caller reads the outcome only through retCode; 0 means sent and committed, or
		// nothing to do.
		retCode.setValue(rc);
    }

}
