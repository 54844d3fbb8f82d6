/*
 * Builds the DAO objects the rest of the groupware asks for, with one getter per kind of DAO;
 * every getter but getApplFldrFindDAO constructs a new Ansi object on each call, and the factory
 * itself holds no fields, so nothing is shared between callers through it. Because each getter is
 * an ordinary overridable method, a subclass override is what outside callers reach, and so is
 * this class's own call in getApplFldrFindDAO. The statistics getters pass the caller's parameter
 * list into the DAO's constructor. getApplFldrFindDAO builds no DAO itself but wraps whatever
 * getFldrFindDAO returns in a forwarding adapter.
 */
package com.hs.gw.common.dao;

import com.hs.gw.appr.dao.AnsiApprDAO;
import com.hs.gw.appr.dao.AnsiApprFindDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.cabinet.bizunit.dao.AnsiBizUnit2DAO;
import com.hs.gw.cabinet.bizunit.dao.AnsiBizUnit2FindDAO;
import com.hs.gw.cabinet.bizunit.dao.AnsiBizUnitDAO;
import com.hs.gw.cabinet.bizunit.dao.AnsiBizUnitFindDAO;
import com.hs.gw.cabinet.bizunit.dao.AnsiBizUnitUserFindDAO;
import com.hs.gw.cabinet.bizunit.dao.BizUnit2DAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnit2FindDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnitDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnitFindDAOIF;
import com.hs.gw.cabinet.bizunit.dao.BizUnitUserFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.AnsiApprFldrDAO;
import com.hs.gw.cabinet.fldr.dao.AnsiApprFldrFindDAO;
import com.hs.gw.cabinet.fldr.dao.AnsiApprFldrHistoryFindDAO;
import com.hs.gw.cabinet.fldr.dao.ApprFldrDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrFindDAOIF;
import com.hs.gw.cabinet.fldr.dao.ApprFldrHistoryFindDAOIF;
import com.hs.gw.cabinet.report.dao.AFldrRecordFindDAOIF;
import com.hs.gw.cabinet.report.dao.AFldrRecordHistFindDAOIF;
import com.hs.gw.cabinet.report.dao.AnsiAFldrRecordFindDAO;
import com.hs.gw.cabinet.report.dao.AnsiAFldrRecordHistFindDAO;
import com.hs.gw.cabinet.report.dao.AnsiApprovalRecordFindDAO;
import com.hs.gw.cabinet.report.dao.AnsiApprovalRecordHistDAO;
import com.hs.gw.cabinet.report.dao.AnsiAttachFileFindDAO;
import com.hs.gw.cabinet.report.dao.AnsiBroadRecordFindDAO;
import com.hs.gw.cabinet.report.dao.AnsiReportSummayFindDAO;
import com.hs.gw.cabinet.report.dao.AnsiSpecialListFindDAO;
import com.hs.gw.cabinet.report.dao.AnsiTransferDelayFindDAO;
import com.hs.gw.cabinet.report.dao.ApprovalRecordFindDAOIF;
import com.hs.gw.cabinet.report.dao.ApprovalRecordHistDAOIF;
import com.hs.gw.cabinet.report.dao.AttachFileFindDAOIF;
import com.hs.gw.cabinet.report.dao.BroadRecordFindDAOIF;
import com.hs.gw.cabinet.report.dao.ReportSummayFindDAOIF;
import com.hs.gw.cabinet.report.dao.SpecialListFindDAOIF;
import com.hs.gw.cabinet.report.dao.TransferDelayFindDAOIF;
import com.hs.gw.common.HS_ID;
import com.hs.gw.ext.msghub.dao.AnsiMsgHubDAO;
import com.hs.gw.ext.msghub.dao.MsgHubDAOIF;
import com.hs.gw.form.dao.AnsiEventDAO;
import com.hs.gw.form.dao.AnsiFormDAO;
import com.hs.gw.form.dao.AnsiFormEventDAO;
import com.hs.gw.form.dao.EventDAOIF;
import com.hs.gw.form.dao.FormDAOIF;
import com.hs.gw.form.dao.FormEventDAOIF;
import com.hs.gw.importer.dao.AnsiDocBoxFindDAO;
import com.hs.gw.importer.dao.DocBoxFindDAOIF;
import com.hs.gw.linkage.dao.AnsiDistFindDAO;
import com.hs.gw.linkage.dao.AnsiDocApprovalFindDAO;
import com.hs.gw.linkage.dao.AnsiDochistApprovalFindDAO;
import com.hs.gw.linkage.dao.AnsiGfileFldrFindDAO;
import com.hs.gw.linkage.dao.AnsiGfilehistFldrFindDAO;
import com.hs.gw.linkage.dao.AnsiPageAttachfileFindDAO;
import com.hs.gw.linkage.dao.AnsiProdSummaryFindDAO;
import com.hs.gw.linkage.dao.AnsiReportDetailFindDAO;
import com.hs.gw.linkage.dao.AnsiReportMngDAO;
import com.hs.gw.linkage.dao.AnsiReportReturnFindDAO;
import com.hs.gw.linkage.dao.AnsiSprecordFindDAO;
import com.hs.gw.linkage.dao.AnsiTransferDelayListFindDAO;
import com.hs.gw.linkage.dao.DistFindDAOIF;
import com.hs.gw.linkage.dao.DocApprovalFindDAOIF;
import com.hs.gw.linkage.dao.DochistApprovalFindDAOIF;
import com.hs.gw.linkage.dao.GfileFldrFindDAOIF;
import com.hs.gw.linkage.dao.GfilehistFldrFindDAOIF;
import com.hs.gw.linkage.dao.PageAttachfileFindDAOIF;
import com.hs.gw.linkage.dao.ProdSummaryFindDAOIF;
import com.hs.gw.linkage.dao.ReportDetailFindDAOIF;
import com.hs.gw.linkage.dao.ReportMngDAOIF;
import com.hs.gw.linkage.dao.ReportReturnFindDAOIF;
import com.hs.gw.linkage.dao.SprecordFindDAOIF;
import com.hs.gw.linkage.dao.TransferDelayListFindDAOIF;
import com.hs.gw.org.dao.AnsiLdif2oraDAO;
import com.hs.gw.org.dao.AnsiLdif2oraFindDAO;
import com.hs.gw.org.dao.AnsiOrgFindDAO;
import com.hs.gw.org.dao.Ldif2oraDAOIF;
import com.hs.gw.org.dao.Ldif2oraFindDAOIF;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.reply.dao.AnsiReplyAssignDAO;
import com.hs.gw.reply.dao.AnsiReplyAssignFindDAO;
import com.hs.gw.reply.dao.ReplyAssignDAOIF;
import com.hs.gw.reply.dao.ReplyAssignFindDAOIF;
import com.hs.gw.send.dao.AnsiSendDAO;
import com.hs.gw.send.dao.AnsiSendFindDAO;
import com.hs.gw.send.dao.SendDAOIF;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.fldr.dao.AnsiDocFindDAO;
import com.hs.gw.service.fldr.dao.AnsiDocMbrDAO;
import com.hs.gw.service.fldr.dao.AnsiDocumentDAO;
import com.hs.gw.service.fldr.dao.AnsiFldrAuthDAO;
import com.hs.gw.service.fldr.dao.AnsiFldrFindDAO;
import com.hs.gw.service.fldr.dao.AnsiFldrMbrDAO;
import com.hs.gw.service.fldr.dao.AnsiFldrOffsDAO;
import com.hs.gw.service.fldr.dao.AnsiFldrStrDAO;
import com.hs.gw.service.fldr.dao.AnsiFldrTransDAO;
import com.hs.gw.service.fldr.dao.AnsiFolderDAO;
import com.hs.gw.service.fldr.dao.ApplFldrFindDAOIF;
import com.hs.gw.service.fldr.dao.DocFindDAOIF;
import com.hs.gw.service.fldr.dao.DocMbrDAOIF;
import com.hs.gw.service.fldr.dao.DocumentDAOIF;
import com.hs.gw.service.fldr.dao.FldrAuthDAOIF;
import com.hs.gw.service.fldr.dao.FldrFindDAOIF;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.fldr.dao.FldrOffsDAOIF;
import com.hs.gw.service.fldr.dao.FldrStrDAOIF;
import com.hs.gw.service.fldr.dao.FldrTransDAOIF;
import com.hs.gw.service.fldr.dao.FolderDAOIF;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;
import com.hs.gw.service.idmgr.AnsiIDMgrDAO;
import com.hs.gw.service.idmgr.IDMgrDAOIF;
import com.hs.gw.service.pagemgr.dao.AnsiPageDAO;
import com.hs.gw.service.pagemgr.dao.PageDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.tmanager.dao.AnsiTManagerDAO;
import com.hs.gw.service.tmanager.dao.TManagerDAOIF;
import com.hs.gw.service.zipcode.dao.AnsiZipCodeFindDAO;
import com.hs.gw.service.zipcode.dao.ZipCodeFindDAOIF;
import com.hs.gw.statistics.dao.AnsiAllDocTreatDAO;
import com.hs.gw.statistics.dao.AnsiApprElecCountDAO;
import com.hs.gw.statistics.dao.AnsiApprElecImpossibleCountDAO;
import com.hs.gw.statistics.dao.AnsiDocAvgTimeDAO;
import com.hs.gw.statistics.dao.AnsiDocRecCountDAO;
import com.hs.gw.statistics.dao.AnsiDocSendCountDAO;
import com.hs.gw.statistics.dao.AnsiElecApprUseDAO;
import com.hs.gw.statistics.dao.AnsiElecDocTreatDAO;
import com.hs.gw.statistics.dao.AnsiGenenalStatisticsDAO;
import com.hs.gw.statistics.dao.AnsiInternalDocTreatDAO;
import com.hs.gw.statistics.dao.AnsiPosApprCountDAO;
import com.hs.gw.statistics.dao.AnsiSugiInfoWithLDAP;
import com.hs.gw.statistics.dao.PosApprCountDAOIF;
import com.hs.gw.statistics.dao.StatisticDAOIF;
import com.hs.gw.userfldr.dao.AnsiUserFldrDAO;
import com.hs.gw.userfldr.dao.AnsiUserFldrFindDAO;
import com.hs.gw.userfldr.dao.UserFldrDAOIF;
import com.hs.gw.userfldr.dao.UserFldrFindDAOIF;
import com.hs.gw.util.errlog.dao.AnsiErrorLogDAO;
import com.hs.gw.util.errlog.dao.ErrorLogDAOIF;
import com.hs.gw.xqueue.dao.AnsiExchangeDAO;
import com.hs.gw.xqueue.dao.ExchangeDAOIF;

