/*
 * Defines short column indexes for rows of approval data, grouped by prefix: the CIDAI, CIDEI,
 * CIDAP, CIDPA, CIDDO, CIDCO, CIDAH, CIDPV, CIDED, CIDDA and CIDNP groups each number their slots
 * from 0 with no gaps. Each group closes with a *_LAST constant equal to its slot count; for
 * example, CIDPA runs 0 to 26 and CIDPA_LAST is 27. Because the groups reuse the same numbers, an
 * index is only meaningful with a row of its own group: 4 is the title under CIDAI but the signer
 * type under CIDPA. As an interface, any class that implements it can use these names unqualified.
 */
package com.hs.gw.appr.consts;

/**
 * リスト画面返回の結果定義用クラス
 *
 */
public interface ApprCid {
    /**
     * 文書Id
     */
    public static final short CIDAI_APPRID = 0;
    /**
     * 元データのDRAFT文書Id。一般文書時 CIDAI_APPRID or 注意と同じ
     */
    public static final short CIDAI_ORGAPPRID = 1;
    /**
     * 却下なしの場合 CIDAI_APPRID or 却下あるの場合 前の申請文書Id(Reject後の文書から見ると)
     */
    public static final short CIDAI_REJECTEDAPPRID = 2;
    /**
     * 登録番号
     */
    public static final short CIDAI_REGNO = 3;
    /**
     * 件名
     */
    public static final short CIDAI_TITLE = 4;
    /**
     * 強制保存年限
     */
    public static final short CIDAI_ENFORCEKEEPPERIOD = 5;
    /**
     * 保存年限（年）
     */
    public static final short CIDAI_KEEPPERIOD = 6;
    /**
     * セキュリティレベル
     */
    public static final short CIDAI_SECURITYLEVEL = 7;
    /**
     * セキュリティレベル設定期限
     */
    public static final short CIDAI_SECURITYEXPIREDATE = 8;
    /**
     * 配備フラグ
     */
    public static final short CIDAI_PUBLICATION = 9;
    /**
     * 書式Id
     */
    public static final short CIDAI_FORMID = 10;
    /**
     * 書式名
     */
    public static final short CIDAI_FORMNAME = 11;
    /**
     * 電子文書可否フラグ
     */
    public static final short CIDAI_WORDTYPE = 12;
    /**
     * 起案日時
     */
    public static final short CIDAI_DRAFTDATE = 13;
    /**
     * 起案者Id
     */
    public static final short CIDAI_DRAFTERID = 14;
    /**
     * 起案者
     */
    public static final short CIDAI_DRAFTERNAME = 15;
    /**
     * 起案部署Id(ナレッジ部署・書誌部Id)
     */
    public static final short CIDAI_DRAFTDEPTID = 16;
    /**
     * 起案部署(ナレッジ部署・書誌部)
     */
    public static final short CIDAI_DRAFTDEPTNAME = 17;
    /**
     * 管理台帳の部門ID
     */
    public static final short CIDAI_ORGDRAFTDEPTID = 18;
    /**
     * 管理台帳の部門名
     */
    public static final short CIDAI_ORGDRAFTDEPTNAME = 19;
    /**
     * 監査タイプ
     */
    public static final short CIDAI_AUDITTYPE = 20;
    /**
     * 監査番号
     */
    public static final short CIDAI_AUDITNO = 21;
    /**
     * 緊急フラグ
     */
    public static final short CIDAI_URGENTFLAG = 22;
    /**
     * パスワードフラグ
     */
    public static final short CIDAI_PASSWORDFLAG = 23;
    /**
     * 添付フラグ
     */
    public static final short CIDAI_ATTACHFLAG = 24;
    /**
     * 文書属性
     */
    public static final short CIDAI_DOCATTR = 25;
    /**
     * 外部文書出力フラグ
     */
    public static final short CIDAI_EXTERNALDOCFLAG = 26;
    /**
     * EDMS編集フラグ
     */
    public static final short CIDAI_EDMSFLAG = 27;
    /**
     * KMS作成フラグ
     */
    public static final short CIDAI_KMSFLAG = 28;
    /**
     * 保存部署Id
     */
    public static final short CIDAI_SAVEDEPTID = 29;
    /**
     * 保存ボックス
     */
    public static final short CIDAI_FOLDERID = 30;
    /**
     * 完了日時
     */
    public static final short CIDAI_APPROVALDATE = 31;
    /**
     * 完了タイプ
     */
    public static final short CIDAI_APPROVALTYPE = 32;
    /**
     * ステータス(完了・未完了)
     */
    public static final short CIDAI_APPROVALSTATUS = 33;
    /**
     * 最終処理者Id
     */
    public static final short CIDAI_LASTSIGNERID = 34;
    /**
     * 最終処理者
     */
    public static final short CIDAI_LASTSIGNERNAME = 35;
    /**
     * 実施日時
     */
    public static final short CIDAI_ENFORCEDATE = 36;
    /**
     * 回送日時
     */
    public static final short CIDAI_SENDDATE = 37;
    /**
     * 管理台帳の登録名区分(管製本)
     */
    public static final short CIDAI_REGCLASS = 38;
    /**
     * 分離文書番号
     */
    public static final short CIDAI_DETACHEDDOCNO = 39;
    /**
     * 分類番号
     */
    public static final short CIDAI_CLASSIFICATIONNO = 40;
    /**
     * 文書ページ数
     */
    public static final short CIDAI_PAGECNT = 41;
    /**
     * 起案元(一般文書・対外業務文書)
     */
    public static final short CIDAI_DRAFTSRC = 42;
    /**
     * 文書登録番号
     */
    public static final short CIDAI_DOCREGNO = 43;
    /**
     * 管理台帳の新規登録番号
     */
    public static final short CIDAI_ORGREGNO = 44;
    /**
     * 廻章時課室長一括合議フラグ
     */
    public static final short CIDAI_BROADNO = 45;
    /**
     * 業務系区分
     */
    public static final short CIDAI_BIZUNITCD = 46;
    /**
     * 特殊文書管理区分
     */
    public static final short CIDAI_SPECIALDOC = 47;
    /**
     * 配備処理コード
     */
    public static final short CIDAI_PUBLICATIONFLAG = 48;
    /**
     * 配備範囲
     */
    public static final short CIDAI_PUBLICRESTRIC = 49;
    /**
     * 添付数
     */
    public static final short CIDAI_ATTACHCNT = 50;
    /**
     * 電子画像フラグ
     */
    public static final short CIDAI_ELECTRONICDOCFLAG = 51;
    /**
     * 全索引
     */
    public static final short CIDAI_MODIFYFLAG = 52;
    /**
     * 差戻(set:1,reset:0)
     */
    public static final short CIDAI_REJECTFLAG = 53;
    /**
     * 管理台帳の登録状況
     */
    public static final short CIDAI_DOCREGSTATUS = 54;
    /**
     * 特定項目I
     */
    public static final short CIDAI_SPECIALLIST1 = 55;
    /**
     * 特定項目II
     */
    public static final short CIDAI_SPECIALLIST2 = 56;
    /**
     * 特定項目III
     */
    public static final short CIDAI_SPECIALLIST3 = 57;
    /**
     * 文書コピー可否
     */
    public static final short CIDAI_DOCCOPYFLAG = 58;
    /**
     * 文書面件数
     */
    public static final short CIDAI_INDEXDATE = 59;
    /**
     * 数字の大きさ属性
     */
    public static final short CIDAI_NUMATTR = 60;
    /**
     * 画像情報の概要
     */
    public static final short CIDAI_AVCONTENTSUMMARY = 61;
    /**
     * 画像のタイプ
     */
    public static final short CIDAI_AVTYPE = 62;
    /**
     * 受信者
     */
    public static final short CIDAI_RECEIVERS = 63;
    /**
     * 抹消理由
     */
    public static final short CIDAI_DELETECOMMENT = 64;
    /**
     * 起案元元送信者Id
     */
    public static final short CIDAI_ORGDRAFTERID = 65;
    /**
     * 起案元送信者
     */
    public static final short CIDAI_ORGDRAFTERNAME = 66;
    /**
     * ユーザー部署Id
     */
    public static final short CIDAI_USERDEPTID = 67;
    /**
     * ユーザー部署
     */
    public static final short CIDAI_USERDEPTNAME = 68;
    /**
     * 点検結果フラグ
     */
    public static final short CIDAI_AUDITSTATUS = 69;
    /**
     * 発信番号
     */
    public static final short CIDAI_SENDID = 70;
    /**
     * 文書返却期限
     */
    public static final short CIDAI_RETURNDUEDATE = 71;
    /**
     * 文書タイプ
     */
    public static final short CIDAI_DOCTYPE = 72;
    /**
     * 下書用出力文書Id
     */
    public static final short CIDAI_DRAFTAPPRID = 73;
    /**
     * 申請文書登録番号
     */
    public static final short CIDAI_ORGDOCREGNO = 74;
    /**
     * プライバシー区分 0：公開　1：非公開
     */
    public static final short CIDAI_NONPUBLICFLAG = 75;
    /**
     * プライバシー期限 yyyyMMdd形式で設定する
     */
    public static final short CIDAI_NONPUBLICDATE = 76;
    /**
     * BBSホームページ可否フラグ
     */
    public static final short CIDAI_BBSHOMEPAGEFLAG = 77;
    /**
     * 印鑑名
     */
    public static final short CIDAI_STAMPNAME = 78;
    /**
     * 画像番号,写真番号
     */
    public static final short CIDAI_PICTUREINFO = 79;
    /**
     * 手動登録理由
     */
    public static final short CIDAI_MANUALREGISTCAUSE = 80;
    /**
     * 課税業務フラグ
     */
    public static final short CIDAI_TAXBIZFLAG = 81;
    /**
     * 用紙タイプ
     */
    public static final short CIDAI_FORMTYPE = 82;
    /**
     * 最終レコード(このレコードはシステムに使用されるので、ここに追加しないでください)
     */
    public static final short CIDAI_LAST = 83;

