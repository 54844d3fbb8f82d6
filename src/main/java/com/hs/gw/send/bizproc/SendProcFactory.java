package com.hs.gw.send.bizproc;

import com.hs.gw.TaskFailException;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.send.consts.SendConst;

public class SendProcFactory implements SendConst {

    /**
     * @funcdesc	SendInfo 처리 객체 생성
     * @param		nDocumentType	문서 분류
     * @param		apprInfo	결재 정보
     * @return		SendProc	추상 클래스 객체
     */
    public static SendProc getInstance(int nDocumentType, ApprovalInfo apprInfo) {
        // Each group of document type codes maps to one SendProc subclass. Only SendDoc receives
        // the approval info.
        switch (nDocumentType) {
            case 1:
            case 2:
                return new SendDoc( apprInfo );
            case 3:
            case 4:
                return new SendReadyDoc();
            case 5:
            case 6:
            case 12:
            case 13:
                return new SendApprDoc();
            case 7:
            case 8:
            case 11:
                return new ReSendDoc();
        }
        // Any unlisted type fails with task error 3001 instead of returning null.
        throw new TaskFailException(3001);
    }
}
