package com.hs.gw.statistics.dao.factory;

import com.hs.gw.org.dao.InformixOrgFindDAO;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.tmanager.dao.InformixTManagerDAO;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.statistics.dao.AnsiKukbang401DAO;
import com.hs.gw.statistics.dao.InformixApprElecCountDAO;
import com.hs.gw.statistics.dao.InformixApprElecImpossibleCountDAO;
import com.hs.gw.statistics.dao.InformixDocAvgTimeDAO;
import com.hs.gw.statistics.dao.InformixDocRecCountDAO;
import com.hs.gw.statistics.dao.InformixDocSendCountDAO;
import com.hs.gw.statistics.dao.InformixElecApprUseDAO;
import com.hs.gw.statistics.dao.InformixElecDocTreatDAO;
import com.hs.gw.statistics.dao.InformixPosApprCountDAO;
import com.hs.gw.statistics.dao.OracleElecDocTreatDAO;
import com.hs.gw.statistics.dao.OracleInternalDocTreatDAO;
import com.hs.gw.statistics.dao.PosApprCountDAOIF;
import com.hs.gw.statistics.dao.StatisticDAOIF;

import java.util.List;

/**
 * <p>
 * 인포믹스 DB에 대해서 DAO 객체를 생성하는 factory</p>
 */
public class InformixDAOFactory extends DAOFactory {

    /**
     * Created through DAOFactory.getDAOFactory when the database type is 3.
     */
    public InformixDAOFactory() {
        System.out.println("Current Position :: InformixDAOFactory");
    }

    /**
     * 이 메소드는 조직도를 조작하는 OrgFindDAO의 factory method 이다.
     * 각자 구상화된 factory는 적절한 OrgFindDAO 의 레퍼런스를 얻어올 수 있다.
     *
     * @return OrgFindDAO 의 레퍼런스
     * @see com.hs.gw.org.dao.InformixOrgFindDAO
     */
    public OrgFindDAOIF getOrgFindDAO() {
        // A new DAO object is returned on every call, with no caching.
        return new InformixOrgFindDAO();
    }

    /**
     * 기동상태 및 통계 상태 정보를 Update하는 Method
     *
     * @return TManagerDAOIF 객체의 레퍼런스
     * @see com.hs.gw.service.tmanager.dao.InformixTManagerDAO
     */
    public TManagerDAOIF getTManagerDAO() {
        return new InformixTManagerDAO();
    }

    /**
     * This Informix factory returns the Oracle electronic document DAO here, so the same class
     * serves both databases.
     */
    public StatisticDAOIF getAllDocTreatDAO(List depts) {
        return new OracleElecDocTreatDAO(depts);
    }

    ;

    /**
     * 작성경로 등급자 LDAP 가시화를 위한 DAO 객체 생성
     *
     * @param depts List
     * @return StatisticDAOIF
     */
    public StatisticDAOIF getSugiInfoWithLDAPDAO(List depts) {
        // This returns the same DAO class as getAllDocTreatDAO, not a separate LDAP-specific one.
        return new OracleElecDocTreatDAO(depts);
    }

    ;

    /**
     * The internal document DAO is the Oracle class in both factories.
     */
    public StatisticDAOIF getInternalDocInfoDAO(List depts) {
        return new OracleInternalDocTreatDAO(depts);
    }

    ;

    /**
     * For Informix, general document info uses the internal document DAO class.
     */
    public StatisticDAOIF getGeneralDocInfoDAO(List depts) {
        return new OracleInternalDocTreatDAO(depts);
    }

    ;

    public StatisticDAOIF getApprElecCountDAO(List depts) {
        return new InformixApprElecCountDAO(depts);
    }

    ;

    public PosApprCountDAOIF getPosApprCountDAO(List depts) {
        return new InformixPosApprCountDAO(depts);
    }

    ;

    public StatisticDAOIF getDocSendCountDAO(List depts) {
        return new InformixDocSendCountDAO(depts);
    }

    ;

    public StatisticDAOIF getDocRecCountDAO(List depts) {
        return new InformixDocRecCountDAO(depts);
    }

    ;

    public StatisticDAOIF getDocAvgTimeDAO(List depts) {
        return new InformixDocAvgTimeDAO(depts);
    }

    ;

    public StatisticDAOIF getElecApprUseDAO(List depts) {
        return new InformixElecApprUseDAO(depts);
    }

    ;

    public StatisticDAOIF getElecDocTreatDAO(List depts) {
        return new InformixElecDocTreatDAO(depts);
    }

    ;

    /**
     * 전자 결재 미승인 결재자 List 인출 객체 생성
     *
     * @param depts List
     * @return StatisticDAOIF
     */
    public StatisticDAOIF getApprElecImpossibleCountDAO(List depts) {
        return new InformixApprElecImpossibleCountDAO(depts);
    }

    /**
     * The same ANSI DAO is returned by both factories for this statistic.
     */
    public StatisticDAOIF get401DAO(List depts) {
        return new AnsiKukbang401DAO(depts);
    }

}