import java.util.List;

/**
 * Factory of the ANSI SQL DAOs (jhoms.system.database.type 4), and the base of the vendor factories: a getter
 * that a vendor factory does not override gives the ANSI DAO.
 */
public class AnsiDAOFactory extends DAOFactory {

	/**
	 * Each call constructs a fresh AnsiFolderDAO, so two callers asking in turn get two distinct
	 * objects and one caller can keep its DAO for a unit of work without touching another's.
	 */
	public FolderDAOIF getFolderDAO() {
		return new AnsiFolderDAO();
	}

	public FldrStrDAOIF getFldrStrDAO() {
		return new AnsiFldrStrDAO();
	}

	public FldrAuthDAOIF getFldrAuthDAO() {
		return new AnsiFldrAuthDAO();
	}

	public FldrOffsDAOIF getFldrOffsDAO() {
		return new AnsiFldrOffsDAO();
	}

	/**
	 * This finder is also the one getApplFldrFindDAO wraps, so overriding this getter in a
	 * subclass changes the approval module's folder lookups as well.
	 */
	public FldrFindDAOIF getFldrFindDAO() {
		return new AnsiFldrFindDAO();
	}

	public FldrMbrDAOIF getFldrMbrDAO() {
		return new AnsiFldrMbrDAO();
	}

