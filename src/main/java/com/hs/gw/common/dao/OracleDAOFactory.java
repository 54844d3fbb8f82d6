/*
 * Each override builds a new Oracle-specific DAO per call and holds no state, so callers may keep
 * or drop the result freely. The statistics getters hand the caller's List straight to the DAO
 * constructor. This factory overrides more getters than the Informix or MS SQL factories. Some of
 * them, such as the document, send, zip code and Ldif2ora DAOs, are overridden only here among the
 * three. Folder structure, offset, member and find DAOs are not overridden here, so Oracle uses
 * the parent's versions of them.
 */
package com.hs.gw.common.dao;

import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.dao.OracleApprDAO;
import com.hs.gw.appr.dao.OracleApprFindDAO;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrHistoryFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.OracleApprFldrDAO;
import com.hs.gw.cabinet.fldr.dao.OracleApprFldrFindDAO;
import com.hs.gw.cabinet.fldr.dao.OracleApprFldrHistoryFindDAO;
import com.hs.gw.form.dao.FormDAOIF;
import com.hs.gw.form.dao.OracleFormDAO;
import com.hs.gw.org.dao.Ldif2oraDAOIF;
import com.hs.gw.org.dao.Ldif2oraFindDAOIF;
import com.hs.gw.org.dao.OracleLdif2oraDAO;
import com.hs.gw.org.dao.OracleLdif2oraFindDAO;
import com.hs.gw.org.dao.OracleOrgFindDAO;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.dao.OracleSendDAO;
import com.hs.gw.send.dao.OracleSendFindDAO;
import com.hs.gw.send.dao.SendDAOIF;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.fldr.dao.FldrAuthDAOIF;
import com.hs.gw.service.fldr.dao.OracleDocFindDAO;
import com.hs.gw.service.fldr.dao.OracleDocMbrDAO;
import com.hs.gw.service.fldr.dao.OracleDocumentDAO;
import com.hs.gw.service.fldr.dao.OracleFldrAuthDAO;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.idmgr.OracleIDMgrDAO;
import com.hs.gw.service.pagemgr.dao.OraclePageDAO;
import com.hs.gw.service.pagemgr.dao.PageDAOIF;
import com.hs.gw.service.tmanager.dao.OracleTManagerDAO;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.service.zipcode.dao.OracleZipCodeFindDAO;
import com.hs.gw.service.zipcode.dao.ZipCodeFindDAOIF;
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
import com.hs.gw.userfldr.dao.OracleUserFldrDAO;
import com.hs.gw.userfldr.dao.OracleUserFldrFindDAO;
import com.hs.gw.userfldr.dao.UserFldrDAOIF;
import com.hs.gw.userfldr.dao.UserFldrFindDAOIF;

import java.util.List;

/**
 * Factory of the Oracle DAOs (jhoms.system.database.type 1); getters without an Oracle DAO are inherited from
 * AnsiDAOFactory.
 */
public class OracleDAOFactory extends AnsiDAOFactory {

	/**
	 * The Informix factory also overrides this getter, but the MS SQL factory does not.
	 */
	public FldrAuthDAOIF getFldrAuthDAO() {
		return new OracleFldrAuthDAO();
	}

	/**
	 * Of the three factories shown, only this one overrides this getter, which returns a new
	 * OracleDocMbrDAO.
	 */
	public DocMbrDAOIF getDocMbrDAO() {
		return new OracleDocMbrDAO();
	}

	public DocFindDAOIF getDocFindDAO() {
		return new OracleDocFindDAO();
	}

	public DocumentDAOIF getDocumentDAO() {
		return new OracleDocumentDAO();
	}

	public ApprFindDAOIF getApprFindDAO() {
		return new OracleApprFindDAO();
	}

	public ApprFldrDAOIF getApprFldrDAO() {
		return new OracleApprFldrDAO();
	}

	public ApprDAOIF getApprDAO() {
		return new OracleApprDAO();
	}

	/**
	 * This is overridden only in this factory among the three shown; each call gives a new
	 * OracleApprFldrFindDAO.
	 */
	public ApprFldrFindDAOIF getApprFldrFindDAO() {
		return new OracleApprFldrFindDAO();
	}

