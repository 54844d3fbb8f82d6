package com.hs.gw.xqueue;

import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.info.PackInfo;

public interface Pack {
    /**
     * Builds the outgoing XML files for the given pack info and returns a result code.
     */
    public int makePackedXMLs(TManagerIF tm, PackInfo pi);

	/**
	 * makeNotifyXML
	 * 문서 접수 실패에 대한 회신정보를 작성한다.
	 * @param tm - TManager
	 * @param pi - PackInfo
	 * @return - 처리 결과
	 */
	public int makeNotifyXML(TManagerIF tm, PackInfo pi);
    public String getFileDirPath();
}
