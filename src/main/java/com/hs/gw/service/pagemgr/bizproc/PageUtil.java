package com.hs.gw.service.pagemgr.bizproc;

import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.pagemgr.info.ListInfo;
import com.hs.gw.service.tmanager.TManagerIF;

import org.apache.log4j.Logger;

/**
 * getTotalNum ignores both arguments.
 */
public class PageUtil implements PageConst, FldrConst
{
    static Logger logger = Logger.getLogger(PageUtil.class);

    /**
     * 전체 데이터의 건수 조회용. 구현되어 있지 않으며 항상 3000을 반환한다.
     *
     * @param tm            I : Transaction Manager
     * @param listInfo      I : 리스트 출력 필터링 조건. 
     * @return int                  리턴값
     */
    public int getTotalNum(TManagerIF tm, ListInfo listInfo) {

        // 3000 is returned unchanged because nothing below assigns rc.
        int rc = 3000;



        return rc;
    }

    
}