    /**
     * 審査番号
     */
    public static final short CIDEI_EXAMID = 0;
    /**
     * 文書Id
     */
    public static final short CIDEI_APPRID = 1;
    /**
     * 申請者Id
     */
    public static final short CIDEI_REQUESTERID = 2;
    /**
     * 申請者
     */
    public static final short CIDEI_REQUESTERNAME = 3;
    /**
     * 申請日時
     */
    public static final short CIDEI_REQUESTDATE = 4;
    /**
     * 審査完了日時
     */
    public static final short CIDEI_EXAMDATE = 5;
    /**
     * 審査状態
     */
    public static final short CIDEI_ENFORCETYPE = 6;
    /**
     * 審査結果
     */
    public static final short CIDEI_EXAMSTATUS = 7;
    /**
     * 申請部門Id
     */
    public static final short CIDEI_REQUESTDEPTID = 8;
    /**
     * 却下理由
     */
    public static final short CIDEI_REJECTCOMMENT = 9;
    /**
     * 差し戻し者ID
     */
    public static final short CIDEI_REJECTERID = 10;
    /**
     * 最終レコード
     */
    public static final short CIDEI_LAST = 11;

    /**
     * 文書Id
     */
    public static final short CIDAP_APPRID = 0;
    /**
     * ラインタイプ0:主管回路,1:合議回路,2:兼任回路
     */
    public static final short CIDAP_LINETYPE = 1;
    /**
     * シーケンス
     */
    public static final short CIDAP_SEQ = 2;
    /**
     * 線番号
     */
    public static final short CIDAP_LINESEQ = 3;
    /**
     * 承認操作
     */
    public static final short CIDAP_APPROVALTYPE = 4;
    /**
     * ステータス
     */
    public static final short CIDAP_APPROVALSTATUS = 5;
    /**
     * 最終レコード
     */
    public static final short CIDAP_LAST = 6;

