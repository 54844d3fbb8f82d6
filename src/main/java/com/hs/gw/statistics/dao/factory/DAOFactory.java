package com.hs.gw.statistics.dao.factory;

import com.hs.gw.common.CommonConst;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.statistics.dao.PosApprCountDAOIF;
import com.hs.gw.statistics.dao.StatisticDAOIF;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * DAOFactor. Abstract Factory Pattern (Creational pattern)을 구현
 * DB 에 Platform 독립적인 구조를 만들기 위해 DAO 객체생성 작업은 DAOFactory 객체를
 * 권유
 * factory method 를 제공하여 실제 로직에서 factory 를 사용하는 것을 제한</p>
 * <p/>
 * 메소드가 추가되는 경우 각각의 구상화된 factory에서 해당 메소드를 구현하도록 한다.
 */
public abstract class DAOFactory implements CommonConst {
    static Logger logger = Logger.getLogger(DAOFactory.class);

    /**
     * 최초로 생성되는 Factory의 레퍼런스를 저장하고 있는 클래스 필드
     *
     */
    private static DAOFactory factory = null;

    /**
     * Each DAO getter receives the department list and returns a new DAO built for that list.
     */
    public abstract StatisticDAOIF getApprElecCountDAO(List depts);

    public abstract PosApprCountDAOIF getPosApprCountDAO(List depts);

    public abstract StatisticDAOIF getDocSendCountDAO(List depts);

    public abstract StatisticDAOIF getDocRecCountDAO(List depts);

    public abstract StatisticDAOIF getDocAvgTimeDAO(List depts);

    public abstract StatisticDAOIF getElecApprUseDAO(List depts);

    public abstract StatisticDAOIF getElecDocTreatDAO(List depts);

    public abstract StatisticDAOIF getAllDocTreatDAO(List depts);

    public abstract StatisticDAOIF getSugiInfoWithLDAPDAO(List depts);

    public abstract StatisticDAOIF getInternalDocInfoDAO(List depts);

    public abstract StatisticDAOIF getGeneralDocInfoDAO(List depts);

    public abstract StatisticDAOIF getApprElecImpossibleCountDAO(List depts);

	public abstract StatisticDAOIF get401DAO(List depts);

    /**
     * 기동상태 및 통계 상태 정보를 Update하는 Method
     *
     * @return TManagerDAOIF 객체의 레퍼런스
     * @see com.hs.gw.service.tmanager.dao.OracleTManagerDAO
     * @see com.hs.gw.service.tmanager.dao.InformixTManagerDAO
     */
    public abstract TManagerDAOIF getTManagerDAO();

    /**
     * Factory Method 를 사용해 Factory 인스턴스형을 결정하는 클래스 메소드
     * 서브 클래스의 생성작업을 캡슐화 하여 클라이언트는 별도의 인스턴스를 생성하지
     * 않고 특별한 필요가 없는 한 이 메소드를 내부적으로 가지고 있는 factory
     * 멤버 변수를 사용해 새로운 자식 DAO 객체의 레퍼런스를 구해올 수 있다.
     * 구상화된 factory 형은 DAOUtil.getDatabaseType()의 값으로 결정되며,
     * 알 수 없는 DB 형이면 null 을 반환한다.
     * Factory 를 사용하려는 원계에서는 가급적 getDAOFactory 를 사용하여 싱글톤
     * 패턴으로 구성하기를 권유함
     *
     * @return 구상화된 factory instance reference
     */
    public static DAOFactory getDAOFactory() {
        // The factory is created lazily on first use and then reused by every later call.
        if (factory == null) {
            // Database type 1 selects the Oracle factory and 3 selects the Informix factory.
            switch (DAOUtil.getDatabaseType()) {
                case 1:
                    factory = new OracleDAOFactory();
                    break;
                case 3:
                    factory = new InformixDAOFactory();
                    break;
                // For any other type, null is returned and factory stays null, so the next call
                // checks the database type again.
                default:
                	logger.error( "[COMMON] DAOFactory Initialization Fail. (Wrong DBType)");
                	return null;
            }
        }
        return factory;
    }

    /**
     * factory reference 를 설정하는 메소드
     *
     * @param externalfactory
     */
    public static void setDAOFactory(DAOFactory externalfactory) {
        // This replaces the shared factory for all later getDAOFactory calls. Passing null makes
        // the next call detect the database type again.
        factory = externalfactory;
    }
}
