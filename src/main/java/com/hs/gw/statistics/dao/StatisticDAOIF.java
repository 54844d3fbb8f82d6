package com.hs.gw.statistics.dao;

import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import java.util.ArrayList;

/**
 * Contract for each statistic DAO. One call gathers the statistics into the given list, and
 * another writes the result through a printer.
 */
public interface StatisticDAOIF {
    /**
     * 입력 + 질의 정보 + 작업 ArrayList 를 토대로 DB 질의를 하며
     * getDAOFactory()를 사용하는 경우 AbstractDAOFactory를 틍한 Factory Method
     * 패턴으로 구현
     * @param tm TManagerIF
     * @param qinfo StatisticQueryInfo
     * @param aStatisticListInfo ArrayList
     * @return int
     */
    public int getStatisticList(TManagerIF tm,StatisticQueryInfo qinfo,ArrayList aStatisticListInfo);

    /**
     * PDF Document객체를 사용자가 구현한 후 이를 PDF 형태로 직렬화 하기 위한
     * 메소드
     * @param pr PrinterIF
     * @param tm TManagerIF
     * @param qinfo StatisticQueryInfo
     * @return int
     */
    public int serialize(PrinterIF pr, TManagerIF tm,
                          StatisticQueryInfo qinfo);
}
