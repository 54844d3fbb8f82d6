/*
 * Prints the title block of a document register listing: the folder name, then a department line
 * when that department could be read, then a blank line, sent to the printer as one string.
 */
package com.hs.gw.service.pagemgr.dao.util;

import com.hs.gw.cabinet.fldr.bizproc.ApprFldrMgr;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrHolder;

/**
 * 결재 문서 대장 SQL Builder.
 */
public class QueryBuilder8510 extends QueryBuilder8010
{
    /**
     * 인쇄를 위한 폴더, 부서 정보를 출력한다.
     * @param printer 인쇄 처리기
     * @return 0이면 성공
     */
    @Override
    @SuppressWarnings({ "deprecation", "rawtypes" })
	protected int printTitle(PrinterIF printer)
    {
        int rc = 0;
        final char CH_NEW_LINE = '\n';
        Dept di = new Dept();
        StringBuffer sb = new StringBuffer();
        
        // A non-zero rc means the department lookup failed, and only the department line is then
        // left out of the title.
        rc = getDeptInfo(listInfo.hsDeptID, di);
        
        FldrHolder fldrHolder = new FldrHolder();
        
        ApprFldrMgr afm = new ApprFldrMgr(tm);
        afm.getApprFldrInfo(listInfo.hsFldrID, fldrHolder);
        
        sb.append(fldrHolder.fldrInfo.szFldrName).append(CH_NEW_LINE);
        if ( rc == 0 )
            sb.append("\ubd80\uc11c : ").append(di.szNodeName).append(CH_NEW_LINE);
        sb.append(CH_NEW_LINE);
        
        printer.print(sb.toString());
        
        di = null;
        sb = null;
        // Returns 0 even when the department lookup failed.
        return 0;
    }
}