    /**
     * 文書Id
     */
    public static final short CIDPA_APPRID = 0;
    /**
     * 処理者番目→該当のシーケンス
     * ex1.承認者２_サブ→1
     */
    public static final short CIDPA_SIGNERSEQ = 1;
    /**
     * ラインタイプ0:主管回路,1:合議回路,2:兼任回路,9:対外文書(外部文書除く)
     */
    public static final short CIDPA_LINETYPE = 2;
    /**
     * シーケンス:そのラインタイプにおいて、順番
     */
    public static final short CIDPA_SEQ = 3;
    /**
     * SIGNERTYPE
     * NORMAL(0,"承認者")
     * SUB(1,"サブ")
     * RECEIPT(10,"件名確定者")
     * ABSENT_SUB(30,"不在中サブ")
     */
    public static final short CIDPA_SIGNERTYPE = 4;
    /**
     * 承認操作
     * 0:承認,1:差戻し,2:保留,3:回覧,4:取消
     */
    public static final short CIDPA_APPROVALTYPE = 5;//承認操作
    /**
     * ステータス,承認状態など
     * 0:未処理,1:未処理サブ（回付中）,2:未処理サブ(回付中)アンカー,3:処理済,4:処理済後,5:処理済後アンカー
     * 11:この処理者の件名確定処理不要,12:この処理者の件名確定処理要
     * 21:この文書はキャンセル済み,22:この文書は配備済み(=完了文書)
     */
    public static final short CIDPA_APPROVALSTATUS = 6;
    /**
     * 名簿のポジションId
     */
    public static final short CIDPA_POSITION = 7;
    /**
     * 処理者Id
     */
    public static final short CIDPA_SIGNERID = 8;
    /**
     * 処理者
     */
    public static final short CIDPA_SIGNERNAME = 9;
    /**
     * 処理者のレベル(本文閲覧権限用)
     */
    public static final short CIDPA_SIGNERLEVEL = 10;
    /**
     * 不在フラグ(不在中の場合1が入っているが全角文字)
     */
    public static final short CIDPA_ABSENTFLAG = 11;
    /**
     * 不在設定の元処理者Id(CIDPA_SIGNERIDの配下者)
     */
    public static final short CIDPA_ORGSIGNERID = 12;
    /**
     * 不在設定の元処理者
     */
    public static final short CIDPA_ORGSIGNERNAME = 13;
    /**
     * SignlessType(請書・決裁不要など、0の場合承認する)
     */
    public static final short CIDPA_SIGNLESSCODE = 14;
    /**
     * 承認操作日時
     */
    public static final short CIDPA_SIGNDATE = 15;
    /**
     * 期日
     */
    public static final short CIDPA_DUEDATE = 16;
    /**
     * 課セル名
     */
    public static final short CIDPA_CELLNAME = 17;
    /**
     * 代理処理が可能な処理者Id(PortalUserからソースの「_」前）
     */
    public static final short CIDPA_SIGNERID2 = 18;
    /**
     * 代理処理が可能な処理者（PortalUserからソースの「_」前）
     */
    public static final short CIDPA_SIGNERNAME2 = 19;
    /**
     * 処理者受付番号
     */
    public static final short CIDPA_SIGNERREGNO = 20;
    /**
     * 処理者ServerId
     */
    public static final short CIDPA_SERVERID = 21;
    /**
     * コメント内輪文
     */
    public static final short CIDPA_COMMONCOMMENT = 22;
    /**
     * 登録日時
     */
    public static final short CIDPA_ARRIVALDATE = 23;
    /**
     * 業務系Id。「業務系区分」項目の名前で番号振りされたSelectBoxのマスターIndex
     */
    public static final short CIDPA_PARTATTR = 24;
    /**
     * 文書詳細から、表示用のRouter承認操作
     * 0:未処理,1:未処理サブ（回付中）,2:未処理サブ(回付中)アンカー,3:処理済,4:処理済後,5:処理済後アンカー
     * 11:この処理者の件名確定処理不要,12:この処理者の件名確定処理要
     * 21:この文書はキャンセル済み,22:この文書は配備済み(=完了文書)
     * 29:システムサブ用(SYSTEMSIGNERLINE)
     * 99:文書の状態表示用:未処理・処理済し・件名確定処理要・件名確定処理不要・稟議など
     */
    public static final short CIDPA_DISPLAYAPPROVALTYPE = 25;
    /**
     * 文書を閲覧した時刻
     */
    public static final short CIDPA_OPENDATE = 26;
    /**
     * 最終レコード
     */
    public static final short CIDPA_LAST = 27;

