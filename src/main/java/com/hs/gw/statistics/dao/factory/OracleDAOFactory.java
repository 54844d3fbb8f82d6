package com.hs.gw.statistics.dao.factory;

import com.hs.gw.org.dao.OracleOrgFindDAO;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.tmanager.dao.OracleTManagerDAO;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.statistics.dao.AnsiKukbang401DAO;
import com.hs.gw.statistics.dao.OracleAllDocTreatDAO;
import com.hs.gw.statistics.dao.OracleApprElecCountDAO;
import com.hs.gw.statistics.dao.OracleApprElecImpossibleCountDAO;
import com.hs.gw.statistics.dao.OracleDocAvgTimeDAO;
import com.hs.gw.statistics.dao.OracleDocRecCountDAO;
import com.hs.gw.statistics.dao.OracleDocSendCountDAO;
import com.hs.gw.statistics.dao.OracleElecApprUseDAO;
import com.hs.gw.statistics.dao.OracleElecDocTreatDAO;
import com.hs.gw.statistics.dao.OracleGeneralStatisticsDocDAO;
import com.hs.gw.statistics.dao.OracleInternalDocTreatDAO;
import com.hs.gw.statistics.dao.OraclePosApprCountDAO;
import com.hs.gw.statistics.dao.OracleSugiInfoWithLDAPDAO;
import com.hs.gw.statistics.dao.PosApprCountDAOIF;
import com.hs.gw.statistics.dao.StatisticDAOIF;

import java.util.List;

/**
 * <p>
 * 오라클 DB에 대해서 DAO 객체를 생성하는 factory</p>
 */
public class OracleDAOFactory extends DAOFactory {

    /**
     * Created through DAOFactory.getDAOFactory when the database type is 1.
     */
    public OracleDAOFactory() {
        System.out.println("Current Position :: OracleDAOFactory");
    }

    /**
     * 이 메소드는 조직도를 조작하는 OrgFindDAO의 factory method 이다.
     * 각자 구상화된 factory는 적절한 OrgFindDAO 의 레퍼런스를 얻어올 수 있다.
     *
     * @return OrgFindDAO 의 레퍼런스
     * @see com.hs.gw.org.dao.OracleOrgFindDAO
     */
    public OrgFindDAOIF getOrgFindDAO() {
        // A new DAO object is returned on every call, with no caching.
        return new OracleOrgFindDAO();
    }

    /**
     * 기동상태 및 통계 상태 정보를 Update하는 Method
     *
     * @return TManagerDAOIF 객체의 레퍼런스
     * @see com.hs.gw.service.tmanager.dao.OracleTManagerDAO
     */
    public TManagerDAOIF getTManagerDAO() {
        return new OracleTManagerDAO();
    }

    /**
     * 전문서고 저장 대상 총 통계 문서 리스트 DAO
     *
     * @param depts List
     * @return StatisticDAOIF
     */
    public StatisticDAOIF getAllDocTreatDAO(List depts) {
        // Oracle has its own all-document DAO, while the Informix factory uses the electronic
        // document DAO for this statistic.
        return new OracleAllDocTreatDAO(depts);
    }

    /**
     * 작성경로 등급자 LDAP 가시화를 위한 DAO 객체 생성
     *
     * @param depts List
     * @return StatisticDAOIF
     */
    public StatisticDAOIF getSugiInfoWithLDAPDAO(List depts) {
        // Oracle has a dedicated LDAP DAO, while the Informix factory returns the electronic
        // document DAO for this statistic.
        return new OracleSugiInfoWithLDAPDAO(depts);
    }

    public StatisticDAOIF getInternalDocInfoDAO(List depts) {
        return new OracleInternalDocTreatDAO(depts);
    }

    ;

    /**
     * Oracle uses a separate general statistics DAO here, while the Informix factory uses the
     * internal document DAO.
     */
    public StatisticDAOIF getGeneralDocInfoDAO(List depts) {
        return new OracleGeneralStatisticsDocDAO(depts);
    }

    ;

    public StatisticDAOIF getApprElecCountDAO(List depts) {
        return new OracleApprElecCountDAO(depts);
    }

    ;

    public PosApprCountDAOIF getPosApprCountDAO(List depts) {
        return new OraclePosApprCountDAO(depts);
    }

    ;

    public StatisticDAOIF getDocSendCountDAO(List depts) {
        return new OracleDocSendCountDAO(depts);
    }

    ;

    public StatisticDAOIF getDocRecCountDAO(List depts) {
        return new OracleDocRecCountDAO(depts);
    }

    ;

    public StatisticDAOIF getDocAvgTimeDAO(List depts) {
        return new OracleDocAvgTimeDAO(depts);
    }

    ;

    public StatisticDAOIF getElecApprUseDAO(List depts) {
        return new OracleElecApprUseDAO(depts);
    }

    ;

    public StatisticDAOIF getElecDocTreatDAO(List depts) {
        return new OracleElecDocTreatDAO(depts);
    }

    ;

    /**
     * 전자 결재 미승인 결재자 List 인출 객체 생성
     *
     * @param depts List
     * @return StatisticDAOIF
     */
    public StatisticDAOIF getApprElecImpossibleCountDAO(List depts) {
        return new OracleApprElecImpossibleCountDAO(depts);
    }

    /**
     * This is the same ANSI DAO class the Informix factory returns.
     */
    public StatisticDAOIF get401DAO(List depts) {
        return new AnsiKukbang401DAO(depts);
    }
}
