/*
 * Holds the data for one notification to a single receiver and turns it into outbound formats. The
 * static addNotifyInfo overloads build an instance through set and store it in a caller's map,
 * keyed by the receiver's ID text. getAdditionalInfo then fills in delivery details: whether to
 * notify, and the final click-through URL. packData writes the fields as a fixed sequence through
 * NotifyUtil, and xmlpackData renders them as a notify-msg XML document. Both serializers change
 * szSubject or szUrl in place, so the stored values are altered by calling them.
 */
package com.hs.gw.service.notify.info;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.StringMaker;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.bizproc.ClickAndView;
import com.hs.gw.service.notify.bizproc.NotifyUtil;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * The ID and date fields are only ever refilled in place, so each instance keeps the objects its
 * constructor created. Serializing an instance requires those types to be Serializable too.
 */
public class NotifyInfo implements Serializable {
    /**
	 * serialVersionUID
	 */
	static final long serialVersionUID = 6005002000L;

	/**
	 * Static, so it is not part of the serialized state.
	 */
	static Logger logger = Logger.getLogger(NotifyInfo.class);

    public int nSvrID;

    public HS_ID hsApprID;

    public int nProcKind;

    public HS_ID hsReceiverDeptID;

    public int nApprovalStatus;

    public char cWordType;

    public boolean bNotifyCheck;

    public HS_ID hsSenderID; // 发送用户ID

    public HS_ID hsReceiverUserID;

    public String szIP;

    public String szNotifyType;

    public String szDocType;

    public String szSancStatus;

    public String szUploadUser;

    public String szDecisionUser;

    public String szSubject;

    public HDDate tTime;

    public String szMessageType;

    public String szUrl;

    public String szReceiveUser;

    public String nFlag;

    public int nPasswordFlag;

    public String szMenuMask;

    public int nSignerType;

    public int nApprovalType;

    public int nApplID;

    public HS_ID getHsSendID() {
        return hsSendID;
    }

    public void setHsSendID(HS_ID hsSendID) {
        this.hsSendID = hsSendID;
    }

    /**
     * Kept apart from hsSenderID, which is the sender field that set, packData and xmlpackData
     * use; changing this one has no effect on their output.
     */
    private HS_ID hsSendID = null;

    /**
     * Nested template that xmlpackData fills with the escaped IP and places as the last DOCINFO
     * argument.
     */
    public static final String IP = "<szIP>{0}</szIP>\n";

    /**
     * Nested template that xmlpackData fills with nApplID and places as the last FLAGINFO
     * argument, so the application ID is the final element before the closing tag.
     */
    public static final String APPLID = "<nApplID>{0}</nApplID>\n";

    /**
     * Every reference field except szMessageType gets a non-null default, so the other methods can
     * read them without null checks. szMessageType stays null until set assigns it. Notify type
     * defaults to "4" and bNotifyCheck to true.
     */
    public NotifyInfo() {
        this.nSvrID = 0;
        this.nProcKind = 0;
        this.hsReceiverDeptID = new HS_ID();
        this.nApprovalStatus = 0;
        this.cWordType = '0';
        this.bNotifyCheck = true;
        this.hsApprID = new HS_ID();
        this.hsSenderID = new HS_ID();
        this.szNotifyType = "4";
        this.tTime = new HDDate();
        this.szDocType = "";
        this.szSancStatus = "";
        this.szUploadUser = "";
        this.szDecisionUser = "";
        this.szSubject = "";
        this.hsReceiverUserID = new HS_ID();
        this.szIP = "";
        this.szUrl = "";
        this.szReceiveUser = "";
        this.nFlag = "";
        this.nPasswordFlag = 0;
        this.szMenuMask = "";
        this.nSignerType = 0;
        this.nApprovalType = 0;
        this.nApplID = 0;
    }