	public DocMbrDAOIF getDocMbrDAO() {
		return new AnsiDocMbrDAO();
	}

	public DocFindDAOIF getDocFindDAO() {
		return new AnsiDocFindDAO();
	}

	public DocumentDAOIF getDocumentDAO() {
		return new AnsiDocumentDAO();
	}

	/**
	 * Find and write DAOs of one area come from separate getters, here getApprFindDAO and
	 * getApprDAO further down, so a subclass can replace one and still inherit the Ansi version of
	 * the other.
	 */
	public ApprFindDAOIF getApprFindDAO() {
		return new AnsiApprFindDAO();
	}

	/**
	 * The BizUnit and BizUnit2 getters are independent of each other: overriding getBizUnitDAO
	 * leaves getBizUnit2DAO returning AnsiBizUnit2DAO, and the reverse holds too.
	 */
	public BizUnitDAOIF getBizUnitDAO() {
		return new AnsiBizUnitDAO();
	}

	public BizUnit2DAOIF getBizUnit2DAO() {
		return new AnsiBizUnit2DAO();
	}

	public BizUnitFindDAOIF getBizUnitFindDAO() {
		return new AnsiBizUnitFindDAO();
	}

	public BizUnitUserFindDAOIF getBizUnitUserFindDAO() {
		return new AnsiBizUnitUserFindDAO();
	}