    /**
     * 文書Id
     */
    public static final short CIDDO_OBJECTID = 0;
    /**
     * 文書名
     */
    public static final short CIDDO_OBJECTNAME = 1;
    /**
     * 文書面件数
     */
    public static final short CIDDO_PAGECNT = 2;
    /**
     * ファイル名
     */
    public static final short CIDDO_FILENAME = 3;
    /**
     * 文書サイズ
     */
    public static final short CIDDO_FILESIZE = 4;
    /**
     * チェックアウトフラグ0:登録のみ,1:チェックアウト
     */
    public static final short CIDDO_CHECKOUTFLAG = 5;
    /**
     * チェックアウト者Id
     */
    public static final short CIDDO_CHECKOUTUSERID = 6;
    /**
     * チェックアウト日時
     */
    public static final short CIDDO_CHECKOUTDATE = 7;
    /**
     * 登録者Id
     */
    public static final short CIDDO_ENTRYUSERID = 8;
    /**
     * 登録日時
     */
    public static final short CIDDO_ENTRYDATE = 9;
    /**
     * 元データのObjectId→一般文書として自分(CIDAI_APPRID)も入っている
     */
    public static final short CIDDO_SRCOBJECTID = 10;
    /**
     * 原文書(対外)、差し替え文書、一般資料など→一般文書は入っていない状態
     */
    public static final short CIDDO_DOCUMENTTYPE = 11;