    public void set(int in_nSvrID, int in_ProcKind,
            HS_ID in_hsReceiverDeptID, int in_nApprovalStatus,
            char in_cWordType, HS_ID in_hsApprID, HS_ID in_hsSenderID,
            String in_szNotifyType, HDDate in_tTime, String in_szDocType,
            String in_szSancStatus, String in_szUploadUser,
            String in_szDecisionUser, String in_szSubject,
            HS_ID in_hsReceiveUserID, String in_szIP, String in_szMessageType,
            String in_szUrl, String in_szReceiveUser, String in_nFlag,
            int in_Password, String in_szMenuMask, int in_nSignerType,
            int in_nApprovalType, int in_nApplID) {

        this.nSvrID = in_nSvrID;
        this.nProcKind = in_ProcKind;
        // The four HS_ID and HDDate fields are filled through their own set methods instead of by
        // reassignment, which relies on the constructor having created them. The String fields
        // simply share the caller's references.
        this.hsReceiverDeptID.set(in_hsReceiverDeptID);
        this.nApprovalStatus = in_nApprovalStatus;
        this.cWordType = in_cWordType;
        this.hsApprID.set(in_hsApprID);
        this.hsSenderID.set(in_hsSenderID);
        this.szNotifyType = in_szNotifyType;
        this.tTime.set(in_tTime);
        this.szDocType = in_szDocType;
        this.szSancStatus = in_szSancStatus;
        this.szUploadUser = in_szUploadUser;
        this.szDecisionUser = in_szDecisionUser;
        this.szSubject = in_szSubject;
        this.hsReceiverUserID.set(in_hsReceiveUserID);
        this.szIP = in_szIP;
        this.szMessageType = in_szMessageType;
        this.szUrl = in_szUrl;
        this.szReceiveUser = in_szReceiveUser;
        this.nFlag = in_nFlag;
        this.nPasswordFlag = in_Password;
        this.szMenuMask = in_szMenuMask;
        this.nSignerType = in_nSignerType;
        this.nApprovalType = in_nApprovalType;
        this.nApplID = in_nApplID;
    }

    /**
     * Variant without signer type, approval type and application ID; it passes 0 for all three. It
     * returns 0 on success and 3000 on any exception, which is logged and not rethrown.
     */
    public static int addNotifyInfo(HashMap hNotifyList, int in_nSvrID,
            int in_ProcKind, HS_ID in_hsReceiverDeptID, int in_nApprovalStatus,
            char in_cWordType, HS_ID in_hsApprID, HS_ID in_hsSenderID,
            String in_szNotifyType, HDDate in_tTime, String in_szDocType,
            String in_szSancStatus, String in_szUploadUser,
            String in_szDecisionUser, String in_szSubject,
            HS_ID in_hsReceiveUserID, String in_szIP, String in_szMessageType,
            String in_szUrl, String in_szUserName, String in_nFlag,
            int in_Password, String in_szMenuMask) {

        int rc = 3000;
        try {
            NotifyInfo ni = new NotifyInfo();
            ni.set(in_nSvrID, in_ProcKind, in_hsReceiverDeptID,
                    in_nApprovalStatus, in_cWordType, in_hsApprID,
                    in_hsSenderID, in_szNotifyType, in_tTime, in_szDocType,
                    in_szSancStatus, in_szUploadUser, in_szDecisionUser,
                    in_szSubject, in_hsReceiveUserID, in_szIP, in_szMessageType,
                    in_szUrl, in_szUserName, in_nFlag, in_Password,
                    in_szMenuMask, 0, 0, 0);
            // The key is the receiver ID text, so a second call for the same receiver replaces the
            // earlier entry; the map holds at most one notification per receiver.
            hNotifyList.put(in_hsReceiveUserID.toString(), ni);
            rc = 0;
        }
        catch (Exception e) {
            rc = 3000;
            logger.error("[NotifyInfo] addNotifyInfo error : "
                    + e.getMessage());
        }
        return rc;
    }