	public BizUnit2FindDAOIF getBizUnit2FindDAO() {
		return new AnsiBizUnit2FindDAO();
	}

	public ApprFldrDAOIF getApprFldrDAO() {
		return new AnsiApprFldrDAO();
	}

	public ApprDAOIF getApprDAO() {
		return new AnsiApprDAO();
	}

	public ApprFldrFindDAOIF getApprFldrFindDAO() {
		return new AnsiApprFldrFindDAO();
	}

	public FormDAOIF getFormDAO() {
		return new AnsiFormDAO();
	}

	public FormEventDAOIF getFormEventDAO() {
		return new AnsiFormEventDAO();
	}

	public EventDAOIF getEventDAO() {
		return new AnsiEventDAO();
	}

	public PageDAOIF getPageDAO() {
		return new AnsiPageDAO();
	}

	public SendFindDAOIF getSendFindDAO() {
		return new AnsiSendFindDAO();
	}

	public SendDAOIF getSendDAO() {
		return new AnsiSendDAO();
	}

	public OrgFindDAOIF getOrgFindDAO() {
		return new AnsiOrgFindDAO();
	}

	public ApprFldrHistoryFindDAOIF getApprFldrHistoryFindDAO() {
		return new AnsiApprFldrHistoryFindDAO();
	}

	public UserFldrDAOIF getUserFldrDAO() {
		return new AnsiUserFldrDAO();
	}

	public UserFldrFindDAOIF getUserFldrFindDAO() {
		return new AnsiUserFldrFindDAO();
	}

	public ReplyAssignFindDAOIF getReplyAssignFindDAO() {
		return new AnsiReplyAssignFindDAO();
	}

	public ReplyAssignDAOIF getReplyAssignDAO() {
		return new AnsiReplyAssignDAO();
	}

	public FldrTransDAOIF getFldrTransDAO() {
		return new AnsiFldrTransDAO();
	}

	/**
	 * Nine report getters run from here through getTransferDelayFindDAO, and their names pair with
	 * the nine REPORT_ flags of ReportQueryInfo; the interfaces shown each fill a caller's list
	 * for one department and production year.
	 */
	public AFldrRecordFindDAOIF getAFldrRecordFindDAO() {
		return new AnsiAFldrRecordFindDAO();
	}

	public AFldrRecordHistFindDAOIF getAFldrRecordHistFindDAO() {
		return new AnsiAFldrRecordHistFindDAO();
	}