    /**
     * 電子化業務用
     */
    public static final short CIDDO_SAVEMODE = 12;
    /**
     * 最終
     */
    public static final short CIDDO_LAST = 13;

    /**
     * Opens the CIDCO group at 0, the content id. Its slots run without gaps from 0 to 7, ahead of
     * CIDCO_LAST, so a row of this group has eight positions. Its numbering is independent of the
     * CIDAI group: CIDAI index 0 is the document id, while here index 0 is the content id.
     */
    public static final short CIDCO_CONTENTID = 0;
    /**
     * The document id sits at slot 1 here, as it does in CIDEI and CIDED. In CIDAI, CIDAP, CIDPA,
     * CIDAH, CIDPV, CIDDA and CIDNP it sits at slot 0. Code that pulls the document id out of a
     * row must use the constant of that row's own group rather than assume a fixed position.
     */
    public static final short CIDCO_APPRID = 1;
    /**
     * 件名
     */
    public static final short CIDCO_CONTENTTITLE = 2;
    /**
     * Receipt type of the content, at slot 3. No other group shown here has a slot with this name,
     * so the value is read only through this index on CIDCO rows.
     */
    public static final short CIDCO_RECEIPTTYPE = 3;
    /**
     * Enforce type of the content, at slot 4. The name also appears in the CIDEI group, but there
     * it is slot 6. A CIDEI index applied to a CIDCO row would read the form name instead.
     */
    public static final short CIDCO_ENFORCETYPE = 4;
    /**
     * Form id at slot 5. CIDAI carries a form id too, but at slot 10, so copying the value between
     * a CIDAI row and a CIDCO row needs both constants, for example cidaiRow[CIDAI_FORMID] to
     * cidcoRow[CIDCO_FORMID], that is, index 10 to index 5.
     */
    public static final short CIDCO_FORMID = 5;
    /**
     * Form name at slot 6. It pairs with CIDCO_FORMID just before it, as CIDAI_FORMNAME at 11
     * pairs with CIDAI_FORMID at 10.
     */
    public static final short CIDCO_FORMNAME = 6;
    /**
     * Stamp name at slot 7, the last real slot of the group. CIDAI holds the same kind of field at
     * slot 78, so the two positions differ by 71 and must not be mixed up.
     */
    public static final short CIDCO_STAMPNAME = 7;
    /**
     * Equals the number of CIDCO slots, 0 through 7, so an array sized from it holds exactly one
     * entry per slot. A new slot would have to take the value 8, with this constant moved to 9, to
     * keep that true. Unlike the other groups, the CIDCO slots carry no Javadoc except the title.
     */
    public static final short CIDCO_LAST = 8;