    /**
     * Same as the shorter overload, but the last three values are forwarded instead of zeros.
     */
    public static int addNotifyInfo(HashMap hNotifyList, int in_nSvrID,
            int in_ProcKind, HS_ID in_hsReceiverDeptID, int in_nApprovalStatus,
            char in_cWordType, HS_ID in_hsApprID, HS_ID in_hsSenderID,
            String in_szNotifyType, HDDate in_tTime, String in_szDocType,
            String in_szSancStatus, String in_szUploadUser,
            String in_szDecisionUser, String in_szSubject,
            HS_ID in_hsReceiveUserID, String in_szIP, String in_szMessageType,
            String in_szUrl, String in_szUserName, String in_nFlag,
            int in_Password, String in_szMenuMask, int in_nSignerType,
            int in_nApprovalType, int in_nApplID) {

        int rc = 3000;
        try {
            NotifyInfo ni = new NotifyInfo();
            ni.set(in_nSvrID, in_ProcKind, in_hsReceiverDeptID,
                    in_nApprovalStatus, in_cWordType, in_hsApprID,
                    in_hsSenderID, in_szNotifyType, in_tTime, in_szDocType,
                    in_szSancStatus, in_szUploadUser, in_szDecisionUser,
                    in_szSubject, in_hsReceiveUserID, in_szIP, in_szMessageType,
                    in_szUrl, in_szUserName, in_nFlag, in_Password,
                    in_szMenuMask, in_nSignerType, in_nApprovalType, in_nApplID);
            hNotifyList.put(in_hsReceiveUserID.toString(), ni);
            rc = 0;
        }
        catch (Exception e) {
            rc = 3000;
            logger.error("[NotifyInfo] addNotifyInfo error : "
                    + e.getMessage());
        }
        return rc;
    }