	public ApprovalRecordFindDAOIF getApprovalRecordFindDAO() {
		return new AnsiApprovalRecordFindDAO();
	}

	public ApprovalRecordHistDAOIF getApprovalRecordHistDAO() {
		return new AnsiApprovalRecordHistDAO();
	}

	public AttachFileFindDAOIF getAttachFileFindDAO() {
		return new AnsiAttachFileFindDAO();
	}

	public BroadRecordFindDAOIF getBroadRecordFindDAO() {
		return new AnsiBroadRecordFindDAO();
	}

	/**
	 * Besides the row list, this DAO answers getDocumentCount, which takes one folder ID and
	 * writes that folder's document count and page total into two IntHolder out-parameters while
	 * returning an int.
	 */
	public ReportSummayFindDAOIF getReportSummayFindDAO() {
		return new AnsiReportSummayFindDAO();
	}

	public SpecialListFindDAOIF getSpecialListFindDAO() {
		return new AnsiSpecialListFindDAO();
	}

	/**
	 * Its query keeps only folders with a non-empty delay cause, ordered by BIZUNITCD and then
	 * FLDRID.
	 */
	public TransferDelayFindDAOIF getTransferDelayFindDAO() {
		return new AnsiTransferDelayFindDAO();
	}

	/**
	 * This getter's name ends in IF, unlike most of its neighbours; a subclass override must use
	 * exactly this name, or Java treats it as a new method and callers keep getting the Ansi DAO.
	 */
	public ZipCodeFindDAOIF getZipCodeFindDAOIF() {
		return new AnsiZipCodeFindDAO();
	}

	public ExchangeDAOIF getExchangeDAO() {
		return new AnsiExchangeDAO();
	}

	public DocBoxFindDAOIF getDocBoxFindDAO() {
		return new AnsiDocBoxFindDAO();
	}

	/**
	 * The same exact-name rule as for getZipCodeFindDAOIF applies to overrides of this getter.
	 */
	public ReportMngDAOIF getReportMngDAOIF() {
		return new AnsiReportMngDAO();
	}

	public IDMgrDAOIF getIDMgrDAO() {
		return new AnsiIDMgrDAO();
	}

	/**
	 * The statistics getters start here: params goes unchanged to the constructor, so each
	 * returned DAO is built from the parameters of this one call, and other parameters need
	 * another call.
	 */
	public StatisticDAOIF getApprElecCountDAO(List params) {
		return new AnsiApprElecCountDAO(params);
	}

	/**
	 * This is the only statistics getter declared to return PosApprCountDAOIF instead of
	 * StatisticDAOIF; a subclass override must return that type or a subtype of it.
	 */
	public PosApprCountDAOIF getPosApprCountDAO(List params) {
		return new AnsiPosApprCountDAO(params);
	}

	public StatisticDAOIF getDocSendCountDAO(List params) {
		return new AnsiDocSendCountDAO(params);
	}

	public StatisticDAOIF getDocRecCountDAO(List params) {
		return new AnsiDocRecCountDAO(params);
	}

	public StatisticDAOIF getDocAvgTimeDAO(List params) {
		return new AnsiDocAvgTimeDAO(params);
	}

	public StatisticDAOIF getElecApprUseDAO(List params) {
		return new AnsiElecApprUseDAO(params);
	}

	public StatisticDAOIF getElecDocTreatDAO(List params) {
		return new AnsiElecDocTreatDAO(params);
	}

	public StatisticDAOIF getAllDocTreatDAO(List params) {
		return new AnsiAllDocTreatDAO(params);
	}

	public StatisticDAOIF getSugiInfoWithLDAPDAO(List params) {
		return new AnsiSugiInfoWithLDAP(params);
	}

	public StatisticDAOIF getInternalDocInfoDAO(List params) {
		return new AnsiInternalDocTreatDAO(params);
	}

	public StatisticDAOIF getGeneralDocInfoDAO(List params) {
		return new AnsiGenenalStatisticsDAO(params);
	}