    /**
     * 文書Id
     */
    public static final short CIDAH_APPRID = 0;
    /**
     * 更新日時
     */
    public static final short CIDAH_UPDDATE = 1;
    /**
     * 旧：登録日時
     */
    public static final short CIDAH_OENTRYDATE = 2;
    /**
     * 新：登録日時
     */
    public static final short CIDAH_NENTRYDATE = 3;
    /**
     * 旧：件名
     */
    public static final short CIDAH_OTITLE = 4;
    /**
     * 新：件名
     */
    public static final short CIDAH_NTITLE = 5;
    /**
     * 旧：ページ数
     */
    public static final short CIDAH_OPAGECNT = 6;
    /**
     * 新：ページ数
     */
    public static final short CIDAH_NPAGECNT = 7;
    /**
     * 旧：最終処理者
     */
    public static final short CIDAH_OLASTSIGNER = 8;
    /**
     * 新：最終処理者
     */
    public static final short CIDAH_NLASTSIGNER = 9;
    /**
     * 旧：起案者
     */
    public static final short CIDAH_ODRAFTERNAME = 10;
    /**
     * 新：起案者
     */
    public static final short CIDAH_NDRAFTERNAME = 11;
    /**
     * 旧：実施日時
     */
    public static final short CIDAH_OENFORCEDATE = 12;
    /**
     * 新：実施日時
     */
    public static final short CIDAH_NENFORCEDATE = 13;
    /**
     * 旧：受信者
     */
    public static final short CIDAH_ORECEIVER = 14;
    /**
     * 新：受信者
     */
    public static final short CIDAH_NRECEIVER = 15;
    /**
     * 更新理由
     */
    public static final short CIDAH_UPDCAUSE = 16;
    /**
     * 更新者Id
     */
    public static final short CIDAH_UPDUSERID = 17;
    /**
     * 更新者
     */
    public static final short CIDAH_UPDUSERNAME = 18;
    /**
     * 旧：登録名区分
     */
    public static final short CIDAH_OREGCLASS = 19;
    /**
     * 新：登録名区分
     */
    public static final short CIDAH_NREGCLASS = 20;
    /**
     * 旧：文書属性起案区分
     */
    public static final short CIDAH_ODOCATTRDRAFTTYPE = 21;
    /**
     * 新：文書属性起案区分
     */
    public static final short CIDAH_NDOCATTRDRAFTTYPE = 22;
    /**
     * 旧：起案日時
     */
    public static final short CIDAH_ODRAFTDATE = 23;
    /**
     * 新：起案日時
     */
    public static final short CIDAH_NDRAFTDATE = 24;
    /**
     * 旧：管理台帳の登録番号
     */
    public static final short CIDAH_OORGREGNO = 25;
    /**
     * 新：管理台帳の登録番号
     */
    public static final short CIDAH_NORGREGNO = 26;
    /**
     * 	旧：保存年限
     */
    public static final short CIDAH_OKEEPPREIOD = 27;
    /**
     * 新：保存年限
     */
    public static final short CIDAH_NKEEPPREIOD = 28;
    /**
     * 旧：セキュリティレベル期間
     */
    public static final short CIDAH_OSECURITYEXPIREDATE = 29;
    /**
     * 新：セキュリティレベル期間
     */
    public static final short CIDAH_NSECURITYEXPIREDATE = 30;
    /**
     * 旧：セキュリティレベル
     */
    public static final short CIDAH_OSECURITYLEVEL = 31;
    /**
     * 新：セキュリティレベル
     */
    public static final short CIDAH_NSECURITYLEVEL = 32;
    /**
     * 最終
     */
    public static final short CIDAH_LAST = 33;

    /**
     * 文書Id
     */
    public static final short CIDPV_APPRID = 0;

    /**
     * 変数名
     */
    public static final short CIDPV_VARNAME = 1;
    /**
     * 値
     */
    public static final short CIDPV_VARVALUE = 2;
    /**
     * 最終レコード
     */
    public static final short CIDPV_LAST = 3;