    /**
     * Returns the encoded bytes, or null if any step throws. The stack trace is printed, not
     * logged. The write order is the wire layout, so a reader must consume fields in exactly this
     * sequence.
     */
    public byte[] packData() {

        if (logger.isDebugEnabled()) {
            logger.debug("[NotifyInfo.packData] Start! ");
        }

        try {
            String szIOEncType = "UTF-8";

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // ユーザーID
            NotifyUtil.packDataWrite(baos, new Integer(
                    this.hsReceiverUserID.ulID).toString(), szIOEncType,
                    true);
            // IPアドレス
            NotifyUtil.packDataWrite(baos, this.szIP, szIOEncType, true);
            // The notify type comes third, between the IP address and the document type.
            NotifyUtil.packDataWrite(baos, this.szNotifyType, szIOEncType, true);
            // 文書区分
            NotifyUtil.packDataWrite(baos, this.szDocType, szIOEncType, true);
            // 文書番号
            NotifyUtil.packDataWrite(baos, this.szSancStatus, szIOEncType, true);
            // 起票者
            NotifyUtil.packDataWrite(baos, this.szUploadUser, szIOEncType, true);
            // 起案者
            NotifyUtil.packDataWrite(baos, this.szDecisionUser, szIOEncType,
                    true);
            // 件名
            this.szSubject = StringMaker.unescapeQuote(this.szSubject);
            NotifyUtil.packDataWrite(baos, this.szSubject, szIOEncType, true);
            // 日期
            String szDate = tTime.toString(3, 1);
            NotifyUtil.packDataWrite(baos, szDate, szIOEncType, true);
            // メッセージタイプ
            NotifyUtil.packDataWrite(baos, this.szMessageType, szIOEncType,
                    true);
            // ClickAndViewDataに
            NotifyUtil.packDataWriteCVData(baos, NotifyUtil
                    .getClicknViewData("003", this.szUrl), szIOEncType, true);
            // ReceiveUserName
            NotifyUtil.packDataWrite(baos, this.szReceiveUser, szIOEncType,
                    true);
            // Flag
            NotifyUtil.packDataWrite(baos, this.nFlag, szIOEncType, true);

            // Written only after the byte stream is complete, so the logging never changes the
            // output.
            logger.debug("[NotifyInfo] packData Subject " + this.szSubject);
            logger.debug("[NotifyInfo] packData szNotifyType = ["
                    + this.szNotifyType + "]");
            logger.debug("[NotifyInfo] packData szDocType = [" + this.szDocType
                    + "]");
            logger.debug("[NotifyInfo] packData szSancStatus = ["
                    + this.szSancStatus + "]");
            logger.debug("[NotifyInfo] packData szUploadUser = ["
                    + this.szUploadUser + "]");
            logger.debug("[NotifyInfo] packData szDecisionUser = ["
                    + this.szDecisionUser + "]");
            logger.debug("[NotifyInfo] packData szMessageType = ["
                    + this.szMessageType + "]");
            logger.debug("[NotifyInfo] packData nFlag =[" + this.nFlag + "]");
            logger.debug("[NotifyInfo] packData end ");

            return baos.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty buffer if building fails, because the inner catch swallows the exception
     * and execution falls through to the return.
     */
    public StringBuffer xmlpackData() {
        if (logger.isDebugEnabled()) {
            logger.debug("[NotifyInfo.xmlpackData] Start! ");
        }

        StringBuffer szResult = new StringBuffer();
        // The URL is escaped here and stored back, so it is passed to the FLAGINFO template as is;
        // escaping it again there would turn "&amp;" into "&amp;amp;". Each call to this method
        // escapes the stored URL once more.
        this.szUrl = escapeXml(this.szUrl);
        try {
            try {
                String XMLHEADERSTART = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<notify-msg>\n{0}";
                String APPROVAL = "<nSvrID>{0}</nSvrID>\n"
        				+ "<hsApprID>{1}</hsApprID>\n"
        				+ "<nProcKind>{2}</nProcKind>\n{3}";
                
                String BODY = "{0}{1}{2}\n";
                String DOCINFO = "<hsReceiverDeptID>{0}</hsReceiverDeptID>\n"
            			  + "<nApprovalStatus>{1}</nApprovalStatus>\n"
            			  + "<cWordType>{2}</cWordType>\n"
            			  + "<bNotifyCheck>{3}</bNotifyCheck>\n"
            			  + "<hsSenderID>{4}</hsSenderID>\n"
            			  + "<hsReceiverUserID>{5}</hsReceiverUserID>\n{6}";
        		
                String TYPE_USERINFO = "<szNotifyType>{0}</szNotifyType>\n"
						+"<szDocType>{1}</szDocType>\n"
						+"<szSancStatus>{2}</szSancStatus>\n"
						+"<szUploadUser>{3}</szUploadUser>\n"
						+"<szDecisionUser>{4}</szDecisionUser>\n"
						+"<szSubject>{5}</szSubject>\n"
						+"<tTime>{6}</tTime>\n";
				String FLAGINFO = "<szMessageType>{0}</szMessageType>\n"
            			  + "<szUrl>{1}</szUrl>\n"
            			  + "<szReceiveUser>{2}</szReceiveUser>\n"
            			  + "<nFlag>{3}</nFlag>\n"
            			  + "<nPasswordFlag>{4}</nPasswordFlag>\n"
            			  + "<szMenuMask>{5}</szMenuMask>\n"
            			  + "<nSignerType>{6}</nSignerType>\n"
            			  + "<nApprovalType>{7}</nApprovalType>\n{8}";
        		
                String XMLTAIL = "</notify-msg>\n";
        		
				// The pieces are built innermost first: the flag block, then the type block, then
				// the document block, then the body, the approval wrapper and the header. All
				// numbers go through Integer.toString because MessageFormat would otherwise apply
				// locale grouping, for example writing 12345 as "12,345". Values in the argument
				// arrays are not parsed as patterns, so braces in user text pass through
				// unchanged.
				String bodylast = MessageFormat.format(
				FLAGINFO,
				new Object[] { escapeXml(this.szMessageType), this.szUrl,
						escapeXml(this.szReceiveUser), escapeXml(this.nFlag),
						Integer.toString(this.nPasswordFlag), escapeXml(this.szMenuMask),
						Integer.toString(this.nSignerType),
						Integer.toString(this.nApprovalType),
						MessageFormat.format(APPLID, new Object[]{Integer.toString(this.nApplID)}) });

                // Every string here is escaped except the date, which is inserted as toString(3,
                // 1) returns it.
                String bodymiddle = MessageFormat.format(
                        TYPE_USERINFO,
        				new Object[] { escapeXml(this.szNotifyType), escapeXml(this.szDocType),
        						escapeXml(this.szSancStatus), escapeXml(this.szUploadUser),
        						escapeXml(this.szDecisionUser), escapeXml(this.szSubject),
        						this.tTime.toString(3, 1) });
                
                // The three HS_ID objects are passed as-is, so their element text is whatever
                // MessageFormat produces from them. cWordType and bNotifyCheck go in as strings
                // from the getters, for example "0" and "true".
                String bodyFirst = MessageFormat.format(
                		DOCINFO,
        				new Object[] { this.hsReceiverDeptID,
        						Integer.toString(this.nApprovalStatus),
        						this.getcWordType(), this.getbNotifyCheck(),
        						this.hsSenderID, this.hsReceiverUserID,
        						MessageFormat.format(IP, new Object[]{escapeXml(this.szIP)}) });
        		
                // The "\n" after the three blocks leaves a blank line between the application ID
                // element and the closing tag.
                String body = MessageFormat.format(
                		BODY,
        				new Object[] { bodyFirst, bodymiddle, bodylast });
                String szApproval = MessageFormat.format(
        				APPROVAL, 
        				new Object[] { Integer.toString(this.nSvrID),
        						this.hsApprID,
        						Integer.toString(this.nProcKind), body });
                String szHeaderStart = MessageFormat.format(
        				XMLHEADERSTART,
        				new Object[] { szApproval });

				// The tail is appended, not templated, so the root element is closed only when
				// every format call above has succeeded.
				szResult.append(szHeaderStart).append(XMLTAIL);

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return szResult;
        }
        catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Returns the result code of the last call to assign rc, normally getUserNotifySet's result,
     * or 3000 if anything throws. A login-address failure is therefore reported only through
     * bNotifyCheck, not through rc.
     */
    public int getAdditionalInfo(TManagerIF tm) {
        if (logger.isDebugEnabled()) {
            logger.debug("[NotifyInfo.getAdditionalInfo] START");
        }

        int rc = 0;
        try {
            // ログインアドレス
            rc = NotifyUtil.getLoginAddr(this);
            // A missing login address turns notification off, but the user setting read next can
            // switch it back on. For example, if getLoginAddr fails and getUserNotifySet succeeds
            // with true, bNotifyCheck ends up true.
            if (GWConstants.isFail(rc)) {
                this.bNotifyCheck = false;
            }

            // 通知する／しない
            BooleanHolder bHolder = new BooleanHolder();
            rc = NotifyUtil.getUserNotifySet(tm, this.szSancStatus,
                    this.hsReceiverUserID, bHolder);
            // The stored preference is applied only when the lookup succeeds; on failure the
            // earlier value is kept.
            if (GWConstants.isSuccess(rc)) {
                this.bNotifyCheck = bHolder.getValue();
            }
            if (logger.isDebugEnabled()) {
                logger.debug("[NotifyInfo.getAdditionalInfo] this.bNotifyCheck = "
                        + this.bNotifyCheck);
            }

            // ClickAndView
            ClickAndView cv = new ClickAndView();
            // "no" means no click-through link, which leaves an empty URL. Any other value is
            // replaced by getURL, which receives this instance, so it runs after the notify flag
            // is settled. A null szUrl would throw here and end in rc 3000.
            if (!this.szUrl.equals("no")) {
                this.szUrl = cv.getURL(this);
            } else {
                this.szUrl = "";
            }

            if (logger.isDebugEnabled()) {
                logger.debug("[NotifyInfo.getAdditionalInfo] set to this.szUrl = "
                        + this.szUrl);
            }
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.",
                    "[NotifyInfo.getAdditionalInfo]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[NotifyInfo.getAdditionalInfo] END, rc = " + rc);
        }
        return rc;
    }

    /**
     * Only &, < and > are replaced. Quotes are left alone, which is enough for element text but
     * not for attribute values. Null input returns null, which MessageFormat writes as the text
     * "null". Example: "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Maps only the byte '1' to 1; every other byte, including 0 and '0', gives 0. It is static
     * and separate from the field of the same name.
     */
    public static int nPasswordFlag(byte cPasswordFlag) {
        return '1' == cPasswordFlag ? 1 : 0;
    }

    /**
     * Gives the single character as a one-character string, "0" by default, for the cWordType
     * element.
     */
    public String getcWordType() {
        Character c = new Character(cWordType);

        return c.toString();
    }

    /**
     * Gives "true" or "false" for the bNotifyCheck element.
     */
    public String getbNotifyCheck() {
        Boolean b = new Boolean(bNotifyCheck);

        return b.toString();
    }
}