	public FormDAOIF getFormDAO() {
		return new OracleFormDAO();
	}

	public PageDAOIF getPageDAO() {
		return new OraclePageDAO();
	}

	public SendFindDAOIF getSendFindDAO() {
		return new OracleSendFindDAO();
	}

	/**
	 * This is distinct from getSendFindDAO above: it returns a SendDAOIF, not a SendFindDAOIF, and
	 * it has no Informix or MS SQL counterpart here.
	 */
	public SendDAOIF getSendDAO() {
		return new OracleSendDAO();
	}

	public OrgFindDAOIF getOrgFindDAO() {
		return new OracleOrgFindDAO();
	}

	public ApprFldrHistoryFindDAOIF getApprFldrHistoryFindDAO() {
		return new OracleApprFldrHistoryFindDAO();
	}

	public UserFldrDAOIF getUserFldrDAO() {
		return new OracleUserFldrDAO();
	}

	public UserFldrFindDAOIF getUserFldrFindDAO() {
		return new OracleUserFldrFindDAO();
	}

	/**
	 * The method name keeps the IF suffix, unlike the other getters, so callers must use
	 * getZipCodeFindDAOIF exactly.
	 */
	public ZipCodeFindDAOIF getZipCodeFindDAOIF() {
		return new OracleZipCodeFindDAO();
	}

	public IDMgrDAOIF getIDMgrDAO() {
		return new OracleIDMgrDAO();
	}

	/**
	 * params goes to the constructor unchanged; what each index means is defined by
	 * OracleApprElecCountDAO, not by this factory.
	 */
	public StatisticDAOIF getApprElecCountDAO(List params) {
		return new OracleApprElecCountDAO(params);
	}

	/**
	 * The return type is PosApprCountDAOIF, matching the Informix override, rather than
	 * StatisticDAOIF.
	 */
	public PosApprCountDAOIF getPosApprCountDAO(List params) {
		return new OraclePosApprCountDAO(params);
	}

	public StatisticDAOIF getDocSendCountDAO(List params) {
		return new OracleDocSendCountDAO(params);
	}

	public StatisticDAOIF getDocRecCountDAO(List params) {
		return new OracleDocRecCountDAO(params);
	}

	public StatisticDAOIF getDocAvgTimeDAO(List params) {
		return new OracleDocAvgTimeDAO(params);
	}

	public StatisticDAOIF getElecApprUseDAO(List params) {
		return new OracleElecApprUseDAO(params);
	}

	public StatisticDAOIF getElecDocTreatDAO(List params) {
		return new OracleElecDocTreatDAO(params);
	}

	/**
	 * Together with the next three getters, this statistics getter exists among the three
	 * factories only here.
	 */
	public StatisticDAOIF getAllDocTreatDAO(List params) {
		return new OracleAllDocTreatDAO(params);
	}

	public StatisticDAOIF getSugiInfoWithLDAPDAO(List params) {
		return new OracleSugiInfoWithLDAPDAO(params);
	}

	/**
	 * This getter returns an OracleInternalDocTreatDAO. The getter name and the class name differ,
	 * so trace it by the class name.
	 */
	public StatisticDAOIF getInternalDocInfoDAO(List params) {
		return new OracleInternalDocTreatDAO(params);
	}

	/**
	 * This getter returns an OracleGeneralStatisticsDocDAO. As above, the getter name and the
	 * class name differ.
	 */
	public StatisticDAOIF getGeneralDocInfoDAO(List params) {
		return new OracleGeneralStatisticsDocDAO(params);
	}

	public StatisticDAOIF getApprElecImpossibleCountDAO(List params) {
		return new OracleApprElecImpossibleCountDAO(params);
	}

	public TManagerDAOIF getTManagerDAO() {
		return new OracleTManagerDAO();
	}

	/**
	 * This is overridden only in this factory among the three shown, as is getLdif2oraFindDAO
	 * below.
	 */
	public Ldif2oraDAOIF getLdif2oraDAO() {
		return new OracleLdif2oraDAO();
	}

	public Ldif2oraFindDAOIF getLdif2oraFindDAO() {
		return new OracleLdif2oraFindDAO();
	}
}