    /**
     * 審査明細Id
     */
    public static final short CIDED_EXDETAILID = 0;
    /**
     * 文書Id
     */
    public static final short CIDED_APPRID = 1;
    /**
     * 処理者番目(該当のシーケンスex2.承認者２→2)
     */
    public static final short CIDED_SIGNERSEQ = 2;
    /**
     * ラインタイプ0:起案者兼回路,1:主管回路,2:合議回路,3:回付者回路,4:件名確定者回路
     */
    public static final short CIDED_LINETYPE = 3;
    /**
     * シーケンス:そのラインタイプにおいて順番(0はTitleLineなど除外しない)
     */
    public static final short CIDED_SEQ = 4;
    /**
     * 名簿のポジションId
     */
    public static final short CIDED_POSITION = 5;
    /**
     * 処理者Id
     */
    public static final short CIDED_SIGNERID = 6;
    /**
     * 処理者
     */
    public static final short CIDED_SIGNERNAME = 7;
    /**
     *　審査人数
     */
    public static final short CIDED_EXAMNUM = 8;
    /**
     * 審査タイプ
     */
    public static final short CIDED_SIGNERTYPE = 9;
    /**
     * 審査順番
     */
    public static final short CIDED_EXAMSEQUENCE = 10;
    /**
     * 認証済証書ビジネスの場合
     * 報告書類の項目Id（マスターID）、CIDED_REPORTETCTYPE参照
     */
    public static final short CIDED_REPORTETCTYPEID = 11;
    /**
     * 認証済証書ビジネスの場合
     * 報告書類の名称、登録用
     */
    public static final short CIDED_REPORTETCTYPE = 12;
    /**
     * 属性1
     */
    public static final short CIDED_ATTRIBUTE1 = 13;
    /**
     * 属性2
     */
    public static final short CIDED_ATTRIBUTE2 = 14;
    /**
     * 属性3
     */
    public static final short CIDED_ATTRIBUTE3 = 15;
    /**
     * 属性4
     */
    public static final short CIDED_ATTRIBUTE4 = 16;
    /**
     * 属性5
     */
    public static final short CIDED_ATTRIBUTE5 = 17;
    /**
     * 属性6
     */
    public static final short CIDED_ATTRIBUTE6 = 18;
    /**
     * 属性7
     */
    public static final short CIDED_ATTRIBUTE7 = 19;
    /**
     * 属性8
     */
    public static final short CIDED_ATTRIBUTE8 = 20;
    /**
     * 属性9
     */
    public static final short CIDED_ATTRIBUTE9 = 21;
    /**
     * 属性10
     */
    public static final short CIDED_ATTRIBUTE10 = 22;
    /**
     * 属性11
     */
    public static final short CIDED_ATTRIBUTE11 = 23;
    /**
     * 属性12
     */
    public static final short CIDED_ATTRIBUTE12 = 24;
    /**
     * 属性13
     */
    public static final short CIDED_ATTRIBUTE13 = 25;
    /**
     * 属性14
     */
    public static final short CIDED_ATTRIBUTE14 = 26;
    /**
     * 属性15
     */
    public static final short CIDED_ATTRIBUTE15 = 27;
    /**
     * 属性16
     */
    public static final short CIDED_ATTRIBUTE16 = 28;
    /**
     * 属性17
     */
    public static final short CIDED_ATTRIBUTE17 = 29;
    /**
     * 属性18
     */
    public static final short CIDED_ATTRIBUTE18 = 30;
    /**
     * 属性19
     */
    public static final short CIDED_ATTRIBUTE19 = 31;
    /**
     * 属性20
     */
    public static final short CIDED_ATTRIBUTE20 = 32;
    /**
     * 最終レコード
     */
    public static final short CIDED_LAST = 33;

    /**
     * 文書Id
     */
    public static final short CIDDA_APPRID = 0;
    /**
     * オーナーId（文書オーナーもしくは権限ロールId）
     */
    public static final short CIDDA_OWNERID = 1;
    /**
     * オーナー名（文書オーナーもしくは権限ロール名）
     */
    public static final short CIDDA_OWNERNAME = 2;
    /**
     * オーナータイプ（文書オーナーもしくは権限ロール）
     */
    public static final short CIDDA_OWNERTYPE = 3;
    /**
     * 監査権限
     */
    public static final short CIDDA_AUTHMNG = 4;
    /**
     * 文書表示
     */
    public static final short CIDDA_LISTVIEW = 5;
    /**
     * 本文表示
     */
    public static final short CIDDA_BODYVIEW = 6;
    /**
     * 本文修正
     */
    public static final short CIDDA_BODYMODIFY = 7;
    /**
     * 本文削除
     */
    public static final short CIDDA_BODYDELETE = 8;
    /**
     * 最終レコード
     */
    public static final short CIDDA_LAST = 9;

    /**
     * 文書Id
     */
    public static final short CIDNP_APPRID = 0;
    /**
     * 非公開フラグ：0（公開）、1（非公開）
     */
    public static final short CIDNP_NPFLAG = 1;
    /**
     * 非公開番号（文書非公開命令番号）
     */
    public static final short CIDNP_NPNO = 2;
    /**
     * タイトル（非公開事由 1）
     */
    public static final short CIDNP_NPTITLE = 3;
    /**
     * 内容（非公開理由 2）
     */
    public static final short CIDNP_NPETC = 4;
    /**
     * 最終レコード
     */
    public static final short CIDNP_LAST = 5;
}
