/*
 * Each getter here returns a new Informix-specific DAO on every call, so no instance is cached or
 * shared between callers and the factory itself holds no state. A caller holding an AnsiDAOFactory
 * reference gets these objects in place of the parent's versions, because these methods override
 * the parent's ones with the same signatures. The statistics getters pass the caller's parameter
 * List reference straight to the DAO constructor. This factory adds no checks of its own on that
 * List.
 */
package com.hs.gw.common.dao;

import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.dao.InformixApprDAO;
import com.hs.gw.appr.dao.InformixApprFindDAO;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.cabinet.fldr.dao.InformixApprFldrDAO;
import com.hs.gw.form.dao.FormDAOIF;
import com.hs.gw.form.dao.InformixFormDAO;
import com.hs.gw.org.dao.InformixOrgFindDAO;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.send.dao.InformixSendFindDAO;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrAuthDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.dao.FldrOffsDAOIF;
import com.hs.gw.service.fldr.dao.FldrStrDAOIF;
import com.hs.gw.service.fldr.dao.FolderDAOIF;
import com.hs.gw.service.fldr.dao.InformixFldrAuthDAO;
import com.hs.gw.service.fldr.dao.InformixFldrFindDAO;
import com.hs.gw.service.fldr.dao.InformixFldrMbrDAO;
import com.hs.gw.service.fldr.dao.InformixFldrOffsDAO;
import com.hs.gw.service.fldr.dao.InformixFldrStrDAO;
import com.hs.gw.service.fldr.dao.InformixFolderDAO;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.idmgr.InformixIDMgrDAO;
import com.hs.gw.service.pagemgr.dao.InformixPageDAO;
import com.hs.gw.service.pagemgr.dao.PageDAOIF;
import com.hs.gw.service.tmanager.dao.InformixTManagerDAO;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.statistics.dao.InformixApprElecCountDAO;
import com.hs.gw.statistics.dao.InformixApprElecImpossibleCountDAO;
import com.hs.gw.statistics.dao.InformixDocAvgTimeDAO;
import com.hs.gw.statistics.dao.InformixDocRecCountDAO;
import com.hs.gw.statistics.dao.InformixDocSendCountDAO;
import com.hs.gw.statistics.dao.InformixElecApprUseDAO;
import com.hs.gw.statistics.dao.InformixElecDocTreatDAO;
import com.hs.gw.statistics.dao.InformixPosApprCountDAO;
import com.hs.gw.statistics.dao.PosApprCountDAOIF;
import com.hs.gw.statistics.dao.StatisticDAOIF;
import com.hs.gw.userfldr.dao.InformixUserFldrDAO;
import com.hs.gw.userfldr.dao.InformixUserFldrFindDAO;
import com.hs.gw.userfldr.dao.UserFldrDAOIF;
import com.hs.gw.userfldr.dao.UserFldrFindDAOIF;

import java.util.List;

/**
 * Factory of the Informix DAOs (jhoms.system.database.type 3); getters without an Informix DAO are inherited
 * from AnsiDAOFactory.
 */
public class InformixDAOFactory extends AnsiDAOFactory {

	/**
	 * Nothing is cached, so two calls give two separate InformixFolderDAO objects that share no
	 * state.
	 */
	public FolderDAOIF getFolderDAO() {
		return new InformixFolderDAO();
	}

	public FldrStrDAOIF getFldrStrDAO() {
		return new InformixFldrStrDAO();
	}

	public FldrAuthDAOIF getFldrAuthDAO() {
		return new InformixFldrAuthDAO();
	}

	public FldrOffsDAOIF getFldrOffsDAO() {
		return new InformixFldrOffsDAO();
	}

	/**
	 * The Informix and MS SQL factories both override this getter, but the Oracle factory does
	 * not, so on Oracle it comes from the parent.
	 */
	public FldrFindDAOIF getFldrFindDAO() {
		return new InformixFldrFindDAO();
	}

	public FldrMbrDAOIF getFldrMbrDAO() {
		return new InformixFldrMbrDAO();
	}

	/**
	 * This overrides the parent's getter. Code that asks an AnsiDAOFactory reference for
	 * ApprFindDAOIF gets this Informix object when the factory is an InformixDAOFactory.
	 */
	public ApprFindDAOIF getApprFindDAO() {
		return new InformixApprFindDAO();
	}

	public ApprFldrDAOIF getApprFldrDAO() {
		return new InformixApprFldrDAO();
	}

	public ApprDAOIF getApprDAO() {
		return new InformixApprDAO();
	}

	public FormDAOIF getFormDAO() {
		return new InformixFormDAO();
	}

	public PageDAOIF getPageDAO() {
		return new InformixPageDAO();
	}

	public SendFindDAOIF getSendFindDAO() {
		return new InformixSendFindDAO();
	}

	public OrgFindDAOIF getOrgFindDAO() {
		return new InformixOrgFindDAO();
	}

	public UserFldrDAOIF getUserFldrDAO() {
		return new InformixUserFldrDAO();
	}

	public UserFldrFindDAOIF getUserFldrFindDAO() {
		return new InformixUserFldrFindDAO();
	}

	/**
	 * This is a fresh IDMgr DAO on each call. Callers must not expect state kept from an earlier
	 * call's object.
	 */
	public IDMgrDAOIF getIDMgrDAO() {
		return new InformixIDMgrDAO();
	}

	/**
	 * The same List reference goes to the DAO untouched. Its contents and order are whatever
	 * InformixApprElecCountDAO reads, and this getter checks neither.
	 */
	public StatisticDAOIF getApprElecCountDAO(List params) {
		return new InformixApprElecCountDAO(params);
	}

	/**
	 * The declared return type is PosApprCountDAOIF, not StatisticDAOIF as for the other
	 * statistics getters, so callers must hold it by that type.
	 */
	public PosApprCountDAOIF getPosApprCountDAO(List params) {
		return new InformixPosApprCountDAO(params);
	}

	public StatisticDAOIF getDocSendCountDAO(List params) {
		return new InformixDocSendCountDAO(params);
	}

	public StatisticDAOIF getDocRecCountDAO(List params) {
		return new InformixDocRecCountDAO(params);
	}

	public StatisticDAOIF getDocAvgTimeDAO(List params) {
		return new InformixDocAvgTimeDAO(params);
	}

	public StatisticDAOIF getElecApprUseDAO(List params) {
		return new InformixElecApprUseDAO(params);
	}

	public StatisticDAOIF getElecDocTreatDAO(List params) {
		return new InformixElecDocTreatDAO(params);
	}

	/**
	 * This follows the same pattern as the other statistics getters: params is passed through
	 * unchanged to the constructor.
	 */
	public StatisticDAOIF getApprElecImpossibleCountDAO(List params) {
		return new InformixApprElecImpossibleCountDAO(params);
	}

	/**
	 * This overrides the parent's transaction-manager DAO getter with the Informix one; a new
	 * object is made on each call.
	 */
	public TManagerDAOIF getTManagerDAO() {
		return new InformixTManagerDAO();
	}
}