	public StatisticDAOIF getApprElecImpossibleCountDAO(List params) {
		return new AnsiApprElecImpossibleCountDAO(params);
	}

	public DistFindDAOIF getDistFindDAO() {
		return new AnsiDistFindDAO();
	}

	public DocApprovalFindDAOIF getDocApprovalFindDAO() {
		return new AnsiDocApprovalFindDAO();
	}

	public DochistApprovalFindDAOIF getDochistApprovalFindDAO() {
		return new AnsiDochistApprovalFindDAO();
	}

	public GfileFldrFindDAOIF getGfileFldrFindDAO() {
		return new AnsiGfileFldrFindDAO();
	}

	public GfilehistFldrFindDAOIF getGfilehistFldrFindDAO() {
		return new AnsiGfilehistFldrFindDAO();
	}

	public PageAttachfileFindDAOIF getPageAttachfileFindDAO() {
		return new AnsiPageAttachfileFindDAO();
	}

	public SprecordFindDAOIF getSprecordFindDAO() {
		return new AnsiSprecordFindDAO();
	}

	public ProdSummaryFindDAOIF getProdSummaryFindDAO() {
		return new AnsiProdSummaryFindDAO();
	}

	public ReportReturnFindDAOIF getReportReturnFindDAO() {
		return new AnsiReportReturnFindDAO();
	}

	public ReportDetailFindDAOIF getReportDetailFindDAO() {
		return new AnsiReportDetailFindDAO();
	}

	/**
	 * Overrides must copy this getter's spelling exactly, getTransferDealyListFindDAO, for the
	 * same reason as with getZipCodeFindDAOIF.
	 */
	public TransferDelayListFindDAOIF getTransferDealyListFindDAO() {
		return new AnsiTransferDelayListFindDAO();
	}

	public TManagerDAOIF getTManagerDAO() {
		return new AnsiTManagerDAO();
	}

	public Ldif2oraDAOIF getLdif2oraDAO() {
		return new AnsiLdif2oraDAO();
	}

	public Ldif2oraFindDAOIF getLdif2oraFindDAO() {
		return new AnsiLdif2oraFindDAO();
	}

	public ErrorLogDAOIF getErrorLogDAO() {
		return new AnsiErrorLogDAO();
	}

	/**
	 * This is the last of the plain getters; a getter added after it follows the same pattern of
	 * returning a fresh Ansi object, and vendor factories inherit it until they override it.
	 */
	public MsgHubDAOIF getMsgHubDAO() {
		return new AnsiMsgHubDAO();
	}

	/**
	 * The approval module's folder lookups are those of the folder finder of this factory.
	 */
	public ApplFldrFindDAOIF getApplFldrFindDAO() {
		// The finder is fetched once through the overridable getter, so a subclass's finder is the
		// one used, and that one instance then serves every call on the returned adapter.
		final FldrFindDAOIF dao = getFldrFindDAO();
		// The adapter only forwards: each method passes its arguments in the same order and
		// returns the finder's int unchanged, so ApplFldrFindDAOIF callers see exactly the folder
		// finder's behaviour.
		return new ApplFldrFindDAOIF() {
			public int getFldrTree(TreeInfo treeInfo, TManagerIF tm) {
				// treeInfo is filled by the finder; the adapter adds no checks of its own, so null
				// or empty input is handled however the finder handles it.
				return dao.getFldrTree(treeInfo, tm);
			}

			public int getSysFldrInfo(HS_ID hsOwnerID, HS_ID hsFldrID, int nSysFldrType, String szSysFldrName, FldrInfo fldrInfo,
					TManagerIF tm) {
				// The argument order must match the finder's getSysFldrInfo, with tm last;
				// swapping the owner and folder IDs would still compile because both are HS_ID,
				// but would query the wrong folder.
				return dao.getSysFldrInfo(hsOwnerID, hsFldrID, nSysFldrType, szSysFldrName, fldrInfo, tm);
			}
		};
	}
}
