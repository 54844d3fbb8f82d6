/*
 * Holds the action codes written to the approval action log and the separator that splits each
 * entry's fields. Per the inline format notes, an entry is the code, a slash, then actor,
 * organization, title and a fourth field joined by SEPARATOR.
 */
package com.hs.gw.appr.consts;

public class ActionLogConst {
    /**
     * Joining fields with it gives, for example, "A" + SEPARATOR + "B" = "A/bB".
     */
    public final static String SEPARATOR = "/b";     // 区切り文字
    public final static String ACT_CODE_ON_DRAFT = "S0";// 起案：S0/【起案者】/b【起案者の組織】/b【起案者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_REJECT = "S1";// 差戻：S1/【差戻者】/b【差戻者の組織】/b【差戻者のタイトル】/b【文書番号】
    /**
     * Has the same value as ACT_CODE_ON_REJECT, so the two cannot both be case labels of one
     * switch.
     */
    public final static String ACT_CODE_ON_RECEIPT = "S1";// 件名確定：S1/【件名確定者】/b【件名確定者の組織】/b【件名確定者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_RECEIPT_REJECT = "S2";// 件名確定時差戻：S2/【差戻者】/b【差戻者の組織】/b【差戻者のタイトル】/b【文書番号】
    /**
     * Has the same value as ACT_CODE_ON_RECEIPT_REJECT, so a code of S2 alone does not tell
     * postpone from receipt-time reject.
     */
    public final static String ACT_CODE_ON_POSTPONE = "S2";// 保留：S2/【保留者】/b【保留組織】/b【保留タイトル】/b【保留コメント】
    public final static String ACT_CODE_ON_PUBLIC = "S3";// 回覧：S3/【回覧者】/b【回覧者の組織】/b【回覧者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_CANCEL = "S4";// 取消：S4/【取消者】/b【取消者の組織】/b【取消者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_SEND_WITHDRAWAL = "S5";// 送信の取り消し：S5/【送信の取り消し者】/b【送信の取り消し者の組織】/b【送信の取り消し者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_DELETE = "S6";// 削除：S6/【削除者】/b【削除者の組織】/b【削除者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_EXAM_COMPLETE = "S11";// 審査：S11/【審査者】/b【審査者の組織】/b【審査者のタイトル】/b【文書番号】
    /**
     * Has the same value as ACT_CODE_ON_EXAM_COMPLETE, so both outcomes log as S11.
     */
    public final static String ACT_CODE_ON_EXAM_REJECT = "S11";// 審査却下：S11/【審査者】/b【審査者の組織】/b【審査者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_REGISTER = "S12";// 登録：S12/【審査者】/b【審査者の組織】/b【審査者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_UPDATE = "S13";// 更新：S13/【審査者】/b【審査者の組織】/b【審査者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_SEND = "S14";// 送信：S14/【送信者】/b【送信者の組織】/b【送信者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_ASSIGN = "S15";// 申請：S15/【送信者】/b【送信者の組織】/b【送信者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_RESEND = "S16";// 再送：S16/【送信者】/b【送信者の組織】/b【送信者のタイトル】/b【文書番号】
    public final static String ACT_CODE_ON_PG_RETURN_FILELINK = "S17";// PGから返された場合に、リンク情報をを記録：S17/【システム】/b【システム所属】/b【PG】/b【文書番号】
}
